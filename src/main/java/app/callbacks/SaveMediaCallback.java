/*
 * Receives the Uri of a saved image from an RxJava stream and wraps it in a Media record. The
 * record takes its id from the Uri's last path segment and its name from the stored timestamp. It
 * is passed with this observer to MultiActionHandler action 19, which showInterstitial runs.
 * Start, error and completion are ignored.
 */
package app.callbacks;

import android.content.ContentUris;
import android.net.Uri;

import com.velradex.neonbackgroundchanger.drip.activities.PhotoFrameActivity;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;
import com.velradex.neonbackgroundchanger.drip.media.Media;

import app.dispatch.MultiActionHandler;

import io.reactivex.rxjava3.observers.DisposableObserver;

public final class SaveMediaCallback extends DisposableObserver<Object> {
    public final PhotoFrameActivity activity;
    public final long timestamp;

    @Override
    public final void onStart() {

    }

    @Override
    public final void onNext(Object value) {
        Uri resultUri = (Uri) value;
        // parseId reads the trailing number of a content Uri and throws if that segment is not
        // numeric.
        long mediaId = ContentUris.parseId(resultUri);
        Media media = new Media();
        media.uri = resultUri.toString();
        // A timestamp of 12345 gives the name 12345.jpg.
        media.name = timestamp + ".jpg";
        media.id = mediaId;
        NeonBackgroundChangerApplication.instance.adsManager.showInterstitial(new MultiActionHandler(19,this,media),1);
    }

    @Override
    public final void onError(Throwable throwable) {

    }

    @Override
    public final void onComplete() {

    }

    public SaveMediaCallback(PhotoFrameActivity activity, long timestamp) {
        this.activity = activity;
        this.timestamp = timestamp;
    }
}
