// Stand-in for the Vungle publisher SDK (no registry serves it): the callback of a played ad.
package com.vungle.publisher;

public interface EventListener {
	void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked);
}
