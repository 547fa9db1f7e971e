/*
 * Stand-in for the Huawei launcher's badge provider (a device's launcher, not served by any
 * registry): answers "change_badge" on content://com.huawei.android.launcher.settings/badge/ and
 * keeps the last badge that it was sent.
 */
package com.huawei.android.launcher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

public class BadgeProvider extends ContentProvider {
    public static final String AUTHORITY = "com.huawei.android.launcher.settings";
    public static Bundle lastBadge;

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"change_badge".equals(method)) {
            return super.call(method, arg, extras);
        }
        lastBadge = extras;
        return new Bundle();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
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
