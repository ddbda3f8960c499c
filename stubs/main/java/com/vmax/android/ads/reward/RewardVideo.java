// Stand-in for the VMax SDK (no registry serves it): a rewarded video paying into a wallet element.
package com.vmax.android.ads.reward;

import android.app.Activity;

import com.vmax.android.ads.wallet.WalletElement;

public class RewardVideo {

	public RewardVideo(Activity activity, WalletElement walletElement) {
	}

	public void setDelegate(RewardVideoDelegate delegate) {
	}
}
