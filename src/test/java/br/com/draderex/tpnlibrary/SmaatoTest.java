/*
 * Checks the Smaato banner and interstitial, and how both fail when init gets only its first
 * argument.
 */
package br.com.draderex.tpnlibrary;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SmaatoTest extends LuaGame {

    @Test
    public void bannerLoadsInOverlayAndHides() {
        // hideBanner before init raises no error; both showBanner calls report loaded, yet the
        // overlay holds one child.
        lua("TPNSmaato.hideBanner() TPNSmaato.registerBannerLoadedCallback(record('loaded')) "
                + "TPNSmaato.init(1100, 1300) TPNSmaato.showBanner(0, 0, true) TPNSmaato.showBanner(0, 0, true)");
        lua("expect('loaded true; loaded true')");
        assertEquals(1, game.get().getOverlayView().getChildCount());
        lua("TPNSmaato.hideBanner()");
        assertEquals(0, game.get().getOverlayView().getChildCount());
    }

    @Test
    public void interstitialLoadsAndCloses() {
        lua("TPNSmaato.registerInterstitialLoadedCallback(record('loaded')) "
                + "TPNSmaato.registerInterstitialClosedCallback(record('closed')) "
                + "TPNSmaato.init(1100, 1300) TPNSmaato.cacheInterstitial()");
        // The interstitial is ready once loaded, and showing it reports closed.
        lua("record('ready')(TPNSmaato.hasInterstitialReady()) TPNSmaato.showInterstitial()");
        lua("expect('loaded true nil; ready true; closed')");
    }

    @Test
    public void initWithoutAdspaceFailsLoads() {
        // Given one argument, init makes the interstitial load report false and nil and the banner
        // load report false.
        lua("TPNSmaato.registerInterstitialLoadedCallback(record('loaded')) "
                + "TPNSmaato.registerBannerLoadedCallback(record('banner')) "
                + "TPNSmaato.init(1100) TPNSmaato.cacheInterstitial() TPNSmaato.showBanner(0, 0, false)");
        lua("expect('loaded false nil; banner false')");
    }
}
