package standin.provider;

import android.net.Uri;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

/**
 * Stand-in for the device's calendar provider (authority com.android.calendar): the events and
 * reminders tables at content://com.android.calendar/events and /reminders (and /#), with the
 * columns the app and the backup SDK read and write.
 */
public class CalendarProvider extends SQLiteProvider {

    @Override
    protected String[] schema() {
        return new String[] {
            "CREATE TABLE events (" + Events._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Events.CALENDAR_ID + " INTEGER, " + Events.ORGANIZER + " TEXT, "
                    + Events.TITLE + " TEXT, " + Events.EVENT_LOCATION + " TEXT, "
                    + Events.DESCRIPTION + " TEXT, " + Events.DTSTART + " INTEGER, "
                    + Events.DTEND + " INTEGER, " + Events.EVENT_TIMEZONE + " TEXT, "
                    + Events.EVENT_END_TIMEZONE + " TEXT, " + Events.DURATION + " TEXT, "
                    + Events.ALL_DAY + " INTEGER DEFAULT 0, " + Events.RRULE + " TEXT, "
                    + Events.RDATE + " TEXT, " + Events.AVAILABILITY + " INTEGER DEFAULT 0, "
                    + Events.GUESTS_CAN_MODIFY + " INTEGER DEFAULT 0, "
                    + Events.GUESTS_CAN_INVITE_OTHERS + " INTEGER DEFAULT 1, "
                    + Events.GUESTS_CAN_SEE_GUESTS + " INTEGER DEFAULT 1, " + Events.STATUS
                    + " INTEGER, " + Events.HAS_ATTENDEE_DATA + " INTEGER DEFAULT 0)",
            "CREATE TABLE reminders (" + Reminders._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Reminders.EVENT_ID + " INTEGER, " + Reminders.MINUTES + " INTEGER, "
                    + Reminders.METHOD + " INTEGER DEFAULT 0)"
        };
    }

    @Override
    protected String table(Uri uri) {
        String table = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
        return "events".equals(table) || "reminders".equals(table) ? table : null;
    }
}
