/*
 * Hosts a photo-in-frame editor. onCreate reads the photo URI and frame category from the
 * launching intent or from saved state, then loads data on an IO thread and hands it to a
 * main-thread callback. The integer panelState records which panel is showing: 1 base, 2 filter
 * list, 3 frame panel, 4 text panel. Clicks, back presses and animation listeners read and set it,
 * so each back press unwinds one level. Text is typed in a full-screen dialog and previewed in
 * previewText, and applyTextStyle puts styled text items on a TextStickerView. Done captures the
 * frame layout as a bitmap and saves it off the main thread; backing out without saving shows an
 * exit sheet that may carry a native ad.
 */
package com.velradex.neonbackgroundchanger.drip.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCaller;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melbera.effects.picture.editor.photoframes.params.CategoryModel;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;
import com.velradex.neonbackgroundchanger.drip.colorseekbar.ColorPickerSeekBar;
import com.velradex.neonbackgroundchanger.drip.colorseekbar.DiscreteSeekBar;
import com.velradex.neonbackgroundchanger.drip.data.DataCategories;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;
import com.velradex.neonbackgroundchanger.drip.data.PhotoFrameCategoryData;
import com.velradex.neonbackgroundchanger.drip.gallery.GalleryActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.EditTextBackEvent;
import com.velradex.neonbackgroundchanger.drip.textStickerView.TextStickerView;
import com.velradex.neonbackgroundchanger.drip.visuSticker.StickersActivity;

import preview.PreviewRunnable;

import app.frame.ToggleListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import app.ads.AdHolder;

import app.media.ActivityLauncher;

import app.callbacks.EnterKeyClickListener;
import app.callbacks.PhotoFrameAnimationListener;
import app.callbacks.PhotoFrameCallback2;
import app.callbacks.SaveMediaCallback;
import app.callbacks.MaxLengthTextWatcher;
import app.callbacks.BaseLocaleActivity;
import app.callbacks.ActionRunnable;
import app.callbacks.PhotoFrameClickListener2;
import app.callbacks.PhotoFrameResultCallback;

import neon.ui.adapters.FontSelectListener;
import neon.ui.adapters.FontPickerAdapter;

import app.stickers.FrameStateItem;
import app.sticker.ShadowSettings;

import stickerstate.TextStickerState;
import gesture.ViewTransformHelper;

import app.transport.DroppedEventRecorder;
import tasks.MediaClickTask;
import app.tasks.TaskRunnable;
import gpu.FilterRenderer;
import analytics.AnalyticsTracker;
import app.auth.CallbackDispatcher;
import util.FlagUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Places a photo into a frame and lets the user add text and stickers to it.
 */
public class PhotoFrameActivity extends BaseLocaleActivity implements
        ToggleListener, FontSelectListener, TextStickerState ,View.OnClickListener{

    /**
     * Used as the index of the left value when loadFrameParams reads the four crop parameters.
     */
    public static final int DEFAULT_ZERO = 0;

//===========================================================================================//
    public Animation showAnimation, hideAnimation, listHideAnimation, filterPanelHideAnimation, framePanelHideAnimation;
    /**
     * Input field of the text dialog; it is set only by setupTextDialog, so it stays null until
     * that has run.
     */
    public EditTextBackEvent editText;
    /**
     * Points at this activity (set in onCreate). setupTextDialog hands it to the edit text as its
     * key event listener.
     */
    public WeakReference<ToggleListener> keyEventListenerRef;
    /**
     * Every WeakReference field is pointed at this activity in onCreate, and onDestroy clears the
     * context, activity and host ones. Code that calls get() on them must run between those two
     * calls.
     */
    public WeakReference<Context> contextRef;
    public LinearLayout filterPanel, framePanel;
    public Dialog textDialog;
    public TextView previewText;
    public RecyclerView filterList, frameList, fontList;
    public ConstraintLayout extraPanel, textEditPanel, mainPanel, colorPanel, opacityPanel;
    public AppCompatImageView toolIconPhoto, toolIconFrame, toolIconFilters, toolIconText;
    public CardView toolbarCard;
    public DiscreteSeekBar opacityBar;
    public ColorPickerSeekBar brightnessBar, saturationBar;
    public FontPickerAdapter fontAdapter;

    public ImageView backgroundImage, frameImage;
    public FrameLayout adContainer, frameContainer;

    public ArrayList categories;
    public FilterRenderer frameRepository;
    public ShadowSettings adjustState;
    public FrameStateItem textStyle;
    public int selectedIndex = 0;

    public TaskRunnable frameHelper;
    public Bitmap sourceBitmap;
    public ProgressDialog loadingDialog;

    public WeakReference<ToggleListener> textListenerRef;
    /**
     * Which panel is showing: 1 base, 2 filter list, 3 frame panel, 4 text panel. onBackPressed,
     * onTextDismissed and hidePanelAndShowText branch on it, so any new panel needs its own value.
     */
    public int panelState = 1;
    /**
     * Pixel margins of the photo inside the frame, derived by loadFrameParams from the frame's
     * parameters scaled to the screen width.
     */
    public int marginLeft, marginTop, marginRight, marginBottom;
    /**
     * Width in pixels that the frame parameters are written for; loadFrameParams divides by it to
     * scale them to the actual screen.
     */
    public final int baseWidth = 600;
    public boolean textEditing;
    public String selectedCategory;
    /**
     * Strings from the selected frame's parameter entry, split on commas; indexes 0 to 3 are read
     * as left, top, right and bottom.
     */
    public List cropParams;
    public DisplayMetrics displayMetrics;
    public int photoPosition;
    /**
     * Set when done is clicked; once true, a back press from the base panel leaves directly
     * instead of showing the exit sheet.
     */
    public boolean doneClicked;
    /**
     * When true, onToggled hides the text panel instead of only resetting panelState; the text
     * button sets it back to false.
     */
    public boolean keepPanelOpen;
//===========================================================================================//

    public TextStickerView stickerView;
    public AdHolder adHolder;
    public BottomSheetDialog exitSheet;
    public NativeAd nativeAd;
    public NativeAdView nativeAdView;
    public AdView bannerAdView;
    public WeakReference<Activity> activityRef, hostRef;
    public Uri photoUri;
    /**
     * Holds the load and save subscriptions; onDestroy disposes it and sets it to null.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
  public ArrayList<DataCategories> categoryDataList = new ArrayList<>();
    public PhotoFrameCategoryData frameCategory;
    public PhotoData photoData;
    public boolean isMelbeRaEdit;
    public String categoryName;
    /**
     * Passed through FlagUtils.ordinal in showActivePanel to pick which panel returns after the
     * text panel closes.
     */
    public int activeTab = 1;
    public int pendingPosition = 0;
    public final ArrayList stickerList = new ArrayList<>();
    public ViewTransformHelper shareHelper;

    public ActivityLauncher activityLauncher;


    /**
     * Static access to the base back behaviour, skipping the panel unwinding and the exit sheet
     * done by the overridden onBackPressed.
     */
    public static void callSuperBackPressed(PhotoFrameActivity activity) {
        activity.superOnBackPressed();
    }

    /**
     * Builds the text entry dialog: no title, a full-width, full-height window centred vertically
     * on a transparent background. It needs contextRef and keyEventListenerRef to be set, so it
     * only works after onCreate and before onDestroy. Any failure is printed and leaves textDialog
     * or editText possibly null; the text button then relies on them.
     */
    public static void setupTextDialog(PhotoFrameActivity activity) {
        try {
            activity.textDialog = new Dialog(activity.contextRef.get());
            activity.textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View dialogView = activity.getLayoutInflater().inflate(R.layout.text_dialog, null);
            activity.textDialog.setContentView(dialogView);
            Window window = activity.textDialog.getWindow();
            Objects.requireNonNull(window);
            window.getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
            activity.textDialog.getWindow().getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;
            activity.textDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
            activity.textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView closeButton = dialogView.findViewById(R.id.close_text_dialog);
            ImageView doneButton = dialogView.findViewById(R.id.done_text_dialog);
            activity.editText = dialogView.findViewById(R.id.edit_text_text_dialog);
            activity.editText.requestFocus();
            activity.editText.setKeyEvent(activity.keyEventListenerRef.get());
            activity.editText.setCursorVisible(true);
            // The enter key is routed to the done button through EnterKeyClickListener, so
            // pressing enter acts like tapping done.
            activity.editText.setOnEditorActionListener(new EnterKeyClickListener(doneButton, 3));
            activity.editText.addTextChangedListener(new MaxLengthTextWatcher(activity, 3));
            // Close and done share the listener class and differ only by the integer code (2 and
            // 3).
            closeButton.setOnClickListener(new PhotoFrameClickListener2(activity, 2));
            doneButton.setOnClickListener(new PhotoFrameClickListener2(activity, 3));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the panel given by the 1-based panel number with its hide animation, then calls
     * showTextPanel. Number 1 is the filter panel, 2 the filter list, 3 the frame panel. If
     * panelState is already 4 (text panel), or the number is above 3, it returns without doing
     * anything. Example: panel 3 gives index 2, starts framePanelHideAnimation with listener code
     * 1, then shows the text panel.
     */
    public static void hidePanelAndShowText(PhotoFrameActivity activity, int panel) {
        try {
            // 0 stands for no panel at all
            if (panel == 0) {
                // Jumps straight to the catch below, so a 0 prints a stack trace and showTextPanel
                // is never called.
                throw new NullPointerException();
            }
            int index = panel - 1;
            if (index == 0) {
                if (activity.panelState == 4) {
                    return;
                }
                activity.filterPanel.startAnimation(activity.filterPanelHideAnimation);
                activity.filterPanelHideAnimation.setAnimationListener(new PhotoFrameAnimationListener(activity, 0));
            } else if (index == 1) {
                if (activity.panelState == 4) {
                    return;
                }
                activity.filterList.startAnimation(activity.listHideAnimation);
                activity.listHideAnimation.setAnimationListener(new PhotoFrameAnimationListener(activity, 2));
            } else {
                if (index != 2 || activity.panelState == 4) {
                    return;
                }
                activity.framePanel.startAnimation(activity.framePanelHideAnimation);
                activity.framePanelHideAnimation.setAnimationListener(new PhotoFrameAnimationListener(activity, 1));
            }
            activity.showTextPanel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes the saved style in adjustState back into whichever controls are visible, so reopening
     * a panel shows the current values. Hidden panels are skipped.
     */
    public static void syncSeekBarsWithState(PhotoFrameActivity activity) {
        try {

            if (activity.fontList.getVisibility() == View.VISIBLE && activity.fontAdapter != null) {
                activity.fontAdapter.select(activity.adjustState.fontIndex);
            }
            if (activity.colorPanel.getVisibility() == View.VISIBLE) {
                activity.brightnessBar.setProgress(activity.adjustState.textColorProgress);
                activity.saturationBar.setProgress(activity.adjustState.shadowColorProgress);
            }
            if (activity.opacityPanel.getVisibility() == View.VISIBLE) {
                // The offset is stored as a float and the bar works in tenths, so 0.5 becomes 5;
                // the cast truncates, so 0.37 becomes 3.
                activity.opacityBar.setProgress((int) (activity.adjustState.shadowOffset * 10));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Everything after setContentView runs in one try, so a failure at any step prints a trace and
     * skips the rest, including the data load.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_frames_category);


        try {

            contextRef = new WeakReference<>(this);
            keyEventListenerRef = new WeakReference<>(this);
            textListenerRef = new WeakReference<>(this);
            activityRef = new WeakReference<>(this);
            hostRef = new WeakReference<>(this);
            // The launcher is made from this activity, which must be an ActivityResultCaller; the
            // cast fails otherwise.
            activityLauncher = ActivityLauncher.create((ActivityResultCaller) activityRef.get());


            CardView cardFrame = findViewById(R.id.cardFrame);

            frameRepository = new FilterRenderer(getApplicationContext());

            // Fresh launch: values come from intent extras. Recreation: they come from the keys
            // written by onSaveInstanceState. If the intent has no extras, categoryName,
            // photoPosition and frameCategory keep their field defaults.
            if (savedInstanceState == null) {
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    String uriPath = extras.getString("photo");
                    if (uriPath != null) {
                        photoUri = Uri.parse(uriPath);
                    }
                    categoryDataList = extras.getParcelableArrayList("categoryData");
                    frameCategory = extras.getParcelable("photo_frame_data");


                    // No frame data passed means a default start: the Frame_ANIMAL category at
                    // position 0 with an empty category object. Passed data supplies name and code
                    // and marks the edit flag true.
                    if (frameCategory == null) {
                        categoryName = "Frame_ANIMAL";
                        photoPosition = 0;
                        frameCategory = new PhotoFrameCategoryData();
                    } else {
                        categoryName = frameCategory.name;
                        photoPosition = frameCategory.code;
                        isMelbeRaEdit = true;
                    }
                }
            } else {
                String savedUriPath = savedInstanceState.getString("uri_path");
                if (savedUriPath != null) {
                    photoUri = Uri.parse(savedUriPath);
                }
               categoryDataList = savedInstanceState.getParcelableArrayList("categoryData");
                frameCategory = savedInstanceState.getParcelable("photo_frame_data");
                isMelbeRaEdit = savedInstanceState.getBoolean("is_photo_lab_edit", false);
                photoPosition = savedInstanceState.getInt("photo_position", 0);
                // Restored defaults match the fresh launch ones, so a missing key falls back to
                // Frame_ANIMAL and position 0.
                categoryName = savedInstanceState.getString("category_name", "Frame_ANIMAL");

            }

            PhotoFrameCallback2 loadCallback = new PhotoFrameCallback2(PhotoFrameActivity.this, cardFrame);
            // The data source is mapped by PhotoFrameResultCallback on an IO thread, and the
            // result is observed on the main thread by the callback that holds cardFrame, so view
            // work in it is on the UI thread.
            NeonBackgroundChangerApplication.getDataSource().map(new PhotoFrameResultCallback(this, 0))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(loadCallback);
            // The load subscription is added to disposables so onDestroy can release it through
            // disposables.dispose().
            disposables.add(loadCallback);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The panel is made INVISIBLE before the show animation starts and VISIBLE after, so it
     * appears only through the animation. panelState 4 then marks the text panel as open.
     */
    public final void showTextPanel() {
        try {

            mainPanel.setVisibility(View.VISIBLE);
            textEditPanel.setVisibility(View.INVISIBLE);
            textEditPanel.startAnimation(showAnimation);
            textEditPanel.setVisibility(View.VISIBLE);
            panelState = 4;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the text panel and brings back the panel chosen by activeTab. showActivePanel sets
     * panelState, so after this it is 1, 2 or 3.
     */
    public final void hideTextPanel() {
        tintToolIcons();
        toolbarCard.setVisibility(View.GONE);
        textEditPanel.startAnimation(hideAnimation);
        showActivePanel();
        // Listener code 3 handles the end of the hide animation; it is attached after
        // startAnimation, and the animation itself runs on later frames.
        hideAnimation.setAnimationListener(new PhotoFrameAnimationListener(PhotoFrameActivity.this,3));
    }

    /**
     * Shows one of three panels with the show animation and sets panelState to match (1, 2 or 3).
     * Any other ordinal leaves visibility and panelState as they were.
     */
    public final void showActivePanel() {
        switch (FlagUtils.ordinal(activeTab)) {
            case 0:
                filterPanel.setVisibility(View.INVISIBLE);
                filterPanel.startAnimation( showAnimation);
                filterPanel.setVisibility(View.VISIBLE);
                panelState = 1;
                break;

            case 1:
                filterList.setVisibility(View.INVISIBLE);
                filterList.startAnimation( showAnimation);
                filterList.setVisibility(View.VISIBLE);
                panelState = 2;
                break;

            case 2:
                framePanel.setVisibility(View.INVISIBLE);
                framePanel.startAnimation( showAnimation);
                framePanel.setVisibility(View.VISIBLE);
                panelState = 3;
                break;
        }
    }

    /**
     * Closes the text dialog if it is open, then shows or hides the text panel. toggleSoftInput
     * toggles the keyboard state rather than forcing it hidden.
     */
    public final void toggleTextPanel(boolean visible) {
        try {

            if (textDialog != null && textDialog.isShowing()) {
                textDialog.dismiss();

                InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }

            }
            // The visible branch also hides toolbarCard, like hideTextPanel does.
            if (visible) {
                mainPanel.setVisibility(View.VISIBLE);
                textEditPanel.setVisibility(View.INVISIBLE);
                textEditPanel.startAnimation(showAnimation);
                textEditPanel.setVisibility(View.VISIBLE);
                toolbarCard.setVisibility(View.GONE);
                panelState = 4;

            } else {
                hideTextPanel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the selected category by name and reads the parameter entry at photoPosition. It
     * needs categories, selectedCategory and displayMetrics to be set, photoPosition in range, and
     * at least four comma-separated integers in the entry. If no name matches, the margins keep
     * their old values. The split pattern also trims spaces around commas.
     */
    public final void loadFrameParams() {
        for (CategoryModel model : (ArrayList<CategoryModel>) categories) {
            if (model.getName().equals(selectedCategory)) {
                // left, top, right and bottom for a 600 px wide layout, scaled to the screen width
                cropParams = Arrays.asList(((String) model.getParamsList().get(photoPosition)).split("\\s*,\\s*"));

                // Each margin is screen width times parameter divided by 600, multiplied first so
                // integer division loses little. Example: width 1080 and entry "60, 40, 60, 120"
                // give left 108, top 72, right 108, bottom 216.
                int checkWidth = displayMetrics.widthPixels;
                int width = baseWidth;
                marginLeft = checkWidth * Integer.parseInt((String) cropParams.get(DEFAULT_ZERO)) / width;
                marginTop = displayMetrics.widthPixels * Integer.parseInt((String) cropParams.get(1)) / width;
                marginRight = displayMetrics.widthPixels * Integer.parseInt((String) cropParams.get(2)) / width;
                marginBottom = displayMetrics.widthPixels * Integer.parseInt((String) cropParams.get(3)) / width;
                break;
            }
        }
    }

    /**
     * Copies the dialog text into the preview at size 60 with a thin white shadow. If that fails
     * it stops before any font work.
     */
    public final void updateText(boolean useDefault) {
        try {
            previewText.setText(editText.getText().toString());
            previewText.setTextSize(60);
            previewText.setShadowLayer(1.5f, 0.9f, 0.9f, Color.WHITE);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String[] fonts = AnalyticsTracker.fontFiles;

        try {
            // Font choice: first font when useDefault is true, else the adapter's selected index,
            // else the first font again when there is no adapter yet.
            if (useDefault) {
                previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + fonts[0]));
            } else if (fontAdapter != null) {
                previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + fonts[fontAdapter.selectedIndex]));
            } else {
                previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + AnalyticsTracker.fontFiles[0]));
            }

            // PreviewRunnable runs 300 ms later on the main thread with the same useDefault flag.
            new Handler(Looper.getMainLooper()).postDelayed(new PreviewRunnable(this, useDefault, 4), 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * fontIndex must be a valid index into fontFiles, otherwise the catch skips adding the
     * sticker. Bounds are recomputed after the typeface is set so they match the chosen font, and
     * only then is the sticker added.
     */
    public final void applyTextStyle(FrameStateItem item, ShadowSettings state) {

        try {

            // The item keeps the whole settings object as well as the copied fields, so later
            // edits can read back the style it was built from.
            item.settings = state;
            item.text = state.text;
            item.setShadow(state.shadowRadius, state.shadowDx, state.shadowDy, state.shadowColor);
            item.setTextColor(state.textColor);
            item.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + AnalyticsTracker.fontFiles[state.fontIndex]));
            stickerView.clearSelection();
            stickerView.setAlpha(state.alpha);
            item.refresh();
            // The sticker listener is replaced on every call with a dispatcher using code 11.
            stickerView.stickerListener = new CallbackDispatcher(this, 11);
            stickerView.addSticker(item);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the frame, filters and text icons to the items_color tint. SRC_ATOP keeps each icon's
     * shape and replaces its colour.
     */
    public final void tintToolIcons() {
        try {

            toolIconFrame.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
            toolIconFilters.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
            toolIconText.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the selection controls and drops the current sticker; it does nothing when stickerView
     * is null.
     */
    public final void clearStickerSelection() {
        if (stickerView != null) {
            stickerView.setControlsVisible(false);
            stickerView.currentSticker = null;
        }

    }

    /**
     * Runs ActionRunnable 200 ms later through editText, giving the dialog time to show. Unlike
     * other methods here, a failure is rethrown as a RuntimeException, not just printed.
     */
    public final void openKeyboardDelayed() {
        try {
            editText.postDelayed(new ActionRunnable(this, 2), 200);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Leaving the screen closes the text dialog and keyboard through onToggled, with show true.
     */
    @Override
    public final void onPause() {
        super.onPause();
        onToggled(true);
    }

    /**
     * Stores the same five keys that onCreate reads back on recreation, so the key names must stay
     * in step with it.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        try {

            if (photoUri != null)
                outState.putString("uri_path", photoUri.toString());

            outState.putParcelableArrayList("categoryData", categoryDataList);
            outState.putParcelable("photo_frame_data", frameCategory);
            outState.putBoolean("is_photo_lab_edit", isMelbeRaEdit);
            outState.putInt("photo_position", photoPosition);
            outState.putString("category_name", categoryName);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases in order: subscriptions, exit sheet, ad views and the weak self references. Each
     * field is nulled after release so a second pass skips it; the loading dialog is only
     * dismissed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {

            if (disposables != null) {
                disposables.dispose();
                disposables = null;
            }
            if (exitSheet != null) {
                exitSheet.dismiss();
                exitSheet = null;
            }
            if (adContainer != null) {
                adContainer.removeAllViews();

            }
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }
            if (hostRef != null) {
                hostRef.clear();
                hostRef = null;
            }
            if (contextRef != null) {
                contextRef.clear();
                contextRef = null;
            }
            if (activityRef != null) {
                activityRef.clear();
                activityRef = null;
            }
            if (adHolder != null) {
                adHolder = null;
            }
            if (nativeAd != null) {
                nativeAd = null;
            }
            if (nativeAdView != null) {
                nativeAdView.destroy();
                nativeAdView = null;
            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public final void onFontSelected(int position) {
        try {
            // position indexes fontFiles. An out-of-range value is caught and leaves the preview
            // typeface unchanged.
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + AnalyticsTracker.fontFiles[position]);
            previewText.setTypeface(typeface);

            new Handler(Looper.getMainLooper()).postDelayed(new MediaClickTask(this, position, typeface, 6), 100);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onTextDismissed() {
        // Only acts while the text panel is open (state 4): it clears the sticker selection,
        // redraws, and closes the panel.
        if (panelState == 4) {
            stickerView.setControlsVisible(false);
            stickerView.currentSticker = null;
            stickerView.invalidate();
            hideTextPanel();
        }
    }


    /**
     * Handles every tool button by view id. The photo and sticker buttons open other screens whose
     * results come back through PhotoFrameResultCallback with codes 2 and 1.
     */
    @Override
    public void onClick(View view) {
        clearStickerSelection();
        if (view.getId() == R.id.photo) {
            clearStickerSelection();
            try {
                Intent that = new Intent(PhotoFrameActivity.this.getApplicationContext(), GalleryActivity.class);
                activityLauncher.launch(that, new PhotoFrameResultCallback(this, 2));

            } catch (Exception e) {
                e.printStackTrace();
            }


            //===========================================================================================//
        } else if (view.getId() == R.id.frame) {
            // If the filter list is open it animates out (listener code 5) while the frame panel
            // animates in, and panelState becomes 3.
            if (filterList.getVisibility() == View.VISIBLE) {
                filterList.startAnimation(listHideAnimation);
                listHideAnimation.setAnimationListener(new PhotoFrameAnimationListener(PhotoFrameActivity.this,5));
            }
            framePanel.setVisibility(View.INVISIBLE);
            framePanel.startAnimation(showAnimation);
            framePanel.setVisibility(View.VISIBLE);
            panelState = 3;

            //===========================================================================================//
        } else if (view.getId() == R.id.filters) {
            // Toggles the filter list: hiding it returns to state 1, showing it sets state 2.
            if (filterList.getVisibility() == View.VISIBLE) {
                filterList.startAnimation(listHideAnimation);
                listHideAnimation.setAnimationListener(new PhotoFrameAnimationListener(PhotoFrameActivity.this,5));
                panelState = 1;
            } else {
                filterList.setVisibility(View.INVISIBLE);
                filterList.startAnimation(showAnimation);
                filterList.setVisibility(View.VISIBLE);
                panelState = 2;
            }
            //===========================================================================================//
        } else if (view.getId() == R.id.text) {
            // Resets flags and the sticker selection for a fresh text entry. If the frame panel is
            // open (state 3) it animates out with listener code 4. The dialog then shows with an
            // empty field, and the keyboard is requested after a short delay. textDialog and
            // editText must have been built by setupTextDialog.
            keepPanelOpen = false;
            textEditing = false;
            if (stickerView != null) {
                stickerView.setControlsVisible(false);
                stickerView.currentSticker = null;
            }
            if (panelState == 3) {
                framePanel.startAnimation(framePanelHideAnimation);
                framePanelHideAnimation.setAnimationListener(new PhotoFrameAnimationListener(PhotoFrameActivity.this, 4));

            }
            panelState = 4;
            textDialog.show();
            if (editText.getText() != null) {
                editText.getText().clear();
            }
            openKeyboardDelayed();
            //===========================================================================================//
        } else if (view.getId() == R.id.sticker) {
            clearStickerSelection();
            Intent that = new Intent(PhotoFrameActivity.this.getApplicationContext(), StickersActivity.class);
            activityLauncher.launch(that, new PhotoFrameResultCallback(this, 1));

            //===========================================================================================//
        } else if (view.getId() == R.id.done) {
            // Set before the capture, so back exits directly even if the capture or save fails.
            doneClicked = true;
            RelativeLayout finalFrame = findViewById(R.id.frameRelative);
            finalFrame.setDrawingCacheEnabled(true);
            // The drawing cache of frameRelative is the image to save. When it is null nothing is
            // saved, but doneClicked stays true.
            Bitmap b = finalFrame.getDrawingCache();
            if (b != null) {
                try {

                    final long start = System.currentTimeMillis();

                    SaveMediaCallback saveCallback = new SaveMediaCallback(this, start);
                    // DroppedEventRecorder gets the bitmap and start time and runs on an IO
                    // thread; SaveMediaCallback receives the result on the main thread with the
                    // same start time.
                    NeonBackgroundChangerApplication.getDataSource().map(new DroppedEventRecorder(this, b, start, 2))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(saveCallback);
                    disposables.add(saveCallback);

                } catch (Exception k) {
                    k.printStackTrace();
                }
            }
        } else if (view.getId() == R.id.back) {
            finish();
        }


    }

    /**
     * Each press closes one level: frame panel (3) to base, text panel (4) back to the active
     * panel, filter list (2) to base. Only from the base state does it exit, directly after done
     * or otherwise through the exit sheet.
     */
    @Override
    public final void onBackPressed() {
        if (panelState == 3) {
            framePanel.startAnimation(framePanelHideAnimation);
            framePanelHideAnimation.setAnimationListener(new PhotoFrameAnimationListener(PhotoFrameActivity.this,6));
            panelState = 1;
            return;
        }
        if (panelState == 4) {
            stickerView.setControlsVisible(false);
            stickerView.currentSticker = null;
            stickerView.invalidate();
            hideTextPanel();
            return;
        }
        if (panelState == 2) {
            filterList.startAnimation(listHideAnimation);
            listHideAnimation.setAnimationListener(new PhotoFrameAnimationListener(PhotoFrameActivity.this,7));
            panelState = 1;
            return;

        } else {
            if (doneClicked) {
                super.onBackPressed();
            } else {
                // The exit sheet uses cancel and ok listeners with codes 0 and 1. The ad slot is
                // filled only when the app holds a loaded native ad; otherwise the slot is hidden.
                exitSheet = new BottomSheetDialog(contextRef.get(), R.style.BottomSheetDialogTheme);
                View bootomSheet = LayoutInflater.from(getApplicationContext()).inflate(R.layout.exit_sheet, findViewById(R.id.bottom_sheet));
                exitSheet.setContentView(bootomSheet);
                exitSheet.show();
                TextView exitText = bootomSheet.findViewById(R.id.exit_text);
                TextView dText = bootomSheet.findViewById(R.id.exit_des);
                TextView adload = bootomSheet.findViewById(R.id.adload);
                TextView cancel = bootomSheet.findViewById(R.id.cancel);
                TextView Ok = bootomSheet.findViewById(R.id.ok);
                adload.setText(getString(R.string.ad_loading));
                exitText.setText(getString(R.string.exit));
                dText.setText(getString(R.string.are_you_sure_want_to_exit_this_page));
                cancel.setText(getString(R.string.cancel));
                Ok.setText(getString(R.string.ok));
                cancel.setOnClickListener(new PhotoFrameClickListener2(this,0));

                Ok.setOnClickListener(new PhotoFrameClickListener2(this,1));
                adHolder = NeonBackgroundChangerApplication.instance.adsManager.adConsentInfo;
                if (adHolder != null) {
                    nativeAd = (NativeAd) adHolder.nativeAd;
                }
                FrameLayout frameLayout = exitSheet.findViewById(R.id.frameLayout);
                if (exitSheet != null && frameLayout != null && !this.isFinishing()) {
                    if (nativeAd != null) {
                        View adView = getLayoutInflater().inflate(R.layout.ad_unified, null);
                        nativeAdView = adView.findViewById(R.id.ad);
                        NeonBackgroundChangerApplication.instance.adsManager.populateNativeAdView(nativeAd, nativeAdView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                        frameLayout.invalidate();
                    } else {
                        frameLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Always closes an open text dialog first. If keepPanelOpen is set it hides the text panel;
     * otherwise a true show only resets panelState to 1, and false leaves the state alone.
     */
    @Override
    public final void onToggled(boolean show) {
        try {

            if (textDialog != null && textDialog.isShowing()) {
                textDialog.dismiss();

                InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }

            }
            if (keepPanelOpen) {
                hideTextPanel();
            } else if (show) {
                panelState = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Target of callSuperBackPressed, which cannot call super from a static method itself.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
