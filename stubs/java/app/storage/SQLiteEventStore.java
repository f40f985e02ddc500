// Stand-in for datatransport's SQLiteEventStore (its database helpers are package-private in
// transport-runtime): only the members the Uploader lambdas in app.dispatch.MultiActionHandler and
// app.transport (DroppedEventRecorder, DbTaskRunnable, EventQuery, EventScheduler) use, over the
// store's SQLiteDatabase.
package app.storage;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteStatement;

import app.sync.EventStore;
import app.sync.Task2;
import app.transport.DroppedEventRecorder;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public final class SQLiteEventStore implements SchemaHelper, EventStore {
    /** Events older than this are deleted by cleanUp, in milliseconds (a week). */
    public static final long EVENT_CLEAN_UP_AGE_MS = 7L * 24 * 60 * 60 * 1000;

    public static final Encoding defaultEncoding = Encoding.of("proto");

    private final SQLiteDatabase database;

    public SQLiteEventStore(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /** Runs the step on the database in one transaction and returns its result. */
    public Object perform(DatabaseFunction function) {
        database.beginTransaction();
        try {
            Object result = function.apply(database);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    /** Adds count to the dropped-event total of the log source and reason. */
    public void recordFailure(long count, LogEventDropped.Reason reason, String logSource) {
        perform(new DroppedEventRecorder(logSource, reason, count, 1));
    }

    /** Applies the step to the cursor, then closes it. */
    public static Object readCursor(Cursor cursor, DatabaseFunction function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** "(?,?,?)" for three ids; compileWithIds binds the ids to the placeholders. */
    public static String toInClause(Iterable ids) {
        StringBuilder clause = new StringBuilder("(");
        for (Object id : ids) {
            if (clause.length() > 1) {
                clause.append(',');
            }
            clause.append('?');
        }
        return clause.append(')').toString();
    }

    /** Compiles sql and binds the ids, in order, to the placeholders of its toInClause. */
    public static SQLiteStatement compileWithIds(SQLiteDatabase database, String sql, Iterable ids) {
        SQLiteStatement statement = database.compileStatement(sql);
        int index = 1;
        for (Object id : ids) {
            DatabaseUtils.bindObjectToProgram(statement, index++, id);
        }
        return statement;
    }

    /** Runs the critical section in one transaction. */
    @Override
    public Object runGuarded(Task2 section) {
        return perform(input -> section.execute());
    }

    /** Runs the step; when the database is locked, hands the error to the fallback instead. */
    public Object runWithFallback(Task2 step, DatabaseFunction fallback) {
        try {
            return step.execute();
        } catch (SQLiteDatabaseLockedException e) {
            return fallback.apply(e);
        }
    }

    @Override
    public int cleanUp() {
        long oldest = System.currentTimeMillis() - EVENT_CLEAN_UP_AGE_MS;
        return (Integer) perform(input -> ((SQLiteDatabase) input).delete("events", "timestamp_ms < ?", new String[]{String.valueOf(oldest)}));
    }
}
