package br.com.draderex.tpnlibrary;

import com.naef.jnlua.LuaState;

/**
 * A network that InterstitialWrapper drives. The LuaState carries the Lua call's arguments.
 */
public interface TPNInterstitialNetwork {
    void showInterstitial(LuaState L);

    void cacheInterstitial(LuaState L);

    boolean hasInterstitialReady(LuaState L);
}
