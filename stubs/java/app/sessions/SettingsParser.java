// Stand-in for Crashlytics' internal SettingsJsonTransform: the one call that
// app.sessions.ViewHelper (default settings) and app.sessions.ConfigDispatcher (settings JSON) answer.
package app.sessions;

import clock.TimeProvider;

import org.json.JSONException;
import org.json.JSONObject;

public interface SettingsParser {
    CachedSettings parse(TimeProvider timeProvider, JSONObject settingsJson) throws JSONException;
}
