package app.sticker;

import android.graphics.Color;
import android.text.Layout;

/**
 * The style of one text sticker as the editors' text panels set it: the text, its colour, font
 * and shadow, its opacity, and where each panel's seek bar stood, so the panels show the
 * selected sticker's values again.
 */
public class ShadowSettings {
    public String text = "";
    public int textColor = Color.WHITE;
    /** Index into the font file list of the editor (assets/fonts). */
    public int fontIndex;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;

    public float shadowRadius;
    public float shadowDx;
    public float shadowDy;
    public int shadowColor = Color.BLACK;
    /** The shadow bar's value in tenths (progress 15 gives 1.5). */
    public float shadowOffset;

    /** Sticker opacity, 0 to 255. */
    public int alpha = 255;
    /** Where the transparency bar stands. */
    public int transparencyProgress = 255;
    /** Where the text colour bar stands. */
    public int textColorProgress;
    /** Where the shadow colour bar stands. */
    public int shadowColorProgress;
}
