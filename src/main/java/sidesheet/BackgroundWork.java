/*
 * Bundles four unrelated callbacks behind one object that carries a target, an int value and a
 * kind. As a Transformer it either renders a filtered copy of a photo frame's source bitmap (kind
 * 3) or rebuilds a frame detail screen's filtered images, template cell paths and filter cache
 * (any other kind). As a ResultSupplier it removes a batch from a store and returns that batch's
 * documents re-read. As a ViewAction it sets a side sheet's state, and as a Continuation it turns
 * a token task into the token, asking again if the token counter has moved on. Each role casts
 * target to its own type, so an object built for one role works only in that role.
 */
package sidesheet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;


import auth.TokenResult;

import collage.view.CollageCell;
import collage.view.CollageLayout;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.velradex.neonbackgroundchanger.drip.activities.PhotoFrameActivity;
import com.velradex.neonbackgroundchanger.drip.collageFrames.TemplateItem;
import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

import app.imaging.PhotoUtils;

import credentials.CredentialsProvider;

import files.ImageFileFilter;

import app.frame.FrameImageView;

import gpu.PixelBuffer;

import func.Transformer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import local.BatchStore;
import local.DocumentView;

import logging.Logger;

import model.Batch;

import app.stickers.StickerResources;

import store.ResultSupplier;

import util.Checks;

import view.ViewAction;

/** Shared implementation of several callbacks; {@code kind} selects what {@link #apply} does. */
public final class BackgroundWork implements ViewAction, Continuation, ResultSupplier, Transformer {
    /**
     * Chooses the apply branch: 3 renders a photo frame, any other value refreshes a frame detail
     * screen; get, perform and then ignore it.
     */
    public final int kind;
    /**
     * Receiver that each callback casts to its own type: PhotoFrameActivity or
     * FrameDetailActivity, BatchStore, SideSheetBehavior or CredentialsProvider.
     */
    public final Object target;
    /**
     * Filter number for apply, batch number for get, sheet state for perform, and the token
     * counter seen when the request started for then.
     */
    public final int value;

    public BackgroundWork(Object workTarget, int workValue, int workKind) {
        this.kind = workKind;
        this.target = workTarget;
        this.value = workValue;
    }

    @Override
    public final Object apply(Object input) {
        int selectedKind = this.kind;
        int filterValue = this.value;
        Object owner = this.target;
        switch (selectedKind) {
            case 3:
                PhotoFrameActivity photoFrameActivity = (PhotoFrameActivity) owner;
                String str = (String) input;
                int i3 = PhotoFrameActivity.DEFAULT_ZERO;
                Bitmap bitmap;
                try {
                    // Sizes the render buffer to the source bitmap's width and height.
                    PixelBuffer renderer = new PixelBuffer(photoFrameActivity.sourceBitmap.getWidth(), photoFrameActivity.sourceBitmap.getHeight());
                    renderer.setRenderer(photoFrameActivity.frameRepository);
                    // The filter is set before setImage and drawFrame so that the frame drawn uses
                    // the filter chosen by value.
                    photoFrameActivity.frameRepository.filter = StickerResources.createFilter(filterValue);
                    photoFrameActivity.frameRepository.setImage(photoFrameActivity.sourceBitmap);
                    renderer.drawFrame();
                    bitmap = renderer.getBitmap();
                    renderer.destroy();
                    photoFrameActivity.frameRepository.release();
                } catch (Exception e) {
                    // Any exception in these steps is printed and gives a null result, so callers
                    // of kind 3 must handle a null bitmap.
                    e.printStackTrace();
                    bitmap = null;
                }
                return bitmap;
            default:
                FrameDetailActivity frameDetailActivity = (FrameDetailActivity) owner;
                String str2 = (String) input;
                ArrayList pendingPhotos = frameDetailActivity.pendingPhotos;
                try {
                    // pendingPhotos is rebuilt in the order of originalImagePaths: the edited file
                    // when editedPathMap has one for that path, else the original loaded through
                    // PhotoUtils.
                    pendingPhotos.clear();
                    for (int pathIndex = 0; pathIndex < BaseTemplateDetailActivity.originalImagePaths.size(); pathIndex++) {
                        String originalPath = (String) BaseTemplateDetailActivity.originalImagePaths.get(pathIndex);
                        pendingPhotos.add(FrameDetailActivity.editedPathMap.get(originalPath) != null ? BitmapFactory.decodeFile((String) FrameDetailActivity.editedPathMap.get(originalPath)) : PhotoUtils.loadBitmap(originalPath));
                    }
                    // Pairs view viewIndex with the photo at the same position, so pendingPhotos
                    // needs at least as many entries as cachedItemViews; a shorter list throws
                    // inside get and lands in the catch below.
                    for (int viewIndex = 0; viewIndex < CollageLayout.cachedItemViews.size(); viewIndex++) {
                        // The filter works on a mutable copy, so the pending photo itself stays
                        // unfiltered.
                        frameDetailActivity.baseBitmap = ((Bitmap) pendingPhotos.get(viewIndex)).copy(((Bitmap) pendingPhotos.get(viewIndex)).getConfig(), true);
                        // filterValue 0 means no filter; otherwise the filter index is one lower,
                        // so a value of 3 applies filter 2.
                        if (filterValue > 0) {
                            frameDetailActivity.baseBitmap = frameDetailActivity.applyFilterBitmap(frameDetailActivity.baseBitmap, filterValue - 1);
                        }
                        Bitmap currentBitmap = frameDetailActivity.baseBitmap;
                        frameDetailActivity.filteredBitmap = currentBitmap.copy(currentBitmap.getConfig(), true);
                        frameDetailActivity.saveFilteredBitmap(frameDetailActivity.filteredBitmap, viewIndex);
                        // Records each view's image path and, in indexToIdMap, the filter value
                        // used for that view index.
                        BaseTemplateDetailActivity.selectedImagePaths.add(((FrameImageView) CollageLayout.cachedItemViews.get(viewIndex)).getPhotoItem().imagePath);
                        FrameDetailActivity.indexToIdMap.put(viewIndex, filterValue);
                    }
                    // Cell cellIndex of every template takes selectedImagePaths[cellIndex], so all templates
                    // share one path order.
                    for (int templateIndex = 0; templateIndex < BaseTemplateDetailActivity.templateItems.size(); templateIndex++) {
                        ArrayList cells = ((TemplateItem) BaseTemplateDetailActivity.templateItems.get(templateIndex)).cells;
                        // Each template may have no more cells than selectedImagePaths has
                        // entries, since cell cellIndex reads the path at the same index.
                        for (int cellIndex = 0; cellIndex < cells.size(); cellIndex++) {
                            ((CollageCell) cells.get(cellIndex)).imagePath = (String) BaseTemplateDetailActivity.selectedImagePaths.get(cellIndex);
                        }
                    }
                    ArrayList existingFileNames = frameDetailActivity.selectedFileNames;
                    // selectedFileNames is created on first use and cleared otherwise, then
                    // refilled with the last segment of each selected path.
                    if (existingFileNames == null) {
                        frameDetailActivity.selectedFileNames = new ArrayList();
                    } else {
                        existingFileNames.clear();
                    }
                    for (int nameIndex = 0; nameIndex < BaseTemplateDetailActivity.selectedImagePaths.size(); nameIndex++) {
                        // 47 is the character code of '/', so "/a/b/c.jpg" gives "c.jpg"; a path
                        // with no '/' gives lastIndexOf -1 and so the whole string.
                        frameDetailActivity.selectedFileNames.add(((String) BaseTemplateDetailActivity.selectedImagePaths.get(nameIndex)).substring(((String) BaseTemplateDetailActivity.selectedImagePaths.get(nameIndex)).lastIndexOf(47) + 1));
                    }
                    File cacheDir = new File(frameDetailActivity.filterCacheDir);
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }
                    // Delete cached files that no longer belong to a selected image.
                    String[] cachedFileNames = cacheDir.list(new ImageFileFilter(7));
                    if (cachedFileNames != null && cachedFileNames.length > 0) {
                        int length = cachedFileNames.length;
                        // isSelected marks only the current name as selected and is reset after each kept
                        // file, so every name is judged on its own.
                        boolean isSelected = false;
                        for (int fileIndex = 0; fileIndex < length; fileIndex++) {
                            String fileName = cachedFileNames[fileIndex];
                            if (frameDetailActivity.selectedFileNames.contains(fileName)) {
                                isSelected = true;
                            }
                            if (!isSelected) {
                                // A cached name missing from selectedFileNames is deleted; with
                                // cached a.jpg and b.jpg and only a.jpg selected, b.jpg is
                                // removed.
                                File staleFile = new File(frameDetailActivity.filterCacheDir + "/" + fileName);
                                if (staleFile.exists()) {
                                    staleFile.delete();
                                }
                            } else {
                                isSelected = false;
                            }
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // Returns true whether the refresh finished or stopped at an exception.
                return true;
        }
    }

    @Override
    public final Object get() {
        BatchStore batchStore = (BatchStore) this.target;
        Batch batch = batchStore.batches.find(this.value);
        boolean batchExists = true;
        if (batch == null) {
            batchExists = false;
        }
        // Checks.require receives false when find returned null, and this check runs before
        // anything is removed.
        Checks.require(batchExists, "Attempt to reject nonexistent batch!");
        batchStore.batches.remove(batch);
        batchStore.batches.verify();
        batchStore.cache.removeBatch(this.value);
        DocumentView documentView = batchStore.documents;
        // The keys come from the batch object already in hand, so they stay available after the
        // batch is removed from the store.
        HashSet keys = batch.keys();
        // Documents for the batch's keys are fetched from source and pushed into the view, then
        // read back through the view to form the result.
        documentView.update(documentView.source.getAll(keys));
        return batchStore.documents.read(batch.keys());
    }

    @Override
    public final boolean perform(View view) {
        ((SideSheetBehavior) this.target).setState(this.value);
        return true;
    }

    @Override
    public final Object then(Task task) {
        CredentialsProvider provider = (CredentialsProvider) this.target;
        int requestedCounter = this.value;
        // The counter comparison and the choice of result are made while holding the provider's
        // monitor.
        synchronized (provider) {
            // The token changed while this request was running, so ask again.
            if (requestedCounter != provider.tokenCounter) {
                Logger.log("FirebaseAuthCredentialsProvider", "getToken aborted due to token change");
                // The new request's result is returned in place of the stale one, so the caller
                // receives the retried token.
                return provider.requestToken();
            }
            // On success the TokenResult's token is wrapped in a completed task; on failure the
            // task's own exception is passed on.
            if (task.isSuccessful()) {
                return Tasks.forResult(((TokenResult) task.getResult()).token);
            }
            return Tasks.forException(task.getException());
        }
    }
}
