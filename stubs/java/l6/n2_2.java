// Stand-in for the Play-services measurement SDK's internal interface (not served) that app.analytics.MeasurementBridge implements.
package l6;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface n2_2 {
    /** The conditional user properties with the given name and origin. */
    List b(String name, String origin);

    /** Clears a conditional user property. */
    void c(String name, String clearEventName, Bundle clearEventParams);

    /** The user properties of the origin whose names start with the prefix. */
    Map d(String origin, String prefix, boolean includeInternal);

    /** Logs an event. */
    void e(String origin, String name, Bundle params);

    /** The most user properties the origin may set. */
    int zza(String origin);

    void zzb(String adUnitId);

    void zzc(String adUnitId);

    long zzf();

    String zzg();

    String zzh();

    String zzi();

    String zzj();

    /** Sets a conditional user property. */
    void zza(Bundle property);
}
