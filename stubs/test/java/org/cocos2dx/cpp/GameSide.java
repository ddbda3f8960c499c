// Stand-in for the game's C++ side: Robolectric shadows of the native callbacks, each recording its call.
package org.cocos2dx.cpp;

import java.util.ArrayList;
import java.util.List;

import net.welritia.IAPHelper;
import net.welritia.InAppBilling;
import net.welritia.ads.AdsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * All three shadows append to one static list in call order, as strings such as
 * callRewardedCoins(5, video), and nothing here clears it.
 */
public class GameSide {

	public static final List<String> calls = new ArrayList<>();

	@Implements(AdsManager.class)
	public static class ShadowAdsManager {
		@Implementation
		public static void callRewardedCoins(int reward, String source) {
			calls.add("callRewardedCoins(" + reward + ", " + source + ")");
		}
	}

	@Implements(InAppBilling.class)
	public static class ShadowInAppBilling {
		@Implementation
		public static void callLoadProductsCompleted(String prodDetails) {
			calls.add("callLoadProductsCompleted(" + prodDetails + ")");
		}

		@Implementation
		public static void callFlowProductPurchaseCompleted(String status) {
			calls.add("callFlowProductPurchaseCompleted(" + status + ")");
		}
	}

	@Implements(IAPHelper.class)
	public static class ShadowIAPHelper {
		@Implementation
		public static void callFlowPurchaseCompleted(int status, int vtAmount, String error) {
			calls.add("callFlowPurchaseCompleted(" + status + ", " + vtAmount + ", " + error + ")");
		}
	}
}
