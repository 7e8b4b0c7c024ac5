/*
 * Drives the AppLovin module from Lua through LuaGame and checks what it puts on screen and which
 * callbacks fire, in what order. A record call made inside a chunk lands in the log at once, while
 * the SDK's answers run only when lua() idles the looper, so they follow it in the expected
 * string.
 */
package br.com.draderex.tpnlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinAdView;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class AppLovinTest extends LuaGame {

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerShowsInOverlayAndHides() {
        lua("TPNAppLovin.registerBannerLoadedCallback(record('loaded')) "
                + "TPNAppLovin.init() TPNAppLovin.showBanner(10, 20)");
        lua("expect('loaded true')");
        ViewGroup overlay = game.get().getOverlayView();
        ViewGroup layout = (ViewGroup) overlay.getChildAt(0);
        assertTrue(layout.getChildAt(0) instanceof AppLovinAdView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getChildAt(0).getLayoutParams();
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        // Under xhdpi the density is 2, so 640 by 100 pixels are 320 by 50 units, while the
        // margins stay 10 and 20 as passed.
        assertEquals(640, params.width);
        assertEquals(100, params.height);
        // A second showBanner at the same spot leaves one child in the overlay, not two.
        lua("TPNAppLovin.showBanner(10, 20)");
        assertEquals(1, overlay.getChildCount());
        lua("TPNAppLovin.hideBanner()");
        assertEquals(0, overlay.getChildCount());
    }

    @Test
    public void interstitialPlaysVideoAndCloses() {
        // showInterstitial before anything is cached still reports closed, which is why 'closed'
        // opens the expected log.
        lua("TPNAppLovin.registerInterstitialLoadedCallback(record('loaded')) "
                + "TPNAppLovin.registerInterstitialClosedCallback(record('closed')) "
                + "TPNAppLovin.registerVideoStartedCallback(record('started')) "
                + "TPNAppLovin.registerVideoEndedCallback(record('ended')) "
                + "TPNAppLovin.init() TPNAppLovin.showInterstitial() TPNAppLovin.cacheInterstitial()");
        lua("record('ready')(TPNAppLovin.hasInterstitialReady()) TPNAppLovin.showInterstitial()");
        lua("record('ready')(TPNAppLovin.hasInterstitialReady()) "
                + "expect('closed; loaded true nil; ready true; started; ended; closed; ready false')");
    }

    @Test
    public void rewardedVideoIsOfferedAfterInterstitialAndCompletes() {
        // No closed callback is registered here, so the interstitial's close goes unlogged; the
        // offer is false before the interstitial is shown and true after it.
        lua("TPNAppLovin.registerIncentivizedVideoCallback(record('completed')) "
                + "TPNAppLovin.registerVideoStartedCallback(record('started')) "
                + "TPNAppLovin.registerVideoEndedCallback(record('ended')) "
                + "TPNAppLovin.init() record('offer')(TPNAppLovin.hasOfferAvailable()) TPNAppLovin.cacheInterstitial()");
        lua("TPNAppLovin.showInterstitial()");
        lua("expect('offer false; started; ended')");
        lua("record('offer')(TPNAppLovin.hasOfferAvailable()) TPNAppLovin.showIncentivizedInterstitial() "
                + "record('offer')(TPNAppLovin.hasOfferAvailable())");
        lua("expect('offer true; offer false; started; completed true; ended')");
    }
}
