package standin.provider;

import android.net.Uri;
import android.provider.CallLog.Calls;

import java.util.List;

/**
 * Stand-in for the device's call log provider (authority call_log): the calls table at
 * content://call_log/calls and calls/#, with the columns the app and the backup SDK read and write.
 */
public class CallLogProvider extends SQLiteProvider {

    @Override
    protected String[] schema() {
        return new String[] {
            "CREATE TABLE calls (" + Calls._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Calls.NUMBER + " TEXT, " + Calls.DATE + " INTEGER, " + Calls.DURATION
                    + " INTEGER, " + Calls.TYPE + " INTEGER, " + Calls.CACHED_NAME + " TEXT, "
                    + Calls.NEW + " INTEGER, " + Calls.IS_READ + " INTEGER, "
                    + Calls.PHONE_ACCOUNT_ID + " TEXT)"
        };
    }

    @Override
    protected String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return !segments.isEmpty() && "calls".equals(segments.get(0)) ? "calls" : null;
    }
}
