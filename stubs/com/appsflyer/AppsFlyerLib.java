// Stand-in for the AppsFlyer SDK (the attribution service is not rebuilt): logs the session start and
// each event that it would send.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public final class AppsFlyerLib {
	private static String devKey;
	private static String currencyCode;

	private AppsFlyerLib() {
	}

	public static void setAppsFlyerKey(String key) {
		devKey = key;
	}

	public static void setCurrencyCode(String currency) {
		currencyCode = currency;
	}

	public static void sendTracking(Context context) {
		Log.i("AppsFlyer", "session start, key " + devKey);
	}

	public static void sendTrackingWithEvent(Context context, String eventName, String eventValue) {
		Log.i("AppsFlyer", "event " + eventName + ", value " + eventValue + ", currency " + currencyCode);
	}
}
