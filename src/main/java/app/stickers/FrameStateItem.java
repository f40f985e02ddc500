package app.stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import app.sticker.ShadowSettings;

/**
 * A text sticker. The editors set text, colour, font and shadow from their text panel and call
 * refresh() to lay the text out again; width and height follow the laid-out text.
 */
public class FrameStateItem extends FrameState {
    public String text = "";
    /** The panel state this sticker was styled with; handed back to the panels on selection. */
    public ShadowSettings settings;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public final int padding;
    public StaticLayout layout;

    public FrameStateItem(Context context) {
        this.isText = true;
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(40 * density);
        textPaint.setColor(Color.WHITE);
        this.padding = Math.round(12 * density);
        refresh();
    }

    public final void setShadow(float radius, float dx, float dy, int color) {
        textPaint.setShadowLayer(radius, dx, dy, color);
    }

    /** Keeps the sticker's opacity; only the colour changes. */
    public final void setTextColor(int color) {
        int alpha = textPaint.getAlpha();
        textPaint.setColor(color);
        textPaint.setAlpha(alpha);
    }

    public final void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    /** Lays the text out again after the text, font or shadow changed. */
    public final void refresh() {
        String content = text == null || text.isEmpty() ? " " : text;
        int lineWidth = 1;
        for (String line : content.split("\n", -1)) {
            lineWidth = Math.max(lineWidth, (int) Math.ceil(textPaint.measureText(line)));
        }
        layout = new StaticLayout(content, textPaint, lineWidth,
                alignment == null ? Layout.Alignment.ALIGN_CENTER : alignment, 1.0f, 0.0f, true);
    }

    @Override
    public void draw(Canvas canvas) {
        if (layout == null) {
            refresh();
        }
        canvas.save();
        canvas.concat(matrix);
        canvas.translate(padding, padding);
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public int width() {
        return (layout == null ? 0 : layout.getWidth()) + 2 * padding;
    }

    @Override
    public int height() {
        return (layout == null ? 0 : layout.getHeight()) + 2 * padding;
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
    }

    @Override
    public int getAlpha() {
        return textPaint.getAlpha();
    }
}
