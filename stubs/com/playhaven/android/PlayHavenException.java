// Stand-in for the PlayHaven SDK (the ad service is not rebuilt): why content failed.
package com.playhaven.android;

public class PlayHavenException extends Exception {
	public PlayHavenException(String message) {
		super(message);
	}
}
