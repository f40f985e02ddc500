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
import android.provider.MediaStore;
import android.view.View;

import com.android.providers.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric: the launcher activity of the manifest with the real
 * Application class. It runs the main looper (timers, handlers, background work) until the screen
 * routes on, follows each activity that is started, prints its name and saves a PNG of each screen
 * under target/screens/. On the language screen it picks the language given by -Dlanguage (en by
 * default) as a user would; -Dtaps=a,b,... are further taps of a user on the screens that wait
 * (see tap()). A screen that finishes hands its result back to the screen that started it. The
 * app's preferences and files are kept in target/app-data between runs, so a second run is a
 * second start; -Dfresh=true starts as a new user. Pictures for the media provider stand-in: in
 * target/media (or -Dmedia.folder).
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static final File DATA = new File("target/app-data");
    private static final File SCREENS = new File("target/screens");
    private int screen;
    private int services;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("fresh")) {
            deleteTree(DATA);
        }
        restore(app);
        // The device's shared storage, whose pictures the media provider stand-in serves:
        // target/media, or the folder given by -Dmedia.folder.
        File media = new File(System.getProperty("media.folder", "target/media")).getAbsoluteFile();
        media.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(media.toPath());
        ShadowEnvironment.addExternalDir(media.getPath());
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        System.out.println("start: media folder " + media);
        // The app's own providers (manifest), which the device installs when the app starts.
        for (android.content.pm.ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class));
        }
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

        List<String> taps = new ArrayList<>();
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.trim().isEmpty()) {
                taps.add(tap.trim());
            }
        }
        Deque<Screen> stack = new ArrayDeque<>();
        Set<String> seen = new HashSet<>();
        Intent next = launcher;
        int requestCode = -1;
        while (true) {
            if (next != null) {
                if (!stack.isEmpty()) {
                    stack.peek().controller.pause().stop();
                }
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("start: activity " + type.getName());
                stack.push(new Screen(Robolectric.buildActivity(type, next).setup(), requestCode));
            }
            Screen current = stack.peek();
            Activity activity = current.controller.get();
            ShadowActivity.IntentForResult started = runUntilRouted(activity);
            next = started == null ? null : started.intent;
            requestCode = started == null ? -1 : started.requestCode;
            if (!activity.isFinishing()) {
                save(activity);
            }
            if (next != null) {
                continue;
            }
            if (activity.isFinishing()) {
                stack.pop();
                while (!stack.isEmpty() && stack.peek().controller.get().isFinishing()) {
                    stack.pop();
                }
                Screen caller = stack.peek();
                if (caller == null) {
                    System.out.println("start: the app has closed its last screen");
                    break;
                }
                caller.controller.restart();
                if (current.requestCode >= 0) {
                    ShadowActivity finished = shadowOf(activity);
                    System.out.println("start: " + activity.getClass().getSimpleName() + " returns result "
                            + finished.getResultCode() + " to " + caller.controller.get().getClass().getSimpleName());
                    shadowOf(caller.controller.get()).receiveResult(new Intent(activity, activity.getClass()),
                            finished.getResultCode(), finished.getResultIntent());
                }
                caller.controller.resume();
                System.out.println("start: back on " + caller.controller.get().getClass().getSimpleName());
                continue;
            }
            if (seen.add(activity.getClass().getName()) && actAsUser(activity)) {
                continue;
            }
            if (!taps.isEmpty()) {
                tap(activity, taps.remove(0));
                continue;
            }
            System.out.println("start: " + activity.getClass().getSimpleName() + " waits for the user");
            break;
        }
        persist(app);
    }

    /** One started activity and how it was started (-1: not for a result). */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    /**
     * Runs the looper and background threads until an activity is started, the screen finishes,
     * or 10 s of quiet.
     */
    private ShadowActivity.IntentForResult runUntilRouted(Activity activity) throws InterruptedException {
        for (int step = 0; step < 100; step++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent service = shadowOf(activity.getApplication()).getNextStartedService();
            if (service != null && service.getComponent() != null) {
                // A started service runs as the device would run it (e.g. a pushed message).
                System.out.println("start: service " + service.getComponent().getShortClassName() + " runs " + service.getAction());
                try {
                    Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                            .asSubclass(android.app.Service.class), service).create().startCommand(0, ++services);
                } catch (ClassNotFoundException e) {
                    System.out.println("start: no service " + service.getComponent());
                }
            }
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started != null && started.intent.getComponent() != null
                    && started.intent.getComponent().getPackageName().equals(activity.getPackageName())) {
                return started;
            }
            if (started != null) {
                System.out.println("start: " + activity.getClass().getSimpleName() + " hands on " + started.intent);
            }
            if (activity.isFinishing()) {
                return null;
            }
        }
        return null;
    }

    /**
     * A user's tap from -Dtaps: "name" clicks the view with that id (in a dialog of the screen
     * first), "name#i" the i-th item of that list, "name=text" types text into it, "back" presses
     * the back key.
     */
    private void tap(Activity activity, String tap) {
        System.out.println("start: the user taps " + tap + " on " + activity.getClass().getSimpleName());
        if (tap.equals("back")) {
            activity.onBackPressed();
            return;
        }
        String name = tap.split("[#=]", 2)[0];
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View view = null;
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (id != 0 && dialog != null && dialog.isShowing()) {
            view = dialog.findViewById(id);
        }
        if (id != 0 && view == null) {
            view = activity.findViewById(id);
        }
        if (view == null) {
            System.out.println("start: no view '" + name + "' on this screen");
            return;
        }
        if (tap.contains("=")) {
            ((android.widget.TextView) view).setText(tap.substring(tap.indexOf('=') + 1));
        } else if (tap.contains("#")) {
            int index = Integer.parseInt(tap.substring(tap.indexOf('#') + 1));
            if (view instanceof androidx.recyclerview.widget.RecyclerView) {
                androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) view;
                list.scrollToPosition(index);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                clickable(list.findViewHolderForAdapterPosition(index).itemView).performClick();
            } else if (view instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view;
                View item = list.getChildAt(index - list.getFirstVisiblePosition());
                if (clickable(item).hasOnClickListeners()) {
                    clickable(item).performClick();
                } else {
                    list.performItemClick(item, index, list.getItemIdAtPosition(index));
                }
            } else {
                clickable(((android.view.ViewGroup) view).getChildAt(index)).performClick();
            }
        } else {
            view.performClick();
        }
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

    /** The view of a list item that takes its clicks: the item, or the first child with a listener. */
    private static View clickable(View item) {
        if (item.hasOnClickListeners() || !(item instanceof android.view.ViewGroup)) {
            return item;
        }
        android.view.ViewGroup group = (android.view.ViewGroup) item;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = clickable(group.getChildAt(i));
            if (child.hasOnClickListeners()) {
                return child;
            }
        }
        return item;
    }

    private void save(Activity activity) throws Exception {
        String name = String.format("%02d-%s", ++screen, activity.getClass().getSimpleName());
        draw(activity.getWindow().getDecorView(), new File(SCREENS, name + ".png"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        }
        if (dialog != null && dialog.isShowing() && owner == activity) {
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
