/*
 * Shows an exit screen that lists up to six promoted apps and offers a star-rating dialog.
 * onCreate resolves the cached ads file path, reads it with content(), and parses it with
 * parseExitAds, or falls back to DefaultAppData when the text is empty. bindItems then fills the
 * six pre-built ItemViewHolders and attaches click handlers. Clicks and timed work go to helper
 * objects built from this activity and an integer code, posted on the main-thread handlers kept as
 * fields. The dialog reports star changes through onValueChanged, and onDestroy clears pending
 * handler work, the dialog and the animations.
 */
package com.velradex.neonbackgroundchanger.drip.exitpage_new;

import android.animation.Animator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.SimpleRatingBar;

import app.handlers.ButtonClickListener;
import app.handlers.ClickHandler;
import app.handlers.DefaultAppData;
import app.handlers.DelayedTask;
import app.handlers.ItemViewHolder;
import app.handlers.RevealTask;

import utils.CoroutineUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import app.storage.SavedItem;

import app.callbacks.DialogDismissHandler;
import app.callbacks.BaseLocaleActivity;

import app.media.ValueListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends BaseLocaleActivity implements ValueListener {

    /**
     * Zero, used as the start of every index loop here and as the code of the RevealTask kept in
     * revealTask.
     */
    public static final int START_INDEX = 0;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Parallel to titleIds: onCreate pairs imageIds[i] with titleIds[i] in one holder, so both
     * arrays must keep the same length.
     */
    public final int[] imageIds = {R.id.app_image_1, R.id.app_image_2, R.id.app_image_3, R.id.app_image_4,
            R.id.app_image_5, R.id.app_image_6};
    public final int[] titleIds = {R.id.app_title_1, R.id.app_title_2, R.id.app_title_3, R.id.app_title_4,
            R.id.app_title_5, R.id.app_title_6};
    /**
     * Filled once in onCreate, one holder per entry of imageIds; bindItems only writes into these
     * holders.
     */
    public final ArrayList<ItemViewHolder> itemHolders = new ArrayList<>();
    /**
     * Carries only the rate dialog's delayed work, so onValueChanged can cancel all of it with a
     * single call.
     */
    public final Handler rateHandler = new Handler(Looper.getMainLooper());
    public final Handler revealHandler = new Handler(Looper.getMainLooper());
    public String filePath;
    public RevealTask revealTask = new RevealTask(this, START_INDEX);
    public ArrayList<SavedItem> apps;
    public String content;
    public TextView rateUsText;
    public RelativeLayout rateUsLayout;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor = null;
    public Dialog rateDialog = null;
    public TextView feedbackText;
    public ImageView handImageView;
    public Animation handAnimation;
    /**
     * Last star value chosen by the user; showRateDialog resets it to 0 each time the dialog
     * opens.
     */
    public float rating;
    public SimpleRatingBar ratingBar;
    public Animator animator1;
    public Animator animator2;
    public View firstRevealView;
    public View secondRevealView;

    /**
     * Missing keys and malformed JSON are caught, so the method returns a list and does not throw.
     * It is empty when "exit_ads" is absent. If the third element lacks "version_number", the
     * first two items are kept and the loop stops there.
     */
    public static ArrayList parseExitAds(String str) {
        ArrayList arrayList = new ArrayList();
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (!jSONObject.equals(JSONObject.NULL)) {
                JSONArray jSONArray = jSONObject.getJSONArray("exit_ads");
                if (jSONArray != null && jSONArray.length() > 0) {
                    for (int i = START_INDEX; i < jSONArray.length(); i++) {
                        JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                        if (!jSONObject2.equals(JSONObject.NULL)) {
                            SavedItem exitApps = new SavedItem();
                            exitApps.title = jSONObject2.getString("app_name");
                            exitApps.path = jSONObject2.getString("app_icon_link");
                            // "local_path_for_app_icon" is optional: a missing key is caught here,
                            // so the item is still added with note left unset.
                            try {
                                String string = jSONObject2.getString("local_path_for_app_icon");
                                if (string != null) exitApps.note = string;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            exitApps.label = jSONObject2.getString("app_play_store_link");
                            exitApps.count = jSONObject2.getInt("version_number");
                            arrayList.add(exitApps);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }


    /**
     * Joins the file's lines with no separators between them. A missing file yields "", and an
     * IOException while reading empties whatever was read, so callers get either the whole text or
     * "".
     */
    public final String content() {
        StringBuilder builder = new StringBuilder();
        try {
            File file = new File(filePath);
            if (file.exists()) {
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new FileReader(file));
                    while (true) {
                        String a2 = reader.readLine();
                        if (a2 == null) {
                            break;
                        }
                        builder.append(a2);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (builder.length() > 0) {
                        builder.delete(START_INDEX, builder.length());
                    }
                } catch (Throwable th) {
                    // Any other failure closes the reader before rethrowing; on normal completion
                    // or IOException, the reader is closed below instead.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                    throw th;
                }
                if (reader != null) {
                    reader.close();
                }
            }
        } catch (IOException e3) {
            e3.printStackTrace();
        }
        return builder.toString();
    }

    public final void openRatePage() {
        try {
            try {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(uri);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                try {
                    Uri uri2 = Uri.parse(getString(R.string.app_link));
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    intent2.setData(uri2);
                    startActivity(intent2);
                } catch (ActivityNotFoundException e2) {
                    e2.printStackTrace();
                    Toast.makeText(this, getString(R.string.no_app_found), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Holders beyond the list's size are left untouched, and list entries past the last holder are
     * ignored. For example, four parsed apps fill slots 0–3 and leave slots 4 and 5 as laid out.
     */
    public final void bindItems(ArrayList<SavedItem> arrayList) {
        try {
            for (int i = START_INDEX; i < itemHolders.size(); i++) {
                ItemViewHolder holder = (ItemViewHolder) itemHolders.get(i);
                if (i < arrayList.size()) {
                    holder.label.setText(arrayList.get(i).title);
                    holder.thumbnail.setContentDescription(arrayList.get(i).title);
                    // An icon is only set when note names a file that exists. It is served through
                    // FileProvider with the authority "<package>.provider", so that provider must
                    // be declared for this to succeed.
                    if (arrayList.get(i).note != null) {
                        try {
                            File file = new File(arrayList.get(i).note);
                            if (file.exists()) {
                                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                                holder.thumbnail.setImageURI(uri);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The handler receives the whole list and this slot's index; it is attached
                    // even when no icon was loaded.
                    holder.thumbnail.setOnClickListener(new ClickHandler(this, arrayList, i, 0));
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public final void showRateDialog() {
        try {
            rating = 0.0f;
            rateDialog = new Dialog(this);
            rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            rateDialog.setContentView(R.layout.dialog_rate_app);
            // Outside touches do not close the dialog, but the back key does, because cancelable
            // stays true.
            rateDialog.setCanceledOnTouchOutside(false);
            rateDialog.setCancelable(true);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(Objects.requireNonNull(rateDialog.getWindow()).getAttributes());
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            handImageView = rateDialog.findViewById(R.id.hand_image_view);
            ImageView imageView = rateDialog.findViewById(R.id.close_rate_dialog);
            feedbackText = rateDialog.findViewById(R.id.rate_5_stars);
            ratingBar = this.rateDialog.findViewById(R.id.simple_rating_bar);
            // This activity is the listener, so star changes arrive in onValueChanged.
            ratingBar.setOnRatingBarChangeListener(this);
            imageView.setOnClickListener(new ButtonClickListener(this, 3));
            // Posted on rateHandler so that a user rating within 200 ms cancels it in
            // onValueChanged.
            rateHandler.postDelayed(new DelayedTask(this, 1), 200);
            feedbackText.setOnClickListener(new ButtonClickListener(this, 4));
            this.rateDialog.getWindow().setAttributes(layoutParams);
            this.rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.rateDialog.setOnDismissListener(new DialogDismissHandler(this, 1));
            // Showing a dialog while the activity is finishing can fail, hence the isFinishing
            // check.
            if (!isFinishing() && this.rateDialog != null && !this.rateDialog.isShowing()) {
                this.rateDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onValueChanged(final float ratingStar, final boolean fromUser) {
        try {
        // Programmatic changes are ignored; only a user's touch updates rating and the text.
        if (fromUser) {
                rating = ratingStar;
                try {
                    // Clears every pending rateHandler task, including the one posted in
                    // showRateDialog, then stops and hides the hand hint.
                    rateHandler.removeCallbacksAndMessages(null);
                    handImageView.clearAnimation();
                    handImageView.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            // A value of 3.0 or below shows the feedback text; for example, 3.5 switches to the
            // rate-five-stars text.
            if (ratingStar <= 3.0f) {
                feedbackText.setText(getString(R.string.feedback));
            } else {
                feedbackText.setText(getString(R.string.rate_5_star));
            }
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(1);
        setContentView(R.layout.activity_exit_net);
        try {
            // usesAppStorage() selects the app-specific external directory; otherwise the shared
            // external storage root is used, with the same relative path under either.
            this.filePath = CoroutineUtils.usesAppStorage() ? getExternalFilesDir(
                    null).getAbsolutePath() + "/.Nimbus/scripts/vs_exitAds.txt" : Environment.getExternalStorageDirectory() + "/.Nimbus/scripts/vs_exitAds.txt";
            Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.exit_anim);
            // One Animation instance is started on all six thumbnails, so they animate in step.
            loadAnimation.setDuration(1700);
            handAnimation = AnimationUtils.loadAnimation(this, R.anim.hand_up);
            this.rateUsLayout = findViewById(R.id.rate_us_relative_layout);
            this.rateUsText = findViewById(R.id.rate_us);
            Button button = findViewById(R.id.exit);
            this.firstRevealView = findViewById(R.id.first_reveal_view);
            this.secondRevealView = findViewById(R.id.second_reveal_view);
            this.preferences = getApplicationContext().getSharedPreferences("RatePreference", Context.MODE_PRIVATE);
            this.rateUsText.setOnClickListener(new ButtonClickListener(this, 0));
            this.rateUsLayout.setOnClickListener(new ButtonClickListener(this, 1));
            button.setOnClickListener(new ButtonClickListener(this, 2));
            // Holder i gets the views imageIds[i] and titleIds[i]; every id must exist in
            // activity_exit_net, or findViewById returns null and the outer catch stops the rest
            // of setup.
            for (int i = START_INDEX; i < this.imageIds.length; i++) {
                ItemViewHolder holder = new ItemViewHolder();
                holder.thumbnail = findViewById(this.imageIds[i]);
                holder.label = findViewById(this.titleIds[i]);
                holder.thumbnail.startAnimation(loadAnimation);
                this.itemHolders.add(holder);
            }
            apps = new ArrayList<>();
            try {
                content = content();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Without a cached exit-ads file, fall back to the built-in app list
            if (content != null && content.length() > 0) {
                this.apps = parseExitAds(content);
            } else {
                // Reads indexes 0–5 of both DefaultAppData arrays, so each needs at least six
                // entries. These items have no note, so bindItems sets titles but no icons.
                for (int i = START_INDEX; i < 6; i++) {
                    SavedItem exitApps = new SavedItem();
                    exitApps.label = DefaultAppData.playStoreLinks[i];
                    exitApps.title = DefaultAppData.appNames[i];
                    apps.add(exitApps);
                }
            }
            bindItems(apps);
            // A zero delay still runs the task only after onCreate returns, when the main looper
            // next handles its queue.
            mainHandler.postDelayed(new RevealTask(this, 1), 0);
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(this, 0), 1500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Clearing the three handlers drops any pending reveal, rate or delayed tasks that
            // would otherwise touch views after the activity is gone.
            if (this.mainHandler != null)
                mainHandler.removeCallbacksAndMessages(null);
            if (this.rateHandler != null)
                this.rateHandler.removeCallbacksAndMessages(null);
            if (this.revealHandler != null)
                this.revealHandler.removeCallbacks(this.revealTask);
            if (this.revealTask != null)
                this.revealTask = null;
            this.rateUsLayout = null;
            // dismiss() is only called while the dialog is showing; the field is cleared only in
            // that case.
            if (this.rateDialog != null && this.rateDialog.isShowing()) {
                this.rateDialog.dismiss();
                this.rateDialog = null;
            }
            if (this.handImageView != null) {
                this.handImageView.clearAnimation();
                this.handImageView = null;
            }
            if (this.handAnimation != null) {
                this.handAnimation.cancel();
                this.handAnimation = null;
            }
            if (this.animator1 != null) {
                // Listeners are removed first because cancel() notifies them of cancel and end,
                // and those callbacks would then run during teardown.
                this.animator1.removeAllListeners();
                this.animator1.cancel();
                this.animator1 = null;
            }
            if (this.animator2 != null) {
                this.animator2.removeAllListeners();
                this.animator2.cancel();
                this.animator2 = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
