// Stand-in for the PlayHaven SDK (the ad service is not rebuilt): the request that opens a session.
package com.playhaven.android.req;

import android.content.Context;
import android.util.Log;

public class OpenRequest {
	public void send(Context context) {
		Log.i("PlayHaven", "open " + context.getPackageName());
	}
}
