package com.bradalor.clone.vcalendar;

/**
 * Importer of a vCalendar file; the recover service only keeps one to cancel it.
 */
public class VcalendarImporter {
    private volatile boolean mCanceled;

    public void cancel() {
        mCanceled = true;
    }
}
