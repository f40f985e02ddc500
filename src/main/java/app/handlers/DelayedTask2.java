/*
 * Loads the exit page's ad list in two steps: method 0 only waits another 500 ms on the main
 * looper and then runs method 1, which reads content() and parses it into SavedItem entries.
 */
package app.handlers;

import android.os.Handler;
import android.os.Looper;

import com.velradex.neonbackgroundchanger.drip.exitpage_new.ExitActivity;

import app.storage.SavedItem;

import java.util.ArrayList;

public final class DelayedTask2 implements Runnable {
	public final int method;
	public final RevealTask owner;

	public DelayedTask2(RevealTask owner, int method) {
		this.method = method;
		this.owner  = owner;
	}

	@Override
	public final void run() {
		switch (method) {
		case  0: {
			RevealTask this_ = owner;

			new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask2(this_, 1), 500);
		}
			break;
		default: {
			ExitActivity this_ = owner.activity;

			String strDeviceInfo = null;
			try {
				strDeviceInfo = this_.content();
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (strDeviceInfo != null && strDeviceInfo.length() > 0) {
				ArrayList<SavedItem> items = ExitActivity.parseExitAds(strDeviceInfo);

				// The old list is cleared only when parsing yielded items, so an empty result
				// keeps the previous entries, though bindItems still runs.
				if(items.size() > 0) {
					this_.apps.clear();
				}
				this_.apps.addAll(items);

				this_.bindItems(this_.apps);
			}
		}
			break;
		}
	}
}
