// Stand-in for the Airpush SDK (no registry serves it): caches an ad and shows it, answering on the main looper;
// a shown ad closes at once, as if the player closed it.
package com.rdvlmtu.odyjxep127205;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Main {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public Main(Activity activity) {
	}

	public void startInterstitialAd(AdConfig.AdType type) {
		handler.post(() -> AdConfig.listener.onAdCached(type));
	}

	public void showCachedAd(AdConfig.AdType type) {
		handler.post(() -> {
			AdConfig.listener.onAdShowing();
			AdConfig.listener.onAdClosed();
		});
	}
}
