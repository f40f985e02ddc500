/*
 * Wraps one activity-result registration so that each launch can supply its own callback. The
 * registered handler forwards each result to whichever callback launch stored last, and ignores
 * results while none is set.
 */
package app.media;

import android.content.Intent;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

public final class ActivityLauncher {

    public final ActivityResultLauncher<Intent> launcher;

    public ResultCallback pendingCallback = null;

    public ActivityLauncher(ActivityResultCaller reg, ActivityResultContracts.StartActivityForResult contract) {
        launcher = reg.registerForActivityResult(contract, result -> {
            if (pendingCallback != null) {
                pendingCallback.onActivityResult(result);
            }
        });
    }

    public static ActivityLauncher create(ActivityResultCaller reg) {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        return new ActivityLauncher(reg, contract);
    }

    public final void launch(Intent intent, ResultCallback callback) {
        // Replaces any earlier callback, so if two launches overlap, only the later callback
        // receives results.
        pendingCallback = callback;
      launcher.launch(intent); // Launch activity with the provided intent
    }

}
