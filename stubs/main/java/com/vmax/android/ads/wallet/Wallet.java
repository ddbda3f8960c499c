// Stand-in for the VMax SDK (no registry serves it): the player's wallet of virtual currencies.
package com.vmax.android.ads.wallet;

import android.content.Context;

public class Wallet {

	public Wallet(Context context) {
	}

	public WalletElement addWalletElement(String currency) {
		return new WalletElement();
	}
}
