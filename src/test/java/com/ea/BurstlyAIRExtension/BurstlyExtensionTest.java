/*
 * Drives the Burstly extension through ExtensionHost on a fully set-up AppEntry activity, calling
 * each function by its "Class::Method" name. Results are checked in three ways: the values
 * returned, the status events taken from the host, and the listener methods the extension calls on
 * a plain Object during an Update, recorded as text by calls. Failures are checked through log
 * lines under the BurstlyAIRExtension tag. Each test loads a fresh host and disposes it
 * afterwards.
 */
package com.ea.BurstlyAIRExtension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adobe.air.AIRWindowSurfaceView;
import com.adobe.air.AppEntry;
import com.adobe.fre.ExtensionHost;
import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.burstly.lib.component.networkcomponent.burstly.BurstlyFullscreenActivity;
import com.burstly.lib.conveniencelayer.Burstly;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BurstlyExtensionTest {
	private AppEntry activity;
	private ExtensionHost host;

	@Before
	public void load() throws Exception {
		// setup() takes the activity through create, start and resume to visible, so its content
		// views exist before the host loads.
		activity = Robolectric.buildActivity(AppEntry.class).setup().get();
		host = ExtensionHost.load("com.ea.BurstlyAIRExtension", activity);
	}

	@After
	public void dispose() {
		host.dispose();
	}

	private static FREObject as(Object value) throws Exception {
		// Picks the FREObject kind by the value's Java type: Integer, then Boolean, else String;
		// any other type fails the String cast.
		return value instanceof Integer ? FREObject.newObject((Integer) value)
				: value instanceof Boolean ? FREObject.newObject((Boolean) value) : FREObject.newObject((String) value);
	}

	private FREObject call(String name, Object... args) throws Exception {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			// Arguments that are already FREObjects, such as listener objects, pass through
			// unchanged.
			objects[i] = args[i] instanceof FREObject ? (FREObject) args[i] : as(args[i]);
		}
		return host.call(name, objects);
	}

	/** The methods called on the object, each as "name arg arg...". */
	private static List<String> calls(FREObject object) throws Exception {
		List<String> calls = new ArrayList<String>();
		for (FREObject.MethodCall call : object.getMethodCalls()) {
			StringBuilder text = new StringBuilder(call.method);
			for (FREObject arg : call.args) {
				// Int arguments print through getAsInt and all others through getAsString, so
				// didShow called with "burstly" becomes "didShow burstly".
				text.append(' ').append("int".equals(arg.getClassName()) ? "" + arg.getAsInt() : arg.getAsString());
			}
			calls.add(text.toString());
		}
		return calls;
	}

	private static boolean logged(String text) {
		// Matches a substring of any message under the tag, so lines logged earlier in the same
		// test count too.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BurstlyAIRExtension")) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	private List<String> statusCodes() {
		List<String> codes = new ArrayList<String>();
		for (FREContext.StatusEvent event : host.takeStatusEvents()) {
			// Each entry is the code and level joined by a space, such as "InterstitialProxy
			// UPDATE"; the tests expect each call to return only events queued since the last one.
			codes.add(event.code + " " + event.level);
		}
		return codes;
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void coreInitsPausesResumesAndScales() throws Exception {
		// init answers null and stores the app id, which deinit clears again at the end.
		assertNull(call("Burstly::init", "zone-core"));
		assertEquals("zone-core", Burstly.getAppId());
		// Activating the stage sets the resumed activity and deactivating clears it.
		call("Burstly::onStageActivate");
		assertSame(activity, Burstly.getResumedActivity());
		call("Burstly::onStageDeactivate");
		assertNull(Burstly.getResumedActivity());
		assertEquals(1, call("Burstly::nativeViewPixelRatio").getAsInt());
		assertEquals(2.0, call("Burstly::adScale").getAsDouble(), 0);
		call("Burstly::deinit");
		assertNull(Burstly.getAppId());
	}

	@Test
	public void bannerShowsAboveTheAirSurfaceAndDeliversItsEventsInOrder() throws Exception {
		// The first child of the content view is the root that holds the AIR surface.
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Banner id 11 and its zone, then x 5, y 7, width 320 and height 50, which reappear below
		// as the banner's margins and size.
		call("BurstlyBanner::Create", 11, "zone-banner", 5, 7, 320, 50);
		// Create adds one container after the AIR surface, so the banner sits above it.
		assertEquals(2, root.getChildCount());
		assertTrue(root.getChildAt(0) instanceof AIRWindowSurfaceView);
		ViewGroup container = (ViewGroup) root.getChildAt(1);

		call("BurstlyBanner::Cache", 11, "zone-banner");
		call("BurstlyBanner::Show", 11);
		View banner = container.getChildAt(0);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
		assertEquals(Arrays.asList(5, 7, 320, 50), Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));
		// Hiding takes the banner view out of its container and showing puts it back.
		call("BurstlyBanner::SetHidden", 11, true);
		assertEquals(0, container.getChildCount());
		call("BurstlyBanner::SetHidden", 11, false);
		assertEquals(1, container.getChildCount());
		// Four events, one for each of cache, show, hide and show, matching the four listener
		// calls Update replays below.
		assertEquals(4, statusCodes().size());

		FREObject listener = FREObject.newObject("Object", null);
		// Update replays the queued events onto the listener in the order they happened.
		call("BurstlyBanner::Update", 11, listener);
		assertEquals(Arrays.asList("didCache burstly", "didShow burstly", "didHide burstly", "didShow burstly"),
				calls(listener));

		call("BurstlyBanner::Destroy", 11);
		// Destroy removes the container, leaving only the AIR surface.
		assertEquals(1, root.getChildCount());
	}

	@Test
	public void interstitialDeliversItsEventsUntilDestroyed() throws Exception {
		call("Burstly::init", "app-21");
		call("BurstlyInterstitial::Create", 21, "zone-interstitial");
		call("BurstlyInterstitial::Cache", 21);
		call("BurstlyInterstitial::Show", 21);
		// Cache and Show give three events, the middle one being the full-screen takeover.
		assertEquals(Arrays.asList("InterstitialProxy UPDATE", "InterstitialProxy UPDATE", "InterstitialProxy UPDATE"),
				statusCodes());
		FREObject listener = FREObject.newObject("Object", null);
		call("BurstlyInterstitial::Update", 21, listener);
		assertEquals(Arrays.asList("didCache burstly", "willTakeOverFullScreen (unknown)", "didShow burstly"),
				calls(listener));

		// The full-screen ad activity is built from the intent Show started on the AIR activity.
		Activity fullscreen = Robolectric.buildActivity(BurstlyFullscreenActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		// A whole back press, down then up, closes the ad.
		fullscreen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		fullscreen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(fullscreen.isFinishing());
		// Closing queues two more events: hide and the full-screen dismissal.
		assertEquals(Arrays.asList("InterstitialProxy UPDATE", "InterstitialProxy UPDATE"), statusCodes());
		FREObject closed = FREObject.newObject("Object", null);
		call("BurstlyInterstitial::Update", 21, closed);
		assertEquals(Arrays.asList("didHide burstly", "willDismissFullScreen burstly"), calls(closed));

		call("BurstlyInterstitial::Destroy", 21);
		// Show after Destroy finds no interstitial, so it only logs.
		call("BurstlyInterstitial::Show", 21);
		assertTrue(logged("InterstitialShow exception."));
	}

	@Test
	public void currencyKeepsBalancesAndDeliversTypedUpdates() throws Exception {
		call("BurstlyCurrency::Create");
		call("BurstlyCurrency::Init", "publisher", "player");
		// 50 added then 20 taken leaves a balance of 30, and each change queues one event.
		call("BurstlyCurrency::IncreaseBalance", 50, "coins-31");
		call("BurstlyCurrency::DecreaseBalance", 20, "coins-31");
		assertEquals(30, call("BurstlyCurrency::GetBalance", "coins-31").getAsInt());
		assertEquals(Arrays.asList("CurrencyProxy UPDATE", "CurrencyProxy UPDATE"), statusCodes());

		FREObject listener = FREObject.newObject("Object", null);
		call("BurstlyCurrency::Update", listener, true);
		List<String> updates = new ArrayList<String>();
		for (FREObject.MethodCall update : listener.getMethodCalls()) {
			FREArray array = (FREArray) update.args[0];
			assertEquals("Vector.<com.ea.BurstlyAIRExtension.BurstlyCurrencyUpdateInfo>", array.getClassName());
			// Each update carries a one-element typed vector holding one update info.
			assertEquals(1, array.getLength());
			FREObject info = array.getObjectAt(0);
			assertEquals("com.ea.BurstlyAIRExtension.BurstlyCurrencyUpdateInfo", info.getClassName());
			updates.add(update.method + " " + info.getProperty("currency").getAsString() + " "
					+ info.getProperty("oldTotal").getAsInt() + " " + info.getProperty("newTotal").getAsInt() + " "
					+ info.getProperty("change").getAsInt());
		}
		// First update: old 0, new 50, change 50; second: old 50, new 30, change 50 minus 30 shown
		// as -20.
		assertEquals(Arrays.asList("didUpdateBalances coins-31 0 50 50", "didUpdateBalances coins-31 50 30 -20"),
				updates);
		call("BurstlyCurrency::Destroy");
	}

	@Test
	public void badCallsAreLoggedAndAnswerNull() throws Exception {
		// deinit first so the failed init below is shown to leave no app id behind.
		call("Burstly::deinit");
		// init without its app id logs an argument error and answers null.
		assertNull(call("Burstly::init"));
		assertTrue(logged("ARGUMENT EXCEPTION"));
		assertNull(Burstly.getAppId());

		// Banner 4041 was never created, so Cache only logs and answers null.
		assertNull(call("BurstlyBanner::Cache", 4041, "zone"));
		assertTrue(logged("BannerCache exception."));
	}

	@Test
	public void currencyDestroyStopsTheOldProxyAndLaterCallsAnswerZero() throws Exception {
		call("BurstlyCurrency::Create");
		call("BurstlyCurrency::Destroy");
		// A new proxy after Destroy starts empty: only the one increase made on it yields an
		// event.
		call("BurstlyCurrency::Create");
		call("BurstlyCurrency::IncreaseBalance", 5, "gems-41");
		assertEquals(Arrays.asList("CurrencyProxy UPDATE"), statusCodes());
		call("BurstlyCurrency::Destroy");

		// With no proxy left, GetBalance answers 0 while the increase and update only log.
		assertEquals(0, call("BurstlyCurrency::GetBalance", "gems-41").getAsInt());
		call("BurstlyCurrency::IncreaseBalance", 1, "gems-41");
		assertTrue(logged("No proxy exists to access!"));
		call("BurstlyCurrency::Update", FREObject.newObject("Object", null), false);
		assertTrue(logged("No proxy exists to update!"));
		// Nothing done without a proxy queued a status event.
		assertEquals(Arrays.asList(), statusCodes());
	}
}
