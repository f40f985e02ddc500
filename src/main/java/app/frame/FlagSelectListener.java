/*
 * Click handler that rearranges the editor's bottom panels for the number of selected images and
 * then re-applies the saved background style. It reads the static selectedImagePaths list and the
 * activity's prefs, views and selectedPosition. It writes back currentFlag, flagPrefix,
 * currentBlurBitmap and, for one style, artisticEnabled. The panel switch runs first, so any apply
 * method runs with the layout already set for single or multi image mode.
 */
package app.frame;

import androidx.constraintlayout.widget.ConstraintLayout;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;

public final class FlagSelectListener implements View.OnClickListener {
    public final BaseTemplateDetailActivity activity;

    public FlagSelectListener(BaseTemplateDetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Exactly one path selects the single-image layout; zero paths and two or more paths both
        // take the multi-image branch below.
        int size = BaseTemplateDetailActivity.selectedImagePaths.size();
        BaseTemplateDetailActivity activity = this.activity;
        if (size == 1) {
            activity.recyclerViewLayouts.setVisibility(View.VISIBLE);
            activity.backgroundLayoutSingle.setVisibility(View.VISIBLE);
            activity.layoutDesignLyt.setVisibility(View.GONE);
            activity.checkLyt.setVisibility(View.GONE);
            // The background panel is hidden in both branches, so an open background picker closes
            // whenever this is clicked.
            if (activity.backgroundLyt.getVisibility() == View.VISIBLE) {
                activity.backgroundLyt.setVisibility(View.GONE);
            }
            activity.recycleViewSubLayout.setVisibility(View.GONE);
            // Anchoring frameRelative's bottom to the top of recyclerViewLayouts keeps the frame
            // above the list just made visible; the cast requires frameRelative to sit in a
            // ConstraintLayout, and the else branch does not undo this constraint.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) activity.frameRelative.getLayoutParams();
            layoutParams.bottomToTop = activity.recyclerViewLayouts.getId();
            activity.frameRelative.setLayoutParams(layoutParams);
        } else {
            activity.layoutDesignLyt.setVisibility(View.VISIBLE);
            activity.checkLyt.setVisibility(View.VISIBLE);
            if (activity.backgroundLyt.getVisibility() == View.VISIBLE) {
                activity.backgroundLyt.setVisibility(View.GONE);
            }
            activity.recycleViewSubLayout.setVisibility(View.VISIBLE);
            activity.backgroundLayoutSingle.setVisibility(View.GONE);
        }
        // Re-apply the background style saved under "flag"
        activity.currentFlag = activity.prefs.getString("flag", "");
        // These are separate ifs, but every string is distinct, so at most one branch runs; a
        // value matching none applies nothing and leaves flagPrefix unchanged. An empty value, the
        // default when "flag" was never saved, gets the same white background as "color white".
        if (activity.currentFlag.equals("")) {
            activity.applyWhiteBackground(activity.selectedPosition);
        }
        if (activity.currentFlag.equals("blur image")) {
            // The original bitmap is stored as currentBlurBitmap in the same expression, so the
            // blur is rebuilt from it at the current blurLevel.
            activity.applyBlurBackground(activity.currentBlurBitmap = activity.originalBitmap, activity.blurLevel);
        }
        if (activity.currentFlag.equals("color white")) {
            activity.applyWhiteBackground(activity.selectedPosition);
        }
        if (activity.currentFlag.equals("flag1 color")) {
            // Here and for flag2 the prefix is assigned before the apply call; the other numbered
            // styles assign it after, so their apply method runs while flagPrefix still holds the
            // earlier value.
            activity.flagPrefix = "flag1 ";
            activity.applyColorBackground(activity.selectedPosition);
        }
        if (activity.currentFlag.equals("flag3 pattern")) {
            activity.applyPatternBackground(activity.selectedPosition);
            activity.flagPrefix = "flag3 ";
        }
        if (activity.currentFlag.equals("flag2 gradient")) {
            activity.flagPrefix = "flag2 ";
            activity.applyGradientBackground(activity.selectedPosition);
        }
        if (activity.currentFlag.equals("flag4 lovepattern")) {
            activity.applyLovePatternBackground(activity.selectedPosition);
            activity.flagPrefix = "flag4 ";
        }
        if (activity.currentFlag.equals("flag5 thanksgiving")) {
            activity.applyThanksgivingBackground(activity.selectedPosition);
            activity.flagPrefix = "flag5 ";
        }
        if (activity.currentFlag.equals("flag6 fruit")) {
            activity.applyFruitBackground(activity.selectedPosition);
            activity.flagPrefix = "flag6 ";
        }
        if (activity.currentFlag.equals("flag7 halloween")) {
            activity.applyHalloweenBackground(activity.selectedPosition);
            activity.flagPrefix = "flag7 ";
        }
        if (activity.currentFlag.equals("flag8 xmas")) {
            activity.applyXmasBackground(activity.selectedPosition);
            activity.flagPrefix = "flag8 ";
        }
        if (activity.currentFlag.equals("flag9 artistic")) {
            activity.applyArtisticBackground(activity.selectedPosition);
            activity.flagPrefix = "flag9 ";
            // This style is the only one that also clears artisticEnabled.
            activity.artisticEnabled = false;
        }
        if (activity.currentFlag.equals("flag10 dot")) {
            activity.applyDotBackground(activity.selectedPosition);
            activity.flagPrefix = "flag10 ";
        }
        if (activity.currentFlag.equals("flag11 emoji")) {
            activity.applyEmojiBackground(activity.selectedPosition);
            activity.flagPrefix = "flag11 ";
        }
        if (activity.currentFlag.equals("flag12 texture")) {
            activity.applyTextureBackground(activity.selectedPosition);
            activity.flagPrefix = "flag12 ";
        }
        if (activity.currentFlag.equals("flag13 unicorn")) {
            activity.applyUnicornBackground(activity.selectedPosition);
            activity.flagPrefix = "flag13 ";
        }
        if (activity.currentFlag.equals("flag14 abstract")) {
            activity.applyAbstractBackground(activity.selectedPosition);
            activity.flagPrefix = "flag14 ";
        }
    }
}
