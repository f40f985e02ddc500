/*
 * Observer that prepares the drip editor screen of DripWithCategoryActivity around a stream of
 * sizes. onStart shows a non-cancelable spinner dialog, each onNext value resizes the capture
 * container to a centered square, and onComplete or onError runs setupViews. setupViews binds
 * views into activity fields and starts Glide loads for the photo, background and foreground. It
 * also wires the image and category lists, tool buttons and seek bars, sets up the banner ad and
 * finally opens the text input dialog. Most listeners are built with this callback and an integer
 * code that selects their action.
 */
package app.callbacks;

import android.view.View;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;

import app.auth.CallbackDispatcher;
import app.ads.AdHolder;
import app.dispatch.MultiActionHandler;
import app.sessions.ColorChangeListener;
import io.reactivex.rxjava3.observers.DisposableObserver;
import neon.ui.adapters.CategoryAdapter;
import neon.ui.adapters.SpecialImageAdapter;
import stickertouch.StickerTouchListener;
import stickerstate.TextStickerState;

public final class DripSetupCallback extends DisposableObserver {
    public final DripWithCategoryActivity activity;

    public DripSetupCallback(DripWithCategoryActivity activity) {
        super();
        this.activity = activity;
    }

    public final void setupViews() {
        DripWithCategoryActivity a = activity;
        try {
            a.menuLayout = a.findViewById(R.id.bottom_layout);
            a.hueSeekBar = a.findViewById(R.id.text_color_seek_bar);
            a.brightnessSeekBar = a.findViewById(R.id.shadow_color_seek_bar);
            a.opacitySeekBar = a.findViewById(R.id.shadow_seek_bar);
            a.fontRecyclerView = a.findViewById(R.id.font_recycler_view);
            a.captureContainer = a.findViewById(R.id.captureLayout);

            a.bottomMenuLayout = a.findViewById(R.id.frameLayout);
            a.previewImage = a.findViewById(R.id.backgroundIv);
            a.toolIcon = a.findViewById(R.id.photoIv);
            a.secondaryIcon = a.findViewById(R.id.frameIv);
            a.stickerView = a.findViewById(R.id.text_sticker_view);
            // The text sticker starts with its controls hidden.
            a.stickerView.setControlsVisible(false);

            a.textEditPanel = a.findViewById(R.id.text_options);
            a.editorPanel = a.findViewById(R.id.text_whole_layout);
            a.colorControlsPanel = a.findViewById(R.id.text_color_layout);
            a.opacityPanel = a.findViewById(R.id.text_size_layout);
            a.secondaryPanel = a.findViewById(R.id.keyboard_layout);
            ConstraintLayout colorLayout = a.findViewById(R.id.color_layout);
            ConstraintLayout sizeLayout = a.findViewById(R.id.size_layout);
            ConstraintLayout fontLayout = a.findViewById(R.id.font_layout);

            a.iconTextEdit = a.findViewById(R.id.keyboard);
            a.iconColor = a.findViewById(R.id.color_options_image_view);
            a.iconOpacity = a.findViewById(R.id.size_options_image_view);
            a.iconAlign = a.findViewById(R.id.font_options_image_view);
            a.optionsCard = a.findViewById(R.id.text_decorate_card_view);
            a.previewTextView = a.findViewById(R.id.preview_text_view);

            a.bottomMenuLayout = a.findViewById(R.id.frameLayout);
            a.previewImage = a.findViewById(R.id.backgroundIv);
            a.toolIcon = a.findViewById(R.id.photoIv);
            a.secondaryIcon = a.findViewById(R.id.frameIv);

            // The chosen photo is decoded as a bitmap, fit-centered and capped at 800 by 800
            // pixels, then handed to BitmapTarget with code 2 rather than set on a view directly.
            RequestBuilder request = Glide.with(a.getApplicationContext()).asBitmap().fitCenter()
                    .load(a.photoUri).apply(new RequestOptions().override(800, 800));
            request.into(new BitmapTarget(this, 2));

            // When isMelbeRaEdit is set, the background and foreground URLs already held in
            // dripBgData are reloaded; otherwise both are built from categoryFolder and the
            // 1-based item number. Either branch reads dripBgData, so a null value throws and the
            // catch below skips the rest of setup.
            if (a.isMelbeRaEdit) {
                Glide.with(a.getApplicationContext()).load(a.dripBgData.prefix).into(a.previewImage);

                RequestBuilder foregroundRequest = Glide.with(a.getApplicationContext()).load(a.dripBgData.suffix);
                foregroundRequest.into(a.secondaryIcon);
            } else {
                // Example: with photoPosition 0, the background is bg1.jpg and the foreground is
                // 1.png in the category folder. The URLs are stored in dripBgData before loading,
                // so the data object matches what is shown.
                a.dripBgData.prefix = "https://storage.example/drip/"
                        + a.categoryFolder + "/bg" + (a.photoPosition + 1) + ".jpg";
                a.dripBgData.suffix = "https://storage.example/drip/"
                        + a.categoryFolder + "/" + (a.photoPosition + 1) + ".png";

                Glide.with(a.getApplicationContext())
                        .load("https://storage.example/drip/"
                                + a.categoryFolder + "/bg" + (a.photoPosition + 1) + ".jpg")
                        .into(a.previewImage);

                RequestBuilder dripForegroundRequest = Glide.with(a.getApplicationContext())
                        .load("https://storage.example/drip/"
                                + a.categoryFolder + "/" + (a.photoPosition + 1) + ".png");
                dripForegroundRequest.into(a.secondaryIcon);
            }

            RecyclerView imageRecyclerView = a.findViewById(R.id.recyclerView);
            RecyclerView categoryRecyclerView = a.findViewById(R.id.categoryRecyclerView);

            // The image strip lists items of the current category, given by categoryIndex and
            // categoryFolder, horizontally; its clicks go to ActivityCallback code 0.
            SpecialImageAdapter imageAdapter = new SpecialImageAdapter(
                    a.getApplicationContext(),
                    a.categoryIndex,
                    a.categoryFolder,
                    true
            );

            imageRecyclerView.setLayoutManager(new LinearLayoutManager(a.getApplicationContext(),
                    LinearLayoutManager.HORIZONTAL, false));
            imageRecyclerView.setAdapter(imageAdapter);

            imageAdapter.clickListener = new ActivityCallback(this, 0);

            CategoryAdapter categoryAdapter = new CategoryAdapter(
                    a.getApplicationContext(),
                    a.categoryDataList,
                    a.currentIndex,
                    0
            );
            categoryRecyclerView.setLayoutManager(new LinearLayoutManager(
                    a.getApplicationContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false
            ));
            categoryRecyclerView.setAdapter(categoryAdapter);

            // Category clicks go to MultiActionHandler code 14, which is also given the image
            // list.
            categoryAdapter.itemClickListener = new MultiActionHandler(14, this, imageRecyclerView);

            // Touches on the photo icon are passed to StickerTouchListener along with the sticker
            // view and the state read from unusedActivityRef.
            a.toolIcon.setOnTouchListener(new StickerTouchListener(a.stickerView,
                    (TextStickerState) a.unusedActivityRef.get()));

            // Tool buttons share ButtonClickListener and differ only by code: 3 to 9 here, 10 for
            // the keyboard panel, and 0 to 2 for the color, size and font panels below.
            a.findViewById(R.id.changPhoto).setOnClickListener(new ButtonClickListener(this, 3));
            a.findViewById(R.id.text).setOnClickListener(new ButtonClickListener(this, 4));
            a.findViewById(R.id.sticker).setOnClickListener(new ButtonClickListener(this, 5));
            a.findViewById(R.id.frames).setOnClickListener(new ButtonClickListener(this, 6));
            a.findViewById(R.id.down).setOnClickListener(new ButtonClickListener(this, 7));
            a.findViewById(R.id.spl_save).setOnClickListener(new ButtonClickListener(this, 8));
            a.findViewById(R.id.erase).setOnClickListener(new ButtonClickListener(this, 9));

            a.secondaryPanel.setOnClickListener(new ButtonClickListener(this, 10));
            colorLayout.setOnClickListener(new ButtonClickListener(this, 0));
            sizeLayout.setOnClickListener(new ButtonClickListener(this, 1));
            fontLayout.setOnClickListener(new ButtonClickListener(this, 2));

            // Each seek bar gets its own listener class with its own code: 10 for hue, 9 for
            // brightness and 8 for opacity.
            a.hueSeekBar.setOnColorSeekbarChangeListener(new ColorChangeListener(this, 10));
            a.brightnessSeekBar.setOnColorSeekbarChangeListener(new CallbackDispatcher(this, 9));
            a.opacitySeekBar.setOnProgressChangeListener(new AdHolder(this, 8));

            a.previewImage.setOnClickListener(new ModeSwitchClickListener(this));

            a.findViewById(R.id.drip_changer_layout).setOnClickListener(new ActionClickListener(this));

            a.adContainer = a.findViewById(R.id.adContainerView);

            // The banner size comes from the application-wide ads manager; when it is null, no ad
            // is built and the container is hidden.
            AdSize adSize = NeonBackgroundChangerApplication.instance.adsManager.adSize;
            if (adSize != null) {
                // The container height is set to the banner's pixel height before loading, so the
                // layout reserves the space. This cast assumes the container's layout params are
                // MarginLayoutParams.
                ViewGroup.MarginLayoutParams layoutParams =
                        (ViewGroup.MarginLayoutParams) a.adContainer.getLayoutParams();
                layoutParams.height = adSize.getHeightInPixels(a.getApplicationContext());
                a.adContainer.setLayoutParams(layoutParams);

                a.bannerAdView = new AdView(a.getApplicationContext());
                a.bannerAdView.setAdUnitId(a.getString(R.string.banner_id));
                a.bannerAdView.setAdSize(adSize);
                // AdSlideInListener code 2 receives the banner's load events.
                a.bannerAdView.setAdListener(new AdSlideInListener(this, 2));

                AdRequest adRequest = new AdRequest.Builder().build();
                a.bannerAdView.loadAd(adRequest);
            } else {
                a.adContainer.setVisibility(View.GONE);
            }

            // Reached only when every step above succeeded; any exception before it jumps to the
            // catch, and the dialog is not shown.
            DripWithCategoryActivity.showTextInputDialog(a);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors reported to this callback are printed, and the views are then set up as on completion.
     */
    @Override
    public final void onError(Throwable th) {
        th.printStackTrace();
        setupViews();
    }

    /**
     * The value must be an Integer; it becomes both width and height, centered in a FrameLayout.
     * Example: 720 gives a 720 by 720 container. The new params replace the old ones, so earlier
     * margins and sizes are dropped.
     */
    public final void applyCenteredSize(Object obj) {
        Integer size = (Integer) obj;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size.intValue(), size.intValue());
        params.gravity = Gravity.CENTER;
        activity.captureContainer.setLayoutParams(params);
    }

    public final void showLoadingDialog() {
        try {
            // The dialog is built on the context held in contextRef and cannot be dismissed by the
            // user, so it stays until code closes it. Failures here are printed and ignored.
            activity.loadingDialog = new ProgressDialog((Context) activity.contextRef.get());
            activity.loadingDialog.setMessage(activity.getString(R.string.loading_text));
            activity.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            activity.loadingDialog.setCancelable(false);
            activity.loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs before any item arrives, so the spinner covers the loading phase.
     */
    @Override
    public final void onStart() {
        showLoadingDialog();
    }

    @Override
    public final void onNext(Object obj) {
        applyCenteredSize(obj);
    }

    /**
     * Completion and error both end in setupViews, so the screen is built either way.
     */
    @Override
    public final void onComplete() {
        setupViews();
    }
}
