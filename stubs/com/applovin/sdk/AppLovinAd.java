// Stand-in for the AppLovin SDK (the ad service is not rebuilt): an ad that a load delivered.
package com.applovin.sdk;

public class AppLovinAd {
	private final AppLovinAdSize size;

	AppLovinAd(AppLovinAdSize size) {
		this.size = size;
	}

	@Override
	public String toString() {
		return size + " ad";
	}
}
