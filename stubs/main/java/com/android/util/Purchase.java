// Stand-in for Google Play in-app billing: an owned purchase (state 0, purchased).
package com.android.util;

public class Purchase {

	private final String sku;

	Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}

	public int getPurchaseState() {
		// Fixed at 0 here, whereas the real Purchase reads the state from the store's purchase
		// data.
		return 0;
	}

	public String toString() {
		return "Purchase: " + sku;
	}
}
