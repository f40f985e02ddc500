/*
 * Holds one crop rectangle for the crop view: configure sets it up, draw paints the shaded
 * surround and frame, and startDrag followed by drag calls moves or resizes it from touch points.
 * The rectangle stays in photo pixels while touches arrive in screen pixels, so the image matrix
 * maps it for drawing and hit tests, and the matrix's x scale converts finger movement back.
 * startDrag must run before drag, since it sets the mode, the edge flags and the last point that
 * drag measures from.
 */
package app.crop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.velradex.neonbackgroundchanger.drip.cropAction.CropImageView;

/**
 * One crop rectangle, kept in photo pixels inside imageRect. Its frame is drawn through the
 * view's image matrix; with a fixed aspect it keeps its width to height ratio when resized.
 */
public class CropHighlight {
    /**
     * Values of dragMode; NONE holds until the first startDrag.
     */
    public static final int NONE = 0;
    public static final int MOVE = 1;
    public static final int GROW = 2;

    public final CropImageView view;
    public final RectF cropRect = new RectF();
    public final Rect imageRect = new Rect();
    public boolean circle;
    public boolean fixedAspect;
    /**
     * Width over height, fixed when configure runs.
     */
    public float aspect = 1f;
    public boolean focused;
    public int dragMode = NONE;
    /**
     * Edges within reach of the touch at startDrag; a corner sets two of them, and only GROW reads
     * them.
     */
    public boolean left;
    public boolean top;
    public boolean right;
    public boolean bottom;
    public float lastX;
    public float lastY;
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint shadePaint = new Paint();

    public CropHighlight(CropImageView view) {
        this.view = view;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        shadePaint.setColor(Color.argb(120, 0, 0, 0));
    }

    public void configure(Matrix source, Rect imageRect, RectF cropRect, boolean circle, boolean fixedAspect) {
        this.imageRect.set(imageRect);
        this.cropRect.set(cropRect);
        this.circle = circle;
        this.fixedAspect = fixedAspect;
        // Taken from the starting rectangle: 300 by 200 gives 1.5, and a zero-height one falls
        // back to 1.
        this.aspect = cropRect.height() > 0 ? cropRect.width() / cropRect.height() : 1f;
    }

    /** The rectangle in photo pixels. */
    public Rect getCropRect() {
        // Each edge is rounded with Math.round, so 10.5 becomes 11 and 10.4 becomes 10.
        return new Rect(Math.round(cropRect.left), Math.round(cropRect.top), Math.round(cropRect.right), Math.round(cropRect.bottom));
    }

    public void draw(Canvas canvas, Matrix imageMatrix) {
        RectF shown = new RectF();
        imageMatrix.mapRect(shown, cropRect);
        framePaint.setColor(focused ? Color.WHITE : Color.LTGRAY);
        // Top and bottom bands span the full width and the side bands fill only between them, so
        // nothing is shaded twice and the crop area stays clear, even in circle mode.
        canvas.drawRect(0, 0, canvas.getWidth(), shown.top, shadePaint);
        canvas.drawRect(0, shown.bottom, canvas.getWidth(), canvas.getHeight(), shadePaint);
        canvas.drawRect(0, shown.top, shown.left, shown.bottom, shadePaint);
        canvas.drawRect(shown.right, shown.top, canvas.getWidth(), shown.bottom, shadePaint);
        if (circle) {
            canvas.drawOval(shown, framePaint);
        } else {
            canvas.drawRect(shown, framePaint);
        }
    }

    /** Starts moving (inside) or resizing (within reach of an edge); false when (x, y) is outside. */
    public boolean startDrag(float x, float y, Matrix imageMatrix) {
        RectF shown = new RectF();
        imageMatrix.mapRect(shown, cropRect);
        // Reach is in screen pixels, on both sides of each edge.
        float reach = 40f;
        if (x < shown.left - reach || x > shown.right + reach || y < shown.top - reach || y > shown.bottom + reach) {
            return false;
        }
        left = Math.abs(x - shown.left) < reach;
        right = Math.abs(x - shown.right) < reach;
        top = Math.abs(y - shown.top) < reach;
        bottom = Math.abs(y - shown.bottom) < reach;
        // With the frame shown from x 100 to 300, a touch at x 120 sets left and GROW; a touch at
        // x 200, away from top and bottom too, moves the whole rectangle.
        dragMode = (left || right || top || bottom) ? GROW : MOVE;
        lastX = x;
        lastY = y;
        return true;
    }

    public void drag(float x, float y, Matrix imageMatrix) {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        // Screen movement becomes photo pixels by dividing by the x scale, used for y as well: at
        // scale 2 a 30 pixel drag is 15; a zero scale counts as 1.
        float scale = values[Matrix.MSCALE_X] == 0 ? 1f : values[Matrix.MSCALE_X];
        float dx = (x - lastX) / scale;
        float dy = (y - lastY) / scale;
        // Updated before any change, so a refused step is dropped rather than carried into the
        // next call.
        lastX = x;
        lastY = y;
        if (dragMode == MOVE) {
            // Clamped to the room left inside imageRect: with crop right at 480, image right at
            // 500 and dx 50, moveX is 20.
            float moveX = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
            float moveY = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
            cropRect.offset(moveX, moveY);
            return;
        }
        RectF next = new RectF(cropRect);
        if (left) next.left += dx;
        if (right) next.right += dx;
        if (top) next.top += dy;
        if (bottom) next.bottom += dy;
        if (fixedAspect) {
            if (left || right) {
                // A side edge sets the height from the new width, moving the top when the top edge
                // is held and the bottom otherwise; 300 wide at aspect 1.5 gives 200 high.
                float height = next.width() / aspect;
                if (top) next.top = next.bottom - height; else next.bottom = next.top + height;
            } else {
                // Only a top or bottom edge is held, so the right edge follows the new height.
                float width = next.height() * aspect;
                next.right = next.left + width;
            }
        }
        // A step that leaves a side under 20 pixels or crosses imageRect is refused whole instead
        // of being clamped.
        if (next.width() >= 20 && next.height() >= 20 && next.left >= imageRect.left && next.top >= imageRect.top
                && next.right <= imageRect.right && next.bottom <= imageRect.bottom) {
            cropRect.set(next);
        }
    }
}
