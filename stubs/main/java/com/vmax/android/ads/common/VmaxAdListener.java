// Stand-in for the VMax SDK (no registry serves it): the callbacks of an ad view.
package com.vmax.android.ads.common;

import com.vmax.android.ads.api.VmaxAdView;

public interface VmaxAdListener {
	void willPresentAd(VmaxAdView vmaxAdView);
	void willDismissAd(VmaxAdView vmaxAdView);
	void onVideoView(boolean isVideoComplete, int watchedMillis, int totalDurationMillis);
	void onAdExpand();
	void onAdCollapsed();
	void didInteractWithAd(VmaxAdView vmaxAdView);
	VmaxAdView didFailedToLoadAd(String message);
	VmaxAdView didFailedToCacheAd(String message);
	void adViewDidLoadAd(VmaxAdView vmaxAdView);
	void adViewDidCacheAd(VmaxAdView vmaxAdView);
}
