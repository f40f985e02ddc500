/*
 * Builds the photo-editing screen of a BackgroundChangerWithCategoryActivity once some observed
 * background work ends. As an RxJava DisposableObserver it shows a loading dialog that cannot be
 * cancelled in onStart. It casts and drops each onNext value, and calls setUpViews from both
 * onComplete and onError, so the screen is built whether the work succeeds or fails. setUpViews
 * stores looked-up views in the activity's fields, starts an asynchronous Glide load of the photo,
 * fills two horizontal lists, attaches mode-coded listeners that receive this callback, and adds a
 * banner ad when the application has an ad size. All shared state lives in the activity; this
 * class keeps only a reference to it.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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
import com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;

import app.dispatch.MultiActionHandler;
import app.media.UiTaskRunner;
import app.sessions.ColorChangeListener;
import app.sessions.MultiTaskHandler;
import neon.ui.adapters.CategoryAdapter;
import neon.ui.adapters.SpecialImageAdapter;
import io.reactivex.rxjava3.observers.DisposableObserver;
import stickertouch.StickerTouchListener;
import stickerstate.TextStickerState;

public final class BackgroundChangerInitCallback extends DisposableObserver {
    /**
     * The target whose public fields setUpViews and showLoading assign. Listeners built here are
     * given this callback, not the activity itself.
     */
    public final BackgroundChangerWithCategoryActivity activity;

    public BackgroundChangerInitCallback(BackgroundChangerWithCategoryActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs from onComplete or onError. The lookups come first because each later step reads views
     * that are already stored on the activity.
     */
    public final void setUpViews() {
        BackgroundChangerWithCategoryActivity activity = this.activity;
        // Everything runs in one try block. The first exception, such as a missing view making a
        // later call throw, is printed and every later step is skipped, including showTextDialog.
        try {
            activity.mainMenuLayout = activity.findViewById(R.id.bottom_layout);
            activity.textColorSeekBar = activity.findViewById(R.id.text_color_seek_bar);
            activity.secondaryColorSeekBar = activity.findViewById(R.id.shadow_color_seek_bar);
            activity.scaleSeekBar = activity.findViewById(R.id.shadow_seek_bar);
            activity.fontRecycler = activity.findViewById(R.id.font_recycler_view);
            activity.rootLayout = activity.findViewById(R.id.captureLayout);
            activity.subMenuLayout = activity.findViewById(R.id.frameLayout);
            activity.backgroundView = activity.findViewById(R.id.backgroundIv);
            activity.mainImageView = activity.findViewById(R.id.photoIv);
            activity.foregroundView = activity.findViewById(R.id.frameIv);
            activity.textStickerView = activity.findViewById(R.id.text_sticker_view);
            activity.textStickerView.setControlsVisible(false);
            activity.textPanel = activity.findViewById(R.id.text_options);
            activity.textContainer = activity.findViewById(R.id.text_whole_layout);
            activity.colorPanel = activity.findViewById(R.id.text_color_layout);
            activity.scalePanel = activity.findViewById(R.id.text_size_layout);
            activity.contentLayout = activity.findViewById(R.id.keyboard_layout);
            ConstraintLayout colorLayout = activity.findViewById(R.id.color_layout);
            ConstraintLayout sizeLayout = activity.findViewById(R.id.size_layout);
            ConstraintLayout fontLayout = activity.findViewById(R.id.font_layout);
            activity.editIcon = activity.findViewById(R.id.keyboard);
            activity.colorIcon = activity.findViewById(R.id.color_options_image_view);
            activity.scaleIcon = activity.findViewById(R.id.size_options_image_view);
            activity.fontIcon = activity.findViewById(R.id.font_options_image_view);
            activity.textCard = activity.findViewById(R.id.text_decorate_card_view);
            activity.previewText = activity.findViewById(R.id.preview_text_view);
            // Decodes photoUri as a bitmap fitted to the center and capped at 800 by 800 pixels.
            // BitmapTarget mode 0 receives it asynchronously, so the image can arrive after this
            // method has returned.
            RequestBuilder requestBuilder = Glide.with(activity.getApplicationContext())
                    .asBitmap().fitCenter().load(activity.photoUri).apply(new RequestOptions().override(800, 800));
            requestBuilder.into(new BitmapTarget(this, 0));
            // UiTaskRunner mode 2 is queued on the view's message queue, so it runs after the
            // current work rather than inside this call.
            activity.backgroundView.post(new UiTaskRunner(this, 2));
            RecyclerView specialRecycler = activity.findViewById(R.id.recyclerView);
            RecyclerView categoryRecycler = activity.findViewById(R.id.categoryRecyclerView);
            SpecialImageAdapter specialAdapter = new SpecialImageAdapter(activity.getApplicationContext(), activity.selectedCategory, activity.categoryName, false);
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, and false means not reversed. The
            // category list below uses the same layout.
            specialRecycler.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext(), 0, false));
            specialRecycler.setAdapter(specialAdapter);
            // The same listener class also handles scaleSeekBar progress below, and each use gets
            // its own instance.
            specialAdapter.clickListener = new ShadowSliderListener(this);
            // currentIndex is passed as the initial selection. The category click handler, mode 9,
            // gets specialRecycler along with this callback.
            CategoryAdapter categoryAdapter = new CategoryAdapter(activity.getApplicationContext(), activity.categoryList, activity.currentIndex, 0);
            categoryRecycler.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext(), 0, false));
            categoryRecycler.setAdapter(categoryAdapter);
            categoryAdapter.itemClickListener = new MultiActionHandler(9, this, specialRecycler);
            // The touch listener is bound to the sticker state returned by ownerRef at
            // this moment, not to later values.
            activity.mainImageView.setOnTouchListener(new StickerTouchListener(activity.textStickerView, (TextStickerState) activity.ownerRef.get()));
            // Each BackgroundChangerClickListener picks its action from its mode code. The codes
            // used here, 0 to 10, each appear once: 2 to 8 for the toolbar buttons, 9 for
            // contentLayout, and 10, 0 and 1 for the color, size and font layouts.
            activity.findViewById(R.id.changPhoto).setOnClickListener(new BackgroundChangerClickListener(this, 2));
            activity.findViewById(R.id.text).setOnClickListener(new BackgroundChangerClickListener(this, 3));
            activity.findViewById(R.id.sticker).setOnClickListener(new BackgroundChangerClickListener(this, 4));
            activity.findViewById(R.id.frames).setOnClickListener(new BackgroundChangerClickListener(this, 5));
            activity.findViewById(R.id.down).setOnClickListener(new BackgroundChangerClickListener(this, 6));
            activity.findViewById(R.id.spl_save).setOnClickListener(new BackgroundChangerClickListener(this, 7));
            activity.findViewById(R.id.erase).setOnClickListener(new BackgroundChangerClickListener(this, 8));
            activity.contentLayout.setOnClickListener(new BackgroundChangerClickListener(this, 9));
            colorLayout.setOnClickListener(new BackgroundChangerClickListener(this, 10));
            sizeLayout.setOnClickListener(new BackgroundChangerClickListener(this, 0));
            fontLayout.setOnClickListener(new BackgroundChangerClickListener(this, 1));
            // The two color seek bars both use code 8, but with different listener classes, so the
            // codes do not clash.
            activity.textColorSeekBar.setOnColorSeekbarChangeListener(new MultiTaskHandler(this, 8));
            activity.secondaryColorSeekBar.setOnColorSeekbarChangeListener(new ColorChangeListener(this, 8));
            activity.scaleSeekBar.setOnProgressChangeListener(new ShadowSliderListener(this));
            ((RelativeLayout) activity.findViewById(R.id.background_changer_layout)).setOnClickListener(new BackgroundChangerClickListener2(this));
            activity.backgroundView.setOnClickListener(new BackgroundChangerSecondClickListener(this));
            activity.adContainer = activity.findViewById(R.id.adContainerView);
            // A null adSize in the application's adsManager means no banner: the container is
            // collapsed with GONE and no AdView is created.
            AdSize adSize = NeonBackgroundChangerApplication.instance.adsManager.adSize;
            if (adSize != null) {
                // The container height is set to the ad's height in pixels before the ad loads, so
                // its space in the layout is fixed up front.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) activity.adContainer.getLayoutParams();
                layoutParams.height = adSize.getHeightInPixels(activity.getApplicationContext());
                activity.adContainer.setLayoutParams(layoutParams);
                activity.adView = new AdView(activity.getApplicationContext());
                activity.adView.setAdUnitId(activity.getString(R.string.banner_id));
                activity.adView.setAdSize(adSize);
                activity.adView.setAdListener(new AdSlideInListener(this, 0));
                // loadAd starts an asynchronous load, and AdSlideInListener mode 0 receives its
                // events.
                AdRequest adRequest = new AdRequest.Builder().build();
                activity.adView.loadAd(adRequest);
            } else {
                activity.adContainer.setVisibility(View.GONE);
            }
            // showTextDialog runs last, after every view and listener above has been assigned.
            BackgroundChangerWithCategoryActivity.showTextDialog(activity);
        } catch (Exception exception2) {
            exception2.printStackTrace();
        }
    }

    /**
     * Casts each onNext value to Integer and then discards it. Any other type throws
     * ClassCastException, which is not caught here.
     */
    public final void onProgress(Object value) {
        Integer progress = (Integer) value;
    }

    /**
     * Shows a spinner dialog (style 0 is ProgressDialog.STYLE_SPINNER) built on the context from
     * contextRef and stores it in activity.progressDialog. setCancelable(false) means the back key
     * cannot dismiss it. Any failure is printed and the dialog is not shown.
     */
    public final void showLoading() {
        BackgroundChangerWithCategoryActivity activity = this.activity;
        try {
            activity.progressDialog = new ProgressDialog((Context) activity.contextRef.get());
            activity.progressDialog.setMessage(activity.getString(R.string.loading_text));
            activity.progressDialog.setProgressStyle(0);
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        // The error is only printed, and the screen is still built, the same as after a normal
        // completion.
        throwable.printStackTrace();
        setUpViews();
    }

    @Override
    public final void onStart() {
        showLoading();
    }

    @Override
    public final void onNext(Object value) {
        onProgress(value);
    }

    @Override
    public final void onComplete() {
        setUpViews();
    }
}
