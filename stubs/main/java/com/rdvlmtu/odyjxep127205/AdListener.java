// Stand-in for the Airpush SDK (no registry serves it): the callbacks of an ad.
package com.rdvlmtu.odyjxep127205;

public interface AdListener {
	void onIntegrationError(String message);
	void onCloseListener();
	void onAdShowing();
	void onAdLoadingListener();
	void onAdLoadedListener();
	void onAdExpandedListner();
	void onAdError(String message);
	void onAdClosed();
	void onAdClickedListener();
	void onAdCached(AdConfig.AdType type);
	void noAdListener();
}
