/*
 * Crops an image to a chosen shape. onCreate decodes the file named by "imagePathforshape" into
 * originalBitmap, capped near 1.2 megapixels, and shows it in drawView. It also fills a horizontal
 * picker whose adapter receives this activity as its ShapeSelectionListener. Once drawContainer
 * has a size, onDrawAreaReady sizes the image view and preview to a shapeSize square. showShape
 * then renders the selected shape as a white silhouette in the preview. The done button gets a
 * ShapeDoneClickListener.
 */
package com.velradex.neonbackgroundchanger.drip.handShapeCrop;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.handShapeCrop.customviews.MyView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import listeners.ActivityLayoutListener;

import app.callbacks.SwitchAnimationListener;
import app.callbacks.BaseLocaleActivity;

import neon.ui.adapters.CategoryAdapter;

import crop.ShapeIds;
import crop.ShapeSelectionListener;
import crop.ShapeDoneClickListener;

public class ShapeCropImageActivity extends BaseLocaleActivity implements ShapeSelectionListener {
  public MyView drawView;
  public ImageView previewView;
  public ImageButton doneButton;

  /**
   * Shape drawable ids, copied from ShapeIds.drawables in onCreate and given to the picker
   * adapter.
   */
  public final ArrayList shapeList = new ArrayList();
  public Bitmap originalBitmap;
  /**
   * The selected shape rendered at its drawable's intrinsic size, before scaling.
   */
  public Bitmap shapeDrawable;
  /**
   * White square of side shapeSize cut to the selected shape; shown in previewView.
   */
  public Bitmap shapeBitmap;
  /**
   * Index into ShapeIds.drawables. It starts at 0, so the first shape appears once the layout is
   * ready.
   */
  public int selectedShape;
  /**
   * Side of the square crop area in pixels; 0 until onDrawAreaReady measures the container.
   */
  public int shapeSize;
  public String imagePath;
  public Animation bounceAnimation;
  public RelativeLayout drawContainer;
  public int unusedWidth;
  public int unusedHeight;
  public Boolean singleImage;

  @Override
  public final void onShapeSelected(int position) {
    selectedShape = position;
    showShape(selectedShape);
  }

  /**
   * shapeSize must already be positive, because a zero-sized bitmap cannot be created, and shape
   * must be a valid index into ShapeIds.drawables.
   */
  public final void showShape(int shape) {
    int id = (Integer) ShapeIds.drawables[shape];

    Drawable shapeDrawable = AppCompatResources.getDrawable(this, id);

    Bitmap shapeBitmap = Bitmap.createBitmap(
        shapeDrawable.getIntrinsicWidth(),
        shapeDrawable.getIntrinsicHeight(),
        Bitmap.Config.ARGB_8888
    );

    Canvas shapeCanvas = new Canvas(shapeBitmap);
    shapeDrawable.setBounds(0, 0, shapeCanvas.getWidth(), shapeCanvas.getHeight());
    shapeDrawable.draw(shapeCanvas);

    this.shapeDrawable = shapeBitmap;

    shapeBitmap = Bitmap.createBitmap(
        shapeSize,
        shapeSize,
        Bitmap.Config.ARGB_8888
    );
    shapeCanvas = new Canvas(shapeBitmap);

    Paint p = new Paint();
    p.setAntiAlias(true);
    // The square starts opaque white. DST_IN keeps that white only where the stretched shape has
    // alpha, leaving a silhouette that is transparent elsewhere.
    shapeCanvas.drawColor(Color.WHITE);
    p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    Rect dst = new Rect(0, 0, shapeCanvas.getWidth(), shapeCanvas.getHeight());

    // A null source rect with dst as the whole square stretches the shape to fill it, whatever its
    // own aspect ratio.
    shapeCanvas.drawBitmap(this.shapeDrawable, null, dst, p);
    this.shapeBitmap = shapeBitmap;

    previewView.setImageBitmap(this.shapeBitmap);
    previewView.invalidate();
  }

  /**
   * Once drawContainer is laid out: the crop area becomes the largest centred square, the image
   * view and the mask preview both fill it, and the selected shape is shown.
   */
  public final void onDrawAreaReady() {
    shapeSize = Math.min(drawContainer.getWidth(), drawContainer.getHeight());
    // Zero on layout passes before the container is measured. Returning here avoids a 0×0 bitmap
    // in showShape.
    if (shapeSize <= 0) {
      return;
    }
    RelativeLayout.LayoutParams drawParams = (RelativeLayout.LayoutParams) drawView.getLayoutParams();
    drawParams.width = shapeSize;
    drawParams.height = shapeSize;
    drawView.setLayoutParams(drawParams);
    RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams) previewView.getLayoutParams();
    previewParams.width = shapeSize;
    previewParams.height = shapeSize;
    previewView.setLayoutParams(previewParams);
    showShape(selectedShape);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getSupportActionBar() != null) {
      ActionBar actionBar = getSupportActionBar();
      actionBar.hide();
    }
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_shape_crop_image);
    Collections.addAll(shapeList, ShapeIds.drawables);

    ProgressDialog progressDialog = new ProgressDialog(this);
    progressDialog.setMessage(getString(R.string.please_wait));

    Intent imageIntent = getIntent();
    Bundle extras = imageIntent.getExtras();
    // getBoolean yields false when the extra is absent.
    singleImage=extras.getBoolean("singleImage");
    previewView = findViewById(R.id.imageview);
    doneButton = findViewById(R.id.ib_done);
    RecyclerView shapeSelector = findViewById(R.id.shapes_recycler);
    drawView = (MyView) findViewById(R.id.my_view);
    SeekBar shapeSizeSlider = (SeekBar) findViewById(R.id.shapes_seekbar);

    Context baseContext = getApplicationContext();

    LinearLayoutManager layoutManager = new LinearLayoutManager(baseContext);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

    shapeSelector.setLayoutManager(layoutManager);
    shapeSelector.setAdapter(new CategoryAdapter(this, shapeList, 1));

    bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
    bounceAnimation.setAnimationListener(new SwitchAnimationListener(this, 4));



    drawContainer = (RelativeLayout) findViewById(R.id.my_view_relative_layout);

    ViewTreeObserver viewTreeObserver = drawContainer.getViewTreeObserver();
    viewTreeObserver.addOnGlobalLayoutListener(new ActivityLayoutListener(this,5));

    imagePath = imageIntent.getExtras().getString("imagePathforshape");

    // Without a path there is nothing to crop, so the activity closes before decoding.
    if (imagePath == null) {
      finish();
      return;
    }

    InputStream stream;
    // A file URI lets the same content-resolver decode be used. The stream is opened twice because
    // the bounds pass consumes the first one.
    Uri uri = Uri.fromFile(new File(imagePath));
    try {

      stream = getContentResolver().openInputStream(uri);
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeStream(stream, null, options);
      if (stream != null) {
        stream.close();
      }
      // find the sample size that keeps the decoded image around 1.2 megapixels
      int scale = 1;
      // Same sizing as the hand crop: the first scale at or under 1.2 MP, minus one. A 3000×2000
      // (6 MP) image gives 1.5 MP at 2 and 0.67 MP at 3, so inSampleSize is 2.
      while ((options.outWidth * options.outHeight) * (1 / Math.pow(scale, 2)) > 1200000) {
        scale++;
      }

      stream = getContentResolver().openInputStream(uri);
      if (scale > 1) {
        scale--;

        options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);

        int height = bitmap.getHeight();
        int width = bitmap.getWidth();

        // Keeps width/height while making the area 1.2 MP. A 1500×1000 decode gives y ≈ 894.4 and
        // x ≈ 1341.6, so the result is 1341×894.
        double y = Math.sqrt(1200000 / (((double) width) / height));
        double x = (y / height) * width;

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) x, (int) y, true);
        bitmap.recycle();
        bitmap = scaledBitmap;
        System.gc();
        originalBitmap=bitmap;
      } else {
        originalBitmap= BitmapFactory.decodeStream(stream);
      }

      if (stream != null) {
        stream.close();
      }

    } catch (IOException io) {
      // A failed read leaves originalBitmap null, and drawView is still given that null.
      originalBitmap = null;
    }
    drawView.setImageBitmap(originalBitmap);

    doneButton.setOnClickListener(new ShapeDoneClickListener(this));
  }
}
