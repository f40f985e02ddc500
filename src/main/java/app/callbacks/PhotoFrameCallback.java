/*
 * Handles results and frame choices for the photo frame editor, reached through the host's
 * photoFrameActivity. As an activity-result callback it turns a returned sticker or image into an
 * ImageItem and adds it to the sticker view. As a frame-select listener, its mode chooses one of
 * two paths. One path downloads a frame image from a per-category URL into an ImageLoadCallback.
 * The other runs a BackgroundWork job on the io scheduler and delivers it on the main thread to a
 * PhotoFrameProgressCallback. That subscription is added to the activity's CompositeDisposable.
 */
package app.callbacks;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import com.bumptech.glide.Glide;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;

import app.media.ResultCallback;
import neon.ui.adapters.FrameSelectListener;
import app.stickers.ImageItem;
import app.stickers.StickerResources;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import sidesheet.BackgroundWork;

public final class PhotoFrameCallback implements FrameSelectListener, ResultCallback {
    public final PhotoFrameCallback2 host;
    public final int mode;
    public PhotoFrameCallback(PhotoFrameCallback2 host, int mode) {
        this.mode=mode;
        this.host=host;
    }
    @Override
    public void onActivityResult(Object result) {
        ActivityResult result2 = (ActivityResult) result;
        // Only RESULT_OK (-1) is handled. A null data Intent throws at getExtras, and the catch
        // prints it, so no sticker is added.
        if (result2.getResultCode() == -1) {
            Intent data = result2.getData();
            try {
                String fromWhichTab = null;
                String path = null;
                int clickPosition = 0;
                Bundle extras = data.getExtras();
                if (extras != null) {
                    fromWhichTab = extras.getString("fromWhichTab");
                    clickPosition = extras.getInt("clickPosition");
                    path = extras.getString("path");
                }
                // Both path and fromWhichTab must be present. "stickerTab" picks a bundled
                // resource from StickerResources.stickerIds by clickPosition; any other tab
                // decodes the file at path.
                if (path != null && fromWhichTab != null) {
                    ImageItem bitmap = fromWhichTab.equals("stickerTab")? new ImageItem(BitmapFactory.decodeResource(host.photoFrameActivity.getResources(), StickerResources.stickerIds[clickPosition])) : new ImageItem(BitmapFactory.decodeFile(path));
                    host.photoFrameActivity.stickerView.addSticker(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
     @Override
    public void onFrameSelected(int position) {
        switch (mode){
            case 0:{
                // photoPosition is stored on the activity before the download starts.
                host.photoFrameActivity.photoPosition=position;
                try {
                    // The loading dialog is shown only if it exists, is hidden, and the activity
                    // is neither finishing nor destroyed, because showing a dialog on a dead
                    // window throws.
                    if (host.photoFrameActivity.loadingDialog != null && !host.photoFrameActivity.loadingDialog.isShowing() && !host.photoFrameActivity.isFinishing() && !host.photoFrameActivity.isDestroyed()) {
                        host.photoFrameActivity.loadingDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Frame files are numbered from 1, so position 0 maps to 1.png under the selected
                // category's folder. The same URL is saved in frameCategory.url and passed to
                // Glide.
                host.photoFrameActivity.frameCategory.url ="https://assets.example/frames/" + host.photoFrameActivity.selectedCategory + "/" + (position + 1) + ".png";
                Glide.with(host.photoFrameActivity.getApplicationContext()).load("https://assets.example/frames/" + host.photoFrameActivity.selectedCategory + "/" + (position + 1) + ".png")
                        .into(new ImageLoadCallback(host, 0));
                return;
            }
            case 1: {
                // Without a source bitmap, no job runs and a toast asks the user to pick a photo
                // first.
                if (host.photoFrameActivity.sourceBitmap != null) {
                    try {
                        CompositeDisposable disposables = host.photoFrameActivity.disposables;
                        Observable<String> source = NeonBackgroundChangerApplication.getDataSource();
                        BackgroundWork work = new BackgroundWork(host.photoFrameActivity, position, 3);
                        // work::apply maps each emitted value on an io thread, and the result is
                        // observed on the main thread so the observer can update views.
                        Observable<Object> task = source.map(work::apply).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                        PhotoFrameProgressCallback observer = new PhotoFrameProgressCallback(host.photoFrameActivity, 0);
                        task.subscribe(observer);
                        // The subscription joins the activity's disposable set, so clearing that
                        // set disposes it.
                        disposables.add(observer);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                Toast.makeText(host.photoFrameActivity.getApplicationContext(), host.photoFrameActivity. getString(R.string.select_photo_first), Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                // Same steps as mode 0, except the ImageLoadCallback is built with mode 1.
                host.photoFrameActivity.photoPosition = position;
                try {
                    if (host.photoFrameActivity.loadingDialog != null && !host.photoFrameActivity.loadingDialog.isShowing() && !host.photoFrameActivity.isFinishing() && !host.photoFrameActivity.isDestroyed()) {
                        host.photoFrameActivity.loadingDialog.show();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                host.photoFrameActivity.frameCategory.url ="https://assets.example/frames/" + host.photoFrameActivity.selectedCategory + "/" + (position + 1) + ".png";
                Glide.with(host.photoFrameActivity.getApplicationContext()).load("https://assets.example/frames/" + host.photoFrameActivity.selectedCategory + "/" + (position + 1) + ".png")
                        .into(new ImageLoadCallback(host, 1));
                return;
            }
        }
    }
}
