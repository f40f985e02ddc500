// Stand-in for gRPC's StatusRuntimeException as Firestore's error mapping reads it
// (app.dispatch2.CallbackDispatcher kind 12): an unchecked failure carrying its gRPC status.
package app.status;

import io.grpc.Status;

public final class ErrorCodeRuntimeException extends RuntimeException {
    public final Status code;

    public ErrorCodeRuntimeException(Status code) {
        super(code.toString(), code.getCause());
        this.code = code;
    }
}
