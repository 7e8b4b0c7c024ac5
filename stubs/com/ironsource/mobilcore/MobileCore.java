// Stand-in for the MobileCore SDK (the ad service is not rebuilt): refreshOffers fills the interstitial once init
// has run, answering on the main looper's next turn; shown, it is closed at once and used up.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class MobileCore {
	public enum LOG_TYPE {
		PRODUCTION, DEBUG
	}

	public enum AD_UNITS {
		INTERSTITIAL
	}

	private static boolean initialized, interstitialReady;
	private static AdUnitEventListener listener;

	private MobileCore() {
	}

	public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... adUnits) {
		Log.i("MobileCore", "init " + devHash + " " + logType);
		initialized = true;
	}

	public static void setAdUnitEventListener(AdUnitEventListener adUnitEventListener) {
		listener = adUnitEventListener;
	}

	public static void refreshOffers() {
		Log.i("MobileCore", "refreshOffers");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				interstitialReady = initialized;
				if (listener != null) {
					listener.onAdUnitEvent(AD_UNITS.INTERSTITIAL, initialized
							? AdUnitEventListener.EVENT_TYPE.AD_UNIT_READY : AdUnitEventListener.EVENT_TYPE.AD_UNIT_LOAD_ERROR);
				}
			}
		});
	}

	public static boolean isInterstitialReady() {
		return interstitialReady;
	}

	public static void showInterstitial(Activity activity, CallbackResponse callback) {
		Log.i("MobileCore", "showInterstitial");
		if (interstitialReady) {
			interstitialReady = false;
			callback.onConfirmation(CallbackResponse.TYPE.INTERSTITIAL_CLOSED);
		}
	}
}
