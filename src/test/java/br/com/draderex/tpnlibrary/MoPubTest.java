/*
 * Checks the MoPub banner's size and click handling, and its interstitial with and without an ad
 * unit.
 */
package br.com.draderex.tpnlibrary;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

public class MoPubTest extends LuaGame {

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerSizedByOnPhoneBlocksInterfaceOnClick() {
        lua("TPNMoPub.registerBannerLoadedCallback(record('loaded')) "
                + "TPNMoPub.registerBlockInterfaceCallback(record('blocked')) "
                + "TPNMoPub.showBanner(0, 0, 'banner-unit', true)");
        ViewGroup overlay = game.get().getOverlayView();
        View banner = ((ViewGroup) overlay.getChildAt(0)).getChildAt(0);
        // At density 2 with the last argument true the banner is 640 by 100 pixels, 320 by 50
        // units; with false below it is 1456 by 180, 728 by 90 units.
        assertEquals(640, banner.getLayoutParams().width);
        assertEquals(100, banner.getLayoutParams().height);
        // The click happens outside lua(), so idle() must run the block-interface callback before
        // expect reads the log.
        banner.performClick();
        idle();
        lua("expect('loaded true; blocked') TPNMoPub.hideBanner() TPNMoPub.showBanner(0, 0, 'banner-unit', false)");
        // hideBanner then showBanner leaves one child, so the earlier banner was removed.
        assertEquals(1, overlay.getChildCount());
        banner = ((ViewGroup) overlay.getChildAt(0)).getChildAt(0);
        assertEquals(1456, banner.getLayoutParams().width);
        assertEquals(180, banner.getLayoutParams().height);
        // Showing again and then hiding leaves the overlay empty.
        lua("TPNMoPub.showBanner(0, 0, 'banner-unit', true) TPNMoPub.hideBanner()");
        assertEquals(0, overlay.getChildCount());
    }

    @Test
    public void interstitialLoadsWithTokenAndCloses() {
        lua("TPNMoPub.registerInterstitialLoadedCallback(record('loaded')) "
                + "TPNMoPub.registerInterstitialClosedCallback(record('closed')) "
                + "TPNMoPub.init('interstitial-unit') TPNMoPub.cacheInterstitial()");
        lua("record('ready')(TPNMoPub.hasInterstitialReady()) TPNMoPub.showInterstitial()");
        lua("expect('loaded true nil; ready true; closed')");
    }

    @Test
    public void withoutTokenNothingCachesAndShowReportsClosed() {
        // With init given no ad unit, nothing caches, ready is false, show still reports closed,
        // and MoPub logs nothing at all.
        lua("TPNMoPub.registerInterstitialLoadedCallback(record('loaded')) "
                + "TPNMoPub.registerInterstitialClosedCallback(record('closed')) "
                + "TPNMoPub.init() TPNMoPub.cacheInterstitial()");
        lua("record('ready')(TPNMoPub.hasInterstitialReady()) TPNMoPub.showInterstitial()");
        lua("expect('ready false; closed')");
        assertEquals(List.of(), logs("MoPub"));
    }
}
