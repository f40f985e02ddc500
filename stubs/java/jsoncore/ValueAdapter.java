// Stand-in for Gson's TypeAdapter as json.adapters.StandardAdapters uses it: reads and writes one value type, with a null-safe form.
package jsoncore;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class ValueAdapter {
    public abstract Object read(JsonReader in) throws IOException;

    public abstract void write(JsonWriter out, Object value) throws IOException;

    /** This adapter, with null read and written as JSON null. */
    public ValueAdapter nullSafe() {
        ValueAdapter adapter = this;
        return new ValueAdapter() {
            @Override
            public Object read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                return adapter.read(in);
            }

            @Override
            public void write(JsonWriter out, Object value) throws IOException {
                if (value == null) {
                    out.nullValue();
                } else {
                    adapter.write(out, value);
                }
            }
        };
    }

    /** This adapter as Gson's TypeAdapter. */
    public TypeAdapter<Object> asTypeAdapter() {
        ValueAdapter adapter = this;
        return new TypeAdapter<Object>() {
            @Override
            public Object read(JsonReader in) throws IOException {
                return adapter.read(in);
            }

            @Override
            public void write(JsonWriter out, Object value) throws IOException {
                adapter.write(out, value);
            }
        };
    }
}
