/*
 * Downloads the catalogue with a single GET on whatever thread runs it, then posts the result to
 * the handler's thread. There the progress dialog is dismissed and, if text arrived, the activity
 * parses the categories, builds its pager and starts the frame load. Any failure, or a status
 * other than 200, leaves the response null, so the posted step only closes the dialog.
 */
package app.handlers;

import android.app.ProgressDialog;
import android.os.Handler;

import com.velradex.neonbackgroundchanger.drip.activities.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Background work of the home screen. Kind 6 downloads the category catalogue, keeps it in
 * allframes.json for offline starts, and hands it to MainActivity on the main thread.
 */
public final class CatalogueDownloadTask implements Runnable {
    public static final String CATALOGUE_URL = "https://assets.example/catalogue.json";

    public final int kind;
    public final MainActivity activity;
    public final Handler handler;
    public final ProgressDialog dialog;

    public CatalogueDownloadTask(int kind, MainActivity activity, Handler handler, ProgressDialog dialog) {
        this.kind = kind;
        this.activity = activity;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        String json = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(CATALOGUE_URL).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
                // The text is decoded before the cache write, so a failed write below still
                // delivers this download to the activity.
                json = out.toString("UTF-8");
                FileOutputStream file = new FileOutputStream(activity.allFramesFile);
                try {
                    file.write(out.toByteArray());
                    file.close();
                } catch (IOException e) {
                    try {
                        file.close();
                    } catch (IOException ignored) {
                    }
                    // A partly written cache file is removed so a later offline start does not
                    // read a cut-off catalogue; the rethrown error only reaches the print below.
                    new File(String.valueOf(activity.allFramesFile)).delete();
                    throw e;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // A final copy is needed for the anonymous Runnable to capture the result.
        final String response = json;
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Dismissing is skipped once the activity is finishing or destroyed, and any
                    // error from the dialog is caught so the catalogue is still handed over.
                    if (dialog.isShowing() && !activity.isFinishing() && !activity.isDestroyed()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null) {
                    activity.parseCategories(response);
                    activity.setupViewPager();
                    // The catalogue also carries the version and parameters of the photo frames.
                    activity.startLoadTask(response);
                }
            }
        });
    }
}
