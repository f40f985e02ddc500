// Stand-in for Firestore's ComponentProvider: hands out the sync engine that receives remote-store events.
package app.core;

import app.remote.RemoteCallback;

public interface EngineProvider {
    RemoteCallback getEngine();
}
