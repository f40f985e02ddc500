// Stand-in for Firebase's AnalyticsConnector, the analytics component Firebase Messaging logs to.
package analytics;

public interface AnalyticsBridge {
}
