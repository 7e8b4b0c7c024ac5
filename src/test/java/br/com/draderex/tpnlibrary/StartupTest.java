/*
 * Checks that starting the game registers every module as a Lua global table.
 */
package br.com.draderex.tpnlibrary;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartupTest extends LuaGame {

    @Test
    public void loadRegistersEveryModule() {
        // The application that Robolectric builds from the manifest is CoronaApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof CoronaApplication);
        // Each listed name must be a global table; the asserts then spot-check that Chartboost's
        // and AppLovin's functions, including init from the base network, are present.
        lua("for _, name in ipairs({'TPNAppsFlyer', 'TPNTagsManager', 'TPNGoogleAnalytics', 'TPNRootCheck', "
                + "'TPNNativeInfo', 'TPNGooglePlus', 'TPNAdXFactory', 'TPNChartboost', 'TPNMobileCore', 'TPNSmaato', "
                + "'TPNStartApp', 'TPNFunctions', 'TPNAppLovin', 'TPNMMedia', 'TPNMoPub', 'TPNPlayhaven', 'TPNVungle'}) do "
                + "assert(type(_G[name]) == 'table', name) end "
                + "assert(TPNChartboost.cacheInterstitial and TPNChartboost.backKeyPressed) "
                + "assert(TPNAppLovin.showBanner and TPNAppLovin.showInterstitial and TPNAppLovin.hasOfferAvailable "
                + "and TPNAppLovin.init)");
    }
}
