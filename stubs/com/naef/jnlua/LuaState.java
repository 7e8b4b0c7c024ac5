// Stand-in for JNLua's LuaState: JNLua's stack-based API over LuaJ, which does the real Lua work.
package com.naef.jnlua;

import java.util.ArrayList;
import java.util.List;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

public class LuaState {
	public static final int REGISTRYINDEX = -10000;

	private final Globals globals = JsePlatform.standardGlobals();
	private final LuaTable registry = new LuaTable();
	/** The stack of the running Java function, or of the host outside any. */
	private List<LuaValue> stack = new ArrayList<LuaValue>();
	/** The name of the running Java function, for argument errors. */
	private String running;

	/** Adds the functions to the global table moduleName, made on first use, and pushes it. */
	public void register(String moduleName, NamedJavaFunction[] functions) {
		LuaValue table = globals.get(moduleName);
		if (table.isnil()) {
			table = new LuaTable();
			globals.set(moduleName, table);
		}
		for (NamedJavaFunction function : functions) {
			table.set(function.getName(), wrap(function));
		}
		stack.add(table);
	}

	private LuaValue wrap(final NamedJavaFunction function) {
		return new VarArgFunction() {
			@Override
			public Varargs invoke(Varargs args) {
				List<LuaValue> caller = stack;
				String callerName = running;
				stack = new ArrayList<LuaValue>();
				running = function.getName();
				for (int i = 1; i <= args.narg(); i++) {
					stack.add(args.arg(i));
				}
				try {
					int n = function.invoke(LuaState.this);
					return LuaValue.varargsOf(stack.subList(stack.size() - n, stack.size()).toArray(new LuaValue[n]));
				} finally {
					stack = caller;
					running = callerName;
				}
			}
		};
	}

	/** Pushes the compiled chunk; call(0, 0) runs it. */
	public void load(String chunk, String chunkName) {
		stack.add(globals.load(chunk, chunkName));
	}

	/** Calls the function below the nargs arguments on top, and pushes nresults of its results. */
	public void call(int nargs, int nresults) {
		int base = stack.size() - nargs - 1;
		LuaValue function = stack.get(base);
		Varargs args = LuaValue.varargsOf(stack.subList(base + 1, stack.size()).toArray(new LuaValue[nargs]));
		setTop(base);
		Varargs results = function.invoke(args);
		for (int i = 1; i <= nresults; i++) {
			stack.add(results.arg(i));
		}
	}

	private LuaValue get(int index) {
		if (index == REGISTRYINDEX) {
			return registry;
		}
		int i = index > 0 ? index - 1 : stack.size() + index;
		return i >= 0 && i < stack.size() ? stack.get(i) : LuaValue.NIL;
	}

	/** Pops the top value into the table at index, and returns its new key. */
	public int ref(int index) {
		LuaValue table = get(index);
		int key = table.length() + 1;
		table.rawset(key, stack.remove(stack.size() - 1));
		return key;
	}

	/** Frees the key in the table at index, for ref to reuse. */
	public void unref(int index, int key) {
		get(index).rawset(key, LuaValue.NIL);
	}

	public void rawGet(int index, int key) {
		stack.add(get(index).rawget(key));
	}

	public void setTop(int index) {
		while (stack.size() > index) {
			stack.remove(stack.size() - 1);
		}
		while (stack.size() < index) {
			stack.add(LuaValue.NIL);
		}
	}

	public void pop(int count) {
		setTop(stack.size() - count);
	}

	public void pushBoolean(boolean b) {
		stack.add(LuaValue.valueOf(b));
	}

	public void pushInteger(int n) {
		stack.add(LuaValue.valueOf(n));
	}

	public void pushString(String s) {
		stack.add(LuaValue.valueOf(s));
	}

	public void pushNil() {
		stack.add(LuaValue.NIL);
	}

	/** True for strings and numbers, as in Lua. */
	public boolean isString(int index) {
		return get(index).isstring();
	}

	/** True for numbers and strings that convert to one, as in Lua. */
	public boolean isNumber(int index) {
		return get(index).isnumber();
	}

	private LuaValue check(int index, boolean ok, String expected) {
		LuaValue value = get(index);
		if (!ok) {
			throw new LuaError("bad argument #" + index + " to '" + running + "' (" + expected + " expected, got " + value.typename() + ")");
		}
		return value;
	}

	public void checkType(int index, LuaType type) {
		check(index, get(index).type() == type.ordinal(), type.name().toLowerCase());
	}

	public boolean checkBoolean(int index) {
		return check(index, get(index).isboolean(), "boolean").toboolean();
	}

	public int checkInteger(int index) {
		return check(index, isNumber(index), "number").toint();
	}

	public double checkNumber(int index) {
		return check(index, isNumber(index), "number").todouble();
	}

	public String checkString(int index) {
		return check(index, isString(index), "string").tojstring();
	}
}
