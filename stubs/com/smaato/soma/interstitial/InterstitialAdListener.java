// Stand-in for the Smaato SDK (the ad service is not rebuilt): hears an interstitial load, show and close.
package com.smaato.soma.interstitial;

public interface InterstitialAdListener {
	void onReadyToShow();

	void onFailedToLoadAd();

	void onWillShow();

	void onWillOpenLandingPage();

	void onWillClose();
}
