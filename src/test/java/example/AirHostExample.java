/*
 * Plays the AIR host for several extensions in one Robolectric run. It builds the AIR activity,
 * stubs the tracking server and a signed-in games player, then calls one function after another
 * and prints each result along with any status events. Each extension is loaded on its first call
 * and reused after that.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adobe.air.AppEntry;
import com.adobe.fre.ExtensionHost;
import com.adobe.fre.FREObject;
import com.google.android.gms.games.GamesConsole;
import com.nanigans.TrackingServer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the AIR host's part: starts the AIR activity, loads each extension from its descriptor,
 * calls a function of each with arguments, and prints what comes back and the status events.
 * Not part of the default test run; README.md gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample {
	/**
	 * Maps each extension id to its loaded host; call fills it lazily.
	 */
	private final Map<String, ExtensionHost> hosts = new HashMap<String, ExtensionHost>();
	private AppEntry activity;

	@Test
	public void run() throws Exception {
		// Must be set before the first call, since loading an extension attaches its context to
		// this activity.
		activity = Robolectric.buildActivity(AppEntry.class).setup().get();
		TrackingServer.install();
		GamesConsole.setPlayer("player-1", "player@example.com");

		call("com.ea.velvet.ane", "canOpenURL", s("market://details"), s(activity.getPackageName()));
		call("com.ea.androidutils", "threadSleep", FREObject.newObject(10));
		call("com.ea.BurstlyAIRExtension", "BurstlyCurrency::Create");
		call("com.ea.BurstlyAIRExtension", "BurstlyCurrency::IncreaseBalance", FREObject.newObject(5), s("coins"));
		call("com.ea.velvet.nanigans", "trackNanigansEvent", s("1234"), s("player-1"), s("purchase"), s("gold"));
		// Prints the URL the extension requested, or null if none came within 10 s.
		System.out.println("    the tracking server received " + TrackingServer.nextRequest(10, TimeUnit.SECONDS));
		call("com.ea.velvet.mtx", "init");
		call("com.ea.velvet.googlegames", "attemptAutoSignIn");
		call("c.m.x.a.ep", "setAlias", s("player-1"));
	}

	private static FREObject s(String value) throws Exception {
		return FREObject.newObject(value);
	}

	private void call(String extensionId, String function, FREObject... args) throws Exception {
		ExtensionHost host = hosts.get(extensionId);
		if (host == null) {
			host = ExtensionHost.load(extensionId, activity);
			hosts.put(extensionId, host);
		}
		FREObject result = host.call(function, args);
		// Runs work the extension posted to the main thread, so its status events are queued
		// before they are drained below.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(extensionId + " " + host.getVersion() + " " + function + " -> "
				+ (result == null ? "null" : result.getClassName() + " " + value(result)));
		for (Object event : host.takeStatusEvents()) {
			System.out.println("    status event " + event);
		}
	}

	private static Object value(FREObject result) throws Exception {
		// Reads the value by its ActionScript class; any class not listed, String among them, is
		// read as a string.
		switch (result.getClassName()) {
		case "Boolean": return result.getAsBool();
		case "int": return result.getAsInt();
		case "Number": return result.getAsDouble();
		default: return result.getAsString();
		}
	}
}
