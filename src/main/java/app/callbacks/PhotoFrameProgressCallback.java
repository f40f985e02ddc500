/*
 * Observer for PhotoFrameActivity image work, with two behaviours chosen by mode. Mode 0 only puts
 * each emitted Bitmap into frameImage. Any other mode shows the activity's loadingDialog on start,
 * ignores emitted values, and on completion shows sourceBitmap and closes the dialog. onError does
 * not depend on mode: it closes the dialog and shows a short message while the activity is still
 * alive.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.PhotoFrameActivity;

import io.reactivex.rxjava3.observers.DisposableObserver;

public final class PhotoFrameProgressCallback extends DisposableObserver<Object> {
  public final int mode;
   public final PhotoFrameActivity activity;
    public PhotoFrameProgressCallback(PhotoFrameActivity activity,int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        switch (this.mode) {
             case 0 : {

                    break;
             }
             default:{
                 PhotoFrameActivity o = this.activity;
                 try {

                     // A null source bitmap leaves whatever frameImage already shows.
                     if (o.sourceBitmap!=null){
                         o.frameImage.setImageBitmap(o.sourceBitmap);
                     }

                     if (o.loadingDialog != null && o.loadingDialog.isShowing()) {
                         // The dialog is dismissed only while the activity is alive, so a
                         // finishing or destroyed screen does not have its window touched.
                         if (!o.isFinishing() && !o.isDestroyed()) {
                             o.loadingDialog.dismiss();
                         }
                     }
                 } catch (Exception e) {
                     e.printStackTrace();
                 }

             }
            }
        }


    @Override
    public final void onError(Throwable th) {
        th.printStackTrace();
        PhotoFrameActivity o = this.activity;
        try {
            if (o.loadingDialog != null && o.loadingDialog.isShowing()) {
                if (!o.isFinishing() && !o.isDestroyed()) {
                    o.loadingDialog.dismiss();
                }
            }
            // The toast is shown only while the activity is alive.
            if (!o.isFinishing() && !o.isDestroyed()) {
                Toast.makeText(o, o.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onNext(Object obj) {
        switch (this.mode) {
         case 0: {
             // The cast sits outside the try block, so a value that is not a Bitmap throws out of
             // onNext instead of being logged.
             Bitmap bitmap = (Bitmap) obj;
             try {
                 activity.frameImage.setImageBitmap(bitmap);
             } catch (Exception e) {
                 e.printStackTrace();
             }
             break;
         }
            default: {

                Integer num = (Integer) obj;

            }
        }
    }

    @Override
    public final void onStart() {

        switch (this.mode) {
            case 0:
                break;
            default:
                PhotoFrameActivity o = this.activity;
                try {
                    // If no dialog has been created yet, for example by
                    // PhotoFrameCallback2.onStart, nothing is shown. An existing dialog is shown
                    // only if it is hidden and the activity is alive.
                    if (o.loadingDialog != null) {
                        if (!o.loadingDialog.isShowing()) {
                            if (!o.isFinishing()) {
                                if (!o.isDestroyed()) {
                                    o.loadingDialog.show();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
