// Stand-in for the PlayHaven SDK (the ad service is not rebuilt): configured with a non-empty token and secret.
package com.playhaven.android;

import android.content.Context;
import android.util.Log;

public final class PlayHaven {
	static boolean configured;

	private PlayHaven() {
	}

	public static void configure(Context context, String token, String secret) {
		Log.i("PlayHaven", "configure " + token);
		configured = !token.isEmpty() && !secret.isEmpty();
	}
}
