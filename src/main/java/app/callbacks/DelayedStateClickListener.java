/*
 * Click handler for the portrait share screen that does not act at once but posts an
 * ActivityStateRunnable to the main thread 100 ms later. Its kind only chooses which runnable kind
 * to post, so the actual share target comes from that runnable's mapping.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.velradex.neonbackgroundchanger.drip.activities.PortraitShareActivity;

public final class DelayedStateClickListener implements View.OnClickListener {
    public final int kind;
    public final PortraitShareActivity activity;

    public DelayedStateClickListener(PortraitShareActivity portraitShareActivity, int n) {
        this.kind = n;
        this.activity = portraitShareActivity;
    }

    @Override
    public final void onClick(View view) {
        // Click kind to runnable kind: 0 to 2, 1 to 3, 2 to 7, 3 to 4, 4 to 1, 5 to 8, any other
        // to 6; for example kind 2 posts runnable 7, which sets shareTarget 3.
        switch (this.kind) {
            default: {
                new Handler(Looper.getMainLooper()).postDelayed(new ActivityStateRunnable(this.activity, 6), 100L);
                return;
            }
            case 5: {
                new Handler(Looper.getMainLooper()).postDelayed(new ActivityStateRunnable(this.activity, 8), 100L);
                return;
            }
            case 4: {
                new Handler(Looper.getMainLooper()).postDelayed(new ActivityStateRunnable(this.activity, 1), 100L);
                return;
            }
            case 3: {
                new Handler(Looper.getMainLooper()).postDelayed(new ActivityStateRunnable(this.activity, 4), 100L);
                return;
            }
            case 2: {
                new Handler(Looper.getMainLooper()).postDelayed(new ActivityStateRunnable(this.activity, 7), 100L);
                return;
            }
            case 1: {
                new Handler(Looper.getMainLooper()).postDelayed(new ActivityStateRunnable(this.activity, 3), 100L);
                return;
            }
            case 0: 
        }
        new Handler(Looper.getMainLooper()).postDelayed(new ActivityStateRunnable(this.activity, 2), 100L);
    }
}
