/*
 * Checks that activity lifecycle events reach the networks only after they are set up, and what
 * exit tears down.
 */
package br.com.draderex.tpnlibrary;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class LifecycleTest extends LuaGame {

    @Test
    public void resumeReachesChartboostOnceStarted() {
        // This first pause and resume comes before init and leaves nothing in the Chartboost log;
        // the second pair adds only onResume.
        game.pause().resume();
        lua("TPNChartboost.init('appId', 'appSignature')");
        game.pause().resume();
        assertEquals(List.of("startWithAppId appId", "onCreate", "onStart", "setShouldDisplayLoadingViewForMoreApps true",
                "setShouldPauseClickForConfirmation false", "onResume"), logs("Chartboost"));
    }

    @Test
    public void exitDestroysNetworksAndClearsPlacements() {
        lua("TPNMoPub.init('interstitial-unit') TPNMoPub.showBanner(0, 0, 'banner-unit', true) "
                + "TPNChartboost.init('appId', 'appSignature') "
                + "TPNPlayhaven.registerInterstitialLoadedCallback(record('loaded')) "
                + "TPNPlayhaven.init('token', 'secret') TPNPlayhaven.cacheInterstitial('level_end')");
        // Drops what init and showBanner logged, so only what destroy writes is compared.
        ShadowLog.clear();
        game.pause().stop().destroy();
        assertEquals(List.of("destroy interstitial interstitial-unit", "destroy banner banner-unit"), logs("MoPub"));
        assertEquals(List.of("onStop", "onDestroy"), logs("Chartboost"));
        // The runtime still answers after destroy, and the placement cached before exit is no
        // longer ready.
        lua("record('ready')(TPNPlayhaven.hasInterstitialReady('level_end')) "
                + "expect('loaded true level_end; ready false')");
    }
}
