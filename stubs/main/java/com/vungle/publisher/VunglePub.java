// Stand-in for the Vungle publisher SDK (no registry serves it): caches a video on the main looper after init and
// after each play; a played video ends at once with a completed view.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class VunglePub {

	private static final VunglePub instance = new VunglePub();

	private EventListener listener;
	private boolean playable;
	private boolean paused;

	public static VunglePub getInstance() {
		return instance;
	}

	public void init(Context context, String appId) {
		playable = false;
		cacheNext();
	}

	public void setEventListeners(EventListener eventListener) {
		listener = eventListener;
	}

	public void removeEventListeners(EventListener eventListener) {
		if (listener == eventListener) {
			listener = null;
		}
	}

	public boolean isAdPlayable() {
		return playable;
	}

	/**
	 * Shows nothing, whereas the real SDK opens a full-screen video player.
	 */
	public void playAd() {
		playable = false;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) {
				listener.onAdEnd(true, false);
			}
			cacheNext();
		});
	}

	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
	}

	// for tests: whether the app has paused the SDK
	public boolean isPaused() {
		return paused;
	}

	private void cacheNext() {
		new Handler(Looper.getMainLooper()).post(() -> playable = true);
	}
}
