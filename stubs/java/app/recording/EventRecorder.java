// Stand-in for Crashlytics' CrashlyticsNativeComponent as app.transport.EventScheduler's deferred handler gets it.
package app.recording;

public interface EventRecorder {
}
