// Stand-in for Gson's TypeAdapters.newFactory (kind 0: exactly this type) and newTypeHierarchyFactory (kind 1: this type and its subtypes).
package json.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import jsoncore.ValueAdapter;

public final class SingleTypeFactory implements TypeAdapterFactory {
    public final Class type;
    public final ValueAdapter adapter;
    public final int kind;

    public SingleTypeFactory(Class type, ValueAdapter adapter, int kind) {
        this.type = type;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Class raw = typeToken.getRawType();
        boolean matches = kind == 0 ? raw == type : type.isAssignableFrom(raw);
        // For kind 1, Gson's hierarchy factory also rejects a read value that is not of the
        // requested type; this stub does not check.
        return matches ? (TypeAdapter<T>) adapter.asTypeAdapter() : null;
    }
}
