/*
 * Checks each device module with a few Lua calls, under xhdpi so that the density is 2.
 */
package br.com.draderex.tpnlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

/**
 * TPNAppsFlyer, TPNRootCheck, TPNNativeInfo and TPNFunctions.
 */
@Config(qualifiers = "xhdpi")
public class DeviceModulesTest extends LuaGame {

    @Test
    public void appsFlyerStartsSessionAndLogsPurchases() {
        // The second purchase passes a string as its value, and only the first purchase reaches
        // the AppsFlyer log.
        lua("TPNAppsFlyer.init('DEVKEY') "
                + "TPNAppsFlyer.logPurchase('coins', 0.99, 'USD') "
                + "TPNAppsFlyer.logPurchase('coins', 'free', 'USD')");
        assertEquals(List.of("session start, key DEVKEY", "event inapp:coins, value 0.99, currency USD"),
                logs("AppsFlyer"));
    }

    @Test
    public void isRootedFindsSuperuserPackage() {
        // isRooted is false, then true once a package of that name is installed through the
        // package manager's shadow.
        lua("record('rooted')(TPNRootCheck.isRooted())");
        PackageInfo superuser = new PackageInfo();
        superuser.packageName = "eu.chainfire.supersu";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(superuser);
        lua("record('rooted')(TPNRootCheck.isRooted()) expect('rooted false; rooted true')");
    }

    @Test
    public void userAgentIsHttpAgentOrEmpty() {
        // getUserAgent returns the http.agent property; once it is cleared it returns an empty
        // string, so the record reads 'agent ' with a trailing space.
        System.setProperty("http.agent", "Dalvik/2.1.0");
        lua("record('agent')(TPNNativeInfo.getUserAgent())");
        System.clearProperty("http.agent");
        lua("record('agent')(TPNNativeInfo.getUserAgent()) expect('agent Dalvik/2.1.0; agent ')");
    }

    @Test
    public void coronaPointIsScaledByDensity() {
        // convertCoronaPointToAndroidPoint multiplies by the density and rounds, so 10 and 15 at
        // density 2 give 20 and 30. A string argument raises a Lua error, so pcall returns false
        // and the message.
        lua("record('point')(TPNNativeInfo.convertCoronaPointToNative(10, 15)) "
                + "record('error')(pcall(TPNNativeInfo.convertCoronaPointToNative, 'a', 1)) "
                + "expect('point 20 30; error false bad argument #1 to \\'convertCoronaPointToNative\\' (number expected, got string)')");
    }

    @Test
    public void clearCachedDataDeletesCacheDir() throws Exception {
        // The file sits in a subfolder, and afterwards the cache directory itself is gone, not
        // only emptied.
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        new File(cache, "images").mkdirs();
        assertTrue(new File(cache, "images/level1.png").createNewFile());
        lua("record('cleared')(TPNFunctions.clearCachedData()) expect('cleared true')");
        assertFalse(cache.exists());
    }
}
