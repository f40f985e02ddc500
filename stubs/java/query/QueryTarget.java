// Stand-in for Firestore's internal Target as app.ads.QueryPlanner hands it to the index: the collection and the equality filters.
package query;

import java.util.Map;

public final class QueryTarget {
    public final String collectionPath;
    public final Map<String, Object> filters;

    public QueryTarget(String collectionPath, Map<String, Object> filters) {
        this.collectionPath = collectionPath;
        this.filters = filters;
    }
}
