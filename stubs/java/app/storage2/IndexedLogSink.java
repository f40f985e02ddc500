// Stand-in for the unidentified library's further loggers, told apart by kind.
package app.storage2;

public final class IndexedLogSink implements LogSink {
    public final int kind;

    public IndexedLogSink(int kind) {
        this.kind = kind;
    }
}
