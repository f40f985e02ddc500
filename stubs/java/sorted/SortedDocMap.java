// Stand-in for Firestore's ImmutableSortedMap as app.ads.QueryPlanner uses it: a sorted map whose insert returns a new map.
package sorted;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class SortedDocMap implements Iterable<Map.Entry> {
    private final TreeMap map;

    public SortedDocMap(Comparator comparator) {
        this.map = new TreeMap(comparator);
    }

    private SortedDocMap(TreeMap map) {
        this.map = map;
    }

    public SortedDocMap insert(Object key, Object value) {
        TreeMap copy = new TreeMap(map);
        copy.put(key, value);
        return new SortedDocMap(copy);
    }

    public Object minKey() {
        return map.isEmpty() ? null : map.firstKey();
    }

    public Object maxKey() {
        return map.isEmpty() ? null : map.lastKey();
    }

    public int size() {
        return map.size();
    }

    @Override
    public Iterator<Map.Entry> iterator() {
        return map.entrySet().iterator();
    }
}
