// Stand-in for Firestore's internal LocalDocumentsView: only the members
// app.dispatch.MultiActionHandler uses.
package app.ads;

import java.util.Set;

public abstract class ViewCache {
    public final QueryIndex queryIndex;

    protected ViewCache(QueryIndex queryIndex) {
        this.queryIndex = queryIndex;
    }

    public abstract void refresh(Object documents);

    public abstract Object computeView(Set keys);

    /** The document lookup the view refreshes from. */
    public interface QueryIndex {
        Object getDocumentsFor(Set keys);
    }
}
