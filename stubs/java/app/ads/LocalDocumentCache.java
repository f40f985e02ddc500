// Stand-in for Firestore's internal LocalDocumentsView as app.ads.QueryPlanner reads it: the cached documents, by key.
package app.ads;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.DocumentKey;
import model.MutableDoc;
import model.ReadOffset;
import query.DocQuery;
import sorted.SortedDocMap;

public final class LocalDocumentCache {
    private static final Comparator<DocumentKey> BY_PATH = Comparator.comparing(key -> key.path);

    public final Map<DocumentKey, MutableDoc> documents = new HashMap<>();

    /** The cached documents that match the query and changed after the offset's read time. */
    public SortedDocMap documentsMatching(DocQuery query, ReadOffset offset, Object context) {
        SortedDocMap result = new SortedDocMap(BY_PATH);
        for (MutableDoc document : documents.values()) {
            if (query.matches(document) && document.version.timestamp > offset.readTime.timestamp) {
                result = result.insert(document.key, document);
            }
        }
        return result;
    }

    /** The cached documents under the given keys. */
    public Object documentsFor(List keys) {
        SortedDocMap result = new SortedDocMap(BY_PATH);
        for (Object key : keys) {
            MutableDoc document = documents.get(key);
            if (document != null) {
                result = result.insert(key, document);
            }
        }
        return result;
    }
}
