// Stand-in for the Smaato SDK (the ad service is not rebuilt): a listener's failure to take a banner.
package com.smaato.soma.exception;

public class AdReceiveFailed extends Exception {
	public AdReceiveFailed(String message) {
		super(message);
	}
}
