/*
 * Holds two ordered lists of ad providers built from '|'-separated code strings, one for
 * interstitials and one for rewarded video, and routes the game's calls to the current entry of
 * each. Interstitial loading and showing run on the UI thread against _ads. When a provider
 * throws, reports no ad or finishes showing, the manager advances to the next provider and caches
 * again, stopping when the index wraps back to the first. A rewarded video is chosen by scanning
 * for the first provider with a video ready. init must run before the other calls, since it stores
 * the activity and builds both lists.
 */
package net.welritia.ads;

import android.app.Activity;
import android.util.Log;

import java.util.Vector;

import org.cocos2dx.cpp.AppActivity;

public class AdsManager 
{
	/**
	 * Set by the constructor; provider callbacks reach the manager only through this field, so the
	 * most recently constructed instance receives them.
	 */
	static public AdsManager Current;
	
    /**
     * Implemented on the native side; reward providers call it with a coin amount and a source
     * label once a reward is earned.
     */
    public static native void 		 callRewardedCoins(int reward, String source);

	
	protected Activity _activity;
	
	/**
	 * Interstitial providers in priority order; _ads tracks the element at _idxAds.
	 */
	protected Vector<AdsBase> _adsList;
	protected AdsBase _ads;
	protected int _idxAds;
	
	/**
	 * Rewarded video providers in priority order; _idxRVideo selects the one that pause, resume
	 * and playRVideo act on.
	 */
	protected Vector<AdsRewardVideoBase> _adsRVideo;
	protected int _idxRVideo;
	
	public AdsManager() {
		Current = this;
		
		_ads = null;
		_idxAds = 0;
		
		_adsRVideo = null;
		_idxRVideo = 0;
	}
	
	/**
	 * Disposes every provider and empties both lists but keeps the list objects, so later calls
	 * see empty lists rather than null.
	 */
	public void dispose() {
		if ( _adsList != null ) {
			for ( int i=0; i<_adsList.size(); i++ ) {
				_adsList.elementAt(i).dispose();
			}
			_adsList.removeAllElements();
		}
		
		if ( _adsRVideo != null ) {
			for ( int i=0; i<_adsRVideo.size(); i++ ) {
				_adsRVideo.elementAt(i).dispose();
			}
			_adsRVideo.removeAllElements();
		}
	}
	
	/**
	 * The activity is stored first because every provider constructed by the two init methods
	 * receives it.
	 */
	public boolean init( Activity activity, String priority, String priRW ) {
		_activity = activity;
		initInterstitialAds(priority);
		initRVideo(priRW);
		return true;
	}
	
	/**
	 * Only the selected video provider hears about the pause; the bounds check covers an empty
	 * list and a call made before init.
	 */
	public void pause() {
		if ( _adsRVideo != null && _idxRVideo>=0 && _idxRVideo<_adsRVideo.size() ) {
			_adsRVideo.elementAt(_idxRVideo).appPause();
		}
	}
	
	public void resume() {
		if ( _adsRVideo != null && _idxRVideo>=0 && _idxRVideo<_adsRVideo.size() ) {
			_adsRVideo.elementAt(_idxRVideo).appResume();
		}
	}
	
	// Interstitial Ads
	/*--------------------------------------------------------------
	 * Priority codes, separated by '|':
	 * 	0	StartTeam
	 * 	6	LeadBolt
	 * 	7	Airpush
	 * 	11	VMax
	 */
	public void initInterstitialAds( String priority ) {
		_adsList = new Vector<AdsBase>();
		
		// Without a network only StartTeam is used, since its view falls back to a bundled page
		// when offline.
		if ( AppActivity.CurrentActivity().isNetworkAvailable() ) {
			priority = priority.trim();
			// An empty string selects the default order StartTeam, Airpush, VMax, LeadBolt.
			if ( priority==null || priority.length()==0 ) {
				_adsList.add(new StartTeam(_activity));
				_adsList.add(new Airpush(_activity));
				_adsList.add(new VMax(_activity));
				_adsList.add(new LeadBolt(_activity));
			} else {
				// Each segment must match a code exactly, as only the whole string is trimmed;
				// unknown codes are skipped and a repeated code adds a second instance. Example:
				// "7|0|9" yields Airpush then StartTeam.
				String[] codes = priority.split("\\|");
				for ( int i=0; i<codes.length; i++ ) {
					if ( "0".equalsIgnoreCase(codes[i]) ) {
						_adsList.add( new StartTeam(_activity) );
						
					} else if ( "6".equalsIgnoreCase(codes[i]) ) {
						_adsList.add( new LeadBolt(_activity) );
						
					} else if ( "7".equalsIgnoreCase(codes[i]) ) {
						_adsList.add( new Airpush(_activity) );
						
					} else if ( "11".equalsIgnoreCase(codes[i]) ) {
						_adsList.add( new VMax(_activity) );						
					}
				}
			}
		} else {
			_adsList.add( new StartTeam(_activity) );
		}
		
		// Starts from the first provider; if no code matched, _ads keeps its previous value, which
		// is null after construction.
		_idxAds = 0;
		if ( _idxAds<_adsList.size() ) {
			_ads = _adsList.elementAt(_idxAds);
		}
	}
	
	/**
	 * Moves to the next provider and returns true if one exists after the current one. Past the
	 * end it puts _ads back on the first entry and returns false, so callers stop retrying.
	 * Example with three providers at index 2: the index becomes 3, resets to 0, and false is
	 * returned.
	 */
	protected boolean nextInterstitialAds() {
		if ( _adsList.size() == 0 ) {
			return false;
		}
		
		_idxAds++;
		if ( _idxAds>=_adsList.size() ) {
			_idxAds = 0;
			_ads = _adsList.elementAt(_idxAds);
			return false;
		}
		_ads = _adsList.elementAt(_idxAds);
		return true;
	}
	
	public void loadCacheInterstitial() {
		loadCacheInterstitial(false);
	}
	
	/**
	 * Posted to the UI thread, so this returns before the provider starts loading. If loading
	 * throws, one fallback attempt is made on the next provider with the same show flag, and none
	 * is made when the list has wrapped.
	 */
	public void loadCacheInterstitial( final boolean show ) {
		_activity.runOnUiThread( 
				new Runnable() {
					public void run() {
						if ( _ads != null ) {
							try {
								Log.d("FoxFun", ">>>>> loadCacheInterstitial: 1 - " + _ads.getClass().getName());
								_ads.loadCacheInterstitial(show);
								Log.d("FoxFun", ">>>>> loadCacheInterstitial: 2 - " + _ads.getClass().getName());
							} catch(Exception e) {
								Log.d("FoxFun", ">>>>> loadCacheInterstitial: 3 - " + _ads.getClass().getName());
								if ( nextInterstitialAds() ) {
									Log.d("FoxFun", ">>>>> loadCacheInterstitial: 4 - " + _ads.getClass().getName());
									_ads.loadCacheInterstitial(show);
									Log.d("FoxFun", ">>>>> loadCacheInterstitial: 5 - " + _ads.getClass().getName());
								}
							}
						}
					}
				});
	}
	
	/**
	 * Reached through AdsBase.loadCacheInterstitialError when a provider reports no ad; moves to
	 * the next provider and caches without showing, ending the chain once the index wraps to the
	 * first.
	 */
	public void loadCacheInterstitialFail() {
		if ( _ads != null ) {
			Log.d("FoxFun", ">>>>> loadCacheInterstitialFail: 1 - " + _ads.getClass().getName());
			if ( nextInterstitialAds() ) {
				Log.d("FoxFun", ">>>>> loadCacheInterstitialFail: 2 - " + _ads.getClass().getName());
				loadCacheInterstitial();
				Log.d("FoxFun", ">>>>> loadCacheInterstitialFail: 3 - " + _ads.getClass().getName());
			}
			Log.d("FoxFun", ">>>>> loadCacheInterstitialFail: 4 - " + _ads.getClass().getName());
		}
	}
	
	/**
	 * Asks only the current provider, and returns false while no provider is selected.
	 */
	public boolean isAvailabelInterstitial() {
		if ( _ads != null ) {
			Log.d("FoxFun", ">>>>> isAvailabelInterstitial: 1 - " + _ads.getClass().getName());
		}
		return _ads == null ? false : _ads.isAdsAvailable();
	}
	
	/**
	 * If showing throws, the next provider is loaded with show set to true, so a provider that
	 * honours the flag, such as VMax, displays its ad once loaded.
	 */
	public void showInterstitial() {
		_activity.runOnUiThread( 
				new Runnable() {
					public void run() {
						if ( _ads != null ) {
							try {
								Log.d("FoxFun", ">>>>> showInterstitial: 1 - " + _ads.getClass().getName());
								_ads.showInterstitial();
								Log.d("FoxFun", ">>>>> showInterstitial: 2 - " + _ads.getClass().getName());
							} catch(Exception e) {
								Log.d("FoxFun", ">>>>> showInterstitial: 3 - " + _ads.getClass().getName());
								if ( nextInterstitialAds() ) {
									Log.d("FoxFun", ">>>>> showInterstitial: 4 - " + _ads.getClass().getName());
									loadCacheInterstitial(true);
									Log.d("FoxFun", ">>>>> showInterstitial: 5 - " + _ads.getClass().getName());
								}
							}
						}
					}
				});
	}
	
	/**
	 * Called after a provider's ad closes; switches to the next provider and caches its ad so the
	 * next show comes from it, stopping once the list wraps.
	 */
	public void showInterstitialEnd() {
		Log.d("FoxFun", ">>>>> showInterstitialEnd: 1 - " + _ads.getClass().getName());
		if ( nextInterstitialAds() ) {
			Log.d("FoxFun", ">>>>> showInterstitialEnd: 2 - " + _ads.getClass().getName());
			loadCacheInterstitial();
			Log.d("FoxFun", ">>>>> showInterstitialEnd: 3 - " + _ads.getClass().getName());
		}
		Log.d("FoxFun", ">>>>> showInterstitialEnd: 4 - " + _ads.getClass().getName());
	}
	
	// Reward video ads
	
	public void initRVideo( String priority ) {
		// Without a network the list stays empty, so isAvailabelRVideo returns false and
		// playRVideo does nothing.
		_adsRVideo = new Vector<AdsRewardVideoBase>();
		
		if ( AppActivity.CurrentActivity().isNetworkAvailable() ) {
			priority = priority.trim();
			// Default order is VungleARV, AmobiARV, VMaxARV; codes 11, 12 and 13 map to VMaxARV,
			// AmobiARV and VungleARV.
			if ( priority==null || priority.length()==0 ) {
				_adsRVideo.add( new VungleARV(_activity) );
				_adsRVideo.add( new AmobiARV(_activity) );
				_adsRVideo.add( new VMaxARV(_activity) );
				
			} else {
				String[] codes = priority.split("\\|");
				for ( int i=0; i<codes.length; i++ ) {
					if ( "11".equalsIgnoreCase(codes[i]) ) {
						_adsRVideo.add( new VMaxARV(_activity) );
					}
					else if ( "12".equalsIgnoreCase(codes[i]) ) {
						_adsRVideo.add( new AmobiARV(_activity) );
					}
					else if ( "13".equalsIgnoreCase(codes[i]) ) {
						_adsRVideo.add( new VungleARV(_activity) );
					}
					
				}
			}
			
			_idxRVideo = 0;
		}
	}
	
	/**
	 * Selects the first provider that reports a ready video and stores its index for playRVideo,
	 * so it should be called right before playing. Example: readiness [false, true, true] sets
	 * index 1 and returns true; if none is ready the index resets to 0.
	 */
	public boolean isAvailabelRVideo() {
		_idxRVideo = 0;
		for ( int i=0; i<_adsRVideo.size(); i++ ) {
			if ( _adsRVideo.elementAt(i).isVideoAvailable() ) {
				_idxRVideo = i;
				return true;
			}
		}
		_idxRVideo = 0;
		return false;
	}
	
	/**
	 * Checks readiness again because showing a video clears it in VMaxARV; returns whether
	 * showVideo was invoked.
	 */
	public boolean playRVideo() {
		if (_idxRVideo<_adsRVideo.size() && _adsRVideo.elementAt(_idxRVideo).isVideoAvailable() ) {
			_adsRVideo.elementAt(_idxRVideo).showVideo();
			return true;
		}
		return false;
	}
}
