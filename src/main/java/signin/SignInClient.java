/*
 * Declares two asynchronous sign-in calls, each taking its request object and returning a Task for
 * the outcome.
 */
package signin;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;
import com.google.android.gms.tasks.Task;

public interface SignInClient {

    Task beginSignIn(BeginSignInRequest request);

    Task getSignInIntent(GetSignInIntentRequest request);
}
