/*
 * Bridges an incentivized video network to Lua as a global table of four functions and reports
 * closings back to Lua. A callback registered through registerIncentivizedVideoCallback is held as
 * a registry reference. When the network calls notifyIncentivizedInterstitialClosed, a task is
 * queued on the Corona runtime that calls the callback with a single boolean.
 * setupIncentivizedVideo and showIncentivizedInterstitial hand the Lua state to the network to
 * read their own arguments, and hasOfferAvailable returns the network's answer.
 */
package br.com.draderex.tpnlibrary;

import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

public final class IncentivizedInterstitialWrapper implements WrapperBase {

    private TPNIncentivizedInterstitialNetwork network;

    /**
     * 0 means no callback. Registry references to a function are positive, so any stored reference
     * passes the > 0 check.
     */
    private int incentivizedInterstitialClosedCallbackIndex = 0;

    public IncentivizedInterstitialWrapper(TPNIncentivizedInterstitialNetwork network) {
        this.network = network;
    }

    public void notifyIncentivizedInterstitialClosed(final boolean completeToStack) {
        // Queued so the Lua call runs through the runtime dispatcher. completeToStack is final
        // because the anonymous task captures it.
        CoronaApplication.dispatchTask( new CoronaRuntimeTask() {
            @Override
            public void executeUsing(CoronaRuntime runtime) {
                if (incentivizedInterstitialClosedCallbackIndex > 0)
                {
                    LuaState L = runtime.getLuaState();
                    L.rawGet(LuaState.REGISTRYINDEX, incentivizedInterstitialClosedCallbackIndex);
                    L.pushBoolean(completeToStack);
                    L.call(1, 0);
                }
            }
        });
    }

    @Override
    public void registerModule(String name, LuaState L) {
        L.register(name,
                new NamedJavaFunction[] {
                        new registerIncentivizedInterstitialClosedFunction(),
                        new showIncentivizedInterstitialFunction(),
                        new hasOfferAvailableFunction(),
                        new setupIncentivizedVideoFunction()
                });
        // Pops the module table that register leaves on the stack.
        L.pop(1);
    }

    private class registerIncentivizedInterstitialClosedFunction implements NamedJavaFunction {

        @Override
        public String getName() {
            return "registerIncentivizedVideoCallback";
        }

        @Override
        public int invoke(LuaState L) {

            // Trims the stack to the function argument so ref pops it. A second registration
            // replaces the stored reference and releases the old one.
            L.setTop(1);
            L.checkType(1, LuaType.FUNCTION);
            if (incentivizedInterstitialClosedCallbackIndex > 0)
                L.unref(LuaState.REGISTRYINDEX, incentivizedInterstitialClosedCallbackIndex);
            incentivizedInterstitialClosedCallbackIndex = L.ref(LuaState.REGISTRYINDEX);

            return 0;
        }

    }

    private class setupIncentivizedVideoFunction implements NamedJavaFunction {

        @Override
        public String getName() {
            return "setupIncentivizedVideo";
        }

        @Override
        public int invoke(LuaState L) {

            // The network reads its arguments straight from the Lua stack, so the Lua call's
            // argument layout is defined there.
            network.setupIncentivizedVideo(L);

            return 0;
        }

    }

    private class showIncentivizedInterstitialFunction implements NamedJavaFunction {

        @Override
        public String getName() {
            return "showIncentivizedInterstitial";
        }

        @Override
        public int invoke(LuaState L) {

            network.showIncentivizedInterstitial(L);

            return 0;
        }

    }

    private class hasOfferAvailableFunction implements NamedJavaFunction {

        @Override
        public String getName() {
            return "hasOfferAvailable";
        }

        @Override
        public int invoke(LuaState L) {

            // Returns 1 so Lua receives the pushed boolean as the function's single result.
            L.pushBoolean(network.hasOfferAvailable());

            return 1;
        }
    }

}
