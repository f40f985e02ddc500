/*
 * Handles a tap on the background option by switching the panels for a single-image or multi-image
 * edit and then working out which background category and position to remember. The choice is
 * driven by selectedTextIndex: each category branch rewrites currentFlag, cachedFlag,
 * selectedPosition, selectedCropIndex and related fields on the shared activity. The results are
 * then written to preferences and the background list is redrawn. The value written under "flag"
 * is the one the next click reads at its start, so successive taps build on each other.
 */
package app.frame;

import androidx.constraintlayout.widget.ConstraintLayout;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;

/**
 * Opens the background options and stores the background selection that matches
 * the currently chosen category in the preferences.
 */
public final class BackgroundOptionClickListener implements android.view.View.OnClickListener {
    public final BaseTemplateDetailActivity activity;

    public BackgroundOptionClickListener(BaseTemplateDetailActivity backgroundActivity) {
        this.activity = backgroundActivity;
    }

    @Override
    public void onClick(View v) {
        // The single-image panel is chosen only when exactly one path is selected; an empty list
        // and lists of two or more both take the multi-image branch.
        if (BaseTemplateDetailActivity.selectedImagePaths.size() == 1) {
            activity.recyclerViewLayouts.setVisibility(View.VISIBLE);
            activity.backgroundLayoutSingle.setVisibility(View.VISIBLE);
            activity.layoutDesignLyt.setVisibility(View.GONE);
            activity.checkLyt.setVisibility(View.GONE);
            // Hidden only when currently visible, so a background panel that is already gone or
            // invisible keeps its state.
            if (activity.backgroundLyt.getVisibility() == View.VISIBLE) {
                activity.backgroundLyt.setVisibility(View.GONE);
            }
            activity.recycleViewSubLayout.setVisibility(View.GONE);
            // The cast needs frameRelative's layout params to be ConstraintLayout's. They are set
            // again so the changed bottomToTop is applied.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) activity.frameRelative.getLayoutParams();
            layoutParams.bottomToTop = activity.recyclerViewLayouts.getId();
            activity.frameRelative.setLayoutParams(layoutParams);
        } else {
            // Only the multi-image path sets viewState; the single-image path leaves whatever
            // value it already had.
            activity.viewState = 2;
            activity.layoutDesignLyt.setVisibility(View.VISIBLE);
            activity.checkLyt.setVisibility(View.VISIBLE);
            if (activity.backgroundLyt.getVisibility() == View.VISIBLE) {
                activity.backgroundLyt.setVisibility(View.GONE);
            }
            activity.recycleViewSubLayout.setVisibility(View.VISIBLE);
            activity.backgroundLayoutSingle.setVisibility(View.GONE);
        }
        // The stored flag, or an empty string when none has been saved, seeds currentFlag and, in
        // every branch below, cachedFlag. That means previousFlagString records the category that
        // was active before this click.
        String flag = activity.prefs.getString("flag", "");
        activity.currentFlag = flag;
        // The branches are separate if statements, but none of them changes selectedTextIndex, so
        // at most one runs per click. An index outside 0 to 15 runs none and leaves the fields as
        // they were before the final position check.
        if (activity.selectedTextIndex == 0) {
            activity.cachedFlag = flag;
            activity.pendingIndex = activity.selectedPosition;
            // Index 0 uses a fixed flag with no flagPrefix and keeps selectedPosition, so the
            // final check below turns selectedCropIndex into 2 when that position is 0.
            activity.currentFlag = "color white";
            activity.pendingAdjust = 0;
            // blurProgress keeps the crop index from before this click, and selectedCropIndex then
            // takes selectedStickerIndex; index 14 below relies on that saved value to restore it.
            activity.blurProgress = activity.selectedCropIndex;
            activity.selectedCropIndex = activity.selectedStickerIndex;
            activity.artisticEnabled = false;
        }
        if (activity.selectedTextIndex == 1) {
            activity.cachedFlag = activity.currentFlag;
            activity.pendingIndex = activity.selectedPosition;
            activity.selectedTextColorIndex = activity.selectedSwatchIndex;
            // currentFlag is flagPrefix followed by "color", and only when that yields "flag1
            // color" are the position and crop index switched to this category's values. Example:
            // flagPrefix "flag1 " gives "flag1 color", so selectedPosition becomes
            // selectedTextColorIndex, just copied from selectedSwatchIndex; with "flag2 " the
            // string is "flag2 color" and selectedPosition stays as it was.
            activity.currentFlag = activity.flagPrefix.concat("color");
            activity.blurProgress = activity.selectedCropIndex;
            if (activity.currentFlag.equals("flag1 color")) {
                activity.selectedPosition = activity.selectedTextColorIndex;
                activity.selectedCropIndex = activity.selectedStickerIndex;
            }
            // pendingAdjust is 0 for index 0, 10 for index 1, 20 for index 2 and 30 for indices 3
            // to 14; index 15 leaves it unchanged.
            activity.pendingAdjust = 10;
            activity.artisticEnabled = false;
        }
        if (activity.selectedTextIndex == 2) {
            activity.cachedFlag = activity.currentFlag;
            activity.pendingIndex = activity.selectedPosition;
            activity.blurProgress = activity.selectedCropIndex;
            // selectedRotateIndex takes selectedBorderIndex before the flag check, so on a match
            // selectedPosition ends up equal to selectedBorderIndex.
            activity.selectedRotateIndex = activity.selectedBorderIndex;
            activity.currentFlag = activity.flagPrefix.concat("gradient");
            if (activity.currentFlag.equals("flag2 gradient")) {
                activity.selectedPosition = activity.selectedRotateIndex;
                activity.selectedCropIndex = activity.selectedStickerIndex;
            }
            activity.pendingAdjust = 20;
            activity.artisticEnabled = false;
        }
        // Indices 3, 4, 5, 13, 14 and 15 leave pendingIndex untouched, unlike the other category
        // branches, so it keeps the value from an earlier click.
        if (activity.selectedTextIndex == 3) {
            activity.cachedFlag = activity.currentFlag;
            activity.blurProgress = activity.selectedCropIndex;
            // Indices 3 to 14 all copy selectedRatioIndex into selectedFilterIndex, so on a
            // matching flag selectedPosition becomes selectedRatioIndex.
            activity.selectedFilterIndex = activity.selectedRatioIndex;
            activity.currentFlag = activity.flagPrefix.concat("pattern");
            // Each of these branches builds its flag as flagPrefix plus a category word and
            // compares it with one fixed string. A prefix that does not produce that string leaves
            // selectedPosition and selectedCropIndex untouched by the branch.
            if (activity.currentFlag.equals("flag3 pattern")) {
                activity.selectedPosition = activity.selectedFilterIndex;
                activity.selectedCropIndex = activity.selectedStickerIndex;
            }
            activity.pendingAdjust = 30;
            activity.artisticEnabled = false;
        }
        if (activity.selectedTextIndex == 4) {
            activity.cachedFlag = activity.currentFlag;
            activity.selectedFilterIndex = activity.selectedRatioIndex;
            activity.currentFlag = activity.flagPrefix.concat("lovepattern");
            activity.blurProgress = activity.selectedCropIndex;
            if (activity.currentFlag.equals("flag4 lovepattern")) {
                activity.selectedPosition = activity.selectedFilterIndex;
                activity.selectedCropIndex = activity.selectedStickerIndex;
            }
            activity.pendingAdjust = 30;
            activity.artisticEnabled = false;
        }
        if (activity.selectedTextIndex == 5) {
            activity.cachedFlag = activity.currentFlag;
            activity.selectedFilterIndex = activity.selectedRatioIndex;
            activity.currentFlag = activity.flagPrefix.concat("thanksgiving");
            activity.blurProgress = activity.selectedCropIndex;
            if (activity.currentFlag.equals("flag5 thanksgiving")) {
                activity.selectedPosition = activity.selectedFilterIndex;
                activity.selectedCropIndex = activity.selectedStickerIndex;
            }
            activity.pendingAdjust = 30;
            activity.artisticEnabled = false;
        }
        if (activity.selectedTextIndex == 6) {
            activity.cachedFlag = activity.currentFlag;
            activity.pendingIndex = activity.selectedPosition;
            activity.selectedFilterIndex = activity.selectedRatioIndex;
            activity.blurProgress = activity.selectedCropIndex;
            activity.currentFlag = activity.flagPrefix.concat("fruit");
            if (activity.currentFlag.equals("flag6 fruit")) {
                activity.selectedPosition = activity.selectedFilterIndex;
                activity.selectedCropIndex = activity.selectedStickerIndex;
            }
            activity.pendingAdjust = 30;
            activity.artisticEnabled = false;
        }
        if (activity.selectedTextIndex == 7) {
            activity.cachedFlag = activity.currentFlag;
            activity.blurProgress = activity.selectedCropIndex;
            activity.pendingIndex = activity.selectedPosition;
            activity.selectedFilterIndex = activity.selectedRatioIndex;
            activity.currentFlag = activity.flagPrefix.concat("halloween");
            if (activity.currentFlag.equals("flag7 halloween")) {
                activity.selectedPosition = activity.selectedFilterIndex;
                activity.selectedCropIndex = activity.selectedStickerIndex;
            }
            activity.pendingAdjust = 30;
            activity.artisticEnabled = false;
        }
        if (activity.selectedTextIndex == 8) {
            activity.cachedFlag = activity.currentFlag;
            activity.blurProgress = activity.selectedCropIndex;
            activity.pendingIndex = activity.selectedPosition;
            activity.selectedFilterIndex = activity.selectedRatioIndex;
            activity.currentFlag = activity.flagPrefix.concat("xmas");
            if (activity.currentFlag.equals("flag8 xmas")) {
                activity.selectedPosition = activity.selectedFilterIndex;
                activity.selectedCropIndex = activity.selectedStickerIndex;
            }
            activity.pendingAdjust = 30;
            activity.artisticEnabled = false;
        }
        if (activity.selectedTextIndex == 9) {
            activity.cachedFlag = activity.currentFlag;
            activity.blurProgress = activity.selectedCropIndex;
            activity.pendingIndex = activity.selectedPosition;
            activity.selectedFilterIndex = activity.selectedRatioIndex;
            activity.currentFlag = activity.flagPrefix.concat("artistic");
            if (activity.currentFlag.equals("flag9 artistic")) {
                activity.selectedPosition = activity.selectedFilterIndex;
                activity.selectedCropIndex = activity.selectedStickerIndex;
            }
            activity.pendingAdjust = 30;
            activity.artisticEnabled = false;
        }
        if (activity.selectedTextIndex == 10) {
            activity.cachedFlag = activity.currentFlag;
            activity.blurProgress = activity.selectedCropIndex;
            activity.pendingIndex = activity.selectedPosition;
            activity.selectedFilterIndex = activity.selectedRatioIndex;
            activity.currentFlag = activity.flagPrefix.concat("dot");
            if (activity.currentFlag.equals("flag10 dot")) {
                activity.selectedPosition = activity.selectedFilterIndex;
                activity.selectedCropIndex = activity.selectedStickerIndex;
            }
            activity.pendingAdjust = 30;
            activity.artisticEnabled = false;
        }
        if (activity.selectedTextIndex == 11) {
            activity.cachedFlag = activity.currentFlag;
            activity.blurProgress = activity.selectedCropIndex;
            activity.pendingIndex = activity.selectedPosition;
            activity.selectedFilterIndex = activity.selectedRatioIndex;
            activity.currentFlag = activity.flagPrefix.concat("emoji");
            if (activity.currentFlag.equals("flag11 emoji")) {
                activity.selectedPosition = activity.selectedFilterIndex;
                activity.selectedCropIndex = activity.selectedStickerIndex;
            }
            activity.pendingAdjust = 30;
            activity.artisticEnabled = false;
        }
        if (activity.selectedTextIndex == 12) {
            activity.cachedFlag = activity.currentFlag;
            activity.blurProgress = activity.selectedCropIndex;
            activity.pendingIndex = activity.selectedPosition;
            activity.selectedFilterIndex = activity.selectedRatioIndex;
            activity.currentFlag = activity.flagPrefix.concat("texture");
            if (activity.currentFlag.equals("flag12 texture")) {
                activity.selectedPosition = activity.selectedFilterIndex;
                activity.selectedCropIndex = activity.selectedStickerIndex;
            }
            activity.pendingAdjust = 30;
            activity.artisticEnabled = false;
        }
        if (activity.selectedTextIndex == 13) {
            activity.cachedFlag = activity.currentFlag;
            activity.blurProgress = activity.selectedCropIndex;
            activity.selectedFilterIndex = activity.selectedRatioIndex;
            activity.currentFlag = activity.flagPrefix.concat("unicorn");
            if (activity.currentFlag.equals("flag13 unicorn")) {
                activity.selectedPosition = activity.selectedFilterIndex;
                activity.selectedCropIndex = activity.selectedStickerIndex;
            }
            activity.pendingAdjust = 30;
            activity.artisticEnabled = false;
        }
        if (activity.selectedTextIndex == 14) {
            activity.cachedFlag = activity.currentFlag;
            activity.blurProgress = activity.selectedCropIndex;
            activity.selectedFilterIndex = activity.selectedRatioIndex;
            activity.currentFlag = activity.flagPrefix.concat("abstract");
            if (activity.currentFlag.equals("flag14 abstract")) {
                activity.selectedPosition = activity.selectedFilterIndex;
                activity.selectedCropIndex = activity.selectedStickerIndex;
            }
            // This runs after the flag check. If the position now equals pendingIndex, which this
            // branch does not update, the crop index is put back to the value saved in
            // blurProgress. Example: pendingIndex 4, selectedRatioIndex 4, a matching flag and a
            // previous crop index 7 give selectedPosition 4 and selectedCropIndex 7 rather than
            // selectedStickerIndex.
            if (activity.selectedPosition == activity.pendingIndex) {
                activity.selectedCropIndex = activity.blurProgress;
            }
            activity.pendingAdjust = 30;
            activity.artisticEnabled = false;
        }
        if (activity.selectedTextIndex == 15) {
            activity.cachedFlag = activity.currentFlag;
            activity.blurProgress = activity.selectedCropIndex;
            // Index 15 always forces position 0, so the check below replaces the
            // selectedStickerIndex just assigned with crop index 1. It sets neither pendingAdjust
            // nor artisticEnabled.
            activity.currentFlag = "blur image";
            activity.selectedPosition = 0;
            activity.selectedCropIndex = activity.selectedStickerIndex;
        }
        // Applies after whichever branch ran: position 0 with "color white" gives crop index 2 and
        // with "blur image" gives 1, while any other flag keeps the crop index chosen above.
        if (activity.selectedPosition == 0) {
            if (activity.currentFlag.equals("color white")) {
                activity.selectedCropIndex = 2;
            } else if (activity.currentFlag.equals("blur image")) {
                activity.selectedCropIndex = 1;
            }
        }
        // "flag" is the same key read at the top of onClick, so the next tap starts from the flag
        // stored here, and previousFlagString holds the one active before this tap.
        activity.prefsEditor.putInt("colorPosition", activity.selectedPosition);
        activity.prefsEditor.putInt("backgroundpost", activity.selectedCropIndex);
        activity.prefsEditor.putString("previousFlagString", activity.cachedFlag);
        activity.prefsEditor.putString("flag", activity.currentFlag);
        activity.prefsEditor.apply();
        // Both the chosen category and position can change, so every row is rebound rather than a
        // single item.
        activity.backgroundAdapter.notifyDataSetChanged();
    }
}
