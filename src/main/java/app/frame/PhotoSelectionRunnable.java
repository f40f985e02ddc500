/*
 * When run, applies a photo pick to the chooser after first putting the activity and its model
 * into START mode. Mode 0 replaces the entry at the activity's replaceIndex with the picked photo.
 * If that photo's path is already selected, it selects the existing entry instead. Any other mode
 * appends the item through the model's addItem and shows the model's entry count in selectCount.
 * In mode 0, the removed photo's count drops and the added one's rises.
 */
package app.frame;

import android.view.View;

import app.callbacks.ChooserTask;
import app.ui.PickerMode;

import com.velradex.neonbackgroundchanger.drip.photogallery.ChooserAdapter;
import com.velradex.neonbackgroundchanger.drip.photogallery.NeonPhotoChooserActivity;

public final class PhotoSelectionRunnable implements Runnable {
    public final int mode;
    public final ChooserTask holder;
    public final IndexedLabel item;

    public PhotoSelectionRunnable(ChooserTask holder, IndexedLabel item, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void run() {
        boolean alreadySelected;
        switch (this.mode) {
            case 0:
                ((NeonPhotoChooserActivity) this.holder.target).pickerMode = PickerMode.START;
                ChooserAdapter chooserAdapter = ((NeonPhotoChooserActivity) this.holder.target).model;
                chooserAdapter.mode = PickerMode.START;
                // When the path is new, replaceIndex must be a valid position in selectedItems.
                // Otherwise get or remove throws, and the exception is caught below.
                int replaceIndex = ((NeonPhotoChooserActivity) this.holder.target).replaceIndex;
                int matchIndex = 0;
                int i = 0;
                try {
                    // This is a linear search by path. With selections a, b, c and the picked
                    // label b, the loop stops at candidate 1 with alreadySelected true. With label
                    // d, it reaches 3 and leaves alreadySelected false.
                    while (true) {
                        int candidate = i;
                        if (candidate >= chooserAdapter.selectedItems.size()) {
                            alreadySelected = false;
                            break;
                        } else if (chooserAdapter.selectedItems.get(candidate).path.equals(this.item.label)) {
                            alreadySelected = true;
                            matchIndex = candidate;
                            break;
                        } else {
                            i = candidate + 1;
                        }
                    }
                    // Selects the photo if already chosen, otherwise swaps it in at the replaced position
                    if (!alreadySelected) {
                        IndexedLabel existing = chooserAdapter.selectedItems.get(replaceIndex).photoItem;
                        // The displaced photo's count drops by one, never below zero, before its
                        // entry leaves the list.
                        existing.count = existing.count > 0 ? existing.count - 1 : 0;
                        chooserAdapter.selectedItems.remove(replaceIndex);
                        this.item.count++;
                        // The new pair goes in at the same index, so the list keeps its length and
                        // order. Replacing index 1 of a, b, c with d gives a, d, c.
                        chooserAdapter.selectedItems.add(replaceIndex, new PathItemPair(this.item.label, this.item));
                    } else {
                        chooserAdapter.selectAt(matchIndex);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((NeonPhotoChooserActivity) this.holder.target).model.refresh();
                ((NeonPhotoChooserActivity) this.holder.target).adapter.refreshItem(((NeonPhotoChooserActivity) this.holder.target).replaceIndex);
                ((NeonPhotoChooserActivity) this.holder.target).bottomLayout.setVisibility(View.VISIBLE);
                return;
            // Mode 1 and every other mode take identical steps.
            case 1:
                ((NeonPhotoChooserActivity) this.holder.target).pickerMode = PickerMode.START;
                ((NeonPhotoChooserActivity) this.holder.target).model.mode = PickerMode.START;
                ((NeonPhotoChooserActivity) this.holder.target).model.addItem(this.item);
                ((NeonPhotoChooserActivity) this.holder.target).model.refresh();
                ((NeonPhotoChooserActivity) this.holder.target).adapter.refresh();
                ((NeonPhotoChooserActivity) this.holder.target).bottomLayout.setVisibility(View.VISIBLE);
                ((NeonPhotoChooserActivity) this.holder.target).selectCount.setText("(" + ((NeonPhotoChooserActivity) this.holder.target).model.selectedItems.size() + ")");
                return;
            default:
                ((NeonPhotoChooserActivity) this.holder.target).pickerMode = PickerMode.START;
                ((NeonPhotoChooserActivity) this.holder.target).model.mode = PickerMode.START;
                ((NeonPhotoChooserActivity) this.holder.target).model.addItem(this.item);
                ((NeonPhotoChooserActivity) this.holder.target).model.refresh();
                ((NeonPhotoChooserActivity) this.holder.target).adapter.refresh();
                ((NeonPhotoChooserActivity) this.holder.target).bottomLayout.setVisibility(View.VISIBLE);
                ((NeonPhotoChooserActivity) this.holder.target).selectCount.setText("(" + ((NeonPhotoChooserActivity) this.holder.target).model.selectedItems.size() + ")");
                return;
        }
    }
}
