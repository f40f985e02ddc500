/*
 * Does the background work for the sticker screen, with the mode choosing the job and
 * StickerTabTask observing the outcome. Mode 0 fills the activity's category and download-sticker
 * lists and always returns an empty string. Any other mode downloads each URL in the activity's
 * downloadUrls into its downloadDirectory. It returns the path of the last file saved, null if
 * none was saved, or an empty string if the loop itself fails.
 */
package app.sticker;

import com.velradex.neonbackgroundchanger.drip.visuSticker.StickersActivity;

import io.reactivex.rxjava3.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Objects;

public final class StickerTask implements Function<Object, Object> {
    public final int mode;
    public final StickersActivity activity;

    public StickerTask(StickersActivity stickersActivity, int taskMode) {
        this.mode = taskMode;
        this.activity = stickersActivity;
    }

    @Override
    public final Object apply(Object input) {
        int i;
        switch (this.mode) {
            case 0:
                int found;
                StickersActivity stickersActivity = this.activity;
                String value = (String) input;
                String[] titles = stickersActivity.stickerTitles;
                ArrayList downloadedDirectories = stickersActivity.downloadedDirectories;
                try {
                    // The sticker lists are prepared before either branch adds to them.
                    stickersActivity.prepareStickerLists();
                    // With downloaded directories present, each name in stickerCategories is
                    // passed to addStickerCategory once. A matching entry in downloadedDirectories
                    // equals the category, so both paths pass the same string. For example,
                    // "love1" found at index 2 is added from index 2, and the inner loop stops.
                    if (downloadedDirectories.size() > 0) {
                        for (String category : stickersActivity.stickerCategories) {
                            found = 0;
                            for (i = 0; i < downloadedDirectories.size(); i++) {
                                if (category.equals(downloadedDirectories.get(i))) {
                                    stickersActivity.addStickerCategory((String) downloadedDirectories.get(i));
                                    found = 1;
                                    break;
                                }
                            }
                            if (found == 0) {
                                stickersActivity.addStickerCategory(category);
                            }
                        }
                    } else {
                        // With nothing downloaded, each title becomes a StickerData whose order,
                        // title and path come from the same index of three parallel arrays. If
                        // stickerOrders or stickerPaths is shorter than stickerTitles, the index
                        // exception is caught below and the list keeps the entries built so far.
                        for (i = 0; i < titles.length; i++) {
                            StickerData stickerData = new StickerData();
                            try {
                                stickerData.order = stickersActivity.stickerOrders[i];
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            }
                            stickerData.title = titles[i];
                            stickerData.path = stickersActivity.stickerPaths[i];
                            stickersActivity.downloadStickers.add(stickerData);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            default:
                StickersActivity downloadingActivity = this.activity;
                String argument = (String) input;
                ArrayList urls = downloadingActivity.downloadUrls;
                String savedPath = null;
                try {
                    HttpURLConnection httpURLConnection = null;
                    FileOutputStream fileOutputStream = null;
                    InputStream inputStream = null;
                    // Each URL is downloaded in turn; a failure on one is printed, its file is
                    // removed, and the loop moves on to the next URL.
                    for (i = 0; i < urls.size(); i++) {
                        File file = null;
                        try {
                            httpURLConnection = (HttpURLConnection) new URL((String) urls.get(i)).openConnection();
                            inputStream = httpURLConnection.getInputStream();
                            httpURLConnection.getContentLength();
                            // The file name is the URL's text from its last slash (char code 47)
                            // onward. For a URL ending in /packs/cat.png, the file is cat.png
                            // inside downloadDirectory.
                            file = new File(downloadingActivity.downloadDirectory, ((String) urls.get(i)).substring(((String) urls.get(i)).lastIndexOf(47)));
                            // Creates downloadDirectory and any missing parents before the file is
                            // opened.
                            Objects.requireNonNull(file.getParentFile()).mkdirs();
                            if (file.exists()) {
                                file.delete();
                            }
                            fileOutputStream = new FileOutputStream(file);
                            // Copies the body in 2048-byte chunks until read returns -1 at the end
                            // of the stream.
                            byte[] buffer = new byte[2048];
                            while (true) {
                                int read = inputStream.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                fileOutputStream.write(buffer, 0, read);
                            }
                            fileOutputStream.flush();
                            // Set only after a full copy and flush, so it names a completed file
                            // from the latest successful URL.
                            savedPath = file.getAbsolutePath();
                        } catch (Exception e) {
                            // drop an empty or partial file left behind by a failed download
                            if (file != null && file.exists()) {
                                file.delete();
                            }
                            e.printStackTrace();
                        } finally {
                            // Runs for every URL whether or not it failed, closing the output, the
                            // connection and the input. Each close is guarded so one failure does
                            // not skip the others.
                            if (fileOutputStream != null) {
                                try {
                                    fileOutputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (httpURLConnection != null) {
                                try {
                                    httpURLConnection.disconnect();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception outside the per-URL handling ends the job with an empty string.
                    return "";
                }
                // Still null when downloadUrls is empty or every download failed.
                return savedPath;
        }
    }
}
