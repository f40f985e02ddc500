/*
 * Exposes a zzdy measurement client through the n2_2 interface: each method passes its arguments
 * unchanged to a method of the client in measurement and returns that method's result, so the
 * bridge keeps no state of its own and needs no order of calls.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzdy;

import java.util.List;
import java.util.Map;

import l6.n2_2;

public final class MeasurementBridge implements n2_2 {

    /**
     * Set once by the constructor; every method forwards to it.
     */
    public final zzdy measurement;

    public MeasurementBridge(zzdy client) {
        this.measurement = client;
    }

    @Override
    public final List b(String name, String origin) {
        return this.measurement.zza(name, origin);
    }

    @Override
    public final void c(String name, String clearEventName, Bundle clearEventParams) {
        this.measurement.zza(name, clearEventName, clearEventParams);
    }

    @Override
    public final Map d(String origin, String prefix, boolean includeInternal) {
        return this.measurement.zza(origin, prefix, includeInternal);
    }

    @Override
    public final void e(String origin, String name, Bundle params) {
        this.measurement.zzb(origin, name, params);
    }

    @Override
    public final int zza(String origin) {
        return this.measurement.zza(origin);
    }

    @Override
    public final void zzb(String adUnitId) {
        this.measurement.zzb(adUnitId);
    }

    @Override
    public final void zzc(String adUnitId) {
        this.measurement.zzc(adUnitId);
    }

    /**
     * Names do not line up: zzf calls the client's no-argument zza, and zzg through zzj each call
     * the method one letter earlier, zzf through zzi.
     */
    @Override
    public final long zzf() {
        return this.measurement.zza();
    }

    @Override
    public final String zzg() {
        return this.measurement.zzf();
    }

    @Override
    public final String zzh() {
        return this.measurement.zzg();
    }

    @Override
    public final String zzi() {
        return this.measurement.zzh();
    }

    @Override
    public final String zzj() {
        return this.measurement.zzi();
    }

    @Override
    public final void zza(Bundle property) {
        this.measurement.zza(property);
    }
}
