package br.com.draderex.tpnlibrary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ansca.corona.CoronaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the game as Android does: CoronaApplication from the manifest, then CoronaActivity, whose
 * runtime registers the modules. Tests then call the modules from Lua as a game does.
 *
 * In Lua, record(name) makes a callback that logs its name and arguments; expect(want) checks and
 * clears that log, joined with "; ".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LuaGame {
    protected ActivityController<CoronaActivity> game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(CoronaActivity.class).setup();
        lua("log = {} "
                + "function record(name) return function(...) local t = {name} "
                + "for i = 1, select('#', ...) do t[#t + 1] = tostring((select(i, ...))) end "
                + "log[#log + 1] = table.concat(t, ' ') end end "
                + "function expect(want) local got = table.concat(log, '; ') log = {} "
                + "if got ~= want then error('expected \"' .. want .. '\", got \"' .. got .. '\"', 2) end end");
    }

    @After
    public void exitGame() {
        if (!game.get().isDestroyed()) {
            game.pause().stop().destroy();
        }
    }

    /**
     * Runs the chunk on the runtime thread, then lets the main looper run until nothing is left, so
     * that the SDKs' answers and the Lua callbacks have run.
     */
    protected static void lua(final String chunk) {
        CoronaApplication.dispatchTask(runtime -> {
            runtime.getLuaState().load(chunk, "=test");
            runtime.getLuaState().call(0, 0);
        });
        idle();
    }

    /** What the SDK stand-ins logged under the tag. */
    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
