package app.stickers;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * One sticker shown by TextStickerView: an image (ImageItem) or a text (FrameStateItem). The
 * matrix places the sticker's own width by height box on the view.
 */
public abstract class FrameState {
    public final Matrix matrix = new Matrix();
    /** Mirrored horizontally by the flip icon. */
    public boolean flipped;
    /** True for text stickers, which the editors restyle; false for image stickers. */
    public boolean isText;

    public abstract void draw(Canvas canvas);

    public abstract int width();

    public abstract int height();

    /** Opacity from 0 (invisible) to 255 (opaque). */
    public abstract void setAlpha(int alpha);

    public abstract int getAlpha();

    /** The four corners (left-top, right-top, left-bottom, right-bottom) in view coordinates. */
    public final float[] getMappedCorners() {
        float[] points = {0, 0, width(), 0, 0, height(), width(), height()};
        matrix.mapPoints(points);
        return points;
    }

    public final PointF getMappedCenter() {
        float[] center = {width() / 2f, height() / 2f};
        matrix.mapPoints(center);
        return new PointF(center[0], center[1]);
    }

    public final RectF getMappedBounds() {
        RectF bounds = new RectF(0, 0, width(), height());
        matrix.mapRect(bounds);
        return bounds;
    }

    /** Whether the view point (x, y) falls inside the sticker's rotated box. */
    public final boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= width() && point[1] >= 0 && point[1] <= height();
    }
}
