// Stand-in for the MoPub SDK (the ad service is not rebuilt): a banner view that loads for a non-empty ad
// unit id, answering on the main looper's next turn; a click on it reports clicked and expanded.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class MoPubView extends View {
	public interface BannerAdListener {
		void onBannerLoaded(MoPubView banner);

		void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

		void onBannerClicked(MoPubView banner);

		void onBannerExpanded(MoPubView banner);

		void onBannerCollapsed(MoPubView banner);
	}

	private String adUnitId = "";
	private BannerAdListener listener;

	public MoPubView(Context context) {
		super(context);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.i("MoPub", "banner clicked " + adUnitId);
				listener.onBannerClicked(MoPubView.this);
				listener.onBannerExpanded(MoPubView.this);
			}
		});
	}

	public void setBannerAdListener(BannerAdListener listener) {
		this.listener = listener;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAutorefreshEnabled(boolean enabled) {
		Log.i("MoPub", "autorefresh " + enabled);
	}

	public void loadAd() {
		Log.i("MoPub", "load banner " + adUnitId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!adUnitId.isEmpty()) {
					listener.onBannerLoaded(MoPubView.this);
				} else {
					listener.onBannerFailed(MoPubView.this, MoPubErrorCode.MISSING_AD_UNIT_ID);
				}
			}
		});
	}

	public void destroy() {
		Log.i("MoPub", "destroy banner " + adUnitId);
	}
}
