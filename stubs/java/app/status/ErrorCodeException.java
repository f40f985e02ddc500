// Stand-in for gRPC's StatusException as Firestore's error mapping reads it
// (app.dispatch2.CallbackDispatcher kind 12): a failure carrying its gRPC status.
package app.status;

import io.grpc.Status;

public final class ErrorCodeException extends Exception {
    public final Status code;

    public ErrorCodeException(Status code) {
        super(code.toString(), code.getCause());
        this.code = code;
    }
}
