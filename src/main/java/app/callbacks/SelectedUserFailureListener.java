/*
 * Reacts to a failed task on the selected-user screen. Mode 0 quietly hides progressLayout. Any
 * other mode shows a toast made of the fail string plus the exception message, then hides
 * progressBar.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.SelectedUserActivity;

public final class SelectedUserFailureListener implements OnFailureListener {
    public final int mode;
    public final SelectedUserActivity activity;

    public SelectedUserFailureListener(SelectedUserActivity weakActivity, int mode) {
        this.mode = mode;
        this.activity = weakActivity;
    }

    @Override
    public final void onFailure(Exception e) {
        switch (mode) {
            case 0:
                // The user gets no message in this mode; only the progress layout disappears.
                activity.progressLayout.setVisibility(View.GONE);
                break;
            default:
                // an error occurred
                Toast.makeText((Context) activity.weakActivity.get(), activity.getString(R.string.fail) + e.getMessage(), Toast.LENGTH_SHORT).show();
                activity.progressBar.setVisibility(View.GONE);
                break;
        }

    }
}
