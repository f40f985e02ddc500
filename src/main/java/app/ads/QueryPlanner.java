/*
 * Answers a document query from an index instead of a full scan. queryByIndex asks the remote
 * index for matching keys, loads those documents from the local cache and filters and sorts them
 * with filterMatching. It then either merges them with the cache's later documents through
 * applyDocuments or, when needsRefetch finds a limited result stale, repeats itself with the limit
 * removed. A null result from queryByIndex means the index does not serve the query. A retry
 * always passes limit -1, which disables both retry branches, so the recursion is at most one call
 * deep.
 */
package app.ads;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class QueryPlanner {
    public LocalDocumentCache cache;
    public boolean hasPendingWrites;
    public RemoteIndex remoteIndex;

    /**
     * Walks every entry of docs, keeps the values the query matches, and returns them in a set
     * ordered by the query's comparator. insert returns the set to use next, so the result is
     * reassigned on each match. An empty map yields the empty set.
     */
    public static sorted.SortedDocSet filterMatching(query.DocQuery docQuery, sorted.SortedDocMap docs) {
        sorted.SortedDocSet emptySet = new sorted.SortedDocSet(Collections.emptyList(), docQuery.comparator());
        Iterator it = docs.iterator();
        sorted.SortedDocSet matching = emptySet;
        while (it.hasNext()) {
            model.StoredDoc doc = (model.StoredDoc) ((Map.Entry) it.next()).getValue();
            if (docQuery.matches(doc)) {
                matching = matching.insert(doc);
            }
        }
        return matching;
    }

    public static boolean needsRefetch(query.DocQuery docQuery, int expectedCount, sorted.SortedDocSet matching,
                                       model.DocVersion lastUpdate) {
        // A limit of -1 means the query is unlimited, and an unlimited result never needs a
        // refetch.
        if (!(docQuery.limit != -1L)) {
            return false;
        }
        // A count that differs from the index's key count means some indexed documents no longer
        // match. For example, 10 keys but 8 matches forces a refetch.
        if (expectedCount != matching.size()) {
            return true;
        }
        int limitType = docQuery.limitType;
        sorted.SortedDocMap map = matching.map;
        // the document at the edge of the limit decides whether the cached result is still valid
        model.StoredDoc edgeDoc = (model.StoredDoc) (limitType == 1 ? map.maxKey() : map.minKey());
        // With limitType 1 the largest element is the edge, otherwise the smallest. The result is
        // stale if that document has local changes, has state 2, or has a version newer than the
        // index's read time.
        if (edgeDoc != null) {
            model.MutableDoc mutableDoc = (model.MutableDoc) edgeDoc;
            return (mutableDoc.hasLocalChanges() || util.FlagUtils.same(mutableDoc.state, 2))
                    || mutableDoc.version.timestamp.compareTo(lastUpdate.timestamp) > 0;
        }
        // Reached only for an empty set, which, with equal counts, means the index returned no
        // keys.
        return false;
    }

    public final sorted.SortedDocMap applyDocuments(sorted.SortedDocSet matching, query.DocQuery docQuery,
                                                    model.ReadOffset offset) {
        // Starts from what the cache returns for the query past the index's offset. Each
        // index-matched document is then inserted by key, so it replaces any cached entry with the
        // same key.
        sorted.SortedDocMap remaining = this.cache.documentsMatching(docQuery, offset, null);
        Iterator it = matching.iterator();
        sorted.SortedDocMap result = remaining;
        while (true) {
            androidx.datastore.preferences.protobuf.k0_2 docIterator = (androidx.datastore.preferences.protobuf.k0_2) it;
            if (!docIterator.hasNext()) {
                return result;
            }
            model.StoredDoc doc = (model.StoredDoc) docIterator.next();
            result = result.insert(((model.MutableDoc) doc).key, doc);
        }
    }

    public final sorted.SortedDocMap queryByIndex(query.DocQuery docQuery) {
        boolean hasResults = true;
        if (docQuery.matchesAll()) {
            return null;
        }
        query.QueryTarget target = docQuery.toTarget();
        int indexType = remoteIndex.indexType(target);
        // Index type 1 gets null, the same as a query that matches everything.
        if (util.FlagUtils.same(indexType, 1)) {
            return null;
        }
        // For index type 2, a limited query is answered by rerunning it with the limit removed.
        if ((docQuery.limit != -1L) && util.FlagUtils.same(indexType, 2)) {
            return queryByIndex(docQuery.withLimit(-1L));
        }
        List keys = remoteIndex.documentKeysFor(target);
        if (keys == null) {
            hasResults = false;
        }
        // keys must be non-null at this point, because keys.size() is read below.
        drawables.DrawableUtils.checkArgument(hasResults, "index manager must return results for partial and full indexes.");
        Object documents = this.cache.documentsFor(keys);
        // The index's minimum offset supplies both the read time for the staleness check and the
        // starting point of the cache query.
        model.ReadOffset offset = remoteIndex.minOffset(target);
        sorted.SortedDocSet matching = filterMatching(docQuery, (sorted.SortedDocMap) documents);
        // A stale limited result discards this work and recomputes without a limit. Otherwise the
        // filtered documents are merged into the cache result.
        return !needsRefetch(docQuery, keys.size(), matching, offset.readTime) ? applyDocuments(matching, docQuery, offset) : queryByIndex(docQuery.withLimit(-1L));
    }
}
