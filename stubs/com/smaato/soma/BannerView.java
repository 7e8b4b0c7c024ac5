// Stand-in for the Smaato SDK (the ad service is not rebuilt): a banner view whose download succeeds when
// publisher and adspace ids are not 0, answering on the main looper's next turn.
package com.smaato.soma;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.smaato.soma.exception.AdReceiveFailed;

import java.util.ArrayList;

public class BannerView extends View implements AdDownloaderInterface {
	private AdSettings adSettings = new AdSettings();
	private final ArrayList<AdListenerInterface> listeners = new ArrayList<AdListenerInterface>();

	public BannerView(Context context) {
		super(context);
	}

	public AdSettings getAdSettings() {
		return adSettings;
	}

	public void setAdSettings(AdSettings adSettings) {
		this.adSettings = adSettings;
	}

	public void setAutoReloadFrequency(int seconds) {
		Log.i("Smaato", "banner reloads every " + seconds + " s");
	}

	public void addAdListener(AdListenerInterface listener) {
		listeners.add(listener);
	}

	public void asyncLoadNewBanner() {
		Log.i("Smaato", "load banner: " + adSettings);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				final BannerStatus status = adSettings.getPublisherId() != 0 && adSettings.getAdspaceId() != 0
						? BannerStatus.SUCCESS : BannerStatus.ERROR;
				for (AdListenerInterface listener : listeners) {
					try {
						listener.onReceiveAd(BannerView.this, () -> status);
					} catch (AdReceiveFailed e) {
						Log.e("Smaato", "banner not taken", e);
					}
				}
			}
		});
	}
}
