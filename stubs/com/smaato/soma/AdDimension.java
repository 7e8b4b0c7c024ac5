// Stand-in for the Smaato SDK (the ad service is not rebuilt): banner formats.
package com.smaato.soma;

public enum AdDimension {
	DEFAULT, LEADERBOARD
}
