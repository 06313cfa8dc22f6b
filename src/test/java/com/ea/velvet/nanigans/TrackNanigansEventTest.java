/*
 * Drives the trackNanigansEvent function through the extension host as ActionScript would, and
 * checks the HTTP request it makes to the stubbed tracking server. Each test starts with the
 * server's queue cleared and a freshly loaded extension on a new AIR activity. track fires an
 * event, nextQuery waits for the next request and parses its query string, and assertNothingSent
 * checks that no further request follows.
 */
package com.ea.velvet.nanigans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ProviderInfo;

import com.adobe.air.AppEntry;
import com.adobe.fre.ExtensionHost;
import com.adobe.fre.FREObject;
import com.facebook.katana.provider.AttributionIdProvider;
import com.nanigans.TrackingServer;

import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tracking server and the Facebook app are stood in for by stubs/. */
@RunWith(RobolectricTestRunner.class)
public class TrackNanigansEventTest {
	/**
	 * Installed once for the whole class; load clears whatever earlier tests left queued on it.
	 */
	@BeforeClass
	public static void standInForTheTrackingServer() {
		TrackingServer.install();
	}

	private ExtensionHost host;

	@Before
	public void load() throws Exception {
		TrackingServer.clear();
		host = ExtensionHost.load("com.ea.velvet.nanigans", Robolectric.buildActivity(AppEntry.class).setup().get());
	}

	/**
	 * Fails the test unless the call returns null, whatever the arguments.
	 */
	private void track(String fbid, String uid, String type, String name) throws Exception {
		assertNull(host.call("trackNanigansEvent", FREObject.newObject(fbid), FREObject.newObject(uid),
				FREObject.newObject(type), FREObject.newObject(name)));
	}

	private static Map<String, String> nextQuery() throws Exception {
		URL url = TrackingServer.nextRequest(10, TimeUnit.SECONDS);
		assertNotNull("no request was sent", url);
		assertEquals("api.nanigans.com", url.getHost());
		Map<String, String> query = new HashMap<String, String>();
		// Splitting on a raw & works because each value arrives percent-encoded, so an & inside a
		// value shows up as %26; the limit of 2 keeps any = inside a value.
		for (String pair : url.getQuery().split("&")) {
			String[] nameValue = pair.split("=", 2);
			query.put(nameValue[0], URLDecoder.decode(nameValue[1], "UTF-8"));
		}
		return query;
	}

	private static void assertNothingSent() throws Exception {
		// Only a request that arrives within 300 ms fails this check.
		assertNull(TrackingServer.nextRequest(300, TimeUnit.MILLISECONDS));
	}

	@Test
	public void sendsOneRequestWithTheEventsParametersAndTheSameHashEachTime() throws Exception {
		track("1234", "user 7", "purchase", "gold & gems");
		Map<String, String> first = nextQuery();
		assertEquals("purchase", first.get("type"));
		assertEquals("1234", first.get("fb_app_id"));
		assertEquals("user 7", first.get("user_id"));
		assertEquals("gold & gems", first.get("name"));
		// Both are 32 lowercase hex digits; the second call below shows that nan_hash repeats for
		// the same arguments while unique changes with each request.
		assertTrue(first.get("nan_hash").matches("[0-9a-f]{32}"));
		assertTrue(first.get("unique").matches("[0-9a-f]{32}"));
		assertNull(first.get("fb_attr_id"));
		assertNothingSent();

		track("1234", "user 7", "purchase", "gold & gems");
		Map<String, String> second = nextQuery();
		assertEquals(first.get("nan_hash"), second.get("nan_hash"));
		assertTrue(!first.get("unique").equals(second.get("unique")));
	}

	@Test
	public void anInstallEventCarriesTheFacebookAttributionId() throws Exception {
		// With no attribution provider registered, an install event sends nothing at all.
		track("1234", "user 7", "install", "main");
		assertNothingSent();

		ProviderInfo info = new ProviderInfo();
		info.authority = "com.facebook.katana.provider.AttributionIdProvider";
		AttributionIdProvider.setAttributionId("attr 42");
		// Registering the provider under this authority lets the extension read attr 42 from it.
		Robolectric.buildContentProvider(AttributionIdProvider.class).create(info);
		track("1234", "user 7", "install", "main");
		assertEquals("attr 42", nextQuery().get("fb_attr_id"));
	}

	@Test
	public void aBlankRequiredArgumentSendsNothing() throws Exception {
		// A blank fbid, an empty type and a null name (newObject(null) makes ActionScript's null)
		// must each keep their call from sending.
		track(" ", "user 7", "purchase", "gold");
		track("1234", "user 7", "", "gold");
		track("1234", "user 7", "purchase", null);
		assertNothingSent();
	}
}
