/*
 * Tests the app's push path under Robolectric by delivering data messages, running the service
 * they start, and reading the posted notifications back from the shadow NotificationManager. The
 * rule resets Firebase singletons around each test. setUp then starts LegacySendServer with the
 * application. Robolectric does not run started services itself, so each test calls
 * Social.runNextService before checking effects. likeTheOwnersPhoto builds the shared scene for
 * the like tests: a signed-in user, an uploaded photo, the owner's token and alert switch, and a
 * click on the like count.
 */
package com.velradex.neonbackgroundchanger.drip.social;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.LegacySendServer;
import com.google.firebase.messaging.LocalMessageDelivery;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.SelectedUserActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push: a data message becomes a notification; a like on a photo reaches its owner's device. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application app;

    /**
     * Runs freshStart before each test and resetFirebase after it, so no signed-in user, document
     * or token carries over into the next test.
     */
    @Rule
    public final TestRule fresh = Social.freshStarts();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // JUnit rules wrap @Before methods, so this runs after the rule has already reset
        // Firebase.
        LegacySendServer.start(app);
    }

    private List<Notification> notifications() {
        // The tests treat index 0 as the notification they expect, so each test must post exactly
        // the one it checks first.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * The enabled flag is stored as a string, and the tests pass "true" or "false".
     */
    private static Map<String, String> message(String title, String enabled) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("text", "Local User Liked your creation");
        data.put("IMAGE", "https://assets.example/icons/app1.png");
        data.put("NOTIFICATION_ENABLED", enabled);
        return data;
    }

    @Test
    public void aDataMessageBecomesANotification() throws Exception {
        LocalMessageDelivery.deliver(app, "sender", message(app.getString(R.string.app_name), "true"));
        // deliver only starts the messaging service, so no notification exists until this runs it
        // to its stopSelf.
        Social.runNextService();
        Notification shown = notifications().get(0);
        assertEquals(app.getString(R.string.app_name), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Local User Liked your creation", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(2131231640, shown.getSmallIcon().getResId());
        // The check requires a picture Bitmap in the extras as well as the title and text.
        assertTrue(shown.extras.get(Notification.EXTRA_PICTURE) instanceof Bitmap);
    }

    @Test
    public void aMessageWithNotificationsSwitchedOffShowsNothing() throws Exception {
        LocalMessageDelivery.deliver(app, "sender", message("off", "false"));
        Social.runNextService();
        // The service still runs and stops itself here, but it must post nothing.
        assertEquals(0, notifications().size());
    }

    @Test
    public void aNewTokenIsStoredForTheSignedInUser() throws Exception {
        ProfileTest.signedIn();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Deleting the document first means the later waitFor can only pass once the new-token
        // service has written it again.
        FirebaseFirestore.getInstance().collection("tokens").document(uid).delete();
        Social.idle();
        // After sign-in, the first started service must carry the NEW_TOKEN action.
        Intent newToken = Social.runNextService();
        assertEquals("com.google.firebase.messaging.NEW_TOKEN", newToken.getAction());
        Social.waitFor(() -> Social.doc("tokens", uid).exists());
        // The stored token must equal the one FirebaseMessaging reports now.
        assertEquals(Social.result(FirebaseMessaging.getInstance().getToken()), Social.doc("tokens", uid).getString("firebase_token"));
    }

    /**
     * My photo's owner has this device's token (or none) and notifications on; their photo is
     * posted to Storage; I like the photo in their uploads.
     */
    private void likeTheOwnersPhoto(boolean ownerHasToken) throws Exception {
        ProfileTest.signedIn();
        // Consumes the new-token service started by sign-in, so the caller's next runNextService
        // gets the like's message instead.
        Social.runNextService(); // this device's first token
        CommunityTest.seed("Neon_Spiral_1", "owner");
        File picture = new File(app.getCacheDir(), "Neon_Spiral_1.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a 300 by 400 JPEG at quality 90 into the cache so that a real file exists to
            // upload.
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        StorageReference posted = FirebaseStorage.getInstance().getReference().child("posts/Neon_Spiral_1.jpg");
        // A download URL is only available for an uploaded object, so the upload must succeed
        // before the URL is requested.
        Social.waitFor(posted.putFile(Uri.fromFile(picture))::isSuccessful);
        Task<Uri> url = posted.getDownloadUrl();
        Social.waitFor(url::isSuccessful);
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Points the owner's photo record at the uploaded picture, which the big-picture assertion
        // later expects in the notification.
        db.collection("users").document("Neon_Spiral_1").update("imagePath", url.getResult().toString());
        if (ownerHasToken) {
            // The owner is given this device's own token, so a message sent to the owner comes
            // back to this device.
            db.collection("tokens").document("owner").set(Collections.singletonMap("firebase_token",
                    Social.result(FirebaseMessaging.getInstance().getToken())));
        }
        // The switch is stored as the string "true", the same form the data messages use.
        db.collection("notification_alerts").document("owner").set(Collections.singletonMap("send_notification", "true"));
        Social.idle();
        Intent intent = new Intent(app, SelectedUserActivity.class).putExtra("selected_user_id", "owner");
        SelectedUserActivity uploads = Robolectric.buildActivity(SelectedUserActivity.class, intent).setup().get();
        RecyclerView grid = CommunityTest.grid(uploads, R.id.user_upload);
        CommunityTest.row(grid, 0, R.id.likes_count).performClick();
        // Returns only after the like's background task has finished.
        Social.waitFor(() -> uploads.dataLoader.runningTask == null);
    }

    @Test
    public void aLikeReachesTheOwnersDevice() throws Exception {
        likeTheOwnersPhoto(true);
        // The service started after the like is the delivered message, and its title extra is
        // checked.
        Intent delivered = Social.runNextService();
        assertEquals(app.getString(R.string.app_name), delivered.getStringExtra("title"));
        Notification shown = notifications().get(0);
        // The like's text has one character appended, unlike the plain message in the first test.
        assertEquals("Local User Liked your creation \ud83d\udc96", shown.extras.getString(Notification.EXTRA_TEXT));
        // with the posted picture, in the big-picture style
        assertEquals(Notification.BigPictureStyle.class.getName(), shown.extras.getString(Notification.EXTRA_TEMPLATE));
        assertTrue(shown.extras.get(Notification.EXTRA_PICTURE) instanceof Bitmap);
    }

    @Test
    public void anOwnerWithoutATokenIsNotSent() throws Exception {
        likeTheOwnersPhoto(false);
        // The pause and idle give any send a chance to start a service before asserting that none
        // was started.
        Thread.sleep(500);
        Social.idle();
        assertNull(shadowOf(app).getNextStartedService());
        // The like is still counted once even though no message is sent.
        assertEquals(1L, Social.doc("users", "Neon_Spiral_1").get("likesCount"));
    }
}
