// Stand-in for Firestore's ImmutableSortedMap of document versions: only the lookup that
// app.dispatch.MultiActionHandler makes.
package sorted;

public interface SortedDocumentMap {
    Object get(Object key);
}
