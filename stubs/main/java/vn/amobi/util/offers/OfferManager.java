// Stand-in for the Amobi offer SDK (no registry serves it): shows the offer wall, which the player closes at once
// with no offer completed, answering on the main looper.
package vn.amobi.util.offers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class OfferManager {

	public enum FailCode { NO_OFFER_COMPLETED }

	public interface OfferEventListener {
		void onOffersSuccess(int offerCount);
		void onOfferViewOpen();
		void onOfferViewClosed();
		void onNoOfferLoaded();
		void onCheckOfferFail(FailCode failCode);
	}

	private static OfferEventListener listener;

	public static void prepare(Context context, float exchangeRate, String currency) {
	}

	public static void setOfferEventListener(OfferEventListener offerEventListener) {
		listener = offerEventListener;
	}

	public static OfferManager getInstance(Context context) {
		return new OfferManager();
	}

	public void showOffers() {
		new Handler(Looper.getMainLooper()).post(() -> {
			listener.onOfferViewOpen();
			listener.onOfferViewClosed();
		});
	}

	public void checkSuccessOffer() {
		listener.onCheckOfferFail(FailCode.NO_OFFER_COMPLETED);
	}
}
