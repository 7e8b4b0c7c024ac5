/*
 * Checks the Chartboost module's interstitial, rewarded video, more-games and back-key paths from
 * Lua, including calls made before init.
 */
package br.com.draderex.tpnlibrary;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

public class ChartboostTest extends LuaGame {

    @Test
    public void interstitialCachedBeforeInitLoadsAfterIt() {
        // A cache request made before init logs nothing until init, after which the load for
        // 'Home' is reported.
        lua("TPNChartboost.registerInterstitialLoadedCallback(record('loaded')) "
                + "TPNChartboost.registerInterstitialClosedCallback(record('closed')) "
                + "TPNChartboost.cacheInterstitial('Home')");
        lua("expect('') TPNChartboost.init('appId', 'appSignature')");
        lua("expect('loaded true Home') record('ready')(TPNChartboost.hasInterstitialReady('Home')) "
                + "TPNChartboost.showInterstitial('Home')");
        // After showing, 'Home' is no longer ready, and showing 'Nothing', a placement with
        // nothing cached, still reports closed.
        lua("expect('ready true; closed') record('ready')(TPNChartboost.hasInterstitialReady('Home')) "
                + "TPNChartboost.showInterstitial('Nothing')");
        lua("expect('ready false; closed')");
    }

    @Test
    public void rewardedVideoReportsCompleted() {
        // hasOfferAvailable is false before init and true after setupIncentivizedVideo and init;
        // the completed callback then gets true.
        lua("TPNChartboost.registerIncentivizedVideoCallback(record('completed')) "
                + "TPNChartboost.registerVideoStartedCallback(record('started')) "
                + "TPNChartboost.registerVideoEndedCallback(record('ended')) "
                + "record('offer')(TPNChartboost.hasOfferAvailable()) "
                + "TPNChartboost.setupIncentivizedVideo() TPNChartboost.init('appId', 'appSignature')");
        lua("record('offer')(TPNChartboost.hasOfferAvailable()) TPNChartboost.showIncentivizedInterstitial()");
        lua("expect('offer false; offer true; started; completed true; ended')");
    }

    @Test
    public void moreGamesReportsClosed() {
        lua("TPNChartboost.registerMoreGamesClosedCallback(record('closed')) "
                + "TPNChartboost.init('appId', 'appSignature')");
        lua("TPNChartboost.showMoreGames()");
        lua("expect('closed')");
    }

    @Test
    public void backKeyReachesChartboost() {
        // backKeyPressed reaches the SDK's onBackPressed even without init.
        lua("TPNChartboost.backKeyPressed()");
        assertEquals(List.of("onBackPressed"), logs("Chartboost"));
    }

    @Test
    public void callbackIsDroppedUntilRegisteredAndReplacedByTheNext() {
        lua("TPNChartboost.init('appId', 'appSignature')");
        // With no callback registered this close is dropped; of the two registrations only the
        // second is called, so the log holds just 'second'.
        lua("TPNChartboost.showMoreGames()");
        lua("TPNChartboost.registerMoreGamesClosedCallback(record('first')) "
                + "TPNChartboost.registerMoreGamesClosedCallback(record('second')) TPNChartboost.showMoreGames()");
        lua("expect('second')");
    }
}
