// Stand-in for the MobileCore SDK (the ad service is not rebuilt): hears how a shown ad ended.
package com.ironsource.mobilcore;

public interface CallbackResponse {
	enum TYPE {
		INTERSTITIAL_CLOSED
	}

	void onConfirmation(TYPE type);
}
