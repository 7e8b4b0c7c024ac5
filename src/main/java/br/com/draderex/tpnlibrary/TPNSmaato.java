/*
 * Bridges Lua calls to Smaato banners and interstitials. The constructor captures the Corona
 * activity and posts the creation of the interstitial to the UI thread. init stores the publisher
 * and adspace ids, and configureInterstitial applies them to the interstitial, at once or after
 * creating it. Each showBanner posts a ShowBannerPoster that builds a new BannerView using those
 * ids and the autorefresh flag. SDK callbacks report loads and closes back through bannerWrapper
 * and interstitialWrapper.
 */
package br.com.draderex.tpnlibrary;

import android.graphics.Color;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.smaato.soma.AdDimension;
import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.AdSettings;
import com.smaato.soma.AdType;
import com.smaato.soma.BannerView;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.smaato.soma.debug.Debugger;
import com.smaato.soma.exception.AdReceiveFailed;
import com.smaato.soma.interstitial.Interstitial;
import com.smaato.soma.interstitial.InterstitialAdListener;

public class TPNSmaato extends TPNAdNetwork implements TPNBannerNetwork, TPNInterstitialNetwork
{
	private BannerView bannerView;
	private boolean autorefreshEnabled;
	private RelativeLayout bannerLayout;
	private BannerWrapper bannerWrapper;
	private CoronaActivity coronaActivity;
	private InterstitialWrapper interstitialWrapper;

	private Interstitial interstitial;

	private int adspaceId, publisherId;
	
	public TPNSmaato()
	{
		// Sets debug mode 0 once for each instance created.
		Debugger.setDebugMode(0);
		
		coronaActivity = CoronaEnvironment.getCoronaActivity();
		coronaActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				initInterstitial();
			}
		});
	}
	
	/**
	 * If the interstitial exists, the ids are set directly on the calling thread; otherwise a
	 * runnable is posted that creates it and then sets them.
	 */
	private void configureInterstitial(final int adspace, final int pub)
	{
		if(interstitial != null)
		{
			interstitial.getAdSettings().setAdspaceId(adspace);
			interstitial.getAdSettings().setPublisherId(pub);
		}
		else
		{
			coronaActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					initInterstitial();

					interstitial.getAdSettings().setAdspaceId(adspace);
					interstitial.getAdSettings().setPublisherId(pub);
				}
			});
		}
	}

	private void initInterstitial()
	{
		interstitial = new Interstitial(coronaActivity);
		// Location updates are turned off for the interstitial.
		interstitial.setLocationUpdateEnabled(false);
		interstitial.setInterstitialAdListener(new InterstitialAdListener()
		{
			@Override
			public void onWillShow() { }

			@Override
			public void onWillOpenLandingPage() { }

			@Override
			public void onWillClose() 
			{
				// Only the close is reported; the show and landing-page events are ignored.
				interstitialWrapper.notifyInterstitialClosed();		
			}

			@Override
			public void onReadyToShow() 
			{
				interstitialWrapper.notifyInterstitialLoaded(true);
			}

			@Override
			public void onFailedToLoadAd()
			{
				// A failure is reported as a loaded result of false.
				interstitialWrapper.notifyInterstitialLoaded(false);
			}
		});	
	}

	@Override
	protected void addWrappers()
	{
		wrappers.add(bannerWrapper = new BannerWrapper(this));
		wrappers.add(interstitialWrapper = new InterstitialWrapper(this));
	}

	@Override
	public void cacheInterstitial(LuaState L)
	{
		// Does nothing until the interstitial exists, so no callback follows.
		if(interstitial != null)
			interstitial.asyncLoadNewBanner();
	}

	@Override
	public boolean hasInterstitialReady(LuaState L)
	{
		return interstitial != null && interstitial.isInterstitialReady();
	}

	@Override
	public void hideBanner()
	{
		coronaActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Only bannerView is cleared. bannerLayout keeps the detached layout until the
				// next show replaces it; before any show there is nothing to hide.
				if(bannerLayout == null)
					return;
				bannerLayout.removeAllViews();	
				coronaActivity.getOverlayView().removeView(bannerLayout);

				bannerView = null;
			}
		});
	}

	@Override
	protected void init(LuaState L)
	{
		// Lua argument 1 is the publisher id and argument 2 is an optional adspace id. Without
		// argument 2 the previous adspaceId is kept, which is 0 on the first call.
		publisherId = L.checkInteger(1);
		
		if(L.isNumber(2))
			adspaceId = L.checkInteger(2);
		
		configureInterstitial(adspaceId, publisherId);
	}

	@Override
	public void setAutorefresh(boolean enabled)
	{
		autorefreshEnabled = enabled;
	}

	@Override
	public void showBanner(LuaState L)
	{
		// The arguments x, y and onPhone are read on the calling thread before posting; a bad
		// argument throws here, and nothing is posted.
		coronaActivity.runOnUiThread(new ShowBannerPoster(L.checkInteger(1), L.checkInteger(2), L.checkBoolean(3)));
	}

	@Override
	public void showInterstitial(LuaState L)
	{
		// Runs on the calling thread without posting; when nothing is ready, a close is reported
		// at once.
		if(hasInterstitialReady(L))
			interstitial.show();
		else
			interstitialWrapper.notifyInterstitialClosed();
	}

	private class ShowBannerPoster implements Runnable
	{
		private int x, y;
		private boolean onPhone;

		public ShowBannerPoster(int x, int y, boolean onPhone)
		{
			this.x = x;
			this.y = y;
			this.onPhone = onPhone;
		}

		@Override
		public void run()
		{
			// Only the old layout is detached from the overlay before both fields are replaced by
			// new objects.
			if(bannerLayout != null)
				coronaActivity.getOverlayView().removeView(bannerLayout);
			bannerView = new BannerView(coronaActivity);
			bannerLayout = new RelativeLayout(coronaActivity);
			
			AdSettings adSettings = bannerView.getAdSettings();
			adSettings.setAdDimension(AdDimension.DEFAULT);

			// Phones use 320x50 with the default dimension; other devices use 720x90 with
			// LEADERBOARD.
			int width = 320, height = 50;
			if(!onPhone)
			{
				width = 720;
				height = 90;
				adSettings.setAdDimension(AdDimension.LEADERBOARD);
			}
			
			// A reload frequency of 240 is set only when autorefresh is enabled; otherwise none is
			// set.
			if(autorefreshEnabled)
				bannerView.setAutoReloadFrequency(240);

			adSettings.setAdspaceId(adspaceId);
			adSettings.setPublisherId(publisherId);
			adSettings.setAdType(AdType.ALL);
			
			// The ad settings get the unscaled dp sizes, while the layout below uses sizes
			// converted to pixels.
			adSettings.setBannerHeight(height);
			adSettings.setBannerWidth(width);

			// An alpha of 1 out of 255 makes the background almost fully transparent.
			bannerView.setBackgroundColor(Color.argb(1, 0, 0, 0));
			bannerView.setAdSettings(adSettings);
			bannerView.addAdListener(new AdListenerInterface()
			{
				@Override
				public void onReceiveAd(AdDownloaderInterface adDownloader, ReceivedBannerInterface banner) throws AdReceiveFailed
				{
					BannerStatus status = banner.getStatus();
					// Loaded is true only when the banner status is SUCCESS.
					bannerWrapper.notifyBannerLoaded(status.equals(BannerStatus.SUCCESS));	
				}
			});

			bannerView.asyncLoadNewBanner();

			// applyDimension scales by density and the cast truncates: at density 2.0, a 320x50
			// banner becomes 640x100 px. The margins are the raw x and y values.
			int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, coronaActivity.getResources().getDisplayMetrics());
			int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, coronaActivity.getResources().getDisplayMetrics());
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
			params.leftMargin = x;
			params.topMargin = y;

			bannerLayout.addView(bannerView, params);

			coronaActivity.getOverlayView().addView(bannerLayout);
		}
	}
}
