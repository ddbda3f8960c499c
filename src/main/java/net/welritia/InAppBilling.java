/*
 * Wraps IabHelper to load product details and run a buy-then-consume cycle, and reports each
 * result to native code as a string. loadProducts queries the inventory synchronously and joins
 * sku, title, price and description with pipes. flowProductPurchase first tries to consume any
 * owned copy of the sku, and launches the store flow only if none is owned; the purchase listener
 * then consumes the new purchase. The shared _statusBuy flag tells the consume listener whether a
 * consume finishes a purchase, so it reports "true", or cleared an old copy, so it restarts the
 * purchase. Activity results must be forwarded to handleActivityResult for the purchase flow to
 * finish.
 */
package net.welritia;

import android.content.Intent;
import android.util.Log;

import com.android.util.IabException;
import com.android.util.IabHelper;
import com.android.util.IabResult;
import com.android.util.Inventory;
import com.android.util.Purchase;
import com.android.util.SkuDetails;

import java.util.Vector;

import org.cocos2dx.cpp.AppActivity;

public class InAppBilling {

	/**
	 * Request code given to launchPurchaseFlow; the activity result carrying it must reach
	 * handleActivityResult.
	 */
	private static final int REQUEST_CODE = 10001;

	AppActivity _activity;
	IabHelper _iabHelper;

	private String[] _skuIds;

	private String _skuId;

	/**
	 * Set just before the store flow launches, so the next consume completion reports success
	 * instead of restarting the purchase.
	 */
	private boolean _statusBuy;

	public InAppBilling(AppActivity activity,
			String base64EncodedPublicKey) {
		_activity = activity;
		_skuIds = null;
		_skuId = null;

		// Create the helper, passing it our context and the public key to
		// verify signatures with
		_iabHelper = new IabHelper(_activity,
				base64EncodedPublicKey);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		_iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					Log.d("FoxFun", "Problem setting up In-app Billing: "
							+ result);
					return;
				} else {
					Log.d("FoxFun", "Setting up In-app Billing successful");
				}
			}
		});
	}
	
	/**
	 * After this the purchase listener finds _iabHelper null and reports failure instead of
	 * consuming.
	 */
	public void dispose()
	{
        if (_iabHelper != null) {
            _iabHelper.dispose();
        }
        _iabHelper = null;
	}

	public boolean handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		return _iabHelper.handleActivityResult(requestCode, resultCode, data);
	}

	public void setSkus(String[] skus) {
		_skuIds = skus;
	}

	public String[] getSkus() {
		return _skuIds;
	}

	public void setSku(String sku) {
		_skuId = sku;
	}

	public String getSku() {
		return _skuId;
	}

	public void loadProducts(String[] products) {
		String prodDetails = "";
		// Without network the native callback still fires, with an empty detail string.
		if (!_activity.isNetworkAvailable()) {
			callLoadProductsCompleted(prodDetails);
			return;
		}

		// Stores the caller's array itself, so the lowercasing below changes the caller's array in
		// place.
		_skuIds = products;
		for (int i = 0; i < _skuIds.length; i++) {
			_skuIds[i] = _skuIds[i].toLowerCase();
		}

		try {
			Vector<String> skus = new Vector<String>();
			for (int i = 0; i < _skuIds.length; i++) {
				skus.add(_skuIds[i]);
			}
			// Skus the store does not know come back with null details and are skipped, so the
			// output holds only known products.
			Inventory inventory = _iabHelper.queryInventory(true, skus);

			for (int i = 0; i < _skuIds.length; i++) {
				String skuid = _skuIds[i];

				SkuDetails item = inventory.getSkuDetails(skuid);
				if (item == null)
					continue;

				// Records are joined by the same pipe as their fields, four fields each, e.g. two
				// products give "a|TA|P1|DA|b|TB|P2|DB".
				if (prodDetails.length() > 0)
					prodDetails += "|";

				prodDetails += item.getSku();

				prodDetails += "|";
				prodDetails += item.getTitle();

				prodDetails += "|";
				prodDetails += item.getPrice();

				prodDetails += "|";
				prodDetails += item.getDescription();
			}

			// Cleared so mGotInventoryListener, which only reports while _skuIds is set, stays
			// silent.
			_skuIds = null;

			callLoadProductsCompleted(prodDetails);
		} catch (IabException e) {
			callLoadProductsCompleted(prodDetails);
			e.printStackTrace();
		}
	}

	public void flowProductPurchase(String skuId) {
		if (!_activity.isNetworkAvailable()) {
			callFlowProductPurchaseCompleted("false: network not available");
			return;
		}

		// _statusBuy is reset before consumeProduct, so consuming an already-owned copy leads to a
		// retry rather than a success report.
		_skuId = skuId.toLowerCase();
		_statusBuy = false;
		// Launches the store flow only when nothing owned needed consuming; otherwise
		// mConsumeFinishedListener calls this method again once the old copy is consumed.
		if (consumeProduct(_skuId) == false) {
			_statusBuy = true;
			_iabHelper.launchPurchaseFlow(_activity, _skuId, REQUEST_CODE,
					mPurchaseFinishedListener);
		}
	}

	/**
	 * Returns true only when an owned, purchased copy was found and an asynchronous consume was
	 * started, whose result arrives in mConsumeFinishedListener. Query failures are only printed
	 * and yield false.
	 */
	public boolean consumeProduct(String skuId) {
		boolean doConsume = false;

		try {
			_skuId = skuId.toLowerCase();

			Vector<String> skus = new Vector<String>();
			skus.add(skuId);
			Inventory inv = _iabHelper.queryInventory(true, skus);

			Purchase purchase = inv.getPurchase(_skuId);
			// purchase state 0 means purchased
			if (purchase != null
					&& purchase.getPurchaseState() == 0) {

				doConsume = true;
				_iabHelper.consumeAsync(purchase, mConsumeFinishedListener);

			} else {
				doConsume = false;
			}
		} catch (IabException e) {
			e.printStackTrace();
		}

		return doConsume;
	}

	/**
	 * Builds the same pipe-joined string as loadProducts, but reports only while _skuIds is set;
	 * when it is null, a successful query calls no native code.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {

			String prodDetails = "";

			Log.d("FoxFun", "Query inventory finished.");
			if (result.isFailure()) {
				Log.d("FoxFun", "Failed to query inventory: " + result);
				callLoadProductsCompleted(prodDetails);
				return;
			}

			Log.d("FoxFun", "Query inventory was successful.");

			// loop sku to get SkuDetails
			if (_skuIds != null) {
				for (int i = 0; i < _skuIds.length; i++) {
					String skuid = _skuIds[i];

					SkuDetails item = inventory.getSkuDetails(skuid);

					if (item != null) {
						if (prodDetails.length() > 0)
							prodDetails += "|";

						prodDetails += item.getSku();

						prodDetails += "|";
						prodDetails += item.getTitle();

						prodDetails += "|";
						prodDetails += item.getPrice();

						prodDetails += "|";
						prodDetails += item.getDescription();

					}
				}

				_skuIds = null;
				callLoadProductsCompleted(prodDetails);
			}
		}
	};

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d("FoxFun", "Purchase finished: " + result + ", purchase: "
					+ purchase);

			// dispose may have run while the store flow was open.
			if (_iabHelper == null) {
				Log.d("FoxFun",
						"Purchase finished (IAP is NULL): Fail="
								+ result.getMessage());

				callFlowProductPurchaseCompleted("false: IAP is NULL");

				return;
			}

			if (result.isFailure()) {
				Log.d("FoxFun",
						"Purchase finished: Fail=" + result.getMessage());

				callFlowProductPurchaseCompleted("false: " + result.getMessage());

				return;
			}

			// A successful purchase is consumed at once; because _statusBuy is true, the consume
			// listener then reports "true".
			consumeProduct(purchase.getSku());
			Log.d("FoxFun", "Purchase successful.");
		}
	};

	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d("FoxFun", "Consumption finished. Purchase: " + purchase
					+ ", result: " + result);

			// A consume after a fresh purchase reports success whatever the consume result was.
			if (_statusBuy == true) {
				callFlowProductPurchaseCompleted("true");
				return;
			}

			if (result.isSuccess()) {
				Log.d("FoxFun", "Consumption successful. Provisioning.");
				// With the old copy gone, the retry reaches launchPurchaseFlow unless
				// consumeProduct finds another owned copy.
				flowProductPurchase(purchase.getSku());
			} else {
				Log.d("FoxFun", "Error while consuming: " + result);
				callFlowProductPurchaseCompleted("false: IAP is NULL");
			}
		}
	};

	/**
	 * Receives the pipe-joined detail string, which is empty on failure.
	 */
	public static native void callLoadProductsCompleted(String prodDetails);

	/**
	 * Receives "true", or "false: " followed by a reason.
	 */
	public static native void callFlowProductPurchaseCompleted(String status);

}
