package br.com.draderex.tpnlibrary;

import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

import java.util.ArrayList;

/**
 * Base of the ad networks. Its module holds the functions of every wrapper the subclass adds, then
 * init and the video-started, video-ended and block-interface callbacks.
 */
public abstract class TPNAdNetwork implements TPNLuaModule {

    protected ArrayList<WrapperBase> wrappers = new ArrayList<WrapperBase>();

    private static final int VIDEO_STARTED = 0, VIDEO_ENDED = 1, BLOCK_INTERFACE = 2;

    /**
     * Registry references of the callbacks, by the indexes above. 0 means not registered, and the
     * matching notification is dropped.
     */
    private final int[] callbackIndexes = new int[3];

    protected abstract void addWrappers();

    /**
     * Called from the Lua function init, whose arguments L carries.
     */
    protected abstract void init(LuaState L);

    protected void notifyVideoStarted() {
        notifyCallback(VIDEO_STARTED);
    }

    protected void notifyVideoEnded() {
        notifyCallback(VIDEO_ENDED);
    }

    protected void notifyBlockInterface() {
        notifyCallback(BLOCK_INTERFACE);
    }

    /**
     * Deferred to the runtime thread, like the wrappers' notifications. The callback takes no
     * arguments.
     */
    private void notifyCallback(final int callback) {
        CoronaApplication.dispatchTask( new CoronaRuntimeTask() {
            @Override
            public void executeUsing(CoronaRuntime runtime) {
                if (callbackIndexes[callback] > 0)
                {
                    LuaState L = runtime.getLuaState();
                    L.rawGet(LuaState.REGISTRYINDEX, callbackIndexes[callback]);
                    L.call(0, 0);
                }
            }
        });
    }

    @Override
    public void registerModule(String name, LuaState L) {
        addWrappers();
        for (WrapperBase wrapper : wrappers) {
            wrapper.registerModule(name, L);
        }
        L.register(name,
                new NamedJavaFunction[] {
                        new initFunction(),
                        new registerCallbackFunction("registerVideoStartedCallback", VIDEO_STARTED),
                        new registerCallbackFunction("registerVideoEndedCallback", VIDEO_ENDED),
                        new registerCallbackFunction("registerBlockInterfaceCallback", BLOCK_INTERFACE)
                });
        // Pops the module table that register leaves on the stack.
        L.pop(1);
    }

    private class initFunction implements NamedJavaFunction {

        @Override
        public String getName() {
            return "init";
        }

        @Override
        public int invoke(LuaState L) {

            init(L);

            return 0;
        }

    }

    private class registerCallbackFunction implements NamedJavaFunction {

        private final String name;
        private final int callback;

        registerCallbackFunction(String name, int callback) {
            this.name = name;
            this.callback = callback;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int invoke(LuaState L) {

            // Keeps only the function, so ref pops it. A second registration replaces the first and
            // releases it.
            L.setTop(1);
            L.checkType(1, LuaType.FUNCTION);
            if (callbackIndexes[callback] > 0)
                L.unref(LuaState.REGISTRYINDEX, callbackIndexes[callback]);
            callbackIndexes[callback] = L.ref(LuaState.REGISTRYINDEX);

            return 0;
        }

    }
}
