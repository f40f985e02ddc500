/*
 * Reports the end of a background image job to the frame screen. onStart shows the activity's
 * progress dialog, and onNext runs refreshAfterResult, which redraws according to mode and closes
 * the dialog when it finishes or fails; onError closes it as well. Modes 0 and 1 may update the
 * single-image preview depending on the fit label, while mode 0 and every mode other than 1 redraw
 * every cached collage view. All state lives in the shared activity and in the static
 * cachedItemViews list of CollageLayout.
 */
package app.frame;

import android.app.Dialog;

import io.reactivex.rxjava3.observers.DisposableObserver;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

import collage.view.CollageLayout;

import java.util.ArrayList;

public final class ImageLoadCallback extends DisposableObserver<Object> {
    public final int mode;
    public final FrameDetailActivity activity;

    public ImageLoadCallback(FrameDetailActivity activity, int type) {
        this.mode = type;
        this.activity = activity;
    }

    @Override
    public final void onNext(Object response) {
        // Every mode takes the same path. The response must be a Boolean or the cast throws
        // ClassCastException, and its value does not change what refreshAfterResult does.
        switch (this.mode) {
            case 0: {
                Boolean result = (Boolean) response;
                refreshAfterResult();
                break;
            }
            case 1: {
                Boolean result = (Boolean) response;
                refreshAfterResult();
                break;
            }
            default: {
                Boolean result = (Boolean) response;
                refreshAfterResult();
                break;
            }
        }
    }

    /**
     * On error the dialog shown in onStart is dismissed.
     */
    @Override
    public final void onError(Throwable throwable) {
        throwable.printStackTrace();
        Dialog dialog = this.activity.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Nothing is needed here because the dialog is already closed at the end of
     * refreshAfterResult, which runs from onNext.
     */
    @Override
    public final void onComplete() {
    }

    @Override
    public final void onStart() {
        // All modes behave alike: the dialog is shown only if one exists and is not already
        // showing, so a repeated start does not call show twice.
        int mode = this.mode;
        BaseTemplateDetailActivity baseActivity = this.activity;
        switch (mode) {
            case 0: {
                Dialog dialog = baseActivity.progressDialog;
                if (dialog != null && !dialog.isShowing()) {
                    baseActivity.progressDialog.show();
                }
                break;
            }
            case 1: {
                Dialog dialog = baseActivity.progressDialog;
                if (dialog != null && !dialog.isShowing()) {
                    baseActivity.progressDialog.show();
                }
                break;
            }
            default: {
                Dialog dialog2 = baseActivity.progressDialog;
                if (dialog2 != null && !dialog2.isShowing()) {
                    baseActivity.progressDialog.show();
                }
                break;
            }
        }
    }

    public final void refreshAfterResult() {
        int type = this.mode;
        FrameDetailActivity frameDetailActivity = this.activity;
        switch (type) {
            case 0:
                try {
                    // With exactly one cached view the fit label decides the work. When it reads
                    // the fit string, the current bitmap is copied into originalImageView;
                    // otherwise blur is switched on and the current template is applied again. Any
                    // other count skips straight to the redraw below.
                    if (CollageLayout.cachedItemViews.size() != 1) {
                    } else if (frameDetailActivity.fitTextView.getText().toString().equals(frameDetailActivity.getString(R.string.fit))) {
                        frameDetailActivity.originalImageView.setImageBitmap(frameDetailActivity.currentImageView.bitmap);
                    } else {
                        frameDetailActivity.isBlurEnabled = true;
                        frameDetailActivity.applyTemplate(frameDetailActivity.currentTemplate);
                    }
                    // The list is cast unchecked, so an element that is not a FrameImageView
                    // throws ClassCastException here, which the catch below handles.
                    for (FrameImageView v : (ArrayList<FrameImageView>) CollageLayout.cachedItemViews) {
                        v.invalidate();
                    }
                    frameDetailActivity.loadingHelper.invalidate();
                    Dialog dialog = frameDetailActivity.progressDialog;
                    if (dialog != null && dialog.isShowing()) {
                        frameDetailActivity.progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // An exception here still closes the dialog.
                    e.printStackTrace();
                    Dialog dialog = frameDetailActivity.progressDialog;
                    if (dialog != null && dialog.isShowing()) {
                        frameDetailActivity.progressDialog.dismiss();
                    }
                }
                break;
            case 1:
                try {
                    // Mode 1 only updates the preview for a single view under the fit label and
                    // redraws loadingHelper; unlike mode 0 and the default it does not invalidate
                    // the collage views.
                    if (CollageLayout.cachedItemViews.size() == 1 &&
                            frameDetailActivity.fitTextView.getText().toString().equals(frameDetailActivity.getString(R.string.fit))) {
                        frameDetailActivity.originalImageView.setImageBitmap(frameDetailActivity.currentImageView.bitmap);
                    }

                    frameDetailActivity.loadingHelper.invalidate();

                    Dialog dialog = frameDetailActivity.progressDialog;
                    if (dialog != null && dialog.isShowing()) {
                        frameDetailActivity.progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Dialog dialog = frameDetailActivity.progressDialog;
                    if (dialog != null && dialog.isShowing()) {
                        frameDetailActivity.progressDialog.dismiss();
                    }
                }
                break;
            default:
                try {
                    // Modes other than 0 and 1 skip the preview check and only redraw every cached
                    // view and loadingHelper.
                    for (FrameImageView v : (ArrayList<FrameImageView>) CollageLayout.cachedItemViews) {
                        v.invalidate();
                    }

                    frameDetailActivity.loadingHelper.invalidate();

                    Dialog dialog = frameDetailActivity.progressDialog;
                    if (dialog != null && dialog.isShowing()) {
                        frameDetailActivity.progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Dialog dialog = frameDetailActivity.progressDialog;
                    if (dialog != null && dialog.isShowing()) {
                        frameDetailActivity.progressDialog.dismiss();
                    }
                }
                break;
        }
    }
}
