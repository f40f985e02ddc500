package com.velradex.neonbackgroundchanger.drip;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric: the launcher activity of the manifest with the real
 * Application class. It runs the main looper (timers, handlers, background work) until the screen
 * routes on, follows each activity that is started, prints its name and saves a PNG of each screen
 * under target/screens/. On the language screen it picks the language given by -Dlanguage (en by
 * default) as a user would. The app's preferences and files are kept in target/app-data between
 * runs, so a second run is a second start; -Dfresh=true starts as a new user.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static final File DATA = new File("target/app-data");
    private static final File SCREENS = new File("target/screens");
    private int screen;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("fresh")) {
            deleteTree(DATA);
        }
        restore(app);
        // the push endpoint the app posts to (https://fcm.googleapis.com/fcm/send) is answered in this JVM
        try {
            com.google.firebase.messaging.LegacySendServer.start(app);
        } catch (Exception e) {
            System.out.println("start: push endpoint not started (" + e + ")");
        }
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS)
                .requestedPermissions);
        deleteTree(SCREENS);
        SCREENS.mkdirs();

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(app, info.activityInfo.name);
        System.out.println("start: application " + app.getClass().getName());

        Intent next = launcher;
        Set<String> seen = new HashSet<>();
        while (next != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("start: activity " + type.getName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            Activity activity = controller.get();
            next = runUntilRouted(activity);
            save(activity);
            if (next == null && seen.add(type.getName()) && actAsUser(activity)) {
                next = runUntilRouted(activity);
            }
            if (next == null) {
                System.out.println("start: " + type.getSimpleName() + " waits for the user");
            }
        }
        persist(app);
    }

    /** Runs the looper and background threads until an activity is started, or 10 s of quiet. */
    private Intent runUntilRouted(Activity activity) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int step = 0; step < 100; step++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                return started;
            }
        }
        return null;
    }

    /** What a user does on a screen that waits: the language screen gets a language and OK. */
    private boolean actAsUser(Activity activity) {
        if (!activity.getClass().getSimpleName().equals("LanguageSelectionActivity")) {
            return false;
        }
        String language = System.getProperty("language", "en");
        String[] codes = {"en", "es", "fr", "de", "it", "pl", "pt", "zh", "ko", "in", "ja", "th", "tr", "hi", "vi"};
        String[] names = {"english", "spanish", "french", "german", "italian", "polish", "portuguese", "chinese",
                "korean", "indonesian", "japanese", "thai", "turkish", "hindi", "vietnamese"};
        String name = names[java.util.Arrays.asList(codes).indexOf(language)];
        int radio = activity.getResources().getIdentifier(name + "_radio_button", "id", activity.getPackageName());
        int confirm = activity.getResources().getIdentifier("language_selected_button", "id", activity.getPackageName());
        System.out.println("start: the user picks language '" + language + "' and confirms");
        activity.findViewById(radio).performClick();
        activity.findViewById(confirm).performClick();
        return true;
    }

    private void save(Activity activity) throws Exception {
        String name = String.format("%02d-%s", ++screen, activity.getClass().getSimpleName());
        draw(activity.getWindow().getDecorView(), new File(SCREENS, name + ".png"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() != null) {
            draw(dialog.getWindow().getDecorView(), new File(SCREENS, name + "-dialog.png"));
        }
    }

    private static void draw(View view, File file) throws Exception {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: screen saved to " + file.getPath());
    }

    /** Puts the preferences and files of an earlier run back, through the app's own APIs. */
    private static void restore(Context context) throws Exception {
        File prefs = new File(DATA, "shared_prefs");
        File[] files = prefs.listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().replaceFirst("\\.xml$", "");
                SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
                Node node = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
                        .getDocumentElement().getFirstChild();
                for (; node != null; node = node.getNextSibling()) {
                    if (node instanceof Element) {
                        Element e = (Element) node;
                        String key = e.getAttribute("name");
                        switch (e.getTagName()) {
                            case "string": editor.putString(key, e.getTextContent()); break;
                            case "boolean": editor.putBoolean(key, Boolean.parseBoolean(e.getAttribute("value"))); break;
                            case "int": editor.putInt(key, Integer.parseInt(e.getAttribute("value"))); break;
                            case "long": editor.putLong(key, Long.parseLong(e.getAttribute("value"))); break;
                            case "float": editor.putFloat(key, Float.parseFloat(e.getAttribute("value"))); break;
                            default: break;
                        }
                    }
                }
                editor.commit();
            }
        }
        copyTree(new File(DATA, "files"), context.getFilesDir());
    }

    private static void persist(Context context) throws Exception {
        deleteTree(DATA);
        copyTree(new File(context.getDataDir(), "shared_prefs"), new File(DATA, "shared_prefs"));
        copyTree(context.getFilesDir(), new File(DATA, "files"));
    }

    private static void copyTree(File from, File to) throws Exception {
        File[] files = from.listFiles();
        if (files == null) {
            return;
        }
        to.mkdirs();
        for (File file : files) {
            if (file.isDirectory()) {
                copyTree(file, new File(to, file.getName()));
            } else {
                Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private static void deleteTree(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
