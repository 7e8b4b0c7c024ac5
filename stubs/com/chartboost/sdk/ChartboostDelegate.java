// Stand-in for the Chartboost SDK (the ad service is not rebuilt): hears what Chartboost does; every method has a default.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

/**
 * Lacks the real delegate's rewarded-video cache and load-failure callbacks; the should methods
 * default to true, as there.
 */
public abstract class ChartboostDelegate {
	public boolean shouldRequestInterstitial(String location) { return true; }

	public boolean shouldDisplayInterstitial(String location) { return true; }

	public void didCacheInterstitial(String location) { }

	public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) { }

	public void didDisplayInterstitial(String location) { }

	public void didDismissInterstitial(String location) { }

	public void willDisplayVideo(String location) { }

	public void didCompleteRewardedVideo(String location, int reward) { }

	public void didDismissRewardedVideo(String location) { }

	public boolean shouldRequestMoreApps(String location) { return true; }

	public boolean shouldDisplayMoreApps(String location) { return true; }

	public void didCacheMoreApps(String location) { }

	public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) { }

	public void didDisplayMoreApps(String location) { }

	public void didDismissMoreApps(String location) { }

	public void didFailToRecordClick(String location, CBError.CBClickError error) { }
}
