/*
 * Default rewarded-video provider that never has a video and ignores lifecycle calls; subclasses
 * set _ready and override availability and playback.
 */
package net.welritia.ads;

import android.app.Activity;

public class AdsRewardVideoBase 
{
	protected Activity _activity;
	protected boolean _ready = false;
	
	public AdsRewardVideoBase(Activity activity) {
		_activity = activity;
	}
	
	public void dispose() {
	}
	
	public void appPause() {
	}
	
	public void appResume() {
	}
	
	public boolean isReady() {
		return _ready;
	}
	
	public boolean isVideoAvailable() {
		return false;
	}
	
	public void showVideo() {
	}
	
	public void showVideoEnd() {
	}
}
