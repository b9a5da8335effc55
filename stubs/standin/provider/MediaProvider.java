package standin.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.MediaStore.Files.FileColumns;

import java.util.List;

/**
 * Stand-in for the device's media provider (authority media): one files table for the external
 * volume, read and written at content://media/external/file and at the images, audio and video
 * media URIs, which see only the rows of their media type.
 */
public class MediaProvider extends SQLiteProvider {

    @Override
    protected String[] schema() {
        return new String[] {
            "CREATE TABLE files (" + FileColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + FileColumns.DATA + " TEXT, " + FileColumns.DISPLAY_NAME + " TEXT, "
                    + FileColumns.MIME_TYPE + " TEXT, " + FileColumns.MEDIA_TYPE
                    + " INTEGER DEFAULT 0, " + FileColumns.SIZE + " INTEGER, "
                    + FileColumns.DATE_MODIFIED + " INTEGER, " + FileColumns.WIDTH + " INTEGER, "
                    + FileColumns.HEIGHT + " INTEGER)"
        };
    }

    @Override
    protected String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 2 || !"external".equals(segments.get(0))) {
            return null;
        }
        return "file".equals(segments.get(1)) || mediaType(uri) != 0 ? "files" : null;
    }

    private static int mediaType(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 3 || !"media".equals(segments.get(2))) {
            return 0;
        }
        switch (segments.get(1)) {
            case "images":
                return FileColumns.MEDIA_TYPE_IMAGE;
            case "audio":
                return FileColumns.MEDIA_TYPE_AUDIO;
            case "video":
                return FileColumns.MEDIA_TYPE_VIDEO;
            default:
                return 0;
        }
    }

    private static String typeWhere(Uri uri, String selection) {
        int type = mediaType(uri);
        return type == 0 ? selection
                : DatabaseUtils.concatenateWhere(FileColumns.MEDIA_TYPE + " = " + type, selection);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return super.query(uri, projection, typeWhere(uri, selection), selectionArgs, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int type = mediaType(uri);
        if (type != 0) {
            values = new ContentValues(values);
            values.put(FileColumns.MEDIA_TYPE, type);
        }
        return super.insert(uri, values);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return super.update(uri, values, typeWhere(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return super.delete(uri, typeWhere(uri, selection), selectionArgs);
    }
}
