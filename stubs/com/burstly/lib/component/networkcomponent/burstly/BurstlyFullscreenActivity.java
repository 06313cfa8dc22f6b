// Stand-in for the Burstly ad SDK, which can't be had here.
package com.burstly.lib.component.networkcomponent.burstly;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The screen a fullscreen ad is shown in, with a plain placeholder for the creative. The user closes it
 * with Back when the back button is enabled.
 */
public class BurstlyFullscreenActivity extends Activity {
	private static boolean backButtonEnabled;
	private static Runnable onClose;

	public static void setBackButtonEnabled(boolean enabled) {
		backButtonEnabled = enabled;
	}

	/** Opens the screen over the given activity; closed runs once the screen is closed. */
	public static void show(Activity from, Runnable closed) {
		onClose = closed;
		from.startActivity(new Intent(from, BurstlyFullscreenActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView creative = new TextView(this);
		creative.setText("Ad");
		creative.setTextColor(Color.WHITE);
		creative.setBackgroundColor(Color.rgb(0, 0, 128));
		creative.setGravity(Gravity.CENTER);
		setContentView(creative);
	}

	@Override
	public void onBackPressed() {
		if (backButtonEnabled) {
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
		Runnable closed = onClose;
		onClose = null;
		if (closed != null) {
			closed.run();
		}
	}
}
