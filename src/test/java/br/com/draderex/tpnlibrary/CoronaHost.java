package br.com.draderex.tpnlibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ansca.corona.CoronaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, not a test: runs a game's Lua script (example/main.lua, or the file -Dscript names)
 * in the stand-in Corona host. `mvn -q test -Dtest=CoronaHost` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class CoronaHost {

    @Test
    public void runGame() throws Exception {
        ShadowLog.stream = System.out;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoronaActivity.class)
                .putExtra("script", System.getProperty("script", "example/main.lua"));
        ActivityController<CoronaActivity> game = Robolectric.buildActivity(CoronaActivity.class, intent).setup();
        // Runs what the game sent and the SDKs answered, and opens the activities it started, until
        // nothing is left.
        LuaGame.idle();
        for (Intent next; (next = shadowOf(game.get()).getNextStartedActivity()) != null; LuaGame.idle()) {
            Class<? extends Activity> activity = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Robolectric.buildActivity(activity, next).create();
        }
        game.pause().stop().destroy();
    }
}
