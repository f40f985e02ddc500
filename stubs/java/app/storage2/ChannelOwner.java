// Stand-in for a library-internal owner of a channel holder.
package app.storage2;

public class ChannelOwner {
    public ChannelHolder holder;
}
