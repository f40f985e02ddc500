// Stand-in for the library callbacks R8 grouped by kind; app.storage2.CollageUtils uses kind 8, datatransport's schedule callback for the delivery event.
package core;

import android.util.Log;

import com.google.android.datatransport.TransportScheduleCallback;

public final class IndexedCallback implements TransportScheduleCallback {
    public final int kind;

    public IndexedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSchedule(Exception error) {
        if (error != null) {
            Log.w("FirebaseMessaging", "Failed to schedule the delivery metrics event", error);
        }
    }
}
