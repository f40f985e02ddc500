// Stand-in for the Play-services measurement client (not served; analytics is not rebuilt): keeps properties, events and ad exposures in memory.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class zzdy {
    private final Map<String, Bundle> conditionalProperties = new LinkedHashMap<>();
    private final List<Bundle> events = new ArrayList<>();
    private final Map<String, Long> exposureStarts = new HashMap<>();
    private long lastEventId;

    /** getConditionalUserProperties: the set ones with this name and origin (null matches all). */
    public synchronized List zza(String name, String origin) {
        List<Bundle> found = new ArrayList<>();
        for (Bundle property : conditionalProperties.values()) {
            if ((name == null || name.equals(property.getString("name"))) && (origin == null || origin.equals(property.getString("origin")))) {
                found.add(property);
            }
        }
        return found;
    }

    /** clearConditionalUserProperty. */
    public synchronized void zza(String name, String clearEventName, Bundle clearEventParams) {
        if (conditionalProperties.remove(name) != null && clearEventName != null) {
            zzb(null, clearEventName, clearEventParams);
        }
    }

    /** getUserProperties: name to value of the set properties of the origin whose names start with the prefix. */
    public synchronized Map zza(String origin, String prefix, boolean includeInternal) {
        Map<String, Object> values = new HashMap<>();
        for (Object item : zza(null, origin)) {
            Bundle property = (Bundle) item;
            String name = property.getString("name");
            if (name != null && (prefix == null || name.startsWith(prefix)) && (includeInternal || !name.startsWith("_"))) {
                values.put(name, property.get("value"));
            }
        }
        return values;
    }

    /** logEvent. */
    public synchronized void zzb(String origin, String name, Bundle params) {
        Bundle event = new Bundle();
        event.putString("origin", origin);
        event.putString("name", name);
        event.putBundle("params", params);
        events.add(event);
    }

    /** getMaxUserProperties. */
    public int zza(String origin) {
        return 25;
    }

    /** beginAdUnitExposure. */
    public synchronized void zzb(String adUnitId) {
        exposureStarts.put(adUnitId, System.currentTimeMillis());
    }

    /** endAdUnitExposure: logs how long the ad unit was shown. */
    public synchronized void zzc(String adUnitId) {
        Long start = exposureStarts.remove(adUnitId);
        if (start != null) {
            Bundle params = new Bundle();
            params.putString("ad_unit_id", adUnitId);
            params.putLong("exposure_time", System.currentTimeMillis() - start);
            zzb("auto", "_xu", params);
        }
    }

    /** generateEventId. */
    public synchronized long zza() {
        return ++lastEventId;
    }

    /** getCurrentScreenName: none is tracked. */
    public String zzf() {
        return null;
    }

    /** getCurrentScreenClass: none is tracked. */
    public String zzg() {
        return null;
    }

    /** getAppInstanceId: none without the measurement service. */
    public String zzh() {
        return null;
    }

    /** getGmpAppId: none without the measurement service. */
    public String zzi() {
        return null;
    }

    /** setConditionalUserProperty. */
    public synchronized void zza(Bundle property) {
        conditionalProperties.put(property.getString("name"), property);
    }
}
