/*
 * Drives Chartboost interstitials, rewarded video and the more-apps screen from Lua, and reports
 * results to the three wrappers set up in addWrappers. init reads the app id and signature from
 * Lua and starts the SDK on the UI thread. Calls that need a started SDK go through runAfterInit,
 * which queues them until startup finishes. One delegate receives the SDK callbacks and turns them
 * into wrapper and base-class video notifications, using two flags to carry state between
 * callbacks.
 */
package br.com.draderex.tpnlibrary;

import android.content.Context;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.util.ArrayList;

public class TPNChartboost extends TPNAdNetwork implements TPNIncentivizedInterstitialNetwork, TPNInterstitialNetwork, TPNMoreGamesNetwork {
	
	private boolean inited = false;
	private MoreGamesWrapper moreGamesWrapper;
	private InterstitialWrapper interstitialWrapper;
	private IncentivizedInterstitialWrapper incentivizedInterstitialWrapper;
	/**
	 * Set when a rewarded video completes and consumed by the next rewarded dismiss, so a video
	 * closed before completion reports false.
	 */
	private boolean giveReward = false;
	/**
	 * Set when a video starts so that the matching dismiss sends exactly one notifyVideoEnded; a
	 * dismiss with no video sends none.
	 */
	private boolean shouldNotifyVideoEnded = false;
	
	private ChartboostDelegate delegate = new ChartboostDelegate() {
		@Override
		public boolean shouldRequestInterstitial(String location) {
			return true;
		}

		@Override
		public boolean shouldDisplayInterstitial(String location) {
			return true;
		}

		@Override
		public void didCacheInterstitial(String location) {
			interstitialWrapper.notifyInterstitialLoaded(true, location);
		}

		@Override
		public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
			// Failure uses the one-argument form, so the location is reported only on success.
			interstitialWrapper.notifyInterstitialLoaded(false);
		}

		@Override
		public void didDismissInterstitial(String location) {
			interstitialWrapper.notifyInterstitialClosed();
			if(shouldNotifyVideoEnded){
				notifyVideoEnded();
			}
			shouldNotifyVideoEnded = false;
		}
		
		@Override
		public void willDisplayVideo(String location){
			notifyVideoStarted();
			shouldNotifyVideoEnded = true;
		}

		@Override
		public void didDisplayInterstitial(String location) {
			
		}

		@Override
		public boolean shouldRequestMoreApps(String location) {
			return true;
		}

		@Override
		public boolean shouldDisplayMoreApps(String location) {
			return true;
		}

		@Override
		public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {
			// A failed load is reported as a close, so the more-games request still ends.
			moreGamesWrapper.notifyMoreGamesClosed();
		}

		@Override
		public void didCacheMoreApps(String location) {
			
		}

		@Override
		public void didDismissMoreApps(String location) {
			moreGamesWrapper.notifyMoreGamesClosed();
		}

		@Override
		public void didDisplayMoreApps(String location) {
			
		}
		
		@Override
		public void didFailToRecordClick (String location, CBError.CBClickError error) {
		}

		@Override
		public void didDismissRewardedVideo(String location) {
			incentivizedInterstitialWrapper.notifyIncentivizedInterstitialClosed(giveReward);
			giveReward = false;
			if(shouldNotifyVideoEnded){
				notifyVideoEnded();
			}
			shouldNotifyVideoEnded = false;
		}

		@Override
		public void didCompleteRewardedVideo(String location, int reward) {
			giveReward = true;
		}
	};
	
	/**
	 * Holds work requested before startup. init drains it once, under the same object lock that
	 * runAfterInit uses.
	 */
	private ArrayList<Runnable> queuedRunnables = new ArrayList<Runnable>();

	@Override
	public void cacheInterstitial(LuaState L) {
		// Lua argument 1 names the location. It is read now, on the calling thread, because the
		// Runnable may run later.
		final String screen = L.checkString(1);
		runAfterInit(new Runnable() {
			
			@Override
			public void run() {
				Chartboost.cacheInterstitial(screen);
			}
		});
	}
	
	@Override
	public boolean hasInterstitialReady(LuaState L) {
		String screen = L.checkString(1);
		return Chartboost.hasInterstitial(screen);
	}
	
	@Override
	protected void addWrappers() {
		wrappers.add(moreGamesWrapper = new MoreGamesWrapper(this));
		wrappers.add(interstitialWrapper = new InterstitialWrapper(this));
		wrappers.add(incentivizedInterstitialWrapper = new IncentivizedInterstitialWrapper(this));
	}
	
	@Override
	protected void init(LuaState L) {
		final String appId = L.checkString(1);
		final String appSig = L.checkString(2);
		
		CoronaApplication.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				CoronaActivity coronaActivity = CoronaEnvironment.getCoronaActivity();
				Chartboost.startWithAppId(coronaActivity, appId, appSig);
				Chartboost.setDelegate(delegate);
				Chartboost.onCreate(coronaActivity);
				Chartboost.onStart(coronaActivity);
				Chartboost.setShouldDisplayLoadingViewForMoreApps(true);
				Chartboost.setShouldPauseClickForConfirmation(false);
				// Set before draining, so anything scheduled while draining goes straight to the
				// UI thread. The lock, shared with runAfterInit, makes a call from the Lua thread
				// wait for the drain instead of being added to the list during it or lost.
				synchronized (TPNChartboost.this) {
					inited = true;
					for (Runnable runnable : queuedRunnables) {
						runnable.run();
					}
					queuedRunnables.clear();
				}
			}
		});
	}
	
	public void onDestroy() {
		// Guarded so activity callbacks that arrive before startup do not reach an SDK that has
		// not started.
		if(inited)
			Chartboost.onDestroy(CoronaEnvironment.getCoronaActivity());
	}
	
	public void onStop() {
		if(inited)
			Chartboost.onStop(CoronaEnvironment.getCoronaActivity());
	}
	
	@Override
	public void registerModule(String moduleName, LuaState state) {
		// The base class registers first, and this then adds backKeyPressed under the same module
		// name and pops the table that register leaves.
		super.registerModule(moduleName, state);
		NamedJavaFunction luaFunctions[] = new NamedJavaFunction[] {
			new BackKeyPressedFunction()
		};
		state.register(moduleName, luaFunctions);
		state.pop(1);
	}
	
	@Override
	public void showInterstitial(LuaState L) {
		final String screen = L.checkString(1);
		// Checked again on the UI thread; if nothing is cached for that location, the wrapper
		// receives a close instead.
		CoronaApplication.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(Chartboost.hasInterstitial(screen))
					Chartboost.showInterstitial(screen);
				else
					interstitialWrapper.notifyInterstitialClosed();
			}
		});
	}
	
	@Override
	public void showMoreGames(LuaState L) {
		CoronaApplication.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Chartboost.showMoreApps("MoreApps");
			}
		});
	}
	
	public void updateInstance(Context context) {
		if(inited) {
			CoronaApplication.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Chartboost.onResume(CoronaEnvironment.getCoronaActivity());
				}
			});
		}
	}
	
	/**
	 * Synchronized with the drain in init, so a Runnable is either queued before the drain or
	 * posted after inited becomes true.
	 */
	private synchronized void runAfterInit(Runnable runnable) {
		if(inited) {
			CoronaApplication.runOnUiThread(runnable);
		}
		else {
			queuedRunnables.add(runnable);
		}
	}
	
	@Override
	public void setupIncentivizedVideo(LuaState state) {
		runAfterInit(new Runnable() {
			
			@Override
			public void run() {
				Chartboost.cacheRewardedVideo("RewardedVideo");
			}
		});
	}

	@Override
	public boolean hasOfferAvailable() {
		// Checks inited first so the SDK is not queried before startup.
		return inited && Chartboost.hasRewardedVideo("RewardedVideo");
	}

	@Override
	public void showIncentivizedInterstitial(LuaState state) {
		// Unlike the other show calls, this one is not posted to the UI thread and does not check
		// inited.
		Chartboost.showRewardedVideo("RewardedVideo");
	}
	
	private class BackKeyPressedFunction implements NamedJavaFunction {
		
		@Override
		public String getName() {
			return "backKeyPressed";
		}

		@Override
		public int invoke(LuaState L) {
			// Forwards the back key to the SDK and returns no Lua values.
			Chartboost.onBackPressed();
			return 0;
		}
	}

}
