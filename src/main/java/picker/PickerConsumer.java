/*
 * Observes a picker load. A loading dialog is shown when the subscription starts, and emitted
 * values are ignored. On completion the album grid (kind 0) or the photo grid is built from the
 * activity's lists, then the dialog is dismissed. An error only dismisses it.
 */
package picker;

import com.velradex.neonbackgroundchanger.drip.photoPicker.activity.PickImageActivity;

import io.reactivex.rxjava3.observers.DisposableObserver;

/**
 * Shows what a PickerAction step collected: kind 0 the album grid, any other kind the photo grid.
 */
public final class PickerConsumer extends DisposableObserver<Object> {
    public final PickImageActivity activity;
    public final int kind;

    public PickerConsumer(PickImageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    protected final void onStart() {
        // No dialog is shown on a finishing activity.
        if (!activity.isFinishing() && activity.loadingDialog != null) {
            activity.loadingDialog.show();
        }
    }

    /**
     * The activity's lists hold the loaded data, so the emitted placeholder is ignored.
     */
    @Override
    public final void onNext(Object result) {
    }

    @Override
    public final void onError(Throwable error) {
        error.printStackTrace();
        dismissLoading();
    }

    @Override
    public final void onComplete() {
        try {
            if (kind == 0) {
                activity.setupAlbumGrid();
            } else {
                activity.setupPhotoGrid();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismissLoading();
    }

    public final void dismissLoading() {
        // Does nothing when the dialog was never shown or is already closed, e.g. after onStart
        // skipped it.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
