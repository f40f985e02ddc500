// Stand-in for Firestore's internal Query as app.ads.QueryPlanner runs it: a collection, equality filters, an order field and a limit (-1 none; limitType 1 first, 2 last).
package query;

import java.util.Comparator;
import java.util.Map;
import java.util.Objects;

import model.MutableDoc;
import model.StoredDoc;

public final class DocQuery {
    public final String collectionPath;
    public final Map<String, Object> filters;
    /** The field the results are ordered by, then by key; null orders by key alone. */
    public final String orderBy;
    public final long limit;
    public final int limitType;

    public DocQuery(String collectionPath, Map<String, Object> filters, String orderBy, long limit, int limitType) {
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orderBy = orderBy;
        this.limit = limit;
        this.limitType = limitType;
    }

    public boolean matches(StoredDoc doc) {
        MutableDoc document = (MutableDoc) doc;
        String path = document.key.path;
        int slash = path.lastIndexOf('/');
        if (slash < 0 || !path.substring(0, slash).equals(collectionPath)) {
            return false;
        }
        for (Map.Entry<String, Object> filter : filters.entrySet()) {
            if (!Objects.equals(document.fields.get(filter.getKey()), filter.getValue())) {
                return false;
            }
        }
        return orderBy == null || document.fields.containsKey(orderBy);
    }

    public Comparator comparator() {
        Comparator<MutableDoc> byKey = Comparator.comparing(doc -> doc.key.path);
        if (orderBy == null) {
            return byKey;
        }
        Comparator<MutableDoc> byField = (a, b) -> ((Comparable) a.fields.get(orderBy)).compareTo(b.fields.get(orderBy));
        return byField.thenComparing(byKey);
    }

    /** True when every document of the collection is a result: no filter, no order field and no limit. */
    public boolean matchesAll() {
        return filters.isEmpty() && orderBy == null && limit == -1L;
    }

    public QueryTarget toTarget() {
        return new QueryTarget(collectionPath, filters);
    }

    public DocQuery withLimit(long limit) {
        return new DocQuery(collectionPath, filters, orderBy, limit, limitType);
    }
}
