/*
 * One class serves three roles, and the caller's entry point decides which. apply with kind 1 adds
 * a count of dropped events for a log source and reason to log_event_dropped, inserting a row when
 * none matches. apply with any other kind saves a bitmap through GallerySaver using the activity's
 * application context. execute stores a transport context's next call time as the current clock
 * time plus the long field.
 */
package app.transport;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.time.Clock;
import app.functions.IndexedFunction;
import app.storage.DatabaseFunction;
import app.storage.GallerySaver;
import app.storage.NextCallUpdate;
import app.storage.SQLiteEventStore;
import app.sync.Task2;
import com.velradex.neonbackgroundchanger.drip.activities.PhotoFrameActivity;
import transform.Transformer;

public final class DroppedEventRecorder implements Task2, DatabaseFunction, Transformer {
    public final int kind;
    public final Object context;
    public final Object value;
    /**
     * Holds the dropped-event count in apply kind 1, the third argument to GallerySaver.saveImage
     * in other kinds, and the offset added to the clock in execute.
     */
    public final long timestamp;

    public DroppedEventRecorder(Object context, Object value, long timestamp, int kind) {
        this.kind = kind;
        this.context = context;
        this.value = value;
        this.timestamp = timestamp;
    }

    @Override
    public final Object apply(Object input) {
        int kind = this.kind;
        long timestamp = this.timestamp;
        Object argument = this.value;
        Object target = this.context;
        switch (kind) {
            case 1:
                String[] args = new String[2];
                String logSource = (String) target;
                args[0] = logSource;
                LogEventDropped.Reason reason = (LogEventDropped.Reason) argument;
                SQLiteDatabase database = (SQLiteDatabase) input;
                Encoding encoding = SQLiteEventStore.defaultEncoding;
                // The two query arguments are the log source and the reason's numeric code as
                // text.
                args[1] = Integer.toString(reason.getNumber());
                // readCursor applies IndexedFunction(14) to the cursor and yields a Boolean
                // telling whether a matching row exists.
                boolean exists = (Boolean) SQLiteEventStore.readCursor(database.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?",
                        args), new IndexedFunction(14));
                int reasonCode = reason.getNumber();
                // For a new pair, the row starts with the count itself. Example: dropping 5 events
                // for a new source and reason inserts 5, and a later 3 updates it to 8.
                if (!exists) {
                    ContentValues values = new ContentValues();
                    values.put("log_source", logSource);
                    values.put("reason", Integer.valueOf(reasonCode));
                    values.put("events_dropped_count", Long.valueOf(timestamp));
                    database.insert("log_event_dropped", (String)null, values);
                } else {
                    // The count is concatenated into the SQL as a long, while the source and the
                    // reason stay bound parameters.
                    database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + "
                            + timestamp + " WHERE log_source = ? AND reason = ?", new String[]{logSource, Integer.toString(reasonCode)});
                }
                // This write gives the caller no result, so null is returned.
                return null;
            default:
                Context activityContext = (PhotoFrameActivity) target;
                Bitmap bitmap = (Bitmap) argument;
                int defaultZero = PhotoFrameActivity.DEFAULT_ZERO;
                // Returns whatever saveImage returns, and passes the application context rather
                // than the activity.
                return GallerySaver.saveImage(activityContext.getApplicationContext(), bitmap, timestamp);
        }
    }

    @Override
    public final Object execute() {
        TransportRuntime runtime = (TransportRuntime)this.context;
        TransportContext transportContext = (TransportContext)this.value;
        long nextTime = ((Clock)runtime.clock).getTime();
        // Example: a clock reading of 1000000 plus a field of 30000 stores 1030000.
        nextTime += this.timestamp;
        SQLiteEventStore store = (SQLiteEventStore)runtime.eventStore;
        // getClass() throws NullPointerException here if eventStore is null, before any work is
        // done.
        store.getClass();
        store.perform(new NextCallUpdate(nextTime, transportContext));
        return null;
    }
}
