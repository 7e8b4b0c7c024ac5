/*
 * Exposes a banner ad network to Lua as a global table of four functions and relays load results
 * back to a Lua callback. Lua code registers the callback with registerBannerLoadedCallback, and
 * it is stored as a registry reference. When the network calls notifyBannerLoaded, a task is
 * queued on the Corona runtime that invokes the stored function with one boolean. The other three
 * functions forward straight to the network object.
 */
package br.com.draderex.tpnlibrary;

import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

public final class BannerWrapper implements WrapperBase {

    private TPNBannerNetwork network;

    /**
     * Registry reference to the Lua callback. 0 means none is registered, so notifications are
     * silently dropped until one is set.
     */
    private int bannerLoadedCallbackIndex = 0;

    BannerWrapper(TPNBannerNetwork network) {
        this.network = network;
    }

    public void notifyBannerLoaded(final boolean successToStack) {
        // Queued through the runtime dispatcher instead of touching the Lua state from the
        // caller's thread. If the dispatcher is not yet set, the task is logged and lost.
        CoronaApplication.dispatchTask( new CoronaRuntimeTask() {
            @Override
            public void executeUsing(CoronaRuntime runtime) {
                if (bannerLoadedCallbackIndex > 0)
                {
                    LuaState L = runtime.getLuaState();
                    L.rawGet(LuaState.REGISTRYINDEX, bannerLoadedCallbackIndex);
                    L.pushBoolean(successToStack);
                    L.call(1, 0);
                }
            }
        });
    }

    @Override
    public void registerModule(String name, LuaState L) {
        L.register(name,
                new NamedJavaFunction[] {
                        new registerBannerLoadedFunction(),
                        new setAutorefreshFunction(),
                        new showBannerFunction(),
                        new hideBannerFunction()
                });
        // register leaves the new table on the stack, so it is popped to keep the stack balanced.
        L.pop(1);
    }

    private class registerBannerLoadedFunction implements NamedJavaFunction {

        @Override
        public String getName() {
            return "registerBannerLoadedCallback";
        }

        @Override
        public int invoke(LuaState L) {

            // Drops any extra arguments so the function is on top when ref pops it. A repeat call
            // unrefs the previous callback before storing the new one.
            L.setTop(1);
            L.checkType(1, LuaType.FUNCTION);
            if (bannerLoadedCallbackIndex > 0)
                L.unref(LuaState.REGISTRYINDEX, bannerLoadedCallbackIndex);
            bannerLoadedCallbackIndex = L.ref(LuaState.REGISTRYINDEX);

            return 0;
        }

    }

    private class setAutorefreshFunction implements NamedJavaFunction {

        @Override
        public String getName() {
            return "setAutorefresh";
        }

        @Override
        public int invoke(LuaState L) {

            network.setAutorefresh(L.checkBoolean(1));

            return 0;
        }

    }

    private class showBannerFunction implements NamedJavaFunction {

        @Override
        public String getName() {
            return "showBanner";
        }

        @Override
        public int invoke(LuaState L) {

            network.showBanner(L);

            return 0;
        }

    }

    private class hideBannerFunction implements NamedJavaFunction {

        @Override
        public String getName() {
            return "hideBanner";
        }

        @Override
        public int invoke(LuaState L) {

            network.hideBanner();

            return 0;
        }

    }
}
