package br.com.draderex.tpnlibrary;

import com.naef.jnlua.LuaState;

/**
 * A network that MoreGamesWrapper drives. The LuaState carries the Lua call's arguments.
 */
public interface TPNMoreGamesNetwork {
    void showMoreGames(LuaState L);
}
