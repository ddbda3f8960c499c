/*
 * Drives the ad manager through a real AppActivity in Robolectric, where every ad network is a
 * stub SDK that answers by posting to the main looper; each test advances those answers explicitly
 * with idle(). Networks are compared by class simple name, offline is simulated by clearing the
 * active network info, and rewards are checked through the static GameSide.calls log, which is
 * cleared before each test.
 */
package net.welritia.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.vungle.publisher.VunglePub;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.GameSide;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import startteam.game.foxfun.R;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	private ActivityController<AppActivity> controller;
	private AppActivity activity;
	private AdsManager ads;

	@Before
	public void start() {
		GameSide.calls.clear();
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
		// AdsManager.Current is the manager built during setup; the tests read its package-private
		// lists and indexes directly.
		ads = AdsManager.Current;
	}

	@Test
	public void startCreatesTheDefaultNetworksAndBillingAndDestroyDisposesThem() {
		// Before any init call the manager already holds this default set of networks, in this
		// order.
		assertEquals(List.of("StartTeam", "Airpush", "VMax", "LeadBolt"), names(ads._adsList));
		assertEquals(List.of("VungleARV", "AmobiARV", "VMaxARV"), names(ads._adsRVideo));
		Object billing = activity.getInAppBilling();
		assertNotNull(ReflectionHelpers.getField(billing, "_iabHelper"));

		// Destroy empties both network lists and sets the billing helper to null.
		controller.pause().stop().destroy();
		assertTrue(ads._adsList.isEmpty());
		assertTrue(ads._adsRVideo.isEmpty());
		assertNull(ReflectionHelpers.getField(billing, "_iabHelper"));
	}

	@Test
	public void interstitialNetworksFollowThePriorityCodesOnlineAndStartTeamAloneOffline() {
		// Interstitial codes map as 0 StartTeam, 6 LeadBolt, 7 Airpush and 11 VMax, and the list
		// keeps the order in which the codes are given.
		ads.initInterstitialAds("0|6|7|11");
		assertEquals(List.of("StartTeam", "LeadBolt", "Airpush", "VMax"), names(ads._adsList));

		goOffline();
		// Offline, every code except StartTeam's is dropped; StartTeam can fall back to its
		// URL_LOCAL page.
		ads.initInterstitialAds("0|6|7|11");
		assertEquals(List.of("StartTeam"), names(ads._adsList));
	}

	@Test
	public void cachingFallsBackToTheNextNetworkAndStopsAfterTheLast() {
		ads.initInterstitialAds("11|7");
		ads.loadCacheInterstitial();
		assertFalse(ads.isAvailabelInterstitial());
		// The stub caches only once the main looper runs, so the interstitial becomes available
		// only after idling.
		idle();
		assertTrue(ads.isAvailabelInterstitial());

		// A cache error moves to the next network in list order (VMax to Airpush for "11|7") and
		// starts caching there.
		ads._ads.loadCacheInterstitialError();
		assertTrue(ads._ads instanceof Airpush);
		assertFalse(ads.isAvailabelInterstitial());
		idle();
		assertTrue(ads.isAvailabelInterstitial());

		// An error on the last network sets _ads back to the first one but posts no new caching,
		// as the idle looper shows.
		ads._ads.loadCacheInterstitialError();
		assertTrue(ads._ads instanceof VMax);
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
	}

	@Test
	public void aClosedInterstitialHandsOnToTheNextNetworkWhichCaches() {
		// Each stub ad closes as soon as it is shown. A close hands over to the next network and
		// caches it, wrapping from the last (LeadBolt) back to the first (Airpush).
		ads.initInterstitialAds("7|11|6");
		ads.loadCacheInterstitial();
		idle();
		ads.showInterstitial();
		idle();
		assertTrue(ads._ads instanceof VMax);
		assertTrue(ads.isAvailabelInterstitial());
		ads.showInterstitial();
		idle();
		assertTrue(ads._ads instanceof LeadBolt);
		ads.showInterstitial();
		idle();
		assertTrue(ads._ads instanceof Airpush);
	}

	@Test
	public void startTeamShowsItsPageOverTheWindowAndCloseRemovesIt() {
		// StartTeam calls no SDK; it adds its own view over the window and, when online, loads
		// URL_WEB.
		ads.initInterstitialAds("0");
		ads.showInterstitial();
		StartTeamAdsView view = shownAdsView();
		WebView web = view.findViewById(R.id.webView);
		Button close = view.findViewById(R.id.btnClose);
		assertEquals(StartTeamAdsView.URL_WEB, shadowOf(web).getLastLoadedUrl());
		assertFalse(close.isEnabled());
		// Close is enabled only after onPageFinished, which is called by hand because
		// Robolectric's WebView fires no callbacks.
		shadowOf(web).getWebViewClient().onPageFinished(web, StartTeamAdsView.URL_WEB);
		assertTrue(close.isEnabled());
		close.performClick();
		assertNull(shownAdsView());

		goOffline();
		ads.showInterstitial();
		web = shownAdsView().findViewById(R.id.webView);
		// Offline, the same view loads URL_LOCAL instead.
		assertEquals(StartTeamAdsView.URL_LOCAL, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void aPlayedVMaxVideoRewardsOnceAndTheNextVideoIsCached() {
		// Rewarded-video codes map as 11 VMaxARV, 12 AmobiARV and 13 VungleARV, kept in the order
		// given.
		ads.initRVideo("11|12|13");
		assertEquals(List.of("VMaxARV", "AmobiARV", "VungleARV"), names(ads._adsRVideo));
		idle();
		assertTrue(ads.isAvailabelRVideo());
		assertTrue(ads.playRVideo());
		idle();
		assertEquals(List.of("callRewardedCoins(300, Ads VMAX)"), GameSide.calls);
		assertTrue(ads.isAvailabelRVideo());
		// After a successful play the index stays on VMax, whose next video is already cached.
		assertTrue(ads._adsRVideo.elementAt(ads._idxRVideo) instanceof VMaxARV);
	}

	@Test
	public void aPlayedVungleVideoRewardsOnceAndNoVideoMeansNoPlay() {
		ads.initRVideo("12|13");
		// Before the looper runs, no network has a video yet, so playRVideo refuses; after idling,
		// the Vungle stub's cached video is available.
		assertFalse(ads.isAvailabelRVideo());
		assertFalse(ads.playRVideo());
		idle();
		assertTrue(ads.isAvailabelRVideo());
		assertTrue(ads.playRVideo());
		// Playing clears Vungle's playable flag at once, and the next video is cached only when
		// the looper runs again.
		assertFalse(ads.isAvailabelRVideo());
		idle();
		assertEquals(List.of("callRewardedCoins(300, Ads Vungle)"), GameSide.calls);
		assertTrue(ads.isAvailabelRVideo());
	}

	@Test
	public void pauseAndResumeReachTheCurrentRewardNetwork() {
		controller.pause();
		// Activity pause and resume reach the Vungle singleton through the manager; isPaused
		// exists only in the stub.
		assertTrue(VunglePub.getInstance().isPaused());
		controller.resume();
		assertFalse(VunglePub.getInstance().isPaused());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> names(List<?> networks) {
		List<String> names = new ArrayList<>();
		for (Object network : networks) {
			names.add(network.getClass().getSimpleName());
		}
		return names;
	}

	private void goOffline() {
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
	}

	private StartTeamAdsView shownAdsView() {
		ShadowWindowManagerImpl windowManager = Shadow.extract(activity.getWindowManager());
		for (View view : windowManager.getViews()) {
			if (view instanceof StartTeamAdsView) {
				return (StartTeamAdsView) view;
			}
		}
		// Returns null when no StartTeam view is over the window, which the check after Close
		// relies on.
		return null;
	}
}
