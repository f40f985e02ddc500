// Stand-in for Gson's built-in adapter factories, selected by kind (2: enums, Gson's ENUM_FACTORY does the work).
package json.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;

public final class BuiltinFactory implements TypeAdapterFactory {
    public final int kind;

    public BuiltinFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        return kind == 2 ? TypeAdapters.ENUM_FACTORY.create(gson, typeToken) : null;
    }
}
