package br.com.draderex.tpnlibrary;

import com.naef.jnlua.LuaState;

/**
 * A network that BannerWrapper drives. The LuaState carries the Lua call's arguments.
 */
public interface TPNBannerNetwork {
    void setAutorefresh(boolean enabled);

    void showBanner(LuaState L);

    void hideBanner();
}
