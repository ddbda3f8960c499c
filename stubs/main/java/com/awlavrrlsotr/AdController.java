// Stand-in for the LeadBolt SDK (no registry serves it): loads an ad and shows it, answering on the main looper;
// the ad closes at once, as if the player closed it.
package com.awlavrrlsotr;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdController {

	private AdListener listener;

	public AdController(Activity activity, String sectionId, AdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) {
				listener.onAdLoaded();
				listener.onAdClosed();
			}
		});
	}

	public void destroyAd() {
		listener = null;
	}
}
