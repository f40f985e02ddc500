/*
 * Stand-in for Cloud Firestore (Query): filters, order, cursor and limit over one collection of
 * the in-process store, worked out the way Firestore does: documents lacking an orderBy field
 * are left out, ties are broken by document id, startAfter continues after a document's
 * orderBy values.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Object[]> filters;
    private final List<Object[]> orders;
    private final long limit;
    private final List<Object> cursor;
    private final String cursorId;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, Collections.emptyList(), Collections.emptyList(), -1, null, null);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Object[]> filters, List<Object[]> orders, long limit,
                  List<Object> cursor, String cursorId) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
        this.cursor = cursor;
        this.cursorId = cursorId;
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    public Query whereEqualTo(String field, Object value) {
        return withFilter(field, "==", value);
    }

    public Query whereArrayContains(String field, Object value) {
        return withFilter(field, "array-contains", value);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        if (cursor != null) throw new IllegalStateException("Invalid query. You must not call startAfter() before calling orderBy().");
        List<Object[]> list = new ArrayList<>(orders);
        list.add(new Object[]{field, direction});
        return new Query(firestore, collectionPath, filters, list, limit, null, null);
    }

    public Query limit(long limit) {
        if (limit <= 0) throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        return new Query(firestore, collectionPath, filters, orders, limit, cursor, cursorId);
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        if (snapshot == null) throw new NullPointerException("Provided snapshot must not be null.");
        if (!snapshot.exists()) {
            throw new IllegalArgumentException("Can't use a DocumentSnapshot for a document that doesn't exist for startAfter().");
        }
        List<Object> values = new ArrayList<>();
        for (Object[] order : orders) {
            String field = (String) order[0];
            if (!Values.hasField(snapshot.data, field)) {
                throw new IllegalArgumentException("Invalid query. You are trying to start or end a query using a document for which the field '"
                        + field + "' (used as the orderBy) does not exist.");
            }
            values.add(Values.getField(snapshot.data, field));
        }
        return new Query(firestore, collectionPath, filters, orders, limit, values, snapshot.getId());
    }

    public Query startAfter(Object... fieldValues) {
        if (fieldValues.length > orders.size()) {
            throw new IllegalArgumentException("Too many arguments provided to startAfter(). The number of arguments must be less than or equal to the number of orderBy() clauses.");
        }
        List<Object> values = new ArrayList<>();
        for (Object value : fieldValues) values.add(ValueMapper.encode(value));
        return new Query(firestore, collectionPath, filters, orders, limit, values, null);
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> result = run();
        return DocumentStore.completeLater(() -> new QuerySnapshot(this, result));
    }

    private Query withFilter(String field, String operator, Object value) {
        List<Object[]> list = new ArrayList<>(filters);
        list.add(new Object[]{field, operator, ValueMapper.encode(value)});
        return new Query(firestore, collectionPath, list, orders, limit, cursor, cursorId);
    }

    private List<QueryDocumentSnapshot> run() {
        List<Map.Entry<String, Map<String, Object>>> matches = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : firestore.store.list(collectionPath)) {
            if (matches(document.getValue())) matches.add(document);
        }
        matches.sort(this::compareDocuments);
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : matches) {
            if (cursor != null && compareToCursor(document) <= 0) continue;
            if (limit >= 0 && result.size() >= limit) break;
            result.add(new QueryDocumentSnapshot(firestore, document.getKey(), document.getValue()));
        }
        return result;
    }

    private boolean matches(Map<String, Object> data) {
        for (Object[] filter : filters) {
            String field = (String) filter[0];
            if (!Values.hasField(data, field)) return false;
            Object value = Values.getField(data, field);
            if ("==".equals(filter[1])) {
                if (Values.compare(value, filter[2]) != 0) return false;
            } else if (!(value instanceof List) || !Values.containsEqual((List<?>) value, filter[2])) {
                return false;
            }
        }
        for (Object[] order : orders) {
            if (!Values.hasField(data, (String) order[0])) return false;
        }
        return true;
    }

    private int compareDocuments(Map.Entry<String, Map<String, Object>> a, Map.Entry<String, Map<String, Object>> b) {
        for (Object[] order : orders) {
            String field = (String) order[0];
            int c = Values.compare(Values.getField(a.getValue(), field), Values.getField(b.getValue(), field));
            if (c != 0) return order[1] == Direction.DESCENDING ? -c : c;
        }
        int c = Paths.lastSegment(a.getKey()).compareTo(Paths.lastSegment(b.getKey()));
        return lastDirection() == Direction.DESCENDING ? -c : c;
    }

    /** Above zero when the document comes after the cursor in this query's order. */
    private int compareToCursor(Map.Entry<String, Map<String, Object>> document) {
        for (int i = 0; i < cursor.size(); i++) {
            Object[] order = orders.get(i);
            int c = Values.compare(Values.getField(document.getValue(), (String) order[0]), cursor.get(i));
            if (c != 0) return order[1] == Direction.DESCENDING ? -c : c;
        }
        if (cursorId == null) return 0;
        int c = Paths.lastSegment(document.getKey()).compareTo(cursorId);
        return lastDirection() == Direction.DESCENDING ? -c : c;
    }

    private Direction lastDirection() {
        return orders.isEmpty() ? Direction.ASCENDING : (Direction) orders.get(orders.size() - 1)[1];
    }
}
