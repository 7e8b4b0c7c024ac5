/*
 * Registers a Lua function, isRooted, that returns true when any one of a fixed list of superuser
 * packages is installed, using PackageManager lookups.
 */
package br.com.draderex.tpnlibrary;

import android.content.pm.PackageManager;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class TPNRootCheck
{
	public void registerModule(String name, LuaState luaState)
	{
		luaState.register(name, new NamedJavaFunction[] { new isRootedFunction() });
		luaState.pop(1);
	}
	
	public class isRootedFunction implements NamedJavaFunction
	{
		/**
		 * Checked in this order; the first package found ends the search.
		 */
		private String[] superuserList = new String[] {
			"com.noshufou.android.su",
			"eu.chainfire.supersu",
			"com.koushikdutta.superuser"
		};

		@Override
		public String getName()
		{
			return "isRooted";
		}

		@Override
		public int invoke(LuaState L)
		{
			boolean rooted = false;
			
			PackageManager pm = CoronaEnvironment.getApplicationContext().getPackageManager();
			for(int i = 0; i < superuserList.length; i++)
			{
				try
				{
					// getPackageInfo throws when the package is not installed; any exception is
					// treated as absent and the next name is tried.
					pm.getPackageInfo(superuserList[i], 0);
					rooted = true;
					break;
				}
				catch (Exception e) { continue; }
			}

			// One boolean result: false only when no listed package was found.
			L.pushBoolean(rooted);

			return 1;
		}
	}
}
