/*
 * Wires the photo-editing screen of BlurBackground. The first path is an activity result handler
 * that adds a picked sticker image to the text sticker view. The other two paths are the success
 * and failure listeners of an image segmentation task. On success it shows the segmented
 * foreground and dismisses the loading dialog. It then binds the toolbar views, animations and
 * listeners onto the activity and builds the full-screen text entry dialog. Most controls route
 * their taps to BlurBackgroundClickListener, which reads the fields set here.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.BlurBackground;
import com.velradex.neonbackgroundchanger.drip.colorseekbar.ColorPickerSeekBar;

import app.stickers.StickerResources;
import app.auth.CallbackDispatcher;
import app.frame.ToggleListener;
import app.media.ResultCallback;
import app.sessions.ColorChangeListener;
import app.sessions.MultiTaskHandler;
import app.stickers.ImageItem;

import java.util.Objects;

/**
 * onActivityResult depends on activity.textStickerView, which onSuccess assigns. A result that
 * arrives before that assignment throws inside the try and is only printed.
 */
public final class BlurBackgroundCallback implements ResultCallback, OnSuccessListener, OnFailureListener {
  public final int mode;
  public final BlurBackground activity;

  public BlurBackgroundCallback(BlurBackground blurBackground, int mode) {
    this.mode = mode;
    activity = blurBackground;
  }

  @Override
  public void onActivityResult(@Nullable Object o) {
    // The sticker tab's clickPosition indexes this array. An out-of-range position throws and is
    // caught below.
    int[] stickerIds = StickerResources.stickerIds;
    var result = (ActivityResult) o;
    // A cancelled or otherwise non-OK result is ignored.
    if (result.getResultCode() == Activity.RESULT_OK) {
      // If the result carries no Intent, getExtras throws a NullPointerException, which the catch
      // below prints.
      var n = result.getData();
      try {
        Bundle b = n.getExtras();
        String path = null;
        // These defaults stay in place when the extras bundle is absent, and the check below then
        // skips adding a sticker.
        int clickPosition = 0;
        String fromWhichTab = null;
        if (b != null) {
          fromWhichTab = b.getString("fromWhichTab");
          clickPosition = b.getInt("clickPosition");
          path = b.getString("path");
        }
        ImageItem imgs = null;
        // Both extras are required even on the sticker tab, where path is checked but the bitmap
        // comes from the resource id instead.
        if (path != null && fromWhichTab != null) {
          if (fromWhichTab.equals("stickerTab")) {
            Bitmap myImage = BitmapFactory.decodeResource(activity.getResources(), stickerIds[clickPosition]);
            imgs = new ImageItem(myImage);
          } else {
            // Any other tab loads the file at path. BitmapFactory.decodeFile returns null when the
            // file cannot be decoded.
            Bitmap myImage = BitmapFactory.decodeFile(path);
            imgs = new ImageItem(myImage);
          }
          activity.textStickerView.addSticker(imgs);
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }

    }

  }
  @Override
  public void onFailure(@NonNull Exception e) {
    // Handle failure
    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.fail), Toast.LENGTH_SHORT).show();
    // Dismisses only a dialog that is still showing. The catch keeps a dismiss on a torn-down
    // window from propagating out of the listener.
    try {
      if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
        activity.loadingDialog.dismiss();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  @Override
  public void onSuccess(Object o) {
    // Get the image analysis result.
    var s = (MLImageSegmentation) o;
    // A null result and a missing foreground both end in the same failure toast. A zero-width or
    // zero-height bitmap also counts as missing.
    if (s != null) {

      Bitmap foreground = s.getForeground();
      if (foreground != null && foreground.getWidth() > 0 && foreground.getHeight() > 0) {
        activity.foregroundView.setImageBitmap(foreground);
      } else {
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.fail), Toast.LENGTH_SHORT).show();
      }

    } else {
      Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.fail), Toast.LENGTH_SHORT).show();
    }

    try {
      // Unlike onFailure, this also skips the dismiss once the activity is finishing or destroyed.
      if (activity.loadingDialog != null && activity.loadingDialog.isShowing() && !activity.isFinishing() && !activity.isDestroyed()) {
        activity.loadingDialog.dismiss();

      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }


    // Everything below runs after every onSuccess call, even one that only showed the failure
    // toast, so the toolbar is wired up whether or not segmentation produced a foreground.
    activity.bottomToolbar = activity.findViewById(R.id.bottom_layout);
    activity.hueSeekBar = (ColorPickerSeekBar) (activity.findViewById(R.id.text_color_seek_bar));
    activity.alphaSeekBar = (ColorPickerSeekBar) (activity.findViewById(R.id.shadow_color_seek_bar));
    activity.opacitySeekBar = activity.findViewById(R.id.shadow_seek_bar);
    activity.fontList = activity.findViewById(R.id.font_recycler_view);
    activity.textStickerView = activity.findViewById(R.id.text_sticker_view);
    // Sticker controls start hidden, and modes 6 and 8 of the click listener hide them again.
    activity.textStickerView.setControlsVisible(false);
    activity.mainPanel = activity.findViewById(R.id.text_options);
    activity.editPanel = activity.findViewById(R.id.text_whole_layout);
    activity.colorPanel = activity.findViewById(R.id.text_color_layout);
    activity.opacityPanel = activity.findViewById(R.id.text_size_layout);
    activity.topPanel = activity.findViewById(R.id.keyboard_layout);

    View textColorTab = activity.findViewById(R.id.color_layout);
    View textSizeTab = activity.findViewById(R.id.size_layout);
    View fontTabTab = activity.findViewById(R.id.font_layout);

    activity.blurToolIcon = activity.findViewById(R.id.keyboard);
    activity.textToolIcon = activity.findViewById(R.id.color_options_image_view);
    activity.stickerToolIcon = activity.findViewById(R.id.size_options_image_view);
    activity.saveToolIcon = activity.findViewById(R.id.font_options_image_view);

    activity.toolCard = activity.findViewById(R.id.text_decorate_card_view);
    activity.previewText = activity.findViewById(R.id.preview_text_view);
    // The last three fields load the same slide-down resource but hold separate Animation objects.
    activity.slideInAnim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.text_slide_up);
    activity.slideOutAnim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.text_slide_down);
    activity.seekBarSlideOut = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.text_slide_down);
    activity.toolbarSlideOut = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.text_slide_down);


    // Each mode number selects a case in BlurBackgroundClickListener.onClick: 6 opens the dialog
    // for new text, 7 launches the sticker picker and 8 re-edits the selected text. Modes 9, 10
    // and 11 show the color, size and font tabs, and 12 and 13 fall to the default branch.
    activity.findViewById(R.id.text).setOnClickListener(new BlurBackgroundClickListener(activity,6));
    activity.findViewById(R.id.sticker).setOnClickListener(new BlurBackgroundClickListener(activity,7));
    activity.topPanel.setOnClickListener(new BlurBackgroundClickListener(activity,8));
    textColorTab.setOnClickListener(new BlurBackgroundClickListener(activity,9));
    textSizeTab.setOnClickListener(new BlurBackgroundClickListener(activity,10));
    fontTabTab.setOnClickListener(new BlurBackgroundClickListener(activity,11));
    activity.hueSeekBar.setOnColorSeekbarChangeListener(new MultiTaskHandler(activity,9));
    activity.alphaSeekBar.setOnColorSeekbarChangeListener(new ColorChangeListener(activity,9));
    activity.opacitySeekBar.setOnProgressChangeListener(new CallbackDispatcher(activity,8));
    activity.backgroundView.setOnClickListener(new BlurBackgroundClickListener(activity,12));
    activity.foregroundView.setOnClickListener(new BlurBackgroundClickListener(activity,13));

    // The dialog is built from contextWeakRef. If the reference is cleared or any step fails, the
    // catch prints the error and keyboardDialog may be left half configured.
    try {
      activity.keyboardDialog = new Dialog((Context) activity.contextWeakRef.get());
      activity.keyboardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      View dialogView = activity.getLayoutInflater().inflate(R.layout.text_dialog, null);
      activity.keyboardDialog.setContentView(dialogView);

      // The window null check is done once here, and the following lines reuse getWindow without
      // checking again.
      Objects.requireNonNull(activity.keyboardDialog.getWindow()).getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
      activity.keyboardDialog.getWindow().getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;
      activity.keyboardDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
      activity.keyboardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


      ImageView closeKeyboard = dialogView.findViewById(R.id.close_text_dialog);
      ImageView doneKeyboard = dialogView.findViewById(R.id.done_text_dialog);


      activity.editText = dialogView.findViewById(R.id.edit_text_text_dialog);
      activity.editText.requestFocus();


      // The key event handler comes from dialogWeakRef, cast to ToggleListener.
      activity.editText.setKeyEvent((ToggleListener) activity.dialogWeakRef.get());
      activity.editText.setCursorVisible(true);

      activity.editText.setOnEditorActionListener(new EnterKeyClickListener(doneKeyboard, 1));
      activity.editText.addTextChangedListener(new MaxLengthTextWatcher(activity,1));
      // Close runs mode 4, which calls onToggled(true). Done runs mode 5, which validates the text
      // and applies it.
      closeKeyboard.setOnClickListener(new BlurBackgroundClickListener(activity,4));
      doneKeyboard.setOnClickListener(new BlurBackgroundClickListener(activity,5));

    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
