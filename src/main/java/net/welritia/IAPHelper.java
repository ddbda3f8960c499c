/*
 * Routes native purchase requests: product loads and purchases go to the current activity's
 * InAppBilling, and package 1 opens a MOLPurchaseView overlay that reports back through
 * callFlowPurchaseCompleted.
 */
package net.welritia;

import android.app.Activity;
import android.view.WindowManager;

import org.cocos2dx.cpp.AppActivity;

public class IAPHelper {

	public static final int STATUS_ERROR = 0;
	public static final int STATUS_SUCC = 1;

	public void loadProductIAP(String prodIds) {
		// prodIds is one pipe-separated string, so "a|b" becomes {"a","b"}.
		AppActivity.CurrentActivity().getInAppBilling().loadProducts(prodIds.split("\\|"));
	}

	public void flowProductPurchaseIAP(String prodId) {
		AppActivity.CurrentActivity().getInAppBilling().flowProductPurchase(prodId);
	}

	public void flowPurchase(int packageId) {
		if (packageId == 1) {
			Activity activity = AppActivity.CurrentActivity();
			MOLPurchaseView view = new MOLPurchaseView(activity, null);
			activity.getWindowManager().addView(view, new WindowManager.LayoutParams());
		}

	}

	public static native void callFlowPurchaseCompleted(int status, int vtAmount, String error);
}
