// Stand-in for Google Play in-app billing: the products and owned purchases that a query found.
package com.android.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

	private final Map<String, SkuDetails> skus;
	private final Map<String, Purchase> purchases;

	Inventory(Map<String, SkuDetails> skus, Map<String, Purchase> purchases) {
		this.skus = new HashMap<>(skus);
		this.purchases = new HashMap<>(purchases);
	}

	public SkuDetails getSkuDetails(String sku) {
		return skus.get(sku);
	}

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
