package br.com.draderex.tpnlibrary;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.naef.jnlua.LuaState;

/**
 * Application entry that registers every Lua module once the Corona runtime loads, and passes
 * runtime lifecycle events on to the networks.
 */
public class CoronaApplication extends Application {
    /**
     * Set in onLoaded. Until then dispatchTask logs and drops every task.
     */
    private static CoronaRuntimeTaskDispatcher taskDispatcher;
    private TPNGooglePlus tpgp1;
    private TPNNativeInfo tpni;
    private TPNRootCheck tprc;
    private TPNGoogleAnalytics tpnga;
    private TPNTagsManager tpntm;
    private TPNAppsFlyer tpnappsflyer;
    private TPNAdXFactory tpnadxfactory;
    private TPNChartboost tpcc;
    private TPNMobileCore tpnmc;
    private TPNSmaato tpnsm;
    private TPNStartApp tpstartapp;
    private TPNFunctions tpnf;
    private TPNMMedia tpnmm;
    private TPNAppLovin tpnal;
    private TPNMoPub tpmp;
    private TPNVungle tpvg;
    private TPNPlayhaven tpph;

    /**
     * Sends a task to the Corona runtime thread, which is the only place the Lua state is touched.
     * Tasks sent before the runtime loads are discarded, not queued.
     */
    public static void dispatchTask(CoronaRuntimeTask task) {
        if (taskDispatcher != null) {
            taskDispatcher.send(task);
        } else {
            Log.e("TPLibrary", "Calling dispatch task before initializing");
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        CoronaEnvironment.getCoronaActivity().runOnUiThread(runnable);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must come after super.attachBaseContext, which supplies the base context that MultiDex
        // installs into.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        CoronaEnvironment.addRuntimeListener(new CoronaRuntimeEventHandler());
    }

    private class CoronaRuntimeEventHandler implements CoronaRuntimeListener {

        @Override
        public void onLoaded(CoronaRuntime runtime) {
            System.out.println("onloaded ook");
            // Created before any module, so notifications raised while the modules set up can
            // already be dispatched.
            taskDispatcher = new CoronaRuntimeTaskDispatcher(runtime);

            LuaState L = runtime.getLuaState();

            tpnappsflyer = new TPNAppsFlyer();
            // Each name becomes the Lua global that the module's functions appear under.
            tpnappsflyer.registerModule("TPNAppsFlyer", L);

            tpntm = new TPNTagsManager();
            tpntm.registerModule("TPNTagsManager", L);

            tpnga = new TPNGoogleAnalytics();
            tpnga.registerModule("TPNGoogleAnalytics", L);

            tprc = new TPNRootCheck();
            tprc.registerModule("TPNRootCheck", L);

            tpni = new TPNNativeInfo();
            tpni.registerModule("TPNNativeInfo", L);

            tpgp1 = new TPNGooglePlus();
            tpgp1.registerModule("TPNGooglePlus", L);
            
            tpnadxfactory = new TPNAdXFactory();
            tpnadxfactory.registerModule("TPNAdXFactory", L);

            tpcc = new TPNChartboost();
            tpcc.registerModule("TPNChartboost", L);

            tpnmc = new TPNMobileCore();
            tpnmc.registerModule("TPNMobileCore", L);

            tpnsm = new TPNSmaato();
            tpnsm.registerModule("TPNSmaato", L);

            tpstartapp = new TPNStartApp();
            tpstartapp.registerModule("TPNStartApp", L);

            tpnf = new TPNFunctions();
            tpnf.registerModule("TPNFunctions", L);

            tpnal = new TPNAppLovin();
            tpnal.registerModule("TPNAppLovin", L);

            tpnmm = new TPNMMedia();
            tpnmm.registerModule("TPNMMedia", L);

            tpmp = new TPNMoPub();
            tpmp.registerModule("TPNMoPub", L);

            tpph = new TPNPlayhaven();
            tpph.registerModule("TPNPlayhaven", L);

            tpvg = new TPNVungle();
            tpvg.registerModule("TPNVungle", L);
        }

        @Override
        public void onStarted(CoronaRuntime runtime) {

        }

        @Override
        public void onResumed(CoronaRuntime runtime) {
            // Assumes onLoaded has already run, because these fields stay null until then.
            tpcc.updateInstance(CoronaEnvironment.getCoronaActivity());
            tpgp1.updatePlusOneButton();
        }

        @Override
        public void onSuspended(CoronaRuntime runtime) {

        }

        @Override
        public void onExiting(CoronaRuntime runtime) {
            // The null checks cover an exit that happens before onLoaded created the networks.
            if (tpmp != null) {
                tpmp.destroy();
            }

            if (tpcc != null)
            {
                // Stopped before being destroyed, following the activity lifecycle order.
                tpcc.onStop();
                tpcc.onDestroy();
            }

            if (tpph != null)
            {
                tpph.stop();
            }
        }
    }
}
