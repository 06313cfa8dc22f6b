// Stand-in for the Facebook app's attribution id provider, which can't be had here.
package com.facebook.katana.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Answers the {@code aid} column with the attribution id it was given. Registered under the authority
 * com.facebook.katana.provider.AttributionIdProvider by whoever plays the installed Facebook app.
 */
public class AttributionIdProvider extends ContentProvider {
	private static String attributionId;

	public static void setAttributionId(String id) {
		attributionId = id;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] {"aid"});
		cursor.addRow(new Object[] {attributionId});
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
