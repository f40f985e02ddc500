/*
 * Handles clicks on the photo chooser's action buttons. The mode fixed at construction picks the
 * action: 0 closes the chooser, 1 clears every selection, and any other value passes the selected
 * paths on. Each branch casts the holder's target to the chooser activity, so the holder must wrap
 * that activity. The clear branch keeps each photo's count and the model's list in step before it
 * refreshes both the model and the adapter. The last branch copies the paths into the activity's
 * own list and then shows an interstitial whose callback carries code 11.
 */
package app.frame;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;
import com.velradex.neonbackgroundchanger.drip.photogallery.NeonPhotoChooserActivity;

import app.callbacks.ChooserTask;
import app.callbacks.MultiCallback;
import app.ui.PickerMode;

import java.util.ArrayList;

public final class ChooserActionClickListener implements View.OnClickListener {
    public final int mode;
    public final ChooserTask holder;

    public ChooserActionClickListener(ChooserTask holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((NeonPhotoChooserActivity) this.holder.target).finish();
                return;
            case 1:
                ((NeonPhotoChooserActivity) this.holder.target).selectCount.setText("(0)");
                NeonPhotoChooserActivity chooserActivity = (NeonPhotoChooserActivity) this.holder.target;
                for (int i = 0; i < chooserActivity.model.selectedItems.size(); i++) {
                    IndexedLabel indexedLabel = ((PathItemPair) chooserActivity.model.selectedItems.get(i)).photoItem;
                    // Each selected photo's count drops by one but never below zero, so an item
                    // already at 0 stays at 0.
                    indexedLabel.count = indexedLabel.count > 0 ? indexedLabel.count - 1 : 0;
                }
                // The list is cleared only after the loop, because the loop reads every entry from
                // it.
                chooserActivity.model.selectedItems.clear();
                chooserActivity.model.refresh();
                chooserActivity.clearButton.setVisibility(View.GONE);
                chooserActivity.doneButton.setVisibility(View.GONE);
                chooserActivity.adapter.refresh();
                return;
            default:
                NeonPhotoChooserActivity neonPhotoChooserActivity = (NeonPhotoChooserActivity) this.holder.target;
                // Outside START mode this branch does nothing.
                if (neonPhotoChooserActivity.pickerMode == PickerMode.START) {
                    neonPhotoChooserActivity.selectedItems.clear();
                    ArrayList<PathItemPair> list = neonPhotoChooserActivity.model.selectedItems;
                    for (int i = 0; i < list.size(); i++) {
                        neonPhotoChooserActivity.selectedItems.add(list.get(i).path);
                    }
                    // The activity's list is filled before the interstitial call, so it already
                    // holds the paths when the callback is handed over.
                    NeonBackgroundChangerApplication.instance.adsManager.showInterstitial(new MultiCallback(this.holder, 11), 1);
                    return;
                }
                return;
        }
    }
}
