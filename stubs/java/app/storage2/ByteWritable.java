// Stand-in for gRPC's private CompositeReadableBuffer.ReadOperation (the read lambdas in
// app.sessions.ViewHelper and app.sessions.ConfigDispatcher): only its one member.
package app.storage2;

import app.storage2.ByteReader;

public interface ByteWritable {
    int read(ByteReader buffer, int length, Object dest, int value);
}
