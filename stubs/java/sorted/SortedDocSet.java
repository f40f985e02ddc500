// Stand-in for Firestore's ImmutableSortedSet as app.ads.QueryPlanner uses it: a sorted set over a SortedDocMap whose keys are the elements.
package sorted;

import androidx.datastore.preferences.protobuf.k0_2;

import java.util.Comparator;
import java.util.List;

public final class SortedDocSet {
    public final SortedDocMap map;

    public SortedDocSet(List elements, Comparator comparator) {
        SortedDocMap sorted = new SortedDocMap(comparator);
        for (Object element : elements) {
            sorted = sorted.insert(element, null);
        }
        this.map = sorted;
    }

    private SortedDocSet(SortedDocMap map) {
        this.map = map;
    }

    public SortedDocSet insert(Object element) {
        return new SortedDocSet(map.insert(element, null));
    }

    public int size() {
        return map.size();
    }

    public k0_2 iterator() {
        return new k0_2(map.iterator());
    }
}
