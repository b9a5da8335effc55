package standin.provider;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's contacts provider (authority com.android.contacts): raw_contacts,
 * data, contacts (one contact per raw contact, with its account_name as the vendor provider
 * adds) and the vendor data_with_deleted URI. A raw contact deleted without
 * caller_is_syncadapter=true is only marked deleted: it leaves contacts and data but stays in
 * raw_contacts and data_with_deleted. A structured name row without a display name (data1) gets
 * one joined from its parts; a raw contact's display name is its first name row's data1.
 */
public class ContactsProvider extends SQLiteProvider {

    private static final String DATA_VIEW = "view_data";

    @Override
    protected String[] schema() {
        StringBuilder dataColumns = new StringBuilder();
        for (int i = 1; i <= 14; i++) {
            dataColumns.append("data").append(i).append(" TEXT, ");
        }
        return new String[] {
            "CREATE TABLE raw_contacts (" + RawContacts._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + RawContacts.CONTACT_ID + " INTEGER, " + RawContacts.ACCOUNT_NAME + " TEXT, "
                    + RawContacts.ACCOUNT_TYPE + " TEXT, " + RawContacts.DISPLAY_NAME_PRIMARY
                    + " TEXT, " + RawContacts.DELETED + " INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE data (" + Data._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Data.RAW_CONTACT_ID + " INTEGER NOT NULL, " + Data.MIMETYPE + " TEXT, "
                    + Data.IS_PRIMARY + " INTEGER NOT NULL DEFAULT 0, " + Data.IS_SUPER_PRIMARY
                    + " INTEGER NOT NULL DEFAULT 0, " + dataColumns + "data15 BLOB)",
            "CREATE VIEW contacts AS SELECT " + RawContacts.CONTACT_ID + " AS " + Contacts._ID
                    + ", display_name, account_name, account_type FROM raw_contacts WHERE deleted = 0",
            "CREATE VIEW " + DATA_VIEW + " AS SELECT data.*, contact_id, account_name, account_type,"
                    + " display_name, deleted FROM data JOIN raw_contacts"
                    + " ON data.raw_contact_id = raw_contacts._id"
        };
    }

    @Override
    protected String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String path = segments.isEmpty() ? null : segments.get(0);
        if ("raw_contacts".equals(path) || "contacts".equals(path)) {
            return path;
        }
        if ("data".equals(path) || "data_with_deleted".equals(path)) {
            return DATA_VIEW;
        }
        return null;
    }

    private static String firstSegment(Uri uri) {
        return uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String where = where(uri, selection);
        if ("data".equals(firstSegment(uri))) {
            where = DatabaseUtils.concatenateWhere("deleted = 0", where);
        }
        return db().query(tableOrThrow(uri), projection, where, selectionArgs, null, null,
                sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = db();
        String path = firstSegment(uri);
        if ("raw_contacts".equals(path)) {
            long id = db.insertOrThrow("raw_contacts", null, values);
            ContentValues contactId = new ContentValues();
            contactId.put(RawContacts.CONTACT_ID, id);
            db.update("raw_contacts", contactId, "_id = " + id, null);
            return ContentUris.withAppendedId(RawContacts.CONTENT_URI, id);
        }
        if ("data".equals(path)) {
            if (StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString(Data.MIMETYPE))
                    && TextUtils.isEmpty(values.getAsString(StructuredName.DISPLAY_NAME))) {
                values = new ContentValues(values);
                values.put(StructuredName.DISPLAY_NAME, joinName(values));
            }
            long id = db.insertOrThrow("data", null, values);
            refreshDisplayName(db, values.getAsLong(Data.RAW_CONTACT_ID));
            return ContentUris.withAppendedId(Data.CONTENT_URI, id);
        }
        throw new IllegalArgumentException("Cannot insert into " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = db();
        String path = firstSegment(uri);
        if ("raw_contacts".equals(path)) {
            return db.update("raw_contacts", values, where(uri, selection), selectionArgs);
        }
        if ("data".equals(path)) {
            List<Long> rawIds = rawContactIds(db, uri, selection, selectionArgs);
            int count = db.update("data", values, dataRows(uri, selection), selectionArgs);
            for (long rawId : rawIds) {
                refreshDisplayName(db, rawId);
            }
            return count;
        }
        throw new IllegalArgumentException("Cannot update " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = db();
        String path = firstSegment(uri);
        if ("raw_contacts".equals(path)) {
            String where = where(uri, selection);
            if ("true".equals(uri.getQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER))) {
                db.delete("data", "raw_contact_id IN (SELECT _id FROM raw_contacts"
                        + (where == null ? ")" : " WHERE " + where + ")"), selectionArgs);
                return db.delete("raw_contacts", where, selectionArgs);
            }
            ContentValues deleted = new ContentValues();
            deleted.put(RawContacts.DELETED, 1);
            return db.update("raw_contacts", deleted, where, selectionArgs);
        }
        if ("data".equals(path)) {
            List<Long> rawIds = rawContactIds(db, uri, selection, selectionArgs);
            int count = db.delete("data", dataRows(uri, selection), selectionArgs);
            for (long rawId : rawIds) {
                refreshDisplayName(db, rawId);
            }
            return count;
        }
        throw new IllegalArgumentException("Cannot delete from " + uri);
    }

    private static String dataRows(Uri uri, String selection) {
        String where = DatabaseUtils.concatenateWhere("deleted = 0", where(uri, selection));
        return "_id IN (SELECT _id FROM " + DATA_VIEW + " WHERE " + where + ")";
    }

    private static List<Long> rawContactIds(SQLiteDatabase db, Uri uri, String selection,
            String[] selectionArgs) {
        List<Long> ids = new ArrayList<Long>();
        Cursor cursor = db.query(true, "data", new String[] {Data.RAW_CONTACT_ID},
                dataRows(uri, selection), selectionArgs, null, null, null, null);
        while (cursor.moveToNext()) {
            ids.add(cursor.getLong(0));
        }
        cursor.close();
        return ids;
    }

    private static String joinName(ContentValues values) {
        List<String> parts = new ArrayList<String>();
        for (String key : new String[] {StructuredName.PREFIX, StructuredName.GIVEN_NAME,
                StructuredName.MIDDLE_NAME, StructuredName.FAMILY_NAME, StructuredName.SUFFIX}) {
            if (!TextUtils.isEmpty(values.getAsString(key))) {
                parts.add(values.getAsString(key));
            }
        }
        return parts.isEmpty() ? null : TextUtils.join(" ", parts);
    }

    private static void refreshDisplayName(SQLiteDatabase db, Long rawContactId) {
        if (rawContactId == null) {
            return;
        }
        String name = null;
        Cursor cursor = db.query("data", new String[] {StructuredName.DISPLAY_NAME},
                "raw_contact_id = ? AND mimetype = ?",
                new String[] {String.valueOf(rawContactId), StructuredName.CONTENT_ITEM_TYPE},
                null, null, "_id", "1");
        if (cursor.moveToFirst()) {
            name = cursor.getString(0);
        }
        cursor.close();
        ContentValues values = new ContentValues();
        values.put(RawContacts.DISPLAY_NAME_PRIMARY, name);
        db.update("raw_contacts", values, "_id = " + rawContactId, null);
    }
}
