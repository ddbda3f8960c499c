/*
 * Shows a web payment page as a window overlay and turns its outcome into a native purchase
 * callback. The constructor loads the payment-option page for this game and device. Every finished
 * page load enables the close button and checks whether the page URL contains the payout-result
 * path. On that page queryResult fetches the payout status as JSON through the app's request queue
 * and checks the returned signature against one computed locally from the reference id. It then
 * reports through IAPHelper and removes the view. The view must have been added to the current
 * activity's window manager, because closeView removes it from there.
 */
package net.welritia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

import startteam.game.foxfun.R;

public class MOLPurchaseView extends LinearLayout {

    protected Button _btnClose;
    /**
     * Sent as gameId in every server request this view makes.
     */
    public static final int GAME_ID = 9;
    public static final String URL_SERVER = "http://payments.example";
    public static final String URL_MOL = URL_SERVER + "/mol/MOLPaymentOption";
    public static final String URL_MOL_PAYOUT_QUERY = URL_SERVER + "/mol/MOLPayoutQueryAndClose";
    /**
     * A path fragment rather than a full URL, because it is matched against whatever page the web
     * view has loaded.
     */
    public static final String URL_MOL_PAYOUT_RESULT = "/mol/MOLPayoutResult";
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";

    /**
     * Values of the response's "status" field; this view compares only against STATUS_SUCCESS, so
     * every other value takes the error branch.
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_INCOMPLETE = 1;
    public static final int STATUS_EXPIRED = 2;
    public static final int STATUS_FAILURE = 99;
    public static final int STATUS_NONE = -1;

    public MOLPurchaseView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.startteamadsview_layout, this, true);

        _btnClose = findViewById(R.id.btnClose);
        // Stays disabled until a page finishes loading, so the overlay cannot be dismissed before
        // the payment page shows.
        _btnClose.setEnabled(false);
        _btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeView();
            }
        });

        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);

        // onPageFinished runs after every page the view loads, so the result-path check runs after
        // each navigation.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                webViewLoadCompleted();
            }
        });

        // Without network nothing is loaded, and the close button is enabled only by a finished
        // page load.
        if (AppActivity.CurrentActivity().isNetworkAvailable()) {
            // Gives a query of the form gameId=9&customerId=<device id> on the payment-option
            // endpoint.
            String url = String.format("%s?gameId=%d&customerId=%s", URL_MOL, GAME_ID, AppActivity.deviceUniqueId());

            webView.loadUrl(url);
        }
    }

    public void closeView() {
        // Removal from the window manager is the only teardown, which matches how
        // IAPHelper.flowPurchase adds the view.
        AppActivity.CurrentActivity().getWindowManager().removeView(this);
    }

    public void webViewLoadCompleted() {
        _btnClose.setEnabled(true);

        WebView webView = findViewById(R.id.webView);

        String url = webView.getUrl();
        // Case-insensitive substring match, so any URL containing the result path triggers the
        // query, whatever its host or query string.
        if (url.toLowerCase().indexOf(URL_MOL_PAYOUT_RESULT.toLowerCase()) >= 0) {
            //If on MOL_PAYOUT_RESULT, query result
            queryResult(true);
        }
    }

    /**
     * Issues a GET to the payout query endpoint; both the response and error listeners close the
     * view, so each query ends the overlay.
     */
    public void queryResult(boolean payout) {
        String url = "";
        if (payout) {
            url = String.format("%s?gameId=%d&customerId=%s", URL_MOL_PAYOUT_QUERY, GAME_ID, AppActivity.deviceUniqueId());
        }

        JsonObjectRequest jsOR = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing or non-integer field throws JSONException, which is
                            // reported as an error with amount 0.
                            int rStatus = response.getInt("status");
                            if (rStatus == STATUS_SUCCESS) {
                                int rVAmount = response.getInt("vamount");
                                String rReferenceId = response.getString("referenceId");
                                String rSignature = response.getString("signature");

                                // The signature is recomputed from the reference id and the shared
                                // key; only an exact string match reports STATUS_SUCC with
                                // vamount.
                                String signatureValid = Util.createSignature(SECRET_KEY, rReferenceId);
                                if (signatureValid.equals(rSignature)) {
                                    //Success
                                    IAPHelper.callFlowPurchaseCompleted(IAPHelper.STATUS_SUCC, rVAmount, "");
                                }
                            }
                            else {
                                //Error
                                IAPHelper.callFlowPurchaseCompleted(IAPHelper.STATUS_ERROR, 0, "");
                            }
                        } catch (JSONException e) {
                            IAPHelper.callFlowPurchaseCompleted(IAPHelper.STATUS_ERROR, 0, "");
                        }

                        // Runs after both a parsed and an unparseable response, so the overlay
                        // closes once the result is handled.
                        closeView();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                closeView();
            }
        });

        // The request runs on the app-wide queue and its listeners fire later, so the view stays
        // open until a response or error arrives.
        AppActivity.addQueueRequest(jsOR);
    }
}
