// Stand-in for the Smaato SDK (the ad service is not rebuilt): what downloaded a banner.
package com.smaato.soma;

public interface AdDownloaderInterface {
}
