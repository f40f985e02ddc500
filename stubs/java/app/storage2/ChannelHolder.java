// Stand-in for a library-internal holder of a channel.
package app.storage2;

public class ChannelHolder {
    public Channel channel;
}
