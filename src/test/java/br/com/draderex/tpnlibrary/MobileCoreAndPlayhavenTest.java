/*
 * Checks MobileCore's and Playhaven's interstitials from load to close.
 */
package br.com.draderex.tpnlibrary;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.playhaven.android.view.FullScreen;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MobileCoreAndPlayhavenTest extends LuaGame {

    @Test
    public void mobileCoreInterstitialLoadsAndCloses() {
        lua("TPNMobileCore.registerInterstitialLoadedCallback(record('loaded')) "
                + "TPNMobileCore.registerInterstitialClosedCallback(record('closed')) "
                + "TPNMobileCore.init() TPNMobileCore.cacheInterstitial()");
        lua("TPNMobileCore.showInterstitial()");
        // A second show after the first close still reports closed, though loaded fired only once.
        lua("TPNMobileCore.showInterstitial()");
        lua("expect('loaded true nil; closed; closed')");
    }

    @Test
    public void playhavenPlacementShowsOnce() {
        lua("TPNPlayhaven.registerInterstitialLoadedCallback(record('loaded')) "
                + "TPNPlayhaven.registerInterstitialClosedCallback(record('closed')) "
                + "TPNPlayhaven.init('token', 'secret') TPNPlayhaven.cacheInterstitial('level_end')");
        lua("record('ready')(TPNPlayhaven.hasInterstitialReady('level_end')) TPNPlayhaven.showInterstitial('level_end')");
        // showInterstitial starts Playhaven's FullScreen activity; Robolectric records the intent
        // without running the activity, so the test creates it from that intent.
        Intent shown = shadowOf(game.get()).getNextStartedActivity();
        Robolectric.buildActivity(FullScreen.class, shown).create();
        lua("record('ready')(TPNPlayhaven.hasInterstitialReady('level_end')) TPNPlayhaven.showInterstitial('level_end')");
        // The placement shows once: the second show starts no activity, hasInterstitialReady is
        // false, and closed is still reported.
        assertNull(shadowOf(game.get()).getNextStartedActivity());
        lua("expect('loaded true level_end; ready true; closed; ready false; closed')");
    }
}
