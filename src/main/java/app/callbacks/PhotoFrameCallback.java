package app.callbacks;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;

import app.media.ResultCallback;
import neon.ui.adapters.FrameSelectListener;
import resources.StickerResources;
import stickers.ImageItem;
import sidesheet.BackgroundWork;

/**
 * Frame selection depends on mode: 0 and the default load a frame image, 1 starts background work.
 * Activity results ignore mode.
 */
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
        // Only -1, the value of Activity.RESULT_OK, is handled; any other result does nothing.
        if (result2.a == -1) {
            Intent data = result2.b;
            try {
                String fromWhichTab = null;
                String path = null;
                int clickPosition = 0;
                // With no extras, path and fromWhichTab stay null and no sticker is added.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    fromWhichTab = extras.getString("fromWhichTab");
                    clickPosition = extras.getInt("clickPosition");
                    path = extras.getString("path");
                }
                if (path != null && fromWhichTab != null) {
                    // The sticker tab uses a bundled resource chosen by clickPosition and ignores
                    // path. Other tabs decode the file at path. An out-of-range position throws
                    // and is caught below.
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
            // This branch matches the default branch except for the ImageLoadCallback mode it
            // passes.
            case 0:{
                host.photoFrameActivity.photoPosition=position;
                try {
                    // The dialog is shown only if it is not already up and the activity is still
                    // alive, because showing it on a finishing activity throws.
                    if (host.photoFrameActivity.loadingDialog != null && !host.photoFrameActivity.loadingDialog.isShowing() && !host.photoFrameActivity.isFinishing() && !host.photoFrameActivity.isDestroyed()) {
                        host.photoFrameActivity.loadingDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Frame files are numbered from 1 while positions start at 0, so position 2 in
                // category c loads c/3.png.
                host.photoFrameActivity.frameCategory.prefix ="https://assets.example/frames/" + host.photoFrameActivity.selectedCategory + "/" + (position + 1) + ".png";
                com.bumptech.glide.m_2 request2 = com.bumptech.glide.b_2.f(host.photoFrameActivity.getApplicationContext()).l("https://assets.example/frames/" + host.photoFrameActivity.selectedCategory + "/" + (position + 1) + ".png");
                request2.E(new ImageLoadCallback(host, 0), request2);
                return;
            }
            case 1: {
                // Without a source photo no work starts, and a toast asks the user to pick one.
                if (host.photoFrameActivity.sourceBitmap != null) {
                    try {
                        fe.a_2 disposables = host.photoFrameActivity.disposables;
                        le.b_2 source = NeonBackgroundChangerApplication.getSource();
                        BackgroundWork work = new BackgroundWork(host.photoFrameActivity, position, 3);
                        n8.g_2 task = new le.d_2(source, work, 0).K(qe.e_2.a).w(ee.c_2.a());
                        PhotoFrameObserver observer = new PhotoFrameObserver(host.photoFrameActivity, 0);
                        task.I(observer);
                        disposables.a(observer);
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
                host.photoFrameActivity.photoPosition = position;
                try {
                    if (host.photoFrameActivity.loadingDialog != null && !host.photoFrameActivity.loadingDialog.isShowing() && !host.photoFrameActivity.isFinishing() && !host.photoFrameActivity.isDestroyed()) {
                        host.photoFrameActivity.loadingDialog.show();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                host.photoFrameActivity.frameCategory.prefix ="https://assets.example/frames/" + host.photoFrameActivity.selectedCategory + "/" + (position + 1) + ".png";
                com.bumptech.glide.m_2 request2 = com.bumptech.glide.b_2.f(host.photoFrameActivity.getApplicationContext()).l("https://assets.example/frames/" + host.photoFrameActivity.selectedCategory + "/" + (position + 1) + ".png");
                request2.E(new ImageLoadCallback(host, 1), request2);
                return;
            }
        }
    }
}
