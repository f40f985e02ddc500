package login;

/**
 * Told by SignInHelper whether the Firebase sign-in with the Google account succeeded.
 */
public interface LoginFailureCallback {
    void LoginSucceeded();

    void LoginFailed();
}
