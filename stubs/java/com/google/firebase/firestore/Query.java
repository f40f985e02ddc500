/*
 * Stand-in for Cloud Firestore (Query): equality and array-contains filters, a startAfter
 * cursor and a limit over one collection of the in-process store. Results come in document-id
 * order, Firestore's order when a query names no other.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * This stub offers only equality and array-contains filters, limit and
 * startAfter(DocumentSnapshot), in document-id order, while Firestore's Query also has orderBy,
 * range and in filters, other cursors and snapshot listeners.
 */
public class Query {
    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Object[]> filters;
    private final long limit;
    private final String startAfterId;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, Collections.emptyList(), -1, null);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Object[]> filters, long limit, String startAfterId) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.limit = limit;
        this.startAfterId = startAfterId;
    }

    public Query whereEqualTo(String field, Object value) {
        return withFilter(field, "==", value);
    }

    public Query whereArrayContains(String field, Object value) {
        return withFilter(field, "array-contains", value);
    }

    public Query limit(long limit) {
        if (limit <= 0) throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        return new Query(firestore, collectionPath, filters, limit, startAfterId);
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        if (snapshot == null) throw new NullPointerException("Provided snapshot must not be null.");
        if (!snapshot.exists()) {
            throw new IllegalArgumentException("Can't use a DocumentSnapshot for a document that doesn't exist for startAfter().");
        }
        return new Query(firestore, collectionPath, filters, limit, snapshot.getId());
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : firestore.store.list(collectionPath)) {
            if (limit >= 0 && result.size() >= limit) break;
            String id = Paths.lastSegment(document.getKey());
            if (matches(document.getValue()) && (startAfterId == null || id.compareTo(startAfterId) > 0)) {
                result.add(new QueryDocumentSnapshot(document.getKey(), document.getValue()));
            }
        }
        return DocumentStore.completeLater(() -> new QuerySnapshot(result));
    }

    private Query withFilter(String field, String operator, Object value) {
        List<Object[]> list = new ArrayList<>(filters);
        list.add(new Object[]{field, operator, ValueMapper.encode(value)});
        return new Query(firestore, collectionPath, list, limit, startAfterId);
    }

    private boolean matches(Map<String, Object> data) {
        for (Object[] filter : filters) {
            String field = (String) filter[0];
            if (!Values.hasField(data, field)) return false;
            Object value = Values.getField(data, field);
            if ("==".equals(filter[1])) {
                if (!Values.equal(value, filter[2])) return false;
            } else if (!(value instanceof List) || !Values.containsEqual((List<?>) value, filter[2])) {
                return false;
            }
        }
        return true;
    }
}
