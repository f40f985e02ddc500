// Stand-in for Firestore's internal LruGarbageCollector.Params: only the cache size threshold
// (-1 turns collection off) that app.dispatch.MultiActionHandler kind 4 reads.
package gc;

public final class GcParams {
    public final long sizeThreshold;

    public GcParams(long sizeThreshold) {
        this.sizeThreshold = sizeThreshold;
    }
}
