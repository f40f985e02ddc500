// Stand-in for firebase-encoders-json's data encoder: the encoders and settings a JSON encoding context starts from.
package app.json;

import java.util.HashMap;
import java.util.Map;

public final class JsonEncoder {
    public final Map<Class<?>, Object> objectEncoders = new HashMap<>();
    public final Map<Class<?>, Object> valueEncoders = new HashMap<>();
    public Object fallbackEncoder;
    public boolean ignoreNullValues;
}
