package app.media;

import android.content.Intent;

public final class ActivityLauncher {

    public final androidx.activity.result.c_2 launcher;

    public ResultCallback pendingCallback = null;

    public ActivityLauncher(androidx.activity.result.b_2 reg, contracts.ActivityResultContractHelper contract) {
        // The result callback is registered with reg here, before any launch.
        launcher = reg.p(new callbacks.IndexedCallback(this, 28), contract);
    }

    public static ActivityLauncher create(androidx.activity.result.b_2 reg) {
        contracts.ActivityResultContractHelper contract = new contracts.ActivityResultContractHelper();
        return new ActivityLauncher(reg, contract);
    }

    public final void launch(Intent intent, ResultCallback callback) {
        // Stored before launching. A second launch before a result arrives replaces the first
        // callback.
        pendingCallback = callback;
      launcher.a(intent); // Launch activity with the provided intent
    }

}
