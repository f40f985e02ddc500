// Stand-in for Firestore's internal FirebaseAuthCredentialsProvider: only the members its token
// continuation in sidesheet.BackgroundWork uses (the token generation counter and asking again).
package credentials;

import com.google.android.gms.tasks.Task;

public abstract class CredentialsProvider {
    public int tokenCounter;

    public abstract Task<String> requestToken();
}
