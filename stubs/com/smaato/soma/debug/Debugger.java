// Stand-in for the Smaato SDK (the ad service is not rebuilt): its debug output switch.
package com.smaato.soma.debug;

import android.util.Log;

public final class Debugger {
	private Debugger() {
	}

	public static void setDebugMode(int level) {
		Log.i("Smaato", "debug mode " + level);
	}
}
