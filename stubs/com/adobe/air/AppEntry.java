// Stand-in for the Adobe AIR runtime's activity, which can't be had here.
package com.adobe.air;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/** The AIR activity: its content view is a FrameLayout holding the AIR window's surface. */
public class AppEntry extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		root.addView(new AIRWindowSurfaceView(this), new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		setContentView(root);
	}
}
