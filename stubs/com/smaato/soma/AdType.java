// Stand-in for the Smaato SDK (the ad service is not rebuilt): kinds of ad content.
package com.smaato.soma;

public enum AdType {
	ALL
}
