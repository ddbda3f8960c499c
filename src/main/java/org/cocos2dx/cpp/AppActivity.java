/*
 * Hosts the game on Android and ties the ad and in-app billing managers to the activity lifecycle.
 * onCreate stores the activity and one Volley request queue in statics, then builds both managers.
 * Pause, resume, activity results and destroy are then forwarded to those managers. The static
 * accessors let code without a Context reach the current activity, the device's Android ID and the
 * shared request queue.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import net.welritia.InAppBilling;
import net.welritia.ads.AdsManager;

public class AppActivity extends Activity {

	private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	private static AppActivity _current;
	private static RequestQueue _requestQueue;

	private AdsManager _adsManager;
	private InAppBilling _inAppBilling;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each new instance replaces the static state. Until some onCreate has run, deviceUniqueId
		// and addQueueRequest dereference null and throw NullPointerException.
		_current = this;
		_requestQueue = Volley.newRequestQueue(this);

		_adsManager = new AdsManager();
		_adsManager.init(this, "", "");

		_inAppBilling = new InAppBilling(this, BASE64_PUBLIC_KEY);
	}

	@Override
	protected void onPause() {
		super.onPause();
		_adsManager.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		_adsManager.resume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Billing sees every result first; only request codes it does not claim fall through to
		// the default handling.
		if (!_inAppBilling.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		_adsManager.dispose();
		_inAppBilling.dispose();
		super.onDestroy();
	}

	public static AppActivity CurrentActivity() {
		return _current;
	}

	public InAppBilling getInAppBilling() {
		return _inAppBilling;
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null and counts as offline; a network that exists but is not
		// connected is offline too.
		return info != null && info.isConnected();
	}

	public static String deviceUniqueId() {
		return Settings.Secure.getString(_current.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static void addQueueRequest(Request<?> request) {
		_requestQueue.add(request);
	}
}
