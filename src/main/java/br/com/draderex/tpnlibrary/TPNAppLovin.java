/*
 * Bridges AppLovin banner, interstitial and rewarded-video ads to Lua calls, and reports outcomes
 * through the three wrappers created in addWrappers. init must run first because it sets app and
 * sdk, which the show and cache paths read. For interstitials, cacheInterstitial stores the loaded
 * ad in cachedInterstitial, and showInterstitial then renders it in a new dialog; closing the
 * dialog clears the cache. A rewarded video is preloaded only after an interstitial is displayed
 * or a rewarded video closes, and hasOffer records whether that preload succeeded. Banner changes
 * are posted to the UI thread as Runnables that rebuild or remove an overlay layout.
 */
package br.com.draderex.tpnlibrary;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.naef.jnlua.LuaState;

import java.util.Map;

public class TPNAppLovin extends TPNAdNetwork implements TPNBannerNetwork,
		TPNIncentivizedInterstitialNetwork, TPNInterstitialNetwork {

	private Activity app;
	private BannerWrapper bannerWrapper;
	private IncentivizedInterstitialWrapper incentivizedInterstitialWrapper;
	private InterstitialWrapper interstitialWrapper;
	private AppLovinAdView bannerView;
	private RelativeLayout bannerLayout;
	private AppLovinSdk sdk;
	private AppLovinAd cachedInterstitial;
	private AppLovinInterstitialAdDialog interstitialDialog;
	private AppLovinIncentivizedInterstitial incentivized;
	/**
	 * Set by IncentivizedVideoLoadListener when a preload finishes and cleared on each show, so
	 * one successful preload allows one rewarded show.
	 */
	private boolean hasOffer = false;

	/**
	 * Attached only to the interstitial dialog. It forwards video start and end to the base class
	 * and ignores how much of the video was watched.
	 */
	private class InterstitialVideoPlaybackListener implements AppLovinAdVideoPlaybackListener {
		@Override
		public void videoPlaybackBegan(AppLovinAd ad) {
			notifyVideoStarted();
		}

		@Override
		public void videoPlaybackEnded(AppLovinAd ad,
									   double percentViewed,
									   boolean fullyWatched) {
			notifyVideoEnded();
		}
	}

	/**
	 * Reports loads through the one-argument notifyInterstitialLoaded, unlike cacheInterstitial,
	 * which passes null as a second argument.
	 */
	private class InterstitialLoadListener implements AppLovinAdLoadListener{

		@Override
		public void adReceived(AppLovinAd ad) {
			interstitialWrapper.notifyInterstitialLoaded(true);
		}

		@Override
		public void failedToReceiveAd(int errorCode) {
			interstitialWrapper.notifyInterstitialLoaded(false);
		}
	}
	
	private class InterstitialShowListener implements AppLovinAdDisplayListener {

		@Override
		public void adDisplayed(AppLovinAd ad) {
			// The first rewarded-video preload happens here, when the first interstitial is
			// displayed. Until then incentivized is null and hasOffer stays false, so
			// showIncentivizedInterstitial does nothing.
			incentivized = AppLovinIncentivizedInterstitial.create(app);
			incentivized.preload(new IncentivizedVideoLoadListener());
		}

		@Override
		public void adHidden(AppLovinAd ad) {
			interstitialWrapper.notifyInterstitialClosed();
			// Clearing the cache makes hasInterstitialReady return false, so cacheInterstitial
			// must run again before the next show.
			cachedInterstitial = null;
		}

	}
	
	private class BannerLoadListener implements AppLovinAdLoadListener {

		@Override
		public void adReceived(AppLovinAd ad) {
			bannerWrapper.notifyBannerLoaded(true);
		}

		@Override
		public void failedToReceiveAd(int errorCode) {
			bannerWrapper.notifyBannerLoaded(false);
		}

	}
	
	/**
	 * Must run on the UI thread because it changes the overlay view hierarchy. hideBanner posts
	 * it, while ShowBannerPoster calls it inline because it is already on that thread.
	 */
	private class HideBannerPoster implements Runnable {
		
		@Override
		public void run() {
			CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
			activity.getOverlayView().removeView(bannerLayout);
			bannerLayout = null;
		}

	}
	
	private class ShowBannerPoster implements Runnable {
		/**
		 * Left and top margins in pixels, taken from Lua as given with no density scaling, unlike
		 * the banner size.
		 */
		private int x, y;
		
		public ShowBannerPoster(int x, int y) {
			this.x = x;
			this.y = y;
		}
		
		@Override
		public void run() {
			// A new view and layout are built on every show, after the previous layout is removed.
			// Banner state lives only in bannerView and bannerLayout.
			new HideBannerPoster().run();
			bannerView = new AppLovinAdView(AppLovinAdSize.BANNER, app);
			// 320x50 dp is converted to pixels, so at a display density of 2.0 the banner is
			// 640x100.
			int width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, app.getResources().getDisplayMetrics());
			int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, app.getResources().getDisplayMetrics());
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
			
			params.leftMargin = this.x;
			params.topMargin = this.y;
			bannerLayout = new RelativeLayout(app);
			bannerLayout.addView(bannerView, params);
			CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
			activity.getOverlayView().addView(bannerLayout);
			// The listener is set before loadNextAd so that the load result reaches bannerWrapper.
			bannerView.setAdLoadListener(new BannerLoadListener());
			bannerView.loadNextAd();
		}
	}
	
	private class IncentivizedVideoLoadListener implements AppLovinAdLoadListener {

		@Override
		public void adReceived(AppLovinAd ad) {
			hasOffer = true;
		}

		@Override
		public void failedToReceiveAd(int errorCode) {
			hasOffer = false;
		}
		
	}
	
	private class IncentivizedVideoDisplayListener implements AppLovinAdDisplayListener {

		@Override
		public void adDisplayed(AppLovinAd ad) {
			notifyVideoStarted();
		}

		@Override
		public void adHidden(AppLovinAd ad) {
			// Preloading right after a close lets the next rewarded show go ahead once that load
			// succeeds.
			incentivized.preload(new IncentivizedVideoLoadListener());
			notifyVideoEnded();
		}
		
	}
	
	/**
	 * Each outcome ends the rewarded flow through the wrapper, and only userRewardVerified reports
	 * true.
	 */
	private class AdRewardListener implements AppLovinAdRewardListener {
		@Override
		public void userDeclinedToViewAd(AppLovinAd ad) {
			// Unlike the other outcomes, a decline also starts a new preload here.
			incentivized.preload(new IncentivizedVideoLoadListener());
			incentivizedInterstitialWrapper.notifyIncentivizedInterstitialClosed(false);
		}

		@Override
		public void userOverQuota(AppLovinAd ad, Map decl) {
			incentivizedInterstitialWrapper.notifyIncentivizedInterstitialClosed(false);
		}

		@Override
		public void userRewardRejected(AppLovinAd ad, Map decl) {
			incentivizedInterstitialWrapper.notifyIncentivizedInterstitialClosed(false);
		}

		@Override
		public void userRewardVerified(AppLovinAd ad, Map decl) {
			incentivizedInterstitialWrapper.notifyIncentivizedInterstitialClosed(true);
		}

		@Override
		public void validationRequestFailed(AppLovinAd ad, int errorCode) {
			incentivizedInterstitialWrapper.notifyIncentivizedInterstitialClosed(false);
		}
	}

	@Override
	protected void addWrappers() {
		wrappers.add(bannerWrapper = new BannerWrapper(this));
		wrappers.add(interstitialWrapper = new InterstitialWrapper(this));
		wrappers.add(incentivizedInterstitialWrapper = new IncentivizedInterstitialWrapper(this));
	}

	@Override
	public void cacheInterstitial(LuaState L) {
		// Loads through the SDK ad service instead of the dialog. The ad is kept in
		// cachedInterstitial until showInterstitial hands it to showAndRender.
		sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
			
			@Override
			public void adReceived(AppLovinAd ad) {
				cachedInterstitial = ad;
				interstitialWrapper.notifyInterstitialLoaded(true, null);
			}

			@Override
			public void failedToReceiveAd(int code) {
				interstitialWrapper.notifyInterstitialLoaded(false, null);
			}
			
		});
	}

	@Override
	public boolean hasInterstitialReady(LuaState L) {
		return cachedInterstitial != null;
	}

	@Override
	public boolean hasOfferAvailable() {
		return hasOffer;
	}

	@Override
	public void hideBanner() {
		CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
		activity.runOnUiThread(new HideBannerPoster());
		
	}

	@Override
	protected void init(LuaState L) {
		app = CoronaEnvironment.getCoronaActivity();
		AppLovinSdk.initializeSdk(app);
		sdk = AppLovinSdk.getInstance(app);
	}

	@Override
	public void setAutorefresh(boolean enabled) {
		
	}

	/**
	 * Left empty because rewarded preloading starts from the interstitial display listener and the
	 * rewarded close listeners.
	 */
	@Override
	public void setupIncentivizedVideo(LuaState L) {
		
	}

	@Override
	public void showBanner(LuaState L) {
		// Lua arguments 1 and 2 give the pixel position. checkInteger raises a Lua error if either
		// one is missing or is not an integer.
		int x = L.checkInteger(1);
		int y = L.checkInteger(2);
		
		CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
		activity.runOnUiThread(new ShowBannerPoster(x, y));
	}

	@Override
	public void showIncentivizedInterstitial(LuaState state) {
		// Without a preloaded offer the call returns with no notification to the wrapper.
		if(hasOffer){
			incentivized.show(app, new AdRewardListener(), null, new IncentivizedVideoDisplayListener());
			// Cleared at once so a second call cannot show the same preload again; the next
			// preload comes from the listeners.
			hasOffer = false;
		}
	}

	@Override
	public void showInterstitial(LuaState L) {
		if(hasInterstitialReady(L)) {
			interstitialDialog = AppLovinInterstitialAd.create(sdk, app);
			interstitialDialog.setAdLoadListener(new InterstitialLoadListener());
			interstitialDialog.setAdDisplayListener(new InterstitialShowListener());
			interstitialDialog.setAdVideoPlaybackListener(new InterstitialVideoPlaybackListener());
			interstitialDialog.showAndRender(cachedInterstitial);
		} else {
			// With nothing cached, the wrapper is told the interstitial closed, so the request
			// still ends with a close event.
			interstitialWrapper.notifyInterstitialClosed();
		}
		
	}

}
