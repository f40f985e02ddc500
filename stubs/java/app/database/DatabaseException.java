// Stand-in for Firestore's FirebaseFirestoreException under the name the library cases of
// app.dispatch2.CallbackDispatcher use: it is that exception, with its cause kept.
package app.database;

import com.google.firebase.firestore.FirebaseFirestoreException;

public final class DatabaseException extends FirebaseFirestoreException {
    public DatabaseException(String message, FirebaseFirestoreException.Code code) {
        super(message, code);
    }

    public DatabaseException(String message, FirebaseFirestoreException.Code code, Throwable cause) {
        super(message, code);
        initCause(cause);
    }
}
