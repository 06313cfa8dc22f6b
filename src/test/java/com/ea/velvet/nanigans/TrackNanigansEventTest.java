package com.ea.velvet.nanigans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.adobe.air.AppEntry;
import com.adobe.fre.ExtensionHost;
import com.adobe.fre.FREObject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tracking server is stood in for by an https handler in this JVM that records each request. */
@RunWith(RobolectricTestRunner.class)
public class TrackNanigansEventTest {
	private static final LinkedBlockingQueue<URL> requests = new LinkedBlockingQueue<URL>();

	@BeforeClass
	public static void standInForTheTrackingServer() {
		URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL url) {
				return new URLConnection(url) {
					@Override
					public void connect() {}

					@Override
					public InputStream getInputStream() {
						requests.add(url);
						return new ByteArrayInputStream("OK".getBytes());
					}
				};
			}
		});
	}

	/** Stands in for the Facebook app's attribution id provider. */
	public static class AttributionIdProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] {"aid"});
			cursor.addRow(new Object[] {"attr 42"});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private ExtensionHost host;

	@Before
	public void load() throws Exception {
		requests.clear();
		host = ExtensionHost.load("com.ea.velvet.nanigans", Robolectric.buildActivity(AppEntry.class).setup().get());
	}

	private void track(String fbid, String uid, String type, String name) throws Exception {
		assertNull(host.call("trackNanigansEvent", FREObject.newObject(fbid), FREObject.newObject(uid),
				FREObject.newObject(type), FREObject.newObject(name)));
	}

	private static Map<String, String> nextQuery() throws Exception {
		URL url = requests.poll(10, TimeUnit.SECONDS);
		assertNotNull("no request was sent", url);
		assertEquals("api.nanigans.com", url.getHost());
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : url.getQuery().split("&")) {
			String[] nameValue = pair.split("=", 2);
			query.put(nameValue[0], URLDecoder.decode(nameValue[1], "UTF-8"));
		}
		return query;
	}

	private static void assertNothingSent() throws Exception {
		assertNull(requests.poll(300, TimeUnit.MILLISECONDS));
	}

	@Test
	public void sendsOneRequestWithTheEventsParametersAndTheSameHashEachTime() throws Exception {
		track("1234", "user 7", "purchase", "gold & gems");
		Map<String, String> first = nextQuery();
		assertEquals("purchase", first.get("type"));
		assertEquals("1234", first.get("fb_app_id"));
		assertEquals("user 7", first.get("user_id"));
		assertEquals("gold & gems", first.get("name"));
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
		track("1234", "user 7", "install", "main");
		assertNothingSent();

		ProviderInfo info = new ProviderInfo();
		info.authority = "com.facebook.katana.provider.AttributionIdProvider";
		Robolectric.buildContentProvider(AttributionIdProvider.class).create(info);
		track("1234", "user 7", "install", "main");
		assertEquals("attr 42", nextQuery().get("fb_attr_id"));
	}

	@Test
	public void aBlankRequiredArgumentSendsNothing() throws Exception {
		track(" ", "user 7", "purchase", "gold");
		track("1234", "user 7", "", "gold");
		track("1234", "user 7", "purchase", null);
		assertNothingSent();
	}
}
