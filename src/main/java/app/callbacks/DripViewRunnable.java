/*
 * Runnable for DripWithCategoryActivity whose mode picks one of two jobs. Mode 0 asks the input
 * method service to show the soft keyboard for textInputEditText. Any other mode copies
 * dummyImageView's measured size into displayWidth and displayHeight, then gives magnifierView
 * exactly that size, centred in its FrameLayout parent.
 */
package app.callbacks;

import android.content.Context;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity;

public final class DripViewRunnable implements Runnable {
   public final int mode;
   public final DripWithCategoryActivity activity;

    public DripViewRunnable(DripWithCategoryActivity dripActivity,int mode ) {
        this.mode = mode;
        this.activity = dripActivity;
    }

    @Override
    public final void run() {

        int runMode = this.mode;
        DripWithCategoryActivity dripWithCategoryActivity = activity;
        switch (runMode) {
            case 0:

                int i2 = DripWithCategoryActivity.DEFAULT_ZERO;
                InputMethodManager inputMethodManager = (InputMethodManager) dripWithCategoryActivity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    // A flags value of 0 requests the keyboard with neither SHOW_IMPLICIT nor
                    // SHOW_FORCED.
                    inputMethodManager.showSoftInput(dripWithCategoryActivity.textInputEditText, 0);
                }
                return;
            default:
                // Measured sizes stay 0 until dummyImageView has been through a measure pass.
                // Running this earlier would give magnifierView a 0×0 size and store zeros in
                // displayWidth and displayHeight.
                dripWithCategoryActivity.displayWidth = dripWithCategoryActivity.dummyImageView.getMeasuredWidth();
                dripWithCategoryActivity.displayHeight = dripWithCategoryActivity.dummyImageView.getMeasuredHeight();
                FrameLayout.LayoutParams viewLayoutParams = new FrameLayout.LayoutParams(dripWithCategoryActivity.displayWidth, dripWithCategoryActivity.displayHeight);
                viewLayoutParams.gravity = Gravity.CENTER;
                dripWithCategoryActivity.magnifierView.setLayoutParams(viewLayoutParams);
                return;
        }
    }
}
