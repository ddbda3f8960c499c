// Stand-in for the VMax SDK (no registry serves it): the callbacks of a rewarded video.
package com.vmax.android.ads.reward;

import android.app.Activity;

public abstract class RewardVideoDelegate {

	public RewardVideoDelegate(Activity activity) {
	}

	public abstract void onRewardVideoPlaybackError(String message);

	public abstract void onRewardVideoInterrupted(String message);

	public abstract void onRewardVideoCompleted(long rewardAmount);
}
