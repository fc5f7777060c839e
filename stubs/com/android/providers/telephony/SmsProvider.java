/*
 * Holds inserted rows in memory and returns all of them newest first for any query, ignoring
 * projection, selection and sort order, unlike the platform SMS provider.
 */
package com.android.providers.telephony;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone's SMS inbox (authority "sms"), which Robolectric lacks: keeps the rows
 * inserted into it (address, body) and answers a query with the newest first.
 */
public class SmsProvider extends ContentProvider {
    private final List<ContentValues> rows = new ArrayList<>();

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
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "address", "body"});
        for (int i = rows.size() - 1; i >= 0; i--) {
            ContentValues row = rows.get(i);
            cursor.addRow(new Object[] {i + 1, row.getAsString("address"), row.getAsString("body")});
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
