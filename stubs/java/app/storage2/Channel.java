// Stand-in for a library-internal channel type (ActionRunnable case 21 posts work to it).
package app.storage2;

public interface Channel {
}
