// Stand-in for the PlayHaven SDK (the ad service is not rebuilt): content for one placement tag, which preloads
// once PlayHaven is configured, answering on the main looper's next turn.
package com.playhaven.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Placement {
	private final String placementTag;
	private PlacementListener listener;
	private boolean loaded;

	public Placement(String placementTag) {
		this.placementTag = placementTag;
	}

	public String getPlacementTag() {
		return placementTag;
	}

	public void setListener(PlacementListener listener) {
		this.listener = listener;
	}

	public PlacementListener getListener() {
		return listener;
	}

	public void preload(Context context) {
		Log.i("PlayHaven", "preload " + placementTag);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = PlayHaven.configured;
				if (loaded) {
					listener.contentLoaded(Placement.this);
				} else {
					listener.contentFailed(Placement.this, new PlayHavenException("PlayHaven is not configured"));
				}
			}
		});
	}

	public boolean isDisplayable() {
		return loaded;
	}
}
