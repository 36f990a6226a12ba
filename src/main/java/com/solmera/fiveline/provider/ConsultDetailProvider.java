/*
 * Serves files read-only through the content-provider file interface. openFile maps the incoming
 * Uri's path onto a local file and opens it, while delete, update, insert, query and getType
 * return 0 or null and change nothing.
 */
package com.solmera.fiveline.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;

public class ConsultDetailProvider extends ContentProvider {
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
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
    public boolean onCreate() {
        return false;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // Only the Uri's path is kept; authority and query are dropped, and a path containing
        // characters illegal in a URI, such as a space, makes URI.create throw
        // IllegalArgumentException.
        URI uri1 = URI.create("file://" + uri.getPath());
        File f = new File(uri1);
        ParcelFileDescriptor pfd = null;
        try {
            // The mode argument is ignored; a missing file is swallowed and null is returned.
            pfd = ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (FileNotFoundException ignore) {
        }
        return pfd;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
