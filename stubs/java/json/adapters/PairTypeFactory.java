// Stand-in for Gson's TypeAdapters.newFactory(unboxed, boxed) (kind 0) and newFactoryForMultipleTypes (kind 1): one adapter for two types.
package json.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import jsoncore.ValueAdapter;

/**
 * Gives the adapter only for exactly either class, else null; kind is never read.
 */
public final class PairTypeFactory implements TypeAdapterFactory {
    public final Class firstType;
    public final Class secondType;
    public final ValueAdapter adapter;
    public final int kind;

    public PairTypeFactory(Class firstType, Class secondType, ValueAdapter adapter, int kind) {
        this.firstType = firstType;
        this.secondType = secondType;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Class raw = typeToken.getRawType();
        return raw == firstType || raw == secondType ? (TypeAdapter<T>) adapter.asTypeAdapter() : null;
    }
}
