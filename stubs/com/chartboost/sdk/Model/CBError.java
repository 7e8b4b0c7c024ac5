// Stand-in for the Chartboost SDK (the ad service is not rebuilt): why a load or a click failed.
package com.chartboost.sdk.Model;

public final class CBError {
	public enum CBImpressionError {
		SESSION_NOT_STARTED
	}

	public enum CBClickError {
		INTERNAL
	}
}
