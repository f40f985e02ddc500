// Stand-in for Crashlytics' internal CrashlyticsReportJsonTransform: only the members
// app.dispatch2.CallbackDispatcher calls. Entries, elements and frames are read as maps of their
// plain fields; nested values are skipped. The encoder writes a report's text form.
package app.dispatch2;

import android.util.JsonReader;
import android.util.JsonToken;

import com.google.firebase.encoders.DataEncoder;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ReportJsonParser {
    /**
     * Unlike the library's encoder, which writes a report as JSON, both methods here give
     * String.valueOf(value), the value's plain text form.
     */
    public static final DataEncoder ENCODER = new DataEncoder() {
        @Override
        public void encode(Object value, Writer writer) throws IOException {
            writer.write(encode(value));
        }

        @Override
        public String encode(Object value) {
            return String.valueOf(value);
        }
    };

    private ReportJsonParser() {
    }

    public static Object parseEntry(JsonReader reader) throws IOException {
        return readFields(reader);
    }

    public static Object parseElement(JsonReader reader) throws IOException {
        return readFields(reader);
    }

    public static Object parseFrame(JsonReader reader) throws IOException {
        return readFields(reader);
    }

    public static List parseList(JsonReader reader, JsonObjectParser parser) throws IOException {
        ArrayList list = new ArrayList();
        reader.beginArray();
        while (reader.hasNext()) {
            list.add(parser.parse(reader));
        }
        reader.endArray();
        return list;
    }

    private static Map<String, Object> readFields(JsonReader reader) throws IOException {
        Map<String, Object> fields = new LinkedHashMap<>();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            JsonToken token = reader.peek();
            if (token == JsonToken.STRING || token == JsonToken.NUMBER) {
                // Numbers are kept as their text here, where the library reads them as numbers
                // into typed record fields.
                fields.put(name, reader.nextString());
            } else if (token == JsonToken.BOOLEAN) {
                fields.put(name, reader.nextBoolean());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return fields;
    }
}
