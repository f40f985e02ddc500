// Stand-in for Firestore's internal LruGarbageCollector: only the parameters and the delegate that
// app.dispatch.MultiActionHandler kind 4 uses.
package app.ads;

import gc.GcParams;

public final class ProgressTimer {
    public final GcParams params;
    public final LruDelegate lruDelegate;

    public ProgressTimer(GcParams params, LruDelegate lruDelegate) {
        this.params = params;
        this.lruDelegate = lruDelegate;
    }
}
