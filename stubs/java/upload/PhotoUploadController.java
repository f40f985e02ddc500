// Stand-in for Crashlytics' internal FileStore (not the app's app.upload.PhotoUploadController):
// only the cache folder that app.sessions.MultiTaskHandler's settings-file case reads.
package upload;

import java.io.File;

public final class PhotoUploadController {
    public final File cacheDir;

    public PhotoUploadController(File cacheDir) {
        this.cacheDir = cacheDir;
    }
}
