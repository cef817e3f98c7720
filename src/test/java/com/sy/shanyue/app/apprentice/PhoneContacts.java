/*
 * A ContentProvider that answers contacts queries from a static array of alternating names and
 * numbers set by serve. A query on Phone.CONTENT_URI returns one row per pair, in the order given.
 * Any other URI gets an empty cursor with the requested columns, and insert, delete and update
 * change nothing.
 */
package com.sy.shanyue.app.apprentice;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * The phone's contacts as the contacts provider serves them: one row (name, number) per phone
 * number at Phone.CONTENT_URI.
 */
public class PhoneContacts extends ContentProvider {
    /**
     * Static, so every instance and every later test sees the array from the last serve call; the
     * empty default yields no rows.
     */
    private static String[] namesAndNumbers = {};

    /** Registers the provider under the contacts authority, serving name, number, name, number, ... */
    public static void serve(String... namesAndNumbers) {
        // The array is set before registration so the provider that Robolectric creates already
        // serves it.
        PhoneContacts.namesAndNumbers = namesAndNumbers;
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Columns follow the caller's projection, so a null projection would fail here when its
        // length is read.
        MatrixCursor cursor = new MatrixCursor(projection);
        if (uri.equals(Phone.CONTENT_URI)) {
            // Steps two at a time; an odd-length array makes the last name read past the end and
            // throw.
            for (int i = 0; i < namesAndNumbers.length; i += 2) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    // Only the number and display-name columns get values, and others are null;
                    // selection and sortOrder are ignored, so callers receive rows unsorted.
                    row[c] = Phone.NUMBER.equals(projection[c]) ? namesAndNumbers[i + 1]
                            : Phone.DISPLAY_NAME.equals(projection[c]) ? namesAndNumbers[i] : null;
                }
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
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
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
