// Stand-in for the Corona runtime's CoronaRuntimeListener: the runtime's lifecycle, driven by CoronaActivity.
package com.ansca.corona;

public interface CoronaRuntimeListener {
	void onLoaded(CoronaRuntime runtime);

	void onStarted(CoronaRuntime runtime);

	void onResumed(CoronaRuntime runtime);

	void onSuspended(CoronaRuntime runtime);

	void onExiting(CoronaRuntime runtime);
}
