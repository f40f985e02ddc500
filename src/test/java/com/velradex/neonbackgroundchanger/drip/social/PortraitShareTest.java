/*
 * Exercises the screen shown after an editor saves a picture: sharing the file to other apps,
 * going home, posting it to the community through a progress dialog, and the one-time rate prompt.
 * setUp writes a real 900 by 1200 JPEG to the cache folder and marks the rate prompt as answered,
 * so only ratePromptOnFirstVisit, which clears that flag, sees the prompt. open builds the screen
 * with a Media extra for that file and, unless told otherwise, a template named Neon_Spiral with
 * code 5. post clicks Post and attaches a watcher to the dialog's progress text, and postsOf reads
 * back the posts stored for a uid so each test can check what the upload wrote.
 */
package com.velradex.neonbackgroundchanger.drip.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.SimpleRatingBar;
import com.velradex.neonbackgroundchanger.drip.activities.MainActivity;
import com.velradex.neonbackgroundchanger.drip.activities.PortraitShareActivity;
import com.velradex.neonbackgroundchanger.drip.activities.SelectedUserActivity;
import com.velradex.neonbackgroundchanger.drip.data.NeonBgChangerCategoryData;
import com.velradex.neonbackgroundchanger.drip.firebase.LoginActivity;
import com.velradex.neonbackgroundchanger.drip.media.Media;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share screen of a saved picture: share to apps, post to the community, rate prompt. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortraitShareTest {
    /**
     * File URI of the picture written in setUp; share intents and the posted picture are checked
     * against it.
     */
    private Uri saved;

    @Rule
    public final TestRule fresh = Social.freshStarts();

    @Before
    public void setUp() throws Exception {
        // a finished picture, as the editors save it; the rate prompt is already answered
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "creation.jpg");
        // Under NATIVE graphics mode the bitmap compresses into real JPEG bytes, which the upload
        // test later decodes again.
        Bitmap bitmap = Bitmap.createBitmap(900, 1200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff336699);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        saved = Uri.fromFile(file);
        // commit writes synchronously, so the flag is stored before the screen reads it. RateClick
        // true counts as the prompt already answered.
        RuntimeEnvironment.getApplication().getSharedPreferences("RatePreference", 0).edit().putBoolean("RateClick", true).commit();
    }

    private PortraitShareActivity open() {
        return open(true);
    }

    /** The share screen as an editor opens it after saving; the collage maker gives no template. */
    private PortraitShareActivity open(boolean withTemplate) {
        // The Media extra carries the saved file's URI string and name, as an editor passes them.
        Media media = new Media();
        media.uri = saved.toString();
        media.name = "creation.jpg";
        NeonBgChangerCategoryData template = new NeonBgChangerCategoryData();
        template.name = "Neon_Spiral";
        // Code 5 differs from seed's 3 in CommunityTest, so the post test can tell this template's
        // value came through.
        template.code = 5;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PortraitShareActivity.class)
                .putExtra("media_object", media);
        // Left out for a collage; such a post is then expected to get an id starting with
        // Collage_.
        if (withTemplate) {
            intent.putExtra("user_object", template);
        }
        PortraitShareActivity activity = Robolectric.buildActivity(PortraitShareActivity.class, intent).setup().get();
        Social.idle();
        return activity;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // performClick does not move the looper clock, so 150 ms of main-looper time is run to let
        // work the click posts with a short delay happen before the test inspects it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    @Test
    public void shareGivesTheFileToTheChosenApp() throws Exception {
        PortraitShareActivity share = open();
        android.widget.ImageView preview = share.findViewById(R.id.preview_image);
        // The preview image is filled asynchronously, so the test waits for its drawable.
        Social.waitFor(() -> preview.getDrawable() != null);
        FrameLayout ad = share.findViewById(R.id.popup_ad_placeholder);
        assertTrue(ad.getChildAt(0).findViewById(R.id.ad) instanceof NativeAdView);

        // The more card wraps an ACTION_SEND carrying the saved file as EXTRA_STREAM inside a
        // system chooser.
        click(share, R.id.more_card);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(saved, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // With the messaging app not installed, its card starts nothing and shows the
        // not-installed toast instead.
        click(share, R.id.whats_app_card);
        assertNull(shadowOf(share).getNextStartedActivity());
        assertEquals(share.getString(R.string.whatsapp_not_installed), ShadowToast.getTextOfLatestToast());

        // Registering a package of that name with the shadow package manager is enough for the
        // card to send straight to it by package.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(share.getPackageManager()).installPackage(whatsapp);
        click(share, R.id.whats_app_card);
        Intent direct = shadowOf(share).getNextStartedActivity();
        assertEquals("com.whatsapp", direct.getPackage());
        assertEquals(saved, direct.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void homeButtonReturnsHome() {
        PortraitShareActivity share = open();
        click(share, R.id.home_frame_layout);
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Masking with FLAG_ACTIVITY_CLEAR_TOP checks that bit alone, whatever other flags are
        // set.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(share.isFinishing());
    }

    private static void touch(android.view.View stars, float fraction) {
        // Only an ACTION_UP is sent, at x equal to the given fraction of the bar's width and y of
        // 1, so the rating depends on the horizontal position alone. 0.3 is used for a low rating
        // and 0.99 for the top one.
        android.view.MotionEvent up = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP,
                stars.getWidth() * fraction, 1, 0);
        stars.dispatchTouchEvent(up);
    }

    /** Clicks Post and runs the main looper up to the upload dialog, whose texts are then recorded. */
    private static Dialog post(Activity share, List<String> texts) {
        // The screen is idled before the click so the Post tap is handled against a settled
        // screen.
        Social.idle();
        share.findViewById(R.id.post_layout).performClick();
        // Main-looper tasks run one at a time and stop as soon as a dialog with
        // upload_progress_text exists, so the watcher is attached before any progress text is set.
        while (ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.upload_progress_text) == null) {
            shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        }
        Dialog upload = ShadowDialog.getLatestDialog();
        ((TextView) upload.findViewById(R.id.upload_progress_text)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Records every progress text in order, so the first and last entries show how the
            // upload began and ended.
            public void afterTextChanged(Editable s) {
                texts.add(s.toString());
            }
        });
        return upload;
    }

    private static QuerySnapshot postsOf(String uid) {
        // Posts are matched by firebaseUserId, the owner field ProfileTest.post writes, so posts
        // of other users are left out.
        return Social.result(FirebaseFirestore.getInstance().collection("users").whereEqualTo("firebaseUserId", uid).get());
    }

    @Test
    public void postUploadsThePictureAndWritesThePost() throws Exception {
        // The returned profile screen is reused at the end to open my uploads.
        Activity profile = ProfileTest.signedIn();
        PortraitShareActivity share = open();
        List<String> progress = new ArrayList<>();
        Dialog upload = post(share, progress);
        assertTrue(upload.isShowing());
        // The dialog closes when the upload ends, whether it worked or not, and the toast checked
        // next tells which.
        Social.waitFor(() -> !upload.isShowing());

        assertEquals(share.getString(R.string.posted_successfully), ShadowToast.getTextOfLatestToast());
        // progress.toString() is the failure message, so a mismatch prints every recorded step.
        assertTrue(progress.toString(), progress.get(0).startsWith("Uploading..."));
        assertEquals("100%", progress.get(progress.size() - 1));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        QuerySnapshot posts = postsOf(uid);
        assertEquals(1, posts.size());
        QueryDocumentSnapshot post = posts.iterator().next();
        assertTrue(post.getId().startsWith("Neon_Spiral_"));
        assertEquals("Neon_Spiral", post.getString("name"));
        // 5L is the template's code 5, read back as a Long.
        assertEquals(5L, post.get("code"));
        assertEquals("true", post.getString("approved"));
        assertEquals(0L, post.get("likesCount"));
        // The 900 by 1200 picture is posted as 300 by 400, both sides divided by 3, which keeps
        // its 3:4 shape.
        assertEquals(300L, post.get("width"));
        assertEquals(400L, post.get("height"));
        // the picture is served at its download URL
        Uri url = Uri.parse(post.getString("imagePath"));
        assertEquals("firebasestorage.googleapis.com", url.getHost());
        // Decoding the bytes at the download URL and getting a width of 300 shows the scaled
        // picture itself was stored, not just the document.
        try (java.io.InputStream in = new java.net.URL(url.toString()).openStream()) {
            assertEquals(300, android.graphics.BitmapFactory.decodeStream(in).getWidth());
        }
        // the local copy made for the upload is gone once the upload is done
        String name = url.getLastPathSegment().substring(url.getLastPathSegment().lastIndexOf('/') + 1);
        // The local copy would have been under CollageUtils.basePath in a folder named after the
        // app.
        assertFalse(new File(app.storage2.CollageUtils.basePath + "/" + share.getString(R.string.app_name), name).exists());
        // and it is among my uploads
        SelectedUserActivity uploads = CommunityTest.openFrom(profile, R.id.my_uploads, SelectedUserActivity.class);
        assertEquals(1, CommunityTest.grid(uploads, R.id.user_upload).getAdapter().getItemCount());
    }

    @Test
    public void postWhenSignedOutAsksForSignInFirst() throws Exception {
        // Home is open below the share screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        // Home is started, then paused and stopped so it sits in the background while the share
        // screen runs over it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The fragment and its profile image are created asynchronously, and the end of the test
        // taps that image.
        Social.waitFor(() -> main.get().framesFragment != null && main.get().framesFragment.profileImage != null);
        main.pause().stop();
        // Opened without a template, as the collage maker does.
        PortraitShareActivity share = open(false);
        click(share, R.id.post_layout);
        Dialog login = ShadowDialog.getLatestDialog();
        // login_lay in the prompt confirms; the prompt closes before sign-in is answered.
        login.findViewById(R.id.login_lay).performClick();
        assertFalse(login.isShowing());
        // Once sign-in is answered, the post goes ahead without a second tap on Post, and waitFor
        // polls the query until one post exists.
        Social.answerSignIn(share);
        Social.waitFor(() -> postsOf(FirebaseAuth.getInstance().getCurrentUser().getUid()).size() == 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // a collage comes without a template: it is posted as a collage
        assertTrue(postsOf(FirebaseAuth.getInstance().getCurrentUser().getUid()).iterator().next().getId().startsWith("Collage_"));

        // Home to the front: it shows the signed-in user, and its profile button opens the profile
        click(share, R.id.home_frame_layout);
        // restart and resume bring Home back to the front, where it picks up the signed-in state
        // and shows the badge.
        main.restart().resume();
        Social.idle();
        assertEquals(android.view.View.VISIBLE, main.get().framesFragment.profileBadge.getVisibility());
        main.get().framesFragment.profileImage.performClick();
        Social.idle();
        // Once signed in, the profile image starts LoginActivity for a result.
        Intent opened = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void failedUploadWritesNoPost() throws Exception {
        ProfileTest.signedIn();
        PortraitShareActivity share = open();
        // the Storage folder of the posts can't be made
        File bucket = new File(share.getFilesDir(), "firebase-storage/" + share.getPackageName() + ".appspot.com");
        bucket.mkdirs();
        new FileOutputStream(new File(bucket, "posts")).close();
        Dialog upload = post(share, new ArrayList<>());
        Social.waitFor(() -> !upload.isShowing());
        // The not_uploaded toast follows, and no document is written for the user, so a post is
        // only written after its picture is stored.
        assertEquals(share.getString(R.string.not_uploaded), ShadowToast.getTextOfLatestToast());
        assertEquals(0, postsOf(FirebaseAuth.getInstance().getCurrentUser().getUid()).size());
    }

    @Test
    public void ratePromptOnFirstVisit() {
        // Clearing RatePreference removes RateClick, so this visit counts as the first.
        RuntimeEnvironment.getApplication().getSharedPreferences("RatePreference", 0).edit().clear().commit();
        PortraitShareActivity share = open();
        // The prompt comes up after a delay, so the looper is run for one second before it is
        // looked for.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        SimpleRatingBar stars = rate.findViewById(R.id.simple_rating_bar);
        TextView label = rate.findViewById(R.id.rate_5_stars);
        touch(stars, 0.3f);
        // A low rating turns the label into the feedback text.
        assertEquals(share.getString(R.string.feedback), label.getText().toString());
        label.performClick();
        // Clicking the feedback label starts a chooser whose EXTRA_INTENT is the mail intent, and
        // the prompt stays open.
        Intent mail = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@feedback.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(rate.isShowing());

        touch(stars, 0.99f);
        // The top rating turns the label into the rate-five-stars text.
        assertEquals(share.getString(R.string.rate_5_star), label.getText().toString());
        label.performClick();
        // That click opens app_url, closes the prompt and stores RateClick, so no later visit asks
        // again.
        Intent store = shadowOf(share).getNextStartedActivity();
        assertEquals(Uri.parse(share.getString(R.string.app_url)), store.getData());
        assertFalse(rate.isShowing());
        assertTrue(share.getSharedPreferences("RatePreference", 0).getBoolean("RateClick", false));

        // once answered, the next visits ask no more
        open();
        // A second screen over the same preferences shows nothing new: the latest dialog is still
        // the first prompt.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(rate, ShadowDialog.getLatestDialog());
    }
}
