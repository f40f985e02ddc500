package app.frame;

import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;

import app.auth.CallbackDispatcher;

/**
 * Listens to one background strip of the collage screen (colours, gradients or one picture set)
 * and shows the tapped background at once. The choice is only remembered: the tick
 * (BackgroundOptionClickListener) saves it, and closing the panel goes back to the saved one.
 * kind tells the strip: 5 colours, 6 gradients, 7 patterns, 8 love, 9 thanksgiving, 10 fruit,
 * 11 halloween, 12 xmas, 13 artistic, 0 dot, 1 emoji, 2 texture, 3 unicorn, 4 abstract.
 */
public final class ColorListener implements OnItemSelectedListener {
    public final CallbackDispatcher dispatcher;
    /** Position of the strip in the background-source list, saved as "backgroundpost". */
    public final int position;
    public final int kind;

    public ColorListener(CallbackDispatcher dispatcher, int position, int kind) {
        this.dispatcher = dispatcher;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onItemSelected(int index) {
        try {
            BaseTemplateDetailActivity activity = (BaseTemplateDetailActivity) this.dispatcher.target;
            // The category number is the one in the "flagN name" preference value.
            int category;
            switch (this.kind) {
                case 5:
                    category = 1;
                    activity.selectedSwatchIndex = index;
                    activity.applyColorBackground(index);
                    break;
                case 6:
                    category = 2;
                    activity.selectedBorderIndex = index;
                    activity.applyGradientBackground(index);
                    break;
                case 7:
                    category = 3;
                    activity.applyPatternBackground(index);
                    break;
                case 8:
                    category = 4;
                    activity.applyLovePatternBackground(index);
                    break;
                case 9:
                    category = 5;
                    activity.applyThanksgivingBackground(index);
                    break;
                case 10:
                    category = 6;
                    activity.applyFruitBackground(index);
                    break;
                case 11:
                    category = 7;
                    activity.applyHalloweenBackground(index);
                    break;
                case 12:
                    category = 8;
                    activity.applyXmasBackground(index);
                    break;
                case 13:
                    category = 9;
                    activity.applyArtisticBackground(index);
                    break;
                case 0:
                    category = 10;
                    activity.applyDotBackground(index);
                    break;
                case 1:
                    category = 11;
                    activity.applyEmojiBackground(index);
                    break;
                case 2:
                    category = 12;
                    activity.applyTextureBackground(index);
                    break;
                case 3:
                    category = 13;
                    activity.applyUnicornBackground(index);
                    break;
                case 4:
                    category = 14;
                    activity.applyAbstractBackground(index);
                    break;
                default:
                    return;
            }
            // Picture sets share one remembered position; colours and gradients keep their own.
            if (category > 2) {
                activity.selectedRatioIndex = index;
            }
            activity.selectedTextIndex = category;
            activity.flagPrefix = "flag" + category + " ";
            activity.selectedStickerIndex = this.position;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
