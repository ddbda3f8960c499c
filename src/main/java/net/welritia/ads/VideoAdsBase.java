/*
 * Base for video providers that mirrors AdsBase: hooks do nothing, availability defaults to true,
 * and load errors and finished shows are reported to the interstitial methods of
 * AdsManager.Current.
 */
package net.welritia.ads;

import android.app.Activity;

public class VideoAdsBase 
{
	Activity _activity;
	
	public VideoAdsBase(Activity activity) {
		_activity = activity;
	}
	
	public void dispose() {
	}
	
	public void loadCache() {
		loadCache(false);
	}
	
	public void loadCache( boolean show ) {
	}
	
	public void loadCacheError() {
		AdsManager.Current.loadCacheInterstitialFail();
	}
	
	public boolean isAvailable() {
		return true;
	}
	
	public boolean showVideo() {
		return false;
	}
	
	public void showVideoEnd() {
		AdsManager.Current.showInterstitialEnd();
	}
}
