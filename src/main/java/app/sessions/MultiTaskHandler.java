/*
 * Serves many unrelated callback interfaces from one object. The int kind picks a behaviour, and
 * the Object target holds the collaborator that each method casts to: an editor activity, a crop
 * screen, a photo fragment, SharedPreferences, a SecretKey, a settings File, a Monitor or a
 * ClientStream. Constructors set kind and target together, so a method works only on an instance
 * whose target has the type it casts to; otherwise it throws ClassCastException. openCommentSheet
 * and onProgressChanged switch on kind to pick among target types. The SharedPreferences
 * constructor calls clearStateIfRestored at once, and both preference methods lock on this.
 */
package app.sessions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.common.io.BaseEncoding;
import com.google.protobuf.ByteString;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.BlurBackground;
import com.velradex.neonbackgroundchanger.drip.activities.CommentsActivity;
import com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.cropAction.CropImage;
import com.velradex.neonbackgroundchanger.drip.neon.NeonBackgroundChangerActivity;
import com.velradex.neonbackgroundchanger.drip.photoPicker.activity.PickImageActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.NeonPhotoFragment;

import app.frame.ValueCallback;
import app.frame.ItemGroup;
import app.frame.SelectionListener;

import ads.AdCallback;
import app.callbacks.BackgroundChangerInitCallback;
import app.callbacks.PhotoFrameCallback2;
import app.callbacks.SwitchableClickListener;
import auth2.TransportRuntime;
import app.permission.PermissionCallback;
import app.permission.PermissionType;
import app.reflect.Collection2;
import app.seekbar.SeekBarListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Optional;

import javax.crypto.SecretKey;

import json.JsonReadException;

import defaults.DefaultValues;

import org.json.JSONObject;

import notifications.NotificationSender;

import components.SelectedPhoto;

import transport.ClientStream;
import transport.StreamTransport;

import http.Monitor;
import http.ResponsePayload;

import crypto.CipherHelper;
import crypto.Decryptor;
import crypto.TextDecoder;

import app.stickers.FrameState;
import app.stickers.FrameStateItem;
import app.stickers.FrameStateListener;

import compat.ColorResources;

import dialogs.CommentInputDialog;

import streams.StreamUtils;

import tracing.Tracer;

import upload.PhotoUploadController;

import sources.DataSource;

import bindings.SourceBinding;

public final class MultiTaskHandler implements AdCallback, Collection2, Decryptor, SeekBarListener, FrameStateListener, ValueCallback, PermissionCallback, SelectionListener, TransportRuntime {

    /**
     * Read only by openCommentSheet and onProgressChanged; other methods depend on target's type
     * alone.
     */
    public int kind;
    /**
     * Set once by a constructor. Its runtime type must match the cast in whichever callback is
     * invoked.
     */
    public Object target;

    /**
     * Kind 2 gets DefaultValues.DEFAULT; every other kind given to this constructor gets ByteString.EMPTY.
     */
    public MultiTaskHandler(int kind) {
        this.kind = kind;
        if (kind != 2) {
            target = ByteString.EMPTY;
            return;
        }
        target = DefaultValues.DEFAULT;
    }

    /**
     * For a text sticker, makes it the active sticker and moves the control panel to editorState,
     * then copies its settings and syncs the progress controls. Any exception, including a wrong
     * target type, is printed and the click is dropped.
     */
    @Override
    public final void onStickerClicked(FrameState frameState) {
        try {
            // Text states must be FrameStateItem instances, or the cast below fails and ends up in
            // the catch.
            if (frameState.isText) {

                ((DripWithCategoryActivity) target).activeSticker = (FrameStateItem) frameState;

                // State 3 is never saved into toolbarMode, so toolbarMode keeps the last non-3
                // state while the editor sits in state 3.
                if (((DripWithCategoryActivity) target).editorState != 3) {
                    ((DripWithCategoryActivity) target).toolbarMode = ((DripWithCategoryActivity) target).editorState;
                }
                DripWithCategoryActivity.navigateControlPanel((DripWithCategoryActivity) target, ((DripWithCategoryActivity) target).editorState);

                ((DripWithCategoryActivity) target).stickerSettings = ((DripWithCategoryActivity) target).activeSticker.settings;
                DripWithCategoryActivity.syncControlProgress((DripWithCategoryActivity) target);
            } else {
                // A non-text state only closes the options panel when the editor is in state 3.
                if (((DripWithCategoryActivity) target).editorState == 3) {
                    ((DripWithCategoryActivity) target).hideOptionsPanel();
                }
            }
        } catch (Exception e) {
            // Failures are swallowed, so a partly applied click can leave activeSticker updated
            // without the panel change.
            e.printStackTrace();
        }
    }

    @Override
    public final void onStickerDragFinished() {

    }

    /**
     * Maps a selection index to a crop ratio on the CropImage target and then applies it. Paired
     * indices share a ratio: 15 and 3 both give 9:16, 12 and 4 give 4:3, 13 and 6 give 2:3, and 16
     * and 7 give 16:9.
     */
    @Override
    public final void onValueChanged(int i) {

        switch (i) {
            case 15:
            case 3:
                ((CropImage) target).ratioX = 9;
                ((CropImage) target).ratioY = 16;
                break;
            case 12:
            case 4:
                ((CropImage) target).ratioX = 4;
                ((CropImage) target).ratioY = 3;
                break;
            case 13:
            case 6:
                ((CropImage) target).ratioX = 2;
                ((CropImage) target).ratioY = 3;
                break;
            case 16:
            case 7:
                ((CropImage) target).ratioX = 16;
                ((CropImage) target).ratioY = 9;
                break;
            case 1:
                ((CropImage) target).ratioX = 1;
                ((CropImage) target).ratioY = 1;
                break;
            case 14:
                ((CropImage) target).ratioX = 3;
                ((CropImage) target).ratioY = 2;
                break;
            case 11:
                ((CropImage) target).ratioX = 3;
                ((CropImage) target).ratioY = 4;
                break;
            case 10:
                ((CropImage) target).ratioX = 5;
                ((CropImage) target).ratioY = 4;
                break;
            case 17:
                ((CropImage) target).ratioX = 1;
                ((CropImage) target).ratioY = 2;
                break;
            case 2:
                ((CropImage) target).ratioX = 4;
                ((CropImage) target).ratioY = 5;
                break;
            case 8:
                ((CropImage) target).ratioX = 2;
                ((CropImage) target).ratioY = 1;
                break;
            case 5:
                ((CropImage) target).ratioX = 90;
                ((CropImage) target).ratioY = 39;
                break;
            case 9:
                ((CropImage) target).ratioX = 3;
                ((CropImage) target).ratioY = 1;
                break;
            // 0:0 is still passed to applyRatio, unlike an unknown index.
            case 0:
                ((CropImage) target).ratioX = 0;
                ((CropImage) target).ratioY = 0;
                break;
            // Indices outside 0..17 leave ratioX and ratioY unchanged and skip applyRatio.
            default:
                return;
        }

        ((CropImage) target).applyRatio();
    }

    /**
     * Decodes the text with TextDecoder, decrypts it with the SecretKey in target, and reads the
     * resulting bytes as UTF-8.
     */
    @Override
    public final String decrypt(String encrypted, String fallback) {
        // With no key the input comes back unchanged; fallback is used only when decoding or
        // decryption throws.
        if ((SecretKey) target == null) {
            return encrypted;
        }
        try {
            return new String(CipherHelper.decrypt((SecretKey) target, TextDecoder.decode(encrypted)), "UTF-8");
        } catch (UnsupportedEncodingException | GeneralSecurityException | IllegalArgumentException unused) {
            return fallback;
        }
    }

    /**
     * Replaces the fragment's photo items, selects group 0 and shows its items, then rebuilds the
     * grid. adapter.groups must hold at least one group, or get(0) throws.
     */
    @Override
    public final void onItemsChanged(ArrayList arrayList) {
        ((NeonPhotoFragment) target).photoItems.clear();
        ((NeonPhotoFragment) target).photoItems.addAll(arrayList);

        ((NeonPhotoFragment) target).adapter.selectedIndex = 0;
        ((NeonPhotoFragment) target).adapter.currentItems = ((ItemGroup) ((NeonPhotoFragment) target).adapter.groups.get(0)).items;
        ((NeonPhotoFragment) target).refreshList();

        // Three columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(((NeonPhotoFragment) target).getContext(), 3);
        ((NeonPhotoFragment) target).photoList.setLayoutManager(gridLayoutManager);
        ((NeonPhotoFragment) target).photoList.setHasFixedSize(true);
        ((NeonPhotoFragment) target).photoList.setAdapter(((NeonPhotoFragment) target).adapter);

        // The null check covers a RecyclerView whose animator was removed. Turning off change
        // animations stops rebound items from cross-fading.
        if (((SimpleItemAnimator) ((NeonPhotoFragment) target).photoList.getItemAnimator()) != null) {
            ((SimpleItemAnimator) ((NeonPhotoFragment) target).photoList.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    @Override
    public final void onCancel() {
    }

    /**
     * Wraps the delegate TransportRuntime's result in Optional, so a null conversion becomes
     * Optional.empty(). obj must be a ResponsePayload.
     */
    @Override
    public final Object convert(Object obj) {
        return Optional.ofNullable(((TransportRuntime) target).convert((ResponsePayload) obj));
    }

    /**
     * Matches the non-text branch of onStickerClicked: the options panel closes only in editor
     * state 3. There is no try/catch here, so a wrong target type propagates.
     */
    @Override
    public final void onStickerDeleted(FrameState frameState) {
        DripWithCategoryActivity activity = (DripWithCategoryActivity) target;
        if (activity.editorState == 3) {
            activity.hideOptionsPanel();
        }
    }

    /**
     * Same effect as onPermissionGranted: the picker reloads its albums.
     */
    @Override
    public final void onStorageGranted() {
        ((PickImageActivity) target).loadAlbums();
    }

    /**
     * Runs the restore check once per install. The first successful call creates the marker, and
     * every later call returns at the exists check. On that first run, preferences that already
     * hold data are wiped.
     */
    public final void clearStateIfRestored(Context context) {
        File noBackupFilesDir = ColorResources.getNoBackupFilesDir(context);
        File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
        if (file.exists()) {
            return;
        }

        try {
            // A newly created marker file next to non-empty preferences means the data came from a restore
            if (file.createNewFile()) {
                boolean empty;
                // Locks this, the same lock clearPreferences holds, so the emptiness read cannot
                // interleave with a clear.
                synchronized (this) {
                    empty = ((SharedPreferences) target).getAll().isEmpty();
                }
                if (!empty) {
                    Log.i("FirebaseMessaging", "App restored, clearing state");
                    clearPreferences();
                }
            }
        } catch (IOException e) {
            // Level 3 is Log.DEBUG. When the marker cannot be created, the preferences stay as
            // they are and the check repeats the next time this constructor runs.
            if (Log.isLoggable("FirebaseMessaging", 3)) {
                Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
            }
        }
    }

    @Override
    public final void onPermissionGranted() {
        ((PickImageActivity) target).loadAlbums();

    }

    @Override
    public final void onHidden() {

    }

    /**
     * commit() writes synchronously; its boolean result is not checked.
     */
    public final synchronized void clearPreferences() {
        ((SharedPreferences) target).edit().clear().commit();
    }

    @Override
    public final void onShown() {

    }

    @Override
    public final void onReset() {

    }


    /**
     * The sticker listener's "added" event of the drip editor (kind 11) takes the default branch.
     */
    @Override
    public final void onStickerAdded() {
        openCommentSheet();
    }

    /**
     * Kind 10 needs a CommentsActivity target; every other kind needs a DripWithCategoryActivity.
     */
    public final void openCommentSheet() {
        // Kind 10 opens the comment sheet; every other kind clicks the editor's secondaryPanel
        // view.
        switch (kind) {

            case 10:
                try {


                    CommentInputDialog dialog = new CommentInputDialog((CommentsActivity) target, R.style.BottomSheetDialog);
                    // The content view must be set before findViewById, or both lookups return
                    // null.
                    dialog.setContentView(R.layout.comment_bottom_sheet);

                    EditText commentBox = dialog.findViewById(R.id.comment);
                    if (commentBox != null) {
                        // Each opening starts with an empty box, even if a dialog is reused.
                        commentBox.setText("");
                    }


                    ImageView close = dialog.findViewById(R.id.add_comment);
                    if (close != null) {
                        // The listener gets this handler, the comment box (possibly null) and the
                        // dialog, in that order.
                        close.setOnClickListener(new SwitchableClickListener(0,this,commentBox,dialog));
                    }

                    dialog.show();
                } catch (Exception e) {
                    // If building or showing the sheet fails, the error is printed and no sheet
                    // appears.
                    e.printStackTrace();
                }

                break;

            default:
                View pendingDone = ((DripWithCategoryActivity) target).secondaryPanel;
                if (pendingDone != null) {
                    // performClick runs the panel's own click listener instead of repeating its
                    // logic; a panel that is not yet created is skipped.
                    pendingDone.performClick();
                }

        }

    }

    /**
     * Does not check kind, so target must be a DripWithCategoryActivity. Clicks the edit icon when
     * it exists.
     */
    @Override
    public final void onIconTapped() {

       View okIcon = ((DripWithCategoryActivity) target).iconTextEdit;
        if (okIcon != null) {
            okIcon.performClick();
        }
    }


    @Override
    public final void onNotificationGranted() {
    }

    @Override
    public final void onMicrophoneGranted() {
    }

    @Override
    public final void onPermissionDenied(PermissionType permissionType) {
    }

    /**
     * Builds an empty EnumMap from the generic type held in target. For example, a type
     * EnumMap<Color, String> gives new EnumMap(Color.class). A raw EnumMap.class, which is not a
     * ParameterizedType, throws JsonReadException, and so does a type-variable key.
     */
    @Override
    public final Object construct() {
        Type type = (Type) target;
        if (!(type instanceof ParameterizedType)) {
            throw new JsonReadException("Invalid EnumMap type: " + ((Type) target).toString());
        }
        // Argument 0 is the map's key type, which EnumMap needs as a Class.
        Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(keyType instanceof Class)) {
            throw new JsonReadException("Invalid EnumMap type: " + ((Type) target).toString());
        }
        return new EnumMap((Class) keyType);
    }


    @Override
    public final void onStickerTouchedDown(FrameState frameState) {
        try {
            // Touching only records the active sticker and its settings; unlike onStickerClicked it
            // leaves the toolbar alone.
            if (frameState.isText) {
                ((DripWithCategoryActivity) target).activeSticker = (FrameStateItem) frameState;
                ((DripWithCategoryActivity) target).stickerSettings = ((DripWithCategoryActivity) target).activeSticker.settings;
            }
        } catch (Exception e) {
            // As in onStickerClicked, failures are printed and the touch is ignored.
            e.printStackTrace();
        }
    }

    /**
     * State 3 is the state in which clicks stop saving toolbarMode and non-text clicks or
     * deletions hide the options panel.
     */
    @Override
    public final void onStickerDoubleTapped(FrameState frameState) {
        if (frameState.isText) {
            ((DripWithCategoryActivity) target).editorState = 3;
        }
    }

    @Override
    public final void onStickerFlipped() {

    }


    /**
     * Gives the same target as the int constructor with kind 2.
     */
    public MultiTaskHandler(Object context) {
        kind = 2;
        target = DefaultValues.DEFAULT;
    }

    /**
     * The four strings are decoded and passed with 5000 to CipherHelper.deriveKey; the result is the key that
     * decrypt reads from target.
     */
    public MultiTaskHandler(String password, String salt, String info, String label) throws NoSuchAlgorithmException, InvalidKeySpecException {

        kind = 6;
        // The key is derived once here, so each decrypt call reuses it. Derivation exceptions
        // propagate from the constructor.
        target = CipherHelper.deriveKey(TextDecoder.decode(password), TextDecoder.decode(salt), TextDecoder.decode(info), TextDecoder.decode(label), 5000);
    }

    /**
     * target must be an UploadDialogController. Duration 0 is Toast.LENGTH_SHORT, and the toast is
     * shown before the dialog is dismissed.
     */
    public final void showToastAndDismiss(String message) {
        Toast.makeText((Activity) ((UploadDialogController) target).activity, message, 0).show();
        ((Dialog) ((UploadDialogController) target).dialog).dismiss();
    }

    @Override
    public final void onStartTrackingTouch() {
    }

    @Override
    public final void onStopTrackingTouch() {
    }

    /**
     * Applies colour i to the text style of the screen chosen by kind: 9 is BlurBackground, 8 and
     * 12 are the activities held by the two callbacks, and any other kind is
     * NeonBackgroundChangerActivity. Each branch stores the colour and the slider's progress, sets
     * the colour on the current text item, and invalidates the sticker view so it redraws.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int i) {
        switch (kind) {
            case 9:
                try {
                    ((BlurBackground) target).stickerState.textColor = i;
                    ((BlurBackground) target).stickerState.textColorProgress = seekBar.getProgress();
                    ((BlurBackground) target).textSticker.setTextColor(i);
                    ((BlurBackground) target).textStickerView.invalidate();

                } catch (Exception e) {
                    // Each branch catches its own exceptions, so a bad target or missing view only
                    // prints a trace.
                    e.printStackTrace();
                }
                break;
            case 8:
                try {
                    ((BackgroundChangerInitCallback) target).activity.currentStyle.textColor = i;
                    ((BackgroundChangerInitCallback) target).activity.currentStyle.textColorProgress = seekBar.getProgress();
                    ((BackgroundChangerInitCallback) target).activity.currentItem.setTextColor(i);
                    ((BackgroundChangerInitCallback) target).activity.textStickerView.invalidate();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 12:
                try {
                    ((PhotoFrameCallback2) target).photoFrameActivity.adjustState.textColor = i;
                    ((PhotoFrameCallback2) target).photoFrameActivity.adjustState.textColorProgress = seekBar.getProgress();
                    ((PhotoFrameCallback2) target).photoFrameActivity.textStyle.setTextColor(i);
                    ((PhotoFrameCallback2) target).photoFrameActivity.stickerView.invalidate();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                try {

                    ((NeonBackgroundChangerActivity) target).sliderState.textColor = i;
                    ((NeonBackgroundChangerActivity) target).sliderState.textColorProgress = seekBar.getProgress();
                    ((NeonBackgroundChangerActivity) target).stickerModel.setTextColor(i);
                    ((NeonBackgroundChangerActivity) target).stickerView.invalidate();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }


    /**
     * Reads the JSON file in target. It returns null when the file is missing or when reading or
     * parsing fails; failures are logged.
     */
    public final JSONObject readCachedSettings() {
        FileInputStream fileInputStream = null;
        try {
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
            }
            File file = (File) target;
            JSONObject settings = null;
            if (file.exists()) {
                try {
                    fileInputStream = new FileInputStream(file);
                    // The whole file is read into one string before parsing.
                    settings = new JSONObject(StreamUtils.readFully(fileInputStream));
                } catch (Exception e) {
                    Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
                }
            } else if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
            }

            return settings;
        } finally {
            // Runs on every path, including early return and a missing file, where fileInputStream
            // is still null.
            StreamUtils.closeQuietly(fileInputStream, "Error while closing settings cache file.");
        }
    }

    /**
     * Entering and leaving target's monitor also makes writes that other threads made under that
     * lock visible here, by the Java memory model.
     */
    public final void syncOnLock() {
        // Waits until no other thread holds the monitor
        synchronized ((Monitor) target) {
        }
    }


    /**
     * Builds the path as a slash plus the endpoint path. A non-null payload marks the stream and
     * appends the payload as a base64 query. For example, path x with bytes {1,2,3} gives /x?AQID,
     * and an empty array gives /x? with hasPayload set.
     */
    public final void sendRequest(SelectedPhoto selectedPhoto, byte[] payload) {
        Tracer.start();
        try {
            String path = "/" + ((ClientStream) target).endpoint.path;
            if (payload != null) {
                ((ClientStream) target).hasPayload = true;
                BaseEncoding baseEncoding = BaseEncoding.base64();
                baseEncoding.getClass();
                path = path + "?" + baseEncoding.encode(payload, 0, payload.length);
            }
            // Sends under the transport's lock, so concurrent requests on one transport are
            // serialized.
            synchronized (((ClientStream) target).transport.lock) {
                StreamTransport.send(((ClientStream) target).transport, selectedPhoto, path);
            }
        } catch (Throwable error) {
            try {
                Tracer.INSTANCE.getClass();
            } catch (Throwable suppressed) {
                error.addSuppressed(suppressed);
            }
            throw error;
        }
        Tracer.INSTANCE.getClass();
    }

    /**
     * General form: callers choose a kind and a target that fit the methods they will call.
     */
    public MultiTaskHandler(Object context, int kind) {
        this.kind = kind;
        this.target = context;
    }

    public MultiTaskHandler(Context context) {
        kind = 3;
        // Mode 0 is Context.MODE_PRIVATE. target must be set before clearStateIfRestored runs,
        // because that method reads it.
        target = context.getSharedPreferences("com.google.android.gms.appid", 0);
        clearStateIfRestored(context);
    }

    public MultiTaskHandler(DataSource dataSource, NotificationSender notificationSender) {
        kind = 13;
        // target becomes a SourceBinding, which none of this class's methods cast to.
        target = new SourceBinding(dataSource, notificationSender);
    }

    public MultiTaskHandler(PhotoUploadController photoUploadController) {
        this.kind = 0;
        // The settings file lives in the controller's cacheDir; readCachedSettings is the method
        // that reads it.
        this.target = new File((File) photoUploadController.cacheDir, "com.crashlytics.settings.json");
    }

    @Override
    public final void onStickerZoomFinished() {

    }
}
