// Stand-in for Firestore's internal GrpcCallProvider: only the call options that
// app.dispatch.MultiActionHandler kind 6 opens a gRPC call with.
package session;

import io.grpc.CallOptions;

public final class Session {
    public final CallOptions options;

    public Session(CallOptions options) {
        this.options = options;
    }
}
