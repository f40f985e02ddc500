// Stand-in for a library-internal runnable posted to a channel for its holder.
package app.storage2;

public final class ChannelRunnable implements Runnable {
    public final ChannelHolder holder;
    public final int kind;

    public ChannelRunnable(ChannelHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
