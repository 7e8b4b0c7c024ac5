// Stand-in for JNLua's NamedJavaFunction: a Java function that LuaState.register puts in a table.
package com.naef.jnlua;

public interface NamedJavaFunction {
	String getName();

	/** Sees its arguments at stack indexes 1..n and returns how many values on top it returns. */
	int invoke(LuaState L);
}
