/*
 * Rewarded provider that opens an OfferManager offer wall and grants a fixed coin reward when
 * completed offers are confirmed.
 */
package net.welritia.ads;

import android.app.Activity;

import vn.amobi.util.offers.OfferManager;

public class AmobiARV extends AdsRewardVideoBase
{
	/**
	 * Coins passed to the native side for each successful offer check, whatever offerCount is.
	 */
	protected final static int REWARD = 300; 
	
	public AmobiARV(Activity activity) {
		super(activity);
	}
	
	public void dispose() {
	}
	
	public void appPause() {
	}
	
	public void appResume() {
	}
	
	@Override
	public boolean isVideoAvailable() {
		return false;
	}
	
	public void showVideo() {
		// Preparation and the listener are set before showOffers, so the callbacks below are in
		// place when the wall opens.
		OfferManager.prepare(_activity, 6.0f, "Coins");
		OfferManager.setOfferEventListener(new OfferManager.OfferEventListener() {
            @Override
            public void onOffersSuccess(int offerCount) {
                AdsManager.callRewardedCoins(REWARD, "Ads Amobi");
            }

            @Override
            public void onOfferViewOpen() {
            }

            @Override
            public void onOfferViewClosed() {
                // Closing the wall starts the success check, whose positive result is handled in
                // onOffersSuccess.
                OfferManager.getInstance(_activity).checkSuccessOffer();
            }
            
            @Override
            public void onNoOfferLoaded() {
            }

            @Override
            public void onCheckOfferFail(OfferManager.FailCode failCode) {
            }
        });
		OfferManager.getInstance(_activity).showOffers();
	}
	
	public void showVideoEnd() {
	}
}
