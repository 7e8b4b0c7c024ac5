// Stand-in for the Corona runtime's CoronaActivity, the engine that hosts the game: a full-screen
// overlay for native views, and a Lua runtime whose lifecycle follows the activity's. The game's
// script is the file that the intent's "script" extra names, if any.
package com.ansca.corona;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.naef.jnlua.LuaState;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.Consumer;

public class CoronaActivity extends Activity {
	private FrameLayout overlayView;
	private CoronaRuntime runtime;

	private void notifyListeners(Consumer<CoronaRuntimeListener> event) {
		for (CoronaRuntimeListener listener : new ArrayList<CoronaRuntimeListener>(CoronaEnvironment.listeners)) {
			event.accept(listener);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overlayView = new FrameLayout(this);
		setContentView(overlayView);
		CoronaEnvironment.coronaActivity = this;
		runtime = new CoronaRuntime(new LuaState());
		notifyListeners(listener -> listener.onLoaded(runtime));
		String script = getIntent().getStringExtra("script");
		if (script != null) {
			try {
				File file = new File(script);
				runtime.getLuaState().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), file.getName());
				runtime.getLuaState().call(0, 0);
			} catch (Exception e) {
				Log.e("Corona", "Runtime error: " + e.getMessage());
			}
		}
		notifyListeners(listener -> listener.onStarted(runtime));
	}

	@Override
	protected void onResume() {
		super.onResume();
		notifyListeners(listener -> listener.onResumed(runtime));
	}

	@Override
	protected void onPause() {
		notifyListeners(listener -> listener.onSuspended(runtime));
		super.onPause();
	}

	/** The runtime exits with the activity, and its listeners go with it as with the process. */
	@Override
	protected void onDestroy() {
		notifyListeners(listener -> listener.onExiting(runtime));
		CoronaEnvironment.listeners.clear();
		super.onDestroy();
	}

	public FrameLayout getOverlayView() {
		return overlayView;
	}

	/** Content units to pixels: scaled by the display's density. */
	public Point convertCoronaPointToAndroidPoint(int x, int y) {
		float density = getResources().getDisplayMetrics().density;
		return new Point(Math.round(x * density), Math.round(y * density));
	}
}
