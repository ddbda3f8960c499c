/*
 * Wraps the Vungle publisher SDK as one rewarded-video network. The constructor initialises the
 * shared VunglePub singleton, registers a listener that grants a fixed coin reward after a
 * completed view, and sets the base class's _ready flag. The remaining methods forward
 * availability checks, playback and the activity's pause and resume to the SDK.
 */
package net.welritia.ads;

import android.app.Activity;

import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

public class VungleARV extends AdsRewardVideoBase
{
	protected static final String APP_ID = "YOUR_VUNGLE_APP_ID";
	
	protected final static int REWARD = 300; 
	
	final VunglePub _vunglePub = VunglePub.getInstance();
	
	EventListener _listener;
	
	public VungleARV(Activity activity) {
		super(activity);
		
		_vunglePub.init(activity, APP_ID);
		
		_listener = new EventListener() {
			@Override
			public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {
				// Only a completed view pays; clicking the call to action alone grants nothing.
				if ( wasSuccessfulView ) {
					AdsManager.callRewardedCoins(REWARD, "Ads Vungle");
				}
			}
		};
		_vunglePub.setEventListeners(_listener);
		
		_ready = true;
	}
	
	public void dispose() {
		_vunglePub.removeEventListeners(_listener);
	}
	
	public void appPause() {
		_vunglePub.onPause();
	}
	
	public void appResume() {
		_vunglePub.onResume();
	}
	
	@Override
	public boolean isVideoAvailable() {
		return _vunglePub.isAdPlayable();
	}
	
	public void showVideo() {
		_vunglePub.playAd();
	}
}
