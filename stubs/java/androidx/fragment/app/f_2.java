// Stand-in for Firestore's MutationBatchResult / RemoteEvent, the result object the sync-engine callbacks pass along.
package androidx.fragment.app;

public class f_2 {
    /** The acknowledged write batch. */
    public Object b;
    /** The commit version of the acknowledged batch. */
    public Object c;
    /** The mutation results, one per mutation of the batch. */
    public Object d;
    /** The stream token of the acknowledgement. */
    public Object e;
    /** The document versions of the acknowledged keys. */
    public Object f_3;
}
