// Stand-in for an unidentified library callback that app.sessions.ViewHelper implements (its run()
// does nothing); only that member.
package ads;

public interface AdTask {
    void run();
}
