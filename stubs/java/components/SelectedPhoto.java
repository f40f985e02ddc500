// Stand-in for gRPC's Metadata (request headers) as app.sessions.MultiTaskHandler's header-write
// case passes it on: wraps the real io.grpc.Metadata.
package components;

import io.grpc.Metadata;

public final class SelectedPhoto {
    public final Metadata headers;

    public SelectedPhoto(Metadata headers) {
        this.headers = headers;
    }
}
