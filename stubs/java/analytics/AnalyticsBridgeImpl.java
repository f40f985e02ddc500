// Stand-in for Firebase's AnalyticsConnectorImpl: logs the event to the measurement client.
package analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzdy;

public final class AnalyticsBridgeImpl implements AnalyticsBridge {
    public final zzdy measurement;

    public AnalyticsBridgeImpl(zzdy measurement) {
        this.measurement = measurement;
    }

    public void logEvent(String origin, String name, Bundle params) {
        measurement.zzb(origin, name, params);
    }
}
