/*
 * A view where the user traces a crop outline with a finger over CroppingActivity's source bitmap,
 * drawn as white dashed strokes, plus a circular loupe showing the area under the finger. Each
 * touch-down starts a new CropPath that begins where the previous stroke ended, so the strokes
 * join into one outline. Move events extend the stroke and append points to the static
 * sharedPoints list, which syncSharedPoints can rebuild from the stored strokes. State is shared
 * through statics: the source bitmap and the undo, redo and reset buttons on CroppingActivity, and
 * the screen size on FrameDetailActivity.
 */
package com.velradex.neonbackgroundchanger.drip.handShapeCrop.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.handShapeCrop.CroppingActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

import java.util.ArrayList;

import crop.CropPath;

public class SomeView extends View implements View.OnTouchListener {
    public static Bitmap sharedBitmap;
    /**
     * Static, so one list serves every instance; each constructor replaces it with a fresh list.
     */
    public static ArrayList sharedPoints = new ArrayList();
    /**
     * Dashes of 10 on and 5 off, 5 px wide; onDraw also passes it when drawing the source bitmap.
     */
    public final Paint strokePaint;
    /**
     * onDraw and getBitmapFOR_CIRCLE reassign this to each stored stroke in turn, so after a draw
     * it is the last element of paths.
     */
    public CropPath currentPath;
    public boolean isDrawing;




    /**
     * The loupe, its clip circle and the zoom icon are all 2 × 100 = 200 px square.
     */
    public final int circleRadius = 100;
    public Bitmap circleBitmap;
    public Canvas circleCanvas;
    public Paint circlePaint;
    public Path circlePath;
    /**
     * Together with isDrawing, makes onDraw rebuild the loupe; cleared after each rebuild.
     */
    public boolean needsRedraw;
    public float touchX;
    public float touchY;
    /**
     * Translation that brings the touch point to the loupe centre.
     */
    public Matrix shaderMatrix;
    /**
     * Strokes in drawing order, each starting at the end point recorded on the previous stroke's
     * ACTION_UP.
     */
    public final ArrayList paths = new ArrayList();

    /**
     * Cleared whenever a new stroke starts, so redo is lost once the user draws again.
     */
    public final ArrayList undonePaths = new ArrayList();
    public Bitmap zoomIcon;
    /**
     * The loupe's top-left sits at touch - 450 + 100, above and left of the finger.
     */
    public final int offsetX = 450;
    public final int offsetY = 450;

    public SomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentPath = new CropPath();
        setFocusable(true);
        setFocusableInTouchMode(true);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
        strokePaint.setStrokeWidth(5.0f);
        strokePaint.setColor(Color.WHITE);

        setOnTouchListener(this);
        circlePaint = new Paint();
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3);

        sharedPoints = new ArrayList<Point>();

        circlePath = new Path();
        strokePaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
        try {
            // If decoding fails, the stack trace is printed and construction continues.
            Bitmap zoomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zoom);
            zoomIcon = Bitmap.createScaledBitmap(zoomBitmap, 2 * circleRadius, 2 * circleRadius, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        float centerX = circleRadius;
        float centerY = circleRadius;
        float radius = circleRadius;

        // Polygon of 361 one-degree segments, centred at (100,100) with radius 100; sin for x and
        // cos for y start it at the bottom point (100,200).
        circlePath.moveTo((float) (centerX + radius * Math.sin(Math.toRadians(0))),
                (float) (centerY + radius * Math.cos(Math.toRadians(0))));

        for (int i = 0; i <= 360; i++) {
            circlePath.lineTo((float) (centerX + radius * Math.sin(Math.toRadians(i))),
                    (float) (centerY + radius * Math.cos(Math.toRadians(i))));
        }
        circlePath.close();
        shaderMatrix = new Matrix();

        circleBitmap = Bitmap.createBitmap(2 * circleRadius,
                2 * circleRadius,
                Bitmap.Config.ARGB_8888);
        circleCanvas = new Canvas(circleBitmap);

        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3);
        circlePaint.setColor(Color.WHITE);
    }

    /**
     * Clears all strokes and points and dims the buttons. touchX -1000 pushes the loupe
     * off-screen: menuX = -1450, which is below -100, so it becomes -950 and the loupe is drawn at
     * x = -850.
     */
    public final void resetState() {
        currentPath = null;
        touchX = -1000;
        touchY = (float) 100;
        paths.clear();
        undonePaths.clear();
        sharedPoints.clear();
        CroppingActivity.resetButton.setAlpha(0.5f);
        CroppingActivity.resetButton.setClickable(false);
        CroppingActivity.undoButton.setAlpha(0.2f);
        CroppingActivity.undoButton.setClickable(false);
        CroppingActivity.resetButton.setAlpha(0.5f);
        CroppingActivity.resetButton.setClickable(false);
        CroppingActivity.redoButton.setAlpha(0.2f);
        CroppingActivity.redoButton.setClickable(false);
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        Paint paint = strokePaint;
        // Without a source bitmap, a blue background is shown instead.
        if (CroppingActivity.sourceBitmap != null) {
            canvas.drawBitmap(CroppingActivity.sourceBitmap, 0f, 0f, paint);
        } else {
            canvas.drawColor(Color.BLUE);
        }
        if (paths.size() > 0) {
            for (int i = 0, size = paths.size(); i < size; i++) {
                CropPath path = (CropPath) paths.get(i);
                currentPath = path;
                canvas.drawPath(path, paint);
            }
        }
        // Runs on every draw that shows strokes, so reset becomes enabled whenever any stroke is
        // shown.
        if (paths.size() > 0) {
            CroppingActivity.resetButton.setAlpha(1f);
            CroppingActivity.resetButton.setClickable(true);
        }


        // The loupe is rebuilt only while a finger is down or a redraw was requested.
        if (isDrawing || needsRedraw) {
            circleCanvas.setBitmap(circleBitmap);

            // A touch at (400,600) translates by (-300,-500), so source pixel (400,600) lands at
            // the loupe centre (100,100).
            shaderMatrix.setTranslate(-(touchX - circleRadius), -(touchY - circleRadius));
            circleCanvas.clipPath(circlePath);
            circleCanvas.drawColor(Color.DKGRAY);
            // Builds a full-size copy of the source bitmap with the strokes on it, on every
            // rebuild.
            Bitmap bmp = getBitmapFOR_CIRCLE();
                if (bmp != null) {
                circleCanvas.drawBitmap(bmp, shaderMatrix, null);
            } else {
                circleCanvas.drawColor(Color.DKGRAY);
            }
            needsRedraw = false;
        }
        // Touch (700,1000) puts the loupe at (350,650). Near the left or top edge it moves right
        // by 500 or down by 300: touch (300,800) gives menuX -150, moved to 350.
        int menuY = (int) (touchY - offsetY);
        int menuX = (int) (touchX - offsetX);
        if (menuX < -circleRadius) {
            menuX = (int) (touchX - offsetX) + 500;
        }
        if (menuY < -circleRadius) {
            menuY = (int) (touchY - offsetY) + 300;
        }

        // The zoom icon is drawn at the same corner as the loupe, covering it.
        if (circleBitmap != null) {
            canvas.drawBitmap(circleBitmap, menuX + circleRadius, menuY + circleRadius, null);
            canvas.drawBitmap(zoomIcon, menuX + circleRadius, menuY + circleRadius, null);
        } else {
            canvas.drawBitmap(zoomIcon, menuX + circleRadius, menuY + circleRadius, null);
            canvas.drawCircle(touchX - offsetX, touchY, circleRadius, circlePaint);
            menuX += 150;
            menuY += 150;
            canvas.drawCircle(menuX, menuY, 3, circlePaint);
            canvas.restore();
        }

    }


    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Integer copy of the touch; only move events add it to sharedPoints.
        Point point = new Point();
        point.x = (int) event.getX();
        point.y = (int) event.getY();
        touchX = event.getX();
        touchY = event.getY();
        // x is clamped to the screen width; y is clamped to 3 px above the screen height only when
        // x was not clamped.
        if (touchX >= FrameDetailActivity.screenWidth) {
            touchX =  FrameDetailActivity.screenWidth;
        } else if (touchY >= FrameDetailActivity.screenHeight) {
            touchY =  FrameDetailActivity.screenHeight - 3;
        }
        // The action is not masked, so a second finger's pointer events match no case.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                CroppingActivity.undoButton.setAlpha(1f);
                CroppingActivity.undoButton.setClickable(true);
                isDrawing = true;
                currentPath = new CropPath();
                undonePaths.clear();
                // Joins the outline: a previous end at (200,300) and a down at (250,320) start the
                // new stroke with that segment.
                if (paths.size() > 0) {
                    CropPath Lastpath = (CropPath) paths.get(paths.size() - 1);
                    currentPath.moveTo(Lastpath.x, Lastpath.y);
                    currentPath.lineTo(event.getX(), event.getY());
                } else {
                    // The first stroke starts as a zero-length line at the touch point.
                    currentPath.moveTo(event.getX(), event.getY());
                    currentPath.lineTo(event.getX(), event.getY());
                }
                paths.add(currentPath);
                if (paths.size() > 0) {
                    CroppingActivity.undoButton.setAlpha(1f);
                    CroppingActivity.undoButton.setClickable(true);

                    CroppingActivity.resetButton.setAlpha(1f);
                    CroppingActivity.resetButton.setClickable(true);
                } else {
                    CroppingActivity.undoButton.setAlpha(0.2f);
                    CroppingActivity.undoButton.setClickable(false);

                    CroppingActivity.resetButton.setAlpha(0.2f);
                    CroppingActivity.resetButton.setClickable(false);
                }
                if (undonePaths.size() > 0) {
                    CroppingActivity.redoButton.setAlpha(1f);
                    CroppingActivity.redoButton.setClickable(true);
                } else {
                    CroppingActivity.redoButton.setAlpha(0.2f);
                    CroppingActivity.redoButton.setClickable(false);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                currentPath.lineTo(event.getX(), event.getY());
                sharedPoints.add(point);
                break;
            case MotionEvent.ACTION_UP:
                isDrawing = false;
                CropPath path = this.currentPath;
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Stored as the start point for the next stroke.
                path.x = x;
                path.y = y;
                break;
        }
        // invalidate triggers onDraw, which refreshes the loupe. Returning true keeps the rest of
        // the gesture coming to this listener.
        System.gc();
        invalidate();
        return true;
    }

    /**
     * The crop outline is made of the strokes still shown, so strokes taken back with undo leave
     * it and strokes brought back with redo join it again.
     */
    public final void syncSharedPoints() {
        // Rebuilt in paths order from each CropPath's recorded points, truncated to ints.
        sharedPoints.clear();
        for (int i = 0; i < paths.size(); i++) {
            for (PointF p : ((CropPath) paths.get(i)).points) {
                sharedPoints.add(new Point((int) p.x, (int) p.y));
            }
        }
    }

    /**
     * Source bitmap at full size with all strokes drawn in its own pixel space, which matches view
     * coordinates because onDraw draws the bitmap unscaled at (0,0). CroppingActivity.sourceBitmap
     * must be non-null.
     */
    public Bitmap getBitmapFOR_CIRCLE() {
        Bitmap mutableBitmap = Bitmap.createBitmap(
                CroppingActivity.sourceBitmap.getWidth(),
                CroppingActivity.sourceBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas imgCanvas = new Canvas(mutableBitmap);
        imgCanvas.save();
        imgCanvas.drawBitmap(CroppingActivity.sourceBitmap, 0, 0, null);
        if (paths.size() > 0) {
            for (int i = 0, n2 = paths.size(); i < n2; ++i) {
                CropPath path = (CropPath) paths.get(i);
                currentPath = path;
                imgCanvas.drawPath(path, strokePaint);
            }
        }
        imgCanvas.restore();
        return mutableBitmap;
    }
}
