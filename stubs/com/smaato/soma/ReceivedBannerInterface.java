// Stand-in for the Smaato SDK (the ad service is not rebuilt): a downloaded banner.
package com.smaato.soma;

import com.smaato.soma.bannerutilities.constant.BannerStatus;

public interface ReceivedBannerInterface {
	BannerStatus getStatus();
}
