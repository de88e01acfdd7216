/*
 * Serves files for content URIs whose path is the file's absolute path, under the authority made
 * from the package name. Only opening a file and reporting its MIME type do anything. Querying,
 * inserting, deleting and updating return null or 0.
 */
package com.yz.game.oversea.sdk.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves the files behind SimpleUtil's content URIs to the apps they are granted to (the camera,
 * the crop screen, the installer, a share target).
 */
public class SharedFileProvider extends ContentProvider {

    static String getAuthority(Context context) {
        // SimpleUtil builds its content URIs with this authority, so the provider must be
        // registered under the package name plus ".files" for those URIs to resolve.
        return context.getPackageName() + ".files";
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // The type comes from the extension alone: "a.jpg" gives image/jpeg, and an unknown or
        // missing extension gives null.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.getPath()));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No cursor is returned, so a client asking for the file's display name or size gets null.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is deleted, and 0 rows are reported.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
