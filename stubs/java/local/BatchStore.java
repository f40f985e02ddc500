// Stand-in for Firestore's internal LocalStore as its reject-batch step (sidesheet.BackgroundWork)
// uses it: the mutation queue, the overlay cache and the local documents view.
package local;

import model.Batch;

public final class BatchStore {
    public final Batches batches;
    public final OverlayCache cache;
    public final DocumentView documents;

    public BatchStore(Batches batches, OverlayCache cache, DocumentView documents) {
        this.batches = batches;
        this.cache = cache;
        this.documents = documents;
    }

    /** Firestore's MutationQueue as the reject step uses it. */
    public interface Batches {
        /** The batch with this id, or null. */
        Batch find(int batchId);

        void remove(Batch batch);

        /** Checks the queue is consistent after a removal. */
        void verify();
    }

    /** Firestore's DocumentOverlayCache as the reject step uses it. */
    public interface OverlayCache {
        void removeBatch(int batchId);
    }
}
