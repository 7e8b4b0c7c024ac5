// Stand-in for the MoPub SDK (the ad service is not rebuilt): an interstitial that loads for a non-empty ad
// unit id, answering on the main looper's next turn; shown, it is closed at once and used up.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MoPubInterstitial {
	public interface InterstitialAdListener {
		void onInterstitialLoaded(MoPubInterstitial interstitial);

		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

		void onInterstitialShown(MoPubInterstitial interstitial);

		void onInterstitialClicked(MoPubInterstitial interstitial);

		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}

	private final String adUnitId;
	private InterstitialAdListener listener;
	private boolean ready;

	public MoPubInterstitial(Activity activity, String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void load() {
		Log.i("MoPub", "load interstitial " + adUnitId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ready = !adUnitId.isEmpty();
				if (ready) {
					listener.onInterstitialLoaded(MoPubInterstitial.this);
				} else {
					listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.MISSING_AD_UNIT_ID);
				}
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	public boolean show() {
		Log.i("MoPub", "show interstitial " + adUnitId);
		if (!ready) {
			return false;
		}
		ready = false;
		listener.onInterstitialShown(this);
		listener.onInterstitialDismissed(this);
		return true;
	}

	public void destroy() {
		Log.i("MoPub", "destroy interstitial " + adUnitId);
	}
}
