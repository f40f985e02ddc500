/*
 * Dispatches many unrelated callbacks through one object. Each interface method switches on the
 * kind number given at construction and casts first and second to the objects that kind needs. The
 * branches install category lists for the drip, background and frame editors, scan an image folder
 * or load a rotated bitmap, and refresh cached frame parameters. Others prune a local cache by
 * LRU, apply an acknowledged write batch, delete or flag stored events, open the share screen
 * after an ad closes, show a native ad or a segmented foreground, and continue a task chain. The
 * three fields are final, so branches keep no state of their own. They change fields of the
 * activities and stores they are handed, plus a few static fields of other classes, and the
 * creator must pair kind with the callback method that will actually be invoked.
 */
package app.dispatch;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.f_2;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.melbera.effects.picture.editor.photoframes.params.InternalStorage;
import com.melbera.effects.picture.editor.photoframes.params.PhotoCategoryModel;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.activities.BlurBackground;
import com.velradex.neonbackgroundchanger.drip.activities.CreationShareActivity;
import com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.activities.MainActivity;
import com.velradex.neonbackgroundchanger.drip.activities.PhotoFrameActivity;
import com.velradex.neonbackgroundchanger.drip.activities.PortraitShareActivity;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;
import com.velradex.neonbackgroundchanger.drip.data.DataCategories;
import com.velradex.neonbackgroundchanger.drip.media.Media;
import com.velradex.neonbackgroundchanger.drip.neon.NeonBackgroundChangerActivity;
import com.velradex.neonbackgroundchanger.drip.photoPicker.activity.PickImageActivity;

import app.imaging.ImageFileUtils;

import strings.TextBuilder;

import gc.GcParams;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import app.ads.AdHolder;
import app.ads.DocumentStore;
import app.ads.GcResult;
import app.ads.LocalPersistence;
import app.ads.LruDelegate;
import app.ads.ProgressTimer;
import app.ads.SequenceVisitor;
import app.ads.TopSequences;
import app.ads.ViewCache;

import app.callbacks.ActivityCallback;
import app.callbacks.ActivityRefreshTask;
import app.callbacks.BackgroundChangerInitCallback;
import app.callbacks.DripSetupCallback;
import app.callbacks.PhotoFrameCallback;
import app.callbacks.PhotoFrameCallback2;
import app.callbacks.SaveMediaCallback;

import app.transport.TransportRuntime;

import neon.ui.adapters.CategoryCallback;
import neon.ui.adapters.FrameAdapter;
import neon.ui.adapters.SpecialImageAdapter;

import ads.callbacks.AdClosedListener;
import ads.callbacks.NativeAdLoadedHandler;

import analytics.AnalyticsTracker;

import transform.Transformer;

import org.json.JSONObject;

import guard.Task2;
import events.Observer;
import events.Event;
import supply.Callback;
import session.Session;
import calls.TaskResult;
import calls.Descriptor;
import registry.Registry;
import jobs.JobScheduler;
import app.storage.SQLiteEventStore;
import codes.PayloadCode;
import drawables.DrawableUtils;
import interpolation.FloatInterpolation;
import util.FlagUtils;
import mutation.WriteBatch;
import mutation.Mutation;
import mutation.MutationResult;
import model.DocumentKey;
import app.model.MutableDocument;
import model.SnapshotVersion;
import sorted.SortedDocumentMap;
import model.PhotoItem;

/**
 * Multi-purpose callback whose behaviour is selected by {@code kind}; {@code first} and
 * {@code second} hold the objects the selected behaviour works on.
 */
public final class MultiActionHandler implements Task2, Observer, Callback, Continuation, JobScheduler, CategoryCallback, AdClosedListener, NativeAdLoadedHandler, Transformer {
    /**
     * Selects the branch in every method except onEvent and onNativeAdLoaded, which ignore it. A
     * value not matched by a method's cases falls to that method's default branch, so, for
     * example, any kind other than 14 or 9 in onCategoriesReceived is treated as the frame case.
     */
    public final int kind;
    /**
     * The main object a branch works on, usually an activity, callback holder, store or runtime.
     * Each branch casts it to its own type with no instanceof check, so a kind paired with the
     * wrong object throws ClassCastException only when the callback runs.
     */
    public final Object first;
    /**
     * The second operand, for example a RecyclerView, Bitmap, Uri, Media, JSON string, id list or
     * map. It is cast per branch in the same way as first.
     */
    public final Object second;

    public MultiActionHandler(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Installs a category's items in a list once the category arrives: kind 14 for the drip
     * editor, kind 9 for the background editor, any other kind for the frame editor. Each branch
     * records the category index and name on the activity, derives a prefixed label, builds the
     * matching adapter and attaches a click handler to it.
     */
    @Override
    public final void onCategoriesReceived(DataCategories dataCategories) {
        switch (this.kind) {
            case 14:
                DripSetupCallback dripSetupCallback = (DripSetupCallback) this.first;
                RecyclerView recyclerView = (RecyclerView) this.second;
                // getClass() is called only for its effect of throwing NullPointerException when
                // the holder is null, before any activity field is touched.
                dripSetupCallback.getClass();
                dripSetupCallback.activity.categoryIndex = dataCategories.index;
                dripSetupCallback.activity.categoryFolder = dataCategories.name;
                // The label is "Drips_" plus the folder name, so a category named Neon gives
                // Drips_Neon. It is copied into dripBgData.name, which the kind 15 ad-closed
                // branch later sends to the share screen.
                dripSetupCallback.activity.categoryName = "Drips_" + dripSetupCallback.activity.categoryFolder;
                DripWithCategoryActivity dripWithCategoryActivity = dripSetupCallback.activity;
                dripWithCategoryActivity.dripBgData.name = dripWithCategoryActivity.categoryName;
                // The adapter gets the category index and the plain folder name. Its final flag is
                // true here, while the background branch passes false.
                SpecialImageAdapter dripAdapter = new SpecialImageAdapter(dripSetupCallback.activity.getApplicationContext(), dripSetupCallback.activity.categoryIndex, dripSetupCallback.activity.categoryFolder, true);
                // Orientation 0 is LinearLayoutManager.HORIZONTAL, and false keeps the items in
                // normal, non-reversed order.
                recyclerView.setLayoutManager(new LinearLayoutManager(dripSetupCallback.activity.getApplicationContext(), 0, false));
                recyclerView.setAdapter(dripAdapter);
                // The click listener is attached after setAdapter: an ActivityCallback built with
                // kind 3 over the same holder.
                dripAdapter.clickListener = new ActivityCallback(dripSetupCallback, 3);
                return;
            case 9:
                BackgroundChangerInitCallback backgroundChangerInitCallback = (BackgroundChangerInitCallback) this.first;
                RecyclerView recyclerView2 = (RecyclerView) this.second;
                backgroundChangerInitCallback.getClass();
                // Unlike the drip branch, categoryName keeps the plain name and categoryFolder
                // gets the prefix. Name Neon gives categoryFolder Background_Neon, and that
                // prefixed value is what bgData.name receives.
                backgroundChangerInitCallback.activity.selectedCategory = dataCategories.index;
                backgroundChangerInitCallback.activity.categoryName = dataCategories.name;
                backgroundChangerInitCallback.activity.categoryFolder = "Background_" + backgroundChangerInitCallback.activity.categoryName;
                BackgroundChangerWithCategoryActivity backgroundChangerWithCategoryActivity = backgroundChangerInitCallback.activity;
                backgroundChangerWithCategoryActivity.bgData.name = backgroundChangerWithCategoryActivity.categoryFolder;
                // The adapter receives the unprefixed categoryName and false for its final flag.
                SpecialImageAdapter backgroundAdapter = new SpecialImageAdapter(backgroundChangerInitCallback.activity.getApplicationContext(), backgroundChangerInitCallback.activity.selectedCategory, backgroundChangerInitCallback.activity.categoryName, false);
                recyclerView2.setLayoutManager(new LinearLayoutManager(backgroundChangerInitCallback.activity.getApplicationContext(), 0, false));
                recyclerView2.setAdapter(backgroundAdapter);
                // Clicks go to an AdHolder of kind 5 over the same init callback.
                backgroundAdapter.clickListener = new AdHolder(backgroundChangerInitCallback, 5);
                return;
            default:
                PhotoFrameCallback2 photoFrameCallback2 = (PhotoFrameCallback2) this.first;
                RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.second;
                photoFrameCallback2.getClass();
                // pendingPosition holds the index and selectedCategory the raw name. categoryName
                // then becomes "Frame_" plus that name and is stored on frameCategory, the object
                // the kind 19 ad-closed branch sends to the share screen.
                photoFrameCallback2.photoFrameActivity.pendingPosition = dataCategories.index;
                photoFrameCallback2.photoFrameActivity.selectedCategory = dataCategories.name;
                photoFrameCallback2.photoFrameActivity.categoryName = "Frame_" + photoFrameCallback2.photoFrameActivity.selectedCategory;
                photoFrameCallback2.photoFrameActivity.frameCategory.name = photoFrameCallback2.photoFrameActivity.categoryName;
                FrameAdapter frameAdapter = new FrameAdapter(photoFrameCallback2.photoFrameActivity.selectedCategory, photoFrameCallback2.photoFrameActivity.getApplicationContext(), photoFrameCallback2.photoFrameActivity.pendingPosition);
                // The layout manager comes from second rather than being built here, so the caller
                // decides its orientation. The list filled is the activity's own frameList, not a
                // view passed in.
                photoFrameCallback2.photoFrameActivity.frameList.setLayoutManager(layoutManager);
                photoFrameCallback2.photoFrameActivity.frameList.setItemAnimator(new DefaultItemAnimator());
                photoFrameCallback2.photoFrameActivity.frameList.setAdapter(frameAdapter);
                frameAdapter.clickListener = new PhotoFrameCallback(photoFrameCallback2, 3);
                return;
        }
    }

    /**
     * Work that returns a value. The default kind scans a folder for images, kind 16 refreshes the
     * cached frame parameter file from a JSON document, and kind 17 loads and orients the frame
     * editor's source bitmap.
     */
    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            default:
                PickImageActivity pickImageActivity = (PickImageActivity) this.first;
                String folderPath = (String) this.second;
                String pickInput = (String) obj;
                int pickMode = PickImageActivity.DEFAULT;
                pickImageActivity.getClass();
                try {
                    // A path that is not a directory, or whose listing is null or empty, adds
                    // nothing to the list.
                    File file = new File(folderPath);
                    if (file.isDirectory()) {
                        File[] listFiles = file.listFiles();
                        if (listFiles != null && listFiles.length > 0) {
                            // Only direct children are examined, with no recursion, and
                            // subdirectories are skipped. A file is kept only when it exists and
                            // isImageFile accepts it. Its absolute path fills both path arguments
                            // of the PhotoItem, and items are appended to photos without clearing
                            // the list first.
                            for (File child : listFiles) {
                                if (child.exists()) {
                                    boolean isImage = PickImageActivity.isImageFile(child);
                                    if (!child.isDirectory() && isImage) {
                                        pickImageActivity.photos.add(new PhotoItem(child.getName(), child.getAbsolutePath(), child.getAbsolutePath()));
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // An exception during the scan is printed, and photos added before it stay in
                    // the list.
                    e.printStackTrace();
                }
                // This branch returns an empty string whether or not any photo was found.
                return "";
            case 16:
                MainActivity mainActivity = (MainActivity) this.first;
                String json = (String) this.second;
                String mainInput = (String) obj;
                boolean sessionStarted = MainActivity.sessionStarted;
                mainActivity.getClass();
                try {
                    // The version last stored in preferences, or "1" when none was saved yet.
                    mainActivity.storedFramesUrl = mainActivity.versionPreferences.getString("version_number", "1");
                    // The "version" field of the JSON becomes storedBackgroundUrl. If parsing
                    // fails, the field keeps whatever value it held before.
                    if (json != null) {
                        try {
                            mainActivity.storedBackgroundUrl = new JSONObject(json).getString("version");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The whole JSON is also mapped to a PhotoCategoryModel. A null or malformed
                    // document throws here, and the outer catch then skips every write below.
                    PhotoCategoryModel photoCategoryModel = new ObjectMapper().readValue(json, PhotoCategoryModel.class);
                    // Same version: the parameter file is written only when it is missing, so an
                    // existing copy is kept. Different version: the new version is saved first,
                    // then the old file is deleted and rewritten. Example: stored 3 with JSON
                    // version 4 saves 4 and replaces the file, while stored 4 with JSON 4 leaves
                    // an existing file alone.
                    if (mainActivity.storedFramesUrl.equals(mainActivity.storedBackgroundUrl)) {
                        if (!mainActivity.photoFrameParamsFile.exists()) {
                            InternalStorage.writeObject(mainActivity.photoFrameParamsFile.getPath(), photoCategoryModel);
                        }
                    } else {
                        try {
                            SharedPreferences.Editor edit = mainActivity.versionPreferences.edit();
                            edit.putString("version_number", mainActivity.storedBackgroundUrl);
                            // apply() updates the in-memory preferences at once and writes them to
                            // disk in the background.
                            edit.apply();
                            if (mainActivity.photoFrameParamsFile.exists()) {
                                mainActivity.photoFrameParamsFile.delete();
                            }
                            InternalStorage.writeObject(mainActivity.photoFrameParamsFile.getPath(), photoCategoryModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            case 17:
                PhotoFrameActivity photoFrameActivity = (PhotoFrameActivity) this.first;
                Uri uri = (Uri) this.second;
                String frameInput = (String) obj;
                int frameDefault = PhotoFrameActivity.DEFAULT_ZERO;
                photoFrameActivity.getClass();
                String uriString = uri.toString();
                try {
                    // The first decode uses the current value of the static
                    // ImageFileUtils.maxDecodeSize.
                    photoFrameActivity.sourceBitmap = ImageFileUtils.loadBitmap(photoFrameActivity.getApplicationContext(), Uri.parse(uriString));
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    try {
                        // Retry with a smaller decode size, then restore the default
                        ImageFileUtils.maxDecodeSize = 400;
                        photoFrameActivity.sourceBitmap = ImageFileUtils.loadBitmap(photoFrameActivity.getApplicationContext(), Uri.parse(uriString));
                    } catch (OutOfMemoryError | Exception retryError) {
                        retryError.printStackTrace();
                    }
                    // The static value is shared by every caller of ImageFileUtils, and it is set
                    // back to 800 whether or not the smaller decode succeeded, so later decodes
                    // use 800 again.
                    ImageFileUtils.maxDecodeSize = 800;
                }
                // Rotation is applied only when a bitmap is present and only for the three
                // right-angle readings. A reading of 0, or any other value, leaves the bitmap as
                // decoded.
                if (photoFrameActivity.sourceBitmap != null) {
                    int rotation = ImageFileUtils.getRotation(photoFrameActivity.getApplicationContext(), Uri.parse(uriString));
                    if (rotation == 270 || rotation == 180 || rotation == 90) {
                        Matrix matrix = new Matrix();
                        matrix.setRotate(rotation);
                        try {
                            Bitmap bitmap = photoFrameActivity.sourceBitmap;
                            int width = bitmap.getWidth();
                            int height = photoFrameActivity.sourceBitmap.getHeight();
                            // For 90 and 270 degrees the matrix swaps width and height, so a
                            // 4000x3000 image rotated 90 becomes 3000x4000. The true flag turns on
                            // filtering.
                            photoFrameActivity.sourceBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                            return 0;
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            try {
                                Bitmap halfBitmap = photoFrameActivity.sourceBitmap;
                                // On OOM the same rotation is retried with a 0.5 scale applied
                                // after it, so the 4000x3000 example yields 1500x2000, a quarter
                                // of the pixels.
                                matrix.postScale(0.5f, 0.5f);
                                photoFrameActivity.sourceBitmap = Bitmap.createBitmap(halfBitmap, 0, 0, halfBitmap.getWidth(), halfBitmap.getHeight(), matrix, true);
                                return 0;
                            } catch (OutOfMemoryError halfError) {
                                halfError.printStackTrace();
                                // If even the half-size copy fails, sourceBitmap stays as decoded,
                                // unrotated.
                                return 0;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Every path of this branch returns the boxed integer 0.
                return 0;
        }
    }

    /**
     * Kind 4 runs one LRU garbage-collection pass over the local cache and returns a GcResult. Any
     * other kind applies an acknowledged write batch to the local documents and returns the
     * recomputed view of the batch's keys.
     */
    @Override
    public final Object execute() {
        switch (this.kind) {
            case 4:
                LocalPersistence localPersistence = (LocalPersistence) this.first;
                ProgressTimer progressTimer = (ProgressTimer) this.second;
                SparseArray targetMap = localPersistence.targetMap;
                GcParams gcParams = progressTimer.params;
                // A threshold of -1 turns collection off; the method then only logs and returns a
                // new GcResult.
                if (gcParams.sizeThreshold == -1) {
                    ImageFileUtils.log(1, "LruGarbageCollector", "Garbage collection skipped; disabled");
                } else {
                    LruDelegate lruDelegate = progressTimer.lruDelegate;
                    long byteSize = lruDelegate.getByteSize();
                    long threshold = gcParams.sizeThreshold;
                    // Collection runs only once the cache reaches the threshold. For example, a
                    // byte size of 90,000,000 under a threshold of 100,000,000 logs both numbers
                    // and returns.
                    if (byteSize < threshold) {
                        ImageFileUtils.log(1, "LruGarbageCollector", FloatInterpolation.describe("Garbage collection skipped; Cache size ", byteSize, " is lower than threshold ").append(threshold).toString());
                        return new GcResult();
                    }
                    long startMillis = System.currentTimeMillis();
                    // Collect 10% of the sequence numbers, at most 1000
                    int count = (int) (10 / 100.0F * lruDelegate.getSequenceCount());
                    Locale locale = Locale.ROOT;
                    // Example: 25,000 sequence numbers give 2,500, which is capped to 1,000. 5,000
                    // give 500, and fewer than 10 give 0.
                    if (count > 1000) {
                        ImageFileUtils.log(1, "LruGarbageCollector", "Capping sequence numbers to collect down to the maximum of 1000 from " + count);
                        count = 1000;
                    }
                    long countedMillis = System.currentTimeMillis();
                    long upperBound = -1;
                    // With count 0 no TopSequences is built and upperBound stays -1, which is the
                    // value both removal calls then receive.
                    if (count != 0) {
                        // Targets and documents are fed through one TopSequences of capacity
                        // count, with visitor flag 0 for targets and 1 for documents. The value at
                        // the head of its heap becomes the upper bound for removal.
                        TopSequences topSequences = new TopSequences(count);
                        lruDelegate.forEachTarget(new SequenceVisitor(topSequences, 0));
                        lruDelegate.forEachDocument(new SequenceVisitor(topSequences, 1));
                        upperBound = ((Long) topSequences.heap.peek()).longValue();
                    }
                    long selectedMillis = System.currentTimeMillis();
                    // Targets are removed before orphaned documents, and each step is timed with
                    // its own pair of clock readings.
                    int removeTargets = lruDelegate.removeTargets(upperBound, targetMap);
                    long targetsRemovedMillis = System.currentTimeMillis();
                    int removeOrphanedDocuments = lruDelegate.removeOrphanedDocuments(upperBound);
                    long endMillis = System.currentTimeMillis();
                    // The report is built in stages: count time, selection time, target removal,
                    // document removal and total, each a difference of the timestamps above.
                    // Locale.ROOT keeps the number formatting the same on every device.
                    StringBuilder summary = TextBuilder.create("LRU Garbage Collection:\n\tCounted targets in " + (countedMillis - startMillis) + "ms\n");
                    summary.append(String.format(locale, "\tDetermined least recently used %d sequence numbers in %dms\n", Integer.valueOf(count), Long.valueOf(selectedMillis - countedMillis)));
                    StringBuilder targetsSummary = TextBuilder.create(summary.toString());
                    targetsSummary.append(String.format(locale, "\tRemoved %d targets in %dms\n", Integer.valueOf(removeTargets), Long.valueOf(targetsRemovedMillis - selectedMillis)));
                    StringBuilder documentsSummary = TextBuilder.create(targetsSummary.toString());
                    documentsSummary.append(String.format(locale, "\tRemoved %d documents in %dms\n", Integer.valueOf(removeOrphanedDocuments), Long.valueOf(endMillis - targetsRemovedMillis)));
                    StringBuilder totalSummary = TextBuilder.create(documentsSummary.toString());
                    totalSummary.append(String.format(locale, "Total Duration: %dms", Long.valueOf(endMillis - startMillis)));
                    ImageFileUtils.log(1, "LruGarbageCollector", totalSummary.toString());
                    return new GcResult();
                }
                // Reached only through the disabled branch.
                return new GcResult();
            default:
                LocalPersistence localPersistence2 = (LocalPersistence) this.first;
                f_2 batchResult = (f_2) this.second;
                int maxBatches = LocalPersistence.maxBatches;
                localPersistence2.getClass();
                WriteBatch writeBatch = (WriteBatch) batchResult.b;
                // The batch is acknowledged in the mutation queue first, together with the
                // ByteString carried in batchResult.
                localPersistence2.mutationQueue.acknowledgeBatch(writeBatch, (com.google.protobuf.ByteString) batchResult.e);
                WriteBatch writeBatch2 = (WriteBatch) batchResult.b;
                // Each key the batch wrote is visited. The version map must hold an entry for
                // every one of them, or checkArgument is given a false condition with the message
                // below.
                for (DocumentKey documentKey : (HashSet<DocumentKey>) writeBatch2.getKeys()) {
                    DocumentStore documentStore = localPersistence2.documents;
                    MutableDocument document = documentStore.getDocument(documentKey);
                    SnapshotVersion snapshotVersion = (SnapshotVersion) ((SortedDocumentMap) batchResult.f_3).get(documentKey);
                    DrawableUtils.checkArgument(snapshotVersion != null, "docVersions should contain every doc in the write.");
                    // Mutations are applied only when the local copy is older than the
                    // acknowledged version. An equal or newer local document is left untouched.
                    if (document.version.compareTo(snapshotVersion) < 0) {
                        List mutations = writeBatch2.mutations;
                        int size = mutations.size();
                        List results = (List) batchResult.d;
                        // Results pair with mutations by index, so the two lists must have equal
                        // length. The two sizes are passed as the message's %d arguments.
                        boolean sizesMatch = results.size() == size;
                        Object[] formatArgs = new Object[2];
                        formatArgs[0] = Integer.valueOf(size);
                        formatArgs[1] = Integer.valueOf(results.size());
                        DrawableUtils.checkArgument(sizesMatch, "Mismatch between mutations length (%d) and results length (%d)", formatArgs);
                        for (int i = 0; i < size; i++) {
                            Mutation mutation = (Mutation) mutations.get(i);
                            // Only mutations aimed at this document's key change it, each with the
                            // result at the same index. A batch writing keys A, B, A applies
                            // results 0 and 2 to A.
                            if (mutation.documentKey.equals(document.key)) {
                                mutation.applyToDocument(document, (MutationResult) results.get(i));
                            }
                        }
                        // The document is written back with the version held in batchResult unless
                        // bit 1 of its state is set.
                        if (!FlagUtils.hasFlag(document.state, 1)) {
                            documentStore.updateDocument(document, (SnapshotVersion) batchResult.c);
                        }
                    }
                }
                // The batch leaves the queue only after every document has been handled. The queue
                // then commits, and the reference delegate is told the batch id.
                localPersistence2.mutationQueue.removeBatch(writeBatch2);
                localPersistence2.mutationQueue.commit();
                localPersistence2.referenceDelegate.onBatchRemoved(((WriteBatch) batchResult.b).batchId);
                ViewCache viewCache = localPersistence2.viewCache;
                HashSet changedKeys = new HashSet<>();
                // Keys whose result carries transform results are gathered, again matching result
                // i to mutation i, and only those documents are refreshed in the view cache.
                // Results with transforms at indexes 1 and 3 collect the keys of mutations 1 and
                // 3.
                for (int i = 0; i < ((List) batchResult.d).size(); i++) {
                    if (!((MutationResult) ((List) batchResult.d).get(i)).transformResults.isEmpty()) {
                        changedKeys.add(((Mutation) ((WriteBatch) batchResult.b).mutations.get(i)).documentKey);
                    }
                }
                viewCache.refresh(viewCache.queryIndex.getDocumentsFor(changedKeys));
                // The returned view covers every key of the batch, not just the transformed ones.
                return localPersistence2.viewCache.computeView(writeBatch.getKeys());
        }
    }

    /**
     * Forwards each event to first and then to second, in that order and regardless of kind. If
     * the first observer throws, the second never sees the event.
     */
    @Override
    public final void onEvent(Event event) {
        Observer firstObserver = (Observer) this.first;
        Observer secondObserver = (Observer) this.second;
        firstObserver.onEvent(event);
        secondObserver.onEvent(event);
    }

    /**
     * Kind 1 deletes stored events by id; any other kind records a failure count for each key.
     * Both branches return null.
     */
    @Override
    public final Object process() {
        switch (this.kind) {
            case 1:
                TransportRuntime transportRuntime = (TransportRuntime) this.first;
                Iterable eventIds = (Iterable) this.second;
                SQLiteEventStore eventStore = (SQLiteEventStore) transportRuntime.eventStore;
                eventStore.getClass();
                // An empty id list skips the statement, so no DELETE with an empty IN list is ever
                // built.
                if (eventIds.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in " + SQLiteEventStore.toInClause(eventIds);
                    // The IN clause text comes from toInClause, and compileWithIds compiles the
                    // statement with the same ids before it is executed.
                    SQLiteEventStore.compileWithIds(eventStore.getDatabase(), sql, eventIds).execute();
                }
                return null;
            default:
                TransportRuntime transportRuntime2 = (TransportRuntime) this.first;
                Map failures = (Map) this.second;
                transportRuntime2.getClass();
                // Each entry pairs a key string with an Integer count, and every entry is recorded
                // under the INVALID_PAYLOD code. A value that is not an Integer throws
                // ClassCastException partway through the loop.
                for (Map.Entry entry : (Set<Map.Entry>) failures.entrySet()) {
                    ((SQLiteEventStore) transportRuntime2.failureStore).recordFailure(((Integer) entry.getValue()).intValue(), PayloadCode.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    /**
     * Runs after an ad closes. Kinds 10, 15, 11, 20 and 19 open PortraitShareActivity for the
     * background, drip, blur, neon and frame editors. Any other kind returns the picked photos to
     * the caller of PickImageActivity.
     */
    @Override
    public final void onAdClosed() {
        switch (this.kind) {
            case 10:
                BackgroundChangerInitCallback backgroundChangerInitCallback = (BackgroundChangerInitCallback) this.first;
                Media media = (Media) this.second;
                BackgroundChangerWithCategoryActivity backgroundChangerWithCategoryActivity = backgroundChangerInitCallback.activity;
                try {
                    // The editor's category data is copied into the field the bundle then sends as
                    // user_object, alongside the saved Media as media_object.
                    backgroundChangerWithCategoryActivity.photoData = backgroundChangerWithCategoryActivity.bgData;
                    Intent intent = new Intent(backgroundChangerWithCategoryActivity.getApplicationContext(), (Class<?>) PortraitShareActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("media_object", media);
                    bundle.putParcelable("user_object", backgroundChangerWithCategoryActivity.photoData);
                    intent.putExtras(bundle);
                    backgroundChangerWithCategoryActivity.startActivity(intent);
                    // The new_save flag in the Save preferences is set only after startActivity
                    // returns. An exception before that point skips the flag and is only printed.
                    SharedPreferences.Editor edit = backgroundChangerWithCategoryActivity.getApplicationContext().getSharedPreferences("Save", 0).edit();
                    edit.putBoolean("new_save", true);
                    edit.apply();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 15:
                DripSetupCallback dripSetupCallback = (DripSetupCallback) this.first;
                Media media2 = (Media) this.second;
                DripWithCategoryActivity dripWithCategoryActivity = dripSetupCallback.activity;
                try {
                    // Same flow for the drip editor, with dripBgData as the user data.
                    dripWithCategoryActivity.photoData = dripWithCategoryActivity.dripBgData;
                    Intent intent2 = new Intent(dripWithCategoryActivity.getApplicationContext(), (Class<?>) PortraitShareActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putParcelable("media_object", media2);
                    bundle2.putParcelable("user_object", dripWithCategoryActivity.photoData);
                    intent2.putExtras(bundle2);
                    dripWithCategoryActivity.startActivity(intent2);
                    SharedPreferences.Editor edit2 = dripWithCategoryActivity.getApplicationContext().getSharedPreferences("Save", 0).edit();
                    edit2.putBoolean("new_save", true);
                    edit2.apply();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 11:
                BlurBackground blurBackground = (BlurBackground) this.first;
                Media media3 = (Media) this.second;
                int blurState = BlurBackground.defaultState;
                blurBackground.getClass();
                try {
                    // Blur editor: blurCategoryData becomes blurData, which the share screen
                    // receives.
                    blurBackground.blurData = blurBackground.blurCategoryData;
                    Intent intent3 = new Intent(blurBackground.getApplicationContext(), (Class<?>) PortraitShareActivity.class);
                    Bundle bundle3 = new Bundle();
                    bundle3.putParcelable("media_object", media3);
                    bundle3.putParcelable("user_object", blurBackground.blurData);
                    intent3.putExtras(bundle3);
                    blurBackground.startActivity(intent3);
                    SharedPreferences.Editor edit3 = blurBackground.getApplicationContext().getSharedPreferences("Save", 0).edit();
                    edit3.putBoolean("new_save", true);
                    edit3.apply();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 20:
                NeonBackgroundChangerActivity neonBackgroundChangerActivity = (NeonBackgroundChangerActivity) this.first;
                Media media4 = (Media) this.second;
                int neonTab = NeonBackgroundChangerActivity.DEFAULT_TAB;
                neonBackgroundChangerActivity.getClass();
                try {
                    // Neon editor: categoryData becomes currentCategory before it is bundled.
                    neonBackgroundChangerActivity.currentCategory = neonBackgroundChangerActivity.categoryData;
                    Intent intent4 = new Intent(neonBackgroundChangerActivity.getApplicationContext(), (Class<?>) PortraitShareActivity.class);
                    Bundle bundle4 = new Bundle();
                    bundle4.putParcelable("media_object", media4);
                    bundle4.putParcelable("user_object", neonBackgroundChangerActivity.currentCategory);
                    intent4.putExtras(bundle4);
                    neonBackgroundChangerActivity.startActivity(intent4);
                    SharedPreferences.Editor edit4 = neonBackgroundChangerActivity.getApplicationContext().getSharedPreferences("Save", 0).edit();
                    edit4.putBoolean("new_save", true);
                    edit4.apply();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 19:
                SaveMediaCallback saveMediaCallback = (SaveMediaCallback) this.first;
                Media media5 = (Media) this.second;
                PhotoFrameActivity photoFrameActivity = saveMediaCallback.activity;
                try {
                    // Frame editor, reached through the SaveMediaCallback. frameCategory, whose
                    // name was set to the Frame_ label when the categories arrived, becomes
                    // photoData.
                    photoFrameActivity.photoData = photoFrameActivity.frameCategory;
                    Intent intent5 = new Intent(photoFrameActivity.getApplicationContext(), (Class<?>) PortraitShareActivity.class);
                    Bundle bundle5 = new Bundle();
                    bundle5.putParcelable("media_object", media5);
                    bundle5.putParcelable("user_object", photoFrameActivity.photoData);
                    intent5.putExtras(bundle5);
                    photoFrameActivity.startActivity(intent5);
                    SharedPreferences.Editor edit5 = photoFrameActivity.getApplicationContext().getSharedPreferences("Save", 0).edit();
                    edit5.putBoolean("new_save", true);
                    edit5.apply();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                PickImageActivity pickImageActivity = (PickImageActivity) this.first;
                ArrayList arrayList = (ArrayList) this.second;
                int pickMode = PickImageActivity.DEFAULT;
                pickImageActivity.getClass();
                try {
                    // The picked paths go back under photo_id_list, with is_scrap_book and
                    // is_shape both false.
                    Intent intent6 = new Intent();
                    intent6.putStringArrayListExtra("photo_id_list", arrayList);
                    intent6.putExtra("is_scrap_book", false);
                    intent6.putExtra("is_shape", false);
                    // -1 is Activity.RESULT_OK, and finish() closes the picker so the caller
                    // receives this result.
                    pickImageActivity.setResult(-1, intent6);
                    pickImageActivity.finish();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }

    /**
     * Shows a loaded native ad in the container held in second, whatever the kind.
     */
    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        CreationShareActivity creationShareActivity = (CreationShareActivity) this.first;
        FrameLayout frameLayout = (FrameLayout) this.second;
        int noValue = CreationShareActivity.NO_VALUE;
        creationShareActivity.getClass();
        try {
            // An ad that arrives after the screen is gone, closing or being recreated is destroyed
            // at once instead of shown.
            if (creationShareActivity.isDestroyed() || creationShareActivity.isFinishing() || creationShareActivity.isChangingConfigurations()) {
                nativeAd.destroy();
                return;
            }
            // The ad is kept on the activity, and R.layout.ad_unified is inflated; its R.id.ad
            // view becomes the activity's adView.
            creationShareActivity.pendingNativeAd = nativeAd;
            View adLayout = creationShareActivity.getLayoutInflater().inflate(R.layout.ad_unified, null);
            creationShareActivity.adView = (NativeAdView) adLayout.findViewById(R.id.ad);
            NativeAd loadedAd = creationShareActivity.pendingNativeAd;
            NativeAdView nativeAdView = creationShareActivity.adView;
            try {
                // The application's ads manager fills the view. Only when that succeeds does the
                // container drop its old children and show the new layout.
                NeonBackgroundChangerApplication.instance.adsManager.populateNativeAdView(loadedAd, nativeAdView);
                frameLayout.removeAllViews();
                frameLayout.addView(adLayout);
                frameLayout.invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the segmentation result for the background editor (kind 8) or the drip editor (any
     * other kind). A non-null result shows its foreground with the fitted original and starts a 20
     * ms timer task. A null result shows the failure toast and closes the progress dialog.
     */
    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 8:
                BackgroundChangerWithCategoryActivity backgroundChangerWithCategoryActivity = (BackgroundChangerWithCategoryActivity) this.first;
                Bitmap bitmap = (Bitmap) this.second;
                MLImageSegmentation mLImageSegmentation = (MLImageSegmentation) obj;
                int backgroundDefault = BackgroundChangerWithCategoryActivity.INITIAL_STATE;
                backgroundChangerWithCategoryActivity.getClass();
                if (mLImageSegmentation != null) {
                    // The foreground replaces segmentedBitmap and is also published through the
                    // static AnalyticsTracker.originalBitmap.
                    backgroundChangerWithCategoryActivity.segmentedBitmap = null;
                    backgroundChangerWithCategoryActivity.segmentedBitmap = mLImageSegmentation.getForeground();
                    AnalyticsTracker.originalBitmap = backgroundChangerWithCategoryActivity.segmentedBitmap;
                    backgroundChangerWithCategoryActivity.revealView.setImageBitmap(backgroundChangerWithCategoryActivity.segmentedBitmap);
                    int targetWidth = backgroundChangerWithCategoryActivity.viewWidth;
                    int targetHeight = backgroundChangerWithCategoryActivity.viewHeight;
                    // Fit the source bitmap into the view while keeping its aspect ratio
                    if (targetHeight > 0 && targetWidth > 0) {
                        float aspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();
                        // Example: a 3000x4000 source has ratio 0.75. In a 1080x1920 view (0.5625)
                        // the height becomes 1080/0.75 = 1440, giving 1080x1440. In a 1080x1000
                        // view (1.08) the width becomes 1000*0.75 = 750, giving 750x1000. A view
                        // with a zero side leaves the bitmap at its own size.
                        if ((float) targetWidth / targetHeight > aspectRatio) {
                            targetWidth = (int) (targetHeight * aspectRatio);
                        } else {
                            targetHeight = (int) (targetWidth / aspectRatio);
                        }
                        bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                    }
                    // The fitted original becomes revealView's second bitmap.
                    backgroundChangerWithCategoryActivity.revealView.setSecondBitmap(bitmap);
                    Timer timer = new Timer();
                    backgroundChangerWithCategoryActivity.magnifierView.handler.removeCallbacks(null);
                    backgroundChangerWithCategoryActivity.revealView.setVisibility(View.VISIBLE);
                    backgroundChangerWithCategoryActivity.dummyImage.setVisibility(View.INVISIBLE);
                    backgroundChangerWithCategoryActivity.magnifierView.setVisibility(View.GONE);
                    // pendingCount is reset before the timer starts. ActivityRefreshTask kind 0
                    // then runs at once and every 20 ms on the Timer's own background thread.
                    backgroundChangerWithCategoryActivity.pendingCount = 0;
                    backgroundChangerWithCategoryActivity.dialogTitle.setText(backgroundChangerWithCategoryActivity.getString(R.string.removing_background));
                    timer.schedule(new ActivityRefreshTask(backgroundChangerWithCategoryActivity, 0), 0L, 20L);
                    return;
                }
                try {
                    // Toast duration 0 is LENGTH_SHORT. The progress dialog is dismissed only when
                    // it exists and is showing.
                    Toast.makeText(backgroundChangerWithCategoryActivity.getApplicationContext(), backgroundChangerWithCategoryActivity.getString(R.string.fail), 0).show();
                    Dialog dialog = backgroundChangerWithCategoryActivity.progressDialog;
                    if (dialog != null && dialog.isShowing()) {
                        backgroundChangerWithCategoryActivity.progressDialog.dismiss();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                DripWithCategoryActivity dripWithCategoryActivity = (DripWithCategoryActivity) this.first;
                Bitmap bitmap2 = (Bitmap) this.second;
                MLImageSegmentation mLImageSegmentation2 = (MLImageSegmentation) obj;
                if (mLImageSegmentation2 == null) {
                    int dripDefault = DripWithCategoryActivity.DEFAULT_ZERO;
                    Toast.makeText(dripWithCategoryActivity.getApplicationContext(), dripWithCategoryActivity.getString(R.string.fail), 0).show();
                    try {
                        Dialog dialog2 = dripWithCategoryActivity.revealDialog;
                        // In the drip branch the dialog is also left alone while the activity is
                        // finishing or destroyed.
                        if (dialog2 != null && dialog2.isShowing() && !dripWithCategoryActivity.isFinishing() && !dripWithCategoryActivity.isDestroyed()) {
                            dripWithCategoryActivity.revealDialog.dismiss();
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                dripWithCategoryActivity.sourceBitmap = null;
                dripWithCategoryActivity.sourceBitmap = mLImageSegmentation2.getForeground();
                AnalyticsTracker.originalBitmap = dripWithCategoryActivity.sourceBitmap;
                dripWithCategoryActivity.revealView.setImageBitmap(dripWithCategoryActivity.sourceBitmap);
                int fitWidth = dripWithCategoryActivity.displayWidth;
                int fitHeight = dripWithCategoryActivity.displayHeight;
                // Fit the source bitmap into the view while keeping its aspect ratio
                if (fitHeight > 0 && fitWidth > 0) {
                    // Same fitting as the background branch: a 4000x3000 source (ratio 1.333) in a
                    // 1080x1920 view keeps width 1080 and gets height 1080/1.333 = 810.
                    float sourceRatio = (float) bitmap2.getWidth() / bitmap2.getHeight();
                    if ((float) fitWidth / fitHeight > sourceRatio) {
                        fitWidth = (int) (fitHeight * sourceRatio);
                    } else {
                        fitHeight = (int) (fitWidth / sourceRatio);
                    }
                    bitmap2 = Bitmap.createScaledBitmap(bitmap2, fitWidth, fitHeight, true);
                }
                dripWithCategoryActivity.revealView.setSecondBitmap(bitmap2);
                Timer timer2 = new Timer();
                dripWithCategoryActivity.magnifierView.handler.removeCallbacks(null);
                dripWithCategoryActivity.revealView.setVisibility(View.VISIBLE);
                dripWithCategoryActivity.dummyImageView.setVisibility(View.INVISIBLE);
                dripWithCategoryActivity.magnifierView.setVisibility(View.GONE);
                dripWithCategoryActivity.pendingCount = 0;
                dripWithCategoryActivity.revealTitle.setText(dripWithCategoryActivity.getString(R.string.removing_background));
                // ActivityRefreshTask kind 1 is the drip counterpart of kind 0 in the background
                // branch.
                timer2.schedule(new ActivityRefreshTask(dripWithCategoryActivity, 1), 0L, 20L);
                return;
        }
    }

    /**
     * Continuation step. Kind 6 resolves the finished task's result against descriptor with the
     * session's options and wraps it in an already completed task. Any other kind drops key from
     * the registry's pending tasks and passes the same task on.
     */
    @Override
    public final Object then(Task task) {
        int kind = this.kind;
        if (kind == 6) {
            Session session = (Session) this.first;
            Descriptor descriptor = (Descriptor) this.second;
            session.getClass();
            // getResult() throws when the task failed, so a failure surfaces from this
            // continuation instead of being resolved.
            return Tasks.forResult(((TaskResult) task.getResult()).resolve(descriptor, session.options));
        }
        Registry registry = (Registry) this.first;
        String key = (String) this.second;
        // The removal runs under the registry's monitor, so it cannot interleave with other code
        // synchronized on the same registry. The incoming task is returned unchanged.
        synchronized (registry) {
            registry.pendingTasks.remove(key);
            return task;
        }
    }
}
