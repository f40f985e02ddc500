package com.velradex.neonbackgroundchanger.drip;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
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
 * (see tap()). A screen that finishes hands its result back to the screen that started it; an
 * intent for a screen on the stack goes to it as Android decides (takesIntent). The user allows
 * the permissions the app asks for; prompts, toasts and notifications are printed. The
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
    private int toastsShown;
    /** Permission requests and notifications already shown. */
    private final Set<Object> told = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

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
        // the push endpoint the app posts to (https://fcm.googleapis.com/fcm/send) and Storage's
        // download URLs are answered in this JVM
        try {
            com.google.firebase.messaging.LegacySendServer.start(app);
            com.google.firebase.storage.DownloadServer.start(app);
        } catch (Exception e) {
            System.out.println("start: push and Storage endpoints not started (" + e + ")");
        }
        // Install-time permissions are granted; the app asks for the others (see answerPermissions).
        // An earlier run's answers are kept in target/app-data/permissions.
        for (String permission : requestedPermissions(app)) {
            if (!dangerous(permission)) {
                shadowOf(app).grantPermissions(permission);
            }
        }
        File granted = new File(DATA, "permissions");
        if (granted.exists()) {
            shadowOf(app).grantPermissions(Files.readAllLines(granted.toPath()).toArray(new String[0]));
        }
        if (Boolean.getBoolean("offline")) {
            // OFFLINE=1: a device without a connection (start.sh also leaves the content hosts unresolved)
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            System.out.println("start: the device has no connection");
        }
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
        Screen starter = null;
        while (true) {
            if (next != null) {
                Screen caller = starter;
                if (starter != null && (next.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0) {
                    // the result goes to the screen that started the one that starts this
                    requestCode = starter.requestCode;
                    caller = starter.caller;
                }
                Screen open = takesIntent(app, stack, next);
                if (open != null) {
                    bringToFront(stack, open, next);
                } else {
                    if (!stack.isEmpty()) {
                        stack.peek().controller.pause().stop();
                    }
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    System.out.println("start: activity " + type.getName());
                    stack.push(new Screen(Robolectric.buildActivity(type, next).setup(), requestCode, caller));
                }
            }
            Screen current = stack.peek();
            Activity activity = current.controller.get();
            ShadowActivity.IntentForResult started = runUntilRouted(current);
            next = started == null ? null : started.intent;
            requestCode = started == null ? -1 : started.requestCode;
            starter = current;
            if (!activity.isFinishing()) {
                save(activity);
            }
            // Finished screens leave the stack; a result waits until its caller comes to the front.
            for (java.util.Iterator<Screen> it = stack.iterator(); it.hasNext(); ) {
                Screen screen = it.next();
                if (screen.controller.get().isFinishing()) {
                    it.remove();
                    leave(screen);
                }
            }
            if (next != null) {
                continue;
            }
            Screen top = stack.peek();
            if (top == null) {
                System.out.println("start: the app has closed its last screen");
                break;
            }
            if (top != current) {
                top.controller.restart();
                deliverResults(top);
                top.controller.resume();
                System.out.println("start: back on " + top.controller.get().getClass().getSimpleName());
                continue;
            }
            if (!top.results.isEmpty()) {
                top.controller.pause();
                deliverResults(top);
                top.controller.resume();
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

    /** One started activity, how it was started (-1: not for a result) and by which screen. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        final Screen caller;
        /** Results of screens it started, handed over when it comes to the front. */
        final List<Runnable> results = new ArrayList<>();

        Screen(ActivityController<? extends Activity> controller, int requestCode, Screen caller) {
            this.controller = controller;
            this.requestCode = requestCode;
            this.caller = caller;
        }
    }

    /**
     * The screen on the stack that an intent goes to, as Android decides: the activity's topmost
     * instance, with FLAG_ACTIVITY_REORDER_TO_FRONT, FLAG_ACTIVITY_CLEAR_TOP or a singleTask launch
     * mode, or FLAG_ACTIVITY_SINGLE_TOP or singleTop when it is on top; null for a new instance.
     * CLEAR_TOP without single top finishes the instance, which is created anew.
     */
    private static Screen takesIntent(Context context, Deque<Screen> stack, Intent intent) throws Exception {
        int mode = context.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || mode != ActivityInfo.LAUNCH_MULTIPLE;
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || mode == ActivityInfo.LAUNCH_SINGLE_TASK
                || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        boolean reorder = (intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0;
        for (Screen screen : stack) {
            Activity activity = screen.controller.get();
            if (activity.isFinishing() || !activity.getClass().getName().equals(intent.getComponent().getClassName())) {
                continue;
            }
            if (clearTop && !singleTop) {
                for (Screen above : stack) {
                    above.controller.get().finish();
                    if (above == screen) {
                        break;
                    }
                }
                return null;
            }
            return clearTop || reorder || (singleTop && screen == stack.peek()) ? screen : null;
        }
        return null;
    }

    /** Hands the intent to the running screen's onNewIntent and brings it to the front. */
    private void bringToFront(Deque<Screen> stack, Screen open, Intent intent) {
        Screen top = stack.peek();
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        top.controller.pause();
        if (top != open) {
            top.controller.stop();
            for (Screen above : stack) {
                if (above == open) {
                    break;
                }
                if (clearTop) {
                    above.controller.get().finish();
                    leave(above);
                }
            }
            if (clearTop) {
                while (stack.peek() != open) {
                    stack.pop();
                }
            } else {
                stack.remove(open);
                stack.push(open);
            }
        }
        System.out.println("start: " + open.controller.get().getClass().getName() + " comes to the front with a new intent");
        open.controller.newIntent(intent);
        if (top != open) {
            open.controller.restart();
        }
        deliverResults(open);
        open.controller.resume();
    }

    /** A screen that finished: its result, if it was started for one, waits for its caller. */
    private static void leave(Screen screen) {
        Activity activity = screen.controller.get();
        System.out.println("start: " + activity.getClass().getSimpleName() + " has finished");
        Screen caller = screen.caller;
        if (screen.requestCode < 0 || caller == null) {
            return;
        }
        ShadowActivity finished = shadowOf(activity);
        int code = finished.getResultCode();
        Intent data = finished.getResultIntent();
        caller.results.add(() -> {
            System.out.println("start: " + activity.getClass().getSimpleName() + " returns result " + code + " to "
                    + caller.controller.get().getClass().getSimpleName());
            shadowOf(caller.controller.get()).receiveResult(new Intent(activity, activity.getClass()), code, data);
        });
    }

    private static void deliverResults(Screen screen) {
        for (Runnable result : screen.results) {
            result.run();
        }
        screen.results.clear();
    }

    /**
     * Runs the looper and background threads until an activity is started, the screen finishes,
     * or 10 s of quiet. What the device shows meanwhile (permission prompts, toasts,
     * notifications) is printed; the user allows what the app asks for.
     */
    private ShadowActivity.IntentForResult runUntilRouted(Screen current) throws Exception {
        Activity activity = current.controller.get();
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
            showDevice(activity.getApplication());
            answerPermissions(current);
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started != null && started.intent.getComponent() != null
                    && started.intent.getComponent().getPackageName().equals(activity.getPackageName())) {
                return started;
            }
            if (started != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(started.intent.getAction())) {
                System.out.println("start: " + activity.getClass().getSimpleName() + " hands on " + started.intent);
            }
            if (activity.isFinishing()) {
                return null;
            }
        }
        return null;
    }

    /** The text field with this id under root (a list row may hold a text with the same id). */
    private static View field(View root, int id) {
        if (root instanceof android.widget.EditText && root.getId() == id) {
            return root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View field = field(((android.view.ViewGroup) root).getChildAt(i), id);
            if (field != null) {
                return field;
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
            View field = field(view.getRootView(), id);
            ((android.widget.TextView) (field != null ? field : view)).setText(tap.substring(tap.indexOf('=') + 1));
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
        List<String> granted = new ArrayList<>();
        for (String permission : requestedPermissions(context)) {
            if (dangerous(permission) && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            }
        }
        DATA.mkdirs();
        Files.write(new File(DATA, "permissions").toPath(), granted);
    }

    /** The permissions of the manifest. */
    private static String[] requestedPermissions(Context context) throws Exception {
        String[] permissions = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        return permissions == null ? new String[0] : permissions;
    }

    /** A permission the user grants at run time, not at install: the platform's runtime permissions the app declares. */
    private static boolean dangerous(String permission) {
        return java.util.Arrays.asList("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED",
                "android.permission.POST_NOTIFICATIONS").contains(permission);
    }

    /**
     * The system's permission prompt: the activity pauses, the user allows each permission the
     * manifest declares (others are denied, as Android does), the answer goes to
     * onRequestPermissionsResult and the activity resumes.
     */
    private void answerPermissions(Screen current) throws Exception {
        Activity activity = current.controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || !told.add(request)) {
            return;
        }
        List<String> declared = java.util.Arrays.asList(requestedPermissions(activity));
        int[] results = new int[request.requestedPermissions.length];
        System.out.println("start: " + activity.getClass().getSimpleName() + " asks for "
                + String.join(", ", request.requestedPermissions));
        current.controller.pause();
        for (int i = 0; i < results.length; i++) {
            String permission = request.requestedPermissions[i];
            if (declared.contains(permission)) {
                shadowOf(activity.getApplication()).grantPermissions(permission);
            }
            results[i] = activity.checkSelfPermission(permission);
            System.out.println("start: the user answers: " + permission + " "
                    + (results[i] == PackageManager.PERMISSION_GRANTED ? "allowed" : "denied"));
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        current.controller.resume();
    }

    /** Prints each toast and notification that the device shows, once, as it appears. */
    private void showDevice(Application app) {
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            Toast toast = toasts.get(toastsShown);
            Object text = toast.getView() == null ? ReflectionHelpers.getField(Shadow.extract(toast), "text") : texts(toast.getView());
            System.out.println("start: toast \"" + text + "\"");
        }
        for (Notification notification : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (told.add(notification)) {
                System.out.println("start: notification \"" + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + "\": \"" + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");
            }
        }
    }

    /** The texts a view shows, in order. */
    private static String texts(View view) {
        if (view instanceof android.widget.TextView) {
            return String.valueOf(((android.widget.TextView) view).getText());
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.append(texts.length() > 0 ? " " : "").append(texts(group.getChildAt(i)));
            }
        }
        return texts.toString().trim();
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
