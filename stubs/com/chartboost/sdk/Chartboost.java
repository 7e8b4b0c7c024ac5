// Stand-in for the Chartboost SDK (the ad service is not rebuilt): caches ads by location once started with
// non-empty ids, answering on the main looper's next turn; a shown ad is closed at once and used up.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

/**
 * Lifecycle calls only log, and shown ads are dismissed at once without asking the delegate's
 * shouldRequest and shouldDisplay methods, which the real Chartboost SDK consults before
 * requesting or displaying.
 */
public final class Chartboost {
	private static final String TAG = "Chartboost";
	private static boolean started;
	private static ChartboostDelegate delegate = new ChartboostDelegate() { };
	private static final Set<String> interstitials = new HashSet<String>();
	private static final Set<String> rewardedVideos = new HashSet<String>();

	private Chartboost() {
	}

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		Log.i(TAG, "startWithAppId " + appId);
		started = !appId.isEmpty() && !appSignature.isEmpty();
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
	}

	public static void setShouldDisplayLoadingViewForMoreApps(boolean shouldDisplay) {
		Log.i(TAG, "setShouldDisplayLoadingViewForMoreApps " + shouldDisplay);
	}

	public static void setShouldPauseClickForConfirmation(boolean shouldPause) {
		Log.i(TAG, "setShouldPauseClickForConfirmation " + shouldPause);
	}

	public static void onCreate(Activity activity) { Log.i(TAG, "onCreate"); }

	public static void onStart(Activity activity) { Log.i(TAG, "onStart"); }

	public static void onResume(Activity activity) { Log.i(TAG, "onResume"); }

	public static void onStop(Activity activity) { Log.i(TAG, "onStop"); }

	public static void onDestroy(Activity activity) { Log.i(TAG, "onDestroy"); }

	/**
	 * Always false in this stub, whereas the real SDK returns true when the back press closed an
	 * ad it was showing.
	 */
	public static boolean onBackPressed() {
		Log.i(TAG, "onBackPressed");
		return false;
	}

	public static void cacheInterstitial(final String location) {
		Log.i(TAG, "cacheInterstitial " + location);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (started) {
					interstitials.add(location);
					delegate.didCacheInterstitial(location);
				} else {
					delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
				}
			}
		});
	}

	public static boolean hasInterstitial(String location) {
		return interstitials.contains(location);
	}

	public static void showInterstitial(String location) {
		Log.i(TAG, "showInterstitial " + location);
		if (interstitials.remove(location)) {
			delegate.didDisplayInterstitial(location);
			delegate.didDismissInterstitial(location);
		}
	}

	public static void cacheRewardedVideo(final String location) {
		Log.i(TAG, "cacheRewardedVideo " + location);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (started) {
					rewardedVideos.add(location);
				}
			}
		});
	}

	public static boolean hasRewardedVideo(String location) {
		return rewardedVideos.contains(location);
	}

	public static void showRewardedVideo(String location) {
		Log.i(TAG, "showRewardedVideo " + location);
		if (rewardedVideos.remove(location)) {
			delegate.willDisplayVideo(location);
			delegate.didCompleteRewardedVideo(location, 1);
			delegate.didDismissRewardedVideo(location);
		}
	}

	public static void showMoreApps(String location) {
		Log.i(TAG, "showMoreApps " + location);
		if (started) {
			delegate.didDisplayMoreApps(location);
			delegate.didDismissMoreApps(location);
		} else {
			delegate.didFailToLoadMoreApps(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
		}
	}
}
