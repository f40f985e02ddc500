/*
 * Lets the user cut a freehand region out of an image. onCreate decodes the image named in the
 * launching intent into the static sourceBitmap, capped near 1.2 megapixels, and attaches
 * listeners to the crop buttons. cropToBounds and buildMaskedBitmap turn the outline in
 * SomeView.sharedPoints into a soft-edged mask and keep only the source pixels inside it.
 * cropToBounds stores its result in croppedBitmap and then replaces sourceBitmap with the plain
 * rectangular crop. The static bitmaps and points outlive any single call, so each step works on
 * whatever the previous one left behind.
 */
package com.velradex.neonbackgroundchanger.drip.handShapeCrop;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.handShapeCrop.customviews.SomeView;

import app.frame.LayoutReadyListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.callbacks.BaseLocaleActivity;
import app.callbacks.SwitchAnimationListener;

import crop.ResetClickListener;
import crop.RotateClickListener;
import crop.UndoClickListener;
import crop.RedoClickListener;
import crop.CropDoneClickListener;

public class CroppingActivity extends BaseLocaleActivity {
  /**
   * Static so the static disableButtons can reach them; assigned in onCreate.
   */
  public static Button rotateButton;
  public static Button redoButton;
  public static Button undoButton;
  public static Button resetButton;
  /**
   * Masked crop from cropToBounds; the gallery activity reads it when request code 6 returns.
   */
  public static Bitmap croppedBitmap;
  /**
   * Working image: decoded in onCreate, null if reading failed, and replaced by each crop step.
   */
  public static Bitmap sourceBitmap;
  public int viewHeight;
  public int viewWidth;
  public float touchX;
  public float touchY;
  public Animation bounceAnimation;


  public SomeView cropView;
  public int mode;

  public ProgressDialog progressDialog;

  /**
   * Crops sourceBitmap to the rectangle {left, top, right, bottom} and masks it with the drawn
   * outline. An empty array closes the activity. Otherwise at least four entries are needed, and
   * right must exceed left and bottom must exceed top, because Bitmap.createBitmap rejects a
   * non-positive size.
   */
  public static void cropToBounds(CroppingActivity cropActivity, int[] cropBounds) {
    if (cropBounds.length == 0) {
      cropActivity.finish();
      return;
    }

    int left = cropBounds[0];
    int top = cropBounds[1];
    int right = cropBounds[2];
    int bottom = cropBounds[3];


    int toRight = right - left;
    int toBottom = bottom - top;
    croppedBitmap = Bitmap.createBitmap(toRight, toBottom, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(croppedBitmap);

    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.NORMAL));

    Path path = new Path();

    // Shifts the outline in place into crop coordinates. For example, (150, 220) with bounds
    // starting at (100, 200) becomes (50, 20), and later readers of sharedPoints see the shifted
    // values.
    for (int i = 0; i < SomeView.sharedPoints.size(); i++) {
      Point p = (Point) SomeView.sharedPoints.get(i);
      p.x -= left;
      p.y -= top;
    }

    if (SomeView.sharedPoints.size() > 0) {
      for (int i = 0; i < SomeView.sharedPoints.size(); i++) {
        Point p = (Point) SomeView.sharedPoints.get(i);

        final float x = p.x;
        final float y = p.y;

        if (i == 0) {
          path.moveTo(x, y);
        } else {
          path.lineTo(x, y);
        }
      }
    } else {
      // With no outline the mask covers the whole crop rectangle.
      path.moveTo(0, 0);
      path.lineTo(canvas.getWidth(), 0);
      path.lineTo(canvas.getWidth(), canvas.getHeight());
      path.lineTo(0, canvas.getHeight());
    }

    path.close();

    // The blurred path becomes a soft-edged alpha mask. SRC_IN then keeps the bitmap drawn next
    // only where the mask has coverage, so pixels outside the outline become transparent.
    canvas.drawPath(path, paint);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

    // Offsetting by (-left, -top) puts the crop rectangle's corner at the origin.
    canvas.drawBitmap(sourceBitmap, -left, -top, paint);

    // sourceBitmap becomes the same rectangle without the mask, as a mutable copy. If memory runs
    // out it keeps its old contents, but croppedBitmap is already set.
    try {
      Bitmap bitmap = Bitmap.createBitmap(toRight, toBottom, Bitmap.Config.ARGB_8888);
      canvas = new Canvas(bitmap);
      canvas.drawBitmap(sourceBitmap, -left, -top, null);

      sourceBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
    } catch (OutOfMemoryError outOfMemoryError) {
      outOfMemoryError.printStackTrace();
    }
  }

  /**
   * Returns a copy of sourceBitmap masked by sharedPoints with a wider blur than cropToBounds. The
   * points are used unshifted, so they must already be in sourceBitmap's coordinates.
   */
  public static Bitmap buildMaskedBitmap() {
    // With no outline, sourceBitmap is first trimmed to the opaque run along row 0, then down
    // column l. If row 0 is transparent in columns 0–9, opaque in 10–59 and transparent from 60,
    // then l = 10 and r = 60. A run reaching the edge ends at sw - 1.
    if (SomeView.sharedPoints.size() == 0) {
      int l = 0;
      int t = 0;
      int r = sourceBitmap.getWidth();
      int b = sourceBitmap.getHeight();

      int sw = sourceBitmap.getWidth();
      int sh = sourceBitmap.getHeight();

      boolean first = false;
      for (int i = 0; i < sw; i++) {
        int alpha = Color.alpha(sourceBitmap.getPixel(i, 0));
        if (first == false) {
          if (alpha != 0) {
            first = true;
            l = i;
          }
        } else {
          if (alpha == 0 || i == sw - 1) {
            r = i;
            break;
          }
        }
      }

      first = false;
      for (int i = 0; i < sh; i++) {
        int alpha = Color.alpha(sourceBitmap.getPixel(l, i));
        if (first == false) {
          if (alpha != 0) {
            first = true;
            t = i;
          }
        } else {
          if (alpha == 0 || i == sh - 1) {
            b = i;
            break;
          }
        }
      }

      // Trims only when both spans are positive; otherwise sourceBitmap is used as is.
      if (r > l && b > t) {
        Bitmap b1 = Bitmap.createBitmap(r - l, b - t, Bitmap.Config.ARGB_8888);
        Canvas c1 = new Canvas(b1);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-l, -t);
        c1.drawBitmap(sourceBitmap, matrix, null);

        sourceBitmap = b1.copy(Bitmap.Config.ARGB_8888, true);
      }
    }

    Bitmap dstBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
    Canvas canvas = new Canvas(dstBitmap);

    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setMaskFilter(new BlurMaskFilter(100, BlurMaskFilter.Blur.NORMAL));

    Path path = new Path();

    if (SomeView.sharedPoints.size() > 0) {
      for (int i = 0; i < SomeView.sharedPoints.size(); i++) {

        Point p = (Point) SomeView.sharedPoints.get(i);

        final float x = p.x;
        final float y = p.y;

        if (i == 0) {
          path.moveTo(x, y);
        } else {
          path.lineTo(x, y);
        }
      }
    } else {
      path.moveTo(0, 0);
      path.lineTo(canvas.getWidth(), 0);
      path.lineTo(canvas.getWidth(), canvas.getHeight());
      path.lineTo(0, canvas.getHeight());
    }

    path.close();

    canvas.drawPath(path, paint);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

    canvas.drawBitmap(sourceBitmap, 0, 0, paint);

    return dstBitmap;
  }

  /**
   * Undo, redo and reset all end at 0.2 alpha and unclickable, because reset's 0.5 is overwritten.
   * Rotate is left alone.
   */
  public static void disableButtons() {

    resetButton.setAlpha(0.5f);
    resetButton.setClickable(false);
    undoButton.setAlpha(0.2f);
    undoButton.setClickable(false);
    redoButton.setAlpha(0.2f);
    redoButton.setClickable(false);
    resetButton.setAlpha(0.2f);
    resetButton.setClickable(false);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Clearing the reference after recycling keeps a recycled bitmap from being drawn through it
    // later.
    if (SomeView.sharedBitmap != null) {
      try {
        SomeView.sharedBitmap.recycle();
        SomeView.sharedBitmap = null;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.croped_activity);
    cropView = (SomeView) findViewById(R.id.some_view);

    final ImageView imageSource = (ImageView) findViewById(R.id.iv);

    Bundle extras = getIntent().getExtras();
    // "imageforhandcrop" is a URI string or a plain file path.
    String croppath = extras.getString("imageforhandcrop");
    Uri uri = croppath.startsWith("/") ? Uri.fromFile(new File(croppath)) : Uri.parse(croppath);
    imageSource.setImageURI(uri);

    progressDialog = new ProgressDialog(CroppingActivity.this);
    progressDialog.setIndeterminate(true);
    progressDialog.setMessage(getString(R.string.please_wait));

    ViewTreeObserver viewTreeObserver = imageSource.getViewTreeObserver();
    viewTreeObserver.addOnGlobalLayoutListener(new LayoutReadyListener(this,imageSource ,2));

    bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
    InputStream stream;
    try {
      stream = getContentResolver().openInputStream(uri);
      BitmapFactory.Options options = new BitmapFactory.Options();
      // The bounds-only pass reads the size without allocating pixels. It consumes the stream, so
      // a second stream is opened for the real decode.
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeStream(stream, null, options);
      if (stream != null) {
        stream.close();
      }
      // find the sample size that keeps the decoded image around 1.2 megapixels
      int scale = 1;
      // Steps back one from the first scale at or under the limit, so the sampled decode stays
      // above the target. For 4000×3000 (12 MP): 3 MP at 2, 1.33 MP at 3, 0.75 MP at 4, so
      // inSampleSize becomes 3.
      while ((options.outWidth * options.outHeight) * (1 / Math.pow(scale, 2)) > 1200000) {
        scale++;
      }

      stream = getContentResolver().openInputStream(uri);
      // Images of 1.2 MP or less keep scale 1 and are decoded at full size, with no rescale.
      if (scale > 1) {
        scale--;

        options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);

        int height = bitmap.getHeight();
        int width = bitmap.getWidth();

        // Solves x·y = 1.2 MP while keeping x/y equal to width/height. A 2000×1500 decode gives y
        // ≈ 948.7 and x ≈ 1264.9, so the result is 1264×948.
        double y = Math.sqrt(1200000 / (((double) width) / height));
        double x = (y / height) * width;

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) x, (int) y, true);
        bitmap.recycle();
        bitmap = scaledBitmap;
        System.gc();

        sourceBitmap=bitmap;
      } else {
        sourceBitmap= BitmapFactory.decodeStream(stream);
      }

      if (stream != null) {
        stream.close();
      }

    } catch (IOException io) {
      // On a read failure sourceBitmap is null, and the buttons are then not disabled below.
      sourceBitmap = null;
    }
    System.gc();

    DisplayMetrics metrics = getResources().getDisplayMetrics();
    int screenHeight = metrics.heightPixels;
    int screenWidth = metrics.widthPixels;
    int PIXELS_DIV = 12;
    int n = Math.max(screenWidth / PIXELS_DIV, screenHeight / PIXELS_DIV);

    final Button okButton = (Button) findViewById(R.id.crop_ok);
    undoButton = (Button) findViewById(R.id.crop_undo);
    redoButton = (Button) findViewById(R.id.crop_redo);
    resetButton = (Button) findViewById(R.id.crop_reset);
    rotateButton = (Button) findViewById(R.id.crop_rotate);

    try {
      if (sourceBitmap != null) {
        disableButtons();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    resetButton.setOnClickListener(new ResetClickListener(this));
    rotateButton.setOnClickListener(new RotateClickListener(this));
    undoButton.setOnClickListener(new UndoClickListener(this));
    redoButton.setOnClickListener(new RedoClickListener(this));
    okButton.setOnClickListener(new CropDoneClickListener(this, okButton));
    bounceAnimation.setAnimationListener(new SwitchAnimationListener(this, 2));
    if (cropView != null) {
      cropView.resetState();
    }

  }



}
