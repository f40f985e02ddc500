// Stand-in for a transport library's write buffer (flush and compaction state), used only by UiTaskRunner's buffer case.
package app.buffer;

import app.io.IoErrorWrapper;

public class StreamBuffer {
    public boolean writable;
    public boolean flushing;
    public boolean writeFailed;
    public boolean readFailed;
    public int position;
    public int limit;
    public IoErrorWrapper error;
    public byte[] data = new byte[0];

    public byte[] getFlushBuffer() {
        return data;
    }

    public boolean needsCompaction() {
        return position > 0;
    }

    public void compact() {
        byte[] rest = new byte[Math.max(0, limit - position)];
        System.arraycopy(data, position, rest, 0, rest.length);
        data = rest;
        limit = rest.length;
    }
}
