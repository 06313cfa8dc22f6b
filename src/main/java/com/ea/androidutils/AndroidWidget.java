package com.ea.androidutils;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

/**
 * Home-screen widget whose click opens the app's launch activity. The layout and view are looked
 * up by the name "widget" at runtime rather than through a generated R class.
 */
public class AndroidWidget extends AppWidgetProvider {
	/**
	 * Constant false, so log() never writes anything; set it to true to trace updates.
	 */
	private final boolean doLog = false;
	
	@Override
	public void onUpdate(Context ctx, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		final int N = appWidgetIds.length;
		
		log("ON UPDATE CALLED FOR " + N + " ITEMS");
		
		// Perform this loop procedure for each App Widget that belongs to this provider
		for (int i=0; i<N; i++) {
			int appWidgetId = appWidgetIds[i];

			// Get the layout for the App Widget and attach an on-click listener
			// to the button		
			String mainActivityPackageName = ctx.getPackageName();
			log("mainActivityPackageName=" + mainActivityPackageName + ", appWidgetId=" + appWidgetId);
			
			Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(mainActivityPackageName);			
			// Request code 0 and flags 0 are used for every widget ID, so all instances share an
			// equivalent intent to the same activity.
			PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, intent, 0);
			// getIdentifier returns 0 when this package has no resource of that name and type.
			int layoutID = ctx.getResources().getIdentifier("widget", "layout", mainActivityPackageName);
			int widgetID = ctx.getResources().getIdentifier("widget", "id",mainActivityPackageName);
			
			log("layoutID=" + layoutID + ", widgetID=" + widgetID);			
			
			RemoteViews views = new RemoteViews(ctx.getPackageName(), layoutID);
			
			log("remoteViews" + (views != null ? " acquired!" : " is NULL!"));			
			
			views.setOnClickPendingIntent(widgetID, pendingIntent);

			// Tell the AppWidgetManager to perform an update on the current app widget
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	
		log("onReceive CALLED");
	}
	
	private void log(String msg) {
		if(doLog) {
			Log.i("AndroidWidget", msg);
		}
	}
}
