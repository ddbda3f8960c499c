// Stand-in for the Airpush SDK (no registry serves it): the ad settings and the listener that Main reports to.
package com.rdvlmtu.odyjxep127205;

public class AdConfig {

	public enum AdType { smartwall }

	static AdListener listener;

	public static void setAppId(int appId) {
	}

	public static void setApiKey(String apiKey) {
	}

	public static void setCachingEnabled(boolean enabled) {
	}

	public static void setPlacementId(int placementId) {
	}

	public static void setAdListener(AdListener adListener) {
		listener = adListener;
	}
}
