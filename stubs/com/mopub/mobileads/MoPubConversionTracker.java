// Stand-in for the MoPub SDK (the ad service is not rebuilt): reports that the app was opened.
package com.mopub.mobileads;

import android.content.Context;
import android.util.Log;

public class MoPubConversionTracker {
	public void reportAppOpen(Context context) {
		Log.i("MoPub", "reportAppOpen " + context.getPackageName());
	}
}
