// Stand-in for datatransport's SynchronizationGuard.CriticalSection under the name
// app.transport.DroppedEventRecorder and app.transport.FrameLoadTask implement: it is that interface.
package app.sync;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public interface Task2 extends SynchronizationGuard.CriticalSection {
}
