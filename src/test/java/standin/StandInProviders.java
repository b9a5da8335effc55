package standin;

import android.provider.CalendarContract;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Telephony;

import org.robolectric.Robolectric;

import standin.provider.CalendarProvider;
import standin.provider.CallLogProvider;
import standin.provider.ContactsProvider;
import standin.provider.MediaProvider;
import standin.provider.SmsProvider;

/**
 * Registers the stand-in contacts, call log, SMS, calendar and media providers with Robolectric,
 * each with an empty database. Call it in each test (Robolectric forgets providers between tests).
 */
public final class StandInProviders {

    private StandInProviders() {
    }

    public static void register() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(SmsProvider.class, Telephony.Sms.CONTENT_URI.getAuthority());
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }
}
