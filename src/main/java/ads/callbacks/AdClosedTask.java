/*
 * Runnable that calls a listener's onAdClosed when it runs, so callers can deliver the close event
 * on a separate thread.
 */
package ads.callbacks;

public final class AdClosedTask implements Runnable {

    public final int kind;
    public final AdClosedListener listener;

    public AdClosedTask(AdClosedListener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        AdClosedListener listener = this.listener;
        // Every kind reaches onAdClosed, including unknown ones; kinds 3 and 4 come from
        // MediationFullScreenCallback.
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 3:
                listener.onAdClosed();
                break;
            default:
                listener.onAdClosed();
                break;
        }
    }
}
