/*
 * Connects an interstitial ad network to Lua through a global table of five functions and two
 * callbacks. Lua registers a loaded callback and a closed callback, each kept as its own registry
 * reference. The network's notify methods queue tasks on the Corona runtime that call them. The
 * loaded callback always receives two arguments, a success flag and either a screen string or nil,
 * while the closed callback receives none. Show, cache and readiness calls hand the Lua state to
 * the network.
 */
package br.com.draderex.tpnlibrary;

import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

public final class InterstitialWrapper implements WrapperBase {

    private TPNInterstitialNetwork network;

    /**
     * Independent registry references where 0 means unset. Each notification checks its own field,
     * so one callback can be present without the other.
     */
    private int interstitialLoadedCallbackIndex = 0;
    private int interstitialClosedCallbackIndex = 0;

    public InterstitialWrapper(TPNInterstitialNetwork network) {
        this.network = network;
    }

    public void notifyInterstitialClosed() {
        CoronaApplication.dispatchTask( new CoronaRuntimeTask() {
            @Override
            public void executeUsing(CoronaRuntime runtime) {
                if (interstitialClosedCallbackIndex > 0)
                {
                    LuaState L = runtime.getLuaState();
                    L.rawGet(LuaState.REGISTRYINDEX, interstitialClosedCallbackIndex);
                    L.call(0, 0);
                }
            }
        });
    }

    /**
     * Convenience overload that reports no screen, so Lua gets nil as the second argument.
     */
    public void notifyInterstitialLoaded(final boolean successToStack) { notifyInterstitialLoaded(successToStack, null); }

    public void notifyInterstitialLoaded(final boolean successToStack, final String screenToStack) {
        CoronaApplication.dispatchTask( new CoronaRuntimeTask() {
            @Override
            public void executeUsing(CoronaRuntime runtime) {
                if (interstitialLoadedCallbackIndex > 0)
                {
                    LuaState L = runtime.getLuaState();
                    L.rawGet(LuaState.REGISTRYINDEX, interstitialLoadedCallbackIndex);
                    L.pushBoolean(successToStack);
                    // A screen is passed only on success. For example, (true, "menu") gives the
                    // callback true and "menu", while (false, "menu") or (true, null) gives the
                    // boolean and nil.
                    if (successToStack && screenToStack != null)
                        L.pushString(screenToStack);
                    else
                        L.pushNil();
                    // Two arguments are always pushed, keeping the callback's parameter positions
                    // fixed whether or not a screen is present.
                    L.call(2, 0);
                }
            }
        });
    }

    @Override
    public void registerModule(String name, LuaState L) {
        L.register(name,
                new NamedJavaFunction[] {
                        new registerInterstitialLoadedFunction(),
                        new registerInterstitialClosedFunction(),
                        new showInterstitialFunction(),
                        new cacheInterstitialFunction(),
                        new hasInterstitialReadyFunction()
                });
        // Pops the table left by register.
        L.pop(1);
    }

    private class registerInterstitialLoadedFunction implements NamedJavaFunction {

        @Override
        public String getName() {
            return "registerInterstitialLoadedCallback";
        }

        @Override
        public int invoke(LuaState L) {

            // Keeps only the function argument so ref pops exactly it. A previous callback is
            // unreferenced before the new reference replaces it.
            L.setTop(1);
            L.checkType(1, LuaType.FUNCTION);
            if (interstitialLoadedCallbackIndex > 0)
                L.unref(LuaState.REGISTRYINDEX, interstitialLoadedCallbackIndex);
            interstitialLoadedCallbackIndex = L.ref(LuaState.REGISTRYINDEX);

            return 0;
        }

    }

    private class registerInterstitialClosedFunction implements NamedJavaFunction {

        @Override
        public String getName() {
            return "registerInterstitialClosedCallback";
        }

        @Override
        public int invoke(LuaState L) {

            L.setTop(1);
            L.checkType(1, LuaType.FUNCTION);
            if (interstitialClosedCallbackIndex > 0)
                L.unref(LuaState.REGISTRYINDEX, interstitialClosedCallbackIndex);
            interstitialClosedCallbackIndex = L.ref(LuaState.REGISTRYINDEX);

            return 0;
        }

    }

    private class showInterstitialFunction implements NamedJavaFunction {

        @Override
        public String getName() {
            return "showInterstitial";
        }

        @Override
        public int invoke(LuaState L) {

            network.showInterstitial(L);

            return 0;
        }

    }

    private class cacheInterstitialFunction implements NamedJavaFunction {

        @Override
        public String getName() {
            return "cacheInterstitial";
        }

        @Override
        public int invoke(LuaState L) {

            network.cacheInterstitial(L);

            return 0;
        }

    }

    private class hasInterstitialReadyFunction implements NamedJavaFunction {

        @Override
        public String getName() {
            return "hasInterstitialReady";
        }

        @Override
        public int invoke(LuaState L) {

            // The network may read arguments from L. The boolean it returns is pushed and reported
            // as one result.
            L.pushBoolean(network.hasInterstitialReady(L));

            return 1;
        }
    }

}
