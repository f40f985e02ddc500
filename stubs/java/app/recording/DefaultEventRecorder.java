// Stand-in for Crashlytics' native component where no native crash library is present: it keeps the sessions it was asked to prepare.
package app.recording;

import app.messaging.SelectedPhoto;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DefaultEventRecorder implements EventRecorder {
    /** Session id to the session's facts, in the order prepared. */
    public final Map<String, SelectedPhoto> sessions = new LinkedHashMap<>();
    /** Session id to its start, in seconds. */
    public final Map<String, Long> startedAtSeconds = new LinkedHashMap<>();

    /** prepareNativeSession: records the session with its generator and start. */
    public synchronized void record(String sessionId, String generator, long startedAtSeconds, SelectedPhoto sessionData) {
        sessions.put(sessionId, sessionData);
        this.startedAtSeconds.put(sessionId, startedAtSeconds);
    }
}
