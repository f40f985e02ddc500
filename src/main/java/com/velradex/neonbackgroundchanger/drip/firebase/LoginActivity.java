/*
 * Account screen: with a Firebase user signed in it shows their profile and offers favourites,
 * likes, their own uploads, a notification switch, sign-out and account deletion; without one it
 * shows the sign-in layout instead. onCreate builds every view, dialog and listener once, and the
 * three category lists it reads from the launching intent are passed on to the screens it opens.
 * Several clicks and query results go to LoginClickListener, LoginResultListener and
 * FavoriteSyncListener objects built from this activity and a number. Sign-in, sign-out and
 * deletion each finish with RESULT_OK and a "log_out" boolean telling the caller which one
 * happened.
 */
package com.velradex.neonbackgroundchanger.drip.firebase;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.SignInButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.SelectedUserActivity;
import com.velradex.neonbackgroundchanger.drip.data.AutoBlurCategoryData;
import com.velradex.neonbackgroundchanger.drip.data.DripBgCategoryData;
import com.velradex.neonbackgroundchanger.drip.data.NeonBgChangerCategoryData;
import com.velradex.neonbackgroundchanger.drip.data.PhotoCollageData;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;
import com.velradex.neonbackgroundchanger.drip.data.PhotoFrameCategoryData;

import app.auth.SignInHelper;
import app.base.BaseAppCompatActivity;

import app.callbacks.MultiClickListener;

import androidx.activity.result.contract.ActivityResultContracts;

import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;

import app.likes.LoginClickListener;
import app.likes.LoginResultHandler;
import app.permission.PermissionHelper;
import app.likes.FavoriteSyncListener;
import app.likes.LoginResultListener;

import login.LoginFailureCallback;

import utils.CoroutineUtils;

/**
 * Implements LoginFailureCallback, whose LoginSucceeded and LoginFailed below either end the
 * screen or keep it open after a sign-in attempt.
 */
public class LoginActivity extends BaseAppCompatActivity implements LoginFailureCallback {

    /**
     * Set from FirebaseAuth in onCreate; deleteAccount uses this field rather than asking
     * FirebaseAuth again.
     */
    public FirebaseUser currentUser;
    public FirebaseFirestore firestore;
    public ImageView ProfileImage;
    /**
     * Raw ArrayLists filled from parcelable extras; any of them is null when the launching intent
     * left that extra out.
     */
    public ArrayList dripCategories;
    public ArrayList bgCategories;
    public ArrayList framesCategories;
    /**
     * alertDialog confirms sign-out and deleteAccountDialog confirms deletion; both are built once
     * in onCreate from the shared info layout.
     */
    public Dialog alertDialog, deleteAccountDialog;
    public SwitchCompat notificationAlertSwitch;
    public SignInHelper fragment;

    /**
     * Editor for the "NOTIFICATION_ALERT" preferences file; onCreate does not write through it, it
     * only keeps it in this field.
     */
    public SharedPreferences.Editor editor;

    public ProgressDialog progressDialog;
    public Dialog notificationDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // All of onCreate sits in one try: the first exception, for example from getExtras()
        // returning null when the activity starts without extras, is printed and every later view
        // and listener stays unset.
        try {
            Bundle bundle = getIntent().getExtras();
            framesCategories = bundle.getParcelableArrayList("framesCategories");
            bgCategories = bundle.getParcelableArrayList("bgCategories");
            dripCategories = bundle.getParcelableArrayList("dripCategories");

            ConstraintLayout loginLayout = findViewById(R.id.sign_in);
            TextView userName = findViewById(R.id.profile_user_name);
            TextView emailId = findViewById(R.id.profile_email);
            LinearLayout deleteAccount = findViewById(R.id.deleteAccount);
            ProfileImage = findViewById(R.id.profile_image);
            LinearLayout likedData = findViewById(R.id.liked_data);
            LinearLayout logout = findViewById(R.id.logout);
            LinearLayout favData = findViewById(R.id.fav_data);
            notificationAlertSwitch = findViewById(R.id.notification_alert_switch);
            ConstraintLayout mainLayout = findViewById(R.id.mainLay);
            FrameLayout stop_notification = findViewById(R.id.notification_alert_layout);

            // The switch's stored state lives under the key "NOTIFICATION_ALERT" in a private
            // preferences file of the same name, and reads as false when never written.
            SharedPreferences preferences = getSharedPreferences("NOTIFICATION_ALERT", MODE_PRIVATE);
            editor = preferences.edit();
            currentUser = FirebaseAuth.getInstance().getCurrentUser();

            firestore = FirebaseFirestore.getInstance();

            SignInButton googleLoginButton = findViewById(R.id.sign_in_btn);
            ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
            // The launcher is registered with a LoginResultHandler bound to this screen and handed
            // to the sign-in button's MultiClickListener together with 5 and this activity.
            ActivityResultLauncher result = registerResultLauncher(new LoginResultHandler(this), contract);

            googleLoginButton.setOnClickListener(new MultiClickListener(5, this, result));

            // Starts as true so that below Android 13, where POST_NOTIFICATIONS is not a runtime
            // permission, the stored preference alone decides the switch.
            boolean isNotificationGranted = true;
            if (CoroutineUtils.isAndroid13OrAbove())
                isNotificationGranted = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
            // With the permission denied the switch shows off whatever the preference says, e.g. a
            // stored true with the permission revoked in settings gives an unchecked switch.
            if (isNotificationGranted) {
                notificationAlertSwitch.setChecked(preferences.getBoolean("NOTIFICATION_ALERT", false));
            } else {
                notificationAlertSwitch.setChecked(false);
            }

            // stop or start notifications

            notificationDialog = new Dialog(this, R.style.MaterialDialogSheet);
            // The same info layout backs all three dialogs; each fills its login, text_des,
            // lottianim, login_lay and cancel views with its own text, animation and handlers.
            // setCancelable(false) means back presses and outside taps do not close it, only its
            // buttons.
            notificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            notificationDialog.setContentView(R.layout.info);
            notificationDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            notificationDialog.getWindow().setGravity(Gravity.CENTER);
            notificationDialog.setCancelable(false);
            notificationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            notificationDialog.findViewById(R.id.cancel).setOnClickListener(new LoginClickListener(this, 9));

            TextView stopNotificationText = notificationDialog.findViewById(R.id.login);
            stopNotificationText.setText(getString(R.string.stop_anyway));

            TextView stopNotificationDes = notificationDialog.findViewById(R.id.text_des);
            stopNotificationDes.setText(getString(R.string.stop_notifications_message));

            LottieAnimationView stopNotificationAns = notificationDialog.findViewById(R.id.lottianim);
            stopNotificationAns.setAnimation(R.raw.stop);

            LinearLayout stopNotificationLayoutClick = notificationDialog.findViewById(R.id.login_lay);
            // Confirming the stop writes false for the notification preference, here and in
            // Firestore, where the sender reads it.
            stopNotificationLayoutClick.setOnClickListener(new LoginClickListener(this, 8));

            TextView stopNotificationCancel = notificationDialog.findViewById(R.id.cancel);
            stopNotificationCancel.setOnClickListener(new LoginClickListener(this, 9));

            // Turning notifications on is stored at once (after the permission where Android asks
            // for one). Turning them off goes through the confirmation dialog instead.
            stop_notification.setOnClickListener(new LoginClickListener(this, 10));

            // Back finishes without setting a result, so the caller receives Android's default
            // RESULT_CANCELED.
            findViewById(R.id.back).setOnClickListener(v11 -> finish());


            favData.setOnClickListener(v1 -> {
                Intent intent = new Intent(LoginActivity.this, FavoritesActivity.class);
                // Lists are forwarded only when all three are present; if any one is null none are
                // added and the target screen starts without them.
                if (bgCategories != null && framesCategories != null && dripCategories != null) {
                    intent.putParcelableArrayListExtra("bgCategories", bgCategories);
                    intent.putParcelableArrayListExtra("framesCategories", framesCategories);
                    intent.putParcelableArrayListExtra("dripCategories", dripCategories);
                }
                startActivity(intent);
            });

            likedData.setOnClickListener(v12 -> {
                Intent intent = new Intent(LoginActivity.this, LikesActivity.class);
                if (bgCategories != null && framesCategories != null && dripCategories != null) {
                    intent.putParcelableArrayListExtra("bgCategories", bgCategories);
                    intent.putParcelableArrayListExtra("framesCategories", framesCategories);
                    intent.putParcelableArrayListExtra("dripCategories", dripCategories);
                }
                startActivity(intent);
            });

            // The signed-in user's own uploads, under the keys SelectedUserActivity reads.
            findViewById(R.id.my_uploads).setOnClickListener(v17 -> {
                Intent intent = new Intent(LoginActivity.this, SelectedUserActivity.class);
                // The uid is read from FirebaseAuth at click time, not from the currentUser field.
                intent.putExtra("selected_user_id", FirebaseAuth.getInstance().getCurrentUser().getUid());
                intent.putParcelableArrayListExtra("dripsCategories", dripCategories);
                intent.putParcelableArrayListExtra("bgCategories", bgCategories);
                intent.putParcelableArrayListExtra("photoFrameCategories", framesCategories);
                startActivity(intent);
            });


            currentUser = FirebaseAuth.getInstance().getCurrentUser();
            // The signed-in branch swaps the sign-in layout for the profile layout, fills name,
            // email and photo from the FirebaseUser, then loads the user's profileData document by
            // uid; a successful snapshot goes to LoginResultListener with code 0.
            if (currentUser != null) {
                loginLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                emailId.setText(currentUser.getEmail());
                Glide.with(getApplicationContext()).load(currentUser.getPhotoUrl()).into(ProfileImage);
                userName.setText(currentUser.getDisplayName());
                FirebaseFirestore.getInstance().collection("profileData").document(currentUser.getUid()).get()
                        .addOnSuccessListener(new LoginResultListener(this, 0));
            } else {
                loginLayout.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);
            }


            // Sign-out confirmation; its cancel button only dismisses it.
            alertDialog = new Dialog(this, R.style.MaterialDialogSheet);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(R.layout.info);
            alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            alertDialog.getWindow().setGravity(Gravity.CENTER);
            alertDialog.setCancelable(false);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.findViewById(R.id.cancel).setOnClickListener(v13 -> alertDialog.dismiss());

            TextView text = alertDialog.findViewById(R.id.login);
            text.setText(getString(R.string.logout));

            TextView text1 = alertDialog.findViewById(R.id.text_des);
            text1.setText(getString(R.string.logout_description));

            LottieAnimationView lottieAnimationView = alertDialog.findViewById(R.id.lottianim);
            lottieAnimationView.setAnimation(R.raw.logout);

            LinearLayout login_lay = alertDialog.findViewById(R.id.login_lay);
            login_lay.setOnClickListener(v15 -> {
                // Firebase sign-out happens before the result is set, so when the caller sees
                // log_out true there is no current user.
                FirebaseAuth.getInstance().signOut();
                alertDialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("log_out", true);
                setResult(RESULT_OK, intent);
                finish();
            });


            logout.setOnClickListener(v16 -> {
                // Both the sign-out and the deletion dialog open only while FirebaseAuth reports a
                // user, so tapping either while signed out does nothing.
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    alertDialog.show();
                }
            });

            deleteAccountDialog = new Dialog(this, R.style.MaterialDialogSheet);
            deleteAccountDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            deleteAccountDialog.setContentView(R.layout.info);
            deleteAccountDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            deleteAccountDialog.getWindow().setGravity(Gravity.CENTER);
            deleteAccountDialog.setCancelable(false);
            deleteAccountDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            deleteAccountDialog.findViewById(R.id.cancel).setOnClickListener(v18 -> deleteAccountDialog.dismiss());

            TextView deleteText = deleteAccountDialog.findViewById(R.id.login);
            deleteText.setText(getString(R.string.delete));

            TextView deleteText1 = deleteAccountDialog.findViewById(R.id.text_des);
            deleteText1.setText(getString(R.string.delete_account_description));

            LottieAnimationView deleteAnimationView = deleteAccountDialog.findViewById(R.id.lottianim);
            deleteAnimationView.setAnimation(R.raw.delete);

            LinearLayout deleteLogin_lay = deleteAccountDialog.findViewById(R.id.login_lay);
            // Deletes the user's alert, profile and token documents, removes the user from
            // others' likes and favourites, then deletes the posts and the account.
            deleteLogin_lay.setOnClickListener(new LoginClickListener(this, 4));

            TextView cancelDeleteAccountButton = deleteAccountDialog.findViewById(R.id.cancel);
            cancelDeleteAccountButton.setOnClickListener(view -> deleteAccountDialog.dismiss());

            deleteAccount.setOnClickListener(v110 -> {
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    deleteAccountDialog.show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void LoginSucceeded() {
        // log_out false marks this result as a sign-in, unlike sign-out and deletion, which send
        // true.
        Intent intent = new Intent();
        intent.putExtra("log_out", false);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void LoginFailed() {
        // The screen stays open so the user can try again; only a short toast is shown.
        Toast.makeText
                (LoginActivity.this, LoginActivity.this.getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers go to PermissionHelper together with a fresh LoginResultHandler for
        // this activity, after the framework's own handling.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults, new LoginResultHandler(this));
    }

    // Cleans up the user's stored documents, then deletes the Firebase account.
    public final void deleteAccount() {
        // The account deletion starts once the user-data query has completed and its listener
        // has run. The progress dialog is closed as soon as the query is issued. A null
        // currentUser throws and is only printed.
        try {
            FirebaseFirestore firestore = FirebaseFirestore.getInstance();
            // Finds user documents whose firebaseUserId equals the uid. FavoriteSyncListener with
            // code 2 gets the snapshot on success, while the complete listener runs on success and
            // failure alike, so the account deletion is attempted even when the query fails.
            firestore.collection("users").whereEqualTo("firebaseUserId", currentUser.getUid()).get()
                    .addOnSuccessListener(new FavoriteSyncListener(this, firestore, 2))
                    .addOnCompleteListener(queryTask -> currentUser.delete().addOnCompleteListener(task -> {
                // A deleted account leaves like a sign-out.
                if (task.isSuccessful()) {
                    Intent intent = new Intent();
                    intent.putExtra("log_out", true);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // On failure the activity stays open and only a generic error toast is shown.
                    Toast.makeText(LoginActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }));
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Picks the data class for a stored item from the prefix of its category id.
    public final PhotoData resolveCategoryData(DocumentSnapshot document, String catId) {
        // Prefixes are tested in order and the first match wins. Example: "Neon_3" fails the first
        // three tests and yields NeonBgChangerCategoryData. "Blur" has no underscore, so any id
        // beginning "Blur" gives AutoBlurCategoryData. An unknown prefix returns null, and a null
        // catId throws.
        if (catId.startsWith("Drips_") || catId.startsWith("Background_")) {
            return (DripBgCategoryData) document.toObject(DripBgCategoryData.class);
        } else if (catId.startsWith("Blur")) {
            return (AutoBlurCategoryData) document.toObject(AutoBlurCategoryData.class);
        } else if (catId.startsWith("Neon_")) {
            return (NeonBgChangerCategoryData) document.toObject(NeonBgChangerCategoryData.class);
        } else if (catId.startsWith("Frame_")) {
            return (PhotoFrameCategoryData) document.toObject(PhotoFrameCategoryData.class);
        } else if (catId.startsWith("Collage_")) {
            return (PhotoCollageData) document.toObject(PhotoCollageData.class);
        } else {
            return null;
        }
    }

}
