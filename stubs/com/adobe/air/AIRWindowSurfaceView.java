// Stand-in for the Adobe AIR runtime's drawing surface, which can't be had here.
package com.adobe.air;

import android.content.Context;
import android.view.SurfaceView;

/** The surface the AIR runtime draws the stage on. */
public class AIRWindowSurfaceView extends SurfaceView {
	public AIRWindowSurfaceView(Context context) {
		super(context);
	}
}
