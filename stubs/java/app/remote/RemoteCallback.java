// Stand-in for Firestore's RemoteStore.RemoteStoreCallback: what the remote store reports to the sync engine.
package app.remote;

import androidx.fragment.app.f_2;

import app.collection.DocumentSet;
import app.core.ConnectionState;
import app.status.ErrorCode;

public interface RemoteCallback {
    void handleRemoteEvent(f_2 remoteEvent);

    void handleRejectedListen(int targetId, ErrorCode error);

    void handleSuccessfulWrite(f_2 batchResult);

    void handleRejectedWrite(int batchId, ErrorCode error);

    void handleConnectionStateChange(ConnectionState state);

    DocumentSet getRemoteKeysForTarget(int targetId);
}
