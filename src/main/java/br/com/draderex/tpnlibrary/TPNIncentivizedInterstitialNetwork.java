package br.com.draderex.tpnlibrary;

import com.naef.jnlua.LuaState;

/**
 * A network that IncentivizedInterstitialWrapper drives. The LuaState carries the Lua call's
 * arguments.
 */
public interface TPNIncentivizedInterstitialNetwork {
    void setupIncentivizedVideo(LuaState L);

    void showIncentivizedInterstitial(LuaState L);

    boolean hasOfferAvailable();
}
