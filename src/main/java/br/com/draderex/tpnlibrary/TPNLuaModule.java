package br.com.draderex.tpnlibrary;

import com.naef.jnlua.LuaState;

/**
 * A Lua module: its functions are registered in the Lua global table of the given name.
 */
public interface TPNLuaModule {
    void registerModule(String name, LuaState L);
}
