package app.callbacks;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import async.BaseCallback;
import imaging.ImageRequestOptions;
import layout.ContainerLayoutParams;
import neon.ui.adapters.CategoryAdapter;
import neon.ui.adapters.SpecialImageAdapter;
import sticker.StickerTouchListener;
import sticker.TextStickerState;

/**
 * Fills in the view fields of the held DripWithCategoryActivity and wires their listeners. Each
 * listener gets this callback plus an integer code that selects what it does.
 */
public final class DripSetupCallback extends BaseCallback {
    public final DripWithCategoryActivity activity;

    public DripSetupCallback(DripWithCategoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void setupViews() {
        DripWithCategoryActivity a = activity;
        // One try block covers the whole setup. Any failed lookup, cast or load is only printed,
        // and every step after it is skipped, which leaves later fields and listeners unset.
        try {
            a.bottomLayout = a.findViewById(R.id.bottom_layout);
            a.textColorSeekBar = a.findViewById(R.id.text_color_seek_bar);
            a.shadowColorSeekBar = a.findViewById(R.id.shadow_color_seek_bar);
            a.shadowSeekBar = a.findViewById(R.id.shadow_seek_bar);
            a.fontRecyclerView = a.findViewById(R.id.font_recycler_view);
            a.parentLayoutCapture = a.findViewById(R.id.captureLayout);

            a.frameLayout = a.findViewById(R.id.frameLayout);
            a.originalImage = a.findViewById(R.id.backgroundIv);
            a.changePhotoImage = a.findViewById(R.id.photoIv);
            a.frameImageView = a.findViewById(R.id.frameIv);
            a.textStickerView = a.findViewById(R.id.text_sticker_view);
            a.textStickerView.setEditMode(false);

            a.textOptions = a.findViewById(R.id.text_options);
            a.textWholeLayout = a.findViewById(R.id.text_whole_layout);
            a.textColorLayout = a.findViewById(R.id.text_color_layout);
            a.textSizeLayout = a.findViewById(R.id.text_size_layout);
            a.keyboardLayout = a.findViewById(R.id.keyboard_layout);
            ConstraintLayout colorLayout = a.findViewById(R.id.color_layout);
            ConstraintLayout sizeLayout = a.findViewById(R.id.size_layout);
            ConstraintLayout fontLayout = a.findViewById(R.id.font_layout);

            a.editTextImageView = a.findViewById(R.id.keyboard);
            a.colorOptionImageView = a.findViewById(R.id.color_options_image_view);
            a.sizeOptionsImageView = a.findViewById(R.id.size_options_image_view);
            a.fontImageView = a.findViewById(R.id.font_options_image_view);
            a.colorCardView = a.findViewById(R.id.text_decorate_card_view);
            a.previewTextView = a.findViewById(R.id.preview_text_view);

            a.frameLayout = a.findViewById(R.id.frameLayout);
            a.originalImage = a.findViewById(R.id.backgroundIv);
            a.changePhotoImage = a.findViewById(R.id.photoIv);
            a.frameImageView = a.findViewById(R.id.frameIv);

            com.bumptech.glide.m_2 request = ((com.bumptech.glide.m_2) com.bumptech.glide.b_2.f(a.getApplicationContext()).i().s())
                    .F(a.photoUri).y(new ImageRequestOptions().resize(800, 800));
            request.E(new PhotoLoadTarget(this, 2), request);

            // In photo-lab edit mode the prefix and suffix already stored in dripBgData are reused
            // as image sources. Otherwise both are rebuilt from categoryFolder and photoPosition
            // before anything is loaded.
            if (a.isMelbeRaEdit) {
                com.bumptech.glide.b_2.f(a.getApplicationContext()).l(a.dripBgData.prefix).D(a.originalImage);

                com.bumptech.glide.m_2 foregroundRequest = com.bumptech.glide.b_2.f(a.getApplicationContext()).l(a.dripBgData.suffix);
                foregroundRequest.D(a.frameImageView);
            } else {
                // File numbers are one-based. photoPosition 0 gives "bg1.jpg" for the background
                // and "1.png" for the foreground in that category folder. The same strings are
                // built again just below, so both must be kept in step.
                a.dripBgData.prefix = "https://storage.example/drip/"
                        + a.categoryFolder + "/bg" + (a.photoPosition + 1) + ".jpg";
                a.dripBgData.suffix = "https://storage.example/drip/"
                        + a.categoryFolder + "/" + (a.photoPosition + 1) + ".png";

                com.bumptech.glide.b_2.f(a.getApplicationContext())
                        .l("https://storage.example/drip/"
                                + a.categoryFolder + "/bg" + (a.photoPosition + 1) + ".jpg")
                        .D(a.originalImage);

                com.bumptech.glide.m_2 dripForegroundRequest = com.bumptech.glide.b_2.f(a.getApplicationContext())
                        .l("https://storage.example/drip/"
                                + a.categoryFolder + "/" + (a.photoPosition + 1) + ".png");
                dripForegroundRequest.D(a.frameImageView);
            }

            RecyclerView imageRecyclerView = a.findViewById(R.id.recyclerView);
            RecyclerView categoryRecyclerView = a.findViewById(R.id.categoryRecyclerView);

            SpecialImageAdapter imageAdapter = new SpecialImageAdapter(
                    a.getApplicationContext(),
                    a.categoryIndex,
                    a.categoryFolder,
                    true
            );

            imageRecyclerView.setLayoutManager(new LinearLayoutManager(a.getApplicationContext(),
                    LinearLayoutManager.HORIZONTAL, false));
            imageRecyclerView.setAdapter(imageAdapter);

            imageAdapter.itemClickListener = new ActivityCallback(this, 0);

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

            categoryAdapter.itemClickListener = new MultiActionHandler(14, this, imageRecyclerView);

            a.changePhotoImage.setOnTouchListener(new StickerTouchListener(a.textStickerView,
                    (TextStickerState) a.unusedActivityRef.get()));

            // The integer in each ButtonClickListener picks its action. Codes 3 to 10 here and 0
            // to 2 below go through the same listener class, so changing a number reroutes that
            // click.
            a.findViewById(R.id.changPhoto).setOnClickListener(new ButtonClickListener(this, 3));
            a.findViewById(R.id.text).setOnClickListener(new ButtonClickListener(this, 4));
            a.findViewById(R.id.sticker).setOnClickListener(new ButtonClickListener(this, 5));
            a.findViewById(R.id.frames).setOnClickListener(new ButtonClickListener(this, 6));
            a.findViewById(R.id.down).setOnClickListener(new ButtonClickListener(this, 7));
            a.findViewById(R.id.spl_save).setOnClickListener(new ButtonClickListener(this, 8));
            a.findViewById(R.id.erase).setOnClickListener(new ButtonClickListener(this, 9));

            a.keyboardLayout.setOnClickListener(new ButtonClickListener(this, 10));
            colorLayout.setOnClickListener(new ButtonClickListener(this, 0));
            sizeLayout.setOnClickListener(new ButtonClickListener(this, 1));
            fontLayout.setOnClickListener(new ButtonClickListener(this, 2));

            a.textColorSeekBar.setOnColorSeekbarChangeListener(new ColorChangeListener(this, 10));
            a.shadowColorSeekBar.setOnColorSeekbarChangeListener(new CallbackDispatcher(this, 9));
            a.shadowSeekBar.setOnProgressChangeListener(new AdHolder(this, 8));

            a.originalImage.setOnClickListener(new ModeSwitchClickListener(this));

            a.findViewById(R.id.drip_changer_layout).setOnClickListener(new ActionClickListener(this));

            a.adContainer = a.findViewById(R.id.adContainerView);

            // A banner is built only when the application's ad manager has a size. The container
            // is given that size's pixel height before the ad is requested.
            AdSize adSize = NeonBackgroundChangerApplication.instance.adManager.bannerAdSize;
            if (adSize != null) {
                // The container's layout params must be ContainerLayoutParams. Any other type
                // throws ClassCastException, which is caught below and skips the rest of setup,
                // including the text dialog.
                ViewGroup.MarginLayoutParams layoutParams =
                        (ContainerLayoutParams) a.adContainer.getLayoutParams();
                layoutParams.height = adSize.getHeightInPixels(a.getApplicationContext());
                a.adContainer.setLayoutParams(layoutParams);

                a.bannerAdView = new AdView(a.getApplicationContext());
                a.bannerAdView.setAdUnitId(a.getString(R.string.banner_id));
                a.bannerAdView.setAdSize(adSize);
                a.bannerAdView.setAdListener(new AdSlideInListener(this, 2));

                AdRequest adRequest = new AdRequest.Builder().build();
                a.bannerAdView.loadAd(adRequest);
            } else {
                // Without an ad size the container is set to GONE and no AdView is created, so
                // bannerAdView stays unset.
                a.adContainer.setVisibility(8);
            }

            // Shown last, so it appears only when every earlier step has succeeded.
            DripWithCategoryActivity.showTextInputDialog(a);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors reported to this callback are dropped.
     */
    @Override
    public final void onError(Throwable th) {
    }

    @Override
    public final void applyCenteredSize(Object obj) {
        // obj must be a non-null Integer. The capture layout becomes a square of that side centred
        // in its FrameLayout; 720 gives 720 by 720.
        Integer size = (Integer) obj;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size.intValue(), size.intValue());
        params.gravity = Gravity.CENTER;
        activity.parentLayoutCapture.setLayoutParams(params);
    }

    @Override
    public final void showLoadingDialog() {
        try {
            // Not cancelable, so the dialog stays until code dismisses it. A failure while
            // creating or showing it is only printed, and no dialog appears.
            activity.loadingDialog = new ProgressDialog((Context) activity.contextRef.get());
            activity.loadingDialog.setMessage(activity.getString(R.string.loading_text));
            activity.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            activity.loadingDialog.setCancelable(false);
            activity.loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
