/*
 * Handles a tap on one item of the action popup shown over a collage cell. The action id stored in
 * actionType picks one branch of onClick. Most branches take the tapped cell from the static
 * CollageLayout.quickMenu.anchorView, and cast the collage's quickActionListener to
 * FrameDetailActivity to reach the host screen. They then change that activity's fields and
 * panels, such as currentImageView, viewState and replaceIndex. Branches that look up or remove
 * photos rely on the static lists BaseTemplateDetailActivity.selectedImagePaths and
 * originalImagePaths sharing indexes, so position n in one matches position n in the other.
 */
package app.frame.popup;

import androidx.constraintlayout.widget.ConstraintLayout;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.collageFrames.TemplateItem;
import com.velradex.neonbackgroundchanger.drip.cropAction.CropImage;
import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.NeonPhotoChooserActivity;
import com.velradex.neonbackgroundchanger.drip.textStickerView.TextStickerView;

import templates.TemplateAdapter;

import app.frame.FrameImageView;
import app.frame.ImageTransformListener;
import app.frame.IndexedLabel;
import app.frame.PathItemPair;
import app.frame.PhotoChooserHandle;
import app.ui.PickerMode;

import collage.view.CollageCell;
import collage.view.CollageLayout;
import collage.view.FrameActionListener;

import files.ImageFileFilter;

import java.io.File;
import java.util.ArrayList;

import app.imaging.PhotoUtils;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * The popup that created this listener; every branch starts from its target's collage view.
     */
    public final ActionPopup popup;
    /**
     * Action id copied from the ActionItem; any value not tested in onClick makes the tap do
     * nothing.
     */
    public final int actionType;

    /**
     * The second argument, the item's position in the popup, is not kept; only the popup and the
     * action id are stored.
     */
    public ActionClickListener(ActionPopup popup, int i, int id) {
        this.popup = popup;

        actionType = id;
    }

    @Override
    public final void onClick(View view) {
        // With no target there is no collage view to read, so the tap is ignored.
        if (popup.target != null) {
            // Shared counter, starting at 0, for the copy loop in branch 6 and the search loop in
            // branch 5; only one of them runs per tap.
            int i = 0;
            if (actionType == 6) {
                // When the collage has no quickActionListener this branch does nothing at all.
                FrameActionListener frameActionListener = ((CollageLayout) popup.target.collageView).quickActionListener;
                if (frameActionListener != null) {
                    // anchorView is static on CollageLayout, so the cell acted on is whichever
                    // view the quick menu was last anchored to.
                    FrameImageView curretnView = (FrameImageView) CollageLayout.quickMenu.anchorView;
                    FrameDetailActivity frameDetailActivity = (FrameDetailActivity) frameActionListener;
                    frameDetailActivity.hideLoadingDialog();
                    // pendingPhotos is emptied and rebuilt from originalImagePaths, so it ends up
                    // with one entry per original path; for example 3 paths give 3 entries,
                    // whatever the list held before.
                    if (frameDetailActivity.pendingPhotos.size() != 0) {
                        frameDetailActivity.pendingPhotos.clear();
                    }
                    while (i < BaseTemplateDetailActivity.originalImagePaths.size()) {
                        frameDetailActivity.pendingPhotos.add(PhotoUtils.fromPath((String) BaseTemplateDetailActivity.originalImagePaths.get(i)));
                        i++;
                    }
                    // Both bars are hidden and the pending image is marked selected before
                    // setupFilterTab runs, so that tab opens with the bars out of the way.
                    frameDetailActivity.bottomLayout.setVisibility(View.GONE);
                    frameDetailActivity.toolbarLyt.setVisibility(View.GONE);
                    frameDetailActivity.pendingImageView.setImageSelected(true);
                    frameDetailActivity.currentImageView = curretnView;
                    frameDetailActivity.viewState = 4;
                    frameDetailActivity.setupFilterTab();
                }
            } else if (actionType == 7) {
                // Like branch 6, this branch is skipped entirely when quickActionListener is null.
                FrameActionListener frameActionListener = ((CollageLayout) popup.target.collageView).quickActionListener;
                if (frameActionListener != null) {
                    FrameImageView curretnView = (FrameImageView) CollageLayout.quickMenu.anchorView;
                    FrameDetailActivity frameDetailActivity = (FrameDetailActivity) frameActionListener;
                    frameDetailActivity.currentImageView = curretnView;
                    frameDetailActivity.hideLoadingDialog();
                    // The cell is deselected and redrawn before the picker opens, so it shows no
                    // selection while another photo is being chosen.
                    frameDetailActivity.currentImageView.setImageSelected(false);
                    frameDetailActivity.currentImageView.invalidate();
                    // indexOf returns -1 when the cell's path is not in selectedImagePaths, and
                    // that -1 is then sent to the picker as replace_index.
                    frameDetailActivity.replaceIndex = BaseTemplateDetailActivity.selectedImagePaths.indexOf(curretnView.getPhotoItem().imagePath);
                    // The picker receives the path and its index along with
                    // PickerMode.REPLACE_IMAGE, and is started for a result with request code 99.
                    Intent netPhotoPickerActivity = new Intent(frameDetailActivity, NeonPhotoChooserActivity.class);
                    netPhotoPickerActivity.setFlags(131072);
                    netPhotoPickerActivity.putExtra("replace_path", curretnView.getPhotoItem().imagePath);
                    netPhotoPickerActivity.putExtra("replace_index", frameDetailActivity.replaceIndex);
                    netPhotoPickerActivity.putExtra("PHOTOPICKERFOR", PickerMode.REPLACE_IMAGE);
                    frameDetailActivity.startActivityForResult(netPhotoPickerActivity, 99);
                    frameDetailActivity.bottomLayout.setVisibility(View.VISIBLE);
                    // The state to show afterwards: with one image it is 14 if fitTextView
                    // currently shows the R.string.fit text and 13 otherwise; with more images it
                    // is 1. Branches 2 and 8 repeat this same three-way choice.
                    if (BaseTemplateDetailActivity.selectedImagePaths.size() == 1) {
                        if (frameDetailActivity.fitTextView.getText().toString().equals(frameDetailActivity.getString(R.string.fit))) {
                            frameDetailActivity.viewState = 14;
                        } else {
                            frameDetailActivity.viewState = 13;
                        }
                    } else {
                        frameDetailActivity.viewState = 1;
                    }
                }
            } else if (actionType == 1) {
                // Swap mode: a prompt toast is shown, the tapped cell is deselected if it was
                // selected, and it is stored as selectedImageView while isSwapMode is set.
                FrameActionListener frameActionListener = ((CollageLayout) popup.target.collageView).quickActionListener;
                FrameImageView curretnView = (FrameImageView) CollageLayout.quickMenu.anchorView;
                FrameDetailActivity frameDetailActivity = (FrameDetailActivity) frameActionListener;
                Toast.makeText(frameDetailActivity, frameDetailActivity.getString(R.string.select_photo_to_swap), 0).show();
                if (curretnView.imageSelected) {
                    curretnView.setImageSelected(false);
                    frameDetailActivity.hideLoadingDialog();
                }
                frameDetailActivity.isSwapMode = true;
                frameDetailActivity.selectedImageView = curretnView;
                ((CollageLayout) popup.target.collageView).invalidate();
            } else if (actionType == 3) {
                // The vertical flip is built from the current matrix, so it stacks on any scale,
                // rotation or earlier flip already applied to the cell.
                FrameActionListener frameActionListener = ((CollageLayout) popup.target.collageView).quickActionListener;
                FrameImageView currentImageView = (FrameImageView) CollageLayout.quickMenu.anchorView;
                FrameDetailActivity frameDetailActivity = (FrameDetailActivity) frameActionListener;
                frameDetailActivity.currentImageView = currentImageView;
                // The pivot is the view centre, computed with integer division before the cast; a
                // width of 301 gives a pivot x of 150.0.
                currentImageView.getImageMatrix().postScale(1.0f, -1.0f, (float) (frameDetailActivity.currentImageView.getWidth() / 2), (float) (frameDetailActivity.currentImageView.getHeight() / 2));
                // The changed matrix is written back with setMatrix so the cell keeps the flipped
                // transform, not only the image drawn from getImageMatrix.
                currentImageView.setMatrix(currentImageView.getImageMatrix());
                currentImageView.invalidate();
                float[] fArr = new float[9];
                // Entries 0 and 1 of the 3x3 matrix are the x scale and x skew, and atan2 of them
                // gives the rotation the cell now reports. For an unrotated image a vertical flip
                // leaves them at 1 and 0, so the angle stays 0.
                currentImageView.getImageMatrix().getValues(fArr);
                // radians to degrees
                currentImageView.setAngleOfRotation(Math.round(Math.atan2((double) fArr[1], (double) fArr[0]) * 57.29577951308232));
            } else if (actionType == 4) {
                // Same steps as branch 3, mirrored on the x axis. For an unrotated image the x
                // scale becomes -1 with 0 skew, atan2(0, -1) is pi, and the stored angle becomes
                // 180.
                FrameActionListener frameActionListener = ((CollageLayout) popup.target.collageView).quickActionListener;
                FrameImageView currentImageView = (FrameImageView) CollageLayout.quickMenu.anchorView;
                FrameDetailActivity frameDetailActivity = (FrameDetailActivity) frameActionListener;
                frameDetailActivity.currentImageView = currentImageView;
                currentImageView.getImageMatrix().postScale(-1.0f, 1.0f, (float) (frameDetailActivity.currentImageView.getWidth() / 2), (float) (frameDetailActivity.currentImageView.getHeight() / 2));
                currentImageView.setMatrix(currentImageView.getImageMatrix());
                currentImageView.invalidate();
                float[] fArr = new float[9];
                currentImageView.getImageMatrix().getValues(fArr);
                // radians to degrees
                currentImageView.setAngleOfRotation(Math.round(Math.atan2((double) fArr[1], (double) fArr[0]) * 57.29577951308232));
            } else if (actionType == 2) {
                FrameActionListener frameActionListener = ((CollageLayout) popup.target.collageView).quickActionListener;
                FrameImageView currentImageView = (FrameImageView) CollageLayout.quickMenu.anchorView;
                FrameDetailActivity frameDetailActivity = (FrameDetailActivity) frameActionListener;
                // Opens the rotate panel: viewState becomes 12, and frameRelative's bottom is tied
                // to the top of rotateLyt so the frame sits above the panel.
                frameDetailActivity.viewState = 12;
                frameDetailActivity.rotateLyt.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) frameDetailActivity.frameRelative.getLayoutParams();
                layoutParams.bottomToTop = frameDetailActivity.rotateLyt.getId();
                frameDetailActivity.frameRelative.setLayoutParams(layoutParams);
                (BaseTemplateDetailActivity.selectedImagePaths.size() == 1 ? frameDetailActivity.singleFrameLyt : frameDetailActivity.bottomLayout).setVisibility(View.GONE);
                if (frameDetailActivity.ratioLayoutSingle.getVisibility() == View.VISIBLE) {
                    frameDetailActivity.ratioLayoutSingle.setVisibility(View.GONE);
                }
                if (frameDetailActivity.backgroundLayoutSingle.getVisibility() == View.VISIBLE) {
                    frameDetailActivity.backgroundLayoutSingle.setVisibility(View.GONE);
                }
                frameDetailActivity.recyclerViewLayouts.setVisibility(View.GONE);
                frameDetailActivity.hideLoadingDialog();
                frameDetailActivity.recyclerViewLayouts.setVisibility(View.GONE);
                // The state to return to is stored in previousViewState using the same 14/13/1
                // rule as branch 7, while viewState stays 12.
                if (BaseTemplateDetailActivity.selectedImagePaths.size() == 1) {
                    if (frameDetailActivity.fitTextView.getText().toString().equals(frameDetailActivity.getString(R.string.fit))) {
                        frameDetailActivity.previousViewState = 14;
                    } else {
                        frameDetailActivity.previousViewState = 13;
                    }
                } else {
                    frameDetailActivity.previousViewState = 1;
                }
                frameDetailActivity.toolbarLyt.setVisibility(View.GONE);
                // Clearing currentSticker and hiding the controls ensures no text sticker stays
                // selected while the rotate panel is open.
                TextStickerView frameTextSticker = frameDetailActivity.textStickerView;
                frameTextSticker.currentSticker = null;
                frameTextSticker.invalidate();
                frameDetailActivity.textStickerView.setControlsVisible(false);
                frameDetailActivity.pendingImageView.setImageSelected(true);
                if (frameDetailActivity.singleFrameRatioBgLyt.getVisibility() == View.VISIBLE) {
                    frameDetailActivity.singleFrameRatioBgLyt.setVisibility(View.GONE);
                }
                // A new ImageTransformListener bound to this activity is given to the rotate
                // adapter each time the panel opens.
                frameDetailActivity.rotateAdapter.listener = new ImageTransformListener(frameDetailActivity);
            } else if (actionType == 5) {
                // Crop: the cell's path is looked up first, because the crop screen is addressed
                // by position.
                FrameActionListener frameActionListener = ((CollageLayout) popup.target.collageView).quickActionListener;
                FrameImageView currentImageView = (FrameImageView) CollageLayout.quickMenu.anchorView;
                FrameDetailActivity frameDetailActivity = (FrameDetailActivity) frameActionListener;
                frameDetailActivity.currentImageView = currentImageView;
                // The first cached view with the same image path gives cropPosition, its index
                // among cachedItemViews, and editPosition, the path's index in selectedImagePaths
                // or -1 if absent. If nothing matches, both keep their previous values.
                while (i < CollageLayout.cachedItemViews.size()) {
                    if (((FrameImageView) CollageLayout.cachedItemViews.get(i)).getPhotoItem().imagePath.equals(currentImageView.getPhotoItem().imagePath)) {
                        frameDetailActivity.cropPosition = i;
                        frameDetailActivity.editPosition = BaseTemplateDetailActivity.selectedImagePaths.indexOf(currentImageView.getPhotoItem().imagePath);
                        break;
                    }
                    i++;
                }
                // isCropped is reset before the crop screen opens, so any earlier crop result is
                // not taken as coming from this one.
                CropImage.isCropped = false;
                // The crop screen only opens when the cell has a loaded image and a non-empty
                // path; otherwise the tap changes only the fields set above.
                if (frameDetailActivity.currentImageView.getImage() != null && frameDetailActivity.currentImageView.getPhotoItem().imagePath != null && !frameDetailActivity.currentImageView.getPhotoItem().imagePath.isEmpty()) {
                    frameDetailActivity.openCropActivity(currentImageView.getPhotoItem().imagePath);
                }
            } else if (actionType == 9) {
                ((FrameDetailActivity) ((CollageLayout) popup.target.collageView).quickActionListener).restoreBottomBar();
            } else if (actionType == 8) {
                // Deletes the tapped photo from the collage, then rebuilds the templates and the
                // photo picker's selection around the photos that remain.
                FrameActionListener frameActionListener = ((CollageLayout) popup.target.collageView).quickActionListener;
                FrameImageView currentImageView = (FrameImageView) CollageLayout.quickMenu.anchorView;
                FrameDetailActivity frameDetailActivity = (FrameDetailActivity) frameActionListener;
                frameDetailActivity.currentImageView = currentImageView;
                frameDetailActivity.hideLoadingDialog();
                frameDetailActivity.currentImageView.setImageSelected(false);
                frameDetailActivity.currentImageView.invalidate();
                // The index found in selectedImagePaths is also used to read originalImagePaths,
                // which is why the two lists must stay aligned.
                frameDetailActivity.replaceIndex = BaseTemplateDetailActivity.selectedImagePaths.indexOf(currentImageView.getPhotoItem().imagePath);
                String path = (String) BaseTemplateDetailActivity.originalImagePaths.get(frameDetailActivity.replaceIndex);
                // The id map entry for this index is cleared before the index itself goes away.
                FrameDetailActivity.indexToIdMap.put(frameDetailActivity.replaceIndex, null);
                FrameDetailActivity.indexToIdMap.remove(Integer.valueOf(frameDetailActivity.replaceIndex));
                // When an edited copy exists for the original path, its map entry is dropped and
                // the matching file in cropCacheDir is deleted. The file name is the text after
                // the last char 47 of the edited path.
                if (FrameDetailActivity.editedPathMap.containsKey(path)) {
                    String imagePath = (String) FrameDetailActivity.editedPathMap.get(BaseTemplateDetailActivity.originalImagePaths.get(frameDetailActivity.replaceIndex));
                    String cropImageName = imagePath.substring(imagePath.lastIndexOf(47) + 1);
                    FrameDetailActivity.editedPathMap.remove(path);
                    File cropCacheFile = new File(frameDetailActivity.cropCacheDir);
                    // The folder is created if it is missing; list can still return null, which
                    // the check below handles.
                    if (!cropCacheFile.exists()) {
                        cropCacheFile.mkdirs();
                    }
                    String[] imageFiles = cropCacheFile.list(new ImageFileFilter(9));
                    if (imageFiles != null && imageFiles.length > 0) {
                        int length = imageFiles.length;
                        int fileIndex = 0;
                        while (fileIndex < length) {
                            String fileName = imageFiles[fileIndex];
                            // Only the first file whose name matches is deleted, and the search
                            // stops there.
                            if (cropImageName.equals(fileName)) {
                                File file = new File(frameDetailActivity.cropCacheDir + "/" + fileName);
                                if (file.exists()) {
                                    file.delete();
                                }
                                break;
                            }
                            fileIndex++;
                        }
                    }
                }
                // The same index is removed from both lists to keep them aligned. removedFromPath
                // is read just before its removal, because it is needed later to find the picker's
                // entry.
                BaseTemplateDetailActivity.selectedImagePaths.remove(frameDetailActivity.replaceIndex);
                String removedFromPath = (String) BaseTemplateDetailActivity.originalImagePaths.get(frameDetailActivity.replaceIndex);
                BaseTemplateDetailActivity.originalImagePaths.remove(frameDetailActivity.replaceIndex);
                ConstraintLayout.LayoutParams layoutParams;
                // When the removal leaves exactly one photo, the multi-image panels are hidden and
                // the single-image layout is shown.
                if (BaseTemplateDetailActivity.selectedImagePaths.size() == 1) {
                    frameDetailActivity.singleFrameLyt.setVisibility(View.VISIBLE);
                    frameDetailActivity.isFirstLaunch = true;
                    frameDetailActivity.bottomLayout.setVisibility(View.GONE);
                    frameDetailActivity.layoutDesignLyt.setVisibility(View.GONE);
                    frameDetailActivity.toolbarLyt.setVisibility(View.VISIBLE);
                    frameDetailActivity.templateLayout.setVisibility(View.GONE);
                    frameDetailActivity.borderRelative.setVisibility(View.GONE);
                    frameDetailActivity.ratioLayout.setVisibility(View.GONE);
                    frameDetailActivity.viewLayout.setVisibility(View.GONE);
                    frameDetailActivity.viewBorder.setVisibility(View.GONE);
                    frameDetailActivity.viewBackground.setVisibility(View.GONE);
                    frameDetailActivity.tickMarkView.setVisibility(View.GONE);
                    frameDetailActivity.viewRatio.setVisibility(View.GONE);
                    frameDetailActivity.recyclerViewLayouts.setVisibility(View.GONE);
                    frameDetailActivity.recycleViewSubLayout.setVisibility(View.GONE);
                    frameDetailActivity.rotateLyt.setVisibility(View.GONE);
                    frameDetailActivity.blurLayout.setVisibility(View.GONE);
                    // In fit mode the remaining photo is shown through originalImageView, the
                    // collage container is hidden, and the frame is tied above singleFrameLyt.
                    // Otherwise blur is turned on, the ratio/background bar is enabled, and the
                    // frame is tied above that bar.
                    if (frameDetailActivity.fitTextView.getText().toString().equals(frameDetailActivity.getString(R.string.fit))) {
                        frameDetailActivity.originalImageView.setImageBitmap(frameDetailActivity.loadRotatedBitmap((String) BaseTemplateDetailActivity.selectedImagePaths.get(0)));
                        frameDetailActivity.originalImageView.setVisibility(View.VISIBLE);
                        frameDetailActivity.containerLayout.setVisibility(View.INVISIBLE);
                        layoutParams = (ConstraintLayout.LayoutParams) frameDetailActivity.frameRelative.getLayoutParams();
                        layoutParams.bottomToTop = frameDetailActivity.singleFrameLyt.getId();
                        frameDetailActivity.frameRelative.setLayoutParams(layoutParams);
                    } else {
                        frameDetailActivity.isBlurEnabled = true;
                        frameDetailActivity.singleFrameRatioBgLyt.setVisibility(View.VISIBLE);
                        frameDetailActivity.ratioButtonSingle.setClickable(true);
                        frameDetailActivity.backgroundButtonSingle.setClickable(true);
                        layoutParams = (ConstraintLayout.LayoutParams) frameDetailActivity.frameRelative.getLayoutParams();
                        layoutParams.bottomToTop = frameDetailActivity.singleFrameRatioBgLyt.getId();
                        frameDetailActivity.frameRelative.setLayoutParams(layoutParams);
                    }
                }
                // After reloading, the first template becomes the selected one, and its cells are
                // filled in order with the remaining paths.
                frameDetailActivity.loadTemplates();
                frameDetailActivity.selectedTemplate = (TemplateItem) BaseTemplateDetailActivity.templateItems.get(0);
                frameDetailActivity.selectedTemplate.selected = true;
                if (BaseTemplateDetailActivity.selectedImagePaths != null) {
                    // The smaller of the two counts bounds the loop so neither list is overrun; 2
                    // paths and 3 cells fill cells 0 and 1 and leave cell 2 unchanged.
                    int min = Math.min(BaseTemplateDetailActivity.selectedImagePaths.size(), frameDetailActivity.selectedTemplate.cells.size());
                    int cellIndex = 0;
                    while (cellIndex < min) {
                        ((CollageCell) frameDetailActivity.selectedTemplate.cells.get(cellIndex)).imagePath = (String) BaseTemplateDetailActivity.selectedImagePaths.get(cellIndex);
                        cellIndex++;
                    }
                }
                // The old adapter is refreshed, then replaced by a new one on a fresh horizontal
                // layout manager before the selected template is applied.
                frameDetailActivity.templateAdapter.refresh();
                frameDetailActivity.templateAdapter = new TemplateAdapter(BaseTemplateDetailActivity.templateItems, frameDetailActivity, frameDetailActivity.getApplicationContext());
                frameDetailActivity.templateView.setHasFixedSize(true);
                frameDetailActivity.templateView.setLayoutManager(new LinearLayoutManager(frameDetailActivity, 0, false));
                frameDetailActivity.templateView.setAdapter(frameDetailActivity.templateAdapter);
                frameDetailActivity.applyTemplate(frameDetailActivity.selectedTemplate);
                // The picker activity's static instance, if any, still holds the removed photo in
                // its selection, so its entry is located by removedFromPath.
                PhotoChooserHandle photoChooserHandle = NeonPhotoChooserActivity.instance;
                if (photoChooserHandle != null) {
                    NeonPhotoChooserActivity netPhotoPickerActivity = (NeonPhotoChooserActivity) photoChooserHandle;
                    boolean found = false;
                    int removeIndex = 0;
                    while (removeIndex < netPhotoPickerActivity.model.selectedItems.size()) {
                        if (((PathItemPair) netPhotoPickerActivity.model.selectedItems.get(removeIndex)).path.equals(removedFromPath)) {
                            found = true;
                            break;
                        }
                        removeIndex++;
                    }
                    if (found) {
                        ArrayList selectedItems = netPhotoPickerActivity.model.selectedItems;
                        IndexedLabel photoItem = ((PathItemPair) selectedItems.get(removeIndex)).photoItem;
                        int count = photoItem.count;
                        // The photo's count goes down by one but never below 0; a count of 0 stays
                        // 0.
                        if (count > 0) {
                            count--;
                        } else {
                            count = 0;
                        }
                        photoItem.count = count;
                        selectedItems.remove(removeIndex);
                        netPhotoPickerActivity.model.refresh();
                        // The adapter is told about the removed row and the rows after it. With 3
                        // selected items and index 1 removed, this gives notifyItemRemoved(1),
                        // notifyItemRangeChanged(1, 2) and the label "(2)".
                        netPhotoPickerActivity.adapter.notifyItemRemoved(removeIndex);
                        netPhotoPickerActivity.adapter.notifyItemRangeChanged(removeIndex, netPhotoPickerActivity.model.selectedItems.size());
                        netPhotoPickerActivity.selectCount.setText("(" + netPhotoPickerActivity.model.selectedItems.size() + ")");
                    }
                }
                // The final state uses the same 14/13/1 rule. In the non-fit single case the
                // ratio/background bar is also shown, and both single-image paths return before
                // bottomLayout is touched.
                if (BaseTemplateDetailActivity.selectedImagePaths.size() == 1) {
                    frameDetailActivity.singleFrameLyt.setVisibility(View.VISIBLE);
                    if (frameDetailActivity.fitTextView.getText().toString().equals(frameDetailActivity.getString(R.string.fit))) {
                        frameDetailActivity.viewState = 14;
                        return;
                    }
                    frameDetailActivity.viewState = 13;
                    frameDetailActivity.singleFrameRatioBgLyt.setVisibility(View.VISIBLE);
                    frameDetailActivity.ratioButtonSingle.setClickable(true);
                    frameDetailActivity.backgroundButtonSingle.setClickable(true);
                    return;
                }
                frameDetailActivity.viewState = 1;
                frameDetailActivity.bottomLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
