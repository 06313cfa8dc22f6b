/*
 * Sends a tracking event to the Nanigans mobile endpoint as an HTTPS GET. call reads four string
 * arguments from the AIR runtime and passes them to the overloads, which all end in the varargs
 * version. That version checks the required fields and reads a Facebook attribution id for install
 * and visit events. It then loads or creates a per-install hash in shared preferences. Finally it
 * builds the query URL and fetches it on a new background thread, printing the response.
 */
package com.ea.velvet.nanigans;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TrackNanigansEvent implements FREFunction {
	private static String TAG = "TrackNanigansEvent";

	@Override
	public FREObject call(final FREContext ctx, final FREObject[] args) {
		Log.d(TAG, "[TrackNanigansEvent] Entering call()");

		String fbid = null;
		String uid = null;
		String type = null;
		String name = null;

		Log.d(TAG, "[TrackNanigansEvent] try catch()");
		try {
			// Missing arguments or non-string values throw here; the catch leaves the unread
			// fields null, and the checks in the varargs overload then drop the event.
			fbid = args[0].getAsString();
			uid = args[1].getAsString();
			type = args[2].getAsString();
			name = args[3].getAsString();

			Log.d(TAG, "[TrackNanigansEvent] fbid: " + fbid + ", uid: " + uid
					+ ", type: " + type + ", name: " + name);
		}

		catch (Exception e) {
			Log.e(TAG, "[TrackNanigansEvent] could not fetch args!!!!", e);
			e.printStackTrace();
		}
		trackNanigansEvent(ctx, fbid, uid, type, name);
		Log.d(TAG, "[TrackNanigansEvent] Exiting call()");
		return null;
	}
	
	public void trackNanigansEvent(final FREContext ctx, final String fbid, final String uid,
			final String type, final String name) {
		// The array holds one null entry, which the parameter loop skips, so no extra parameters
		// are sent.
		trackNanigansEvent(ctx, fbid, uid, type, name, new NanigansEventParameter[] {null});
	}
	
	public void trackNanigansEvent(final FREContext ctx, final String fbid, final String uid,
			final String type, final String name, final String value) {
		trackNanigansEvent(ctx, fbid, uid, type, name, new NanigansEventParameter("value", value));
	}

	public void trackNanigansEvent(final FREContext ctx, final String fbid, final String uid,
			final String type, final String name, final NanigansEventParameter... eventParameter) {

		// fbid, type and name are required, and blank or whitespace-only input ends the call
		// without sending; uid may be null.
		if ( fbid == null || fbid.trim().length() == 0 ) {
			System.out.println("TRACK EVENT ERROR: fbid required");
			return;
		}
		if ( type == null || type.trim().length() == 0 ) {
			System.out.println("TRACK EVENT ERROR: type required");
			return;
		}
		if ( name == null || name.trim().length() == 0 ) {
			System.out.println("TRACK EVENT ERROR: name required");
			return;
		}
		
		String attributionId = null;
		// Attribution is only looked up for install and visit types, compared ignoring case; no
		// row, a blank id or any exception aborts the whole event.
		if(type.equalsIgnoreCase("install") || type.equalsIgnoreCase("visit")) {
			Cursor cursor = null;
			try {
				cursor = ctx.getActivity().getApplicationContext().getContentResolver()
						.query(Uri.parse("content://com.facebook.katana.provider.AttributionIdProvider"),
						       new String[] {"aid"}, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					attributionId = cursor.getString(cursor.getColumnIndex("aid"));
					if ( attributionId == null || attributionId.trim().length() == 0 ) {
						System.out.println("TRACK EVENT : attribution is null/empty?!");
						return;
					}
				}
				else {
					System.out.println("TRACK EVENT ERROR: attribution id could not be found?!");
					return;
				}
			} catch (Exception e) {
				System.out.println("Error getting FB attribution id!");
				e.printStackTrace();
				return;
			} finally {
				// The finally block also runs on the early returns above, so the cursor is closed
				// on every path.
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		
		// nan_hash is created once per install and then reused: a random UUID with its four dashes
		// removed, giving 32 hex characters.
		SharedPreferences settings = ctx.getActivity().getApplicationContext().getSharedPreferences("nanTrackingPrefs", 0);
		String nanHash = settings.getString("nan_hash", null);
		if ( nanHash == null ) {
			nanHash = UUID.randomUUID().toString().replaceAll("-", "");
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("nan_hash", nanHash);
			editor.commit();
		}
		// The anonymous Runnable can only capture final locals, hence these copies.
		final String attributionIdFinal = attributionId;
		final String nanHashFinal = nanHash;
		// The request runs off the calling thread, so this method returns before it is sent and
		// the outcome is only printed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				InputStream in = null;
				ByteArrayOutputStream out = null;
				try {
					List<NanigansEventParameter> parameters = new ArrayList<NanigansEventParameter>(6+(eventParameter == null ? 0 : eventParameter.length));
					parameters.add(new NanigansEventParameter("type", type));
					parameters.add(new NanigansEventParameter("fb_app_id", fbid));
					if (attributionIdFinal != null ) {
						parameters.add(new NanigansEventParameter("fb_attr_id", attributionIdFinal));
					}
					if (uid != null ) {					
						parameters.add(new NanigansEventParameter("user_id", uid));
					}
					parameters.add(new NanigansEventParameter("name", name));					
					parameters.add(new NanigansEventParameter("nan_hash", nanHashFinal));
					
					// A caller-supplied parameter named unique replaces the random one added
					// below; otherwise every event gets a fresh 32-character value.
					boolean uniqueSeen = false;
					if ( eventParameter != null ) {
						for (NanigansEventParameter currParam:eventParameter) {
							// A null entry, or an entry with a null name or null value array, is
							// skipped.
							if ( currParam != null && currParam.name != null && currParam.value != null ) {
								parameters.add(currParam);
								if ( !uniqueSeen ) {
									uniqueSeen = currParam.name.equals("unique");
								}
							}
						}
					}
					if ( !uniqueSeen ) {
						parameters.add(new NanigansEventParameter("unique", UUID.randomUUID().toString().replaceAll("-", "")));
					}
					StringBuilder b = null;
					for (NanigansEventParameter currParam:parameters) {
						if ( currParam != null && currParam.name != null && currParam.value != null ) {
							// The first kept parameter starts the query after the question mark
							// and later ones are joined with ampersands; type always passes
							// validation, so b is non-null by the time the URL is built.
							if ( b == null) {
								b = new StringBuilder("https://api.nanigans.com/mobile.php?");
							}
							else {
								b.append("&");
							}
							// For example, type install gives type=install, while name tags with
							// values a and b gives tags[0]=a&tags[1]=b.
							if ( currParam.value.length == 1 ) {
								b.append(currParam.name).append("=").append(URLEncoder.encode(currParam.value[0], "UTF-8"));
							}
							else {
								// multi-valued parameters are sent as name[index]=value
								for(int i = 0; i < currParam.value.length; i++ ) {
									if ( i != 0 ) {
										b.append("&");
									}
									b.append(currParam.name).append("[").append(i).append("]")
									 .append("=").append(URLEncoder.encode(currParam.value[i], "UTF-8"));
								}
							}
						}
					}
					URL url = new URL(b.toString());
					in = url.openStream();
					out = new ByteArrayOutputStream();
					byte[] bytes = new byte[1024];
					int read;
				    while ((read = in.read(bytes)) != -1) {
				    	out.write(bytes, 0, read);
				    }
				    System.out.println("TRACK EVENT REQUEST " + b.toString() +",RESPONSE: " + out.toString("UTF-8"));
				} catch( Exception e) {
					e.printStackTrace();
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch( Exception e) {
						}
					}
					if (out != null) {
						try {
							out.close();
						} catch( Exception e) {
						}
					}
				}
			}
		}).start();
		
		
	}
	
	public class NanigansEventParameter {
		private final String name;
		private final String[] value;
		
		public NanigansEventParameter(final String name, final String... value) {
			this.name = name;
			this.value = value;
		}
	}
}
