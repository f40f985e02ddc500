// Stand-in for Firebase Auth's GetTokenResult as Firestore's auth-token continuation
// (sidesheet.BackgroundWork) reads it: only the token.
package auth;

public final class TokenResult {
    public final String token;

    public TokenResult(String token) {
        this.token = token;
    }
}
