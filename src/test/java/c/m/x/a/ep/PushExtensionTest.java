/*
 * Drives the push extension through ExtensionHost against a Robolectric AppEntry activity. Each
 * function's effect is checked in the SharedPreferences file the context writes, and
 * PushContext.started is checked as the AIR activity and a second activity move through their
 * lifecycles. The host is loaded once create() has run and is disposed after each test.
 */
package c.m.x.a.ep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.adobe.air.AppEntry;
import com.adobe.fre.ExtensionHost;
import com.adobe.fre.FREObject;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PushExtensionTest {
	private ActivityController<AppEntry> controller;
	private ExtensionHost host;

	@Before
	public void setUp() throws Exception {
		// started is static, so it is reset here; otherwise one test's value would carry into the
		// next.
		PushContext.started = false;
		controller = Robolectric.buildActivity(AppEntry.class).create();
		host = ExtensionHost.load("c.m.x.a.ep", controller.get());
	}

	@After
	public void tearDown() {
		host.dispose();
	}

	private SharedPreferences prefs() {
		// Same file name and mode 0 as PushContext uses, so these reads see what the functions
		// wrote.
		return controller.get().getApplicationContext().getSharedPreferences("c.m.x.a.ep", 0);
	}

	@Test
	public void eachFunctionReturnsTrueAndItsSettingHolds() throws Exception {
		assertTrue(host.call("enablePush").getAsBool());
		assertTrue(prefs().getBoolean("enabled", false));
		assertTrue(host.call("disablePush").getAsBool());
		assertFalse(prefs().getBoolean("enabled", true));

		// Numbers go in as doubles; 79200000 ms is 22 hours and 25200000 ms is 7 hours, a quiet
		// time that crosses midnight.
		assertTrue(host.call("setQuietTime", FREObject.newObject(79200000.0), FREObject.newObject(25200000.0)).getAsBool());
		assertEquals(79200000L, prefs().getLong("quietTimeStart", 0));
		assertEquals(25200000L, prefs().getLong("quietTimeEnd", 0));

		assertTrue(host.call("setTags", FREObject.newObject("news,sale,news,")).getAsBool());
		// The expected set shows the repeated name collapsed and the empty piece after the
		// trailing comma dropped.
		assertEquals(new HashSet<String>(Arrays.asList("news", "sale")), prefs().getStringSet("channels", null));

		assertTrue(host.call("setAlias", FREObject.newObject("player1")).getAsBool());
		assertEquals("player1", prefs().getString("alias", null));
	}

	@Test
	public void aCallMissingItsArgumentReturnsNullAndChangesNothing() throws Exception {
		// Known values are stored first so the short calls below can be shown to leave them
		// unchanged.
		host.call("setQuietTime", FREObject.newObject(1000.0), FREObject.newObject(2000.0));
		host.call("setTags", FREObject.newObject("news"));
		host.call("setAlias", FREObject.newObject("player1"));

		// setQuietTime gets only one of its two numbers.
		assertNull(host.call("setQuietTime", FREObject.newObject(5000.0)));
		assertNull(host.call("setTags"));
		assertNull(host.call("setAlias"));

		assertEquals(1000L, prefs().getLong("quietTimeStart", 0));
		assertEquals(2000L, prefs().getLong("quietTimeEnd", 0));
		assertEquals(new HashSet<String>(Arrays.asList("news")), prefs().getStringSet("channels", null));
		assertEquals("player1", prefs().getString("alias", null));
	}

	@Test
	public void theActivityStartedStoppedAndStartedAgainSetsStartedTrueFalseTrue() {
		controller.start();
		assertTrue(PushContext.started);
		controller.stop();
		assertFalse(PushContext.started);
		// After a stop, the next start reaches the listener as onRestart; started must still come
		// back to true.
		controller.restart();
		assertTrue(PushContext.started);
	}

	@Test
	public void onlyTheAirActivitysEventsMoveStartedAndNoneAfterDispose() {
		controller.start();
		// A second AppEntry runs through start, resume, pause and stop; the AIR activity's flag
		// must not move.
		Robolectric.buildActivity(AppEntry.class).setup().pause().stop();
		assertTrue(PushContext.started);

		// Once the host is disposed, stopping the AIR activity must leave started at true.
		host.dispose();
		controller.stop();
		assertTrue(PushContext.started);
	}
}
