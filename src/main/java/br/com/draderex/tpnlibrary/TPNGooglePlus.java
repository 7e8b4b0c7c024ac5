package br.com.draderex.tpnlibrary;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/**
 * Registered under its name so that Lua finds the table; it has no functions yet.
 */
public class TPNGooglePlus implements TPNLuaModule
{
	public void registerModule(String name, LuaState luaState)
	{
		luaState.register(name, new NamedJavaFunction[] { });
		// Pops the module table that register leaves on the stack.
		luaState.pop(1);
	}

	/**
	 * Called when the runtime resumes. There is no +1 button to refresh yet.
	 */
	public void updatePlusOneButton()
	{
	}
}
