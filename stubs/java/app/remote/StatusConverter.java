// Stand-in for Firestore's internal gRPC status mapping (Util.exceptionFromStatus and the
// continuation app.dispatch2.CallbackDispatcher kind 12 that applies it): only those members.
package app.remote;

import app.dispatch2.CallbackDispatcher;

import app.database.DatabaseException;

import com.google.firebase.firestore.FirebaseFirestoreException;

import io.grpc.Status;

public final class StatusConverter {
    public static final CallbackDispatcher DISPATCHER = new CallbackDispatcher(12);

    private StatusConverter() {
    }

    /** The gRPC codes and Firestore's codes share their order, so the value picks the code. */
    public static Exception toException(Status status) {
        FirebaseFirestoreException.Code code = FirebaseFirestoreException.Code.values()[status.getCode().value()];
        return new DatabaseException(status.getDescription(), code, status.getCause());
    }
}
