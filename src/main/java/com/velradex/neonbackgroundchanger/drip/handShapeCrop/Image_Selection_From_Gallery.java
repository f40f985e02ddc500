/*
 * Offers hand or shape cropping for the received image path and reports the outcome to its caller.
 * When request code 6 returns, CroppingActivity's static croppedBitmap is saved as a timestamped
 * PNG in a crop folder and its absolute path is returned. Request code 80 only passes RESULT_OK
 * through, and back reports RESULT_CANCELED.
 */
package com.velradex.neonbackgroundchanger.drip.handShapeCrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.velradex.neonbackgroundchanger.drip.R;

import analytics.AnalyticsTracker;

import java.io.File;
import java.io.FileOutputStream;

import app.callbacks.BaseLocaleActivity;
import app.callbacks.SwitchAnimationListener;

import crop.HandCropClickListener;
import crop.ShapeCropClickListener;

public class Image_Selection_From_Gallery extends BaseLocaleActivity {
  public Animation bounceAnimation;
  public Button handCropButton;
  public Button shapeCropButton;
  public static Bitmap croppedResult;

  public String imagePath;
  public int count;


  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    Intent img ;
    super.onActivityResult(requestCode, resultCode, data);
    // A non-OK result, or any other request code, leaves this activity open with no result set.
    if (resultCode==RESULT_OK){

      if(requestCode==6){
        croppedResult=CroppingActivity.croppedBitmap;
        File root = new File(AnalyticsTracker.getStoragePath(getApplicationContext()) + "/crop");
        root.mkdirs();
        File target = new File(root, "handcrop"+System.currentTimeMillis()+".png");

        if (target.exists())
          target.delete();
        // A null croppedResult or a failed write throws inside this try, so the activity ends with
        // RESULT_CANCELED instead of a path.
        try (FileOutputStream fos = new FileOutputStream(target)) {
          croppedResult.compress(Bitmap.CompressFormat.PNG, 100, fos);
          fos.flush();
        } catch (Exception e) {
          e.printStackTrace();
          setResult(RESULT_CANCELED);
          finish();
          return;
        }

        img = new Intent();
        // The caller reads the saved file's location from this extra.
        img.putExtra("selectedshapeImagepath", target.getAbsolutePath());
        setResult(RESULT_OK, img);
        finish();


      } else if(requestCode==80){
        setResult(RESULT_OK);
        finish();
      }
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.hand_shape_crop_layout);
    Bundle extras = getIntent().getExtras();
    imagePath = extras.getString("imagepath");

    bounceAnimation = AnimationUtils.loadAnimation(this,R.anim.bounce);
    handCropButton = findViewById(R.id.handcrop_btn);
    shapeCropButton = findViewById(R.id.shapecrop_btn);
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize=8;

    handCropButton.setOnClickListener(new HandCropClickListener(this));
    shapeCropButton.setOnClickListener(new ShapeCropClickListener(this));
    bounceAnimation.setAnimationListener(new SwitchAnimationListener(this, 3));
  }

  @Override
  public final void onBackPressed() {
    setResult(RESULT_CANCELED);
    super.onBackPressed();
  }
}
