/*
 * Registers two Lua functions under the given module name: one returns the device's HTTP user
 * agent, and the other converts a Corona screen point to an Android point.
 */
package br.com.draderex.tpnlibrary;

import android.graphics.Point;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class TPNNativeInfo implements TPNLuaModule
{
	public void registerModule(String name, LuaState luaState)
	{
		luaState.register(name, new NamedJavaFunction[] {
			new getUserAgentFunction(),
			new convertCoronaPointToNativeFunction()
		});
		// Pops the value that register leaves on the Lua stack, so registering leaves the stack as
		// it was.
		luaState.pop(1);
	}
	
	private class getUserAgentFunction implements NamedJavaFunction
	{
		@Override
		public String getName() 
		{
			return "getUserAgent";
		}

		@Override
		public int invoke(LuaState L) 
		{
			// A null http.agent property becomes an empty string, so Lua always receives a string.
			String userAgent = System.getProperty("http.agent");
			if(userAgent != null)
				L.pushString(userAgent);
			else
				L.pushString("");
			
			return 1;
		}
	}
	
	private class convertCoronaPointToNativeFunction implements NamedJavaFunction
	{
		@Override
		public String getName() 
		{
			return "convertCoronaPointToNative";
		}

		@Override
		public int invoke(LuaState L) 
		{
			// Both coordinates must be integers; the converted x and y are pushed in that order as
			// two results.
			int x = L.checkInteger(1), y = L.checkInteger(2);
			
			Point p = CoronaEnvironment.getCoronaActivity().convertCoronaPointToAndroidPoint(x, y);
			
			L.pushInteger(p.x);
			L.pushInteger(p.y);
			
			return 2;
		}
	}
}
