// Stand-in for grpc-okhttp's internal OkHttpClientStream: only the members
// app.sessions.MultiTaskHandler's header-write case uses (endpoint.path is the method's full name).
package transport;

public final class ClientStream {
    public final Endpoint endpoint;
    public final StreamTransport transport;
    public boolean hasPayload;

    public ClientStream(Endpoint endpoint, StreamTransport transport) {
        this.endpoint = endpoint;
        this.transport = transport;
    }

    /** The called method. */
    public static final class Endpoint {
        public final String path;

        public Endpoint(String path) {
            this.path = path;
        }
    }
}
