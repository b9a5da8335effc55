package com.android.backup;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

/**
 * The contacts provider's URIs as the restore code uses them. The transaction lock is a vendor
 * extension of the provider; the platform provider has none, so taking and releasing it do nothing.
 */
public class ContactsContract {

	public static void enableTransactionLock(ContentResolver resolver, Context context) {
	}

	public static void disableTransactionLock(ContentResolver resolver, Context context) {
	}

	public static class RawContacts {
		public static final Uri CONTENT_URI = android.provider.ContactsContract.RawContacts.CONTENT_URI;
	}

	public static class Data {
		public static final Uri CONTENT_URI = android.provider.ContactsContract.Data.CONTENT_URI;
	}
}
