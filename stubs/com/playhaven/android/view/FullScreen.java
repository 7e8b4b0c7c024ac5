// Stand-in for the PlayHaven SDK (the ad service is not rebuilt): the activity that shows a placement's content;
// its viewer closes it at once, which reaches the placement's listener.
package com.playhaven.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.playhaven.android.Placement;

import java.util.HashMap;

public class FullScreen extends Activity {
	private static final HashMap<String, Placement> placements = new HashMap<String, Placement>();

	public static Intent createIntent(Context context, Placement placement) {
		placements.put(placement.getPlacementTag(), placement);
		return new Intent(context, FullScreen.class).putExtra("placement", placement.getPlacementTag());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Placement placement = placements.remove(getIntent().getStringExtra("placement"));
		Log.i("PlayHaven", "show " + placement.getPlacementTag());
		placement.getListener().contentDismissed(placement, PlayHavenView.DismissType.SelfClose, null);
		finish();
	}
}
