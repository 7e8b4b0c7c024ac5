// Stand-in for the Smaato SDK (the ad service is not rebuilt): the ids and format of an ad request.
package com.smaato.soma;

/**
 * A plain holder of request ids, format and banner size, with toString listing them for the log.
 */
public class AdSettings {
	private long publisherId, adspaceId;
	private AdDimension adDimension = AdDimension.DEFAULT;
	private AdType adType = AdType.ALL;
	private int bannerWidth, bannerHeight;

	public long getPublisherId() {
		return publisherId;
	}

	public void setPublisherId(long publisherId) {
		this.publisherId = publisherId;
	}

	public long getAdspaceId() {
		return adspaceId;
	}

	public void setAdspaceId(long adspaceId) {
		this.adspaceId = adspaceId;
	}

	public void setAdDimension(AdDimension adDimension) {
		this.adDimension = adDimension;
	}

	public void setAdType(AdType adType) {
		this.adType = adType;
	}

	public void setBannerWidth(int bannerWidth) {
		this.bannerWidth = bannerWidth;
	}

	public void setBannerHeight(int bannerHeight) {
		this.bannerHeight = bannerHeight;
	}

	@Override
	public String toString() {
		return "publisher " + publisherId + ", adspace " + adspaceId + ", " + adDimension + " " + adType + " "
				+ bannerWidth + "x" + bannerHeight;
	}
}
