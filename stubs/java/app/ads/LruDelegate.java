// Stand-in for Firestore's internal LruDelegate: only the members app.dispatch.MultiActionHandler
// kind 4 calls.
package app.ads;

import android.util.SparseArray;

public interface LruDelegate {
    long getByteSize();

    long getSequenceCount();

    void forEachTarget(SequenceVisitor visitor);

    void forEachDocument(SequenceVisitor visitor);

    int removeTargets(long upperBound, SparseArray activeTargets);

    int removeOrphanedDocuments(long upperBound);
}
