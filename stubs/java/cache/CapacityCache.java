// Stand-in for the library's bounded cache (app.storage2.CollageUtils' BoundedCache): keeps the most recently used entries up to its capacity.
package cache;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CapacityCache extends LinkedHashMap<Object, Object> {
    public final int capacity;

    public CapacityCache(int capacity) {
        super(16, 0.75f, true);
        this.capacity = capacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        return size() > capacity;
    }
}
