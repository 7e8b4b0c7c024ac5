/*
 * Drives MobileCore interstitials from Lua. init posts the SDK setup to the UI thread and
 * registers a listener that reports only the interstitial unit becoming ready. cacheInterstitial
 * refreshes offers and also reports readiness itself when the SDK is already ready, so one ready
 * ad can be reported twice. showInterstitial checks readiness on the calling thread, then posts
 * the display, and the SDK's confirmation callback reports the close.
 */
package br.com.draderex.tpnlibrary;

import com.ansca.corona.CoronaEnvironment;
import com.ironsource.mobilcore.AdUnitEventListener;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.naef.jnlua.LuaState;

public class TPNMobileCore extends TPNAdNetwork implements TPNInterstitialNetwork
{
	private InterstitialWrapper interstitialWrapper;
	
	@Override
	protected void addWrappers()
	{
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
				// No failure is ever reported; if the SDK is not ready yet, the listener set in
				// init reports readiness later.
				MobileCore.refreshOffers();
				if(MobileCore.isInterstitialReady())
					interstitialWrapper.notifyInterstitialLoaded(true);
			}
		});
	}

	@Override
	public boolean hasInterstitialReady(LuaState L)
	{
		// Always false, whatever the SDK state, so callers can only learn readiness from loaded
		// notifications.
		return false;
	}

	@Override
	protected void init(LuaState L)
	{
		CoronaApplication.runOnUiThread(new Runnable() 
		{			
			@Override
			public void run() 
			{
				MobileCore.init(CoronaEnvironment.getCoronaActivity(), "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.INTERSTITIAL);
				MobileCore.setAdUnitEventListener(new AdUnitEventListener() 
				{
					@Override
					public void onAdUnitEvent(MobileCore.AD_UNITS adUnit, EVENT_TYPE eventType) 
					{
						// Events for other ad units, and events other than ready, are ignored.
						if (adUnit.equals(MobileCore.AD_UNITS.INTERSTITIAL))
							if (eventType.equals(EVENT_TYPE.AD_UNIT_READY))
								interstitialWrapper.notifyInterstitialLoaded(true);
					}
				});
			}
		});		
	}

	@Override
	public void showInterstitial(LuaState L)
	{
		// Readiness is checked on the calling thread before posting; when nothing is ready, a
		// close is reported at once.
		if(MobileCore.isInterstitialReady())
		{
			CoronaApplication.runOnUiThread(new Runnable() 
			{			
				@Override
				public void run() 
				{
					MobileCore.showInterstitial(CoronaEnvironment.getCoronaActivity(), new CallbackResponse()
					{
						@Override
						public void onConfirmation(TYPE type)
						{
							// Any confirmation type counts as a close.
							interstitialWrapper.notifyInterstitialClosed();
						}    
					});
				}
			});
		}
		else
			interstitialWrapper.notifyInterstitialClosed();
	}
}
