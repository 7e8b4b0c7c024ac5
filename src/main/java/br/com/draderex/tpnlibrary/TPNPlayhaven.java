/*
 * Maps Lua interstitial calls onto PlayHaven placements keyed by screen name. cacheInterstitial
 * builds and preloads a placement on the UI thread and stores it in requests. hasInterstitialReady
 * looks it up, and showInterstitial removes it and opens a full-screen activity for it. Placement
 * callbacks reach Lua through interstitialWrapper. A ConcurrentHashMap holds the placements
 * because the UI thread writes them while the calling thread reads and removes them.
 */
package br.com.draderex.tpnlibrary;

import android.os.Bundle;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.playhaven.android.Placement;
import com.playhaven.android.PlacementListener;
import com.playhaven.android.PlayHaven;
import com.playhaven.android.PlayHavenException;
import com.playhaven.android.req.OpenRequest;
import com.playhaven.android.view.FullScreen;
import com.playhaven.android.view.PlayHavenView;

import java.util.concurrent.ConcurrentHashMap;

public class TPNPlayhaven extends TPNAdNetwork implements TPNInterstitialNetwork
{
	private InterstitialWrapper interstitialWrapper;
	/**
	 * Holds at most one placement per screen; caching the same screen again replaces the earlier
	 * entry.
	 */
	private ConcurrentHashMap<String, Placement> requests = new ConcurrentHashMap<String, Placement>();
	
	@Override
	protected void addWrappers()
	{
		wrappers.add(interstitialWrapper = new InterstitialWrapper(this));
	}
	
	public void stop()
	{
		// After this, hasInterstitialReady returns false for every screen until it is cached
		// again.
		requests.clear();
	}
	
	@Override
	public void cacheInterstitial(LuaState L)
	{
		final String screen = L.checkString(1);
		
		CoronaApplication.runOnUiThread(new Runnable() 
		{			
			@Override
			public void run()
			{
				Placement p = new Placement(screen);	
				p.setListener(new InterstitialPlacementListener());
				p.preload(CoronaEnvironment.getApplicationContext());
				
				// The placement is stored only when the posted runnable runs; until then
				// hasInterstitialReady reports false for that screen.
				requests.put(screen, p);
			}
		});
	}
	
	private class InterstitialPlacementListener implements PlacementListener
	{
		@Override
		public void contentLoaded(Placement placement)
		{
			// Success passes the placement tag so Lua can tell which screen loaded; a failure
			// carries no tag.
			interstitialWrapper.notifyInterstitialLoaded(true, placement.getPlacementTag());			
		}
		
		@Override
		public void contentFailed(Placement placement, PlayHavenException e)
		{
			interstitialWrapper.notifyInterstitialLoaded(false);			
		}
		
		@Override
		public void contentDismissed(Placement placement, PlayHavenView.DismissType dismissType, Bundle data)
		{
			interstitialWrapper.notifyInterstitialClosed();
		}
	}
	
	@Override
	public boolean hasInterstitialReady(LuaState L)
	{
		String screen = L.checkString(1);
		
		Placement placement = requests.get(screen);
		// An unknown screen, or one whose content has not finished preloading, reports false.
		return placement != null && placement.isDisplayable();
	}

	@Override
	protected void init(LuaState L)
	{
		try
		{
			// A missing or non-string argument makes checkString throw; the catch prints it and
			// PlayHaven is not configured.
			String app_token = L.checkString(1), token_secret = L.checkString(2);
			if(app_token != null && token_secret != null)
			{
				// Configuration comes first, then an open request is sent.
				PlayHaven.configure(CoronaEnvironment.getCoronaActivity(), app_token, token_secret);
				
				OpenRequest openRequest = new OpenRequest();
				openRequest.send(CoronaEnvironment.getCoronaActivity());
			}
		}
		catch (Exception e) { e.printStackTrace(); }	
	}

	@Override
	public void showInterstitial(LuaState L)
	{
		// hasInterstitialReady reads Lua argument 1 as well, so both checks use the same screen
		// name.
		if(hasInterstitialReady(L))
		{		
			final String screen = L.checkString(1);
			
			// Removed before display, so each cached placement is shown at most once and the next
			// show needs a new cacheInterstitial.
			final Placement placement = requests.remove(screen);
			
			CoronaApplication.runOnUiThread(new Runnable() 
			{			
				@Override
				public void run() 
				{
					CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
					activity.startActivity(FullScreen.createIntent(CoronaEnvironment.getApplicationContext(), placement));
				}
			});	
		}
		else
			interstitialWrapper.notifyInterstitialClosed();		
	}
}
