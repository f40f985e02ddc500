/*
 * A worker thread fetches a JSON list of apps and downloads each app's icon into the folder chosen
 * by getScriptsDir, writing each icon's local path into its entry. It then saves the amended JSON
 * as vs_exitAds.txt and calls the listener. The volatile running flag is checked between steps, so
 * clearing it from another thread stops the work at the next check. Icons written before that stay
 * on disk, but no list file is written. The static arrays pair names with store links by index,
 * six each.
 */
package app.handlers;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

import app.sessions.ColorChangeListener;
import utils.CoroutineUtils;

/**
 * Background download of the exit screen's app list: the JSON and each app icon are kept under
 * .Nimbus/scripts, where ExitActivity reads them, and the listener is told when they are in place.
 * Until a list is kept, the exit screen shows the built-in apps below.
 */
public class DefaultAppData extends Thread {
    public static final String EXIT_ADS_URL = "https://assets.example/exit_ads.json";
    public static final String[] playStoreLinks = {
            "https://play.google.com/store/apps/details?id=com.velradex.neonbackgroundchanger.drip",
            "https://play.google.com/store/apps/details?id=com.velradex.neonbackgroundchanger.drip",
            "https://play.google.com/store/apps/details?id=com.velradex.neonbackgroundchanger.drip",
            "https://play.google.com/store/apps/details?id=com.velradex.neonbackgroundchanger.drip",
            "https://play.google.com/store/apps/details?id=com.velradex.neonbackgroundchanger.drip",
            "https://play.google.com/store/apps/details?id=com.velradex.neonbackgroundchanger.drip"};
    public static final String[] appNames = {"Drip Effect", "Neon Effect", "Blur Background", "Photo Frames", "Collage Maker", "Background Changer"};

    public Context context;
    public ColorChangeListener listener;
    public volatile boolean running = true;

    public DefaultAppData(Context context, ColorChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The folder ExitActivity reads the list and the icons from. */
    public static File getScriptsDir(Context context) {
        // When usesAppStorage is true the app's own external files folder is used; otherwise the
        // shared external storage root is used.
        File root = CoroutineUtils.usesAppStorage() ? context.getExternalFilesDir(null) : Environment.getExternalStorageDirectory();
        return new File(root, ".Nimbus/scripts");
    }

    public static byte[] download(String link) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // Returns null for any status other than 200, while network and read errors are thrown
            // to the caller. The finally block closes the connection in both cases.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    @Override
    public void run() {
        try {
            Context context = this.context;
            if (context == null) {
                return;
            }
            byte[] body = download(EXIT_ADS_URL);
            // With no list or a stop request, nothing is created on disk.
            if (body == null || !running) {
                return;
            }
            File dir = getScriptsDir(context);
            dir.mkdirs();
            JSONObject json = new JSONObject(new String(body, "UTF-8"));
            JSONArray apps = json.getJSONArray("exit_ads");
            for (int i = 0; i < apps.length() && running; i++) {
                JSONObject app = apps.getJSONObject(i);
                try {
                    // Each icon is fetched on its own; a failed or refused icon leaves its entry
                    // without a local path and the loop moves on. For example, the third entry's
                    // icon is kept as app_icon_2.png.
                    byte[] icon = download(app.getString("app_icon_link"));
                    if (icon != null) {
                        File file = new File(dir, "app_icon_" + i + ".png");
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                            out.write(icon);
                        } finally {
                            out.close();
                        }
                        // The path is added to the JSON entry in place, so the list saved below
                        // points at the local copy.
                        app.put("local_path_for_app_icon", file.getAbsolutePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!running) {
                return;
            }
            // The list is written only after the icon loop, so the paths it carries refer to files
            // already written.
            FileOutputStream out = new FileOutputStream(new File(dir, "vs_exitAds.txt"));
            try {
                out.write(json.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
            ColorChangeListener listener = this.listener;
            // The listener is only told when the thread was not stopped meanwhile.
            if (running && listener != null) {
                listener.onDataLoaded();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
