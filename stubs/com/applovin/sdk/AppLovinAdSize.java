// Stand-in for the AppLovin SDK (the ad service is not rebuilt): the ad formats.
package com.applovin.sdk;

public enum AppLovinAdSize {
	BANNER, INTERSTITIAL
}
