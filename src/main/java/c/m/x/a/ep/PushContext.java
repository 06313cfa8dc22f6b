package c.m.x.a.ep;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The push extension's context. Its settings are kept in the app's SharedPreferences, and the AIR
 * activity's lifecycle is forwarded to a PushLifecycle from the time the runtime takes the
 * function map until dispose.
 */
final class PushContext extends FREContext
{
	/** True while the AIR activity is started; PushLifecycle sets it. */
	static boolean started;

	private static final String PREFS = "c.m.x.a.ep";

	private final PushLifecycleListener lifecycle = new PushLifecycle(this);
	private Application application;
	private Application.ActivityLifecycleCallbacks callbacks;

	public Map<String, FREFunction> getFunctions()
	{
		Activity activity = getActivity();
		if (callbacks == null && activity != null)
		{
			callbacks = new Callbacks(activity);
			application = activity.getApplication();
			application.registerActivityLifecycleCallbacks(callbacks);
		}

		// The keys are the names the ActionScript side calls by.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("enablePush", new RunFirstAction(this));
		functions.put("disablePush", new RunSecondAction(this));
		functions.put("setQuietTime", new RunLongPairAction(this));
		functions.put("setTags", new SetNamesAction(this));
		functions.put("setAlias", new SetStringAction(this));
		return functions;
	}

	public void dispose()
	{
		Log.d("[PushNotifyEx]", "Dispose.");
		if (callbacks != null)
		{
			application.unregisterActivityLifecycleCallbacks(callbacks);
			callbacks = null;
			application = null;
		}
	}

	/** Turns push notifications on. */
	final void enablePush()
	{
		prefs().edit().putBoolean("enabled", true).apply();
	}

	/** Turns push notifications off. */
	final void disablePush()
	{
		prefs().edit().putBoolean("enabled", false).apply();
	}

	/** Sets the quiet time, from start to end in milliseconds. */
	final void setQuietTime(long start, long end)
	{
		prefs().edit().putLong("quietTimeStart", start).putLong("quietTimeEnd", end).apply();
	}

	/** Sets the push channels (tags). */
	final void setTags(Set<String> channels)
	{
		prefs().edit().putStringSet("channels", channels).apply();
	}

	/** Sets the alias. */
	final void setAlias(String alias)
	{
		prefs().edit().putString("alias", alias).apply();
	}

	private SharedPreferences prefs()
	{
		return getActivity().getApplicationContext().getSharedPreferences(PREFS, 0);
	}

	/** Passes the AIR activity's own lifecycle events, and no other activity's, to the listener. */
	private final class Callbacks implements Application.ActivityLifecycleCallbacks
	{
		private final Activity activity;
		private boolean stopped;

		Callbacks(Activity activity)
		{
			this.activity = activity;
		}

		public void onActivityCreated(Activity activity, Bundle savedInstanceState)
		{
		}

		public void onActivityStarted(Activity activity)
		{
			if (activity != this.activity)
				return;
			if (stopped)
				lifecycle.onRestart();
			else
				lifecycle.onStart();
			stopped = false;
		}

		public void onActivityResumed(Activity activity)
		{
			if (activity == this.activity)
				lifecycle.onResume();
		}

		public void onActivityPaused(Activity activity)
		{
			if (activity == this.activity)
				lifecycle.onPause();
		}

		public void onActivityStopped(Activity activity)
		{
			if (activity != this.activity)
				return;
			stopped = true;
			lifecycle.onStop();
		}

		public void onActivitySaveInstanceState(Activity activity, Bundle outState)
		{
		}

		public void onActivityDestroyed(Activity activity)
		{
			if (activity == this.activity)
				lifecycle.onDestroy();
		}
	}
}
