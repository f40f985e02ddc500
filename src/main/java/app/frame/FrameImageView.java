package app.frame;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import app.imaging.PhotoUtils;

import collage.view.CollageCell;
import collage.view.CollageLayout;

/**
 * One cell of the collage. It shows the cell's photo through its own image matrix, clipped to the
 * cell's outline, which is moved in by the margin (space) and rounded by the corner radius. A tap
 * goes to the selection callback (the collage screen), and a long press starts dragging the photo
 * onto another cell, where collage.view.DragHandler swaps the two.
 */
public class FrameImageView extends ImageView {
    public final CollageCell photoItem;
    public Bitmap bitmap;
    public final Matrix imageMatrix = new Matrix();
    public float angleOfRotation;
    public boolean imageSelected;
    /** Same as imageSelected; both are set by setImageSelected. */
    public boolean selected;
    public PhotoSelectionCallback selectionCallback;
    public RelativeLayout.LayoutParams originalLayoutParams;
    public int viewWidth;
    public int viewHeight;
    public float ratio = 1.0f;
    public float space;
    public float corner;
    public int fillColor = Color.LTGRAY;
    private final GestureDetector gestureDetector;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outline = new Path();

    public FrameImageView(Context context, CollageCell cell) {
        super(context);
        this.photoItem = cell;
        if (context instanceof PhotoSelectionCallback) {
            this.selectionCallback = (PhotoSelectionCallback) context;
        }
        this.gestureDetector = new GestureDetector(context, new ItemGestureListener(this, 0));
        this.selectionPaint.setStyle(Paint.Style.STROKE);
        this.selectionPaint.setColor(Color.rgb(255, 64, 129));
        this.selectionPaint.setStrokeWidth(4.0f * context.getResources().getDisplayMetrics().density);
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A single cell has nothing to swap with.
                if (CollageLayout.cachedItemViews == null || CollageLayout.cachedItemViews.size() < 2) {
                    return false;
                }
                return startDragAndDrop(ClipData.newPlainText("", photoItem.imagePath == null ? "" : photoItem.imagePath),
                        new View.DragShadowBuilder(view), view, 0);
            }
        });
    }

    /**
     * Sizes the cell and loads its photo. A matrix kept from the previous layout is reused, so the
     * photo keeps its rotation, zoom and position (enlarged and moved where it would no longer
     * cover the new cell); otherwise the photo fills the cell centred.
     */
    public final void initialize(int width, int height, float ratio, float space, float corner, Matrix matrix, float angle) {
        this.viewWidth = width;
        this.viewHeight = height;
        this.ratio = ratio;
        this.space = space;
        this.corner = corner;
        this.angleOfRotation = angle;
        this.bitmap = PhotoUtils.loadBitmap(this.photoItem.imagePath);
        if (matrix != null) {
            this.imageMatrix.set(matrix);
            coverCell();
        } else {
            resetMatrix();
        }
    }

    /** Scales the photo to cover the whole cell, centred (like CENTER_CROP). */
    public final void resetMatrix() {
        this.imageMatrix.reset();
        if (this.bitmap == null || this.viewWidth < 1 || this.viewHeight < 1) {
            return;
        }
        float scale = Math.max((float) this.viewWidth / this.bitmap.getWidth(), (float) this.viewHeight / this.bitmap.getHeight());
        this.imageMatrix.setScale(scale, scale);
        this.imageMatrix.postTranslate((this.viewWidth - this.bitmap.getWidth() * scale) / 2.0f,
                (this.viewHeight - this.bitmap.getHeight() * scale) / 2.0f);
        this.angleOfRotation = 0.0f;
    }

    // A kept matrix was made for another cell (or photo): the photo is scaled up about its centre
    // until it is at least as large as the cell, then moved so that no edge of the cell is bare.
    private void coverCell() {
        if (this.bitmap == null || this.viewWidth < 1 || this.viewHeight < 1) {
            return;
        }
        RectF shown = new RectF(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
        this.imageMatrix.mapRect(shown);
        float scale = Math.max((float) this.viewWidth / shown.width(), (float) this.viewHeight / shown.height());
        if (scale > 1.0f) {
            this.imageMatrix.postScale(scale, scale, shown.centerX(), shown.centerY());
            shown.set(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
            this.imageMatrix.mapRect(shown);
        }
        float dx = shown.left > 0 ? -shown.left : Math.max(0, this.viewWidth - shown.right);
        float dy = shown.top > 0 ? -shown.top : Math.max(0, this.viewHeight - shown.bottom);
        this.imageMatrix.postTranslate(dx, dy);
    }

    public final void setOriginalLayoutParams(RelativeLayout.LayoutParams params) {
        this.originalLayoutParams = params;
    }

    @Override
    public Matrix getImageMatrix() {
        return this.imageMatrix;
    }

    public final void setMatrix(Matrix matrix) {
        if (matrix != this.imageMatrix) {
            this.imageMatrix.set(matrix);
        }
        invalidate();
    }

    public final float getAngleOfRotation() {
        return this.angleOfRotation;
    }

    public final void setAngleOfRotation(float angle) {
        this.angleOfRotation = angle;
    }

    public final void setImageSelected(boolean selected) {
        this.imageSelected = selected;
        this.selected = selected;
        invalidate();
    }

    public final CollageCell getPhotoItem() {
        return this.photoItem;
    }

    public final Bitmap getImage() {
        return this.bitmap;
    }

    public final int getViewWidth() {
        return this.viewWidth;
    }

    public final int getViewHeight() {
        return this.viewHeight;
    }

    /** Shows the photo at path in this cell; with resetMatrix the new photo fills the cell anew. */
    public final void setImagePath(String path, boolean resetMatrix) {
        this.photoItem.imagePath = path;
        this.bitmap = PhotoUtils.loadBitmap(path);
        if (resetMatrix) {
            resetMatrix();
        }
        invalidate();
    }

    /**
     * Exchanges the shown photos with other. The callers have already exchanged the paths of the two
     * cells, so only the bitmaps move; each is fitted to its new cell.
     */
    public final void swapWith(FrameImageView other) {
        swapImage(other);
    }

    public final void swapImage(FrameImageView other) {
        Bitmap mine = this.bitmap;
        this.bitmap = other.bitmap;
        other.bitmap = mine;
        resetMatrix();
        other.resetMatrix();
        invalidate();
        other.invalidate();
    }

    /** Sets the margin around the cell and the radius of its corners, both in px. */
    public final void setZoomAndBorder(float space, float corner) {
        this.space = space;
        this.corner = corner;
        invalidate();
    }

    /** The fill shown in the cell while it has no photo. */
    @Override
    public void setBackgroundColor(int color) {
        this.fillColor = color;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.gestureDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        buildOutline(getWidth(), getHeight());
        canvas.save();
        canvas.clipPath(this.outline);
        if (this.bitmap != null) {
            canvas.drawBitmap(this.bitmap, this.imageMatrix, this.paint);
        } else {
            canvas.drawColor(this.fillColor);
        }
        canvas.restore();
        if (this.imageSelected) {
            canvas.drawPath(this.outline, this.selectionPaint);
        }
    }

    /**
     * The cell's corners in px, each edge moved inwards by the margin, joined with rounded corners.
     * The margin is scaled by ratio, so gaps stay in proportion on long, narrow canvases.
     */
    private void buildOutline(int width, int height) {
        this.outline.reset();
        ArrayList<PointF> points = this.photoItem.points;
        int count = points.size();
        PointF[] corners = new PointF[Math.max(count, 4)];
        if (count < 3) {
            corners[0] = new PointF(0, 0);
            corners[1] = new PointF(width, 0);
            corners[2] = new PointF(width, height);
            corners[3] = new PointF(0, height);
            count = 4;
        } else {
            for (int i = 0; i < count; i++) {
                corners[i] = new PointF(points.get(i).x * width, points.get(i).y * height);
            }
        }
        float margin = this.space * this.ratio;
        PointF[] inset = margin > 0 ? insetPolygon(corners, count, margin) : corners;
        float radius = this.corner * this.ratio;
        for (int i = 0; i < count; i++) {
            PointF previous = inset[(i + count - 1) % count];
            PointF current = inset[i];
            PointF next = inset[(i + 1) % count];
            PointF start = towards(current, previous, radius);
            PointF end = towards(current, next, radius);
            if (i == 0) {
                this.outline.moveTo(start.x, start.y);
            } else {
                this.outline.lineTo(start.x, start.y);
            }
            this.outline.quadTo(current.x, current.y, end.x, end.y);
        }
        this.outline.close();
    }

    // The point at distance (at most half the edge) from corner towards other.
    private static PointF towards(PointF corner, PointF other, float distance) {
        float dx = other.x - corner.x;
        float dy = other.y - corner.y;
        float length = (float) Math.hypot(dx, dy);
        if (length == 0 || distance <= 0) {
            return new PointF(corner.x, corner.y);
        }
        float d = Math.min(distance, length / 2.0f) / length;
        return new PointF(corner.x + dx * d, corner.y + dy * d);
    }

    // Moves every edge of the convex polygon inwards by margin; each corner becomes the crossing
    // of its two moved edges.
    private static PointF[] insetPolygon(PointF[] corners, int count, float margin) {
        float area = 0;
        for (int i = 0; i < count; i++) {
            PointF a = corners[i];
            PointF b = corners[(i + 1) % count];
            area += a.x * b.y - b.x * a.y;
        }
        // The inward normal of an edge is on the left for clockwise order (area < 0 on screen).
        float side = area > 0 ? 1.0f : -1.0f;
        PointF[] result = new PointF[count];
        for (int i = 0; i < count; i++) {
            PointF p0 = corners[(i + count - 1) % count];
            PointF p1 = corners[i];
            PointF p2 = corners[(i + 1) % count];
            float[] l1 = movedLine(p0, p1, margin * side);
            float[] l2 = movedLine(p1, p2, margin * side);
            float det = l1[0] * l2[1] - l2[0] * l1[1];
            if (Math.abs(det) < 1e-6f) {
                result[i] = new PointF(p1.x, p1.y);
            } else {
                result[i] = new PointF((l1[2] * l2[1] - l2[2] * l1[1]) / det, (l1[0] * l2[2] - l2[0] * l1[2]) / det);
            }
        }
        return result;
    }

    // The line a*x + b*y = c through p and q, moved by offset along its unit normal (-dy, dx).
    private static float[] movedLine(PointF p, PointF q, float offset) {
        float dx = q.x - p.x;
        float dy = q.y - p.y;
        float length = (float) Math.hypot(dx, dy);
        float a = -dy / length;
        float b = dx / length;
        return new float[]{a, b, a * p.x + b * p.y + offset};
    }
}
