/*
 * Ad listener that ignores its constructor argument and silently drops load failures.
 */
package ads.callbacks;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class NoOpAdListener extends AdListener {

    public NoOpAdListener(int i) {

    }

    @Override
    public final void onAdFailedToLoad(LoadAdError paramLoadAdError) {
    }
}
