/*
 * Lets the user place a photo over remote backgrounds picked by category and add styled text
 * stickers on top. onCreate restores the photo URI, category list and background data from the
 * launch intent or saved state, then maps the application's data source on a computation thread
 * and hands the result to an init callback on the main thread. loadBackground starts Glide loads
 * for a background and an overlay image, and startSegmentation runs HMS image segmentation on a
 * bitmap while a reveal dialog shows it. Text goes through a dialog and a text panel, with
 * menuState and lastMenu deciding which panel back presses and dismissals return to. Static
 * methods take the activity as an argument and forward to private ones, so code outside the class
 * can reach them.
 */
package com.velradex.neonbackgroundchanger.drip.activities;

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
import android.view.Window;
import android.view.WindowManager;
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

import app.frame.ToggleListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import app.ads.AdHolder;

import app.media.ActivityLauncher;

import app.callbacks.EnterKeyClickListener;
import app.callbacks.ActivityAnimationEndListener;
import app.callbacks.MaxLengthTextWatcher;
import app.callbacks.DrawableLoadTarget;
import app.callbacks.BaseLocaleActivity;
import app.callbacks.BackgroundChangerCallbacks;
import app.callbacks.BackgroundChangerInitCallback;
import app.callbacks.BackgroundChangerImageTarget;
import app.callbacks.BackgroundCategoryClickListener;

import neon.ui.adapters.FontSelectListener;
import neon.ui.adapters.FontPickerAdapter;

import app.stickers.FrameStateItem;
import app.sticker.ShadowSettings;
import app.tasks.ActivityTask;

import listeners.ActivityLayoutListener;

import stickerstate.TextStickerState;

import analytics.AnalyticsTracker;

import app.dispatch.MultiActionHandler;

import tasks.MediaClickTask;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import util.FlagUtils;

public class BackgroundChangerWithCategoryActivity extends BaseLocaleActivity
        implements ToggleListener, FontSelectListener, TextStickerState {
    public FrameStateItem currentItem;
    public MyView revealView;
    /**
     * Passed through FlagUtils.ordinal in showLastMenu: a result of 0 brings back the main menu
     * and 1 the sub menu, and any other result shows neither and leaves menuState as it was.
     */
    public int lastMenu = 1;
    /**
     * Tracks which panel is on screen: 1 is the main menu, 2 the sub menu and 3 the text panel.
     * Back handling, onMenuSelected and onTextDismissed all branch on it.
     */
    public int menuState = 1;
    public ActivityLauncher activityLauncher;
    public ConstraintLayout contentLayout;
    public RelativeLayout rootLayout;
    /**
     * Every weak reference field below is set to this activity in onCreate; only contextRef and
     * activityRef are cleared and nulled in onDestroy.
     */
    public WeakReference keyListenerRef;
    public WeakReference activityRef;
    public ImageView backgroundView;
    public ImageView mainImageView;
    public AnimatedView magnifierView;
    public ImageView dummyImage;
    public Bitmap segmentedBitmap;
    public String categoryFolder;
    public TextView previewText;
    public Dialog revealDialog;
    /**
     * Starts as an empty list, but onCreate replaces it with whatever the intent extras or the
     * saved bundle hold under "categoryData", which is null when the key is absent.
     */
    public ArrayList categoryList = new ArrayList();
    /**
     * Dialogs and the exit sheet are built from this reference's context, so they can only be
     * created between onCreate and onDestroy.
     */
    public WeakReference contextRef;
    public WeakReference ownerRef;
    public static final int INITIAL_STATE = 0;
    public Uri photoUri;
    public String categoryName;
    public DripBgCategoryData bgData;
    public int photoPosition;
    /**
     * exitConfirmed decides whether a back press from the main menu leaves at once or opens the
     * exit sheet; isMelbeRaEdit becomes true when background data came with the intent and is kept
     * across recreation.
     */
    public boolean exitConfirmed, saved, isMelbeRaEdit;
    public FrameLayout adContainer;
    public Animation showAnimation;
    public Animation hideTextPanelAnimation;
    public Animation hideSubMenuAnimation;
    public Animation hideMainMenuAnimation;
    public WeakReference selfRef;
    public BottomSheetDialog exitSheet;
    public AdHolder adHolder;
    public NativeAd nativeAd;
    public NativeAdView nativeAdView;
    public LinearLayout subMenuLayout;
    public TextView dialogTitle;
    public ProgressDialog progressDialog;
    public EditTextBackEvent textInput;
    public boolean isTextMode;
    public boolean textAdded;
    public TextStickerView textStickerView;
    public AdView adView;
    public int viewWidth;
    public int viewHeight;
    public LinearLayout mainMenuLayout;
    public AppCompatImageView scaleIcon;
    public RecyclerView fontRecycler;
    public ImageView foregroundView;
    public PhotoData photoData;
    /**
     * Holds the init subscription from onCreate; onDestroy disposes it and sets the field to null.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public boolean processing;
    /** Set when the background (bg) and the overlay (fg) of the chosen item have loaded. */
    public boolean backgroundLoaded, foregroundLoaded;
    /** Percentage the reveal animation shows while the cut-out is made. */
    public int pendingCount;

    public ConstraintLayout textContainer;
    public ConstraintLayout colorPanel;
    public ConstraintLayout textPanel;
    public ConstraintLayout scalePanel;
    public AppCompatImageView editIcon;
    public AppCompatImageView fontIcon;
    public AppCompatImageView colorIcon;
    public CardView textCard;
    public ColorPickerSeekBar textColorSeekBar;
    public ColorPickerSeekBar secondaryColorSeekBar;
    public DiscreteSeekBar scaleSeekBar;

    public int currentIndex = 0;
    public int selectedBackground;
    public Dialog textDialog;
    /**
     * The style that syncTextControls copies into the font list, colour bars and scale bar.
     */
    public ShadowSettings currentStyle;
    /**
     * applyText reads its selectedIndex to pick the preview font; while it is null the first font
     * file is used.
     */
    public FontPickerAdapter fontAdapter;
    public int selectedCategory;

    /**
     * Numbers the files from 1 while position counts from 0, so position 0 in category folder "X"
     * loads "X/bg1.jpg" as the background and "X/1.png" as the overlay. The same two paths are
     * stored in bgData.prefix and bgData.suffix first, so the saved data names the pair that is
     * loading. Glide is bound to the application context, so these loads follow the application's
     * lifecycle rather than this activity's.
     */
    private void loadBackground(int position) {
        // Showing the progress dialog sits in its own try so that a failure to show it does not
        // stop the loads below.
        try {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bgData.prefix = "https://storage.googleapis.com/example-bucket/bgchanger/" + categoryFolder + "/bg" + (position + 1) + ".jpg";
        bgData.suffix = "https://storage.googleapis.com/example-bucket/bgchanger/" + categoryFolder + "/" + (position + 1) + ".png";

        RequestBuilder backgroundRequest = Glide.with(getApplicationContext())
                .load("https://storage.googleapis.com/example-bucket/bgchanger/" + categoryFolder + "/bg" + (position + 1) + ".jpg");
        // The background load and the overlay load use separate targets, each given this activity.
        backgroundRequest.into(new DrawableLoadTarget(this, position, 0));
        RequestBuilder foregroundRequest = Glide.with(getApplicationContext()).load(
                "https://storage.googleapis.com/example-bucket/bgchanger/" + categoryFolder + "/" + (position + 1) + ".png");
        foregroundRequest.into(new BackgroundChangerImageTarget(this, 0));
    }

    /**
     * Builds a title-less, full-screen dialog with a transparent window from text_dialog and wires
     * its edit text and buttons. Any failure, including a null window at requireNonNull, is caught
     * and leaves the dialog partly set up.
     */
    private void showTextDialog() {
        try {
            textDialog = new Dialog((Context) contextRef.get());
            textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View layout = getLayoutInflater().inflate(R.layout.text_dialog, null);

            textDialog.setContentView(layout);
            Objects.requireNonNull(textDialog.getWindow()).getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
            textDialog.getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
            textDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
            textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView close = layout.findViewById(R.id.close_text_dialog);
            ImageView done = layout.findViewById(R.id.done_text_dialog);
            textInput = layout.findViewById(R.id.edit_text_text_dialog);
            textInput.requestFocus();
            // This activity, cast to ToggleListener, becomes the edit text's key-event listener;
            // its onToggled method dismisses this dialog and the keyboard.
            textInput.setKeyEvent((ToggleListener) keyListenerRef.get());
            textInput.setCursorVisible(true);
            textInput.setOnEditorActionListener(new EnterKeyClickListener(done, 0));
            // Length limits on typed text are handled by MaxLengthTextWatcher, which is given this
            // activity.
            textInput.addTextChangedListener(new MaxLengthTextWatcher(this, 0));
            // Close and done share one listener class and differ only in their codes, 3 and 4.
            close.setOnClickListener(new BackgroundCategoryClickListener(this, 3));
            done.setOnClickListener(new BackgroundCategoryClickListener(this, 4));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_background_changer_category);

        try {
            // All these references point to this activity and are typed for the role each consumer
            // needs.
            contextRef = new WeakReference<>(this);
            activityRef = new WeakReference<>(this);
            keyListenerRef = new WeakReference<>(this);
            selfRef = new WeakReference<>(this);
            activityLauncher = ActivityLauncher.create((androidx.activity.result.ActivityResultCaller) activityRef.get());
            ownerRef = new WeakReference<>(this);
            findViewById(R.id.back).setOnClickListener(new BackgroundCategoryClickListener(this, 0));
            // A fresh launch reads the intent extras; a recreation reads the bundle written by
            // onSaveInstanceState. When a fresh launch has no extras, nothing is read and bgData
            // stays null.
            if (savedInstanceState == null) {
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    String photo = extras.getString("photo");
                    if (photo != null)
                        photoUri = Uri.parse(photo);
                    categoryList = extras.getParcelableArrayList("categoryData");
                    bgData = extras.getParcelable("photo_bg_changer_data");
                    // Without passed background data the screen starts at category
                    // "Background_ANIMALS", position 0, with an empty DripBgCategoryData;
                    // otherwise the name and code come from the passed data and the launch counts
                    // as an edit.
                    if (bgData == null) {
                        categoryName = "Background_ANIMALS";
                        photoPosition = 0;
                        bgData = new DripBgCategoryData();
                    } else {
                        categoryName = bgData.name;
                        photoPosition = bgData.code;
                        isMelbeRaEdit = true;
                    }
                }
            } else {
                // Each key matches one written in onSaveInstanceState; a missing key falls back to
                // false, 0 or "Background_ANIMALS".
                String uriPath = savedInstanceState.getString("uri_path");
                if (uriPath != null) {
                    photoUri = Uri.parse(uriPath);
                }
                categoryList = savedInstanceState.getParcelableArrayList("categoryData");
                bgData = savedInstanceState.getParcelable("photo_bg_changer_data");
                isMelbeRaEdit = savedInstanceState.getBoolean("is_photo_lab_edit", false);
                photoPosition = savedInstanceState.getInt("photo_position", 0);
                categoryName = savedInstanceState.getString("category_name", "Background_ANIMALS");
            }
            // The mapping runs on the computation scheduler and the callback on the main thread,
            // so the callback may touch views. Adding the callback to disposables lets onDestroy
            // cut it off, so no result arrives after the activity is gone.
            BackgroundChangerInitCallback initCallback = new BackgroundChangerInitCallback(this);
            NeonBackgroundChangerApplication.getDataSource().map(new BackgroundChangerCallbacks(this))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(initCallback);
            disposables.add(initCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This and the following static methods take the activity as an argument and only forward to
     * its private methods.
     */
    public static void loadBackground(BackgroundChangerWithCategoryActivity activity, int position) {
        activity.loadBackground(position);
    }

    /**
     * Calls the base class's back handling directly, skipping this class's override and therefore
     * the menu and exit-sheet logic.
     */
    public static void closeActivity(BackgroundChangerWithCategoryActivity activity) {
        activity.superOnBackPressed();
    }

    public static void showTextDialog(BackgroundChangerWithCategoryActivity activity) {
        activity.showTextDialog();
    }

    public static void dismissProgress(BackgroundChangerWithCategoryActivity activity) {
        activity.dismissProgress();
    }

    public static void onMenuSelected(BackgroundChangerWithCategoryActivity activity, int menu) {
        activity.onMenuSelected(menu);
    }

    public static void syncTextControls(BackgroundChangerWithCategoryActivity activity) {
        activity.syncTextControls();
    }

    /**
     * Dismisses only a showing dialog while the activity is neither finishing nor destroyed, since
     * its window may already be gone; the try catches anything that still fails.
     */
    private void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing() && !isFinishing() && !isDestroyed())
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For menu 1 or 2 the main or sub menu animates out with end-listener code 0 or 1, then the
     * text panel is shown. Both do nothing while the text panel is already up (menuState 3), and
     * values above 2 return with no change.
     */
    private void onMenuSelected(int menu) {
        try {
            switch (menu) {
                case 0:
                    throw null;
                case 1:
                    if (menuState == 3) {
                        return;
                    }
                    mainMenuLayout.startAnimation(hideMainMenuAnimation);
                    hideMainMenuAnimation.setAnimationListener(new ActivityAnimationEndListener(this, 0));
                    break;
                case 2:
                    if (menuState == 3) {
                        return;
                    }
                    subMenuLayout.startAnimation(hideSubMenuAnimation);
                    hideSubMenuAnimation.setAnimationListener(new ActivityAnimationEndListener(this, 1));
                    break;
                default:
                    return;
            }

            showTextPanel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes currentStyle into whichever of the font list, colour panel and scale panel is
     * visible. Scale progress is shadowOffset times ten, cut to an int: 1.5 gives 15 and 1.57 also
     * gives 15.
     */
    private void syncTextControls() {
        try {
            if (fontRecycler.getVisibility() == View.VISIBLE && fontAdapter != null) {
                fontAdapter.select(currentStyle.fontIndex);
            }
            if (colorPanel.getVisibility() == View.VISIBLE) {
                textColorSeekBar.setProgress(currentStyle.textColorProgress);
                secondaryColorSeekBar.setProgress(currentStyle.shadowColorProgress);
            }
            if (scalePanel.getVisibility() == View.VISIBLE) {
                float scale = currentStyle.shadowOffset;
                scaleSeekBar.setProgress((int) (scale * 10));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the settings, text, shadow and colour onto the item, loads its font from assets
     * "fonts/" plus the fontIndex entry, then clears the selection and sets the whole sticker
     * view's alpha. The item is refreshed before it is added, and the view's sticker listener is
     * replaced with a new AdHolder on each call. A fontIndex outside fontFiles throws, is caught,
     * and leaves the item styled but not added.
     */
    public final void applyStyle(FrameStateItem stateItem, ShadowSettings state) {
        try {
            stateItem.settings = state;
            stateItem.text = state.text;
            stateItem.setShadow(state.shadowRadius, state.shadowDx, state.shadowDy, state.shadowColor);
            stateItem.setTextColor(state.textColor);
            stateItem.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + AnalyticsTracker.fontFiles[state.fontIndex]));
            textStickerView.clearSelection();
            textStickerView.setAlpha(state.alpha);
            stateItem.refresh();
            textStickerView.stickerListener = new AdHolder(this, 6);
            textStickerView.addSticker(stateItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SRC_ATOP keeps each icon's own shape and alpha and replaces its colour with items_color,
     * clearing any highlight on the three text tabs.
     */
    public final void resetTabIcons() {
        try {
            fontIcon.setColorFilter(ColorResources.getColor(getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
            colorIcon.setColorFilter(ColorResources.getColor(getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
            scaleIcon.setColorFilter(ColorResources.getColor(getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any showing text dialog is dismissed and the keyboard toggled, which hides it when it is up.
     * With flag true the text panel is shown as in showTextPanel and the text card is hidden; with
     * flag false the panel is hidden and the last menu returns.
     */
    public final void closeTextDialog(boolean flag) {
        try {
            if (textDialog != null && textDialog.isShowing()) {
                textDialog.dismiss();
                final InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    // Flags 1 and 0 are passed unchanged to toggleSoftInput as its show and hide
                    // flags.
                    inputMethodManager.toggleSoftInput(1, 0);
                }
            }
            if (flag) {

                textContainer.setVisibility(View.VISIBLE);
                textPanel.setVisibility(View.INVISIBLE);
                textPanel.startAnimation(showAnimation);
                textPanel.setVisibility(View.VISIBLE);
                textCard.setVisibility(View.GONE);
                menuState = 3;
            } else {
                hideTextPanel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * showLastMenu runs at once, so menuState changes when the hide animation starts rather than
     * when it ends; the end listener with code 2 is attached after both.
     */
    public final void hideTextPanel() {
        resetTabIcons();
        textCard.setVisibility(View.GONE);
        textPanel.startAnimation(hideTextPanelAnimation);
        showLastMenu();
        hideTextPanelAnimation.setAnimationListener(new ActivityAnimationEndListener(this, 2));
    }

    /**
     * The menu is made invisible, animated with showAnimation and made visible again, the same
     * pattern the text panel uses.
     */
    public final void showLastMenu() {
        switch (FlagUtils.ordinal(lastMenu)) {
            case 0:
                mainMenuLayout.setVisibility(View.INVISIBLE);
                mainMenuLayout.startAnimation(showAnimation);
                mainMenuLayout.setVisibility(View.VISIBLE);
                menuState = 1;
                break;
            case 1:
                subMenuLayout.setVisibility(View.INVISIBLE);
                subMenuLayout.startAnimation(showAnimation);
                subMenuLayout.setVisibility(View.VISIBLE);
                menuState = 2;
                break;
        }
    }

    /**
     * Shows a full-screen dialog with the bitmap in both its dummy image and magnifier view, then
     * starts asynchronous segmentation of that bitmap. The layout listener on dummyImage (code 4)
     * needs dummyImage set above, so when contextRef is null it throws and the catch ends the call
     * before analysis starts.
     */
    public final void startSegmentation(Bitmap bitmap) {
        try {
            if (contextRef != null) {
                revealDialog = new Dialog((Context) contextRef.get(), R.style.FullDialogTheme);
                revealDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                if (revealDialog.getWindow() != null) {
                    revealDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                revealDialog.setContentView(R.layout.dialog_reveal);
                magnifierView = revealDialog.findViewById(R.id.magnifier);
                dummyImage = revealDialog.findViewById(R.id.dummyImage);
                dialogTitle = revealDialog.findViewById(R.id.dialog_title);
                revealView = revealDialog.findViewById(R.id.revealView);

                dummyImage.setImageBitmap(bitmap);
                magnifierView.setImageBitmap(bitmap);
                revealDialog.show();
            }
            dummyImage.getViewTreeObserver().addOnGlobalLayoutListener(new ActivityLayoutListener(this, 4));
            // The analyzer type, scene and exact flag are passed to the HMS segmentation factory
            // as given.
            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
            .setAnalyzerType(0)
                    .setScene(200)
            .setExact(true)
            .create();
            MLImageSegmentationAnalyzer segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
            MLFrame frame = new MLFrame.Creator().setBitmap(bitmap).create();

            // The success handler receives the source bitmap as well as the result, and failures
            // go to BackgroundChangerCallbacks.
            Task task = segmentationAnalyzer.asyncAnalyseFrame(frame);
            task.addOnSuccessListener(new MultiActionHandler(8, this, bitmap));
            task.addOnFailureListener(new BackgroundChangerCallbacks(this));
            // The completion listener runs after success or failure alike, so the analyzer is
            // stopped in either case; an error from stop is only logged.
            task.addOnCompleteListener(finishedTask -> {
                try {
                    segmentationAnalyzer.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the typed text into previewText at size 60 with a white shadow of radius 1.5 offset
     * by 0.9 on both axes; if that step throws, no font is set and nothing is posted. The first
     * call uses the first font file, later calls use the adapter's selected font, or the first
     * file when there is no adapter.
     */
    public final void applyText(boolean isFirst) {
        try {
            previewText.setText(Objects.requireNonNull(textInput.getText()).toString());
            previewText.setTextSize(60f);
            previewText.setShadowLayer(1.5f, 0.9f, 0.9f, 0xffffffff);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        String[] fontFiles = AnalyticsTracker.fontFiles;

        try {
            if (isFirst) {
                previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + fontFiles[0]));
            } else {
                if (fontAdapter != null) {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + fontFiles[fontAdapter.selectedIndex]));
                } else {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + fontFiles[0]));
                }
            }

            // ActivityTask runs on the main thread 300 ms later, after the preview's text, size
            // and font have been set, and is told whether this was the first call.
            new Handler(Looper.getMainLooper()).postDelayed(new ActivityTask(this, isFirst, 0), 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The panel is made visible through showAnimation and menuState moves to 3, which stops
     * onMenuSelected from opening it again.
     */
    public final void showTextPanel() {
        try {
            textContainer.setVisibility(View.VISIBLE);
            textPanel.setVisibility(View.INVISIBLE);
            textPanel.startAnimation(showAnimation);
            textPanel.setVisibility(View.VISIBLE);

            menuState = 3;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while the text panel is up: hides the sticker controls, drops the current sticker,
     * redraws, then hides the panel, the same steps a back press takes in that state.
     */
    @Override
    public final void onTextDismissed() {
        if (menuState == 3) {
            textStickerView.setControlsVisible(false);
            textStickerView.currentSticker = null;
            textStickerView.invalidate();
            hideTextPanel();
        }
    }

    /**
     * The typeface is created once, applied to the preview at once, and given to MediaClickTask
     * with its index, which runs on the main thread 100 ms later. An index outside fontFiles
     * throws and is caught, so nothing changes.
     */
    @Override
    public final void onFontSelected(int index) {
        try {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + AnalyticsTracker.fontFiles[index]);
            previewText.setTypeface(typeface);
            int delay = 100;
            new Handler(Looper.getMainLooper()).postDelayed(new MediaClickTask(this, index, typeface, 3), delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the text dialog and keyboard the same way closeTextDialog does. In text mode the
     * panel is hidden with its animation; otherwise a true flag only sets menuState to 1, with no
     * animation.
     */
    @Override
    public final void onToggled(boolean flag) {
        try {
            if (textDialog != null && textDialog.isShowing()) {
                textDialog.dismiss();
                final InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.toggleSoftInput(1, 0);
                }
            }
            if (isTextMode) {
                hideTextPanel();
            } else if (flag) {
                menuState = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back from the sub menu animates it out and returns to state 1, with end-listener code 3;
     * back from the text panel drops the sticker controls and hides the panel. From the main menu
     * the exit sheet opens unless exitConfirmed is set, in which case the base class handles the
     * press.
     */
    @Override
    public final void onBackPressed() {
        final int currentState = menuState;
        if (currentState == 2) {
            subMenuLayout.startAnimation(hideSubMenuAnimation);
            menuState = 1;
            hideSubMenuAnimation.setAnimationListener(new ActivityAnimationEndListener(this, 3));
        } else if (currentState == 3) {
            textStickerView.setControlsVisible(false);
            textStickerView.currentSticker = null;
            textStickerView.invalidate();
            hideTextPanel();
        } else if (!exitConfirmed) {
            try {
                exitSheet = new BottomSheetDialog((Context) contextRef.get(), R.style.BottomSheetDialogTheme);
                View bottomSheetView = LayoutInflater.from(getApplicationContext()).
                        inflate(R.layout.exit_sheet, findViewById(R.id.bottom_sheet));
                exitSheet.setContentView(bottomSheetView);
                exitSheet.show();

                TextView exitText = bottomSheetView.findViewById(R.id.exit_text);
                TextView exitDes = bottomSheetView.findViewById(R.id.exit_des);
                TextView ad_load = bottomSheetView.findViewById(R.id.adload);
                TextView cancel = bottomSheetView.findViewById(R.id.cancel);
                TextView ok = bottomSheetView.findViewById(R.id.ok);
                ad_load.setText(getString(R.string.ad_loading));
                exitText.setText(getString(R.string.exit));
                exitDes.setText(getString(R.string.are_you_sure_want_to_exit_this_page));
                cancel.setText(getString(R.string.cancel));
                ok.setText(getString(R.string.ok));

                // Cancel and OK share one listener class, with codes 1 and 2.
                cancel.setOnClickListener(new BackgroundCategoryClickListener(this, 1));
                ok.setOnClickListener(new BackgroundCategoryClickListener(this, 2));
                // The native ad comes from the application's ads manager; when its holder is null,
                // nativeAd is not reassigned here.
                adHolder = NeonBackgroundChangerApplication.instance.adsManager.adConsentInfo;
                if (adHolder != null) {
                    nativeAd = (NativeAd) adHolder.nativeAd;
                }

                // When an ad is ready and the activity is not finishing, the frame is emptied and
                // the populated ad view added, so a later press does not stack a second ad. With
                // no ad the frame is hidden; while finishing it is left as it is.
                FrameLayout adFrame = exitSheet.findViewById(R.id.frameLayout);
                if (adFrame != null) {
                    if (exitSheet != null) {
                        if (!isFinishing()) {
                            if (nativeAd != null) {
                                View unifiedNativeAdView = getLayoutInflater().inflate(R.layout.ad_unified, null);
                                nativeAdView = unifiedNativeAdView.findViewById(R.id.ad);
                                NeonBackgroundChangerApplication.instance.adsManager.populateNativeAdView(nativeAd, nativeAdView);
                                adFrame.removeAllViews();
                                adFrame.addView(unifiedNativeAdView);
                                adFrame.invalidate();

                            } else {
                                adFrame.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Writes the keys that onCreate reads back when the activity is recreated; the URI is stored
     * as a string and only when present.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            if (photoUri != null) {
                outState.putString("uri_path", photoUri.toString());
            }
            outState.putParcelableArrayList("categoryData", categoryList);
            outState.putParcelable("photo_bg_changer_data", bgData);
            outState.putBoolean("is_photo_lab_edit", isMelbeRaEdit);
            outState.putInt("photo_position", photoPosition);
            // The restore path reads the prefixed name ("Background_<id>"), which this screen
            // keeps in categoryFolder.
            outState.putString("category_name", categoryFolder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaving the screen closes the text dialog and keyboard; with a true flag, the state drops
     * back to the main menu unless text mode is on.
     */
    @Override
    public final void onPause() {
        super.onPause();
        onToggled(true);
    }

    /**
     * Releases the ad views, clears the context and activity references and disposes the init
     * subscription so no callback reaches a destroyed activity. The progress dialog and exit sheet
     * are dismissed only if showing.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        try {
            if (adContainer != null)
                adContainer.removeAllViews();

            if (adView != null) {
                adView.destroy();
                adView = null;
            }

            if (contextRef != null) {
                contextRef.clear();
                contextRef = null;
            }

            if (activityRef != null) {
                activityRef.clear();
                activityRef = null;
            }

            if (disposables != null) {
                disposables.dispose();
                disposables = null;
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

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (exitSheet != null && exitSheet.isShowing()) {
                exitSheet.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A super call can only be made from inside the class, so closeActivity goes through this
     * method to leave the screen without this class's back handling.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

}
