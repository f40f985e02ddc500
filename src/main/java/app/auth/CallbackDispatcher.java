/*
 * A single callback object whose behaviour is chosen by an integer kind and the object held in
 * target. It serves as sticker listener, seek bar listener, permission callback, remote event
 * sink, JSON writer, rope stack builder, header printer and call adapter. Each constructor sets
 * kind and target once, and each callback casts target to the type it expects. A method called on
 * a dispatcher built for another purpose throws ClassCastException, unless that method catches and
 * prints its exceptions. Sticker callbacks forward to the on-item methods that edit
 * PhotoFrameActivity fields, and engine callbacks forward to the engine fetched from an
 * EngineProvider on every call. Apart from kind, target and collageView the dispatcher keeps no
 * state, so all lasting effects land in the target object.
 */
package app.auth;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.f_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import app.callbacks.ScreenClickListener;
import app.proto.ByteString;
import app.proto.RopeByteString;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.BlurBackground;
import com.velradex.neonbackgroundchanger.drip.activities.MainActivity;
import com.velradex.neonbackgroundchanger.drip.activities.PhotoFrameActivity;
import com.velradex.neonbackgroundchanger.drip.neon.NeonBackgroundChangerActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.NeonPhotoChooserActivity;

import app.frame.ColorListener;
import app.frame.ValueCallback;

import widgets.ColorAdapter;
import widgets.GridAdapter;

import app.core.ConnectionState;
import app.core.EngineProvider;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.ads.JobScheduler;

import app.actions.ActionHandler;

import app.callbacks.DripSetupCallback;
import app.callbacks.MultiClickListener;

import app.collection.DocumentSet;

import app.http.HeaderBuilder;

import app.json.JsonEncoder;
import app.json.JsonEncoderContext;

import app.stickers.FrameState;
import app.stickers.FrameStateItem;
import app.stickers.FrameStateListener;

import app.remote.RemoteCallback;

import app.ui.PickerMode;

import app.auth2.ApiCall;
import app.auth2.CallFuture;
import app.auth2.FutureCallback;
import app.auth2.ResponseAdapter;

import app.status.ErrorCode;

import app.seekbar.ProgressCallback;
import app.seekbar.SeekBarListener;

import app.permission.PermissionCallback;
import app.permission.PermissionType;

import app.timing.TimeWindow;

/**
 * Shared callback implementation; what each callback does depends on {@link #kind}
 * and on the object held in {@link #target}.
 */
public final class CallbackDispatcher implements SuccessContinuation, RemoteCallback, JobScheduler, ProgressCallback, SeekBarListener,
PermissionCallback, FrameStateListener, ValueCallback, ResponseAdapter {

    /**
     * Set exactly once by whichever constructor runs. It holds a new ArrayDeque or TimeWindow for
     * the int constructor, a Dialog, a String array of header names and values, a Field, or the
     * object passed in. Every callback reads it through a cast.
     */
    public final Object target;
    /**
     * Read by toString (6 for a Field, 17 for the header array) and onProgress (8 for
     * BlurBackground, anything else for NeonBackgroundChangerActivity). The int constructor tests
     * it for 18, and the (target, kind) constructor tests it for 13. Other methods ignore it, so
     * changing it after construction only affects toString and onProgress.
     */
    public int kind;
    /** Kind 13: the collage whose cell popup this dispatcher serves (the same object as target). */
    public Object collageView;

    /**
     * Kind 7 with an empty ArrayDeque as target, which is the form appendRope needs.
     */
    public CallbackDispatcher() {
        this(7);
    }

    /**
     * A text item becomes the activity's current textStyle and opens the text panel. Tapping a
     * non-text item while the text panel (panelState 4) is showing closes that panel. Any
     * exception, including a failed cast of target or stateItem, is printed and swallowed, so a
     * failure can leave textStyle set without the panel shown.
     */
    public final void onItemClicked(FrameState stateItem) {
        try {
            if (stateItem.isText) {
                ((PhotoFrameActivity) target).textStyle = (FrameStateItem) stateItem;
                // State 4 is the text panel itself, set by onItemDoubleTapped, so it is never
                // stored as activeTab. Any other state is remembered as the tab that was showing
                // before the text panel.
                if (((PhotoFrameActivity) target).panelState != 4) {
                    ((PhotoFrameActivity) target).activeTab = ((PhotoFrameActivity) target).panelState;
                }

                PhotoFrameActivity.hidePanelAndShowText((PhotoFrameActivity) target, ((PhotoFrameActivity) target).panelState);
                ((PhotoFrameActivity) target).adjustState = ((PhotoFrameActivity) target).textStyle.settings;
                // This runs only after adjustState points at the clicked item's settings. The
                // sliders therefore show that item's values rather than the previous selection's.
                PhotoFrameActivity.syncSeekBarsWithState((PhotoFrameActivity) target);
            } else if (((PhotoFrameActivity) target).panelState == 4) {
                ((PhotoFrameActivity) target).hideTextPanel();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void start() {
    }

    /**
     * Position 0 opens the gallery picker, 1 selects the blur background and 2 a white background.
     * Positions 3 to 16 each fill the shared horizontal recyclerView with one category's adapter,
     * and any other position does nothing. Each branch catches and prints its own exception, so a
     * failure part way leaves the activity partly updated. Only cases 0 to 2 write the
     * "backgroundpost" preference. Cases 3 to 16 just show a list whose ColorListener carries this
     * dispatcher, the position and a separate code.
     */
    @Override
    public final void onValueChanged(int position) {
        switch (position) {
            case 0:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.saveInProgress = true;
                    Context context = (FrameDetailActivity) proxy;
                    Intent intent = new Intent(context, NeonPhotoChooserActivity.class);
                    // 131072 is Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing picker
                    // activity in the task is brought forward instead of a new one being stacked.
                    intent.setFlags(131072);
                    // The PHOTOPICKERFOR extra tells the chooser which mode to run in; here it is
                    // BLUR_IMAGE.
                    intent.putExtra("PHOTOPICKERFOR", PickerMode.BLUR_IMAGE);
                    context.startActivity(intent);
                    // The previous "flag" and "backgroundpost" values are read into the activity
                    // before backgroundpost is overwritten with -1 at the end of this case. The
                    // defaults "" and -1 apply when nothing was saved.
                    proxy.cachedFlag = BaseTemplateDetailActivity.getPrefs(proxy).getString("flag", "");
                    proxy.blurProgress = BaseTemplateDetailActivity.getPrefs(proxy).getInt("backgroundpost", -1);
                    proxy.selectedStickerIndex = position;
                    proxy.currentFlag = "gallery image";
                    proxy.selectedCropIndex = proxy.selectedStickerIndex;
                    // Writes the same -1 used as the read default. commit writes synchronously and
                    // returns a success boolean, which is ignored here.
                    proxy.prefsEditor.putInt("backgroundpost", -1).commit();
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 1:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    // refreshPreview runs first. Then the blur bitmap becomes originalBitmap, and
                    // both "flag" and "backgroundpost" are committed, so the saved state names the
                    // blur background at position 1.
                    proxy.refreshPreview();
                    proxy.selectedTextIndex = 15;
                    proxy.selectedStickerIndex = position;
                    proxy.originalBitmap = proxy.currentBlurBitmap;
                    proxy.selectedCropIndex = proxy.selectedStickerIndex;
                    proxy.prefsEditor.putString("flag", "blur image").commit();
                    proxy.prefsEditor.putInt("backgroundpost", proxy.selectedCropIndex).commit();
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 2:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.selectedTextIndex = 0;
                    // The white background is applied at the activity's currently selected
                    // position, artisticEnabled is cleared, and only then are both indices set to
                    // 2 and saved.
                    proxy.applyWhiteBackground(BaseTemplateDetailActivity.getSelectedPosition(proxy));
                    proxy.artisticEnabled = false;
                    proxy.selectedStickerIndex = position;
                    proxy.selectedCropIndex = proxy.selectedStickerIndex;
                    proxy.prefsEditor.putInt("backgroundpost", proxy.selectedCropIndex).commit();
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 3:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    // Cases 3 to 16 follow one pattern. Each sets viewState 6, restores the
                    // single-frame layout, gives recyclerView a new horizontal
                    // LinearLayoutManager, builds the category adapter, sets the title from a
                    // string resource and attaches a ColorListener. The third ColorListener
                    // argument runs 5 to 13 for positions 3 to 11 and wraps to 0 to 4 for
                    // positions 12 to 16.
                    proxy.viewState = 6;
                    BaseTemplateDetailActivity.restoreSingleFrameLayout(proxy);
                    proxy.recyclerView.setLayoutManager(new LinearLayoutManager(proxy, LinearLayoutManager.HORIZONTAL, false));
                    // Unlike the later cases, the colour list is a ColorAdapter built from the
                    // activity's palette rather than a GridAdapter.
                    proxy.colorAdapter = new ColorAdapter(proxy.getApplicationContext(), proxy.colors);
                    proxy.recyclerView.setAdapter(proxy.colorAdapter);
                    proxy.colorsTextView.setText(proxy.getString(R.string.colors));
                    proxy.colorAdapter.setListener(new ColorListener(this, position, 5));
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 4:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.viewState = 6;
                    BaseTemplateDetailActivity.restoreSingleFrameLayout(proxy);
                    proxy.recyclerView.setLayoutManager(new LinearLayoutManager(proxy, LinearLayoutManager.HORIZONTAL, false));
                    // The gradient GridAdapter is built from the context alone, without a leading
                    // int or an id array.
                    proxy.gradientAdapter = new GridAdapter(proxy.getApplicationContext());
                    proxy.recyclerView.setAdapter(proxy.gradientAdapter);
                    proxy.colorsTextView.setText(proxy.getString(R.string.gradient));
                    proxy.gradientAdapter.setListener(new ColorListener(this, position, 6));
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 5:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.viewState = 6;
                    BaseTemplateDetailActivity.restoreSingleFrameLayout(proxy);
                    proxy.recyclerView.setLayoutManager(new LinearLayoutManager(proxy, LinearLayoutManager.HORIZONTAL, false));
                    // From here each GridAdapter gets a leading int, the context and an array of
                    // background ids. Cases 5 to 16 use 7, 6, 9, 4, 5, 11, 1, 2, 3, 8, 10 and 0,
                    // so each value from 0 to 11 appears once.
                    proxy.textureAdapter = new GridAdapter(7, proxy.getApplicationContext(), proxy.patternBackgroundIds);
                    proxy.recyclerView.setAdapter(proxy.textureAdapter);
                    proxy.colorsTextView.setText(proxy.getString(R.string.patterns));
                    proxy.textureAdapter.setListener(new ColorListener(this, position, 7));
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 6:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.viewState = 6;
                    BaseTemplateDetailActivity.restoreSingleFrameLayout(proxy);
                    proxy.recyclerView.setLayoutManager(new LinearLayoutManager(proxy, LinearLayoutManager.HORIZONTAL, false));
                    proxy.dotAdapter = new GridAdapter(6, proxy.getApplicationContext(), proxy.loveBackgroundIds);
                    proxy.recyclerView.setAdapter(proxy.dotAdapter);
                    proxy.colorsTextView.setText(proxy.getString(R.string.lovely));
                    proxy.dotAdapter.setListener(new ColorListener(this, position, 8));
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 7:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.viewState = 6;
                    BaseTemplateDetailActivity.restoreSingleFrameLayout(proxy);
                    proxy.recyclerView.setLayoutManager(new LinearLayoutManager(proxy, LinearLayoutManager.HORIZONTAL, false));
                    proxy.abstractAdapter = new GridAdapter(9, proxy.getApplicationContext(), proxy.thanksgivingBackgroundIds);
                    proxy.recyclerView.setAdapter(proxy.abstractAdapter);
                    proxy.colorsTextView.setText(proxy.getString(R.string.thanksgiving));
                    proxy.abstractAdapter.setListener(new ColorListener(this, position, 9));
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 8:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.viewState = 6;
                    BaseTemplateDetailActivity.restoreSingleFrameLayout(proxy);
                    proxy.recyclerView.setLayoutManager(new LinearLayoutManager(proxy, LinearLayoutManager.HORIZONTAL, false));
                    proxy.loveAdapter = new GridAdapter(4, proxy.getApplicationContext(), proxy.fruitBackgroundIds);
                    proxy.recyclerView.setAdapter(proxy.loveAdapter);
                    proxy.colorsTextView.setText(proxy.getString(R.string.fruits));
                    proxy.loveAdapter.setListener(new ColorListener(this, position, 10));
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 9:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.viewState = 6;
                    BaseTemplateDetailActivity.restoreSingleFrameLayout(proxy);
                    proxy.recyclerView.setLayoutManager(new LinearLayoutManager(proxy, LinearLayoutManager.HORIZONTAL, false));
                    proxy.thanksgivingAdapter = new GridAdapter(5, proxy.getApplicationContext(), proxy.halloweenBackgroundIds);
                    proxy.recyclerView.setAdapter(proxy.thanksgivingAdapter);
                    proxy.colorsTextView.setText(proxy.getString(R.string.halloween));
                    proxy.thanksgivingAdapter.setListener(new ColorListener(this, position, 11));
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 10:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.viewState = 6;
                    BaseTemplateDetailActivity.restoreSingleFrameLayout(proxy);
                    proxy.recyclerView.setLayoutManager(new LinearLayoutManager(proxy, LinearLayoutManager.HORIZONTAL, false));
                    proxy.fruitAdapter = new GridAdapter(11, proxy.getApplicationContext(), proxy.xmasBackgroundIds);
                    proxy.recyclerView.setAdapter(proxy.fruitAdapter);
                    proxy.colorsTextView.setText(proxy.getString(R.string.xmas));
                    proxy.fruitAdapter.setListener(new ColorListener(this, position, 12));
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 11:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.viewState = 6;
                    BaseTemplateDetailActivity.restoreSingleFrameLayout(proxy);
                    proxy.recyclerView.setLayoutManager(new LinearLayoutManager(proxy, LinearLayoutManager.HORIZONTAL, false));
                    proxy.halloweenAdapter = new GridAdapter(1, proxy.getApplicationContext(), proxy.artisticBackgroundIds);
                    proxy.recyclerView.setAdapter(proxy.halloweenAdapter);
                    proxy.colorsTextView.setText(proxy.getString(R.string.artistic));
                    proxy.halloweenAdapter.setListener(new ColorListener(this, position, 13));
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 12:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.viewState = 6;
                    BaseTemplateDetailActivity.restoreSingleFrameLayout(proxy);
                    proxy.recyclerView.setLayoutManager(new LinearLayoutManager(proxy, LinearLayoutManager.HORIZONTAL, false));
                    proxy.artisticAdapter = new GridAdapter(2, proxy.getApplicationContext(), proxy.dotBackgroundIds);
                    proxy.recyclerView.setAdapter(proxy.artisticAdapter);
                    proxy.colorsTextView.setText(proxy.getString(R.string.dot));
                    proxy.artisticAdapter.setListener(new ColorListener(this, position, 0));
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 13:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.viewState = 6;
                    BaseTemplateDetailActivity.restoreSingleFrameLayout(proxy);
                    proxy.recyclerView.setLayoutManager(new LinearLayoutManager(proxy, LinearLayoutManager.HORIZONTAL, false));
                    proxy.xmasAdapter = new GridAdapter(3, proxy.getApplicationContext(), proxy.emojiBackgroundIds);
                    proxy.recyclerView.setAdapter(proxy.xmasAdapter);
                    proxy.colorsTextView.setText(proxy.getString(R.string.emoji));
                    proxy.xmasAdapter.setListener(new ColorListener(this, position, 1));
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 14:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.viewState = 6;
                    BaseTemplateDetailActivity.restoreSingleFrameLayout(proxy);
                    proxy.recyclerView.setLayoutManager(new LinearLayoutManager(proxy, LinearLayoutManager.HORIZONTAL, false));
                    proxy.emojiAdapter = new GridAdapter(8, proxy.getApplicationContext(), proxy.textureBackgroundIds);
                    proxy.recyclerView.setAdapter(proxy.emojiAdapter);
                    proxy.colorsTextView.setText(proxy.getString(R.string.texture));
                    proxy.emojiAdapter.setListener(new ColorListener(this, position, 2));
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 15:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.viewState = 6;
                    BaseTemplateDetailActivity.restoreSingleFrameLayout(proxy);
                    proxy.recyclerView.setLayoutManager(new LinearLayoutManager(proxy, LinearLayoutManager.HORIZONTAL, false));
                    proxy.unicornAdapter = new GridAdapter(10, proxy.getApplicationContext(), proxy.unicornBackgroundIds);
                    proxy.recyclerView.setAdapter(proxy.unicornAdapter);
                    proxy.colorsTextView.setText(proxy.getString(R.string.unicorn));
                    proxy.unicornAdapter.setListener(new ColorListener(this, position, 3));
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 16:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.viewState = 6;
                    BaseTemplateDetailActivity.restoreSingleFrameLayout(proxy);
                    proxy.recyclerView.setLayoutManager(new LinearLayoutManager(proxy, LinearLayoutManager.HORIZONTAL, false));
                    proxy.patternAdapter = new GridAdapter(0, proxy.getApplicationContext(), proxy.abstractBackgroundIds);
                    proxy.recyclerView.setAdapter(proxy.patternAdapter);
                    proxy.colorsTextView.setText(proxy.getString(R.string.abstract1));
                    // This case has no break inside its try, but the break after the catch ends
                    // the switch either way, so it behaves like the other cases.
                    proxy.patternAdapter.setListener(new ColorListener(this, position, 4));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
        }
    }

    /** Pushes a balanced piece onto the stack of prefixes, merging smaller prefixes by depth bin. */
    @SuppressWarnings("unchecked")
    public final void appendRope(ByteString abstractRope) {
        // A balanced piece is pushed, possibly after merging with shorter pieces already on the
        // stack. An unbalanced piece is split into its two children, and each child is appended
        // left first. The stack therefore only receives balanced pieces, in left-to-right byte
        // order.
        if (abstractRope.isBalanced()) {
            int size = abstractRope.size();
            int searchResult = Arrays.binarySearch(RopeByteString.minLengthByDepth, size);
            // binIndex is the index of the largest table entry not above size. An exact hit
            // returns its own index; otherwise binarySearch returns -(insertionPoint) - 1, and
            // this expression recovers insertionPoint - 1. Example with a table starting 1, 2, 3,
            // 5, 8 and size 4: the search returns -4, the insertion point is 3, so binIndex is 2
            // (the entry 3). A size below the first entry would give -1.
            int binIndex = searchResult < 0 ? -(searchResult + 1) - 1 : searchResult;
            // binEnd is the minimum length of the next depth. A top piece shorter than binEnd is
            // too short to stay under the new piece and has to be merged first.
            int binEnd = RopeByteString.minLength(binIndex + 1);
            ArrayDeque<ByteString> stack = (ArrayDeque<ByteString>) target;

            if (!stack.isEmpty() && stack.peek().size() < binEnd) {
                int binStart = RopeByteString.minLength(binIndex);

                ByteString prefix = stack.pop();
                // Pops every piece shorter than binStart and folds them into one prefix. Each
                // older piece becomes the left child, so the byte order of the popped pieces is
                // kept.
                while (!stack.isEmpty() && stack.peek().size() < binStart) {
                    prefix = new RopeByteString(stack.pop(), prefix);
                }
                // The merged prefix goes on the left because its bytes come before the new
                // piece's.
                RopeByteString newTree = new RopeByteString(prefix, abstractRope);
                while (!stack.isEmpty()) {
                    // search for insertion index again
                    int reassignedBinarySearch = Arrays.binarySearch(RopeByteString.minLengthByDepth, newTree.totalLength);
                    int insertIndex = reassignedBinarySearch < 0 ? -(reassignedBinarySearch + 1) - 1 : reassignedBinarySearch;

                    // Each merge makes newTree longer, so its bin is looked up again from
                    // totalLength. Merging stops at the first stack piece at least
                    // minLength(insertIndex + 1) long, or when the stack empties.
                    if (stack.peek().size() >= RopeByteString.minLength(insertIndex + 1)) {
                        break;
                    }
                    newTree = new RopeByteString(stack.pop(), newTree);
                }

                // The merged tree is pushed whether or not the stack emptied. The return skips the
                // plain push below, so the piece is never pushed twice.
                stack.push(newTree);
                return;
            }

            stack.push(abstractRope);
        } else {
            // Only a RopeByteString has left and right children to split, so any other unbalanced
            // ByteString is rejected with IllegalArgumentException.
            if (!(abstractRope instanceof RopeByteString)) {
                throw new IllegalArgumentException("Has a new type of ByteString been created? Found " + abstractRope.getClass());
            }

            RopeByteString ropeByteString = (RopeByteString) abstractRope;
            // Recursion goes as deep as the unbalanced part of the tree. Appending left before
            // right preserves the byte order on the stack.
            appendRope(ropeByteString.left);
            appendRope(ropeByteString.right);
        }
    }

    /**
     * Writes obj as JSON into an in-memory StringWriter and returns the text. An IOException from
     * writeTo is swallowed, so the result may be partial, or empty if nothing was written.
     */
    public final String serialize(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            writeTo(obj, stringWriter);
        } catch (IOException ignored) {
        }
        return stringWriter.toString();
    }

    /**
     * Target must be a JsonEncoder. A fresh JsonEncoderContext receives its object encoders, value
     * encoders, fallback encoder and null-skipping flag, so no writer state carries over between
     * calls. The steps run in the order add, close, then flush of the context's jsonWriter, which
     * pushes buffered output into writer.
     */
    public final void writeTo(Object obj, Writer writer) throws IOException {
        JsonEncoderContext context = new JsonEncoderContext(writer, ((JsonEncoder) target).objectEncoders, ((JsonEncoder) target).valueEncoders, ((JsonEncoder) target).fallbackEncoder, ((JsonEncoder) target).ignoreNullValues);
        context.add(obj);
        context.close();
        context.jsonWriter.flush();
    }

    public final void onItemAdded() {
    }

    public final void onItemDragFinished() {}

    public final void onItemZoomFinished() {
    }

    /**
     * Deleting any item, text or not, closes the text panel if it is the one showing (panelState
     * 4).
     */
    public final void onItemDeleted(FrameState stateItem) {
        if (((PhotoFrameActivity) target).panelState == 4) {
            ((PhotoFrameActivity) target).hideTextPanel();
        }
    }

    /**
     * On a MainActivity target this starts the category download. The same call runs from
     * onStorageGranted and, for storage types, from onPermissionDenied, so for storage the
     * download starts whether the permission was granted or denied.
     */
    @Override
    public final void onPermissionGranted() {
        try {
            ((MainActivity) target).startCategoriesDownload();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Engine callbacks fetch the engine from the EngineProvider target on each call rather than
     * caching it, and pass their arguments through unchanged.
     */
    @Override
    public final void handleRejectedListen(int targetId, ErrorCode error) {
        ((EngineProvider) target).getEngine().handleRejectedListen(targetId, error);
    }

    @Override
    public final void onStorageGranted() {
        try {
            ((MainActivity) target).startCategoriesDownload();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onNotificationGranted() {
    }

    /**
     * Target must itself be a java.lang.reflect.Type, as with a dispatcher built from (type,
     * kind). Otherwise the cast throws ClassCastException.
     */
    @Override
    public final Type responseType() {
        return ((Type) target);
    }

    @Override
    public final void onMicrophoneGranted() {
    }

    @Override
    public final void onStopTrackingTouch() {
    }

    /**
     * Simulates a tap on the extra panel view so that view's own click listener does the work.
     * Nothing happens if the view is still null. onIconTapped reaches the activity through this
     * method.
     */
    public final void onExtraPanelRequested() {
        if (((PhotoFrameActivity) target).extraPanel != null) {
            ((PhotoFrameActivity) target).extraPanel.performClick();
        }
    }

    /**
     * Same pattern as onExtraPanelRequested, applied to the photo tool icon.
     */
    public final void onPhotoToolRequested() {
        if (((PhotoFrameActivity) target).toolIconPhoto != null) {
            ((PhotoFrameActivity) target).toolIconPhoto.performClick();
        }
    }

    @Override
    public final void onPermissionDenied(PermissionType permissionType) {
        // Only WRITE, READ, READ_13 and READ_14 start the download. A denial of any other
        // permission type does nothing.
        if (permissionType == PermissionType.WRITE || permissionType == PermissionType.READ
        || permissionType == PermissionType.READ_13 || permissionType == PermissionType.READ_14) {
            try {
                ((MainActivity) target).startCategoriesDownload();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public final void handleRemoteEvent(f_2 fragmentRequest) {
        ((EngineProvider) target).getEngine().handleRemoteEvent(fragmentRequest);
    }

    /**
     * Touch-down only selects a text item as textStyle and points adjustState at its settings.
     * Unlike onItemClicked it opens no panel and syncs no seek bars.
     */
    public final void onItemTouchedDown(FrameState stateItem) {
        try {
            if (stateItem.isText) {
                ((PhotoFrameActivity) target).textStyle = (FrameStateItem) stateItem;
                ((PhotoFrameActivity) target).adjustState = ((PhotoFrameActivity) target).textStyle.settings;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * For text items this sets panelState to 4, the text panel. onItemClicked then skips saving it
     * as activeTab, and onItemDeleted and onItemClicked use it to decide whether to hide the
     * panel. Non-text items leave panelState unchanged.
     */
    public final void onItemDoubleTapped(FrameState stateItem) {
        if (stateItem.isText) {
            ((PhotoFrameActivity) target).panelState = 4;
        }
    }

    public final void onItemFlipped() {
    }

    @Override
    public final void handleSuccessfulWrite(f_2 fragmentRequest) {
        ((EngineProvider) target).getEngine().handleSuccessfulWrite(fragmentRequest);
    }

    /**
     * Target must be a DripSetupCallback whose activity holds the sticker settings. The picked
     * colour and the seek bar's progress are stored, and the shadow is rebuilt from the stored
     * radius and offsets with the new colour. The sticker view is then invalidated so it redraws.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int color) {
        try {
            ((DripSetupCallback) target).activity.stickerSettings.shadowColor = color;
            ((DripSetupCallback) target).activity.stickerSettings.shadowColorProgress = seekBar.getProgress();
            ((DripSetupCallback) target).activity.activeSticker.setShadow(((DripSetupCallback) target).activity.stickerSettings.shadowRadius, ((DripSetupCallback) target).activity.stickerSettings.shadowDx, ((DripSetupCallback) target).activity.stickerSettings.shadowDy, ((DripSetupCallback) target).activity.stickerSettings.shadowColor);
            ((DripSetupCallback) target).activity.stickerView.invalidate();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final Task then(Object object) {
        // The previous task's result is ignored, but it must be null or a Void, or this cast
        // throws ClassCastException.
        Void ignored = (Void) object;

        // Returns an already completed task holding Boolean.TRUE, so the next step of the chain
        // runs without waiting.
        return Tasks.forResult(Boolean.TRUE);
    }

    @Override
    public final String toString() {
        // Kind 6 shows the Field, kind 17 the header lines, and any other kind the default Object
        // form.
        switch (kind) {
            case 6:
                return ((Field) target).toString();
            case 17:
                // prints "name: value" lines from the flat name/value array
                StringBuilder builder = new StringBuilder();
                // An odd-length array drops its last, unpaired name. Example: {"Accept",
                // "text/html", "Host", "h"} gives pairCount 2 and "Accept: text/html\nHost: h\n".
                // An empty array returns "".
                int pairCount = ((String[]) target).length / 2;
                for (int i = 0; i < pairCount; i++) {
                    // For every i below pairCount both index checks pass, so the null branches are
                    // never taken.
                    builder.append(((String[]) target).length > 2 * i && 2 * i >= 0 ?
                            ((String[])target)[2 * i] : null)
                            .append(": ")
                            .append(((String[]) target).length > 2 * i + 1 && 2 * i + 1 >= 0 ?
                                    ((String[])target)[2 * i + 1] : null)
                            .append("\n");
                }
                return builder.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public final void onProgress(int progress) {
        // Kind 8 drives the BlurBackground preview; every other kind treats target as a
        // NeonBackgroundChangerActivity.
        switch (kind) {
            case 8:
                // The preview TextView gets radius 1.5, both offsets set to progress / 10 and
                // colour -1 (opaque white as an ARGB int). For example, progress 25 gives offset
                // 2.5. Radius and offsets are then read back from the preview into the sticker
                // state, while the sticker's shadow keeps the state's own shadowColor. refresh and
                // invalidate then redraw the sticker.
                try {
                    ((BlurBackground) target).previewText.setShadowLayer(1.5F, (float) progress / 10.0F, (float) progress / 10.0F, -1);
                    ((BlurBackground) target).stickerState.shadowRadius = (float) ((BlurBackground) target).previewText.getShadowRadius();
                    ((BlurBackground) target).stickerState.shadowDx = ((BlurBackground) target).previewText.getShadowDx();
                    ((BlurBackground) target).stickerState.shadowDy = ((BlurBackground) target).previewText.getShadowDy();
                    ((BlurBackground) target).stickerState.shadowOffset = (float) progress / 10.0F;
                    ((BlurBackground) target).textSticker.setShadow(((BlurBackground) target).stickerState.shadowRadius, ((BlurBackground) target).stickerState.shadowDx, ((BlurBackground) target).stickerState.shadowDy, ((BlurBackground) target).stickerState.shadowColor);
                    ((BlurBackground) target).textSticker.refresh();
                    ((BlurBackground) target).textStickerView.invalidate();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            default:
                // Same sequence as kind 8, applied to the neon activity's sliderState,
                // stickerModel and stickerView.
                try {
                    ((NeonBackgroundChangerActivity) target).previewText.setShadowLayer(1.5F, (float) progress / 10.0F, (float) progress / 10.0F, -1);
                    ((NeonBackgroundChangerActivity) target).sliderState.shadowRadius = (float) ((NeonBackgroundChangerActivity) target).previewText.getShadowRadius();
                    ((NeonBackgroundChangerActivity) target).sliderState.shadowDx = ((NeonBackgroundChangerActivity) target).previewText.getShadowDx();
                    ((NeonBackgroundChangerActivity) target).sliderState.shadowDy = ((NeonBackgroundChangerActivity) target).previewText.getShadowDy();
                    ((NeonBackgroundChangerActivity) target).sliderState.shadowOffset = (float) progress / 10.0F;
                    ((NeonBackgroundChangerActivity) target).stickerModel.setShadow(((NeonBackgroundChangerActivity) target).sliderState.shadowRadius, ((NeonBackgroundChangerActivity) target).sliderState.shadowDx, ((NeonBackgroundChangerActivity) target).sliderState.shadowDy, ((NeonBackgroundChangerActivity) target).sliderState.shadowColor);
                    ((NeonBackgroundChangerActivity) target).stickerModel.refresh();
                    ((NeonBackgroundChangerActivity) target).stickerView.invalidate();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
        }
    }

    @Override
    public final DocumentSet getRemoteKeysForTarget(int targetId) {
        // Returns the engine's key set for the target id exactly as the engine gives it.
        return ((EngineProvider) target).getEngine().getRemoteKeysForTarget(targetId);
    }

    @Override
    public final Object adapt(ApiCall call) {
        // The future is created before enqueue and returned straight after it. The FutureCallback
        // built with this dispatcher and the future is what later completes the future when the
        // call reports back.
        CallFuture future = new CallFuture(call);
        call.enqueue(new FutureCallback(0, this, future));
        return future;
    }

    @Override
    public final void handleRejectedWrite(int batchId, ErrorCode error) {
        ((EngineProvider) target).getEngine().handleRejectedWrite(batchId, error);
    }

    @Override
    public final void handleConnectionStateChange(ConnectionState state) {
        ((EngineProvider) target).getEngine().handleConnectionStateChange(state);
    }

    @Override
    public final void stop() {
    }

    /**
     * Only 18 gets a TimeWindow in minutes. Every other value, including 7 from the no-argument
     * constructor, gets an empty ArrayDeque for appendRope.
     */
    public CallbackDispatcher(int source) {
        kind = source;
        if (source != 18) {
            target  = new ArrayDeque();
        } else  {
            target = new TimeWindow(TimeUnit.MINUTES);
        }
    }

    /**
     * Kind 13 with a non-cancelable info dialog as target; collageView stays null in this form.
     * requestWindowFeature(1) is Window.FEATURE_NO_TITLE and must come before setContentView, or
     * the window rejects it. The window is MATCH_PARENT wide (-1) and WRAP_CONTENT tall (-2),
     * centred (gravity 17) over a transparent ColorDrawable(0).
     */
    public CallbackDispatcher(Context context, ActionHandler proxy) {
        kind = 13;
        target = new Dialog(context);
        ((Dialog) target).setCancelable(false);
        ((Dialog) target).requestWindowFeature(1);
        ((Dialog) target).setContentView(R.layout.info);
        ((Dialog) target).getWindow().setLayout(-1, -2);
        ((Dialog) target).getWindow().setGravity(17);
        ((Dialog) target).getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // The login row's listener receives this dispatcher and the ActionHandler, and the cancel
        // text's listener receives this dispatcher. If the layout lacked either id, findViewById
        // would return null and setOnClickListener would throw NullPointerException.
        LinearLayout linearLayout = ((Dialog) target).findViewById(R.id.login_lay);
        TextView textView = ((Dialog) target).findViewById(R.id.cancel);
        linearLayout.setOnClickListener(new MultiClickListener(6, this, proxy));
        textView.setOnClickListener(new ScreenClickListener(this, 7));
    }

    public CallbackDispatcher(HeaderBuilder headerBuilder) {
        // Kind 17. The header list is copied into a new String[], so later changes to the
        // builder's list do not change what toString prints. Names and values alternate, name
        // first, which is the order toString reads them in.
        kind = 17;
        List namesAndValues = headerBuilder.namesAndValues;
        target = namesAndValues.toArray(new String[namesAndValues.size()]);
    }

    /**
     * The int argument is ignored; this behaves exactly like the single-argument form.
     */
    public CallbackDispatcher(HeaderBuilder headerBuilder, int unused) {
        this(headerBuilder);
    }

    /**
     * Kind 3 with the provider as target. The engine callbacks ignore kind and only need the
     * EngineProvider cast.
     */
    public CallbackDispatcher(EngineProvider provider) {
        this(provider, 3);
    }

    /**
     * For kind 13 the same object is also stored as collageView, so both fields name one object.
     */
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
        if (kind == 13) {
            collageView = target;
        }
    }

    /**
     * requireNonNull rejects a null field here, at construction, rather than later inside
     * toString.
     */
    public CallbackDispatcher(Field field) {
        kind = 6;
        Objects.requireNonNull(field);
        target = field;
    }

    /**
     * Kind 18 with a TimeWindow over the given unit, unlike the int constructor's fixed MINUTES.
     */
    public CallbackDispatcher(TimeUnit timeUnit) {
        kind = 18;
        target = new TimeWindow(timeUnit);
    }

    /**
     * The sticker listener callbacks map one-to-one onto the on-item methods above. Those that
     * carry no stateItem reach empty methods and do nothing.
     */
    @Override
    public final void onStickerClicked(FrameState stateItem) {
        onItemClicked(stateItem);
    }

    @Override
    public final void onStickerAdded() {
        onItemAdded();
    }

    @Override
    public final void onStickerDragFinished() {
        onItemDragFinished();
    }

    @Override
    public final void onStickerZoomFinished() {
        onItemZoomFinished();
    }

    @Override
    public final void onStickerDeleted(FrameState stateItem) {
        onItemDeleted(stateItem);
    }

    @Override
    public final void onStickerTouchedDown(FrameState stateItem) {
        onItemTouchedDown(stateItem);
    }

    @Override
    public final void onStickerDoubleTapped(FrameState stateItem) {
        onItemDoubleTapped(stateItem);
    }

    @Override
    public final void onStickerFlipped() {
        onItemFlipped();
    }

    @Override
    public final void onIconTapped() {
        // An icon tap opens the extra panel through performClick, so its result is whatever that
        // view's click listener does.
        onExtraPanelRequested();
    }

    @Override
    public final void onStartTrackingTouch() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
}
