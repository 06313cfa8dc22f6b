// Stand-in for the Nanigans tracking server, which can't be reached here.
package com.nanigans;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Once installed in this JVM, https requests to the tracking server's host are answered "OK" here and
 * kept for the caller to read; https requests to any other host fail. Installing twice is harmless.
 */
public final class TrackingServer {
	public static final String HOST = "api.nanigans.com";
	private static final LinkedBlockingQueue<URL> requests = new LinkedBlockingQueue<URL>();
	private static boolean installed;

	private TrackingServer() {}

	public static synchronized void install() {
		if (installed) {
			return;
		}
		URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL url) throws IOException {
				if (!HOST.equals(url.getHost())) {
					throw new IOException(url.getHost() + " is not stood in for");
				}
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
		installed = true;
	}

	/** The oldest request not yet read, waiting up to the given time for one; null if none came. */
	public static URL nextRequest(long timeout, TimeUnit unit) throws InterruptedException {
		return requests.poll(timeout, unit);
	}

	/** Forgets the requests not yet read. */
	public static void clear() {
		requests.clear();
	}
}
