// Stand-in for grpc-okhttp's internal OkHttpClientStream.TransportState: only what
// app.sessions.MultiTaskHandler's header-write case uses (the lock, and marking the stream ready
// with its headers and path).
package transport;

import components.SelectedPhoto;

public final class StreamTransport {
    public final Object lock = new Object();
    public SelectedPhoto headers;
    public String path;

    public static void send(StreamTransport transport, SelectedPhoto headers, String path) {
        transport.headers = headers;
        transport.path = path;
    }
}
