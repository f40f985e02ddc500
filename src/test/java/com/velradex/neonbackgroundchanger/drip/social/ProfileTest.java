/*
 * Covers the profile screen, LoginActivity, which shows a sign-in panel when signed out and the
 * user's profile when signed in, along with sign out, the notification switch and account
 * deletion. open builds a fresh screen each time so it reads the current auth state. signedIn
 * chains open, the sign-in button and Social.answerSignIn, then opens the profile again.
 * CommunityTest and PortraitShareTest reuse these helpers and post, which builds a post document.
 * Actions that ask first are confirmed by clicking login_lay in the dialog, and results are
 * checked through the result intent's log_out extra, FirebaseAuth, and the users, profileData and
 * notification_alerts documents.
 */
package com.velradex.neonbackgroundchanger.drip.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.MainActivity;
import com.velradex.neonbackgroundchanger.drip.firebase.LoginActivity;

import app.ui.HomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile screen: sign in, profile, sign out, notification switch, delete account. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public final TestRule fresh = Social.freshStarts();

    static LoginActivity open() {
        Intent intent = Social.withCategories(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // setup runs the activity through create, start and resume, so the returned screen has
        // already laid out its signed-in or signed-out state.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        Social.idle();
        return activity;
    }

    /** Signs in through the profile screen's Google button; returns the profile screen opened after it. */
    static LoginActivity signedIn() {
        LoginActivity login = open();
        login.findViewById(R.id.sign_in_btn).performClick();
        Social.answerSignIn(login);
        // The first screen finishes once sign-in succeeds, so a second, fresh screen is opened to
        // show the profile.
        return open();
    }

    private static Dialog clickAndGetDialog(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Social.idle();
        // ShadowDialog keeps the most recent dialog across clicks, so this returns the one the
        // click opened only if the click opened one.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void signInShowsTheProfile() {
        LoginActivity login = open();
        // Signed out, the sign-in panel is shown and the profile layout mainLay is gone.
        assertEquals(View.VISIBLE, login.findViewById(R.id.sign_in).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.mainLay).getVisibility());

        login.findViewById(R.id.sign_in_btn).performClick();
        Social.answerSignIn(login);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The default of true makes a missing log_out extra fail this check, so the extra must be
        // present and false.
        assertFalse(shadowOf(login).getResultIntent().getBooleanExtra("log_out", true));

        LoginActivity profile = open();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.mainLay).getVisibility());
        assertEquals("Local User", ((TextView) profile.findViewById(R.id.profile_user_name)).getText().toString());
        assertEquals("local.user@example.com", ((TextView) profile.findViewById(R.id.profile_email)).getText().toString());
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        DocumentSnapshot photo = Social.doc("profileData", uid);
        // The profile photo is stored in profileData under the uid as a base64 PNG data URI.
        assertTrue(photo.getString("profile_photo").startsWith("data:image/png;base64,"));
    }

    @Test
    public void homeProfileButtonSignsInThenOpensTheProfile() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The media permissions are granted before Home is started.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Social.waitFor(() -> main.framesFragment != null && main.framesFragment.profileImage != null);
        HomeFragment home = main.framesFragment;

        // When signed out, the profile image opens a sign-in prompt instead of the profile.
        // login_lay confirms it and sign-in is answered on Home itself.
        home.profileImage.performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.login_lay).performClick();
        Social.answerSignIn(main);
        assertEquals(View.VISIBLE, home.profileBadge.getVisibility());

        // Once signed in, the same tap starts LoginActivity for a result, which is then built from
        // the captured intent.
        home.profileImage.performClick();
        Social.idle();
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
        LoginActivity profile = Robolectric.buildActivity(LoginActivity.class, opened).setup().get();
        assertEquals("Local User", ((TextView) profile.findViewById(R.id.profile_user_name)).getText().toString());
    }

    @Test
    public void cancelledSignInStaysSignedOut() {
        LoginActivity login = open();
        login.findViewById(R.id.sign_in_btn).performClick();
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        // A cancelled sign-in returns RESULT_CANCELED with no data; the screen stays open and no
        // user is set.
        shadowOf(login).receiveResult(request, Activity.RESULT_CANCELED, null);
        Social.idle();
        assertFalse(login.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void signOut() {
        LoginActivity profile = signedIn();
        Dialog dialog = clickAndGetDialog(profile, R.id.logout);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.login_lay).performClick();
        Social.idle();
        assertTrue(profile.isFinishing());
        // The default of false means a missing log_out extra fails the check.
        assertTrue(shadowOf(profile).getResultIntent().getBooleanExtra("log_out", false));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // A fresh screen shows the sign-in panel again.
        assertEquals(View.VISIBLE, open().findViewById(R.id.sign_in).getVisibility());
    }

    @Test
    public void notificationSwitchStoresItsValue() {
        // POST_NOTIFICATIONS is granted before the profile opens, and the switch is then expected
        // to start on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        LoginActivity profile = signedIn();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        SwitchCompat toggle = profile.findViewById(R.id.notification_alert_switch);
        assertTrue(toggle.isChecked());

        // Turning the switch off goes through a confirmation dialog, then stores the choice both
        // in Firestore and in the NOTIFICATION_ALERT preferences.
        Dialog stop = clickAndGetDialog(profile, R.id.notification_alert_layout);
        stop.findViewById(R.id.login_lay).performClick();
        Social.idle();
        assertFalse(toggle.isChecked());
        assertEquals("false", alert(uid));
        // The default of true makes a missing key fail the check.
        assertFalse(profile.getSharedPreferences("NOTIFICATION_ALERT", 0).getBoolean("NOTIFICATION_ALERT", true));

        // Turning it back on needs no dialog and stores "true" again.
        profile.findViewById(R.id.notification_alert_layout).performClick();
        Social.idle();
        assertTrue(toggle.isChecked());
        assertEquals("true", alert(uid));
    }

    @Test
    public void switchingOnAsksForTheNotificationPermissionFirst() {
        LoginActivity profile = signedIn();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseFirestore.getInstance().collection("notification_alerts").document(uid)
                .set(java.util.Collections.singletonMap("send_notification", "false"));
        SwitchCompat toggle = profile.findViewById(R.id.notification_alert_switch);
        assertFalse(toggle.isChecked());
        // Without the permission, turning the switch on asks for POST_NOTIFICATIONS first. The
        // switch flips only after the grant is reported back.
        profile.findViewById(R.id.notification_alert_layout).performClick();
        Social.idle();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(profile).getLastRequestedPermission();
        assertEquals("android.permission.POST_NOTIFICATIONS", asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // 0 in the grant results is PackageManager.PERMISSION_GRANTED.
        profile.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        Social.idle();
        assertTrue(toggle.isChecked());
        assertEquals("true", alert(uid));
    }

    private static String alert(String uid) {
        // The choice is stored as the string "true" or "false", not as a boolean.
        return Social.doc("notification_alerts", uid).getString("send_notification");
    }

    @Test
    public void deleteAccountRemovesTheUsersPosts() throws Exception {
        LoginActivity profile = signedIn();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // A file at the local path matching the Storage URL below, bucket/posts/Neon_1.jpg, lets
        // the test see the picture get deleted.
        File picture = new File(profile.getFilesDir(), "firebase-storage/bucket/posts/Neon_1.jpg");
        picture.getParentFile().mkdirs();
        new FileOutputStream(picture).close();
        // The URL encodes the object path posts/Neon_1.jpg as posts%2FNeon_1.jpg.
        db.collection("users").document("Neon_1").set(post(uid,
                "https://firebasestorage.googleapis.com/v0/b/bucket/o/posts%2FNeon_1.jpg?alt=media&token=t"));
        // Another user's post, liked and favourited by this user, must survive with only this uid
        // removed from its lists.
        Map<String, Object> other = post("someone-else", null);
        other.put("users_liked", Arrays.asList(uid, "third"));
        other.put("users_favorite", Arrays.asList(uid));
        db.collection("users").document("Frame_2").set(other);
        Social.idle();

        Dialog confirm = clickAndGetDialog(profile, R.id.deleteAccount);
        confirm.findViewById(R.id.login_lay).performClick();
        // The screen can finish before the file is gone, so both are awaited separately.
        Social.waitFor(profile::isFinishing);
        Social.waitFor(() -> !picture.exists());

        assertFalse(Social.doc("users", "Neon_1").exists());
        DocumentSnapshot kept = Social.doc("users", "Frame_2");
        // The third liker stays, and the favourites list becomes empty rather than removed.
        assertEquals(Arrays.asList("third"), kept.get("users_liked"));
        assertEquals(Arrays.asList(), kept.get("users_favorite"));
        assertFalse(Social.doc("notification_alerts", uid).exists());
        assertFalse(Social.doc("profileData", uid).exists());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(shadowOf(profile).getResultIntent().getBooleanExtra("log_out", false));
    }

    static Map<String, Object> post(String owner, String storageUrl) {
        // Every counter starts at 0 and every people list empty, with approved as the string
        // "true". imagePath and storageUrl get the same value, which is null for posts given no
        // picture. Callers such as seed then overwrite fields as needed.
        Map<String, Object> post = new HashMap<>();
        post.put("firebaseUserId", owner);
        post.put("approved", "true");
        post.put("imagePath", storageUrl);
        post.put("storageUrl", storageUrl);
        post.put("likesCount", 0);
        post.put("commentsCount", 0);
        post.put("viewsCount", 0);
        post.put("users_liked", Arrays.asList());
        post.put("users_favorite", Arrays.asList());
        post.put("users_viewed", Arrays.asList());
        return post;
    }
}
