// Stand-in for the PlayHaven SDK (the ad service is not rebuilt): how shown content was closed.
package com.playhaven.android.view;

public class PlayHavenView {
	public enum DismissType {
		SelfClose
	}
}
