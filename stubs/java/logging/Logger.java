// Stand-in for Firestore's internal util.Logger.debug as sidesheet.BackgroundWork calls it.
package logging;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
