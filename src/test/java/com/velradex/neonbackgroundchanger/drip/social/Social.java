package com.velradex.neonbackgroundchanger.drip.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.FirebaseStorage;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the social tests: a fresh Firebase per test, the Google account picker, waiting. */
final class Social {
    private Social() {
    }

    /**
     * What the device does when the app's process starts and Robolectric does not: Picasso's
     * provider of the manifest is created, which gives Picasso its context. Storage's download
     * URLs are answered in this JVM. And the Firebase stand-ins keep process-wide singletons: each
     * test starts from an empty one.
     */
    static void freshStart() throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        for (android.content.pm.ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PROVIDERS).providers) {
            if (provider.name.equals(com.squareup.picasso.PicassoProvider.class.getName())) {
                Robolectric.buildContentProvider(com.squareup.picasso.PicassoProvider.class).create(provider);
            }
        }
        com.google.firebase.storage.DownloadServer.start(app);
        resetFirebase();
    }

    /** Each test of a class starts fresh and leaves no Firebase state behind. */
    static org.junit.rules.TestRule freshStarts() {
        return new org.junit.rules.ExternalResource() {
            @Override
            protected void before() throws Exception {
                freshStart();
            }

            @Override
            protected void after() {
                try {
                    resetFirebase();
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        };
    }

    /** Leaves no signed-in user or stored document behind for the next test. */
    static void resetFirebase() throws Exception {
        for (Class<?> type : new Class<?>[]{FirebaseApp.class, FirebaseAuth.class, FirebaseFirestore.class,
                FirebaseStorage.class, FirebaseMessaging.class}) {
            java.lang.reflect.Field field = type.getDeclaredField(type == FirebaseApp.class ? "defaultApp" : "instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        java.lang.reflect.Field running = com.google.firebase.messaging.FirebaseMessagingService.class.getDeclaredField("running");
        running.setAccessible(true);
        running.set(null, null);
    }

    /**
     * What the device does with a service the app or FCM starts and Robolectric does not: waits for
     * the next started service, runs its start command until the service stops itself, then ends
     * it. Returns the Intent it was started with.
     */
    static Intent runNextService() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        org.robolectric.android.controller.ServiceController<? extends android.app.Service> service = Robolectric.buildService(
                Class.forName(started[0].getComponent().getClassName()).asSubclass(android.app.Service.class), started[0]);
        service.create().startCommand(0, 1);
        waitFor(() -> shadowOf(service.get()).getStopSelfResultId() == 1);
        service.destroy();
        return started[0];
    }

    /** Answers the sign-in Intent the activity started, as the user picking the account does. */
    static void answerSignIn(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(SignInHubActivity.class, request.intent).create().get();
        shadow.receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background work included), at most 10 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached in 10 s");
    }

    /** The result of a stand-in Task, once the main looper has completed it. */
    static <T> T result(com.google.android.gms.tasks.Task<T> task) {
        idle();
        return task.getResult();
    }

    /** A document of the Firestore stand-in, by collection and id. */
    static com.google.firebase.firestore.DocumentSnapshot doc(String collection, String id) {
        return result(FirebaseFirestore.getInstance().collection(collection).document(id).get());
    }

    static Intent withCategories(Intent intent) {
        return intent.putParcelableArrayListExtra("framesCategories", new java.util.ArrayList<>())
                .putParcelableArrayListExtra("bgCategories", new java.util.ArrayList<>())
                .putParcelableArrayListExtra("dripCategories", new java.util.ArrayList<>());
    }
}
