// Stand-in for Firebase Installations' FirebaseInstallationsApi as app.sessions.ConfigDispatcher
// receives it; it is used through FirebaseInstallationsClient.
package installations;

public interface InstallationsSource {
}
