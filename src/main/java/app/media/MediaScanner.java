package app.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Scans a single media file so that it shows up in the media store.
 */
public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    public final MediaScannerConnection scanner;
    public final String path;

    /**
     * connect() is asynchronous. The scan starts in onMediaScannerConnected, and the connection
     * closes after the first completion, so each instance scans one file once.
     */
    public MediaScanner(Context context, String path) {
        this.path = path;
        scanner = new MediaScannerConnection(context, this);
        scanner.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        scanner.scanFile(path, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        scanner.disconnect();
    }
}
