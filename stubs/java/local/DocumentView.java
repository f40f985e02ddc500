// Stand-in for Firestore's internal LocalDocumentsView as sidesheet.BackgroundWork's reject-batch
// step uses it.
package local;

import java.util.Set;

public abstract class DocumentView {
    public final Source source;

    protected DocumentView(Source source) {
        this.source = source;
    }

    /** Recalculates and saves the overlays of these documents. */
    public abstract void update(Object documents);

    /** The current local view of the documents under keys. */
    public abstract Object read(Set keys);

    /** The remote documents the view is computed from. */
    public interface Source {
        Object getAll(Set keys);
    }
}
