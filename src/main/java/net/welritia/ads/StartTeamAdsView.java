/*
 * Full-window view holding a web page and a close button; the button stays disabled until the page
 * finishes loading and then removes the view from the window.
 */
package net.welritia.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import org.cocos2dx.cpp.AppActivity;

import startteam.game.foxfun.R;

public class StartTeamAdsView extends LinearLayout 
{
	/**
	 * Remote page used when the network is available; URL_LOCAL points to a page in the app's
	 * assets.
	 */
	protected static final String URL_WEB = "http://www.game-studio.example/game/beautygarden/android/ads/index.htm";
	protected static final String URL_LOCAL = "file:///android_asset/ads/android/index.htm";
	
	protected Button _btnClose;

	public StartTeamAdsView(Context context,  AttributeSet set) {
		super(context, set);
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.startteamadsview_layout,  this, true);

		_btnClose = findViewById(R.id.btnClose);
		// Disabled so the view cannot be dismissed before the page has loaded; onPageFinished
		// enables it.
		_btnClose.setEnabled(false);
		_btnClose.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeView();
			}
		});

		WebView webview = findViewById(R.id.webView);

		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient(){
			// Keeps every followed link inside this WebView instead of handing it to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url){                        
				view.loadUrl(url);                        
				return true;                
			}

			public void onPageFinished(WebView view, String url) {
				webViewLoadCompleted();
			}
		});

		// Offline, the asset page is loaded so the view still has content.
		if ( AppActivity.CurrentActivity().isNetworkAvailable() ) {
			webview.loadUrl(URL_WEB);
		} else {
			webview.loadUrl(URL_LOCAL);
		}
	}
	
	public void webViewLoadCompleted() {
		_btnClose.setEnabled(true);
	}
	
	public void closeView() {
		// Removal goes through the window manager of AppActivity.CurrentActivity(), which matches
		// StartTeam's addView only when that is the activity the view was added to.
		AppActivity.CurrentActivity().getWindowManager().removeView(this);
	}
}
