/*
 * Stand-in for Android's media provider (authority "media"), the part of the host that Robolectric
 * lacks: it keeps the inserted rows in memory and answers each row's mime_type. Not the real one.
 */
package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class MediaProvider extends ContentProvider {
	/** The inserted rows; a row's id is its index plus one. */
	public final List<ContentValues> rows = new ArrayList<ContentValues>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		rows.add(new ContentValues(values));
		return ContentUris.withAppendedId(uri, rows.size());
	}

	@Override
	public String getType(Uri uri) {
		int index = (int) ContentUris.parseId(uri) - 1;
		return index >= 0 && index < rows.size()
				? rows.get(index).getAsString(MediaStore.MediaColumns.MIME_TYPE) : null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// This stub changes no row and returns 0, unlike Android's media provider, which updates
		// the matching rows and returns their count.
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
