// Stand-in for the LeadBolt SDK (no registry serves it): the callbacks of an ad.
package com.awlavrrlsotr;

public interface AdListener {
	void onAdLoaded();
	void onAdFailed();
	void onAdClosed();
	void onAdClicked();
	void onAdCached();
}
