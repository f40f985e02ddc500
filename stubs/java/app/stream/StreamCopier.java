// Stand-in for a transport library's sink closer (flush the buffer, close sink and source).
package app.stream;

import java.io.Closeable;
import java.io.IOException;

public class StreamCopier {
    public Sink sink;
    public Buffer buffer = new Buffer();
    public Object writer;
    public Closeable source;

    public static class Buffer {
        public long size;
    }

    public interface Sink extends Closeable {
        void write(Buffer buffer, long byteCount) throws IOException;
    }
}
