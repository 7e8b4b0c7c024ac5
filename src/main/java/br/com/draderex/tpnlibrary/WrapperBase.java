package br.com.draderex.tpnlibrary;

import com.naef.jnlua.LuaState;

/**
 * A wrapper registers one ad format's Lua functions in its network's module table.
 */
public interface WrapperBase {
    void registerModule(String name, LuaState L);
}
