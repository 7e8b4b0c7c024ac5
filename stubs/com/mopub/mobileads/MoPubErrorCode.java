// Stand-in for the MoPub SDK (the ad service is not rebuilt): why a load failed.
package com.mopub.mobileads;

public enum MoPubErrorCode {
	MISSING_AD_UNIT_ID
}
