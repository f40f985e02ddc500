// Stand-in for the FirebaseFirestoreException.Code constants under the name the library cases of
// app.dispatch2.CallbackDispatcher use.
package app.database;

import com.google.firebase.firestore.FirebaseFirestoreException;

public final class DatabaseErrorCode {
    public static final FirebaseFirestoreException.Code UNAVAILABLE = FirebaseFirestoreException.Code.UNAVAILABLE;
    public static final FirebaseFirestoreException.Code UNKNOWN = FirebaseFirestoreException.Code.UNKNOWN;

    private DatabaseErrorCode() {
    }
}
