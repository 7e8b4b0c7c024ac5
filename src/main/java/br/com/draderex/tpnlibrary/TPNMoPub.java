/*
 * Connects Lua calls to MoPub banner and interstitial ads, and posts the calls that create, load,
 * show or remove them to the UI thread through CoronaApplication.runOnUiThread. init must receive
 * a string token first, because until its posted runnable runs the interstitial stays null and the
 * interstitial methods do nothing. Banner state lives in banner_layout and banner_view, which
 * ShowBannerPoster creates and hideBanner clears. SDK callbacks report results back to Lua through
 * bannerWrapper and interstitialWrapper, which addWrappers also adds to the inherited wrappers
 * list.
 */
package br.com.draderex.tpnlibrary;

import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.mopub.mobileads.MoPubConversionTracker;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.naef.jnlua.LuaState;

public class TPNMoPub extends TPNAdNetwork implements TPNBannerNetwork, TPNInterstitialNetwork
{
	private RelativeLayout	banner_layout;
	private MoPubView		banner_view;

	private MoPubInterstitial interstitial;
	
	private String interstitialToken;
	
	/**
	 * Read only when ShowBannerPoster builds a banner, so a change applies to the next banner
	 * shown and not to the current one.
	 */
	private boolean autorefreshEnabled;

	private BannerWrapper bannerWrapper;
	private InterstitialWrapper interstitialWrapper;
	
	@Override
	protected void addWrappers()
	{
		wrappers.add(bannerWrapper = new BannerWrapper(this));
		wrappers.add(interstitialWrapper = new InterstitialWrapper(this));
	}

	@Override
	public void cacheInterstitial(LuaState L)
	{
		CoronaApplication.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// With no token given to init, the interstitial is null, so nothing loads and no
				// loaded callback ever follows.
				if(interstitial != null)
					interstitial.load();				
			}
		});
	}

	/**
	 * Releases both SDK objects directly on the calling thread, not through the UI thread, and
	 * leaves the fields pointing at them.
	 */
	public void destroy()
	{
		if(interstitial != null)
			interstitial.destroy();
		
		if(banner_view != null)
			banner_view.destroy();
	}

	@Override
	public boolean hasInterstitialReady(LuaState L)
	{
		// Runs on the calling thread and reads the SDK's readiness synchronously, without posting.
		return interstitial != null && interstitial.isReady();
	}

	@Override
	public void hideBanner()
	{
		// This check only avoids posting a runnable when there is no banner; the runnable checks
		// again because the state can change before it runs.
		if(banner_layout != null)
		{
			CoronaApplication.runOnUiThread(new Runnable() 
			{			
				@Override
				public void run() 
				{
					// A hide posted earlier may already have cleared the banner.
					if(banner_layout == null)
						return;
					FrameLayout coronaView = CoronaEnvironment.getCoronaActivity().getOverlayView();

					// The view is destroyed before its layout is detached, then both fields are
					// nulled so a later show or hide sees no banner.
					banner_view.destroy();
					coronaView.removeView(banner_layout);
					
					banner_layout = null;
					banner_view = null;
				}
			});
		}
	}

	@Override
	protected void init(LuaState L)
	{
		// A first argument that is not a string skips all setup, so the interstitial stays null.
		if(L.isString(1))
		{
			// Kept in a field so the posted runnable can read it.
			interstitialToken = L.checkString(1);
			
			CoronaApplication.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
					
					interstitial = new MoPubInterstitial(activity, interstitialToken);
					interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener()
					{
						@Override
						public void onInterstitialLoaded(MoPubInterstitial interstitial) 
						{
							interstitialWrapper.notifyInterstitialLoaded(true);
						}

						@Override
						public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) 
						{
							// A failure also goes to notifyInterstitialLoaded, with false, so Lua
							// receives one loaded result per load attempt.
							interstitialWrapper.notifyInterstitialLoaded(false);
						}

						@Override
						public void onInterstitialShown(MoPubInterstitial interstitial) 
						{

						}

						@Override
						public void onInterstitialClicked(MoPubInterstitial interstitial) 
						{

						}

						@Override
						public void onInterstitialDismissed(MoPubInterstitial interstitial) 
						{
							// Only dismissal is reported, as a close; the shown and clicked events
							// are ignored.
							interstitialWrapper.notifyInterstitialClosed();
						}
					});
					
					// An app open is reported each time init receives a token.
					new MoPubConversionTracker().reportAppOpen(activity);
				}
			});
		}
	}

	@Override
	public void setAutorefresh(boolean enabled)
	{
		autorefreshEnabled = enabled;
	}

	@Override
	public void showBanner(LuaState L)
	{
		try
		{
			// Lua arguments: x and y (used below as pixel margins), the ad unit id, and whether
			// the device is a phone. A bad argument throws, and the catch prints it, so no banner
			// and no callback follow.
			int x = L.checkInteger(1);
			int y = L.checkInteger(2);
			
			String id = L.checkString(3);
			
			boolean onPhone = L.checkBoolean(4);
			
			// The ShowBannerPoster constructor runs here on the calling thread and computes the
			// banner size before the runnable is posted.
			CoronaApplication.runOnUiThread(new ShowBannerPoster(x, y, id, onPhone));	
		}
		catch (Exception e)	{ e.printStackTrace(); }
	}

	@Override
	public void showInterstitial(LuaState L)
	{
		CoronaApplication.runOnUiThread(new Runnable() 
		{			
			@Override
			public void run()
			{
				if(interstitial != null && interstitial.isReady())
					interstitial.show();
				else
					interstitialWrapper.notifyInterstitialClosed();
			}
		});	
	}
	
	private class ShowBannerPoster implements Runnable
	{
		private int x, y;
		private String id;

		FrameLayout coronaView;

		int height, width;

		private ShowBannerPoster(int x, int y, String id, boolean onPhone)
		{
			this.x = x;
			this.y = y;

			this.id = id;

			this.coronaView = CoronaEnvironment.getCoronaActivity().getOverlayView();

			// Phones get a 320x50 dp banner and other devices 728x90 dp. applyDimension scales by
			// density and the cast truncates: at density 1.5, 728x90 becomes 1092x135 px.
			int h = 50, w = 320;
			if(!onPhone)
			{
				h = 90; w = 728;
			}

			CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
			height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, h, activity.getResources().getDisplayMetrics());
			width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, w, activity.getResources().getDisplayMetrics());
		}

		@Override
		public void run() 
		{
			// A banner still shown is destroyed and removed, as hideBanner does.
			if(banner_layout != null)
			{
				banner_view.destroy();
				coronaView.removeView(banner_layout);
			}
			banner_view = new MoPubView(coronaView.getContext());
			banner_layout = new RelativeLayout(coronaView.getContext());

			// The listener is set before the view is attached and loaded, so no load result is
			// missed.
			banner_view.setBannerAdListener(new MoPubView.BannerAdListener()
			{
				@Override
				public void onBannerLoaded(MoPubView banner)
				{
					bannerWrapper.notifyBannerLoaded(true);
				}
				
				@Override
				public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode)
				{
					bannerWrapper.notifyBannerLoaded(false);
				}

				@Override
				public void onBannerClicked(MoPubView banner) { }

				@Override
				public void onBannerExpanded(MoPubView banner) 
				{
					notifyBlockInterface(); // always block 
				}

				@Override
				public void onBannerCollapsed(MoPubView banner) { }
			});

			// The size is in pixels converted from dp, but the margins are the raw x and y values
			// from Lua, with no conversion.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
			layoutParams.leftMargin = x;
			layoutParams.topMargin = y;

			banner_layout.addView(banner_view, layoutParams);
			banner_layout.setBackgroundResource(android.R.color.transparent);
			coronaView.addView(banner_layout);

			// The ad unit, the autorefresh flag read now and the load start come only after the
			// view is in the overlay.
			banner_view.setAdUnitId(id);
			banner_view.setAutorefreshEnabled(autorefreshEnabled);
			banner_view.loadAd();
		}
	}
}
