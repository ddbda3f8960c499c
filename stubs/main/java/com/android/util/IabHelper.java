// Stand-in for Google Play in-app billing and its helper: a store whose catalogue and owned purchases start empty
// and are filled only by a test's own calls. Setup succeeds; a purchase is unpaid unless a test said the player pays;
// consuming drops the owned purchase.
package com.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private final Map<String, SkuDetails> catalogue = new HashMap<>();
	private final Map<String, Purchase> owned = new HashMap<>();
	private boolean playerPays;

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		// Reports success synchronously, whereas the real helper binds to the billing service and
		// reports later.
		listener.onIabSetupFinished(new IabResult(IabResult.OK, "Setup successful."));
	}

	public void dispose() {
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Always false here, because no purchase activity is ever launched; the real helper claims
		// its own request code.
		return false;
	}

	public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
		return new Inventory(catalogue, owned);
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		if (!playerPays) {
			listener.onIabPurchaseFinished(new IabResult(IabResult.USER_CANCELED, "User canceled."), null);
			return;
		}
		Purchase purchase = new Purchase(sku);
		owned.put(sku, purchase);
		listener.onIabPurchaseFinished(new IabResult(IabResult.OK, "Success"), purchase);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		owned.remove(purchase.getSku());
		listener.onConsumeFinished(purchase, new IabResult(IabResult.OK, "Successful consume of sku " + purchase.getSku()));
	}

	// for tests: what the store sells, what the player owns, and whether the player pays
	public void addProduct(String sku, String title, String price, String description) {
		catalogue.put(sku, new SkuDetails(sku, title, price, description));
	}

	public void addOwned(String sku) {
		owned.put(sku, new Purchase(sku));
	}

	public void setPlayerPays(boolean pays) {
		playerPays = pays;
	}
}
