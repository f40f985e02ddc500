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
    public final int kind;
    public final Object target;
    public final int value;

    public BackgroundWork(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.value = i;
    }

    /**
     * Kind 3 renders one frame bitmap. Any other kind rebuilds the filtered collage images and
     * returns true.
     */
    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        int i2 = this.value;
        Object obj2 = this.target;
        switch (i) {
            case 3:
                PhotoFrameActivity photoFrameActivity = (PhotoFrameActivity) obj2;
                String str = (String) obj;
                int i3 = PhotoFrameActivity.DEFAULT_ZERO;
                Bitmap bitmap;
                try {
                    // Sized from sourceBitmap. A null sourceBitmap ends in the catch and returns
                    // null.
                    PixelBuffer renderer = new PixelBuffer(photoFrameActivity.sourceBitmap.getWidth(), photoFrameActivity.sourceBitmap.getHeight());
                    renderer.setRenderer(photoFrameActivity.frameRepository);
                    photoFrameActivity.frameRepository.filter = StickerResources.createFilter(i2);
                    photoFrameActivity.frameRepository.setImage(photoFrameActivity.sourceBitmap);
                    renderer.drawFrame();
                    bitmap = renderer.getBitmap();
                    renderer.destroy();
                    // Cleared only on success. An exception skips this and returns null.
                    photoFrameActivity.frameRepository.release();
                } catch (Exception e) {
                    e.printStackTrace();
                    bitmap = null;
                }
                return bitmap;
            default:
                FrameDetailActivity frameDetailActivity = (FrameDetailActivity) obj2;
                String str2 = (String) obj;
                // pendingPhotos is refilled from scratch each run, with one bitmap per original
                // path, in order.
                ArrayList arrayList = frameDetailActivity.pendingPhotos;
                try {
                    arrayList.clear();
                    for (int i4 = 0; i4 < BaseTemplateDetailActivity.originalImagePaths.size(); i4++) {
                        String str3 = (String) BaseTemplateDetailActivity.originalImagePaths.get(i4);
                        // A mapped edited file replaces the original path.
                        arrayList.add(FrameDetailActivity.editedPathMap.get(str3) != null ? BitmapFactory.decodeFile((String) FrameDetailActivity.editedPathMap.get(str3)) : PhotoUtils.loadBitmap(str3));
                    }
                    // Reads pendingPhotos by view index, so it needs at least as many photos as
                    // cached views. A shortfall or a null decode throws and is swallowed below.
                    for (int i5 = 0; i5 < CollageLayout.cachedItemViews.size(); i5++) {
                        // Works on a mutable copy, so the bitmap in pendingPhotos stays as
                        // decoded.
                        frameDetailActivity.baseBitmap = ((Bitmap) arrayList.get(i5)).copy(((Bitmap) arrayList.get(i5)).getConfig(), true);
                        // Value 0 means no filter, and the filter index is value - 1: value 3
                        // applies filter 2.
                        if (i2 > 0) {
                            frameDetailActivity.baseBitmap = frameDetailActivity.applyFilterBitmap(frameDetailActivity.baseBitmap, i2 - 1);
                        }
                        Bitmap bitmap2 = frameDetailActivity.baseBitmap;
                        frameDetailActivity.filteredBitmap = bitmap2.copy(bitmap2.getConfig(), true);
                        frameDetailActivity.saveFilteredBitmap(frameDetailActivity.filteredBitmap, i5);
                        // Appends to selectedImagePaths without clearing it first.
                        BaseTemplateDetailActivity.selectedImagePaths.add(((FrameImageView) CollageLayout.cachedItemViews.get(i5)).getPhotoItem().imagePath);
                        // Every cell index maps to the same value.
                        FrameDetailActivity.indexToIdMap.put(i5, i2);
                    }
                    // Cell i7 of every template takes selectedImagePaths[i7], so all templates
                    // share one path order.
                    for (int i6 = 0; i6 < BaseTemplateDetailActivity.templateItems.size(); i6++) {
                        ArrayList arrayList2 = ((TemplateItem) BaseTemplateDetailActivity.templateItems.get(i6)).cells;
                        for (int i7 = 0; i7 < arrayList2.size(); i7++) {
                            ((CollageCell) arrayList2.get(i7)).imagePath = (String) BaseTemplateDetailActivity.selectedImagePaths.get(i7);
                        }
                    }
                    ArrayList arrayList3 = frameDetailActivity.selectedFileNames;
                    // Created on the first run and cleared on later runs.
                    if (arrayList3 == null) {
                        frameDetailActivity.selectedFileNames = new ArrayList();
                    } else {
                        arrayList3.clear();
                    }
                    for (int i8 = 0; i8 < BaseTemplateDetailActivity.selectedImagePaths.size(); i8++) {
                        // Keeps the name after the last '/'. With no slash, lastIndexOf gives -1
                        // and the whole path is kept.
                        frameDetailActivity.selectedFileNames.add(((String) BaseTemplateDetailActivity.selectedImagePaths.get(i8)).substring(((String) BaseTemplateDetailActivity.selectedImagePaths.get(i8)).lastIndexOf(47) + 1));
                    }
                    File file = new File(frameDetailActivity.filterCacheDir);
                    // If mkdirs fails, list returns null and cleanup is skipped.
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // Delete cached files that no longer belong to a selected image.
                    String[] strArrList = file.list(new ImageFileFilter(7));
                    if (strArrList != null && strArrList.length > 0) {
                        int length = strArrList.length;
                        // z marks only the current name as selected and is reset after each kept
                        // file, so every name is judged on its own.
                        boolean z = false;
                        for (int i9 = 0; i9 < length; i9++) {
                            String str4 = strArrList[i9];
                            if (frameDetailActivity.selectedFileNames.contains(str4)) {
                                z = true;
                            }
                            if (!z) {
                                File file2 = new File(frameDetailActivity.filterCacheDir + "/" + str4);
                                if (file2.exists()) {
                                    file2.delete();
                                }
                            } else {
                                z = false;
                            }
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // Returns true even when the work above failed.
                return true;
        }
    }

    /**
     * Rejects batch value: removes it, verifies the set, drops it from the cache, then reloads and
     * returns the documents for its keys.
     */
    @Override
    public final Object get() {
        BatchStore batchStore = (BatchStore) this.target;
        Batch batch = batchStore.batches.find(this.value);
        boolean z = true;
        if (batch == null) {
            z = false;
        }
        // require receives false when no batch has this id.
        Checks.require(z, "Attempt to reject nonexistent batch!");
        batchStore.batches.remove(batch);
        batchStore.batches.verify();
        batchStore.cache.removeBatch(this.value);
        DocumentView documentView = batchStore.documents;
        HashSet keys = batch.keys();
        // Reloads only the documents under the batch's keys.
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
        int i = this.value;
        // tokenCounter is read under the provider's lock.
        synchronized (provider) {
            // The token changed while this request was running, so ask again.
            if (i != provider.tokenCounter) {
                Logger.log("FirebaseAuthCredentialsProvider", "getToken aborted due to token change");
                return provider.requestToken();
            }
            if (task.isSuccessful()) {
                // Unwraps TokenResult to its token.
                return Tasks.forResult(((TokenResult) task.getResult()).token);
            }
            // The failure passes on with its original exception.
            return Tasks.forException(task.getException());
        }
    }
}
