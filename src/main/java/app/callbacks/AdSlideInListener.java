/*
 * Handles a banner ad that has finished loading by moving the loaded ad view into its screen's
 * container and sliding it in from the bottom. One listener class serves several screens. The mode
 * chosen at construction decides how target is cast and where the container and ad view are read
 * from, so the two constructor arguments must be paired; for example, PhotoFrameCallback2 passes
 * itself with mode 3. Every branch calls the base handler, empties the container, attaches the ad
 * view and starts the slide_bottom_in animation.
 */
package app.callbacks;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.gms.ads.AdListener;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.BlurBackground;
import com.velradex.neonbackgroundchanger.drip.neon.NeonBackgroundChangerActivity;

import app.sticker.BannerAdLoader;
import app.ui.ClickListener;

public final class AdSlideInListener extends AdListener {
  /**
   * Selects the branch in onAdLoaded and, with it, the type target is cast to. The pairs are: 0
   * BackgroundChangerInitCallback, 1 BlurBackground, 2 DripSetupCallback, 3 PhotoFrameCallback2, 4
   * ClickListener, 5 NeonBackgroundChangerActivity, and any other value BannerAdLoader.
   */
  public final int mode;
  /**
   * The screen object that owns the ad container and ad view. If its type does not match mode, the
   * cast in onAdLoaded throws ClassCastException.
   */
  public final Object target;

    public AdSlideInListener(Object target,int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAdLoaded() {
        // The branches differ only in where the container and ad view live: directly on an
        // activity, on an activity held by a callback, or on a fragment.
        switch (this.mode) {
         case 0:{
             super.onAdLoaded();
             BackgroundChangerInitCallback target1 =(BackgroundChangerInitCallback) target;


             if (target1.activity.isDestroyed()){
                 if (target1.activity .isChangingConfigurations()){
                     if (target1.activity .isFinishing()){
                         return;
                     }
                 }
             }

             // Emptying the container first detaches the ad view if it is already a child there,
             // because addView throws when the view still has a parent. It also keeps the
             // container at a single ad.
             target1.activity.adContainer.removeAllViews();
             Animation slideUpAnimation = AnimationUtils.loadAnimation(target1.activity.getApplicationContext(), R.anim.slide_bottom_in);

             // The view is attached while invisible and is made visible only just before its
             // animation starts, so it does not show in its final place before sliding in.
             target1.activity.adView.setVisibility(View.INVISIBLE);

             target1.activity.adContainer.addView(target1.activity.adView);

             target1.activity.adView.setVisibility(View.VISIBLE);

             target1.activity.adView.startAnimation(slideUpAnimation);
             return;
         }
         case 1:{
             super.onAdLoaded();
             BlurBackground target1 =(BlurBackground) target;

             if (target1.isDestroyed()){
                 if (target1.isChangingConfigurations()){
                     if (target1.isFinishing()){
                         return;
                     }
                 }
             }

             target1.adContainer.removeAllViews();

             Animation slideUpAnimation = AnimationUtils.loadAnimation(target1.getApplicationContext(), R.anim.slide_bottom_in);

             target1.bannerAdView.setVisibility(View.INVISIBLE);

             target1.adContainer.addView(target1 .bannerAdView);
             target1.bannerAdView.setVisibility(View.VISIBLE);

             target1.bannerAdView.startAnimation(slideUpAnimation);
             return;
         }
         case 2:{
             super.onAdLoaded();
             DripSetupCallback target1 =(DripSetupCallback) target;


             if (target1.activity.isDestroyed()){
                 if (target1.activity .isChangingConfigurations()){
                     if (target1.activity .isFinishing()){
                         return;
                     }
                 }
             }

             target1.activity.adContainer.removeAllViews();

             Animation slideUpAnimation = AnimationUtils.loadAnimation(target1.activity.getApplicationContext(), R.anim.slide_bottom_in);

             target1.activity.bannerAdView.setVisibility(View.INVISIBLE);

             target1.activity.adContainer.addView(target1 .activity.bannerAdView);

             target1.activity.bannerAdView.setVisibility(View.VISIBLE);

             target1.activity.bannerAdView.startAnimation(slideUpAnimation);
             return;
         }
         case 3:{
             super.onAdLoaded();
             PhotoFrameCallback2 target1 =(PhotoFrameCallback2) target;


             if (target1.photoFrameActivity.isDestroyed()){
                 if (target1.photoFrameActivity.isChangingConfigurations()){
                     if (target1.photoFrameActivity.isFinishing()){
                         return;
                     }
                 }
             }

             target1.photoFrameActivity.adContainer.removeAllViews();

             Animation slideUpAnimation = AnimationUtils.loadAnimation(target1.photoFrameActivity.getApplicationContext(), R.anim.slide_bottom_in);

             target1.photoFrameActivity.bannerAdView.setVisibility(View.INVISIBLE);

             target1.photoFrameActivity .adContainer.addView(target1 .photoFrameActivity .bannerAdView);

             target1.photoFrameActivity .bannerAdView.setVisibility(View.VISIBLE);

             target1.photoFrameActivity .bannerAdView.startAnimation(slideUpAnimation);
             return;
         }
         case 4:{
             super.onAdLoaded();
             ClickListener target1 =(ClickListener) target;

             // requireActivity throws IllegalStateException if the fragment is not attached. The
             // three nested checks let the ad be placed only while the activity is neither
             // finishing, changing configuration nor destroyed.
             if (!target1.fragment.requireActivity().isFinishing()){
                 if (!target1.fragment.requireActivity().isChangingConfigurations()){
                     if (!target1.fragment.requireActivity().isDestroyed()) {

                         target1.fragment.adContainer.removeAllViews();
                         // In this branch the view is attached while GONE, its animation is
                         // started, and only then is it made VISIBLE.
                         target1.fragment.adView.setVisibility(View.GONE);

                         target1.fragment.adContainer.addView(target1.fragment.adView);

                         Animation fadeInAnimation = AnimationUtils.loadAnimation(target1.fragment.adContainer.getContext( ).getApplicationContext( ), R.anim.slide_bottom_in);
                         // A zero start offset overrides any delay set in the animation resource,
                         // so the slide begins at once.
                         fadeInAnimation.setStartOffset(0L);
                         target1.fragment.adView.startAnimation(fadeInAnimation);
                         target1.fragment.adView.setVisibility(View.VISIBLE);
                     }
                 }
             }
             return;
         }

         case 5:{
             super.onAdLoaded();
             NeonBackgroundChangerActivity target1 =(NeonBackgroundChangerActivity) target;

             if (target1.isDestroyed()){
                 if (target1.isChangingConfigurations()){
                     if (target1.isFinishing()){
                         return;
                     }
                 }
             }

             target1.adContainer.removeAllViews();

             Animation slideUpAnimation = AnimationUtils.loadAnimation(target1.getApplicationContext(), R.anim.slide_bottom_in);

             target1.bannerAdView.setVisibility(View.INVISIBLE);

             target1.adContainer.addView(target1.bannerAdView);
             target1.bannerAdView.setVisibility(View.VISIBLE);

             target1.bannerAdView.startAnimation(slideUpAnimation);
             return;
         }

         // Reached for any mode other than 0 to 5, so target must be a BannerAdLoader. It uses
         // bannerContainer and bannerAdView on that loader's activity, with the same guards and
         // ordering as mode 4.
         default:{

             super.onAdLoaded();
             BannerAdLoader target1 =(BannerAdLoader) target;

             if (!target1.activity.isFinishing()) {
                 if (!target1.activity.isChangingConfigurations()) {
                     if (!target1.activity.isDestroyed()) {
                         target1.activity.bannerContainer.removeAllViews();
                         target1.activity.bannerAdView.setVisibility(View.GONE);
                         target1.activity.bannerContainer.addView(target1.activity.bannerAdView);

                         Animation fadeInAnimation = AnimationUtils.loadAnimation(target1.activity.getApplicationContext(), R.anim.slide_bottom_in);
                         fadeInAnimation.setStartOffset(0L);
                         target1.activity.bannerAdView.startAnimation(fadeInAnimation);
                         target1.activity.bannerAdView.setVisibility(View.VISIBLE);
                     }
                 }
             }
             return;
         }
        }
    }
}
