// Stand-in for the AppLovin SDK (the ad service is not rebuilt): shows a loaded interstitial, whose viewer closes it at once.
package com.applovin.adview;

import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public class AppLovinInterstitialAdDialog {
	private AppLovinAdDisplayListener displayListener;
	private AppLovinAdVideoPlaybackListener videoListener;

	AppLovinInterstitialAdDialog() {
	}

	/** showAndRender is handed a loaded ad, so this dialog loads nothing itself. */
	public void setAdLoadListener(AppLovinAdLoadListener listener) {
	}

	public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
		displayListener = listener;
	}

	public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
		videoListener = listener;
	}

	public void showAndRender(AppLovinAd ad) {
		Log.i("AppLovin", "showAndRender " + ad);
		displayListener.adDisplayed(ad);
		videoListener.videoPlaybackBegan(ad);
		videoListener.videoPlaybackEnded(ad, 100, true);
		displayListener.adHidden(ad);
	}
}
