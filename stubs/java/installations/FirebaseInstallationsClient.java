// Stand-in for Firebase Installations' client as app.sessions.ConfigDispatcher calls it: the
// installation id and the auth token (an InstallationToken), each as a Task.
package installations;

import com.google.android.gms.tasks.Task;

public interface FirebaseInstallationsClient extends InstallationsSource {
    Task<InstallationToken> getToken();

    Task<String> getId();
}
