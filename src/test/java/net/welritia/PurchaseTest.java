/*
 * Tests the in-app store purchase and MOL payment flows in Robolectric against a fresh
 * AppActivity, with outcomes read from the GameSide.calls log. Each test reaches the stub store
 * through InAppBilling's _iabHelper field and sets the device's Android ID to CUSTOMER. The MOL
 * tests route plain HTTP through a proxy to a local PaymentsServer signed with a chosen secret.
 * They then open the payment page, play the browser's final page load, and wait for the page view
 * to leave the window.
 */
package net.welritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import com.android.util.IabException;
import com.android.util.IabHelper;

import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.GameSide;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import startteam.game.foxfun.R;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	private static final String CUSTOMER = "device-1";

	private AppActivity activity;
	private IabHelper store;
	private PaymentsServer server;

	@Before
	public void start() {
		// GameSide.calls is static, so it must be cleared here or callbacks from earlier tests
		// would show up in later assertions.
		GameSide.calls.clear();
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		store = activity.getInAppBilling()._iabHelper;
		// The Android ID serves as the MOL customer id: openPaymentPage expects it in the URL, and
		// the server keys payouts by it.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, CUSTOMER);
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
		// Clearing the proxy keeps later tests, which start no server, from sending HTTP to a
		// stopped port.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void productsTheStoreKnowsAreListedInTheOrderAskedAndNoneOffline() {
		store.addProduct("coins_1", "Coins", "$0.99", "100 coins");
		store.addProduct("coins_2", "Chest", "$4.99", "600 coins");
		// The expected result shows "Coins_2" matching coins_2 and "unknown" being dropped.
		// Products come back in the order asked for, not the order they were added.
		new IAPHelper().loadProductIAP("Coins_2|unknown|coins_1");
		goOffline();
		// Offline, the load still reports completion, but with an empty list.
		new IAPHelper().loadProductIAP("coins_1");
		assertEquals(List.of("callLoadProductsCompleted(coins_2|Chest|$4.99|600 coins|coins_1|Coins|$0.99|100 coins)",
				"callLoadProductsCompleted()"), GameSide.calls);
	}

	@Test
	public void aPaidPurchaseIsConsumedAndReportedTrue() throws IabException {
		store.addProduct("coins_1", "Coins", "$0.99", "100 coins");
		store.setPlayerPays(true);
		new IAPHelper().flowProductPurchaseIAP("Coins_1");
		assertEquals(List.of("callFlowProductPurchaseCompleted(true)"), GameSide.calls);
		// After a paid flow the purchase must have been consumed, so the store no longer lists it
		// as owned.
		assertNull(store.queryInventory(true, null).getPurchase("coins_1"));
	}

	@Test
	public void anOwnedPurchaseIsConsumedBeforeTheFlowAndAnUnpaidFlowFails() throws IabException {
		store.addOwned("coins_1");
		// The leftover owned purchase is consumed before the flow starts. The stub player then
		// does not pay, so the first result carries the stub's cancel message.
		new IAPHelper().flowProductPurchaseIAP("coins_1");
		assertNull(store.queryInventory(true, null).getPurchase("coins_1"));
		goOffline();
		// Offline, the flow fails with its own message before reaching the store.
		new IAPHelper().flowProductPurchaseIAP("coins_1");
		assertEquals(List.of("callFlowProductPurchaseCompleted(false: User canceled.)",
				"callFlowProductPurchaseCompleted(false: network not available)"), GameSide.calls);
	}

	@Test
	public void aPaidMolPayoutSignedWithTheSharedSecretSucceeds() throws Exception {
		serve(MOLPurchaseView.SECRET_KEY).pay(CUSTOMER, 500);
		finishPayout(openPaymentPage());
		assertEquals(List.of("callFlowPurchaseCompleted(1, 500, )"), GameSide.calls);
	}

	@Test
	public void anUnpaidMolPayoutIsAnError() throws Exception {
		serve(MOLPurchaseView.SECRET_KEY);
		finishPayout(openPaymentPage());
		assertEquals(List.of("callFlowPurchaseCompleted(0, 0, )"), GameSide.calls);
	}

	@Test
	public void aMolPayoutSignedWithAnotherSecretGivesNoSuccess() throws Exception {
		serve("ANOTHER_SECRET").pay(CUSTOMER, 500);
		finishPayout(openPaymentPage());
		// The payout was queried, since the server removed it, but its signature does not verify
		// under SECRET_KEY, so the game receives no callback at all.
		assertFalse(server.isOpen(CUSTOMER));
		assertTrue(GameSide.calls.isEmpty());
	}

	private PaymentsServer serve(String secret) throws Exception {
		server = new PaymentsServer(secret);
		// Pointing http.proxyHost/Port at the local server sends the app's plain-HTTP requests
		// there whatever host URL_SERVER names. The server then routes each request by its path.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		return server;
	}

	private MOLPurchaseView openPaymentPage() {
		// The MOL page is added as a view to the activity's window manager rather than started as
		// an activity, so it is looked for among the window's views.
		new IAPHelper().flowPurchase(1);
		for (View view : windowViews()) {
			if (view instanceof MOLPurchaseView) {
				WebView web = view.findViewById(R.id.webView);
				assertEquals(MOLPurchaseView.URL_MOL + "?gameId=9&customerId=" + CUSTOMER, shadowOf(web).getLastLoadedUrl());
				// Close stays disabled until a page has finished loading.
				assertFalse(view.findViewById(R.id.btnClose).isEnabled());
				return (MOLPurchaseView) view;
			}
		}
		throw new AssertionError("no payment page over the window");
	}

	// plays the browser: the payment page has led to the payout result page, which finishes loading
	private void finishPayout(MOLPurchaseView view) throws InterruptedException {
		WebView web = view.findViewById(R.id.webView);
		String url = MOLPurchaseView.URL_SERVER + MOLPurchaseView.URL_MOL_PAYOUT_RESULT + "?status=done";
		web.loadUrl(url);
		// Robolectric's WebView neither runs the page nor fires its client callbacks, so
		// onPageFinished is called by hand.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertTrue(view.findViewById(R.id.btnClose).isEnabled());
		// The payout answer arrives from a network thread and is delivered through the main
		// looper. The looper is therefore drained repeatedly until the view removes itself, for at
		// most 10 seconds.
		long deadline = System.currentTimeMillis() + 10000;
		while (windowViews().contains(view) && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		// If the deadline passes with the view still shown, the test fails here.
		assertFalse(windowViews().contains(view));
	}

	private List<View> windowViews() {
		ShadowWindowManagerImpl windowManager = Shadow.extract(activity.getWindowManager());
		return windowManager.getViews();
	}

	private void goOffline() {
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
	}
}
