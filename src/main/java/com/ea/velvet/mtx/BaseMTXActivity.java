/*
 * Activity shell that passes lifecycle callbacks to an IMTXActivityDelegate: onCreate announces
 * the activity to NativeObjects.mtxActivityMon, a delegate set afterwards gets activityCreate at
 * once, and start, post-create, pause, resume, activity-result and destroy are forwarded after the
 * framework call. Without a delegate the callbacks only log and call super, apart from the monitor
 * notice in onCreate.
 */
package com.ea.velvet.mtx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class BaseMTXActivity extends Activity implements IMTXActivity
{
	protected IMTXActivityDelegate activityDelegate;

	@Override
	public void setActivityDelegate(IMTXActivityDelegate delegate)
	{
		// Only the first delegate is kept; later calls are ignored and do not repeat
		// activityCreate.
		if (activityDelegate == null)
		{
			activityDelegate = delegate;
			onActivitySet();
		}
	}

	protected void onActivitySet()
	{
		Log.d("MTX", "BaseMTXActivity.onActivitySet");
		if (activityDelegate != null)
		{
			activityDelegate.activityCreate();
		}
	}

	@Override
	protected void onStart()
	{
		Log.d("MTX", "BaseMTXActivity.onStart");
		super.onStart();
		if (activityDelegate != null)
		{
			activityDelegate.activityStart();
		}
	}

	@Override
	protected void onDestroy()
	{
		Log.d("MTX", "BaseMTXActivity.onDestroy");
		super.onDestroy();
		if (activityDelegate != null)
		{
			activityDelegate.activityDestroy();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		Log.d("MTX", "BaseMTXActivity.onPostCreate");
		super.onPostCreate(savedInstanceState);
		if (activityDelegate != null)
		{
			activityDelegate.activityPostCreate(savedInstanceState);
		}
	}

	@Override
	protected void onStop()
	{
		Log.d("MTX", "BaseMTXActivity.onStop");
		super.onStop();
		// A delegated activity finishes as soon as it stops instead of staying in the back stack;
		// the delegate is not told of the stop itself.
		if (activityDelegate != null)
		{
			finish();
		}
	}

	@Override
	protected void onRestart()
	{
		Log.d("MTX", "BaseMTXActivity.onRestart");
		super.onRestart();
	}

	@Override
	protected void onPause()
	{
		Log.d("MTX", "BaseMTXActivity.onPause");
		super.onPause();

		if (activityDelegate != null)
		{
			activityDelegate.activityPause();
		}
	}
	
	@Override
	protected void onResume()
	{
		Log.d("MTX", "BaseMTXActivity.onResume");
		super.onResume();

		if (activityDelegate != null)
		{
			activityDelegate.activityResume();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("MTX", "BaseMTXActivity.onActivityResult activity result in BaseMTXActivity, requestCode: " + requestCode + ", resultCode: " + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		if (activityDelegate != null)
		{
			activityDelegate.activityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Log.d("MTX", "BaseMTXActivity.onCreate");
		// Runs before super.onCreate, so a delegate attached during this notice gets
		// activityCreate before the framework's own creation steps.
		NativeObjects.mtxActivityMon.notifyActivityCreated(this);
		super.onCreate(savedInstanceState);
	}

}
