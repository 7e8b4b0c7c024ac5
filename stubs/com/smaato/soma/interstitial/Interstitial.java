// Stand-in for the Smaato SDK (the ad service is not rebuilt): an interstitial that loads when publisher and
// adspace ids are not 0, answering on the main looper's next turn; shown, it is closed at once and used up.
package com.smaato.soma.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.smaato.soma.AdSettings;

public class Interstitial {
	private final AdSettings adSettings = new AdSettings();
	private InterstitialAdListener listener;
	private boolean ready;

	public Interstitial(Context context) {
	}

	public void setLocationUpdateEnabled(boolean enabled) {
		Log.i("Smaato", "location updates " + enabled);
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public AdSettings getAdSettings() {
		return adSettings;
	}

	public void asyncLoadNewBanner() {
		Log.i("Smaato", "load interstitial: " + adSettings);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ready = adSettings.getPublisherId() != 0 && adSettings.getAdspaceId() != 0;
				if (ready) {
					listener.onReadyToShow();
				} else {
					listener.onFailedToLoadAd();
				}
			}
		});
	}

	public boolean isInterstitialReady() {
		return ready;
	}

	public void show() {
		Log.i("Smaato", "show interstitial");
		if (ready) {
			ready = false;
			listener.onWillShow();
			listener.onWillClose();
		}
	}
}
