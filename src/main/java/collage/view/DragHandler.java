/*
 * Handles drag events on collage cells, making the view under the drag the owner's selected item.
 * Entering highlights that view and leaving clears the highlight. A drop exchanges the dragged
 * cell's photo with the target's in the shared path lists, the filter id map and every template's
 * cells, and finally swaps the two views.
 */
package collage.view;

import android.util.Log;
import android.view.DragEvent;
import android.view.View;

import app.frame.FrameImageView;

import com.velradex.neonbackgroundchanger.drip.collageFrames.TemplateItem;
import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

import java.util.ArrayList;
import java.util.Collections;

public final class DragHandler implements View.OnDragListener {
    public final CollageLayout owner;

    public DragHandler(CollageLayout layoutOwner) {
        this.owner = layoutOwner;
    }

    @Override
    public final boolean onDrag(View v, DragEvent event) {
        ArrayList arrayList;
        int action = event.getAction();
        FrameImageView target = (FrameImageView) v;
        this.owner.selectedItem = target;
        this.owner.setTarget(target);
        this.owner.activity.getClass();
        arrayList = BaseTemplateDetailActivity.originalImagePaths;
        // 3 is DragEvent.ACTION_DROP, 5 ACTION_DRAG_ENTERED and 6 ACTION_DRAG_EXITED; any other
        // action only updates the selection.
        if (action != 3) {
            if (action != 5) {
                if (action == 6) {
                    this.owner.selectedItem.setImageSelected(false);
                    this.owner.selectedItem.invalidate();
                }
            } else {
                this.owner.selectedItem.setImageSelected(true);
                this.owner.selectedItem.invalidate();
                Log.i("Drag Event", "Entered: x=" + event.getX() + ", y=" + event.getY());
            }
        } else {
            this.owner.selectedItem.setImageSelected(false);
            this.owner.selectedItem.invalidate();
            try {
                // The local state is the view given when the drag started; a failed cast or any
                // other exception is printed by the catch below.
                FrameImageView frameImageView = (FrameImageView) event.getLocalState();
                if (!(this.owner.selectedItem.getPhotoItem() == null || frameImageView.getPhotoItem() == null)) {
                    this.owner.selectedPhotoId = this.owner.selectedItem.getPhotoItem().imagePath;
                    String imgPath = frameImageView.getPhotoItem().imagePath;
                    // If a path is absent, indexOf gives -1 and Collections.swap throws
                    // IndexOutOfBoundsException, which the catch handles before either list is
                    // changed.
                    int indexOne = BaseTemplateDetailActivity.selectedImagePaths.indexOf(this.owner.selectedPhotoId);
                    int indexTwo = BaseTemplateDetailActivity.selectedImagePaths.indexOf(imgPath);
                    Collections.swap(BaseTemplateDetailActivity.selectedImagePaths, indexTwo, indexOne);
                    Collections.swap(arrayList, indexTwo, indexOne);
                    // An empty map means no filter ids are stored, and this swap is skipped.
                    if (!FrameDetailActivity.indexToIdMap.isEmpty()) {
                        // keep the value that was at indexOne so both entries are swapped
                        Integer displaced = null;
                        if (indexTwo > -1) {
                            // Example: indexOne 0, indexTwo 2, map {0=5, 2=7}: put(0, 7) returns
                            // displaced 5, then put(2, 5) gives {0=7, 2=5}.
                            Integer templateIndex = (Integer) FrameDetailActivity.indexToIdMap.get(indexTwo);
                            displaced = (Integer) FrameDetailActivity.indexToIdMap.put(indexOne, templateIndex);
                        }
                        if (indexOne > -1) {
                            // A photo without a filter has no id (null), which moves too.
                            Integer templateIndex2 = indexTwo > -1
                                    ? displaced
                                    : (Integer) FrameDetailActivity.indexToIdMap.get(indexOne);
                            FrameDetailActivity.indexToIdMap.put(indexTwo, templateIndex2);
                        }
                    }
                    // Cell indexTwo, the dragged photo's old slot, takes the target's path, and
                    // cell indexOne takes the dragged path, matching the swapped lists.
                    for (int i = 0; i < BaseTemplateDetailActivity.templateItems.size(); i++) {
                        ArrayList<CollageCell> cellList = ((TemplateItem) BaseTemplateDetailActivity.templateItems.get(i)).cells;
                        for (int j = 0; j < cellList.size(); j++) {
                            if (j == indexTwo) {
                                cellList.get(indexTwo).imagePath = this.owner.selectedPhotoId;
                            } else if (j == indexOne) {
                                cellList.get(indexOne).imagePath = imgPath;
                            }
                        }
                    }
                    // Views swap last, after all shared data is updated.
                    this.owner.selectedItem.swapWith(frameImageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returning true for every action, including ACTION_DRAG_STARTED, keeps this view
        // receiving the drag's later events.
        return true;
    }
}
