// Stand-in for the VMax SDK (no registry serves it): the callbacks of a wallet element.
package com.vmax.android.ads.wallet;

public interface WalletListener {
	void onUpdateVirtualCurrency(long newBalance);
	void onUpdateFailedVirtualCurrency(String message);
}
