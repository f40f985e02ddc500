/*
 * Cleans up when a dialog is dismissed, with the mode choosing the target: 0 is a
 * PortraitShareActivity, 1 is an ExitActivity, and any other value is a DownloadStickerFragment.
 * The cast sits outside each try block, so a target of the wrong type throws ClassCastException
 * from onDismiss. Failures inside the cleanup are only printed.
 */
package app.callbacks;

import android.view.View;
import android.content.DialogInterface;

import app.sticker.DownloadStickerFragment;

import com.velradex.neonbackgroundchanger.drip.activities.PortraitShareActivity;
import com.velradex.neonbackgroundchanger.drip.exitpage_new.ExitActivity;

public final class DialogDismissHandler implements DialogInterface.OnDismissListener {
    public final int mode;
    public final Object target;

    public DialogDismissHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                PortraitShareActivity activity = (PortraitShareActivity) target;
                try {
                    // Passing null removes every pending callback and message on the handler, so
                    // nothing queued there runs after the hand image is hidden.
                    activity.mainHandler.removeCallbacksAndMessages(null);
                    activity.handImage.clearAnimation();
                    activity.handImage.setVisibility(View.INVISIBLE);
                    return;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return;
                }
            case 1:
                ExitActivity exitActivity = (ExitActivity) target;
                try {
                    exitActivity.rateHandler.removeCallbacksAndMessages(null);
                    exitActivity.handImageView.clearAnimation();
                    exitActivity.handImageView.setVisibility(View.INVISIBLE);
                    return;
                } catch (Exception exception2) {
                    exception2.printStackTrace();
                    return;
                }
            default:
                DownloadStickerFragment fragment = (DownloadStickerFragment) target;
                try {
                    // cdt is cancelled once and then cleared, so a later dismissal finds null and
                    // does nothing.
                    if (fragment.cdt != null) {
                        fragment.cdt.cancel();
                        fragment.cdt = null;
                        return;
                    }
                    return;
                } catch (Exception exception3) {
                    exception3.printStackTrace();
                    return;
                }
        }
    }
}
