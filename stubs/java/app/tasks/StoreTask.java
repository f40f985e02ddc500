// Stand-in for datatransport's store lambdas that app.transport.DbTaskRunnable runs: kind 2 cleans up old events, kind 7 begins the transaction.
package app.tasks;

import android.database.sqlite.SQLiteDatabase;

import app.storage.SchemaHelper;
import app.sync.Task2;

public final class StoreTask implements Task2 {
    public final Object target;
    public final int kind;

    public StoreTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object execute() {
        if (kind == 2) {
            return ((SchemaHelper) target).cleanUp();
        }
        ((SQLiteDatabase) target).beginTransaction();
        return null;
    }
}
