/*
 * Exposes a more-games screen to Lua as a two-function module and reports its closing through a
 * Lua callback stored as a registry reference. notifyMoreGamesClosed queues a task on the Corona
 * runtime that calls the callback with no arguments, or does nothing if none is registered.
 */
package br.com.draderex.tpnlibrary;

import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

public final class MoreGamesWrapper implements WrapperBase {

    private TPNMoreGamesNetwork network;

    /**
     * Stays 0 until registerMoreGamesClosedCallback stores a reference.
     */
    private int moreGamesClosedCallbackIndex = 0;

    public MoreGamesWrapper(TPNMoreGamesNetwork network) {
        this.network = network;
    }

    public void notifyMoreGamesClosed() {
        CoronaApplication.dispatchTask( new CoronaRuntimeTask() {
            @Override
            public void executeUsing(CoronaRuntime runtime) {
                if (moreGamesClosedCallbackIndex > 0)
                {
                    LuaState L = runtime.getLuaState();
                    L.rawGet(LuaState.REGISTRYINDEX, moreGamesClosedCallbackIndex);
                    L.call(0, 0);
                }
            }
        });
    }

    @Override
    public void registerModule(String name, LuaState L) {
        L.register(name,
                new NamedJavaFunction[] {
                        new registerMoreGamesClosedFunction(),
                        new showMoreGamesFunction()
                });
        // Removes the module table that register pushes.
        L.pop(1);
    }

    private class registerMoreGamesClosedFunction implements NamedJavaFunction {

        @Override
        public String getName() {
            return "registerMoreGamesClosedCallback";
        }

        @Override
        public int invoke(LuaState L) {

            // Trims the stack to the function so ref pops it. Registering again releases the old
            // reference first.
            L.setTop(1);
            L.checkType(1, LuaType.FUNCTION);
            if (moreGamesClosedCallbackIndex > 0)
                L.unref(LuaState.REGISTRYINDEX, moreGamesClosedCallbackIndex);
            moreGamesClosedCallbackIndex = L.ref(LuaState.REGISTRYINDEX);

            return 0;
        }

    }

    private class showMoreGamesFunction implements NamedJavaFunction {

        @Override
        public String getName() {
            return "showMoreGames";
        }

        @Override
        public int invoke(LuaState L) {

            // Passes the whole Lua state so the network reads any arguments itself.
            network.showMoreGames(L);

            return 0;
        }

    }

}
