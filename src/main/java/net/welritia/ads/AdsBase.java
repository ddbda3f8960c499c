/*
 * Default interstitial provider whose load and show hooks do nothing; subclasses override them and
 * call the two reporting methods, which forward to AdsManager.Current.
 */
package net.welritia.ads;

import android.app.Activity;

public class AdsBase 
{
	protected Activity _activity;
	
	public AdsBase(Activity activity) {
		_activity = activity;
	}
	
	public void dispose() {
	}
	
	public void loadCacheInterstitial() {
		loadCacheInterstitial(false);
	}
	
	public void loadCacheInterstitial( boolean show ) {
	}
	
	public void loadCacheInterstitialError() {
		AdsManager.Current.loadCacheInterstitialFail();
	}
	
	/**
	 * Reports ready by default, so a subclass that does not track caching is treated as showable
	 * at any time.
	 */
	public boolean isAdsAvailable() {
		return true;
	}
	
	public void showInterstitial() {
	}
	
	public void showInterstitialEnd() {
		AdsManager.Current.showInterstitialEnd();
	}
}
