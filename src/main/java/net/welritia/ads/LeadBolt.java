/*
 * Interstitial provider that creates and loads a new AdController on every show, reporting
 * failures and closes back to the manager.
 */
package net.welritia.ads;

import android.app.Activity;

import com.awlavrrlsotr.AdController;
import com.awlavrrlsotr.AdListener;

public class LeadBolt extends AdsBase 
{
	private static final String ID = "YOUR_LEADBOLT_SECTION_ID";
	
	private AdController _interstitial;

	public LeadBolt(Activity activity) {
		super(activity);
	}
	
	@Override
	public void dispose() {
		if ( _interstitial != null ) {
			_interstitial.destroyAd();
		}
	}
	
	/**
	 * Loading and showing both happen here, as loadCacheInterstitial is not overridden and
	 * isAdsAvailable stays true; the previous controller is destroyed first so only one exists.
	 */
	public void showInterstitial() {
		if ( _interstitial != null ) {
			_interstitial.destroyAd();
		}
		_interstitial = new AdController(_activity, ID, new AdListener() {
			@Override
			public void onAdLoaded() {
			}
			
			@Override
			public void onAdFailed() {
				loadCacheInterstitialError();
			}
			
			@Override
			public void onAdClosed() {
				showInterstitialEnd();
			}
			
			@Override
			public void onAdClicked() {
			}
			
			@Override
			public void onAdCached() {
			}
		});
		_interstitial.loadAd();
	}
}
