// Stand-in for Firestore's ImmutableSortedSet.WrappedEntryIterator that app.ads.QueryPlanner walks: the keys of a map's entries.
package androidx.datastore.preferences.protobuf;

import java.util.Iterator;
import java.util.Map;

public final class k0_2 implements Iterator {
    private final Iterator<Map.Entry> entries;

    public k0_2(Iterator<Map.Entry> entries) {
        this.entries = entries;
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Object next() {
        return entries.next().getKey();
    }
}
