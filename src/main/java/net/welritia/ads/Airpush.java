/*
 * Interstitial provider that sets the SDK's static AdConfig and drives a Main instance for
 * smartwall ads. Listener callbacks feed back into the base class: a cached ad sets _available, a
 * closed ad ends the show, and a no-ad report starts the manager's fallback to the next provider.
 */
package net.welritia.ads;

import android.app.Activity;

import com.rdvlmtu.odyjxep127205.AdConfig;
import com.rdvlmtu.odyjxep127205.AdListener;
import com.rdvlmtu.odyjxep127205.Main;

public class Airpush extends AdsBase 
{
	private Main _main;
	protected boolean _available = false;

	public Airpush(Activity activity) {
		super(activity);
		
		// AdConfig settings and the listener are static, and they are applied before the Main
		// instance is created at the end of the constructor.
		AdConfig.setAppId(0);
		AdConfig.setApiKey("YOUR_AIRPUSH_API_KEY");
		AdConfig.setCachingEnabled(true);
		
        AdConfig.setPlacementId(0);

		AdConfig.setAdListener(new AdListener() {
			@Override
			public void onIntegrationError(String message) {
			}
			
			@Override
			public void onCloseListener() {
			}
			
			@Override
			public void onAdShowing() {
			}
			
			@Override
			public void onAdLoadingListener() {
			}
			
			@Override
			public void onAdLoadedListener() {
			}
			
			@Override
			public void onAdExpandedListner() {
			}
			
			@Override
			public void onAdError(String message) {
			}
			
			@Override
			public void onAdClosed() {
				showInterstitialEnd();
			}
			
			@Override
			public void onAdClickedListener() {
			}
			
			@Override
			public void onAdCached(AdConfig.AdType type) {
				_available = true;
			}

			@Override
			public void noAdListener() {
				loadCacheInterstitialError();
			}
		}); 
		
		_main = new Main(activity);
	}
	
	@Override
	public void loadCacheInterstitial( boolean show ) {
		// Cleared before the request so the flag reflects only an ad cached afterwards, which
		// onAdCached reports.
		_available = false;
		_main.startInterstitialAd(AdConfig.AdType.smartwall);
	}
	
	@Override  
	public boolean isAdsAvailable() {
		return _available;
	}
	
	@Override
	public void showInterstitial() {
		// A throw here is treated like a closed ad, so the manager still switches to the next
		// provider and caches it.
		try {
			_main.showCachedAd(AdConfig.AdType.smartwall);
		} catch(Exception e) {
			showInterstitialEnd();
		}
	}
}
