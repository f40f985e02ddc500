// Stand-in for Crashlytics' internal report binary-image record: the values that
// app.dispatch2.CallbackDispatcher kind 4 parses.
package app.report;

public final class BinaryImage {
    public final long baseAddress;
    public final long size;
    public final String name;
    public final String uuid;

    public BinaryImage(long baseAddress, long size, String name, String uuid) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
    }
}
