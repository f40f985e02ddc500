package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzdy;

import java.util.List;
import java.util.Map;

import l6.n2_2;

/**
 * Forwards every call unchanged to the wrapped measurement object and keeps no state of its own.
 */
public final class MeasurementBridge implements n2_2 {

    public final zzdy measurement;

    public MeasurementBridge(zzdy zzdy) {
        this.measurement = zzdy;
    }

    @Override
    public final List b(String str, String str2) {
        return this.measurement.zza(str, str2);
    }

    @Override
    public final void c(String str, String str2, Bundle bundle) {
        this.measurement.zza(str, str2, bundle);
    }

    @Override
    public final Map d(String str, String str2, boolean z10) {
        return this.measurement.zza(str, str2, z10);
    }

    @Override
    public final void e(String str, String str2, Bundle bundle) {
        this.measurement.zzb(str, str2, bundle);
    }

    @Override
    public final int zza(String str) {
        return this.measurement.zza(str);
    }

    @Override
    public final void zzb(String str) {
        this.measurement.zzb(str);
    }

    @Override
    public final void zzc(String str) {
        this.measurement.zzc(str);
    }

    /**
     * Method names do not line up one-to-one: zzf calls zza(), and zzg to zzj call zzf() to zzi().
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
    public final void zza(Bundle bundle) {
        this.measurement.zza(bundle);
    }
}
