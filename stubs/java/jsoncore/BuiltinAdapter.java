// Stand-in for Gson's built-in type adapters (TypeAdapters), selected by kind as json.adapters.StandardAdapters builds them: Gson's own adapter does the work.
package jsoncore;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Delegates read and write to the Gson built-in adapter picked by kind 1 to 28; any other kind, 0
 * included, throws IllegalArgumentException at construction.
 */
public final class BuiltinAdapter extends ValueAdapter {
    public final int kind;
    private final TypeAdapter adapter;

    public BuiltinAdapter(int kind) {
        this.kind = kind;
        this.adapter = forKind(kind);
    }

    private static TypeAdapter forKind(int kind) {
        switch (kind) {
            case 1: return TypeAdapters.ATOMIC_INTEGER_ARRAY;
            case 2: return TypeAdapters.LONG;
            case 3: return TypeAdapters.FLOAT;
            case 4: return TypeAdapters.DOUBLE;
            case 5: return TypeAdapters.CHARACTER;
            case 6: return TypeAdapters.STRING;
            case 7: return TypeAdapters.BIG_DECIMAL;
            case 8: return TypeAdapters.BIG_INTEGER;
            case 9: return TypeAdapters.LAZILY_PARSED_NUMBER;
            case 10: return TypeAdapters.STRING_BUILDER;
            case 11: return TypeAdapters.CLASS;
            case 12: return TypeAdapters.STRING_BUFFER;
            case 13: return TypeAdapters.URL;
            case 14: return TypeAdapters.URI;
            case 15: return TypeAdapters.INET_ADDRESS;
            case 16: return TypeAdapters.UUID;
            case 17: return TypeAdapters.CURRENCY;
            case 18: return TypeAdapters.CALENDAR;
            case 19: return TypeAdapters.LOCALE;
            case 20: return TypeAdapters.JSON_ELEMENT;
            case 21: return TypeAdapters.BIT_SET;
            case 22: return TypeAdapters.BOOLEAN;
            case 23: return TypeAdapters.BOOLEAN_AS_STRING;
            case 24: return TypeAdapters.BYTE;
            case 25: return TypeAdapters.SHORT;
            case 26: return TypeAdapters.INTEGER;
            case 27: return TypeAdapters.ATOMIC_INTEGER;
            case 28: return TypeAdapters.ATOMIC_BOOLEAN;
            default: throw new IllegalArgumentException("No built-in adapter of kind " + kind);
        }
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        return adapter.read(in);
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        adapter.write(out, value);
    }
}
