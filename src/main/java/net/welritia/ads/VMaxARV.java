/*
 * Rewarded video provider built on a VmaxAdView that holds a RewardVideo tied to a Coins wallet
 * element. The constructor starts caching at once, adViewDidCacheAd marks a video available, and
 * showVideo uses it up. A fully watched video credits REWARD coins through
 * AdsManager.callRewardedCoins, and a dismissal, collapse or interaction starts caching the next
 * video.
 */
package net.welritia.ads;

import android.app.Activity;

import com.vmax.android.ads.api.VmaxAdView;
import com.vmax.android.ads.common.VmaxAdListener;
import com.vmax.android.ads.reward.RewardVideo;
import com.vmax.android.ads.reward.RewardVideoDelegate;
import com.vmax.android.ads.wallet.Wallet;
import com.vmax.android.ads.wallet.WalletElement;
import com.vmax.android.ads.wallet.WalletListener;

public class VMaxARV extends AdsRewardVideoBase
{
	protected static final String ADS_SPOT_ID = "YOUR_VMAX_REWARDED_SPOT_ID"; 
	
	/**
	 * Coins granted per fully watched video, independent of the rewardAmount the SDK reports.
	 */
	protected final static int REWARD = 300; 
	
	VmaxAdView _adsView;
	boolean _adsAvailable = false;
	
	public VMaxARV(Activity activity) {
		super(activity);
		
		_adsView = new VmaxAdView(activity, ADS_SPOT_ID, VmaxAdView.UX_INTERSTITIAL);

		// RewardVideo is bound to this Coins element, but its listener ignores balance updates;
		// coins are credited through the native call instead.
		Wallet wallet = new Wallet(_activity);
		WalletElement walletElement = wallet.addWalletElement("Coins");
		walletElement.setWalletListener( new WalletListener() {
			@Override
			public void onUpdateVirtualCurrency(long newBalance) {
			}
			
			@Override
			public void onUpdateFailedVirtualCurrency(String message) {
			}
		});
		
		RewardVideo rewardVideo = new RewardVideo(_activity, walletElement);
		rewardVideo.setDelegate(new RewardVideoDelegate(activity) {
			@Override
			public void onRewardVideoPlaybackError(String message) {
			}
			
			@Override
			public void onRewardVideoInterrupted(String message) {
			}
			
			@Override
			public void onRewardVideoCompleted(long rewardAmount) {
			}
		});
		_adsView.initRewardedVideo(rewardVideo);
		
		_adsView.setAdListener(new VmaxAdListener() {
			@Override
			public void willPresentAd(VmaxAdView vmaxAdView) {
			}
			
			@Override
			public void willDismissAd(VmaxAdView vmaxAdView) {
				showVideoEnd();
			}
			
			@Override
			public void onVideoView(boolean isVideoComplete, int watchedMillis,
					int totalDurationMillis) {
				// Partial views grant nothing; only a completed view triggers the reward.
				if ( isVideoComplete ) {
					AdsManager.callRewardedCoins(REWARD, "Ads VMAX");
				}
			}
			
			@Override
			public void onAdExpand() {
			}
			
			@Override
			public void onAdCollapsed() {
				showVideoEnd();
			}
			
			@Override
			public void didInteractWithAd(VmaxAdView vmaxAdView) {
				showVideoEnd();
			}
			
			@Override
			public VmaxAdView didFailedToLoadAd(String message) {
				return null;
			}
			
			@Override
			public VmaxAdView didFailedToCacheAd(String message) {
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
		
		// Caching starts here so a video can be ready by the first availability check; _ready is
		// set once setup is issued, not when a video arrives.
		_adsView.cacheAd();
		
		_ready = true;
	}
	
	@Override
	public boolean isVideoAvailable() {
		return _adsAvailable;
	}
	
	public void showVideo() {
		// Cleared before showing so a second playRVideo cannot show the same ad; exceptions from
		// showAd are swallowed and leave the flag false.
		_adsAvailable = false;
		try {
			_adsView.showAd();
		} catch(Exception e) {
			
		}
	}
	
	/**
	 * Runs on dismissal, collapse or interaction and starts caching the next video, so
	 * availability returns once adViewDidCacheAd fires.
	 */
	public void showVideoEnd() {
		_adsAvailable = false;
		_adsView.cacheAd();
	}
}
