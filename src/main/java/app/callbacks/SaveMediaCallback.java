package app.callbacks;

import android.content.ContentUris;
import android.net.Uri;

import com.velradex.neonbackgroundchanger.drip.activities.PhotoFrameActivity;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;
import com.velradex.neonbackgroundchanger.drip.media.Media;

import base.BaseCallback;
import app.dispatch.MultiActionHandler;

/**
 * Turns the Uri of a saved image into a Media record and dispatches it as action 19.
 */
public final class SaveMediaCallback extends BaseCallback {
    public final PhotoFrameActivity activity;
    public final long timestamp;

    @Override
    public final void onStart() {

    }

    @Override
    public final void onSuccess(Object value) {
        Uri resultUri = (Uri) value;
        // parseId reads the trailing numeric segment of the Uri. A non-numeric last segment throws
        // NumberFormatException.
        long mediaId = ContentUris.parseId(resultUri);
        Media media = new Media();
        media.path = resultUri.toString();
        // The file name comes from the timestamp given at construction. For example, 12345 gives
        // "12345.jpg".
        media.fileName = timestamp + ".jpg";
        media.mediaId = mediaId;
        NeonBackgroundChangerApplication.instance.actionDispatcher.dispatch(new MultiActionHandler(19,this,media),1);
    }

    @Override
    public final void onError(Throwable throwable) {

    }

    @Override
    public final void onFinish() {

    }

    public SaveMediaCallback(PhotoFrameActivity activity, long timestamp) {
        this.activity = activity;
        this.timestamp = timestamp;
    }
}
