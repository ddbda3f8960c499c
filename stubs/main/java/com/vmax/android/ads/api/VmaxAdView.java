// Stand-in for the VMax SDK (no registry serves it): caches, loads and shows an ad, answering on the main looper;
// a shown ad closes at once, as if the player closed it, a rewarded one after a completed view.
package com.vmax.android.ads.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vmax.android.ads.common.VmaxAdListener;
import com.vmax.android.ads.reward.RewardVideo;

public class VmaxAdView {

	public static final int UX_INTERSTITIAL = 1;

	private static final int VIDEO_MILLIS = 30000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private VmaxAdListener listener;
	private RewardVideo rewardVideo;

	public VmaxAdView(Context context, String adSpotId, int uxType) {
	}

	public void setAdListener(VmaxAdListener listener) {
		this.listener = listener;
	}

	public void initRewardedVideo(RewardVideo rewardVideo) {
		this.rewardVideo = rewardVideo;
	}

	public void cacheAd() {
		handler.post(() -> listener.adViewDidCacheAd(this));
	}

	public void loadAd() {
		handler.post(() -> {
			listener.adViewDidLoadAd(this);
			present();
		});
	}

	public void showAd() {
		handler.post(this::present);
	}

	private void present() {
		listener.willPresentAd(this);
		if (rewardVideo != null) {
			listener.onVideoView(true, VIDEO_MILLIS, VIDEO_MILLIS);
		}
		listener.willDismissAd(this);
	}
}
