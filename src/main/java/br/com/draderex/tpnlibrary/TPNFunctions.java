/*
 * Registers one Lua function, clearCachedData, which recursively deletes the app cache directory
 * and pushes a boolean for whether the final delete succeeded.
 */
package br.com.draderex.tpnlibrary;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.io.File;

public class TPNFunctions implements TPNLuaModule {

	/**
	 * Deletes children depth-first so each directory is empty before its own delete. The result
	 * reflects only the top-level delete, so a child that fails to delete leaves the directory in
	 * place and gives false. A null dir returns false.
	 */
	public static boolean deleteDir(File dir) {
		boolean result = false;
		if (dir != null) {
			if (dir.isDirectory()) {
				String[] children = dir.list();
				for (int i = 0; i < children.length; i++) {
					deleteDir(new File(dir, children[i]));
				}
			}
			result = dir.delete();
		}

		return result;
	}

	private class ClearCachedDataFunction implements NamedJavaFunction {
		@Override
		public int invoke(LuaState L) {
			File cache = CoronaEnvironment.getApplicationContext().getCacheDir();
			boolean success = deleteDir(cache);
			L.pushBoolean(success);
			// One return value, the boolean pushed above.
			return 1;
		}

		@Override
		public String getName() {
			return "clearCachedData";
		}
	}

	@Override
	public void registerModule(String moduleName, LuaState state) {
		NamedJavaFunction luaFunctions[] = new NamedJavaFunction[] {
				new ClearCachedDataFunction()
		};
		state.register(moduleName, luaFunctions);
		state.pop(1);
	}

}
