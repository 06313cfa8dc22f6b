/*
 * Robolectric tests that load the extension into a fully set-up AIR activity, call its functions
 * through ExtensionHost and check the return values and the status events it queues. Each test
 * gets a fresh activity controller and host in setUp, which tearDown disposes. Focus and lifecycle
 * changes go through the controller, and eventsAfter moves the main looper's clock forward before
 * it reads events, so work the extension posts with a delay has run by then.
 */
package com.ea.androidutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;

import air.com.ea.game.monopolyslots_row.R;

import com.adobe.air.AppEntry;
import com.adobe.fre.ExtensionHost;
import com.adobe.fre.FREContext.StatusEvent;
import com.adobe.fre.FREObject;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class AndroidUtilsExtensionTest {
	/**
	 * Kept so tests can change window focus and lifecycle state after setup.
	 */
	private ActivityController<AppEntry> controller;
	private ExtensionHost host;

	@Before
	public void setUp() throws Exception {
		controller = Robolectric.buildActivity(AppEntry.class).setup();
		host = ExtensionHost.load("com.ea.androidutils", controller.get());
	}

	@After
	public void tearDown() {
		host.dispose();
	}

	/**
	 * Runs every main-looper task due within the given number of milliseconds of virtual time,
	 * then drains the queued events; with 0 it runs only the tasks already due.
	 */
	private List<StatusEvent> eventsAfter(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		return host.takeStatusEvents();
	}

	@Test
	public void threadSleepBlocksForTheGivenMilliseconds() throws Exception {
		long start = System.nanoTime();
		// Measures real elapsed time: 60 ms is 60,000,000 ns, so the call must block the test
		// thread that long and return null.
		assertNull(host.call("threadSleep", FREObject.newObject(60)));
		assertTrue(System.nanoTime() - start >= 60_000_000L);
	}

	@Test
	public void watchActivityStartReportsFocusGainThenFocusLost() throws Exception {
		// The window starts unfocused, so "start" sees nothing to report for 1000 ms. Then a focus
		// gain is reported within 250 ms and a loss within 750 ms.
		controller.windowFocusChanged(false);
		host.call("watchActivity", FREObject.newObject("start"));
		assertEquals("[]", eventsAfter(1000).toString());
		controller.windowFocusChanged(true);
		assertEquals("[ACTIVITY: focusGain]", eventsAfter(250).toString());
		controller.windowFocusChanged(false);
		assertEquals("[ACTIVITY: focusLost]", eventsAfter(750).toString());
	}

	@Test
	public void watchActivityInitWatchesOnlyForLossAndStopEndsWatching() throws Exception {
		// With focus already held, "init" reports nothing until focus is lost.
		controller.windowFocusChanged(true);
		host.call("watchActivity", FREObject.newObject("init"));
		assertEquals("[]", eventsAfter(1000).toString());
		controller.windowFocusChanged(false);
		assertEquals("[ACTIVITY: focusLost]", eventsAfter(750).toString());

		// After "stop", regaining focus gives no event even after 2000 ms.
		host.call("watchActivity", FREObject.newObject("stop"));
		controller.windowFocusChanged(true);
		assertEquals("[]", eventsAfter(2000).toString());

		// Unfocused, init checks once and stops.
		controller.windowFocusChanged(false);
		host.call("watchActivity", FREObject.newObject("init"));
		// Runs the check already due and throws its events away, so the assert below sees only
		// what follows the focus gain.
		eventsAfter(0);
		controller.windowFocusChanged(true);
		assertEquals("[]", eventsAfter(2000).toString());
	}

	@Test
	public void watchActivityUnknownArgumentGivesItsLogEvent() throws Exception {
		assertNull(host.call("watchActivity", FREObject.newObject("pause")));
		// An unknown argument returns null and queues one LOG event that quotes it.
		assertEquals("[LOG: WatchActivityFunc: unsupported argument - 'pause'!]", host.takeStatusEvents().toString());
	}

	@Test
	public void lifecycleCallbacksReachActionScriptUntilDisposed() {
		// Drops the events queued during setup so that only the pause callback is compared.
		host.takeStatusEvents();
		controller.pause();
		assertEquals("[onActivityPaused: empty]", host.takeStatusEvents().toString());

		// Once disposed, the stop callback no longer queues any event.
		host.dispose();
		controller.stop();
		assertEquals("[]", host.takeStatusEvents().toString());
	}

	@Test
	public void widgetUpdateSetsItsClickToOpenTheApp() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// Creating the widget makes Robolectric run AndroidWidget's update for it, which sets the
		// click on its view.
		int id = widgets.createWidget(AndroidWidget.class, R.layout.widget);

		widgets.getViewFor(id).findViewById(R.id.widget).performClick();

		// The click starts an activity through the application, and it must be AppEntry.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(AppEntry.class.getName(), started.getComponent().getClassName());
	}
}
