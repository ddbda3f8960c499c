/*
 * Shows a house ad by adding a StartTeamAdsView straight to the activity's window with default
 * layout parameters.
 */
package net.welritia.ads;

import android.app.Activity;
import android.view.WindowManager;

public class StartTeam extends AdsBase
{
	public StartTeam(Activity activity) {
		super(activity);
	}
	
	public void showInterstitial() {
		StartTeamAdsView view = new StartTeamAdsView(_activity, null);
		_activity.getWindowManager().addView(view, new WindowManager.LayoutParams() );		
	}
}
