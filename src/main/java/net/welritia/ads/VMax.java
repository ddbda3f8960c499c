/*
 * Interstitial provider built around a single VmaxAdView. loadCacheInterstitial either loads for
 * immediate display or caches for later, the cache callback marks an ad ready, and a dismissal,
 * collapse or interaction ends the show so the manager moves on. Load or cache failures start the
 * manager's fallback to the next provider.
 */
package net.welritia.ads;

import android.app.Activity;

import com.vmax.android.ads.api.VmaxAdView;
import com.vmax.android.ads.common.VmaxAdListener;

public class VMax extends AdsBase
{
	protected static final String ADS_SPOT_ID = "YOUR_VMAX_SPOT_ID"; 
	VmaxAdView _adsView;
	boolean _adsAvailable = false;
	
	public VMax(Activity activity) {
		super(activity);
		
		_adsView = new VmaxAdView(activity, ADS_SPOT_ID, VmaxAdView.UX_INTERSTITIAL); 
		_adsView.setAdListener(new VmaxAdListener() {
			@Override
			public void willPresentAd(VmaxAdView vmaxAdView) {
			}
			
			@Override
			public void willDismissAd(VmaxAdView vmaxAdView) {
				showInterstitialEnd();
			}
			
			@Override
			public void onVideoView(boolean isVideoComplete, int watchedMillis,
					int totalDurationMillis) {
			}
			
			@Override
			public void onAdExpand() {
			}
			
			@Override
			public void onAdCollapsed() {
				showInterstitialEnd();
			}
			
			@Override
			public void didInteractWithAd(VmaxAdView vmaxAdView) {
				showInterstitialEnd();
			}
			
			@Override
			public VmaxAdView didFailedToLoadAd(String message) {
				loadCacheInterstitialError();
				return null;
			}
			
			@Override
			public VmaxAdView didFailedToCacheAd(String message) {
				loadCacheInterstitialError();
				return null;
			}
			
			@Override
			public void adViewDidLoadAd(VmaxAdView vmaxAdView) {
			}
			
			@Override
			public void adViewDidCacheAd(VmaxAdView vmaxAdView) {
				_adsAvailable = true;
			}
		});
	}
	
	@Override
	public void loadCacheInterstitial( boolean show ) {
		// True loads an ad for immediate display, as requested after another provider failed to
		// show; false only caches one for a later showInterstitial call.
		if ( show ) {
			_adsView.loadAd();
		} else {
			_adsView.cacheAd();
		}
		_adsAvailable = false;
	}
	
	@Override
	public boolean isAdsAvailable() {
		return _adsAvailable;
	}
	
	@Override
	public void showInterstitial() {
		_adsView.showAd();
	}
	
	@Override
	public void showInterstitialEnd() {
		// The manager is notified first, which may start caching on the next provider, and then
		// this view is marked empty because its ad was used.
		super.showInterstitialEnd();
		_adsAvailable = false;
	}
	
}
