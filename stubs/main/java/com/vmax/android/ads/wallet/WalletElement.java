// Stand-in for the VMax SDK (no registry serves it): one virtual currency in the wallet.
package com.vmax.android.ads.wallet;

public class WalletElement {

	public void setWalletListener(WalletListener listener) {
	}
}
