/*
 * Declares the calls for writing HTTP/2 frames on a connection: the preface, settings and their
 * ack, headers, data, ping, stream reset, go-away and window update. It also offers flush, and
 * close is inherited from Closeable.
 */
package net.lorralin;

import io.grpc.okhttp.internal.framed.ErrorCode;
import io.grpc.okhttp.internal.framed.Settings;

import okio.Buffer;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

public interface FrameWriter extends Closeable {
    void ackSettings(Settings settings) throws IOException;

    void connectionPreface() throws IOException;

    void data(int streamId, int byteCount, Buffer source, boolean outFinished) throws IOException;

    void flush() throws IOException;

    void goAway(ErrorCode errorCode, byte[] debugData) throws IOException;

    void headers(boolean outFinished, int streamId, List headerBlock) throws IOException;

    /**
     * Size limit that callers use to bound byteCount when calling data.
     */
    int maxDataLength();

    void ping(int payload1, int payload2, boolean ack) throws IOException;

    void rstStream(int streamId, ErrorCode errorCode) throws IOException;

    void settings(Settings settings) throws IOException;

    void windowUpdate(int streamId, long windowSizeIncrement) throws IOException;
}
