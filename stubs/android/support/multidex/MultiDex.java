// Stand-in for the support library's MultiDex: the Android versions here load every dex file already.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
	private MultiDex() {
	}

	public static void install(Context context) {
	}
}
