/*
 * Erases or restores parts of an image by touch and keeps an undoable history. onCreate scales the
 * shared AnalyticsTracker bitmaps and calls restoreSaved, which builds three bitmaps: baseBitmap
 * (the scaled original), workBitmap (the starting image plus strokes pushed out of history) and
 * editedBitmap (what the view shows). onImageTouch draws a live path into editedBitmap, pushStroke
 * appends it to four parallel lists, and redrawStrokes rebuilds editedBitmap from workBitmap by
 * replaying those lists. An auto-mode tap only records a point and defers work to a UiTaskRunner
 * task; eraseMatchingPixels records each pixel it clears in currentPoints, which pushStroke stores
 * as a type 6 entry that redrawStrokes replays.
 */
package com.velradex.neonbackgroundchanger.drip.erase;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velradex.neonbackgroundchanger.drip.R;

import analytics.AnalyticsTracker;

import listeners.EraseClickListener;
import listeners.ControlSeekListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import app.media.UiTaskRunner;

import app.callbacks.BaseLocaleActivity;
import app.callbacks.ViewTouchHandler;

public class AutoMainActivity extends BaseLocaleActivity {
    public static final int MODE_NONE = 0;
    public final int maxStrokes = 20;
    /**
     * Read from the "from" intent extra, 1 when the extra is absent.
     */
    public int sourceFrom;
    public int pendingAction, pendingX, pendingY;
    public int strokeWidth;
    public int offset = 0;
    public float toolbarHeight;
    public int screenHeight, screenWidth;
    /**
     * Screen-pixel distance between the finger and the working point: onImageTouch subtracts it
     * from the touch y and BrushView lifts its ring by the same amount; offsetSeekBar starts here
     * and allows up to 350.
     */
    public int threshold = 250;
    /**
     * Current tool: 1 erase, 2 restore, 3 or 4 auto colour clear (both stored as stroke type 6), 5
     * zoom, in which onImageTouch ignores touches; pushStroke also maps 7 to type 7.
     */
    public int mode = 1;
    /**
     * Original scaled to the screen by restoreSaved; workBitmap is copied from it when no saved
     * edit is loaded.
     */
    public Bitmap baseBitmap;
    public Bitmap originalBitmap;
    /**
     * Starting point of every redraw; once history is full, pushStroke bakes the oldest stroke
     * into it, and that stroke can then no longer be undone.
     */
    public Bitmap workBitmap;
    public Canvas drawCanvas;
    public BrushView brushView;
    public TouchImageView imageView;
    /**
     * Shown by imageView and the target of drawCanvas; redrawStrokes rebuilds it from workBitmap
     * plus the stroke lists.
     */
    public Bitmap editedBitmap;
    /**
     * True from an ACTION_DOWN in mode 1 or 2 to the next ACTION_UP; it guards MOVE and UP so
     * other modes never extend currentPath.
     */
    public boolean drawing;
    //for filling erase
    public int colorTolerance = 50;
    /**
     * Most strokes kept replayable; the eleventh push bakes the first one into workBitmap.
     */
    public final int undoLimit = 10;
    public Path currentPath;
    public boolean saving;
    /**
     * Pixels cleared by the current auto operation; it becomes the stroke's point list in
     * pushStroke, so it is empty for path strokes unless points were added since the last push.
     */
    public Vector currentPoints;
    public LinearLayout thresholdContainer;
    /**
     * strokeWidths, strokeTypes, strokePaths and undoPointLists are parallel: pushStroke appends
     * to all four and removes index 0 from all four, so index i describes the same stroke in each.
     */
    public final Vector strokeWidths = new Vector();
    public float lastTouchX = 0;
    public boolean panning;
    public float lastTouchY = 0;
    /**
     * Set by scaleToFit only when it returns a newly downscaled bitmap; saveMask reads it.
     */
    public boolean hasMask;
    /**
     * Set when an auto tap is accepted; while it is true, onImageTouch ignores further auto taps.
     */
    public boolean loading;
    public final Vector strokeTypes = new Vector();
    public LinearLayout widthContainer;
    /**
     * When true, onImageTouch returns false and leaves the touch to the image view;
     * resetToBrushMode clears it.
     */
    public boolean panEnabled = false;
    /**
     * When true, the method restoreSaved first tries the saved edit file and falls back to the
     * scaled original.
     */
    public boolean restoreSaved;
    public TextView zoomButton;
    /**
     * Brush diameter in screen pixels; onImageTouch converts it to bitmap pixels and
     * updateBrushCursor draws half of it as the ring radius.
     */
    public float brushSize = 120F;
    //for sliders
    public SeekBar offsetSeekBar = null;
    public TextView resetButton;
    public final ArrayList strokePaths = new ArrayList();
    public TextView doneButton;
    public final Vector redoPaths = new Vector();
    public final Vector redoPoints = new Vector();
    public TextView eraseButton;
    public final ArrayList undoPaths = new ArrayList();
    public final ArrayList undoPoints = new ArrayList();
    public final ArrayList undoPointLists = new ArrayList();
    public Point displaySize;
    public TextView undoButton;
    public TextView restoreButton;
    public TextView redoButton;
    public SeekBar thresholdSeekBar = null;
    public SeekBar widthSeekBar = null;

    /**
     * Passing skipOverlay true skips both the mode 2 overlay and the invalidate, leaving only the
     * rebuilt bitmap.
     */
    public final void redrawStrokes(boolean skipOverlay) {
        //this method goes through all the strokePaths and draws it one by one on the drawCanvas
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawCanvas.drawBitmap(workBitmap, 0, 0, null);
        //goes through all stroke paths and draws them to canvas
        for (int i = 0; i < strokePaths.size(); i++) {
            int pathWidth = ((Integer) strokeWidths.get(i));
            int pathType = ((Integer) strokeTypes.get(i));
            Paint paint = new Paint();
            // Replayed strokes get a soft edge of 4 dp, e.g. 12 px at density 3, while
            // drawCurrentStroke draws the live stroke without it.
            paint.setMaskFilter(new BlurMaskFilter((4 * AutoMainActivity.this.getResources()
                    .getDisplayMetrics().density), (BlurMaskFilter.Blur.NORMAL)));
            //applying the texture to brush
            if (pathType == 1) {
                // Colour 0 with SRC writes transparent pixels instead of blending, which is what
                // erases; a SRC_OVER draw of transparent would change nothing.
                paint.setColor(0);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                paint.setStrokeWidth(pathWidth);
                drawCanvas.drawPath((Path) strokePaths.get(i), paint);
            } else if (pathType == 2) {
                paint.setStrokeWidth(pathWidth);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                // A type 2 stroke paints currentBitmap back through the path, so currentBitmap must
                // share editedBitmap's pixel coordinates.
                BitmapShader bitmapShader = new BitmapShader(AnalyticsTracker.currentBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                // White keeps the paint alpha at 255, so the shader's pixels are painted at full
                // opacity.
                paint.setColor(Color.WHITE);
                paint.setShader(bitmapShader);
                drawCanvas.drawPath((Path) strokePaths.get(i), paint);
            } else if (pathType == 6) {
                // An auto fill is replayed by clearing the pixels it recorded.
                Vector points = (Vector) undoPointLists.get(i);
                for (int j = 0; j < points.size(); j++) {
                    Point point = (Point) points.get(j);
                    // Pixels are written straight into editedBitmap, bypassing drawCanvas and the
                    // blur; the points are bitmap coordinates.
                    editedBitmap.setPixel(point.x, point.y, 0);
                }
            }
        }
        if (!skipOverlay) {
            if (mode == 2) {
                // Restore overlay: currentBitmap goes under a red tint of alpha 90 with the edited
                // image on top, so erased areas show the full image tinted red. The copy is needed
                // because editedBitmap is the canvas target and is about to be overdrawn, and the
                // overlay stays in editedBitmap itself.
                Bitmap copy = this.editedBitmap.copy(this.editedBitmap.getConfig(), false);
                drawCanvas.drawBitmap(AnalyticsTracker.currentBitmap, 0f, 0f, null);
                drawCanvas.drawColor(Color.argb(90, 255, 0, 0));
                drawCanvas.drawBitmap(copy, 0f, 0f, null);
            }
            imageView.invalidate();
        }
    }

    public final void pushStroke() {
        // With 10 strokes stored, the oldest is drawn permanently into workBitmap using the same
        // paint rules as redrawStrokes and then dropped from all four lists; e.g. the 11th push
        // leaves strokes 2 to 11.
        if (strokePaths.size() >= undoLimit) {
            //combines the first stroke with the original image if the undo limit is reached
            Canvas canvas = new Canvas(workBitmap);
            int pathWidth = (int) strokeWidths.get(0);
            int pathType = (int) strokeTypes.get(0);
            Paint paint = new Paint();
            paint.setMaskFilter(new BlurMaskFilter((4 * AutoMainActivity.this.getResources()
                    .getDisplayMetrics().density), (BlurMaskFilter.Blur.NORMAL)));
            if (pathType == 1) {
                paint.setColor(0);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                paint.setStrokeWidth(pathWidth);
                canvas.drawPath((Path) strokePaths.get(0), paint);
            } else if (pathType == 2) {
                paint.setStrokeWidth(pathWidth);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                BitmapShader bitmapShader = new BitmapShader(AnalyticsTracker.currentBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                paint.setColor(Color.WHITE);
                paint.setShader(bitmapShader);
                canvas.drawPath((Path) strokePaths.get(0), paint);
            } else if (pathType == 6) {
                Vector points = (Vector) undoPointLists.get(0);
                for (int j = 0; j < points.size(); j++) {
                    Point point = (Point) points.get(j);
                    workBitmap.setPixel(point.x, point.y, 0);
                }
            }
            undoPointLists.remove(0);
            strokePaths.remove(0);
            strokeTypes.remove(0);
            strokeWidths.remove(0);
        }
        if (strokePaths.size() == 0) {
            undoButton.setEnabled(true);
            redoButton.setEnabled(false);
        }
        // The type mirrors the mode: 1 erase, 2 restore, 3 and 4 both become 6, and 7 stays 7.
        if (mode == 1) {
            strokeTypes.add(1);
        } else if (mode == 2) {
            strokeTypes.add(2);
        } else if (mode == 4 || mode == 3) {
            strokeTypes.add(6);
        } else if (mode == 7) {
            strokeTypes.add(7);
        }
        strokeWidths.add(strokeWidth);
        strokePaths.add(currentPath);
        // New objects are created so that later touches cannot alter the stored path or point
        // list.
        currentPath = new Path();
        undoPointLists.add(currentPoints);
        currentPoints = new Vector();
    }

    /**
     * Hides the threshold controls and makes the whole window ignore touches, then runs
     * UiTaskRunner task 13 100 ms later on this thread's looper; FLAG_NOT_TOUCHABLE stays set
     * until it is cleared again.
     */
    public final void showProgress() {
        thresholdContainer.setVisibility(View.INVISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        thresholdSeekBar.setEnabled(false);
        Handler handler = new Handler();
        handler.postDelayed(new UiTaskRunner(AutoMainActivity.this, 13), 100);
    }

    /**
     * Resets the erase label and all three tool buttons to colorPrimary, then marks one with
     * colorAccent: 1 erase, 2 restore, 5 zoom; any other value leaves none marked.
     */
    public final void highlightMode(int i) {
        eraseButton.setText(R.string.erase_label);
        eraseButton.setBackgroundColor(AutoMainActivity.this.getResources().getColor(R.color.colorPrimary));
        restoreButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        zoomButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        if (i == 1) {
            eraseButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        } else if (i == 2) {
            restoreButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        } else if (i == 5) {
            zoomButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        }
    }

    /**
     * Compares RGB channel by channel within colorTolerance and ignores alpha. The int 0 never
     * matches, so a cleared pixel or a target of 0 never counts. Example at tolerance 50: red 128
     * against 178 differs by 50 and matches, but against 179 it differs by 51 and fails.
     */
    public final boolean isColorClose(int color1, int color2) {
        boolean closeEnough;
        if (color1 == 0 || color2 == 0) {
            closeEnough = false;
        } else if (color1 == color2) {
            closeEnough = true;
        } else {
            int red1 = Color.red(color1);
            int green1 = Color.green(color1);
            int blue1 = Color.blue(color1);
            int red2 = Color.red(color2);
            int green2 = Color.green(color2);
            int blue2 = Color.blue(color2);
            int rDiff = Math.abs(red1 - red2);
            int gDiff = Math.abs(green1 - green2);
            int bDiff = Math.abs(blue1 - blue2);
            closeEnough = rDiff <= colorTolerance && gDiff <= colorTolerance && bDiff <= colorTolerance;
        }
        return closeEnough;
    }

    /**
     * Returns the UI to the erase brush: width controls shown, threshold controls hidden, pan off,
     * and mode 1 in both this activity and brushView.
     */
    public final void resetToBrushMode() {
        widthContainer.setVisibility(View.VISIBLE);
        thresholdContainer.setVisibility(View.INVISIBLE);
        // Leaving restore mode redraws in mode 1 so that the red overlay drawn into editedBitmap
        // is rebuilt away.
        if (mode == 2) {
            mode = 1;
            if (strokePaths.size() > 0) {
                AutoMainActivity.this.redrawStrokes(false);
            }
        }
        imageView.setPan(false);
        panEnabled = false;
        mode = 1;
        AutoMainActivity.this.highlightMode(1);
        brushView.setMode(1);
        // setMode does not redraw, so this invalidate is what shows the blue ring.
        brushView.invalidate();
    }

    /**
     * Leaves AnalyticsTracker.resultBitmap as a mutable copy of editedBitmap.
     */
    public final void saveMask() {
        if (hasMask) {
            // The mask starts as opaque white at the original size; drawing editedBitmap over it
            // with DST_OUT removes the white where the edit is opaque, leaving white only where
            // pixels were erased.
            Bitmap bitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(Color.argb(255, 255, 255, 255));
            Rect rect = new Rect(0, 0, editedBitmap.getWidth(), editedBitmap.getHeight());
            Rect rect2 = new Rect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
            canvas.drawRect(rect2, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // editedBitmap is stretched from its own size to originalBitmap's, e.g. from 1080x810
            // up to 4000x3000.
            canvas.drawBitmap(editedBitmap, rect, rect2, paint);
            AnalyticsTracker.resultBitmap = null;
            AnalyticsTracker.resultBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
            Canvas canvas2 = new Canvas(AnalyticsTracker.resultBitmap);
            canvas2.drawBitmap(originalBitmap, 0.0f, 0.0f, null);
            Paint paint2 = new Paint();
            paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // Cutting the mask out of originalBitmap keeps full-resolution pixels only where the
            // edit is still opaque.
            canvas2.drawBitmap(bitmap, 0.0f, 0.0f, paint2);
        }
        AnalyticsTracker.resultBitmap = null;
        AnalyticsTracker.resultBitmap = editedBitmap.copy(this.editedBitmap.getConfig(), true);
    }

    /**
     * Matches across the entire bitmap, not just a connected region, and records each cleared
     * point in currentPoints for pushStroke. The cost is width times height getPixel calls, e.g.
     * about 875,000 for 1080x810.
     */
    public final void eraseMatchingPixels(Bitmap bitmap, int targetColor) {
        //goes through whole bitmap to erase 
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int color = bitmap.getPixel(x, y);
                if (AutoMainActivity.this.isColorClose(color, targetColor)) {
                    bitmap.setPixel(x, y, 0);
                    currentPoints.add(new Point(x, y));
                }
            }
        }
        imageView.invalidate();
    }

    /**
     * Empties the four parallel lists and every undo/redo stack together and disables both
     * buttons; restoreSaved calls it because the stored strokes belong to the bitmaps it has just
     * replaced.
     */
    public final void clearAllStrokes() {
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        undoPointLists.clear();
        undoPoints.clear();
        strokePaths.clear();
        strokeWidths.clear();
        strokeTypes.clear();
        undoPaths.clear();
        redoPaths.clear();
        redoPoints.clear();
    }

    /**
     * Drops the undo/redo side stacks but keeps the stroke lists; onImageTouch calls it after
     * pushing a new stroke, so earlier redo entries are discarded.
     */
    public final void clearRedoStacks() {
        redoButton.setEnabled(false);
        undoPoints.clear();
        undoPaths.clear();
        redoPaths.clear();
        redoPoints.clear();
    }

    /**
     * Downscales to fit the screen, keeping the aspect ratio, or returns the input unchanged when
     * fitting would enlarge it. originalHeight holds the width and originalWidth the height;
     * likewise targetHeight is the new width and targetWidth the new height.
     */
    public final Bitmap scaleToFit(Bitmap bitmap) {
        float targetHeight, targetWidth;
        float originalHeight = bitmap.getWidth();
        float originalWidth = bitmap.getHeight();
        // A bitmap wider than it is tall has its width fitted to screenWidth; otherwise, square
        // included, its height is fitted to screenHeight. Example: 4000x3000 with screenWidth 1080
        // gives 1080x810.
        if (originalHeight > originalWidth) {
            targetHeight = (float) screenWidth;
            targetWidth = targetHeight * originalWidth / originalHeight;
        } else {
            targetWidth = (float) screenHeight;
            targetHeight = targetWidth * originalHeight / originalWidth;
        }
        // No upscaling: e.g. 800x600 on a 1080-wide screen is returned as is, and hasMask is left
        // unchanged.
        if (targetHeight > originalHeight || targetWidth > originalWidth) {
            return bitmap;
        }
        Bitmap bitmap2 = Bitmap.createBitmap((int) targetHeight, (int) targetWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap2);
        float scaleFactor = targetHeight / originalHeight;
        // With both targets derived from one ratio, this centring offset comes to 0 apart from
        // float rounding.
        float translateY = (targetWidth - scaleFactor * originalWidth) / 2.0f;
        Matrix matrix = new Matrix();
        matrix.postTranslate(0f, translateY);
        // preScale makes the scale apply before the translation.
        matrix.preScale(scaleFactor, scaleFactor);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        canvas.drawBitmap(bitmap, matrix, paint);
        hasMask = true;
        return bitmap2;
    }

    //restores the image being edited to is previous state
    public final void restoreSaved() {
        Bitmap scaledCopy;
        // Cleared here and then set again only by the scaleToFit call below. hasMask therefore
        // reflects originalBitmap, not the currentBitmap scaled earlier in onCreate.
        hasMask = false;
        // Old bitmaps are recycled to release their pixel memory before new ones are allocated;
        // the image view gets the new editedBitmap further down.
        if (this.baseBitmap != null) {
            this.baseBitmap.recycle();
            this.baseBitmap = null;
        }
        if (this.editedBitmap != null) {
            this.editedBitmap.recycle();
            this.editedBitmap = null;
        }
        this.drawCanvas = null;
        // The scaled copy becomes baseBitmap; originalBitmap itself is left intact.
        this.baseBitmap = scaleToFit(this.originalBitmap);
        if (restoreSaved) {
            try {
                // Reads BITMAP_EDITED from app-private storage. A missing file throws
                // FileNotFoundException, an IOException, so it falls back to baseBitmap the same
                // way an undecodable file does when decodeStream returns null.
                FileInputStream fileInputStream = AutoMainActivity.this.openFileInput("BITMAP_EDITED");
                scaledCopy = BitmapFactory.decodeStream(fileInputStream);
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                scaledCopy = null;
            }
            if (scaledCopy != null) {
                // A mutable ARGB_8888 copy is needed because pushStroke draws into workBitmap and
                // setPixel requires mutability.
                workBitmap = scaledCopy.copy(Bitmap.Config.ARGB_8888, true);
                scaledCopy.recycle();
            } else {
                this.workBitmap = this.baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
        } else {
            workBitmap = this.baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        // editedBitmap takes workBitmap's size, which for a loaded file is the file's size rather
        // than baseBitmap's.
        editedBitmap = Bitmap.createBitmap(this.workBitmap.getWidth(), this.workBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(editedBitmap);
        drawCanvas.drawBitmap(this.workBitmap, 0.0f, 0.0f, null);
        imageView.setImageBitmap(editedBitmap);
        // The lists are cleared before resetToBrushMode, so its restore-mode redraw finds no
        // strokes and is skipped.
        AutoMainActivity.this.clearAllStrokes();
        AutoMainActivity.this.resetToBrushMode();
    }

    /**
     * Each EraseClickListener gets this activity and a code from 0 to 6 that identifies the button
     * it serves.
     */
    public final void setButtonListeners() {
        //button listener for each functionality
        resetButton.setOnClickListener(new EraseClickListener(this, 0));
        undoButton.setOnClickListener(new EraseClickListener(this, 1));
        redoButton.setOnClickListener(new EraseClickListener(this, 2));
        eraseButton.setOnClickListener(new EraseClickListener(this, 3));
        restoreButton.setOnClickListener(new EraseClickListener(this, 4));
        doneButton.setOnClickListener(new EraseClickListener(this, 5));
        zoomButton.setOnClickListener(new EraseClickListener(this, 6));
    }

    public final void measureScreen() {
        getWindowManager().getDefaultDisplay().getSize(displaySize = new Point());
        // density is cast to int before multiplying, e.g. 2.75 becomes 2, giving a toolbarHeight
        // of 132.
        toolbarHeight = (int) getResources().getDisplayMetrics().density * 66;
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        screenWidth = displaySize.x;
        screenHeight = displaySize.y;
    }

    /**
     * Keeps brushView's ring threshold pixels above the finger, the same offset onImageTouch
     * applies, and sizes it from brushSize, e.g. 120 gives a radius of 60.
     */
    public final void updateBrushCursor(float x, float y) {
        brushView.offsetY = threshold;
        brushView.centerX = x;
        brushView.centerY = y;
        brushView.circleRadius = brushSize / 2.0f;
        brushView.invalidate();
    }

    /**
     * Touch on the image. Erase (mode 1) and restore (mode 2) draw a stroke threshold pixels above
     * the finger, in bitmap coordinates; auto mode (4) clears the colour region under that point
     * when the finger lifts. In zoom mode the touch is left to the image view.
     */
    public final boolean onImageTouch(MotionEvent event) {
        // Returning false leaves the event to the image view; this also applies before
        // restoreSaved has created editedBitmap.
        if (panEnabled || mode == 5 || editedBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        updateBrushCursor(x, y);
        Matrix inverse = new Matrix();
        // The inverted image matrix maps view coordinates to bitmap pixels, and the point is taken
        // threshold pixels above the finger.
        imageView.getImageMatrix().invert(inverse);
        float[] point = {x, y - threshold};
        inverse.mapPoints(point);
        float[] values = new float[9];
        inverse.getValues(values);
        // The length of the inverse's first column is bitmap pixels per screen pixel: at 2x zoom
        // it is 0.5, so brushSize 120 gives strokeWidth 60, and the width is never below 1.
        float scale = (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mode == 1 || mode == 2) {
                    strokeWidth = Math.max(1, (int) (brushSize * scale));
                    drawing = true;
                    currentPath = new Path();
                    currentPath.moveTo(point[0], point[1]);
                    // A zero-length segment with a round cap makes a tap without movement still
                    // draw a dot.
                    currentPath.lineTo(point[0], point[1]);
                    drawCurrentStroke();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    currentPath.lineTo(point[0], point[1]);
                    drawCurrentStroke();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    // Stores the stroke, drops redo entries, then replays everything so the stroke
                    // takes the blurred edge used for history.
                    pushStroke();
                    clearRedoStacks();
                    undoButton.setEnabled(true);
                    redrawStrokes(false);
                } else if (mode == 4 && !loading) {
                    int px = (int) point[0];
                    int py = (int) point[1];
                    // Taps outside the bitmap are ignored; an accepted tap keeps its bitmap
                    // coordinates in pendingX and pendingY for the deferred task.
                    if (px >= 0 && py >= 0 && px < editedBitmap.getWidth() && py < editedBitmap.getHeight()) {
                        pendingX = px;
                        pendingY = py;
                        saving = false;
                        loading = true;
                        showProgress();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Draws the stroke in progress into the edited bitmap: erasing (mode 1) or restoring (mode 2). */
    public final void drawCurrentStroke() {
        // The whole path is drawn again on every call, not just the newest segment.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        if (mode == 2) {
            // The same shader paint as a type 2 replay, but without the blur.
            paint.setColor(Color.WHITE);
            paint.setShader(new BitmapShader(AnalyticsTracker.currentBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        } else {
            // As in a type 1 replay, colour 0 under SRC writes transparency.
            paint.setColor(0);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        }
        drawCanvas.drawPath(currentPath, paint);
        imageView.invalidate();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_activity_main);

        // Any exception skips the rest of the setup and is only printed.
        try {
            sourceFrom = getIntent().getIntExtra("from", 1);
            currentPath = new Path();
            currentPoints = new Vector();

            LinearLayout mainLayOut = findViewById(R.id.mainLayOut);
            widthContainer = (LinearLayout) findViewById(R.id.widthcontainer);
            thresholdContainer = (LinearLayout) findViewById(R.id.thresholdcontainer);
            thresholdContainer.setVisibility(View.INVISIBLE);
            imageView = (TouchImageView) findViewById(R.id.drawingImageView);
            brushView = (BrushView) findViewById(R.id.brushContainingView);
            LinearLayout bottomBar = (LinearLayout) findViewById(R.id.bottomBar);
            LinearLayout bottomBar1 = (LinearLayout) findViewById(R.id.bottomBar1);
            RelativeLayout imageViewContainer = (RelativeLayout) findViewById(R.id.imageViewContainer);

            resetButton = (TextView) findViewById(R.id.resetBtn);
            undoButton = (TextView) findViewById(R.id.undoBtn);
            redoButton = (TextView) findViewById(R.id.redoBtn);
            eraseButton = (TextView) findViewById(R.id.eraseBtn);
            restoreButton = (TextView) findViewById(R.id.restoreBtn);
            doneButton = (TextView) findViewById(R.id.done);
            zoomButton = (TextView) findViewById(R.id.zoomBtn);
            offsetSeekBar = (SeekBar) findViewById(R.id.offsetSeekBar);
            widthSeekBar = (SeekBar) findViewById(R.id.widthSeekBar);
            thresholdSeekBar = (SeekBar) findViewById(R.id.thresholdSeekBar);

            // The screen size must be known before scaleToFit runs below.
            AutoMainActivity.this.measureScreen();

            AutoMainActivity.this.setButtonListeners();
            originalBitmap = AnalyticsTracker.originalBitmap;
            // currentBitmap is scaled before restoreSaved so type 2 strokes sample it in the same
            // coordinates as editedBitmap.
            AnalyticsTracker.currentBitmap = AutoMainActivity.this.scaleToFit(AnalyticsTracker.currentBitmap);
            restoreSaved = true;

            AutoMainActivity.this.restoreSaved();
            // Starts the cursor at the centre of the display.
            updateBrushCursor(displaySize.x / 2, displaySize.y / 2);
            imageView.setOnTouchListener(new ViewTouchHandler(this, 4));

            // The progress is brushSize minus 20, so 100 for the default 120.
            widthSeekBar.setProgress((int) (brushSize - 20f));
            widthSeekBar.setOnSeekBarChangeListener(new ControlSeekListener(this, 0));

            offsetSeekBar.setMax(350);
            // The offset slider starts at threshold, 250 of 350.
            offsetSeekBar.setProgress(threshold);
            offsetSeekBar.setOnSeekBarChangeListener(new ControlSeekListener(this, 1));

            thresholdSeekBar.setMax(50);
            // The threshold slider starts halfway, at 25 of 50.
            thresholdSeekBar.setProgress(25);
            thresholdSeekBar.setOnSeekBarChangeListener(new ControlSeekListener(this, 2));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
