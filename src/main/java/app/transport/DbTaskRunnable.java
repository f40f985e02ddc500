/*
 * Runs one of two jobs chosen by kind, casting the four generic fields to what that job needs.
 * Kind 0 runs a guarded store task and checks connectivity. When online it uploads for the
 * transport context; when offline it reschedules with the attempt count raised by one. Its
 * completion callback runs in every outcome. Any other kind decodes a record from a byte array at
 * an index and puts it in a shared map under the record's metadata key.
 */
package app.transport;

import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Map;
import java.util.Objects;

import app.functions.IndexedFunction;
import app.messaging.NotificationSender;
import app.records.DecodedRecord;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import app.storage.SchemaHelper;
import app.storage.SQLiteEventStore;
import app.sync.EventStore;
import app.sync.StoreException;
import app.tasks.StoreTask;

public final class DbTaskRunnable implements Runnable {
   /**
    * Selects the job in run(): 0 for the upload pass, any other value for record decoding.
    */
   public final int kind;
   public final Object owner;
   public final Object subject;
   /**
    * The attempt number for kind 0, or the record index for the decoding job.
    */
   public final int number;
   public final Object completion;

   public DbTaskRunnable(Object owner, Object subject, int number, Object completion, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.subject = subject;
      this.number = number;
      this.completion = completion;
   }

   public final void run() {
      switch(this.kind) {
      case 0:
         TransportRuntime runtime = (TransportRuntime)this.owner;
         TransportContext transportContext = (TransportContext)this.subject;
         int attempt = this.number;
         Runnable callback = (Runnable)this.completion;
         // Read before the try so that the StoreException handler can still reschedule with it.
         WorkScheduler scheduler = runtime.workScheduler;
         EventStore guard = runtime.guard;

         try {
            SchemaHelper schemaHelper = runtime.eventStore;
            Objects.requireNonNull(schemaHelper);
            // The kind-2 store task runs under the store's guard before any network check, so it
            // runs whether or not an upload follows.
            StoreTask cleanupTask = new StoreTask(schemaHelper, 2);
            ((SQLiteEventStore)guard).runGuarded(cleanupTask);
            // getActiveNetworkInfo returns null when no network is active, and that case counts as
            // disconnected.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager)runtime.context.getSystemService("connectivity")).getActiveNetworkInfo();
            boolean connected;
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
               connected = true;
            } else {
               connected = false;
            }

            // Without a connection the upload is rescheduled for the next attempt.
            if (!connected) {
               SQLiteEventStore eventStore = (SQLiteEventStore)guard;
               SQLiteDatabase database = eventStore.getDatabase();
               eventStore.runWithFallback(new StoreTask(database, 7), new IndexedFunction(12));
               // Example: attempt 3 is rescheduled as attempt 4.
               int nextAttempt = attempt + 1;

               try {
                  ((WorkScheduler)scheduler).schedule(transportContext, nextAttempt, false);
                  // Marked successful only after schedule returns; endTransaction in the finally
                  // runs even if schedule throws.
                  database.setTransactionSuccessful();
               } finally {
                  database.endTransaction();
               }
               // The break leaves the switch only after the outer finally has run the callback,
               // and it skips performUpload.
               break;
            }

            // A StoreException from the guarded task, the offline path or this upload is caught
            // below and also reschedules with attempt + 1.
            runtime.performUpload(transportContext, attempt);
         } catch (StoreException e) {
            ((WorkScheduler)scheduler).schedule(transportContext, attempt + 1, false);
         } finally {
           // Runs after an upload, a reschedule or a caught StoreException, and before any other
           // exception propagates.
           callback.run();
         }

         return;
      default:
         NotificationSender sender = (NotificationSender)this.owner;
         byte[] bytes = (byte[])this.subject;
         int index = this.number;
         Map results = (Map)this.completion;
         // Decoding happens outside the lock, so runnables sharing the map decode in parallel and
         // lock only for the insert; a record whose key is already present replaces the earlier
         // one.
         DecodedRecord record = sender.decodeRecord(index, bytes);
         synchronized (results) {
            results.put(record.metadata.key, record);
         }
      }
   }
}
