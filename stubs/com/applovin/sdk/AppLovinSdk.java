// Stand-in for the AppLovin SDK (the ad service is not rebuilt): the SDK's entry point. Loads fill once initializeSdk has run.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
	static boolean initialized;

	public static void initializeSdk(Context context) {
		Log.i("AppLovin", "initializeSdk");
		initialized = true;
	}

	public static AppLovinSdk getInstance(Context context) {
		return new AppLovinSdk();
	}

	public AppLovinAdService getAdService() {
		return new AppLovinAdService();
	}
}
