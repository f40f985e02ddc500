/*
 * Runs a photo editor screen that loads one picked image, offers three horizontal galleries of
 * overlay templates, adds styled text and stickers, opens an eraser screen, and saves the composed
 * layout as an image. The photo uri and category data come from intent extras on a fresh start and
 * from saved state after recreation, and both paths end by writing categoryName and photoPosition
 * into categoryData. editState holds 1, 2 or 3 for the panel that is open. onBackPressed,
 * showToolPanel, hideTextPanel and changeToolAnimated read or set it, so each back press closes
 * the open layer before the exit sheet appears. Saving draws captureLayout into a bitmap, stores
 * it, sets isSaved, and passes the stored entry on after the ad manager's interstitial step.
 */
package com.velradex.neonbackgroundchanger.drip.neon;

import app.overlay.ClickListener;
import app.overlay.ResultHandler;
import app.overlay.StickerTouchListener;
import app.overlay.VisibilityAnimationListener;
import app.overlay.StickerTouchCallback;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;
import com.velradex.neonbackgroundchanger.drip.colorseekbar.ColorPickerSeekBar;
import com.velradex.neonbackgroundchanger.drip.colorseekbar.DiscreteSeekBar;
import com.velradex.neonbackgroundchanger.drip.data.NeonBgChangerCategoryData;
import com.velradex.neonbackgroundchanger.drip.erase.AutoMainActivity;
import com.velradex.neonbackgroundchanger.drip.media.Media;
import com.velradex.neonbackgroundchanger.drip.photogallery.EditTextBackEvent;
import com.velradex.neonbackgroundchanger.drip.textStickerView.TextStickerView;
import com.velradex.neonbackgroundchanger.drip.visuSticker.StickersActivity;

import compat.ColorResources;

import app.tasks.ActivityTask;

import analytics.AnalyticsTracker;

import app.frame.ToggleListener;

import java.lang.ref.WeakReference;

import app.ads.AdHolder;

import app.media.ActivityLauncher;

import app.callbacks.AdSlideInListener;
import app.callbacks.BaseLocaleActivity;
import app.callbacks.BitmapTarget;

import app.storage.GallerySaver;

import templates.TemplateAdapter;

import neon.ui.adapters.FontPickerAdapter;
import neon.ui.adapters.FontSelectListener;

import app.stickers.FrameStateItem;
import app.sticker.ShadowSettings;

import app.dispatch.MultiActionHandler;

/**
 * Editor activity that receives sticker touches, font picks and toggle events. Helper listeners,
 * tasks and adapters are built with this instance and a numeric code, so its public fields and
 * methods are the surface those objects get.
 */
public class NeonBackgroundChangerActivity extends BaseLocaleActivity implements StickerTouchCallback, FontSelectListener, ToggleListener {
    //========================================== Variables ===========================================
    public static final int DEFAULT_TAB = 0;
    /**
     * editState while the text panel is open. A back press in this state clears the sticker
     * selection and closes the panel.
     */
    private static final int TEXT_EDITOR_STATE = 3;
    /**
     * editState while frameContainer is shown, either from the frame button or from showToolPanel
     * with activeTool 2. A back press animates the frame panel away and returns to SPIRAL_STATE.
     */
    private static final int WINGS_STATE = 2;
    /**
     * Base editState. A back press here leaves the screen if isSaved is true, and otherwise opens
     * the exit sheet.
     */
    private static final int SPIRAL_STATE = 1;
    /**
     * Read from the application's ads manager each time the exit sheet opens; onDestroy drops it.
     */
    public AdHolder adHolder;
    public NativeAd nativeAd;
    public NativeAdView nativeAdView;
    public AdView bannerAdView;
    /**
     * All five references point to this activity. dialogContextRef supplies the exit sheet's
     * context, launcherRef feeds ActivityLauncher.create, and touchListenerRef supplies the
     * sticker touch callback. onDestroy clears and nulls the first three of these, and the exit
     * sheet dereferences dialogContextRef, so that sheet is only built before destruction.
     */
    public WeakReference activityRef, dialogContextRef, contextRef, launcherRef, touchListenerRef;
    //------------------------------------------- Views & Layouts ------------------------------------
    public ImageView backgroundImage, foregroundImage, neonImageOne, neonImageTwo;
    public FrameLayout adContainer;
    public RecyclerView neonRecycler;
    public ConstraintLayout optionsPanel, colorPanel, textPanel, opacityPanel;
    public LinearLayout frameContainer;
    public TextStickerView stickerView;
    public RelativeLayout captureLayout;
    public TextView spiralTab, wingsTab, framesTab, previewText;
    public EditTextBackEvent textInput;
    public DiscreteSeekBar opacitySeekBar;
    /**
     * photoPosition is copied into categoryData.code and saved as "photo_position". editState
     * always holds one of the three state constants. activeTool picks the panel that showToolPanel
     * brings back: 1 for toolsLayout, 2 for frameContainer.
     */
    public int photoPosition = 0, editState = 1, activeTool = 1;
    public RecyclerView filterRecycler;
    public AppCompatImageView toolIconOne, toolIconTwo, toolIconThree, toolIconFour;
    public FontPickerAdapter filterAdapter;
    public CardView cardContainer;
    public LinearLayout toolsLayout;
    public Dialog inputDialog;
    public BottomSheetDialog exitDialog;
    public ProgressDialog loadingDialog;
    public ColorPickerSeekBar colorSeekBarFirst, colorSeekBarSecond;
    public ConstraintLayout contentLayout;

    /**
     * Loaded through Glide in onCreate and saved as "uri_path" only when non-null.
     */
    public Uri photoUri;
    public boolean isMelbeRaEdit;
    /**
     * Defaults to "Neon_Spiral" and is copied into categoryData.name on every create.
     */
    public String categoryName;
    /**
     * Source values for syncControlValues and the sticker style applied by applyStickerStyle.
     */
    public ShadowSettings sliderState;
    public FrameStateItem stickerModel;
    /**
     * When true, onToggled closes the text panel instead of resetting editState.
     */
    public boolean closeOnDismiss;
    public Animation toolsShowAnimation, frameHideAnimation, fadeInAnimation, fadeOutAnimation;
    /**
     * Set by the save button. It lets the base back press finish the activity without the exit
     * sheet; nothing in this class sets it back to false.
     */
    public boolean isSaved;
    /**
     * The 20 spiral thumbnails used by the initial adapter and the spiral tab. The order starts
     * with item 8, then 1 to 7, then 9 to 20, and backIds and frontIds use that same order, so
     * entries added to one of the three need the same position in the others.
     */
    public final int[] iconIds = new int[]{
            R.drawable.s_icon8, R.drawable.s_icon1, R.drawable.s_icon2, R.drawable.s_icon3, R.drawable.s_icon4, R.drawable.s_icon5, R.drawable.s_icon6, R.drawable.s_icon7, R.drawable.s_icon9, R.drawable.s_icon10, R.drawable.s_icon11, R.drawable.s_icon12, R.drawable.s_icon13, R.drawable.s_icon14, R.drawable.s_icon15, R.drawable.s_icon16, R.drawable.s_icon17, R.drawable.s_icon18, R.drawable.s_icon19, R.drawable.s_icon20};
    public final int[] backIds = new int[]{
            R.drawable.s_back8, R.drawable.s_back1, R.drawable.s_back2, R.drawable.s_back3, R.drawable.s_back4, R.drawable.s_back5, R.drawable.s_back6,
            R.drawable.s_back7,  R.drawable.s_back9, R.drawable.s_back10, R.drawable.s_back11, R.drawable.s_back12, R.drawable.s_back13, R.drawable.s_back14, R.drawable.s_back15, R.drawable.s_back16, R.drawable.s_back17, R.drawable.s_back18, R.drawable.s_back19, R.drawable.s_back20
    };
    public final int[] frontIds = new int[]{R.drawable.s_front8, R.drawable.s_front1, R.drawable.s_front2, R.drawable.s_front3, R.drawable.s_front4, R.drawable.s_front5, R.drawable.s_front6, R.drawable.s_front7, R.drawable.s_front9, R.drawable.s_front10, R.drawable.s_front11, R.drawable.s_front12, R.drawable.s_front13, R.drawable.s_front14, R.drawable.s_front15, R.drawable.s_front16, R.drawable.s_front17, R.drawable.s_front18, R.drawable.s_front19, R.drawable.s_front20};
    /**
     * The 20 frame thumbnails shown by the frames tab. frameBgIds and frameFgIds follow the same 1
     * to 20 order.
     */
    public final int[] frameIconIds = new int[]{R.drawable.frame_icon1, R.drawable.frame_icon2, R.drawable.frame_icon3, R.drawable.frame_icon4, R.drawable.frame_icon5, R.drawable.frame_icon6, R.drawable.frame_icon7, R.drawable.frame_icon8, R.drawable.frame_icon9, R.drawable.frame_icon10, R.drawable.frame_icon11, R.drawable.frame_icon12, R.drawable.frame_icon13, R.drawable.frame_icon14, R.drawable.frame_icon15, R.drawable.frame_icon16, R.drawable.frame_icon17, R.drawable.frame_icon18, R.drawable.frame_icon19, R.drawable.frame_icon20};
    public final int[] frameBgIds = new int[]{R.drawable.frame_bg1, R.drawable.frame_bg2, R.drawable.frame_bg3, R.drawable.frame_bg4, R.drawable.frame_bg5, R.drawable.frame_bg6, R.drawable.frame_bg7, R.drawable.frame_bg8, R.drawable.frame_bg9, R.drawable.frame_bg10, R.drawable.frame_bg11, R.drawable.frame_bg12, R.drawable.frame_bg13, R.drawable.frame_bg14, R.drawable.frame_bg15, R.drawable.frame_bg16, R.drawable.frame_bg17, R.drawable.frame_bg18, R.drawable.frame_bg19, R.drawable.frame_bg20};
    public final int[] frameFgIds = new int[]{R.drawable.frame_fg1, R.drawable.frame_fg2, R.drawable.frame_fg3, R.drawable.frame_fg4, R.drawable.frame_fg5, R.drawable.frame_fg6, R.drawable.frame_fg7, R.drawable.frame_fg8, R.drawable.frame_fg9, R.drawable.frame_fg10, R.drawable.frame_fg11, R.drawable.frame_fg12, R.drawable.frame_fg13, R.drawable.frame_fg14, R.drawable.frame_fg15, R.drawable.frame_fg16, R.drawable.frame_fg17, R.drawable.frame_fg18, R.drawable.frame_fg19, R.drawable.frame_fg20};

    /**
     * The 20 wing thumbnails shown by the wings tab, ordered 4, 5, 6, 1, 2, 3, then 7 to 20.
     * wingBgIds repeats that order.
     */
    public final int[] wingIds = new int[]{R.drawable.wings4, R.drawable.wings5, R.drawable.wings6, R.drawable.wings1, R.drawable.wings2, R.drawable.wings3, R.drawable.wings7, R.drawable.wings8, R.drawable.wings9, R.drawable.wings10, R.drawable.wings11, R.drawable.wings12, R.drawable.wings13, R.drawable.wings14, R.drawable.wings15, R.drawable.wings16, R.drawable.wings17, R.drawable.wings18, R.drawable.wings19, R.drawable.wings20};
    public final int[] wingBgIds = new int[]{R.drawable.wings_bg4, R.drawable.wings_bg5, R.drawable.wings_bg6, R.drawable.wings_bg1, R.drawable.wings_bg2, R.drawable.wings_bg3, R.drawable.wings_bg7, R.drawable.wings_bg8, R.drawable.wings_bg9, R.drawable.wings_bg10, R.drawable.wings_bg11, R.drawable.wings_bg12, R.drawable.wings_bg13, R.drawable.wings_bg14, R.drawable.wings_bg15, R.drawable.wings_bg16, R.drawable.wings_bg17, R.drawable.wings_bg18, R.drawable.wings_bg19, R.drawable.wings_bg20};

    /**
     * categoryData travels under the key "photo_neon_data" in both the launching intent and the
     * saved state.
     */
    public NeonBgChangerCategoryData categoryData, currentCategory;
    /**
     * Created once in onCreate and used by the sticker and erase buttons, each with its own
     * ResultHandler code.
     */
    public ActivityLauncher activityLauncher;
    public boolean hasPendingAction;
    //========================================== Override Methods ====================================
    @Override
    public final void onToggled(boolean isVisible) {
        // Called on toggle events and by onPause with true. It closes a showing input dialog and
        // toggles the keyboard, then either closes the text panel (closeOnDismiss) or resets
        // editState to 1 when isVisible is true. If both flags are false, editState is left as it
        // is.
        try {
            if (inputDialog != null && inputDialog.isShowing()) {
                inputDialog.dismiss();
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // toggleSoftInput flips the keyboard's current state, and it runs only when a
                    // dialog was actually showing.
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
            }
            if (closeOnDismiss) hideTextPanel();
            else if (isVisible) editState = 1;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Steps back one layer at a time: the frame panel returns to the base state, the text editor
     * closes with the sticker deselected, and the base state either leaves (after a save) or asks
     * for confirmation.
     */
    @Override
    public final void onBackPressed() {
        if (editState == WINGS_STATE) {
            frameContainer.startAnimation(frameHideAnimation);
            editState = SPIRAL_STATE;
            // The listener is attached right after startAnimation. The animation only advances on
            // later draws, so the listener still receives its start and end callbacks; code 5
            // selects its behaviour.
            frameHideAnimation.setAnimationListener(new VisibilityAnimationListener(this, 5));
        } else if (editState == TEXT_EDITOR_STATE) {
            stickerView.setControlsVisible(false);
            // Hides the sticker's controls and drops the current selection, so no sticker is left
            // selected once the panel closes.
            stickerView.currentSticker = null;
            stickerView.invalidate();
            hideTextPanel();
        } else {
            if (isSaved) {
                super.onBackPressed();
            } else {
                // The sheet is rebuilt on each back press from the base state, using the activity
                // held by dialogContextRef as its context.
                exitDialog = new BottomSheetDialog((Context) dialogContextRef.get(), R.style.BottomSheetDialogTheme);
                View bottomSheet = LayoutInflater.from(getApplicationContext()).inflate(R.layout.exit_sheet, (ViewGroup) findViewById(R.id.bottom_sheet));
                exitDialog.setContentView(bottomSheet);
                exitDialog.show();
                TextView textExit = bottomSheet.findViewById(R.id.exit_text);
                TextView textDesc = bottomSheet.findViewById(R.id.exit_des);
                TextView textAd = bottomSheet.findViewById(R.id.adload);
                TextView btnCancel = bottomSheet.findViewById(R.id.cancel);
                TextView btnOk = bottomSheet.findViewById(R.id.ok);
                // All sheet texts are set from string resources here rather than relying on the
                // layout's own text.
                textAd.setText(getString(R.string.ad_loading));
                textExit.setText(getString(R.string.exit));
                textDesc.setText(getString(R.string.are_you_sure_want_to_exit_this_page));
                btnCancel.setText(getString(R.string.cancel));
                btnOk.setText(getString(R.string.ok));
                // Cancel and OK both go to ClickListener with this activity, using codes 0 and 1.
                btnCancel.setOnClickListener(new ClickListener(this, 0));
                btnOk.setOnClickListener(new ClickListener(this, 1));

                // The native ad is read again each time the sheet opens. When adHolder is null,
                // nativeAd keeps whatever value it held before.
                adHolder = NeonBackgroundChangerApplication.instance.adsManager.adConsentInfo;
                if (adHolder != null) {
                    nativeAd = (NativeAd) adHolder.nativeAd;
                }
                FrameLayout adFrame = (FrameLayout) exitDialog.findViewById(R.id.frameLayout);
                // The ad slot is filled only while the sheet's frame exists and the activity is
                // not finishing.
                if (adFrame != null && exitDialog != null && !isFinishing()) {
                    if (nativeAd != null) {
                        View adLayout = getLayoutInflater().inflate(R.layout.ad_unified, null);
                        nativeAdView = (NativeAdView) adLayout.findViewById(R.id.ad);
                        NeonBackgroundChangerApplication.instance.adsManager.populateNativeAdView(nativeAd, nativeAdView);
                        // Clears earlier content first, so a reopened sheet shows one ad layout
                        // instead of stacking several.
                        adFrame.removeAllViews();
                        adFrame.addView(adLayout);
                        adFrame.invalidate();
                    } else {
                        // With no native ad, the empty slot is removed from the sheet's layout
                        // instead of taking up space.
                        adFrame.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neon_background_changer);
        try {
            // Each reference wraps this activity and is read back through get() in the steps below
            // and in later callbacks.
            dialogContextRef = new WeakReference(this);
            activityRef = new WeakReference(this);
            contextRef = new WeakReference(this);
            launcherRef = new WeakReference(this);
            // The launcher is created once here during onCreate, and every later launch goes
            // through it.
            activityLauncher = ActivityLauncher.create((androidx.activity.result.ActivityResultCaller) launcherRef.get());
            touchListenerRef = new WeakReference(this);

            findViewById(R.id.back).setOnClickListener(new ClickListener(this, 2));
            backgroundImage = findViewById(R.id.background);
            foregroundImage = findViewById(R.id.foreground);
            neonImageOne = findViewById(R.id.neon1);
            neonImageTwo = findViewById(R.id.neon2);
            neonRecycler = findViewById(R.id.neonRecyclerView);
            frameContainer = findViewById(R.id.frameLayout);
            captureLayout = findViewById(R.id.captureLayout);
            spiralTab = findViewById(R.id.spiral);
            wingsTab = findViewById(R.id.wings);
            framesTab = findViewById(R.id.frames);
            // captureLayout gets both a touch listener (code 1) and, at the end of setup, a click
            // listener (code 5).
            captureLayout.setOnTouchListener(new app.touch.LayoutTouchListener(this, 1));
            // The screen size in pixels is read so that the photo below is decoded for a
            // screen-sized target instead of at full resolution.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;

            // On a fresh start, missing neon data falls back to "Neon_Spiral" at position 0, with
            // isMelbeRaEdit left false. On a restore, the keys must match those written in
            // onSaveInstanceState.
            if (savedInstanceState == null) {
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    String uriString = extras.getString("photo");
                    if (uriString != null) photoUri = Uri.parse(uriString);
                    categoryData = extras.getParcelable("photo_neon_data");
                    if (categoryData == null) {
                        categoryName = "Neon_Spiral";
                        photoPosition = 0;
                        categoryData = new NeonBgChangerCategoryData();
                    } else {
                        categoryName = categoryData.name;
                        photoPosition = categoryData.code;
                        isMelbeRaEdit = true;
                    }
                } else {
                    categoryName = "Neon_Spiral";
                    photoPosition = 0;
                    categoryData = new NeonBgChangerCategoryData();
                }
            } else {
                String uriPath = savedInstanceState.getString("uri_path");
                if (uriPath != null) photoUri = Uri.parse(uriPath);
                categoryData = savedInstanceState.getParcelable("photo_neon_data");
                isMelbeRaEdit = savedInstanceState.getBoolean("is_photo_lab_edit", false);
                photoPosition = savedInstanceState.getInt("photo_position", 0);
                categoryName = savedInstanceState.getString("category_name", "Neon_Spiral");
            }

            // Both the fresh-start and restore paths end here. categoryData must be non-null at
            // this point, and it is overwritten with the final name and position.
            categoryData.name = categoryName;
            categoryData.code = photoPosition;

            // Glide decodes photoUri as a Bitmap limited to screenWidth by screenHeight. With no
            // uri extra, photoUri stays null and this loads nothing.
            RequestBuilder imageRequest = Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(photoUri)
                    .apply(new RequestOptions()
                            .override(screenWidth, screenHeight));
            // BitmapTarget, built with this activity and code 3, receives the decoded bitmap.
            imageRequest.into(new BitmapTarget(this, 3));
            // neonImageOne's touch handling is given neonImageTwo and this activity as the
            // callback.
            neonImageOne.setOnTouchListener(new StickerTouchListener(neonImageTwo, (StickerTouchCallback) touchListenerRef.get()));
            TemplateAdapter spiralAdapter = new TemplateAdapter(1, getApplicationContext(), iconIds);
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, and reverseLayout is false.
            neonRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), 0, false));
            neonRecycler.setAdapter(spiralAdapter);
            // The first spiral adapter gets ResultHandler code 0, while the spiral tab in OnClick
            // later uses code 1.
            spiralAdapter.listener = new ResultHandler(this, 0);
            findViewById(R.id.down).setOnClickListener(new ClickListener(this, 3));
            adContainer = findViewById(R.id.adContainerView);
            // A banner is set up only when the ads manager already has a size. The container's
            // height is fixed to that size in pixels before the ad loads, so the layout does not
            // jump when it arrives.
            AdSize adSize = NeonBackgroundChangerApplication.instance.adsManager.adSize;
            if (adSize != null) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) adContainer.getLayoutParams();
                int heightPixels = adSize.getHeightInPixels(getApplicationContext());
                layoutParams.height = heightPixels;
                adContainer.setLayoutParams(layoutParams);
                bannerAdView = new AdView(getApplicationContext());
                bannerAdView.setAdUnitId(getString(R.string.banner_id));
                bannerAdView.setAdSize(adSize);
                bannerAdView.setAdListener(new AdSlideInListener(this, 5));
                bannerAdView.loadAd(new AdRequest.Builder().build());
            } else {
                // With no ad size, the container is removed from the layout entirely.
                adContainer.setVisibility(View.GONE);
            }
            ((LinearLayout) findViewById(R.id.neon_background_remover_layout)).setOnClickListener(new ClickListener(this, 4));
            captureLayout.setOnClickListener(new ClickListener(this, 5));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        // Releases ad views, clears the weak references and closes dialogs once the activity is
        // destroyed.
        super.onDestroy();
        try {
            if (adContainer != null) {
                adContainer.removeAllViews();
            }
            if (bannerAdView != null) {
                // The banner is destroyed and nulled, so a second pass through this method skips
                // it.
                bannerAdView.destroy();
                bannerAdView = null;
            }
            if (dialogContextRef != null) {
                dialogContextRef.clear();
                dialogContextRef = null;
            }
            if (touchListenerRef != null) {
                touchListenerRef.clear();
                touchListenerRef = null;
            }
            if (launcherRef != null) {
                launcherRef.clear();
                launcherRef = null;
            }
            if (adHolder != null) adHolder = null;
            if (nativeAd != null) nativeAd = null;
            if (nativeAdView != null) {
                nativeAdView.destroy();
                nativeAdView = null;
            }
            // Dismisses any dialog still showing, so no window outlives the activity.
            if (exitDialog != null && exitDialog.isShowing()) exitDialog.dismiss();
            if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Closes any open input dialog before the screen goes to the background; with
        // closeOnDismiss false, editState also drops back to 1.
        onToggled(true);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Writes the keys that onCreate reads on restore. Renaming one here means renaming it
        // there too.
        super.onSaveInstanceState(outState);
        try {
            // A missing uri writes no key, so a restored instance keeps photoUri null.
            if (photoUri != null) outState.putString("uri_path", photoUri.toString());
            outState.putParcelable("photo_neon_data", categoryData);
            outState.putBoolean("is_photo_lab_edit", isMelbeRaEdit);
            outState.putInt("photo_position", photoPosition);
            outState.putString("category_name", categoryName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // OnClick
    public void OnClick(View v) {
        // Dispatches on the clicked view's id. The adapter and listener locals stay null except in
        // the three tab branches.
        ResultHandler listener = null;
        TemplateAdapter adapter = null;
        if (v.getId() == R.id.spiral) {
            // The chosen tab gets blue text and the rect_blue background, and the other two get
            // black.
            spiralTab.setTextColor(ColorResources.getColor(getApplicationContext(), R.color.blue));
            wingsTab.setTextColor(ColorResources.getColor(getApplicationContext(), R.color.black));
            framesTab.setTextColor(ColorResources.getColor(getApplicationContext(), R.color.black));
            spiralTab.setBackgroundResource(R.drawable.rect_blue);
            wingsTab.setBackgroundResource(R.drawable.rect_black);
            framesTab.setBackgroundResource(R.drawable.rect_black);
            // Spiral tab: a new adapter over the 20 iconIds, with ResultHandler code 1.
            adapter = new TemplateAdapter(1, getApplicationContext(), iconIds);
            neonRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), 0, false));
            neonRecycler.setAdapter(adapter);
            listener = new ResultHandler(this, 1);
        } else if (v.getId() == R.id.wings) {
            spiralTab.setTextColor(ColorResources.getColor(getApplicationContext(), R.color.black));
            wingsTab.setTextColor(ColorResources.getColor(getApplicationContext(), R.color.blue));
            framesTab.setTextColor(ColorResources.getColor(getApplicationContext(), R.color.black));
            spiralTab.setBackgroundResource(R.drawable.rect_black);
            wingsTab.setBackgroundResource(R.drawable.rect_blue);
            framesTab.setBackgroundResource(R.drawable.rect_black);
            // Wings tab: a new adapter over wingIds, with ResultHandler code 3.
            adapter = new TemplateAdapter(1, getApplicationContext(), wingIds);
            neonRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), 0, false));
            neonRecycler.setAdapter(adapter);
            listener = new ResultHandler(this, 3);
        } else if (v.getId() == R.id.frames) {
            spiralTab.setTextColor(ColorResources.getColor(getApplicationContext(), R.color.black));
            wingsTab.setTextColor(ColorResources.getColor(getApplicationContext(), R.color.black));
            framesTab.setTextColor(ColorResources.getColor(getApplicationContext(), R.color.blue));
            spiralTab.setBackgroundResource(R.drawable.rect_black);
            wingsTab.setBackgroundResource(R.drawable.rect_black);
            framesTab.setBackgroundResource(R.drawable.rect_blue);
            // Frames tab: a new adapter over frameIconIds, with ResultHandler code 2.
            adapter = new TemplateAdapter(1, getApplicationContext(), frameIconIds);
            neonRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), 0, false));
            neonRecycler.setAdapter(adapter);
            listener = new ResultHandler(this, 2);
        } else if (v.getId() == R.id.frame) {
            clearStickerSelection();
            // Sets WINGS_STATE, so the next back press hides the frame panel.
            editState = 2;
            // The view is made invisible, the fade-in is started, then it is made visible, so it
            // appears through the animation rather than all at once.
            frameContainer.setVisibility(View.INVISIBLE);
            frameContainer.startAnimation(fadeInAnimation);
            frameContainer.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.sticker) {
            clearStickerSelection();
            Intent intent = new Intent(getApplicationContext(), StickersActivity.class);
            // The chosen sticker comes back through ResultHandler code 4.
            activityLauncher.launch(intent, new ResultHandler(this, 4));
        } else if (v.getId() == R.id.erase) {
            clearStickerSelection();
            Intent intent = new Intent(getApplicationContext(), AutoMainActivity.class);
            // The eraser screen receives "from" = 5, and its result returns through ResultHandler
            // code 5.
            intent.putExtra("from", 5);
            activityLauncher.launch(intent, new ResultHandler(this, 5));
        } else if (v.getId() == R.id.save) {
            // isSaved is set before the capture begins, so it stays true even when the store step
            // below returns null or throws.
            isSaved = true;
            clearStickerSelection();
            // The bitmap takes captureLayout's size at the moment of the tap, in ARGB_8888.
            Bitmap bitmap = Bitmap.createBitmap(captureLayout.getWidth(), captureLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Paints the layout's background, or plain white when it has none, so the capture has
            // an opaque base under the drawn views.
            Drawable background = captureLayout.getBackground();
            if (background != null) {
                background.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            // Draws the whole view tree of captureLayout onto that base.
            captureLayout.draw(canvas);
            try {
                long time = System.currentTimeMillis();
                // The same millisecond value both feeds saveImage and names the entry, for example
                // "<millis>.jpg". A null uri stops the flow here.
                Uri saveUri = GallerySaver.saveImage(getApplicationContext(), bitmap, time);
                if (saveUri != null) {
                    Media media = new Media();
                    media.uri = saveUri.toString();
                    media.name = time + ".jpg";
                    // The Media entry is handed on only after the ad manager's showInterstitial
                    // step, with action code 20.
                    NeonBackgroundChangerApplication.instance.adsManager.showInterstitial(new MultiActionHandler(20, this, media), 1);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Only the tab buttons create a new adapter
        if (adapter != null) {
            // The listener goes onto the adapter after setAdapter, and only on a newly built tab
            // adapter.
            adapter.listener = listener;
        }
    }

    /**
     * Copies every style value from state onto the text sticker, then adds it. The font lookup
     * comes after the shadow and colour setters, so a failing lookup leaves the item partly
     * styled.
     */
    public final void applyStickerStyle(FrameStateItem item, ShadowSettings state) {
        try {
            item.settings = state;
            item.alignment = state.alignment;
            item.setShadow(
                    state.shadowRadius,
                    state.shadowDx,
                    state.shadowDy,
                    state.shadowColor
            );
            item.setTextColor(state.textColor);
            // fontIndex must lie within AnalyticsTracker.fontFiles. An out-of-range index is
            // caught below, and the sticker is then not added.
            item.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + AnalyticsTracker.fontFiles[state.fontIndex]));
            stickerView.clearSelection();
            // The alpha is set on the whole stickerView, so it affects every sticker drawn in that
            // view, not just this item.
            stickerView.setAlpha(state.alpha);
            // refresh runs after all the setters and before the sticker is added.
            item.refresh();
            // The sticker listener, an AdHolder with code 13, is reinstalled on every add.
            stickerView.stickerListener = new AdHolder(this, 13);
            stickerView.addSticker(item);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Deselects without hiding the sticker controls, unlike the back press path, and does nothing
     * while stickerView is null.
     */
    public final void clearStickerSelection() {
        if (stickerView != null) {
            stickerView.currentSticker = null;
            stickerView.invalidate();
        }
    }

    /**
     * Tints tool icons two to four with items_color and leaves toolIconOne alone. SRC_ATOP keeps
     * each icon's transparent areas and colours only its drawn pixels.
     */
    public final void tintToolIcons() {
        try {
            toolIconTwo.setColorFilter(ColorResources.getColor(getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
            toolIconThree.setColorFilter(ColorResources.getColor(getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
            toolIconFour.setColorFilter(ColorResources.getColor(getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills the preview from the text input and picks its font, then schedules a follow-up task.
     */
    public final void applyTextFont(boolean forceRefresh) {
        try {
            previewText.setText(textInput.getText().toString());
            // setTextSize(float) uses sp units, so the preview is set to 60sp.
            previewText.setTextSize(60);
            previewText.setShadowLayer(1.5f, 0.9f, 0.9f, Color.WHITE);
        } catch (Exception ex) {
            ex.printStackTrace();
            // If the preview could not be filled, the font step and the delayed task are skipped.
            return;
        }

        try {
            // forceRefresh always uses fontFiles[0]. Otherwise the adapter's selectedIndex is
            // used, for example 3 gives "fonts/" + fontFiles[3], and index 0 is used when there is
            // no adapter yet.
            if (forceRefresh) {
                previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + AnalyticsTracker.fontFiles[0]));
            } else {
                if (filterAdapter != null)
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + AnalyticsTracker.fontFiles[filterAdapter.selectedIndex]));
                else
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + AnalyticsTracker.fontFiles[0]));
            }
            Handler handler = new Handler(Looper.getMainLooper());
            // ActivityTask, built with code 5 and forceRefresh, runs 300 ms later on the main
            // thread.
            handler.postDelayed(new ActivityTask(this, forceRefresh, 5), 300L);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Restores the panel for activeTool and sets the matching editState. Any other activeTool
     * value changes nothing, so a caller such as hideTextPanel would leave editState as it was.
     */
    public final void showToolPanel() {
        switch (activeTool) {
            case 1:
                toolsLayout.setVisibility(View.INVISIBLE);
                toolsLayout.startAnimation(fadeInAnimation);
                toolsLayout.setVisibility(View.VISIBLE);
                editState = SPIRAL_STATE;
                break;
            case 2:
                frameContainer.setVisibility(View.INVISIBLE);
                frameContainer.startAnimation(fadeInAnimation);
                frameContainer.setVisibility(View.VISIBLE);
                editState = WINGS_STATE;
                break;
        }
    }

    /**
     * Opens the text editor: the options panel is shown, the text panel fades in, and editState
     * becomes TEXT_EDITOR_STATE.
     */
    public final void showTextEditor() {
        try {
            optionsPanel.setVisibility(View.VISIBLE);
            textPanel.setVisibility(View.INVISIBLE);
            textPanel.startAnimation(fadeInAnimation);
            textPanel.setVisibility(View.VISIBLE);
            editState = TEXT_EDITOR_STATE;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Closes the text editor: the icons are re-tinted, the card is hidden, the text panel fades
     * out, and the activeTool panel comes back, which also resets editState.
     */
    public final void hideTextPanel() {
        tintToolIcons();
        cardContainer.setVisibility(View.GONE);
        textPanel.startAnimation(fadeOutAnimation);
        showToolPanel();
        // The listener (code 2) is attached after startAnimation; the animation has not advanced
        // yet, so its callbacks still arrive.
        fadeOutAnimation.setAnimationListener(new VisibilityAnimationListener(this, 2));
    }

    /**
     * Like onToggled, first closes a showing input dialog. isEnabled true opens the text editor
     * with the card hidden, and false closes it through hideTextPanel.
     */
    public final void showTextPanel(boolean isEnabled) {
        try {
            if (inputDialog != null && inputDialog.isShowing()) {
                inputDialog.dismiss();
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
            }

            if (isEnabled) {
                optionsPanel.setVisibility(View.VISIBLE);
                textPanel.setVisibility(View.INVISIBLE);
                textPanel.startAnimation(fadeInAnimation);
                textPanel.setVisibility(View.VISIBLE);
                cardContainer.setVisibility(View.GONE);
                editState = TEXT_EDITOR_STATE;
            } else {
                hideTextPanel();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //========================================== Change Tool With Animation ==========================
    public static void changeToolAnimated(NeonBackgroundChangerActivity editorRef, int toolId) {
        // Switches from the tool strip (toolId 1) or the frame panel (toolId 2) to the text
        // editor. Each runs its own exit animation with a VisibilityAnimationListener (code 0 or
        // 1), and any other toolId does nothing.
        switch (toolId) {
            case 1:
                try {
                    // Ignored while the text editor is already open, so the exit animation is not
                    // replayed.
                    if (editorRef.editState == TEXT_EDITOR_STATE) return;
                    editorRef.toolsLayout.startAnimation(editorRef.toolsShowAnimation);
                    editorRef.toolsShowAnimation.setAnimationListener(new VisibilityAnimationListener(editorRef, 0));
                    editorRef.showTextEditor();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 2:
                try {
                    if (editorRef.editState == TEXT_EDITOR_STATE) return;
                    editorRef.frameContainer.startAnimation(editorRef.frameHideAnimation);
                    editorRef.frameHideAnimation.setAnimationListener(new VisibilityAnimationListener(editorRef, 1));
                    editorRef.showTextEditor();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }


    @Override
    public final void onFontSelected(int position) {
        // Applies the chosen font to the preview at once, and then hands it on after a short
        // delay.
        try {
            // position must lie within AnalyticsTracker.fontFiles. An out-of-range value is
            // caught and nothing changes.
            Typeface selectedFont = Typeface.createFromAsset(getAssets(), "fonts/" + AnalyticsTracker.fontFiles[position]);
            previewText.setTypeface(selectedFont);
            Handler handler = new Handler(Looper.getMainLooper());
            // MediaClickTask gets the position and the loaded Typeface and runs 100 ms later,
            // using code 9.
            handler.postDelayed(new tasks.MediaClickTask(this, position, selectedFont, 9), 100L);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //========================================== Sync Control Values =================================
    public static void syncControlValues(NeonBackgroundChangerActivity activity) {
        // Pushes sliderState into each control that is currently visible; hidden controls keep
        // their old values.
        try {
            // ===== Font Picker =====
            if (activity.filterRecycler.getVisibility() == View.VISIBLE) {
                if (activity.filterAdapter != null) {
                    activity.filterAdapter.select(activity.sliderState.fontIndex);
                }
            }

            // ===== Color Sliders =====
            if (activity.colorPanel.getVisibility() == View.VISIBLE) {
                activity.colorSeekBarFirst.setProgress(activity.sliderState.textColorProgress);
                activity.colorSeekBarSecond.setProgress(activity.sliderState.shadowColorProgress);
            }

            // ===== Alpha / Opacity Slider =====
            if (activity.opacityPanel.getVisibility() == View.VISIBLE) {
                // shadowOffset is scaled by 10 and truncated, so 0.75 becomes 7.5 and then
                // progress 7.
                activity.opacitySeekBar.setProgress(
                        (int) (activity.sliderState.shadowOffset * 10)
                );
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Runs the default back handling, skipping this activity's exit sheet
    public static void backPressedFromInner(NeonBackgroundChangerActivity editorRef) {
        // Lets outside code trigger the platform back behaviour without going through this class's
        // layered onBackPressed.
        editorRef.superOnBackPressed();
    }

    /**
     * A static method cannot call super on an instance, so this private helper makes that call for
     * backPressedFromInner.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
