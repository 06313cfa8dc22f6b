package c.m.x.a.ep;

/**
 * Hears the AIR activity's lifecycle; onRestart() is a start that follows a stop.
 */
interface PushLifecycleListener {
	void onStart();

	void onRestart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();
}
