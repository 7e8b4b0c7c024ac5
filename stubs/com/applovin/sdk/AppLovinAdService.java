// Stand-in for the AppLovin SDK (the ad service is not rebuilt): loads ads. The answer comes on the main looper's next turn.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinAdService {
	public static final int NOT_INITIALIZED = -1;

	AppLovinAdService() {
	}

	public void loadNextAd(final AppLovinAdSize size, final AppLovinAdLoadListener listener) {
		Log.i("AppLovin", "loadNextAd " + size);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (AppLovinSdk.initialized) {
					listener.adReceived(new AppLovinAd(size));
				} else {
					listener.failedToReceiveAd(NOT_INITIALIZED);
				}
			}
		});
	}
}
