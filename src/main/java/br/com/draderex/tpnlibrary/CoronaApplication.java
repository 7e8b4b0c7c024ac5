/*
 * Android application class that hooks the Corona runtime lifecycle and builds the bridge between
 * Lua and the Java plugin objects. When the runtime finishes loading, the handler creates the
 * shared task dispatcher. It then instantiates each plugin object and registers each as a named
 * Lua module on the runtime's Lua state. Wrappers send their callbacks through the static
 * dispatchTask, which only works after that load step. Resume and exit events are forwarded to a
 * few of the plugins.
 */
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

public class CoronaApplication extends Application {
    /**
     * Static so wrappers can queue Lua work without holding the application instance. It stays
     * null until onLoaded runs.
     */
    private static CoronaRuntimeTaskDispatcher taskDispatcher;
    private TPNGooglePlus googlePlus;
    private TPNNativeInfo nativeInfo;
    private TPNRootCheck rootCheck;
    private TPNGoogleAnalytics googleAnalytics;
    private TPNTagsManager tagsManager;
    private TPNAppsFlyer appsFlyer;
    private TPNAdXFactory adXFactory;
    private TPNChartboost chartboost;
    private TPNMobileCore mobileCore;
    private TPNSmaato smaato;
    private TPNStartApp startApp;
    private TPNFunctions functions;
    private TPNMMedia mMedia;
    private TPNAppLovin appLovin;
    private TPNMoPub moPub;
    private TPNVungle vungle;
    private TPNPlayhaven playhaven;

    /**
     * Hands the task to the runtime's dispatcher so it runs against the Lua state. Before the
     * runtime loads there is no dispatcher, so the task is discarded after logging an error.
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
        // Installed here, before onCreate, so classes split across extra dex files are loadable by
        // the time the runtime listener and plugins are created.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // Only registers the listener; all plugin setup waits for the runtime's onLoaded event.
        CoronaEnvironment.addRuntimeListener(new CoronaRuntimeEventHandler());
    }

    private class CoronaRuntimeEventHandler implements CoronaRuntimeListener {

        @Override
        public void onLoaded(CoronaRuntime runtime) {
            System.out.println("onloaded ook");
            // Created before any module is registered, so dispatchTask works from this point on.
            taskDispatcher = new CoronaRuntimeTaskDispatcher(runtime);

            LuaState L = runtime.getLuaState();

            // Each object is constructed and then registered under its global name. The fields
            // keep them reachable for the resume and exit handlers below.
            appsFlyer = new TPNAppsFlyer();
            appsFlyer.registerModule("TPNAppsFlyer", L);

            tagsManager = new TPNTagsManager();
            tagsManager.registerModule("TPNTagsManager", L);

            googleAnalytics = new TPNGoogleAnalytics();
            googleAnalytics.registerModule("TPNGoogleAnalytics", L);

            rootCheck = new TPNRootCheck();
            rootCheck.registerModule("TPNRootCheck", L);

            nativeInfo = new TPNNativeInfo();
            nativeInfo.registerModule("TPNNativeInfo", L);

            googlePlus = new TPNGooglePlus();
            googlePlus.registerModule("TPNGooglePlus", L);
            
            adXFactory = new TPNAdXFactory();
            adXFactory.registerModule("TPNAdXFactory", L);

            chartboost = new TPNChartboost();
            chartboost.registerModule("TPNChartboost", L);

            mobileCore = new TPNMobileCore();
            mobileCore.registerModule("TPNMobileCore", L);

            smaato = new TPNSmaato();
            smaato.registerModule("TPNSmaato", L);

            startApp = new TPNStartApp();
            startApp.registerModule("TPNStartApp", L);

            functions = new TPNFunctions();
            functions.registerModule("TPNFunctions", L);

            appLovin = new TPNAppLovin();
            appLovin.registerModule("TPNAppLovin", L);

            mMedia = new TPNMMedia();
            mMedia.registerModule("TPNMMedia", L);

            moPub = new TPNMoPub();
            moPub.registerModule("TPNMoPub", L);

            playhaven = new TPNPlayhaven();
            playhaven.registerModule("TPNPlayhaven", L);

            vungle = new TPNVungle();
            vungle.registerModule("TPNVungle", L);
        }

        @Override
        public void onStarted(CoronaRuntime runtime) {

        }

        @Override
        public void onResumed(CoronaRuntime runtime) {
            // Hands the current Corona activity to chartboost and refreshes the Google Plus button
            // each time the runtime resumes.
            chartboost.updateInstance(CoronaEnvironment.getCoronaActivity());
            googlePlus.updatePlusOneButton();
        }

        @Override
        public void onSuspended(CoronaRuntime runtime) {

        }

        @Override
        public void onExiting(CoronaRuntime runtime) {
            // Null checks skip plugins that onLoaded never created. Chartboost is stopped before
            // it is destroyed.
            if (moPub != null) {
                moPub.destroy();
            }

            if (chartboost != null)
            {
                chartboost.onStop();
                chartboost.onDestroy();
            }

            if (playhaven != null)
            {
                playhaven.stop();
            }
        }
    }
}
