// Stand-in for firebase-sessions' internal InstallationId: the id and token that
// app.sessions.ConfigDispatcher.fetchInstallationId returns.
package sessiondata;

public final class InstallationIdResult {
    public final String installationId;
    public final String authToken;

    public InstallationIdResult(String installationId, String authToken) {
        this.installationId = installationId;
        this.authToken = authToken;
    }
}
