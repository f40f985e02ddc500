/*
 * Hosts the drip background editor for one photo: it restores the photo and category state, fills
 * in background data through an RxJava pipeline, loads a numbered background and overlay pair with
 * Glide, and lets the user add a styled text sticker. The editorState field drives the flow: the
 * text-edit, bottom-menu and ready states each make back presses, dialog dismissals and panel
 * animations behave differently. Static helpers take the activity as an argument so that listener
 * and task objects can call into it. Subscriptions, ads, dialogs and weak references are released
 * in onDestroy, and onSaveInstanceState writes the same bundle keys that onCreate reads back.
 */
package com.velradex.neonbackgroundchanger.drip.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.anim.AnimatedView;
import com.velradex.neonbackgroundchanger.drip.anim.MyView;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;
import com.velradex.neonbackgroundchanger.drip.colorseekbar.ColorPickerSeekBar;
import com.velradex.neonbackgroundchanger.drip.colorseekbar.DiscreteSeekBar;
import com.velradex.neonbackgroundchanger.drip.data.DripBgCategoryData;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;
import com.velradex.neonbackgroundchanger.drip.photogallery.EditTextBackEvent;
import com.velradex.neonbackgroundchanger.drip.textStickerView.TextStickerView;

import compat.ColorResources;

import app.tasks.ActivityTask;

import app.frame.ToggleListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import app.ads.AdHolder;

import app.media.ActivityLauncher;

import app.callbacks.BaseLocaleActivity;
import app.callbacks.DripAnimationEndListener;
import app.callbacks.DripCategoryCallback;
import app.callbacks.DripClickListener;
import app.callbacks.DripImageTarget;
import app.callbacks.DripSetupCallback;
import app.callbacks.DripViewRunnable;
import app.callbacks.DrawableLoadTarget;
import app.callbacks.EnterKeyClickListener;
import app.callbacks.MaxLengthTextWatcher;

import neon.ui.adapters.FontPickerAdapter;
import neon.ui.adapters.FontSelectListener;

import app.stickers.FrameStateItem;
import app.sticker.ShadowSettings;

import stickerstate.TextStickerState;

import app.sessions.MultiTaskHandler;
import app.dispatch.MultiActionHandler;
import tasks.MediaClickTask;
import analytics.AnalyticsTracker;
import util.FlagUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class DripWithCategoryActivity extends BaseLocaleActivity implements ToggleListener, FontSelectListener, TextStickerState {

    /**
     * Zero constant, used as the fallback photo position and as the flags argument to
     * toggleSoftInput.
     */
    public static final int DEFAULT_ZERO = 0x0;
    public Uri photoUri;

    public int currentIndex = 0;

    /**
     * Parcelable category list; it is read from the launch extras or the saved state under the
     * "categoryData" key and written back under the same key.
     */
    public ArrayList categoryDataList = new ArrayList<>();

    /**
     * All five weak references wrap this activity. Helpers and dialogs get their context, listener
     * or result caller through them, and onDestroy clears the first two.
     */
    public WeakReference contextRef;
    public WeakReference activityRef;
    public WeakReference keyEventRef;
    public WeakReference captureRef;
    public WeakReference unusedActivityRef;

    /**
     * Holds the name and code of the chosen background; loadCategoryImages writes the two image
     * addresses into its prefix and suffix fields.
     */
    public DripBgCategoryData dripBgData;

    public int categoryIndex;
    public PhotoData photoData;
    public AppCompatImageView iconTextEdit;
    public AppCompatImageView iconColor;
    public AppCompatImageView iconOpacity;
    public AppCompatImageView iconAlign;

    public ProgressDialog loadingDialog;

    public AnimatedView magnifierView;
    public ImageView dummyImageView;
    public TextView revealTitle;
    public MyView revealView;

    public CompositeDisposable disposables = new CompositeDisposable();

    public AdView bannerAdView;
    public AdHolder adLoaderHolder;

    public Bitmap sourceBitmap;
    public ImageView toolIcon, secondaryIcon;
    public RecyclerView fontRecyclerView;
    public DiscreteSeekBar opacitySeekBar;
    public ColorPickerSeekBar hueSeekBar, brightnessSeekBar;
    public TextStickerView stickerView;
    public ImageView previewImage;
    public TextView previewTextView;
    public FontPickerAdapter fontPickerAdapter;
    /**
     * Folder segment used in every image address built by loadCategoryImages.
     */
    public String categoryFolder;
    public ShadowSettings stickerSettings;
    public FrameStateItem activeSticker;

    public ConstraintLayout editorPanel, opacityPanel, colorControlsPanel, textEditPanel, secondaryPanel;
    public RelativeLayout captureContainer;
    public LinearLayout bottomMenuLayout, menuLayout;
    public CardView optionsCard;

    public String categoryName;
    /**
     * Becomes true when a "photo_drip_data" extra was supplied, and is saved and restored with the
     * other state.
     */
    public boolean isMelbeRaEdit;
    public Dialog textInputDialog, revealDialog;
    public EditTextBackEvent textInputEditText;
    public int pendingCount;
    public int displayWidth, displayHeight;

    /**
     * Editor states. STATE_TEXT_EDITING means the text panel is open, and STATE_LOADING is the
     * state updateMenuVisibility sets when the bottom menu is shown. onBackPressed branches on
     * these values.
     */
    private static final int STATE_READY = 0x1;
    private static final int STATE_LOADING = 0x2;
    private static final int STATE_TEXT_EDITING = 0x3;

    private static final int MODE_STICKER = 0x1;

    /**
     * Starts at STATE_READY, so the first back press goes to the exit sheet unless isExitBlocked
     * is set.
     */
    public int editorState = STATE_READY;
    public int toolbarMode = MODE_STICKER;

    public Animation menuSlideInAnimation, menuSlideOutAnimation;
    public Animation slideInAnimation, slideOutAnimation;

    public boolean isCaptureReady;
    /**
     * When true, onToggled closes the options panel instead of only resetting editorState.
     */
    public boolean exitAfterDismiss;
    public FrameLayout adContainer;
    public NativeAd nativeAd;
    public NativeAdView nativeAdView;


    public ActivityLauncher resultLauncher;

    public int photoPosition;
    /**
     * isExitBlocked makes onBackPressed skip the exit sheet and call the platform back handling
     * directly.
     */
    public boolean isAdRequested, isRevealShown, isExitBlocked;
    public BottomSheetDialog exitSheetDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drip_category);

        // The whole setup is wrapped so that any failure is logged instead of crashing; fields not
        // yet assigned keep their defaults.
        try {
            captureContainer = findViewById(R.id.captureLayout);

            contextRef = new WeakReference<>(this);
            activityRef = new WeakReference(this);
            keyEventRef = new WeakReference(this);
            captureRef = new WeakReference(this);
            unusedActivityRef = new WeakReference(this);

            // The result launcher is registered during onCreate, before the activity is started.
            resultLauncher = ActivityLauncher.create((androidx.activity.result.ActivityResultCaller) activityRef.get());

            findViewById(R.id.back).setOnClickListener(new DripClickListener(this, 0));

            // A fresh launch reads the intent extras, and a recreated activity reads the bundle
            // written by onSaveInstanceState.
            if (savedInstanceState == null) {
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    String string = extras.getString("photo");
                    if (string != null) {
                        photoUri = Uri.parse(string);
                    }

                    categoryDataList = extras.getParcelableArrayList("categoryData");

                    dripBgData = extras.getParcelable("photo_drip_data");
                    // With no drip data passed in, the name falls back to "Drips_DROPS", the
                    // position to 0 and a new empty data object; data passed in supplies the name
                    // and position and turns on the edit flag.
                    if (dripBgData == null) {
                        categoryName = "Drips_DROPS";
                        photoPosition = DEFAULT_ZERO;
                        dripBgData = new DripBgCategoryData();
                    } else {
                        categoryName = dripBgData.name;
                        photoPosition = dripBgData.code;
                        isMelbeRaEdit = true;
                    }
                }
            } else {
                // The keys and defaults here match what onSaveInstanceState writes; the URI is
                // saved only when it was non-null, hence the null check.
                String uriPath = savedInstanceState.getString("uri_path");
                if (uriPath != null) {
                    photoUri = Uri.parse(uriPath);
                }
                categoryDataList = savedInstanceState.getParcelableArrayList("categoryData");

                dripBgData = savedInstanceState.getParcelable("photo_drip_data");
                isMelbeRaEdit = savedInstanceState.getBoolean("is_photo_lab_edit", false);
                photoPosition = savedInstanceState.getInt("photo_position", DEFAULT_ZERO);
                categoryName = savedInstanceState.getString("category_name", "Drips_DROPS");
            }

            io.reactivex.rxjava3.core.Observable _data_source = NeonBackgroundChangerApplication.getDataSource();
            DripCategoryCallback _callback = new DripCategoryCallback(this);
            // The shared data source is mapped through DripCategoryCallback on a computation
            // thread, and the result is delivered to DripSetupCallback on the main thread, so the
            // consumer can touch views.
            io.reactivex.rxjava3.core.Observable _temporary = _data_source.map(_callback).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
            DripSetupCallback _consumer = new DripSetupCallback(this);
            _temporary.subscribe(_consumer);
            // Adding the consumer to the composite lets onDestroy cancel a delivery that is still
            // pending.
            disposables.add(_consumer);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lets outside listeners reach the platform back behaviour directly, skipping the editor-state
     * handling in onBackPressed.
     */
    public static void callSuperBackPressed(DripWithCategoryActivity activity) {
        activity.invokeSuperBackPressed();
    }

    /**
     * PhotoPos is zero-based, while the files are numbered from 1. For example, PhotoPos 2 gives
     * the background "bg3.jpg" and the overlay "3.png" in categoryFolder.
     */
    public static void loadCategoryImages(DripWithCategoryActivity activity, int PhotoPos) {

        try {
            // The dialog is shown only if it exists and is not already visible; any error in
            // showing it is logged so that loading still proceeds.
            if (activity.loadingDialog != null && !activity.loadingDialog.isShowing())
                activity.loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both addresses are kept on dripBgData so the chosen pair stays with the saved state.
        activity.dripBgData.prefix = "https://files.example/drip/" + activity.categoryFolder + "/" + "bg" + (PhotoPos + 0x1) + ".jpg";
        activity.dripBgData.suffix = "https://files.example/drip/" + activity.categoryFolder + "/" + (PhotoPos + 0x1) + ".png";

        RequestBuilder requestManager = Glide.with(activity.getApplicationContext()).load("https://files.example/drip/" + activity.categoryFolder + "/" + "bg" + (PhotoPos + 0x1) + ".jpg");
        // The background and the overlay load separately into two different targets, so they can
        // finish in either order.
        DrawableLoadTarget _target = new DrawableLoadTarget(activity, PhotoPos, 0x1);
        requestManager.into(_target);

        RequestBuilder _requestManager = Glide.with(activity.getApplicationContext()).load("https://files.example/drip/" + activity.categoryFolder + "/" + (PhotoPos + 0x1) + ".png");
        DripImageTarget _imageTarget = new DripImageTarget(activity, 0);
        _requestManager.into(_imageTarget);

    }

    public static void dismissLoadingDialog(DripWithCategoryActivity activity) {
        try {
            Dialog dialog = activity.loadingDialog;
            // Dismissing a dialog whose window belongs to a finishing or destroyed activity can
            // throw, so those cases are skipped.
            if (dialog != null && dialog.isShowing() && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showTextInputDialog(DripWithCategoryActivity activity) {
        try {
            // A new dialog is built on every call and replaces the reference in textInputDialog;
            // this method does not show it.
            activity.textInputDialog = new Dialog((Context) activity.contextRef.get());
            // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before
            // setContentView.
            activity.textInputDialog.requestWindowFeature(0x1);

            View view = activity.getLayoutInflater().inflate(R.layout.text_dialog, null);
            activity.textInputDialog.setContentView(view);

            // -1 is MATCH_PARENT, so the transparent dialog window fills the screen.
            Objects.requireNonNull(activity.textInputDialog.getWindow()).getAttributes().width = -0x1;
            activity.textInputDialog.getWindow().getAttributes().height = -0x1;
            activity.textInputDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
            activity.textInputDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ImageView cancelBtn = view.findViewById(R.id.close_text_dialog);
            ImageView okBtn = view.findViewById(R.id.done_text_dialog);
            activity.textInputEditText = view.findViewById(R.id.edit_text_text_dialog);
            activity.textInputEditText.requestFocus();
            // Gives the edit text this activity as its key-event listener, so hiding the keyboard
            // reaches onToggled.
            activity.textInputEditText.setKeyEvent((ToggleListener) activity.keyEventRef.get());
            activity.textInputEditText.setCursorVisible(true);

            // The editor action is forwarded to the OK button. The cancel and OK clicks go through
            // DripClickListener with codes 3 and 4, and the back and exit-sheet buttons use codes
            // 0, 1 and 2.
            activity.textInputEditText.setOnEditorActionListener(new EnterKeyClickListener(okBtn, 2));
            activity.textInputEditText.addTextChangedListener(new MaxLengthTextWatcher(activity, 2));
            cancelBtn.setOnClickListener(new DripClickListener(activity, 3));
            okBtn.setOnClickListener(new DripClickListener(activity, 4));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void setTextEditMode(boolean enable) {
        try {

            // toggleSoftInput flips the keyboard state, so it is only called after an open dialog
            // is dismissed, to put away the keyboard that dialog raised.
            if (textInputDialog != null && textInputDialog.isShowing()) {
                textInputDialog.dismiss();
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, DEFAULT_ZERO);
                }
            }

            if (enable) {
                editorPanel.setVisibility(View.VISIBLE);
                // The panel is made INVISIBLE before the slide-in starts and VISIBLE straight
                // after, so the animation runs from a hidden panel.
                textEditPanel.setVisibility(View.INVISIBLE);
                textEditPanel.startAnimation(slideInAnimation);
                textEditPanel.setVisibility(View.VISIBLE);
                optionsCard.setVisibility(View.GONE);
                // Setting this state makes onBackPressed and onTextDismissed close the text panel
                // instead of leaving the editor.
                editorState = STATE_TEXT_EDITING;
            } else {
                hideOptionsPanel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the sticker's handles and drops the current selection; the stickers themselves stay on
     * the view.
     */
    public final void clearStickerSelection() {
        if ((stickerView != null)) {
            stickerView.setControlsVisible(false);
            stickerView.currentSticker = null;
        }
    }


    // Tool 1 animates the menu layout, tool 2 the bottom menu; both then open the text panel.
    public static void navigateControlPanel(DripWithCategoryActivity activity, int toolIndex) {
        try {
            switch (toolIndex) {
                case 0x1:
                    // A tool tapped while the text panel is already open is ignored, so the
                    // slide-out is not started a second time.
                    if (activity.editorState == STATE_TEXT_EDITING) {
                        return;
                    }
                    activity.menuLayout.startAnimation(activity.menuSlideOutAnimation);
                    activity.menuSlideOutAnimation.setAnimationListener(new DripAnimationEndListener(activity, 3));
                    break;
                case 0x2:
                    if (activity.editorState == STATE_TEXT_EDITING) {
                        return;
                    }
                    activity.bottomMenuLayout.startAnimation(activity.menuSlideOutAnimation);
                    activity.menuSlideOutAnimation.setAnimationListener(new DripAnimationEndListener(activity, DEFAULT_ZERO));
                    break;
                // Unknown tool indexes return before the text panel is opened.
                default:
                    return;
            }
            activity.showTextEditPanel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes the text panel: it resets the tool icon tints, hides the options card, slides the
     * text panel out and brings back the menu for the current toolbar mode, which also resets
     * editorState.
     */
    public final void hideOptionsPanel() {

        tintToolIcons();
        optionsCard.setVisibility(View.GONE);
        textEditPanel.startAnimation(slideOutAnimation);
        updateMenuVisibility();
        slideOutAnimation.setAnimationListener(new DripAnimationEndListener(this, 0x1));
    }

    // Shows the menu that belongs to the current toolbar mode.
    public final void updateMenuVisibility() {
        // Index 0 shows menuLayout and sets STATE_READY; index 1 shows bottomMenuLayout and sets
        // STATE_LOADING, so the next back press slides that menu out. Any other index leaves the
        // views and state unchanged.
        switch (FlagUtils.toIndex(toolbarMode)) {
            case 0x0:
                menuLayout.setVisibility(View.INVISIBLE);
                menuLayout.startAnimation(slideInAnimation);
                menuLayout.setVisibility(View.VISIBLE);
                editorState = STATE_READY;
                break;
            case 0x1:
                bottomMenuLayout.setVisibility(View.INVISIBLE);
                bottomMenuLayout.startAnimation(slideInAnimation);
                bottomMenuLayout.setVisibility(View.VISIBLE);
                editorState = STATE_LOADING;
                break;
        }
    }


    /**
     * Shows the given bitmap in a full-screen reveal dialog, then runs image segmentation on the
     * same bitmap in the background.
     */
    public final void showRevealDialog(Bitmap maskResult) {
        revealDialog = new Dialog((Context) contextRef.get(), R.style.FullDialogTheme);
        revealDialog.requestWindowFeature(0x1);

        if (revealDialog.getWindow() != null) {
            revealDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        revealDialog.setContentView(R.layout.dialog_reveal);

        magnifierView = revealDialog.findViewById(R.id.magnifier);
        dummyImageView = revealDialog.findViewById(R.id.dummyImage);
        revealTitle = revealDialog.findViewById(R.id.dialog_title);
        revealView = revealDialog.findViewById(R.id.revealView);

        dummyImageView.setImageBitmap(maskResult);
        magnifierView.setImageBitmap(maskResult);

        // Posting to the image view defers DripViewRunnable until that view has been laid out.
        dummyImageView.post(new DripViewRunnable(this, 0x1));

        revealDialog.show();

        MLImageSegmentationSetting _mlSettings = new MLImageSegmentationSetting.Factory().setAnalyzerType(0).setScene(200).setExact(true).create();
        MLFrame _imageFrame = new MLFrame.Creator().setBitmap(maskResult).create();
        MLImageSegmentationAnalyzer _analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(_mlSettings);
        Task _transform = _analyzer.asyncAnalyseFrame(_imageFrame);
        // On success MultiActionHandler receives both the segmentation result and the source
        // bitmap; on failure DripCategoryCallback is called.
        _transform.addOnSuccessListener(new MultiActionHandler(0xd, this, maskResult));
        _transform.addOnFailureListener(new DripCategoryCallback(this));
        // The completion listener runs after both success and failure, so the analyzer is stopped
        // whatever the result.
        _transform.addOnCompleteListener(t -> {
            try {
                _analyzer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public final void updateTextStyle(boolean fromFontList) {
        try {

            // requireNonNull throws when the edit text has no content. The catch then returns, so
            // the font is not changed and no follow-up task is posted.
            previewTextView.setText(Objects.requireNonNull(textInputEditText.getText()).toString());
            previewTextView.setTextSize(60f);
            previewTextView.setShadowLayer(1.5f, 0.9f, 0.9f, Color.WHITE);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }


        try {
            // Font choice: a call from the font list and a missing adapter both use the first font
            // file, and otherwise the adapter's selected index picks the file.
            if (fromFontList) {
                previewTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + AnalyticsTracker.fontFiles[0]));
            } else if (fontPickerAdapter != null) {
                previewTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + AnalyticsTracker.fontFiles[fontPickerAdapter.selectedIndex]));
            } else {
                previewTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + AnalyticsTracker.fontFiles[0]));
            }
            // The follow-up ActivityTask runs 300 ms later on the main thread, after the preview
            // has taken the new text and font.
            new Handler(Looper.getMainLooper()).postDelayed(new ActivityTask(this, fromFontList, 0x3), 300);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void tintToolIcons() {
        try {
            iconAlign.setColorFilter(ColorResources.getColor(getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
            iconColor.setColorFilter(ColorResources.getColor(getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
            iconOpacity.setColorFilter(ColorResources.getColor(getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies the settings onto the text item and makes it the only sticker on the view.
     */
    public final void applyStickerSettings(FrameStateItem frameStateItem, ShadowSettings shadowSettings) {
        try {
            frameStateItem.settings = shadowSettings;
            frameStateItem.text = shadowSettings.text;
            frameStateItem.setShadow(shadowSettings.shadowRadius, shadowSettings.shadowDx, shadowSettings.shadowDy, shadowSettings.shadowColor);
            frameStateItem.setTextColor(shadowSettings.textColor);
            // fontIndex must be a valid index into fontFiles. Otherwise the exception is logged
            // and the sticker is not re-added.
            frameStateItem.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + AnalyticsTracker.fontFiles[shadowSettings.fontIndex]));
            // Clearing comes after the typeface lookup, so a bad font index leaves the existing
            // stickers in place.
            stickerView.clearStickers();
            // Alpha is set on the whole sticker view, not on the item, which is safe only because
            // one sticker remains.
            stickerView.setAlpha(shadowSettings.alpha);
            frameStateItem.refresh();
            stickerView.stickerListener = new MultiTaskHandler(this, 0xb);
            stickerView.addSticker(frameStateItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves each open control to the values stored in stickerSettings; hidden panels are left
     * alone.
     */
    public static void syncControlProgress(DripWithCategoryActivity activity) {
        try {
            if (activity.fontRecyclerView.getVisibility() == View.VISIBLE && activity.fontPickerAdapter != null) {
                activity.fontPickerAdapter.select(activity.stickerSettings.fontIndex);
            }
            if (activity.colorControlsPanel.getVisibility() == View.VISIBLE) {
                activity.hueSeekBar.setProgress(activity.stickerSettings.textColorProgress);
                activity.brightnessSeekBar.setProgress(activity.stickerSettings.shadowColorProgress);
            }
            if (activity.opacityPanel.getVisibility() == View.VISIBLE) {
                // The seek bar works in tenths and the cast truncates: an offset of 0.5 becomes 5,
                // and 0.37 becomes 3.
                activity.opacitySeekBar.setProgress((int) (activity.stickerSettings.shadowOffset * 10f));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the text panel like setTextEditMode(true), but leaves the text dialog and the options
     * card as they are.
     */
    public final void showTextEditPanel() {
        try {
            editorPanel.setVisibility(View.VISIBLE);
            textEditPanel.setVisibility(View.INVISIBLE);
            textEditPanel.startAnimation(slideInAnimation);
            textEditPanel.setVisibility(View.VISIBLE);
            editorState = STATE_TEXT_EDITING;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onTextDismissed() {
        // Applies only while the text panel is open; in any other state a dismissed text input
        // changes nothing.
        if (editorState == STATE_TEXT_EDITING) {
            stickerView.setControlsVisible(false);
            stickerView.currentSticker = null;
            stickerView.invalidate();
            hideOptionsPanel();
        }
    }

    @Override
    public final void onFontSelected(int fontIndex) {

        try {
            // An index outside fontFiles throws here; the exception is caught and neither the
            // preview nor the follow-up task is changed.
            Typeface _typeFace = Typeface.createFromAsset(getAssets(), "fonts/" + AnalyticsTracker.fontFiles[fontIndex]);
            previewTextView.setTypeface(_typeFace);
            // MediaClickTask gets the index and typeface 100 ms later on the main thread, after
            // the preview has updated.
            new Handler(Looper.getMainLooper()).postDelayed(new MediaClickTask(this, fontIndex, _typeFace, 0x5), 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the edit text's key events fire and from onPause. It closes the text dialog and
     * its keyboard, then either closes the options panel or, when toggleState is true, returns to
     * STATE_READY.
     */
    @Override
    public final void onToggled(boolean toggleState) {
        try {

            if (textInputDialog != null && textInputDialog.isShowing()) {
                textInputDialog.dismiss();
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, DEFAULT_ZERO);
                }
            }

            if (exitAfterDismiss) {
                hideOptionsPanel();
            } else if (toggleState) {
                editorState = STATE_READY;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onBackPressed() {

        // Back behaves in three ways: the bottom menu slides out and the state returns to ready,
        // the text panel closes with the sticker deselected, or the exit sheet opens.
        switch (editorState) {
            case STATE_LOADING:
                bottomMenuLayout.startAnimation(menuSlideOutAnimation);
                editorState = STATE_READY;
                menuSlideOutAnimation.setAnimationListener(new DripAnimationEndListener(this, 0x2));
                break;
            case STATE_TEXT_EDITING:
                stickerView.setControlsVisible(false);
                stickerView.currentSticker = null;
                stickerView.invalidate();
                hideOptionsPanel();
                break;
            default:
                if (!isExitBlocked) {

                    // A new exit sheet is built on each back press in the ready state; its cancel
                    // and OK buttons report codes 1 and 2 to DripClickListener.
                    exitSheetDialog = new BottomSheetDialog(((Context) contextRef.get()), R.style.BottomSheetDialogTheme);
                    View bottomSheetView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.exit_sheet, (ViewGroup) findViewById(R.id.bottom_sheet));
                    exitSheetDialog.setContentView(bottomSheetView);
                    exitSheetDialog.show();

                    TextView textViewHeader = bottomSheetView.findViewById(R.id.exit_text);
                    TextView textViewMessage = bottomSheetView.findViewById(R.id.exit_des);
                    TextView textViewAdLoading = bottomSheetView.findViewById(R.id.adload);
                    TextView textViewCancel = bottomSheetView.findViewById(R.id.cancel);
                    TextView textViewOk = bottomSheetView.findViewById(R.id.ok);

                    textViewAdLoading.setText(getString(R.string.ad_loading));
                    textViewHeader.setText(getString(R.string.exit));
                    textViewMessage.setText(getString(R.string.are_you_sure_want_to_exit_this_page));
                    textViewCancel.setText(getString(R.string.cancel));
                    textViewOk.setText(getString(R.string.ok));

                    textViewCancel.setOnClickListener(new DripClickListener(this, 0x1));
                    textViewOk.setOnClickListener(new DripClickListener(this, 0x2));


                    // The native ad comes from the application-wide ads manager. When there is no
                    // holder, nativeAd keeps its earlier value.
                    adLoaderHolder = NeonBackgroundChangerApplication.instance.adsManager.adConsentInfo;
                    if (adLoaderHolder != null) {
                        nativeAd = (NativeAd) adLoaderHolder.nativeAd;

                    }

                    FrameLayout frameLayout = exitSheetDialog.findViewById(R.id.frameLayout);

                    // With a native ad, the frame is refilled with a populated ad view; without
                    // one, the frame is hidden so the sheet shows no empty space.
                    if (frameLayout != null && exitSheetDialog != null && !isFinishing()) {
                        if (nativeAd != null) {
                            LayoutInflater inflater = (LayoutInflater) getLayoutInflater();
                            @SuppressLint({"InflateParams"}) View view = inflater.inflate(R.layout.ad_unified, null);
                            nativeAdView = view.findViewById(R.id.ad);
                            NeonBackgroundChangerApplication.instance.adsManager.populateNativeAdView(nativeAd, nativeAdView);
                            frameLayout.removeAllViews();
                            frameLayout.addView(view);
                            frameLayout.invalidate();

                        } else {
                            frameLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    super.onBackPressed();
                }

                break;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the screen closes any open text dialog and its keyboard, and returns the state
        // to ready.
        onToggled(true);

    }


    @Override
    public final void onDestroy() {
        super.onDestroy();

        try {
            if (adContainer != null) {
                adContainer.removeAllViews();
            }


            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }


            if (contextRef != null) {
                contextRef.clear();
                contextRef = null;
            }

            if (activityRef != null) {
                activityRef.clear();
                activityRef = null;
            }

            // Disposing cancels the setup subscription, so the main-thread consumer never runs
            // against a destroyed activity.
            if (disposables != null) {
                disposables.dispose();
                disposables = null;
            }

            if (adLoaderHolder != null) {
                adLoaderHolder = null;
            }

            if (nativeAd != null) {
                nativeAd = null;
            }

            if (nativeAdView != null) {
                nativeAdView.destroy();
                nativeAdView = null;
            }

            // Open dialogs are dismissed here, before their window's activity is gone.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            if (exitSheetDialog != null && exitSheetDialog.isShowing()) {
                exitSheetDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        try {
            if (photoUri != null) {
                outState.putString("uri_path", photoUri.toString());
            }
            // These keys and values are what the restore branch of onCreate reads back.
            outState.putParcelableArrayList("categoryData", categoryDataList);
            outState.putParcelable("photo_drip_data", dripBgData);
            outState.putBoolean("is_photo_lab_edit", isMelbeRaEdit);
            outState.putInt("photo_position", photoPosition);
            outState.putString("category_name", categoryName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes straight to the superclass handler; callSuperBackPressed uses it so that outside
     * classes can skip the override above.
     */
    private void invokeSuperBackPressed() {
        super.onBackPressed();
    }

}
