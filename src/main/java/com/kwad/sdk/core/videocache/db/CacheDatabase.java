/*
 * Stores video cache entries (url, last-modified time and file path) in a single-version SQLite
 * database opened through SQLiteOpenHelper, looking rows up by url. saveEntry first calls
 * findEntry to decide whether to update the matching row or insert a new one. findEntry maps the
 * first matching row back into a CacheEntry with readEntry, and toContentValues does the reverse
 * mapping for writes. The database name, table and column names and SQL text are all produced at
 * run time by decode calls, and onUpgrade throws, so the schema cannot move past version 1.
 */
package com.kwad.sdk.core.videocache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.codec.StringDecoder;
import com.kwad.sdk.core.videocache.CacheEntry;
import com.kwad.sdk.utils.CheckUtils;
import com.kwad.sdk.crash.utils.IoUtils;

import app.util.codec.DecryptStringKt;

public final class CacheDatabase extends SQLiteOpenHelper implements EntryStore {

	private final static String[] EMPTY_PROJECTION = {};

	public CacheDatabase(Context context) {
		// A null cursor factory selects the default cursors, and version 1 is the schema that
		// onCreate builds.
		super(context, StringDecoder.decode(new byte[]{}, 0x10), null, 1);
		CheckUtils.checkNotNull(context);
	}

	@Override
	public void saveEntry(String url, CacheEntry entry) {
		CheckUtils.checkAllNotNull(url, entry);
		// The lookup picks update or insert, so saving a url that is already stored rewrites its
		// row instead of adding a second one.
		boolean exists = findEntry(url) != null;
		ContentValues contentValues = toContentValues(entry);
		if (exists) {
			SQLiteDatabase writableDatabase = getWritableDatabase();
			String string = StringDecoder.decode(new byte[]{}, 0xca);
			String string2 = DecryptStringKt.decodeString(new byte[]{}, 0x9f);
			String[] selectionArgs = new String[]{url};
			// The url goes in as a bound selection argument, not concatenated into the SQL.
			writableDatabase.update(string, contentValues, string2, selectionArgs);
		} else {
			String string3 = DecryptStringKt.decodeString(new byte[]{}, 0x57);
			getWritableDatabase().insert(string3, null, contentValues);
		}
	}

	@Override
	public CacheEntry findEntry(String url) {
		CheckUtils.checkNotEmpty(url);
		// Declared outside the try so the finally block can still close it when the query throws.
		Cursor data = null;
		CacheEntry entry = null;
		try {
			String string = DecryptStringKt.decodeString(new byte[]{}, 0x9b);
			String selection = DecryptStringKt.decodeString(new byte[]{}, 0xef);
			String[] selectionArgs = {url};
			data = getReadableDatabase().query(string, EMPTY_PROJECTION, selection, selectionArgs, null, null, null);
			// Only the first matching row is read, and an empty result leaves entry null, which
			// saveEntry treats as not yet stored.
			if (data != null && data.moveToFirst()) {
				entry = readEntry(data);
			}
			return entry;
		} finally {
			// Runs on both the normal return and the exception path, so the cursor is released
			// either way.
			IoUtils.closeQuietly(data);
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		CheckUtils.checkNotNull(db);
		String string = StringDecoder.decode(new byte[]{}, 0xae);
		db.execSQL(string);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String string = StringDecoder.decode(new byte[]{}, 0x6);
		// Every upgrade attempt throws, so raising the constructor's version number without
		// changing this makes opening an existing database fail.
		throw new IllegalStateException(string);
	}

	private static CacheEntry readEntry(Cursor cursor) {
		// Columns are resolved by name through getColumnIndexOrThrow, so a missing column raises
		// IllegalArgumentException rather than reading a wrong index.
		String url = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 0xa5)));
		long lastModified = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 0xcf)));
		String filePath = cursor.getString(cursor.getColumnIndexOrThrow(DecryptStringKt.decodeString(new byte[]{}, 0x9b)));
		return new CacheEntry(url, lastModified, filePath);
	}

	private static ContentValues toContentValues(CacheEntry cacheEntry) {
		ContentValues contentValues = new ContentValues();
		String url = DecryptStringKt.decodeString(new byte[]{}, 0x9);
		// The keys written here have to line up with the columns readEntry reads, or findEntry
		// cannot rebuild the saved entry.
		contentValues.put(url, cacheEntry.url);
		String lastModified = StringDecoder.decode(new byte[]{}, 0xa6);
		contentValues.put(lastModified, cacheEntry.lastModified);
		String filePath = DecryptStringKt.decodeString(new byte[]{}, 0x4f);
		contentValues.put(filePath, cacheEntry.filePath);
		return contentValues;
	}
}
