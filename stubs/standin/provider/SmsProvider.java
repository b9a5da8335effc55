package standin.provider;

import android.net.Uri;
import android.provider.Telephony.Sms;

/**
 * Stand-in for the device's SMS provider (authority sms): the sms table at content://sms and
 * content://sms/#, with the platform's text-message columns.
 */
public class SmsProvider extends SQLiteProvider {

    @Override
    protected String[] schema() {
        return new String[] {
            "CREATE TABLE sms (" + Sms._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Sms.THREAD_ID + " INTEGER, " + Sms.ADDRESS + " TEXT, " + Sms.PERSON
                    + " INTEGER, " + Sms.DATE + " INTEGER, " + Sms.DATE_SENT + " INTEGER, "
                    + Sms.PROTOCOL + " INTEGER, " + Sms.READ + " INTEGER DEFAULT 0, "
                    + Sms.STATUS + " INTEGER DEFAULT -1, " + Sms.TYPE + " INTEGER, "
                    + Sms.REPLY_PATH_PRESENT + " INTEGER, " + Sms.SUBJECT + " TEXT, " + Sms.BODY
                    + " TEXT, " + Sms.SERVICE_CENTER + " TEXT, " + Sms.LOCKED
                    + " INTEGER DEFAULT 0, " + Sms.SUBSCRIPTION_ID + " INTEGER DEFAULT -1, "
                    + Sms.ERROR_CODE + " INTEGER DEFAULT 0, " + Sms.SEEN + " INTEGER DEFAULT 0)"
        };
    }

    @Override
    protected String table(Uri uri) {
        int segments = uri.getPathSegments().size();
        return segments == 0 || (segments == 1 && hasId(uri)) ? "sms" : null;
    }
}
