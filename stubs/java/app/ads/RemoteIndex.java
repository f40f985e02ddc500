// Stand-in for Firestore's internal IndexManager as app.ads.QueryPlanner asks it: the keys of an indexed collection and the time they are current to.
package app.ads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.DocVersion;
import model.DocumentKey;
import model.ReadOffset;
import query.QueryTarget;

public final class RemoteIndex {
    /** Collection path to the keys of its documents, for the collections that have an index. */
    public final Map<String, List<DocumentKey>> keysByCollection = new HashMap<>();
    /** Collection path to the time its index was last brought up to date. */
    public final Map<String, DocVersion> readTimes = new HashMap<>();

    /** 1 no index, 3 a full index (2, partial, is not kept here). */
    public int indexType(QueryTarget target) {
        return keysByCollection.containsKey(target.collectionPath) ? 3 : 1;
    }

    public List documentKeysFor(QueryTarget target) {
        List<DocumentKey> keys = keysByCollection.get(target.collectionPath);
        return keys == null ? null : new ArrayList<>(keys);
    }

    public ReadOffset minOffset(QueryTarget target) {
        DocVersion readTime = readTimes.get(target.collectionPath);
        return new ReadOffset(readTime != null ? readTime : new DocVersion(0));
    }
}
