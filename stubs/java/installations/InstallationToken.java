// Stand-in for Firebase Installations' InstallationTokenResult: only the token that
// app.sessions.ConfigDispatcher reads.
package installations;

public final class InstallationToken {
    public final String token;

    public InstallationToken(String token) {
        this.token = token;
    }
}
