/*
 * Each openFile call copies the whole asset again over its cached copy, then hands out a read-only
 * descriptor of that file; the requested mode is not consulted. The other provider operations
 * serve no data.
 */
package com.intel.ipls.iercourseware.lar.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves the bundled assets under AppData.CONTENT_PROVIDER: the URI's path names the asset, which
 * is unpacked into the cache folder so that a file descriptor can be handed out.
 */
public class AssetUnpack extends ContentProvider {

	@Override
	public boolean onCreate() {
		return true;
	}

	/**
	 * A missing asset, or one that cannot be unpacked, is a FileNotFoundException.
	 */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Drops the path's leading slash. A URI ending in /content/LAR/guides/studyguide.pdf opens
		// the asset content/LAR/guides/studyguide.pdf, and the cache copy sits at the same
		// relative path.
		String path = uri.getPath().substring(1);
		File file = new File(getContext().getCacheDir(), path);
		try {
			// The asset is opened before any folder or file is created, so a missing asset fails
			// without writing to the cache.
			InputStream input = getContext().getAssets().open(path);
			file.getParentFile().mkdirs();
			OutputStream output = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int length;
			// Copies in 1024-byte chunks until read reports the end.
			while ((length = input.read(buffer)) > 0) {
				output.write(buffer, 0, length);
			}
			output.close();
			input.close();
		} catch (IOException e) {
			throw new FileNotFoundException(path);
		}
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
