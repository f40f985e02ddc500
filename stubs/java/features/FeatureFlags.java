// Stand-in for Crashlytics' internal Settings.FeatureFlagData: only the members the settings
// cases in app.sessions.ViewHelper and app.sessions.ConfigDispatcher use.
package features;

public final class FeatureFlags {
    public final boolean collectReports;
    public final boolean collectAnrs;
    public final boolean collectBuildIds;

    public FeatureFlags(boolean collectReports, boolean collectAnrs, boolean collectBuildIds) {
        this.collectReports = collectReports;
        this.collectAnrs = collectAnrs;
        this.collectBuildIds = collectBuildIds;
    }
}
