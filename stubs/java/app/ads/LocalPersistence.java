// Stand-in for Firestore's internal LocalStore: only the members app.dispatch.MultiActionHandler
// uses.
package app.ads;

import android.util.SparseArray;

import com.google.protobuf.ByteString;

import mutation.WriteBatch;

public final class LocalPersistence {
    public static int maxBatches;

    public final SparseArray targetMap = new SparseArray();
    public final MutationQueue mutationQueue;
    public final DocumentStore documents;
    public final ReferenceDelegate referenceDelegate;
    public final ViewCache viewCache;

    public LocalPersistence(MutationQueue mutationQueue, DocumentStore documents, ReferenceDelegate referenceDelegate, ViewCache viewCache) {
        this.mutationQueue = mutationQueue;
        this.documents = documents;
        this.referenceDelegate = referenceDelegate;
        this.viewCache = viewCache;
    }

    /** Firestore's MutationQueue as the acknowledge step uses it. */
    public interface MutationQueue {
        void acknowledgeBatch(WriteBatch batch, ByteString streamToken);

        void removeBatch(WriteBatch batch);

        void commit();
    }

    /** Firestore's ReferenceDelegate as the acknowledge step uses it. */
    public interface ReferenceDelegate {
        void onBatchRemoved(int batchId);
    }
}
