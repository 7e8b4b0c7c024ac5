// Stand-in for the AppLovin SDK (the ad service is not rebuilt): a banner view; the project adds it to the overlay.
package com.applovin.adview;

import android.content.Context;
import android.view.View;

import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends View {
	private final AppLovinAdSize size;
	private AppLovinAdLoadListener listener;

	public AppLovinAdView(AppLovinAdSize size, Context context) {
		super(context);
		this.size = size;
	}

	public void setAdLoadListener(AppLovinAdLoadListener listener) {
		this.listener = listener;
	}

	public void loadNextAd() {
		AppLovinSdk.getInstance(getContext()).getAdService().loadNextAd(size, listener);
	}
}
