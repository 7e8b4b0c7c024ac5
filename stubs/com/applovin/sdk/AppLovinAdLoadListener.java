// Stand-in for the AppLovin SDK (the ad service is not rebuilt): answers a load.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
	void adReceived(AppLovinAd ad);

	void failedToReceiveAd(int errorCode);
}
