// Stand-in for the Smaato SDK (the ad service is not rebuilt): how a banner download ended.
package com.smaato.soma.bannerutilities.constant;

public enum BannerStatus {
	SUCCESS, ERROR
}
