// Stand-in for gRPC's internal ReadableBuffer as the read lambdas in app.sessions.ViewHelper and
// app.sessions.ConfigDispatcher use it (readBytes takes the offset first here).
package app.storage2;

public interface ByteReader {
    void skipBytes(int length);

    int readUnsignedByte();

    void readBytes(int offset, byte[] dest, int length);
}
