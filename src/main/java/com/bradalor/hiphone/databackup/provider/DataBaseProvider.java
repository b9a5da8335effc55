/*
 * Moves contacts, SMS, call logs and calendar events between the Android content providers and
 * plain bean objects for backup, restore and sync. Read methods walk a provider cursor row by row,
 * map each row into a bean, and hand progress to DataProcessManager every ten items and once at
 * the end. Restore methods turn bean lists back into inserts, mostly as ContentProviderOperation
 * batches flushed once more than 500 are queued. Long loops poll the static flags in Global and
 * stop early once the matching flag is cleared, so callers must set that flag before calling.
 * Contact reads skip one preset hotline name and every account other than one fixed phone account.
 */
package com.bradalor.hiphone.databackup.provider;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.provider.CalendarContract;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.bradalor.hiphone.databackup.bean.BookmarkInfo;
import com.bradalor.hiphone.databackup.bean.CallLogInfo;
import com.bradalor.hiphone.databackup.bean.ContactInfo;
import com.bradalor.hiphone.databackup.bean.ContactInfoIncID;
import com.bradalor.hiphone.databackup.bean.DataProcessInfo;
import com.bradalor.hiphone.databackup.bean.EventInfo;
import com.bradalor.hiphone.databackup.bean.SmsInfo;
import com.bradalor.hiphone.databackup.bean.SuccessInfo;
import com.bradalor.hiphone.databackup.global.Global;
import com.bradalor.hiphone.databackup.service.DataProcessManager;
import com.bradalor.hiphone.databackup.util.BackUpLog;
import com.bradalor.hiphone.databackup.util.SDKUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads and writes contacts, sms, call logs and calendar events through the system content providers.
 */
public class DataBaseProvider {
    public static String TAG = "DataBaseProvider";

    /**
     * Get ContactInfo from contacts,include info of contacts's name,phone number ,email .
     * 
     * @param context
     * @param isNeedThumnail : whether photo is need
     * 
     * @return list of ContactInfo
     */
    public static List<ContactInfo> getContactInfo(Context context, boolean isNeedThumnail) {
        // Start timestamp for the elapsed-time debug line written just before the list is
        // returned; it has no effect on the result.
        long time1 = System.currentTimeMillis();
        // The result list is created before any check, so every early exit below still returns a
        // non-null, possibly empty list that callers can iterate without a null test.
        List<ContactInfo> infoList = new ArrayList<ContactInfo>();
        // Without a context there is nothing to query. The method logs and returns the empty list
        // without sending any progress report, so a progress listener hears nothing from this
        // call.
        if (context == null) {
            BackUpLog.e("getContactInfo context is null");
            return infoList;
        }

        // Fetches every column of every aggregated contact with no selection. Filtering by name
        // and account happens row by row in the loop instead of in SQL, so the cursor count is
        // only an upper bound on how many contacts end up in the result.
        Cursor contact_cur = context.getContentResolver().query(Contacts.CONTENT_URI, null,
                null, null, null);

        // Declared outside the loop and reassigned for each kept contact. Each per-contact data
        // cursor is closed before the next one is opened, so at most one is open beside
        // contact_cur.
        Cursor data_cur = null;

        // A null cursor means the provider returned nothing usable; the empty list goes back and
        // no progress report is sent.
        if (contact_cur == null) {
            BackUpLog.e("getContactInfo contact_cur or data_cur is null");
            return infoList;
        }

        // total starts as the raw row count and drops by one for each skipped row, so once the
        // loop has walked every row it equals the number of contacts read. Example: 120 rows with
        // 3 skipped leaves total at 117. Progress reports sent during the loop use the value
        // reached so far.
        int total = contact_cur.getCount();
        BackUpLog.d("count==" + total);
        // moveToFirst returns false on an empty cursor, so an empty contacts table goes straight
        // to the final report, which then sends 0 of 0.
        if (contact_cur.moveToFirst()) {
            do {
                // Any one of the four operation flags keeps the scan going, so this read serves
                // backup, recovery and both sync paths. Once all four are cleared elsewhere the
                // loop breaks and the contacts gathered so far are returned.
                if (Global.isBackUping || Global.isRecoverying || Global.isSyncing || Global.isRecoveryingBySyncID) {
                    // The aggregate contact id, read as an int and used only to select this
                    // contact's rows from the data table below.
                    int contactID = contact_cur
                            .getInt(contact_cur.getColumnIndex(Contacts._ID)); // Contact_Id

                    // The display name drives the hotline skip just below and becomes the bean's
                    // name; it can be null for a contact without a display name.
                    String name = contact_cur.getString(contact_cur
                            .getColumnIndex(Contacts.DISPLAY_NAME));

                    // skip the preset service hotline entry and contacts of other accounts
                    if ("海信统一客服热线".equals(name)) {
                        // A continue inside a do-while jumps to the moveToNext condition, so the
                        // skipped row still advances the cursor. Lowering total keeps progress
                        // totals in line with the rows actually kept.
                        --total;
                        continue;
                    } else {
                        // The account name is read from the aggregate contacts cursor through the
                        // Entity column constant; its value alone decides whether this contact is
                        // backed up.
                        String accountName = contact_cur.getString(contact_cur
                                .getColumnIndex(ContactsContract.Contacts.Entity.ACCOUNT_NAME));
                        // equals is called on the literal, so a null account name counts as a
                        // mismatch and is skipped like any other account, again lowering total by
                        // one.
                        if (!"accountname.hmct.contacts.phone".equals(accountName)) {
                            --total;
                            continue;
                        }
                    }

                    // One bean per kept aggregate contact. Its kind lists are reached through
                    // getters and appended to as data rows arrive, so a contact can hold several
                    // entries of each kind.
                    ContactInfo info = new ContactInfo();

                    // A null display name is stored as the empty string, so the bean's name here
                    // is never null for later serialization or name matching.
                    info.setName(name == null ? "" : name);

                    // A second query for each contact: every data row whose CONTACT_ID equals this
                    // id, with the integer concatenated into the selection. N kept contacts
                    // therefore cost N extra provider queries.
                    data_cur = context
                            .getContentResolver()
                            .query(Data.CONTENT_URI, null,
                                    Data.CONTACT_ID + "=" + contactID, null, null);
                    // Each data row carries exactly one MIME type. The chain below dispatches on
                    // it, and a row of a type it does not list falls through and adds nothing.
                    if (data_cur.moveToFirst()) {
                        do {
                            // columnName holds the row's MIMETYPE value, not a column name. The
                            // strings compared below are the CONTENT_ITEM_TYPE values of the
                            // CommonDataKinds classes, the same types the restore methods write
                            // back through those constants.
                            String columnName = data_cur.getString(data_cur
                                    .getColumnIndex(ContactsContract.Data.MIMETYPE));
                            // 邮箱
                            if (columnName.equals("vnd.android.cursor.item/email_v2")) {
                                // Every field of a kind is copied only when SDKUtil.isEmpty
                                // reports it non-empty, so an absent column leaves the bean's
                                // default in place instead of writing an empty string.
                                ContactInfo.Email email = new ContactInfo.Email();

                                String data1 = data_cur.getString(data_cur
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS));
                                if (!SDKUtil.isEmpty(data1)) {
                                    email.data = data1;
                                }

                                // TYPE is an integer column read as text, so a type code of 1 is
                                // stored as "1"; the restore paths put that string back into the
                                // same column.
                                String data2 = data_cur.getString(data_cur
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    email.type = data2;
                                }

                                String data3 = data_cur.getString(data_cur
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Email.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    email.label = data3;
                                }

                                // The email entry is appended even when all three fields were
                                // empty, so every email row on the device yields one entry.
                                info.getEmail().add(email);
                                // 地址
                            } else if (columnName
                                    .equals("vnd.android.cursor.item/postal-address_v2")) {
                                // All ten postal fields are copied independently; a row holding
                                // only FORMATTED_ADDRESS still produces a StructuredPostal entry
                                // with just that field set.
                                ContactInfo.StructuredPostal structuredPostal = new ContactInfo.StructuredPostal();
                                String data1 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
                                if (!SDKUtil.isEmpty(data1)) {
                                    structuredPostal.formatted_address = data1;
                                }

                                String data2 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    structuredPostal.type = data2;
                                }

                                String data3 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    structuredPostal.label = data3;
                                }

                                String data4 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                                if (!SDKUtil.isEmpty(data4)) {
                                    structuredPostal.street = data4;
                                }

                                String data5 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POBOX));
                                if (!SDKUtil.isEmpty(data5)) {
                                    structuredPostal.pobox = data5;
                                }

                                String data6 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD));

                                if (!SDKUtil.isEmpty(data6)) {
                                    structuredPostal.neighborhood = data6;
                                }

                                String data7 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                                if (!SDKUtil.isEmpty(data7)) {
                                    structuredPostal.city = data7;
                                }

                                String data8 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
                                if (!SDKUtil.isEmpty(data8)) {
                                    structuredPostal.region = data8;
                                }

                                String data9 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
                                if (!SDKUtil.isEmpty(data9)) {
                                    structuredPostal.postcode = data9;
                                }

                                String data10 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
                                if (!SDKUtil.isEmpty(data10)) {
                                    structuredPostal.country = data10;
                                }

                                // One StructuredPostal per postal row, in the order the data
                                // cursor returns them.
                                info.getStructuredPostalList().add(structuredPostal);
                                // 电话
                            } else if (columnName.equals("vnd.android.cursor.item/phone_v2")) {

                                // Number, type and label are kept. Without SDKUtil.isEmpty
                                // passing, phone.number stays at its default, and restore then
                                // adds no NUMBER value to the phone row it creates.
                                ContactInfo.Phone phone = new ContactInfo.Phone();
                                String data1 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                if (!SDKUtil.isEmpty(data1)) {
                                    phone.number = data1;
                                }

                                String data2 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    phone.type = data2;
                                }

                                String data3 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    phone.label = data3;
                                }

                                info.getPhoneList().add(phone);
                                // 姓名
                            } else if (columnName.equals("vnd.android.cursor.item/name")) {
                                // Every name row is appended, so a contact aggregated from several
                                // raw contacts can carry several StructuredName entries, each with
                                // its own display, given and family parts.
                                ContactInfo.StructuredName structuredName = new ContactInfo.StructuredName();

                                String data1 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
                                if (!SDKUtil.isEmpty(data1)) {
                                    structuredName.display_name = data1;
                                }

                                String data2 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
                                if (!SDKUtil.isEmpty(data2)) {
                                    structuredName.given_name = data2;
                                }

                                String data3 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
                                if (!SDKUtil.isEmpty(data3)) {
                                    structuredName.family_name = data3;
                                }

                                String data4 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PREFIX));
                                if (!SDKUtil.isEmpty(data4)) {
                                    structuredName.prefix = data4;
                                }

                                String data5 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME));
                                if (!SDKUtil.isEmpty(data5)) {
                                    structuredName.middle_name = data5;
                                }

                                String data6 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.SUFFIX));
                                if (!SDKUtil.isEmpty(data6)) {
                                    structuredName.suffix = data6;
                                }

                                String data7 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME));
                                if (!SDKUtil.isEmpty(data7)) {
                                    structuredName.phonetic_given_name = data7;
                                }

                                String data8 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_MIDDLE_NAME));
                                if (!SDKUtil.isEmpty(data8)) {
                                    structuredName.phonetic_middle_name = data8;
                                }

                                String data9 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME));
                                if (!SDKUtil.isEmpty(data9)) {
                                    structuredName.phonetic_family_name = data9;
                                }
                                // The structured name is kept beside the display name set from the
                                // contacts cursor; the two are stored separately and neither
                                // overwrites the other here.
                                info.getStructuredNameList().add(structuredName);

                            } else if (columnName.equals("vnd.android.cursor.item/nickname")) {
                                // Nickname rows keep name, type and label, mirroring the three
                                // values restore writes back.
                                ContactInfo.Nickname nickname = new ContactInfo.Nickname();
                                String data1 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Nickname.NAME));
                                if (!SDKUtil.isEmpty(data1)) {
                                    nickname.name = data1;
                                }

                                String data2 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Nickname.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    nickname.type = data2;
                                }

                                String data3 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Nickname.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    nickname.label = data3;
                                }

                                info.getNicknameList().add(nickname);

                            } else if (columnName.equals("vnd.android.cursor.item/photo")) {
                                // Photo rows are read only when isNeedThumnail is true; otherwise
                                // the row is passed over and no Photo entry is added at all.
                                if (isNeedThumnail) {
                                    ContactInfo.Photo photo = new ContactInfo.Photo();

                                    byte[] data = data_cur.getBlob(data_cur
                                            .getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO));

                                    // Null or empty blobs are dropped before any encoding, so an
                                    // empty photo row never reaches the result.
                                    if (data != null && data.length != 0) {
                                        // A blob that SDKUtil.guessImageType cannot classify is
                                        // logged and left out, so only photos of a recognised
                                        // image type are carried.
                                        if (SDKUtil.guessImageType(data) == null) {
                                            BackUpLog.d("Unknown photo type. Ignored.");
                                        } else {
                                            // NO_WRAP keeps the Base64 text on a single line with
                                            // no newlines, and the restore paths decode with the
                                            // same flag.
                                            String imgStr = new String(Base64.encode(data, Base64.NO_WRAP));
                                            if (!TextUtils.isEmpty(imgStr)) {
                                                photo.data = imgStr;
                                            }

                                            // The Photo entry is appended only after a recognised
                                            // image was encoded, so each entry carries data from
                                            // one photo row.
                                            info.getPhotoList().add(photo);
                                        }
                                    }
                                }
                            } else if (columnName.equals("vnd.android.cursor.item/sip_address")) {
                                // SIP rows keep address, type and label, the three values restore
                                // writes back.
                                ContactInfo.SipAddress sipAddress = new ContactInfo.SipAddress();
                                String data1 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.SipAddress.SIP_ADDRESS));
                                if (!SDKUtil.isEmpty(data1)) {
                                    sipAddress.sip_address = data1;
                                }

                                String data2 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.SipAddress.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    sipAddress.type = data2;
                                }

                                String data3 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.SipAddress.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    sipAddress.label = data3;
                                }

                                info.getSipAddressList().add(sipAddress);

                            } else if (columnName.equals("vnd.android.cursor.item/group_membership")) {
                                // group membership is not backed up
                            } else if (columnName.equals("vnd.android.cursor.item/identity")) {
                                // Identity rows keep the identity value, stored in the field
                                // indentity, together with its namespace.
                                ContactInfo.Identity identity = new ContactInfo.Identity();

                                String data1 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Identity.IDENTITY));
                                if (!SDKUtil.isEmpty(data1)) {
                                    identity.indentity = data1;
                                }

                                String data2 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Identity.NAMESPACE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    identity.namespace = data2;
                                }
                                info.getIdentityList().add(identity);

                            } else if (columnName.equals("vnd.android.cursor.item/im")) {
                                // Five IM columns are copied. Protocol and custom protocol are
                                // kept beside data, type and label, and restore writes all five
                                // back.
                                ContactInfo.Im im = new ContactInfo.Im();

                                String data1 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));
                                if (!SDKUtil.isEmpty(data1)) {
                                    im.data = data1;
                                }

                                String data2 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Im.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    im.type = data2;
                                }

                                String data3 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Im.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    im.label = data3;
                                }

                                // PROTOCOL lands in a local named data5 because the Im protocol
                                // column is the generic data5 column; the numbering skips data4,
                                // which this branch does not read.
                                String data5 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Im.PROTOCOL));
                                if (!SDKUtil.isEmpty(data5)) {
                                    im.protocol = data5;
                                }

                                String data6 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL));
                                if (!SDKUtil.isEmpty(data6)) {
                                    im.custom_protocol = data6;
                                }

                                info.getImList().add(im);
                            } else if (columnName.equals("vnd.android.cursor.item/note")) {
                                // A note row carries a single value, copied into note.data.
                                ContactInfo.Note note = new ContactInfo.Note();

                                String data1 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
                                if (!SDKUtil.isEmpty(data1)) {
                                    note.data = data1;
                                }

                                info.getNoteList().add(note);
                            } else if (columnName.equals("vnd.android.cursor.item/organization")) {
                                // Ten organisation columns are copied, from company through
                                // phonetic name style, each guarded the same way as the other
                                // kinds.
                                ContactInfo.Organization organization = new ContactInfo.Organization();

                                String data1 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY));
                                if (!SDKUtil.isEmpty(data1)) {
                                    organization.company = data1;
                                }

                                String data2 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Organization.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    organization.type = data2;
                                }

                                String data3 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Organization.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    organization.label = data3;
                                }

                                String data4 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));
                                if (!SDKUtil.isEmpty(data4)) {
                                    organization.title = data4;
                                }

                                String data5 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Organization.DEPARTMENT));
                                if (!SDKUtil.isEmpty(data5)) {
                                    organization.department = data5;
                                }

                                String data6 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Organization.JOB_DESCRIPTION));
                                if (!SDKUtil.isEmpty(data6)) {
                                    organization.job_description = data6;
                                }

                                String data7 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Organization.SYMBOL));
                                if (!SDKUtil.isEmpty(data7)) {
                                    organization.symbol = data7;
                                }
                                String data8 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Organization.PHONETIC_NAME));
                                if (!SDKUtil.isEmpty(data8)) {
                                    organization.phonetic_name = data8;
                                }

                                String data9 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Organization.OFFICE_LOCATION));
                                if (!SDKUtil.isEmpty(data9)) {
                                    organization.office_location = data9;
                                }

                                // PHONETIC_NAME_STYLE is read as text like the other columns and
                                // restored as text into the same column.
                                String data10 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Organization.PHONETIC_NAME_STYLE));
                                if (!SDKUtil.isEmpty(data10)) {
                                    organization.phonetic_name_style = data10;
                                }

                                info.getOrganizationList().add(organization);
                            } else if (columnName.equals("vnd.android.cursor.item/contact_event")) {
                                // The START_DATE text lands in the bean field start_data, which
                                // the restore paths write back into the same START_DATE column.
                                ContactInfo.Event event = new ContactInfo.Event();

                                String data1 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE));
                                if (!SDKUtil.isEmpty(data1)) {
                                    event.start_data = data1;
                                }

                                String data2 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Event.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    event.type = data2;
                                }

                                String data3 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Event.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    event.label = data3;
                                }

                                info.getEventList().add(event);
                            } else if (columnName.equals("vnd.android.cursor.item/website")) {
                                // Website rows keep URL, type and label.
                                ContactInfo.Website website = new ContactInfo.Website();
                                String data1 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
                                if (!SDKUtil.isEmpty(data1)) {
                                    website.url = data1;
                                }
                                String data2 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Website.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    website.type = data2;
                                }
                                String data3 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Website.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    website.label = data3;
                                }

                                info.getWebsiteList().add(website);
                            } else if (columnName.equals("vnd.android.cursor.item/relation")) {
                                // Relation rows keep the related name, type and label.
                                ContactInfo.Relation relation = new ContactInfo.Relation();
                                String data1 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Relation.NAME));
                                if (!SDKUtil.isEmpty(data1)) {
                                    relation.name = data1;
                                }

                                String data2 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Relation.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    relation.type = data2;
                                }
                                String data3 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Relation.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    relation.label = data3;
                                }

                                info.getRelationList().add(relation);
                            }

                        } while (data_cur.moveToNext());
                    }

                    // Closed once per contact right after its rows are read, so data cursors never
                    // pile up while the contacts cursor is being walked.
                    data_cur.close();
                    // The contact is added even when its data query returned no rows; such a bean
                    // carries only the name set above.
                    infoList.add(info);
                    // Progress every ten kept contacts: list sizes 10, 20, 30 and so on trigger a
                    // report. The total sent is total as lowered so far, not the final count.
                    if (infoList.size() % 10 == 0) {
                        DataProcessInfo dataProcessInfo = new DataProcessInfo();
                        dataProcessInfo.setBackUpType(Global.CONTACT);
                        dataProcessInfo.setStatus(0);
                        dataProcessInfo.setDataSucNum(infoList.size());
                        dataProcessInfo.setDataTotalNum(total);
                        // Status 0 marks a report sent while reading; the restore methods send 1
                        // when they finish.
                        DataProcessManager.getInstance().process(dataProcessInfo);
                        BackUpLog.d("System.currentTimeMillis()===" + System.currentTimeMillis());
                    }

                } else {
                    BackUpLog.e("getContactInfo flag is not correct to break");
                    break;
                }

            } while (contact_cur.moveToNext());
        }

        // The closing report sends total as both the success and the total count, so a full read
        // of 117 kept contacts reads 117 of 117.
        DataProcessInfo dataProcessInfo = new DataProcessInfo();
        dataProcessInfo.setBackUpType(Global.CONTACT);
        dataProcessInfo.setStatus(0);
        dataProcessInfo.setDataSucNum(total);
        dataProcessInfo.setDataTotalNum(total);
        DataProcessManager.getInstance().process(dataProcessInfo);

        // Closed only after the closing report; the early returns above never opened this cursor
        // or closed it before returning.
        contact_cur.close();

        // Elapsed milliseconds between the two timestamps, written to the debug log.
        long time2 = System.currentTimeMillis();
        BackUpLog.d("time===" + (time2 - time1));
        // The whole list, photos included when requested, is serialized through SDKUtil.Bean2json
        // only for this debug line, so its cost grows with the amount of contact data.
        BackUpLog.d("getContactInfo infoList===" + SDKUtil.Bean2json(infoList));
        return infoList;
    }

    /**
     * Get ContactInfoIncID from contacts,include info of contacts's name,phone number ,email and raw contact id.
     * 
     * @param context
     * @param isNeedThumnail : whether photo is need
     * 
     * @return json of the ContactInfoIncID list
     */
    public static String getContactInfoIncID(Context context, boolean isNeedThumnail) {

        // Built like getContactInfo's list, but each entry pairs a raw contact id with the
        // ContactInfo, and the whole list goes back serialized rather than as objects.
        List<ContactInfoIncID> infoIncIDList = new ArrayList<ContactInfoIncID>();
        Cursor contact_cur;
        // Unlike getContactInfo, a missing context returns null rather than an empty result, so
        // callers must test for null.
        if (context == null) {
            BackUpLog.e("getContactInfoIncID context is null");
            return null;
        }

        // Same unfiltered query over all aggregated contacts; the name and account filters are
        // applied in the loop below.
        contact_cur = context.getContentResolver().query(Contacts.CONTENT_URI, null,
                null, null, null);

        // A null cursor also yields null rather than serialized empty data.
        if (contact_cur == null) {
            BackUpLog.e("getContactInfoIncID contact_cur or data_cur is null");
            return null;
        }

        // No total is tracked and no progress is reported here; only the filtering and the field
        // mapping match getContactInfo.
        if (contact_cur.moveToFirst()) {
            do {
                // The same four flags keep the scan alive; clearing all of them stops it and
                // returns whatever was gathered.
                if (Global.isBackUping || Global.isRecoverying || Global.isSyncing || Global.isRecoveryingBySyncID) {
                    int contactID = contact_cur.getInt(contact_cur
                            .getColumnIndex(Contacts._ID)); // Contact_Id

                    String name = contact_cur.getString(contact_cur
                            .getColumnIndex(Contacts.DISPLAY_NAME));

                    // skip the preset service hotline entry and contacts of other accounts
                    if ("海信统一客服热线".equals(name)) {
                        // A skipped row is not counted anywhere, since this method sends no
                        // progress; continue still reaches moveToNext.
                        continue;
                    } else {
                        String accountName = contact_cur.getString(contact_cur
                                .getColumnIndex(ContactsContract.Contacts.Entity.ACCOUNT_NAME));
                        if (!"accountname.hmct.contacts.phone".equals(accountName)) {
                            // A null or different account name skips the contact, matching the
                            // account filter of getContactInfo and getLocalContactNum.
                            continue;
                        }
                    }

                    // infoIncID pairs a raw contact id with the contact's data. It is added to the
                    // result even when the data query returns no rows.
                    ContactInfoIncID infoIncID = new ContactInfoIncID();
                    ContactInfo info = new ContactInfo();

                    // The name is set on the inner ContactInfo, which reaches infoIncID only if at
                    // least one data row exists.
                    info.setName(name == null ? "" : name);

                    // This per-contact data query has the same selection as in getContactInfo: all
                    // data rows whose CONTACT_ID equals this aggregate id.
                    Cursor data_cur = context
                            .getContentResolver()
                            .query(Data.CONTENT_URI, null,
                                    Data.CONTACT_ID + "=" + contactID, null, null);

                    if (data_cur.moveToFirst()) {
                        do {
                            // The raw contact id is written on every data row, so when a contact
                            // aggregates several raw contacts the id on the last data row returned
                            // wins. Example: rows from raw contacts 7, 7 and 9 leave 9.
                            int cotact_rowid = data_cur.getInt(data_cur
                                    .getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
                            infoIncID.setRow_contact_id(cotact_rowid);

                            // The MIME type of the current row selects one of the branches below,
                            // using the same type strings as getContactInfo.
                            String columnName = data_cur.getString(data_cur
                                    .getColumnIndex(ContactsContract.Data.MIMETYPE));
                            // 邮箱
                            if (columnName.equals("vnd.android.cursor.item/email_v2")) {
                                // Email, postal, phone and name rows below are mapped field for
                                // field as in getContactInfo, so a change to one mapping has to be
                                // made in both readers to keep them producing the same beans.
                                ContactInfo.Email email = new ContactInfo.Email();

                                String data1 = data_cur.getString(data_cur
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS));
                                if (!SDKUtil.isEmpty(data1)) {
                                    email.data = data1;
                                }

                                String data2 = data_cur.getString(data_cur
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    email.type = data2;
                                }

                                String data3 = data_cur.getString(data_cur
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Email.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    email.label = data3;
                                }

                                info.getEmail().add(email);
                                // 地址
                            } else if (columnName
                                    .equals("vnd.android.cursor.item/postal-address_v2")) {
                                // The ten postal fields go into the same StructuredPostal fields
                                // as in the list-returning reader.
                                ContactInfo.StructuredPostal structuredPostal = new ContactInfo.StructuredPostal();
                                String data1 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
                                if (!SDKUtil.isEmpty(data1)) {
                                    structuredPostal.formatted_address = data1;
                                }

                                String data2 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    structuredPostal.type = data2;
                                }

                                String data3 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    structuredPostal.label = data3;
                                }

                                String data4 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                                if (!SDKUtil.isEmpty(data4)) {
                                    structuredPostal.street = data4;
                                }

                                String data5 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POBOX));
                                if (!SDKUtil.isEmpty(data5)) {
                                    structuredPostal.pobox = data5;
                                }

                                String data6 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD));

                                if (!SDKUtil.isEmpty(data6)) {
                                    structuredPostal.neighborhood = data6;
                                }

                                String data7 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                                if (!SDKUtil.isEmpty(data7)) {
                                    structuredPostal.city = data7;
                                }

                                String data8 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
                                if (!SDKUtil.isEmpty(data8)) {
                                    structuredPostal.region = data8;
                                }

                                String data9 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
                                if (!SDKUtil.isEmpty(data9)) {
                                    structuredPostal.postcode = data9;
                                }

                                String data10 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
                                if (!SDKUtil.isEmpty(data10)) {
                                    structuredPostal.country = data10;
                                }

                                info.getStructuredPostalList().add(structuredPostal);
                                // 电话
                            } else if (columnName.equals("vnd.android.cursor.item/phone_v2")) {

                                // Phone rows feed the same Phone bean used by restoreContactInfo
                                // and insertContact when rebuilding rows.
                                ContactInfo.Phone phone = new ContactInfo.Phone();
                                String data1 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                if (!SDKUtil.isEmpty(data1)) {
                                    phone.number = data1;
                                }

                                String data2 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    phone.type = data2;
                                }

                                String data3 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    phone.label = data3;
                                }

                                info.getPhoneList().add(phone);
                                // 姓名
                            } else if (columnName.equals("vnd.android.cursor.item/name")) {
                                // Each structured name row is kept; the display name from the
                                // contacts cursor is not replaced by it.
                                ContactInfo.StructuredName structuredName = new ContactInfo.StructuredName();

                                String data1 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
                                if (!SDKUtil.isEmpty(data1)) {
                                    structuredName.display_name = data1;
                                }

                                String data2 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
                                if (!SDKUtil.isEmpty(data2)) {
                                    structuredName.given_name = data2;
                                }

                                String data3 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
                                if (!SDKUtil.isEmpty(data3)) {
                                    structuredName.family_name = data3;
                                }

                                String data4 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PREFIX));
                                if (!SDKUtil.isEmpty(data4)) {
                                    structuredName.prefix = data4;
                                }

                                String data5 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME));
                                if (!SDKUtil.isEmpty(data5)) {
                                    structuredName.middle_name = data5;
                                }

                                String data6 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.SUFFIX));
                                if (!SDKUtil.isEmpty(data6)) {
                                    structuredName.suffix = data6;
                                }

                                String data7 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME));
                                if (!SDKUtil.isEmpty(data7)) {
                                    structuredName.phonetic_given_name = data7;
                                }

                                String data8 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_MIDDLE_NAME));
                                if (!SDKUtil.isEmpty(data8)) {
                                    structuredName.phonetic_middle_name = data8;
                                }

                                String data9 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME));
                                if (!SDKUtil.isEmpty(data9)) {
                                    structuredName.phonetic_family_name = data9;
                                }
                                info.getStructuredNameList().add(structuredName);

                            } else if (columnName.equals("vnd.android.cursor.item/nickname")) {
                                
                                // Nickname mapping, identical to the list-returning reader.
                                ContactInfo.Nickname nickname = new ContactInfo.Nickname();
                                String data1 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Nickname.NAME));
                                if (!SDKUtil.isEmpty(data1)) {
                                    nickname.name = data1;
                                }

                                String data2 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Nickname.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    nickname.type = data2;
                                }

                                String data3 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Nickname.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    nickname.label = data3;
                                }

                                info.getNicknameList().add(nickname);

                            } else if (columnName.equals("vnd.android.cursor.item/photo")) {
                                // The photo flag works as in getContactInfo: without it photo rows
                                // add nothing, and with it only recognised, non-empty images are
                                // encoded.
                                if (isNeedThumnail) {
                                    ContactInfo.Photo photo = new ContactInfo.Photo();

                                    byte[] data = data_cur.getBlob(data_cur
                                            .getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO));
                                    // Null or empty photo blobs are passed over before type
                                    // detection.
                                    if (data != null && data.length != 0) {
                                        if (SDKUtil.guessImageType(data) == null) {
                                            BackUpLog.d("Unknown photo type. Ignored.");
                                        } else {
                                            String imgStr = new String(Base64.encode(data, Base64.NO_WRAP));
                                            if (!TextUtils.isEmpty(imgStr)) {
                                                photo.data = imgStr;
                                            }

                                            info.getPhotoList().add(photo);
                                        }
                                    }
                                }
                            } else if (columnName.equals("vnd.android.cursor.item/sip_address")) {
                                // SIP address mapping, unchanged from getContactInfo.
                                ContactInfo.SipAddress sipAddress = new ContactInfo.SipAddress();
                                String data1 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.SipAddress.SIP_ADDRESS));
                                if (!SDKUtil.isEmpty(data1)) {
                                    sipAddress.sip_address = data1;
                                }

                                String data2 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.SipAddress.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    sipAddress.type = data2;
                                }

                                String data3 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.SipAddress.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    sipAddress.label = data3;
                                }

                                info.getSipAddressList().add(sipAddress);

                            } else if (columnName.equals("vnd.android.cursor.item/group_membership")) {
                                // 不赋值，无备份点
                            } else if (columnName.equals("vnd.android.cursor.item/identity")) {
                                // Identity rows fill indentity and namespace.
                                ContactInfo.Identity identity = new ContactInfo.Identity();
                                String data1 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Identity.IDENTITY));
                                if (!SDKUtil.isEmpty(data1)) {
                                    identity.indentity = data1;
                                }

                                String data2 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Identity.NAMESPACE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    identity.namespace = data2;
                                }
                                info.getIdentityList().add(identity);

                            } else if (columnName.equals("vnd.android.cursor.item/im")) {
                                // All five IM columns are kept, protocol included.
                                ContactInfo.Im im = new ContactInfo.Im();
                                String data1 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));
                                if (!SDKUtil.isEmpty(data1)) {
                                    im.data = data1;
                                }

                                String data2 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Im.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    im.type = data2;
                                }

                                String data3 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Im.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    im.label = data3;
                                }

                                String data5 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Im.PROTOCOL));
                                if (!SDKUtil.isEmpty(data5)) {
                                    im.protocol = data5;
                                }

                                String data6 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL));
                                if (!SDKUtil.isEmpty(data6)) {
                                    im.custom_protocol = data6;
                                }

                                info.getImList().add(im);
                            } else if (columnName.equals("vnd.android.cursor.item/note")) {
                                // Note text goes into note.data.
                                ContactInfo.Note note = new ContactInfo.Note();

                                String data1 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
                                if (!SDKUtil.isEmpty(data1)) {
                                    note.data = data1;
                                }

                                info.getNoteList().add(note);
                            } else if (columnName.equals("vnd.android.cursor.item/organization")) {
                                // The organisation mapping covers the same ten columns as the
                                // other readers.
                                ContactInfo.Organization organization = new ContactInfo.Organization();
                                String data1 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY));
                                if (!SDKUtil.isEmpty(data1)) {
                                    organization.company = data1;
                                }

                                String data2 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Organization.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    organization.type = data2;
                                }

                                String data3 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Organization.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    organization.label = data3;
                                }

                                String data4 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));
                                if (!SDKUtil.isEmpty(data4)) {
                                    organization.title = data4;
                                }

                                String data5 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Organization.DEPARTMENT));
                                if (!SDKUtil.isEmpty(data5)) {
                                    organization.department = data5;
                                }

                                String data6 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Organization.JOB_DESCRIPTION));
                                if (!SDKUtil.isEmpty(data6)) {
                                    organization.job_description = data6;
                                }

                                String data7 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Organization.SYMBOL));
                                if (!SDKUtil.isEmpty(data7)) {
                                    organization.symbol = data7;
                                }
                                String data8 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Organization.PHONETIC_NAME));
                                if (!SDKUtil.isEmpty(data8)) {
                                    organization.phonetic_name = data8;
                                }

                                String data9 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Organization.OFFICE_LOCATION));
                                if (!SDKUtil.isEmpty(data9)) {
                                    organization.office_location = data9;
                                }

                                String data10 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Organization.PHONETIC_NAME_STYLE));
                                if (!SDKUtil.isEmpty(data10)) {
                                    organization.phonetic_name_style = data10;
                                }

                                info.getOrganizationList().add(organization);
                            } else if (columnName.equals("vnd.android.cursor.item/contact_event")) {
                                // Contact event rows keep start date, type and label.
                                ContactInfo.Event event = new ContactInfo.Event();

                                String data1 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE));
                                if (!SDKUtil.isEmpty(data1)) {
                                    event.start_data = data1;
                                }

                                String data2 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Event.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    event.type = data2;
                                }

                                String data3 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Event.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    event.label = data3;
                                }

                                info.getEventList().add(event);
                            } else if (columnName.equals("vnd.android.cursor.item/website")) {
                                // Website rows keep URL, type and label.
                                ContactInfo.Website website = new ContactInfo.Website();
                                String data1 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
                                if (!SDKUtil.isEmpty(data1)) {
                                    website.url = data1;
                                }
                                String data2 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Website.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    website.type = data2;
                                }
                                String data3 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Website.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    website.label = data3;
                                }

                                info.getWebsiteList().add(website);
                            } else if (columnName.equals("vnd.android.cursor.item/relation")) {
                                // Relation rows keep name, type and label.
                                ContactInfo.Relation relation = new ContactInfo.Relation();
                                String data1 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Relation.NAME));
                                if (!SDKUtil.isEmpty(data1)) {
                                    relation.name = data1;
                                }

                                String data2 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Relation.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    relation.type = data2;
                                }
                                String data3 = data_cur
                                        .getString(data_cur
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Relation.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    relation.label = data3;
                                }

                                info.getRelationList().add(relation);
                            }

                        } while (data_cur.moveToNext());
                        // The ContactInfo, name included, is attached only in this branch, after
                        // at least one data row was read.
                        infoIncID.setContactInfo(info);
                    }

                    // Every kept contact adds one entry, whether or not its ContactInfo was
                    // attached.
                    infoIncIDList.add(infoIncID);
                    // The data cursor is closed after the entry is added and before the next
                    // contact is read.
                    data_cur.close();

                } else {
                    BackUpLog.e("getContactInfoIncID break flag is not correct");
                    break;
                }

            } while (contact_cur.moveToNext());
        }

        // The contacts cursor is closed before serialization, so the provider resources are
        // released before the string is built.
        contact_cur.close();
        // The list is serialized through SDKUtil.Bean2json; the debug line that follows labels it
        // lastAllContactId.
        String str = SDKUtil.Bean2json(infoIncIDList);
        BackUpLog.d("put lastAllContactId===" + str);
        return str;
    }

    /**
     * Get SMS, drafts excluded.
     * 
     * @param context
     * @return list of SmsInfo
     */
    public static List<SmsInfo> getSms(Context context) {

        // A null context yields an empty list and no progress report.
        List<SmsInfo> infoList = new ArrayList<SmsInfo>();
        if (context == null) {
            return infoList;
        }

        // The total comes from a separate full pass over the SMS table that also skips drafts, so
        // the progress total matches what this loop keeps.
        int totalNum = getLocalSmsNum(context);

        // The URI covers every SMS box. Drafts are excluded by testing TYPE on each row rather
        // than through a query selection.
        Uri uri = Uri.parse("content://sms/");
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            Log.d("SMS", "查询到sms数据库中数据条目" + cursor.getCount());
            if (cursor.moveToFirst()) {
                do {
                    // Only the backup and recovery flags keep this loop alive; unlike the contact
                    // reader, the sync flags do not.
                    if (Global.isBackUping || Global.isRecoverying) {
                        // The message type decides whether the row is a draft; for every other row
                        // the same value is stored in SmsInfo and written back on restore.
                        int type = cursor.getInt(cursor
                                .getColumnIndex(Telephony.Sms.TYPE));
                        if (type == Telephony.TextBasedSmsColumns.MESSAGE_TYPE_DRAFT) {
                            // 草稿不备份
                            Log.d("SMS", "MESSAGE_TYPE_DRAFT");
                        } else {
                            // Date, address and body are the only other columns carried; thread,
                            // read state and all other columns are not read.
                            long date = cursor.getLong(cursor
                                    .getColumnIndex(Telephony.Sms.DATE));
                            String address = cursor.getString(cursor
                                    .getColumnIndex(Telephony.Sms.ADDRESS));
                            String body = cursor.getString(cursor
                                    .getColumnIndex(Telephony.Sms.BODY));
                            // Each kept row becomes one SmsInfo built from type, address, body and
                            // date, in cursor order.
                            infoList.add(new SmsInfo(type, address, body, date));
                            // Progress after every tenth kept message, against the non-draft
                            // total. Example: 35 kept out of 35 sends reports at 10, 20 and 30
                            // before the final one.
                            if (infoList.size() % 10 == 0) {
                                DataProcessInfo dataProcessInfo = new DataProcessInfo();
                                dataProcessInfo.setBackUpType(Global.SMS);
                                dataProcessInfo.setStatus(0);
                                dataProcessInfo.setDataSucNum(infoList.size());
                                dataProcessInfo.setDataTotalNum(totalNum);
                                DataProcessManager.getInstance().process(dataProcessInfo);
                            }
                        }
                    } else {
                        break;
                    }
                } while (cursor.moveToNext());
                // The closing report fires whenever the table had any row and sends totalNum as
                // both counts; a table holding only drafts sends 0 of 0.
                if (cursor.getCount() > 0) {
                    DataProcessInfo dataProcessInfo = new DataProcessInfo();
                    dataProcessInfo.setBackUpType(Global.SMS);
                    dataProcessInfo.setStatus(0);
                    dataProcessInfo.setDataSucNum(totalNum);
                    dataProcessInfo.setDataTotalNum(totalNum);
                    DataProcessManager.getInstance().process(dataProcessInfo);
                }
            }
            // Closed only when the query returned a cursor; a null cursor leaves the list empty
            // and sends no report.
            cursor.close();
        }

        return infoList;
    }

    /**
     * Function of Get callLog.
     * 
     * @param context
     * 
     * @return list of CallLogInfo
     */
    public static List<CallLogInfo> getCallLog(Context context) {
        List<CallLogInfo> infoList = new ArrayList<CallLogInfo>();
        if (context == null) {
            return infoList;
        }

        // Every column of the call log, unfiltered; each row becomes one CallLogInfo.
        Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null,
                null, null);
        if (cursor != null) {
            Log.d("CallLog", "查询到通话记录数据库中数据条目" + cursor.getCount());
            if (cursor.moveToFirst()) {
                do {
                    // As with SMS, only the backup and recovery flags keep this loop running.
                    if (Global.isBackUping || Global.isRecoverying) {
                        CallLogInfo info = new CallLogInfo();
                        // Date, number, type, cached name and duration are copied straight onto
                        // CallLogInfo.
                        info.setDate(cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE)));
                        info.setNumber(cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER)));
                        info.setType(cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE)));
                        // getColumnIndexOrThrow is used for name and duration, so a provider
                        // without those columns throws IllegalArgumentException out of this method
                        // instead of handing back -1.
                        info.setName(cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.CACHED_NAME)));
                        info.setDuration(cursor
                                .getLong(cursor.getColumnIndexOrThrow(CallLog.Calls.DURATION)));
                        // SDK_INT above KITKAT_WATCH means API 21 or later; only there is the
                        // subscription_id column read, and on older releases the field stays
                        // unset.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                            info.setSubscription_id(cursor.getString(cursor
                                    .getColumnIndexOrThrow("subscription_id")));
                        }

                        infoList.add(info);

                        // Progress every ten entries. No row is filtered out, so the cursor count
                        // serves as the total.
                        if (infoList.size() % 10 == 0) {
                            DataProcessInfo dataProcessInfo = new DataProcessInfo();
                            dataProcessInfo.setBackUpType(Global.CALLLOG);
                            dataProcessInfo.setStatus(0);
                            dataProcessInfo.setDataSucNum(infoList.size());
                            dataProcessInfo.setDataTotalNum(cursor.getCount());
                            DataProcessManager.getInstance().process(dataProcessInfo);
                        }
                    } else {
                        break;
                    }
                } while (cursor.moveToNext());
                // The closing report uses the cursor count for both numbers whenever the log had
                // any row.
                if (cursor.getCount() > 0) {
                    DataProcessInfo dataProcessInfo = new DataProcessInfo();
                    dataProcessInfo.setBackUpType(Global.CALLLOG);
                    dataProcessInfo.setStatus(0);
                    dataProcessInfo.setDataSucNum(cursor.getCount());
                    dataProcessInfo.setDataTotalNum(cursor.getCount());
                    DataProcessManager.getInstance().process(dataProcessInfo);
                }
            }

            // Closed inside the null check, so a null cursor returns the empty list directly.
            cursor.close();
        }
        return infoList;
    }

    /**
     * Function of Get bookMark.
     * 
     * @param context
     * 
     * @return list of BookmarkInfo
     */
    public static List<BookmarkInfo> getBookmark(Context context) {
        // No provider is queried; the result is always a new empty list.
        List<BookmarkInfo> bookmarkList = new ArrayList<BookmarkInfo>();

        return bookmarkList;
    }

    /**
     * Function of Get event.
     * 
     * @param context
     * 
     * @return list of EventInfo
     */
    public static List<EventInfo> getEvents(Context context) {
        // A null context returns an empty list with no progress report.
        List<EventInfo> infoList = new ArrayList<EventInfo>();
        if (context == null) {
            return infoList;
        }
        // Every column of every calendar event, with no selection; the organizer filter runs in
        // the loop.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                null, null, null, null);
        if (cursor != null) {
            Log.d("EventInfo", "查询到日程数据库中数据条目" + cursor.getCount());
            if (cursor.moveToFirst()) {
                do {
                    // The backup and recovery flags alone keep this loop running.
                    if (Global.isBackUping || Global.isRecoverying) {
                        String organizer = cursor.getString(cursor
                                .getColumnIndex(CalendarContract.Events.ORGANIZER));
                        // Only events whose organizer is exactly "My Calendar" are kept. Other
                        // rows are passed over but are still part of cursor.getCount(), which the
                        // progress reports use as the total.
                        if ("My Calendar".equals(organizer)) {
                            EventInfo info = new EventInfo();
                            // The event's own id, used only to look up its reminders below; it is
                            // not stored in the bean.
                            int eid = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events._ID));
                            // The stored calendar id is copied as is; restoreEvents writes it back
                            // unchanged, with no mapping to calendars on another device.
                            info.setCalendar_id(cursor.getInt(cursor
                                    .getColumnIndex(CalendarContract.Events.CALENDAR_ID)));
                            info.setOrganizer(cursor.getString(cursor
                                    .getColumnIndex(CalendarContract.Events.ORGANIZER)));
                            info.setTitle(cursor.getString(cursor
                                    .getColumnIndex(CalendarContract.Events.TITLE)));
                            info.setEvent_location(cursor.getString(cursor
                                    .getColumnIndex(CalendarContract.Events.EVENT_LOCATION)));
                            info.setDescription(cursor.getString(cursor
                                    .getColumnIndex(CalendarContract.Events.DESCRIPTION)));
                            // DTSTART and DTEND are read as longs; restoreEvents uses a DTEND of 0
                            // to choose DURATION instead.
                            info.setDtstart(cursor.getLong(cursor
                                    .getColumnIndex(CalendarContract.Events.DTSTART)));
                            info.setDtend(cursor.getLong(cursor
                                    .getColumnIndex(CalendarContract.Events.DTEND)));
                            info.setEvent_timezone(cursor.getString(cursor
                                    .getColumnIndex(CalendarContract.Events.EVENT_TIMEZONE)));
                            info.setEvent_end_timezone(cursor.getString(cursor
                                    .getColumnIndex(CalendarContract.Events.EVENT_END_TIMEZONE)));
                            info.setDuration(cursor.getString(cursor
                                    .getColumnIndex(CalendarContract.Events.DURATION)));
                            info.setAll_day(cursor.getInt(cursor
                                    .getColumnIndex(CalendarContract.Events.ALL_DAY)));
                            info.setRrule(cursor.getString(cursor
                                    .getColumnIndex(CalendarContract.Events.RRULE)));
                            info.setRdate(cursor.getString(cursor
                                    .getColumnIndex(CalendarContract.Events.RDATE)));
                            info.setAvailability(cursor.getInt(cursor
                                    .getColumnIndex(CalendarContract.Events.AVAILABILITY)));
                            info.setGuests_can_modify(cursor.getInt(cursor
                                    .getColumnIndex(CalendarContract.Events.GUESTS_CAN_MODIFY)));
                            info.setGuests_can_invite_others(cursor.getInt(cursor
                                    .getColumnIndex(CalendarContract.Events.GUESTS_CAN_INVITE_OTHERS)));
                            info.setGuests_can_see_guests(cursor.getInt(cursor
                                    .getColumnIndex(CalendarContract.Events.GUESTS_CAN_SEE_GUESTS)));
                            info.setEventStatus(cursor.getInt(cursor
                                    .getColumnIndex(CalendarContract.Events.STATUS)));
                            // One reminder query per kept event. Every reminder row overwrites
                            // minutes in turn, so an event with reminders of 10 and 30 minutes
                            // keeps 30 if that row comes last; with none, minutes keeps the bean's
                            // default.
                            Cursor minuteCursor = context.getContentResolver().query(
                                    CalendarContract.Reminders.CONTENT_URI, null,
                                    CalendarContract.Reminders.EVENT_ID + "=" + eid, null, null);
                            // A null reminder cursor leaves minutes unset and does not stop the
                            // event from being kept.
                            if (minuteCursor != null) {
                                if (minuteCursor.moveToFirst()) {
                                    do {
                                        int minutes = minuteCursor
                                                .getInt(minuteCursor
                                                        .getColumnIndex(CalendarContract.Reminders.MINUTES));
                                        info.setMinutes(minutes);
                                    } while (minuteCursor.moveToNext());
                                }
                                minuteCursor.close();
                            }

                            infoList.add(info);

                            // Progress every ten kept events, against the count of all event rows
                            // rather than of kept ones.
                            if (infoList.size() % 10 == 0) {
                                DataProcessInfo dataProcessInfo = new DataProcessInfo();
                                dataProcessInfo.setBackUpType(Global.EVENT);
                                dataProcessInfo.setStatus(0);
                                dataProcessInfo.setDataSucNum(infoList.size());
                                dataProcessInfo.setDataTotalNum(cursor.getCount());
                                DataProcessManager.getInstance().process(
                                        dataProcessInfo);
                            }
                        }
                    } else {
                        break;
                    }
                } while (cursor.moveToNext());
                // The closing report sends cursor.getCount() as the success count, which counts
                // every event row, whatever its organizer.
                if (cursor.getCount() > 0) {
                    DataProcessInfo dataProcessInfo = new DataProcessInfo();
                    dataProcessInfo.setBackUpType(Global.EVENT);
                    dataProcessInfo.setStatus(0);
                    dataProcessInfo.setDataSucNum(cursor.getCount());
                    dataProcessInfo.setDataTotalNum(cursor.getCount());
                    DataProcessManager.getInstance().process(
                            dataProcessInfo);
                }
            }
            // Closed inside the null check; reminder cursors were already closed event by event.
            cursor.close();
        }
        return infoList;
    }

    /**
     * Get total contact number of local phone
     * 
     * @param context
     * 
     * @return number
     */
    public static int getLocalContactNum(Context context) {
        // Counts with the same name and account filter as getContactInfo, so its result matches an
        // uninterrupted full contact read. Unlike that reader, it checks no Global flag.
        int count = 0;
        if (context == null) {
            return 0;
        }
        // Unfiltered query over all aggregated contacts; both filters run row by row.
        Cursor contact_cur = context.getContentResolver().query(Contacts.CONTENT_URI, null, null,
                null, null);
        // A null cursor reports zero contacts.
        if (contact_cur == null) {
            return 0;
        }
        if (contact_cur.moveToFirst()) {
            do {
                String name = contact_cur.getString(contact_cur.getColumnIndex(Contacts.DISPLAY_NAME));
                if ("海信统一客服热线".equals(name)) {
                    // continue reaches moveToNext, so the hotline row is skipped and the next row
                    // is examined.
                    continue;
                } else {
                    String accountName = contact_cur.getString(contact_cur
                            .getColumnIndex(ContactsContract.Contacts.Entity.ACCOUNT_NAME));
                    // A null or foreign account name keeps the row out of the count.
                    if (!"accountname.hmct.contacts.phone".equals(accountName)) {
                        continue;
                    }
                }

                count = count + 1;
            } while (contact_cur.moveToNext());
        }
        // Closed after the walk; the early returns above never opened the cursor.
        contact_cur.close();

        return count;
    }

    /**
     * Get total callLog number of local phone
     * 
     * @param context
     * 
     * @return number
     */
    public static int getLocalCallRecordNum(Context context) {
        // Zero is also the answer for a null context or a null cursor.
        int count = 0;
        if (context == null) {
            return 0;
        }
        Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null,
                null, null);
        if (cursor != null) {
            // The plain row count with no filter, which is also the total that getCallLog reports
            // against.
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * Get total sms number of local phone, drafts excluded
     * 
     * @param context
     * 
     * @return number
     */
    public static int getLocalSmsNum(Context context) {
        // Zero for a null context or a null cursor.
        int count = 0;
        if (context == null) {
            return 0;
        }
        Uri uri = Uri.parse("content://sms/");
        // Same URI as getSms. The count needs a row walk, because drafts are excluded by testing
        // TYPE on each row rather than through a selection.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    int type = cursor.getInt(cursor
                            .getColumnIndex(Telephony.Sms.TYPE));
                    // Draft rows are left out so this total matches what getSms keeps.
                    if (type == Telephony.TextBasedSmsColumns.MESSAGE_TYPE_DRAFT) {
                        // 草稿不计数
                        Log.d("SMS", "MESSAGE_TYPE_DRAFT");
                    } else {
                        // Each non-draft message adds one. Example: 40 rows of which 3 are drafts
                        // gives 37.
                        count = count + 1;
                    }

                } while (cursor.moveToNext());
            }

            cursor.close();
        }
        return count;
    }

    /**
     * Get total schedule number of local phone
     * 
     * @param context
     * 
     * @return number
     */
    public static int getLocalScheduleNum(Context context) {
        // Zero for a null context or a null cursor.
        int count = 0;
        if (context == null) {
            return 0;
        }
        // Counts every event row with no organizer filter, so the result can exceed the number of
        // events getEvents returns.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                null, null, null, null);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * Recovery Event according to event list
     * 
     * @param context
     * @param infoList : event list
     * @throws RemoteException
     * @throws OperationApplicationException
     */
    public synchronized static void restoreEvents(Context context, List<EventInfo> infoList)
            throws RemoteException, OperationApplicationException {
        // Null or empty input returns at once, with no progress report.
        if (infoList == null || infoList.size() == 0) {
            return;
        }
        // Both value sets are reused and cleared for each event, so no column from one event
        // carries into the next.
        ContentValues calendar = new ContentValues();
        ContentValues eMedia = new ContentValues();
        for (EventInfo info : infoList) {
            // A cleared recovery flag ends the method at once; events inserted so far stay and no
            // final report is sent.
            if (Global.isRecoverying) {
                calendar.clear();
                eMedia.clear();
                String organizer = info.getOrganizer();

                // Events from other organizers in the list are passed over without an insert.
                if ("My Calendar".equals(organizer)) {
                    String title = info.getTitle();
                    // Start and end are read as longs; the end value decides below whether DTEND
                    // or DURATION is written.
                    long startTime = info.getDtstart(), endTime = info.getDtend();

                    // 插入事件
                    calendar.put(CalendarContract.Events.CALENDAR_ID, info.getCalendar_id());
                    calendar.put(CalendarContract.Events.ORGANIZER, info.getOrganizer());
                    calendar.put(CalendarContract.Events.TITLE, title); // 事件
                    calendar.put(CalendarContract.Events.EVENT_LOCATION, info.getEvent_location()); // 地点
                    calendar.put(CalendarContract.Events.DESCRIPTION, info.getDescription()); // 描述
                    calendar.put(CalendarContract.Events.DTSTART, startTime); // 开始时间
                    // A nonzero end is written as DTEND, otherwise the saved DURATION text is
                    // written instead. Example: an event saved with dtend 0 and a duration string
                    // is restored with that duration and no DTEND.
                    if (endTime != 0) {
                        calendar.put(CalendarContract.Events.DTEND, endTime);
                    } else {
                        calendar.put(CalendarContract.Events.DURATION, info.getDuration());
                    }
                    calendar.put(CalendarContract.Events.EVENT_TIMEZONE, info.getEvent_timezone());
                    calendar.put(CalendarContract.Events.EVENT_END_TIMEZONE,
                            info.getEvent_end_timezone());
                    calendar.put(CalendarContract.Events.RRULE, info.getRrule()); // 循环规则
                    calendar.put(CalendarContract.Events.RDATE, info.getRdate()); // 循环时间
                    calendar.put(CalendarContract.Events.AVAILABILITY, info.getAvailability());
                    calendar.put(CalendarContract.Events.ALL_DAY, info.getAll_day());
                    calendar.put(CalendarContract.Events.GUESTS_CAN_MODIFY,
                            info.getGuests_can_modify());
                    calendar.put(CalendarContract.Events.GUESTS_CAN_INVITE_OTHERS,
                            info.getGuests_can_invite_others());
                    calendar.put(CalendarContract.Events.GUESTS_CAN_SEE_GUESTS,
                            info.getGuests_can_see_guests());
                    // Each event is a separate insert, not batched. A null result is logged and
                    // the event gets no reminder.
                    Uri newEvent = context.getContentResolver().insert(
                            CalendarContract.Events.CONTENT_URI, calendar);
                    if (newEvent == null) {
                        BackUpLog.e("restoreEvents insert event failed");
                        continue;
                    }

                    // 设置时间提醒
                    eMedia.put(CalendarContract.Reminders.EVENT_ID, newEvent.getLastPathSegment());
                    // The reminder's event id comes from the last path segment of the new event
                    // URI. One reminder row is inserted per restored event with the saved minutes,
                    // and its result is not checked.
                    eMedia.put(CalendarContract.Reminders.MINUTES, info.getMinutes());
                    context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI,
                            eMedia);
                }

            } else {
                return;
            }

        }

        // The success count sent is the size of the input list, not the number of inserts made.
        if (Global.isRecoverying) {
            DataProcessInfo dataProcessInfo = new DataProcessInfo();
            dataProcessInfo.setBackUpType(Global.EVENT);
            // Status 1 marks a finished restore, where the reading methods send 0.
            dataProcessInfo.setStatus(1);
            SuccessInfo successInfo = new SuccessInfo();
            successInfo.setSucRecoveryUpNum(infoList.size());
            dataProcessInfo.setSuccessInfo(successInfo);
            DataProcessManager.getInstance().process(dataProcessInfo);
        }

    }

    /**
     * Recovery sms according to sms list
     * 
     * @param context
     * @param infoList : sms list
     * @throws RemoteException
     * @throws OperationApplicationException
     */
    public synchronized static void restoreSms(Context context, List<SmsInfo> infoList)
            throws RemoteException, OperationApplicationException {
        // Null or empty input returns without a report.
        if (infoList == null || infoList.size() == 0) {
            return;
        }

        // Inserts go to this URI while batches are applied against the authority "sms".
        Uri mUri = Uri.parse("content://sms");

        // Operations pile up here across messages and are flushed in batches so they are not
        // inserted one call at a time.
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        // One value set is cleared and refilled for each message before its insert operation is
        // built.
        ContentValues values = new ContentValues();

        for (SmsInfo info : infoList) {
            if (Global.isRecoverying) {
                // Clearing first guarantees that only this message's five keys are set.
                values.clear();
                int type = info.getType();
                long date = info.getDate();
                String address = info.getAddress();
                // Raw column names are used. read is forced to "1", so every restored message
                // comes back marked as read.
                values.put("type", type);
                values.put("date", date);
                values.put("address", address);
                values.put("body", info.getBody());
                values.put("read", "1");

                // withYieldAllowed lets the provider yield its transaction between operations
                // during a long batch.
                operations.add(ContentProviderOperation.newInsert(mUri).withValues(values)
                        .withYieldAllowed(true).build());
                // The flush happens once more than 500 are queued, that is at 501. Example: 1200
                // messages flush at 501 and 1002, and the final apply inserts the remaining 198.
                if (operations.size() > 500) {

                    BackUpLog.d("一次总数" + operations.size());
                    // applyBatch failures are thrown out of this method; operations already
                    // applied in earlier batches stay.
                    ContentProviderResult[] results = context.getContentResolver().applyBatch(
                            "sms", operations);
                    for (ContentProviderResult result : results) {
                        BackUpLog.d("[GlobalVariables->]BatchAddContact " + result.uri.toString());
                    }
                    operations.clear();
                }
            } else {
                // A cleared recovery flag returns at once: operations queued since the last flush
                // are never applied and no report is sent.
                return;
            }

        }
        // The leftover batch runs only while recovery is still on, and runs even when it is empty,
        // for example right after a flush of exactly 501.
        if (Global.isRecoverying) {
            ContentProviderResult[] results = context.getContentResolver().applyBatch("sms",
                    operations);
            for (ContentProviderResult result : results) {
                BackUpLog.d("[GlobalVariables->]BatchAddContact " + result.uri.toString());
            }
            DataProcessInfo dataProcessInfo = new DataProcessInfo();
            dataProcessInfo.setBackUpType(Global.SMS);
            dataProcessInfo.setStatus(1);
            SuccessInfo successInfo = new SuccessInfo();
            // The success count is the size of the input list, sent with status 1.
            successInfo.setSucRecoveryUpNum(infoList.size());
            dataProcessInfo.setSuccessInfo(successInfo);
            DataProcessManager.getInstance().process(dataProcessInfo);
        }

    }

    /**
     * Recovery callLog according to callLog list
     * 
     * @param context
     * @param infoList : callLog list
     * @throws RemoteException
     * @throws OperationApplicationException
     */
    public synchronized static void restoreCallLog(Context context, List<CallLogInfo> infoList)
            throws RemoteException, OperationApplicationException {

        // Null or empty input returns without a report.
        if (infoList == null || infoList.size() == 0) {
            return;
        }

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        // One value set reused for every entry and cleared before it is refilled.
        ContentValues values = new ContentValues();
        for (CallLogInfo info : infoList) {
            if (Global.isRecoverying) {
                // Each entry is serialized to the debug log before its values are built.
                BackUpLog.d("callLogInfo===" + SDKUtil.Bean2json(info));
                values.clear();
                values.put(CallLog.Calls.CACHED_NAME, info.getName());
                values.put(CallLog.Calls.NUMBER, info.getNumber());
                values.put(CallLog.Calls.TYPE, info.getType());
                values.put(CallLog.Calls.DATE, info.getDate());
                values.put(CallLog.Calls.DURATION, info.getDuration());
                // NEW is set to "1" for every restored call.
                values.put(CallLog.Calls.NEW, "1");
                // On API 21 and later the saved subscription id is written back; an empty one
                // becomes "-1".
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT_WATCH) {
                    if (!SDKUtil.isEmpty(info.getSubscription_id())) {
                        values.put("subscription_id", info.getSubscription_id());
                    } else {
                        values.put("subscription_id", "-1");// 没有查询到sim_id
                    }
                }

                // Operations target the call log URI and are applied against the "call_log"
                // authority.
                operations.add(ContentProviderOperation
                        .newInsert(CallLog.Calls.CONTENT_URI)
                        .withValues(values).withYieldAllowed(true).build());

                // Same rule as SMS: a batch is applied once more than 500 are queued, and a
                // failure is thrown to the caller.
                if (operations.size() > 500) {
                    BackUpLog.d("一次总数" + operations.size());
                    ContentProviderResult[] results = context.getContentResolver().applyBatch(
                            "call_log", operations);
                    for (ContentProviderResult result : results) {
                        BackUpLog.d("[GlobalVariables->]BatchAddContact " + result.uri.toString());
                    }
                    operations.clear();
                }

            } else {
                // A cleared flag returns at once, so operations queued since the last flush are
                // dropped and no report is sent.
                return;
            }

        }
        // The remaining operations are applied and the input size is reported with status 1.
        if (Global.isRecoverying) {
            ContentProviderResult[] results = context.getContentResolver().applyBatch("call_log",
                    operations);
            for (ContentProviderResult result : results) {
                BackUpLog.d("[GlobalVariables->]BatchAddContact " + result.uri.toString());
            }

            DataProcessInfo dataProcessInfo = new DataProcessInfo();
            dataProcessInfo.setBackUpType(Global.CALLLOG);
            dataProcessInfo.setStatus(1);
            SuccessInfo successInfo = new SuccessInfo();
            successInfo.setSucRecoveryUpNum(infoList.size());
            dataProcessInfo.setSuccessInfo(successInfo);
            DataProcessManager.getInstance().process(dataProcessInfo);
        }

    }

    /**
     * Recovery bookmark according to bookmark list
     * 
     * @param context
     * @param bookmarkInfoList : bookmark list
     * @throws RemoteException
     * @throws OperationApplicationException
     */
    public synchronized static void restoreBookmark(Context context,
            List<BookmarkInfo> bookmarkInfoList) throws RemoteException,
            OperationApplicationException {

        // No provider is written and nothing is reported; the list is ignored.
        return;
    }

    /**
     * Recovery contactInfo according to contactInfo list.<br/>
     * Contacts with recovery type "0" are inserted; contacts with recovery type "1" are not inserted
     * but returned grouped by name.
     * 
     * @param context
     * @param infoList : contactInfo list
     * @return contacts of recovery type "1" keyed by name, or null when recovery was stopped
     * @throws RemoteException
     * @throws OperationApplicationException
     */
    public synchronized static HashMap<String, List<ContactInfo>> restoreContactInfo(Context context,
            List<ContactInfo> infoList) throws RemoteException, OperationApplicationException {

        // One operation list shared by all contacts, so back-reference indexes below are positions
        // in this list.
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        // Contacts with recovery type "1" are collected here and grouped by name once the loop
        // ends.
        List<ContactInfo> crashContactList = new ArrayList<ContactInfo>();

        // Counts contacts queued for insert; it is reported as the success count whether or not
        // their batches succeed.
        int contact_success_num = 0;
        for (ContactInfo contactInfo : infoList) {
            // A cleared recovery flag returns null from inside the loop, before the grouping and
            // the report.
            if (Global.isRecoverying) {
                String name = contactInfo.getName();
                // The hotline entry is neither inserted nor collected nor counted.
                if ("海信统一客服热线".equals(name)) {
                    continue;
                }
                // Only type "0" is inserted, type "1" is collected, and any other value, null
                // included, is neither.
                if ("0".equals(contactInfo.getRecovery_type())) {
                    // Counted when queued, not when applied.
                    contact_success_num = contact_success_num + 1;
                    BackUpLog.d("contact===" + SDKUtil.Bean2json(contactInfo));
                    // The index the raw-contact insert will have in operations; every data insert
                    // of this contact back-references it. Example: with 12 operations already
                    // queued the raw contact is operation 12, and each data row takes
                    // RAW_CONTACT_ID from result 12.
                    int rawContactInsertIndex = operations.size();// 新建基本联系人信息
                    // The raw contact is recreated under the account type and name saved in the
                    // bean.
                    operations.add(ContentProviderOperation
                            .newInsert(RawContacts.CONTENT_URI)
                            .withValue(RawContacts.ACCOUNT_TYPE, contactInfo.getAccount_type())
                            .withValue(RawContacts.ACCOUNT_NAME, contactInfo.getAccount_name())
                            .withYieldAllowed(true).build());

                    // Each saved name becomes one StructuredName data row tied to the new raw
                    // contact.
                    List<ContactInfo.StructuredName> structuredNameList = contactInfo.getStructuredNameList();
                    if (structuredNameList != null && structuredNameList.size() > 0) {
                        for (ContactInfo.StructuredName structuredName : structuredNameList) {
                            ContentProviderOperation.Builder builder = ContentProviderOperation
                                    .newInsert(
                                            android.provider.ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference(
                                            android.provider.ContactsContract.Data.RAW_CONTACT_ID,
                                            rawContactInsertIndex)
                                    .withValue(
                                            android.provider.ContactsContract.Data.MIMETYPE,
                                            CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);

                            // A field is added only when SDKUtil.isEmpty reports it non-empty, so
                            // empty fields are left out of the row instead of written as empty
                            // strings.
                            if (!SDKUtil.isEmpty(structuredName.display_name)) {
                                builder.withValue(CommonDataKinds.StructuredName.DISPLAY_NAME,
                                        structuredName.display_name);
                            }

                            if (!SDKUtil.isEmpty(structuredName.given_name)) {
                                builder.withValue(CommonDataKinds.StructuredName.GIVEN_NAME,
                                        structuredName.given_name);
                            }

                            if (!SDKUtil.isEmpty(structuredName.family_name)) {
                                builder.withValue(CommonDataKinds.StructuredName.FAMILY_NAME,
                                        structuredName.family_name);
                            }

                            if (!SDKUtil.isEmpty(structuredName.middle_name)) {
                                builder.withValue(CommonDataKinds.StructuredName.MIDDLE_NAME,
                                        structuredName.middle_name);
                            }

                            if (!SDKUtil.isEmpty(structuredName.phonetic_family_name)) {
                                builder.withValue(CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME,
                                        structuredName.phonetic_family_name);
                            }

                            if (!SDKUtil.isEmpty(structuredName.phonetic_given_name)) {
                                builder.withValue(CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME,
                                        structuredName.phonetic_given_name);
                            }

                            if (!SDKUtil.isEmpty(structuredName.phonetic_middle_name)) {
                                builder.withValue(CommonDataKinds.StructuredName.PHONETIC_MIDDLE_NAME,
                                        structuredName.phonetic_middle_name);
                            }

                            if (!SDKUtil.isEmpty(structuredName.prefix)) {
                                builder.withValue(CommonDataKinds.StructuredName.PREFIX, structuredName.prefix);
                            }

                            if (!SDKUtil.isEmpty(structuredName.suffix)) {
                                builder.withValue(CommonDataKinds.StructuredName.SUFFIX, structuredName.suffix);
                            }

                            operations.add(builder.withYieldAllowed(true).build());
                        }
                    }
                    // One phone data row per saved phone; number, label and type are added only
                    // when present.
                    List<ContactInfo.Phone> phoneList = contactInfo.getPhoneList();
                    if (phoneList != null && phoneList.size() > 0) {
                        for (ContactInfo.Phone phone : phoneList) {
                            ContentProviderOperation.Builder builder = ContentProviderOperation
                                    .newInsert(
                                            android.provider.ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference(
                                            android.provider.ContactsContract.Data.RAW_CONTACT_ID,
                                            rawContactInsertIndex)
                                    .withValue(
                                            android.provider.ContactsContract.Data.MIMETYPE,
                                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);

                            // Without a number the row is still queued with just its MIME type and
                            // back-reference.
                            if (!SDKUtil.isEmpty(phone.number)) {
                                builder.withValue(CommonDataKinds.Phone.NUMBER, phone.number);
                            }

                            if (!SDKUtil.isEmpty(phone.label)) {
                                builder.withValue(CommonDataKinds.Phone.LABEL, phone.label);
                            }

                            if (!SDKUtil.isEmpty(phone.type)) {
                                builder.withValue(CommonDataKinds.Phone.TYPE, phone.type);
                            }
                            operations.add(builder.withYieldAllowed(true).build());
                        }
                    }
                    // Email rows write email.data through Email.DATA, the same data column that
                    // Email.ADDRESS names when the backup is read.
                    List<ContactInfo.Email> emailList = contactInfo.getEmail();
                    if (emailList != null && emailList.size() > 0) {
                        for (ContactInfo.Email email : emailList) {
                            ContentProviderOperation.Builder builder = ContentProviderOperation
                                    .newInsert(
                                            android.provider.ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference(
                                            android.provider.ContactsContract.Data.RAW_CONTACT_ID,
                                            rawContactInsertIndex)
                                    .withValue(
                                            android.provider.ContactsContract.Data.MIMETYPE,
                                            CommonDataKinds.Email.CONTENT_ITEM_TYPE);

                            if (!SDKUtil.isEmpty(email.data)) {
                                builder.withValue(CommonDataKinds.Email.DATA, email.data);
                            }

                            if (!SDKUtil.isEmpty(email.label)) {
                                builder.withValue(CommonDataKinds.Email.LABEL, email.label);
                            }

                            if (!SDKUtil.isEmpty(email.type)) {
                                builder.withValue(CommonDataKinds.Email.TYPE, email.type);
                            }
                            operations.add(builder.withYieldAllowed(true).build());
                        }
                    }
                    // Contact events go back as Event rows with start date, label and type.
                    List<ContactInfo.Event> eventList = contactInfo.getEventList();
                    if (eventList != null && eventList.size() > 0) {
                        for (ContactInfo.Event event : eventList) {
                            ContentProviderOperation.Builder builder = ContentProviderOperation
                                    .newInsert(
                                            android.provider.ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference(
                                            android.provider.ContactsContract.Data.RAW_CONTACT_ID,
                                            rawContactInsertIndex)
                                    .withValue(
                                            android.provider.ContactsContract.Data.MIMETYPE,
                                            CommonDataKinds.Event.CONTENT_ITEM_TYPE);

                            if (!SDKUtil.isEmpty(event.start_data)) {
                                builder.withValue(CommonDataKinds.Event.START_DATE, event.start_data);
                            }

                            if (!SDKUtil.isEmpty(event.label)) {
                                builder.withValue(CommonDataKinds.Event.LABEL, event.label);
                            }

                            if (!SDKUtil.isEmpty(event.type)) {
                                builder.withValue(CommonDataKinds.Event.TYPE, event.type);
                            }
                            operations.add(builder.withYieldAllowed(true).build());
                        }
                    }
                    // All five saved IM values, protocol included, are restored when present.
                    List<ContactInfo.Im> imList = contactInfo.getImList();
                    if (imList != null && imList.size() > 0) {
                        for (ContactInfo.Im im : imList) {
                            ContentProviderOperation.Builder builder = ContentProviderOperation
                                    .newInsert(
                                            android.provider.ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference(
                                            android.provider.ContactsContract.Data.RAW_CONTACT_ID,
                                            rawContactInsertIndex)
                                    .withValue(
                                            android.provider.ContactsContract.Data.MIMETYPE,
                                            CommonDataKinds.Im.CONTENT_ITEM_TYPE);

                            if (!SDKUtil.isEmpty(im.data)) {
                                builder.withValue(CommonDataKinds.Im.DATA, im.data);
                            }

                            if (!SDKUtil.isEmpty(im.type)) {
                                builder.withValue(CommonDataKinds.Im.TYPE, im.type);
                            }

                            if (!SDKUtil.isEmpty(im.label)) {
                                builder.withValue(CommonDataKinds.Im.LABEL, im.label);
                            }

                            if (!SDKUtil.isEmpty(im.protocol)) {
                                builder.withValue(CommonDataKinds.Im.PROTOCOL, im.protocol);
                            }

                            if (!SDKUtil.isEmpty(im.custom_protocol)) {
                                builder.withValue(CommonDataKinds.Im.CUSTOM_PROTOCOL, im.custom_protocol);
                            }
                            operations.add(builder.withYieldAllowed(true).build());
                        }
                    }
                    // Nicknames go back with name, label and type.
                    List<ContactInfo.Nickname> nicknameList = contactInfo.getNicknameList();
                    if (nicknameList != null && nicknameList.size() > 0) {
                        for (ContactInfo.Nickname nickname : nicknameList) {
                            ContentProviderOperation.Builder builder = ContentProviderOperation
                                    .newInsert(
                                            android.provider.ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference(
                                            android.provider.ContactsContract.Data.RAW_CONTACT_ID,
                                            rawContactInsertIndex)
                                    .withValue(
                                            android.provider.ContactsContract.Data.MIMETYPE,
                                            CommonDataKinds.Nickname.CONTENT_ITEM_TYPE);

                            if (!SDKUtil.isEmpty(nickname.name)) {
                                builder.withValue(CommonDataKinds.Nickname.NAME, nickname.name);
                            }

                            if (!SDKUtil.isEmpty(nickname.label)) {
                                builder.withValue(CommonDataKinds.Nickname.LABEL, nickname.label);
                            }

                            if (!SDKUtil.isEmpty(nickname.type)) {
                                builder.withValue(CommonDataKinds.Nickname.TYPE, nickname.type);
                            }
                            operations.add(builder.withYieldAllowed(true).build());
                        }
                    }

                    // Each note becomes one Note row.
                    List<ContactInfo.Note> noteList = contactInfo.getNoteList();
                    if (noteList != null && noteList.size() > 0) {
                        for (ContactInfo.Note note : noteList) {
                            ContentProviderOperation.Builder builder = ContentProviderOperation
                                    .newInsert(
                                            android.provider.ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference(
                                            android.provider.ContactsContract.Data.RAW_CONTACT_ID,
                                            rawContactInsertIndex)
                                    .withValue(
                                            android.provider.ContactsContract.Data.MIMETYPE,
                                            CommonDataKinds.Note.CONTENT_ITEM_TYPE);

                            if (!SDKUtil.isEmpty(note.data)) {
                                builder.withValue(CommonDataKinds.Note.NOTE, note.data);
                            }

                            operations.add(builder.withYieldAllowed(true).build());
                        }
                    }
                    // The ten organisation values are restored as one Organization row per entry.
                    List<ContactInfo.Organization> organizationList = contactInfo.getOrganizationList();
                    if (organizationList != null && organizationList.size() > 0) {
                        for (ContactInfo.Organization organization : organizationList) {
                            ContentProviderOperation.Builder builder = ContentProviderOperation
                                    .newInsert(
                                            android.provider.ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference(
                                            android.provider.ContactsContract.Data.RAW_CONTACT_ID,
                                            rawContactInsertIndex)
                                    .withValue(
                                            android.provider.ContactsContract.Data.MIMETYPE,
                                            CommonDataKinds.Organization.CONTENT_ITEM_TYPE);

                            if (!SDKUtil.isEmpty(organization.company)) {
                                builder.withValue(CommonDataKinds.Organization.COMPANY, organization.company);
                            }

                            if (!SDKUtil.isEmpty(organization.type)) {
                                builder.withValue(CommonDataKinds.Organization.TYPE, organization.type);
                            }

                            if (!SDKUtil.isEmpty(organization.label)) {
                                builder.withValue(CommonDataKinds.Organization.LABEL, organization.label);
                            }

                            if (!SDKUtil.isEmpty(organization.title)) {
                                builder.withValue(CommonDataKinds.Organization.TITLE, organization.title);
                            }

                            if (!SDKUtil.isEmpty(organization.department)) {
                                builder.withValue(CommonDataKinds.Organization.DEPARTMENT,
                                        organization.department);
                            }

                            if (!SDKUtil.isEmpty(organization.job_description)) {
                                builder.withValue(CommonDataKinds.Organization.JOB_DESCRIPTION,
                                        organization.job_description);
                            }

                            if (!SDKUtil.isEmpty(organization.symbol)) {
                                builder.withValue(CommonDataKinds.Organization.SYMBOL, organization.symbol);
                            }

                            if (!SDKUtil.isEmpty(organization.phonetic_name)) {
                                builder.withValue(CommonDataKinds.Organization.PHONETIC_NAME,
                                        organization.phonetic_name);
                            }

                            if (!SDKUtil.isEmpty(organization.office_location)) {
                                builder.withValue(CommonDataKinds.Organization.OFFICE_LOCATION,
                                        organization.office_location);
                            }

                            if (!SDKUtil.isEmpty(organization.phonetic_name_style)) {
                                builder.withValue(CommonDataKinds.Organization.PHONETIC_NAME_STYLE,
                                        organization.phonetic_name_style);
                            }

                            operations.add(builder.withYieldAllowed(true).build());
                        }
                    }
                    // SIP address rows restore address, type and label.
                    List<ContactInfo.SipAddress> sipAddressList = contactInfo.getSipAddressList();
                    if (sipAddressList != null && sipAddressList.size() > 0) {
                        for (ContactInfo.SipAddress sipAddress : sipAddressList) {
                            ContentProviderOperation.Builder builder = ContentProviderOperation
                                    .newInsert(
                                            android.provider.ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference(
                                            android.provider.ContactsContract.Data.RAW_CONTACT_ID,
                                            rawContactInsertIndex)
                                    .withValue(
                                            android.provider.ContactsContract.Data.MIMETYPE,
                                            CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE);

                            if (!SDKUtil.isEmpty(sipAddress.sip_address)) {
                                builder.withValue(CommonDataKinds.SipAddress.SIP_ADDRESS,
                                        sipAddress.sip_address);
                            }

                            if (!SDKUtil.isEmpty(sipAddress.type)) {
                                builder.withValue(CommonDataKinds.SipAddress.TYPE, sipAddress.type);
                            }

                            if (!SDKUtil.isEmpty(sipAddress.label)) {
                                builder.withValue(CommonDataKinds.SipAddress.LABEL, sipAddress.label);
                            }

                            operations.add(builder.withYieldAllowed(true).build());
                        }
                    }
                    // Postal rows restore all ten address values that were read.
                    List<ContactInfo.StructuredPostal> structuredPostalList = contactInfo
                            .getStructuredPostalList();
                    if (structuredPostalList != null && structuredPostalList.size() > 0) {
                        for (ContactInfo.StructuredPostal structuredPostal : structuredPostalList) {
                            ContentProviderOperation.Builder builder = ContentProviderOperation
                                    .newInsert(
                                            android.provider.ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference(
                                            android.provider.ContactsContract.Data.RAW_CONTACT_ID,
                                            rawContactInsertIndex)
                                    .withValue(
                                            android.provider.ContactsContract.Data.MIMETYPE,
                                            CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);

                            if (!SDKUtil.isEmpty(structuredPostal.formatted_address)) {
                                builder.withValue(CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
                                        structuredPostal.formatted_address);
                            }

                            if (!SDKUtil.isEmpty(structuredPostal.type)) {
                                builder.withValue(CommonDataKinds.StructuredPostal.TYPE, structuredPostal.type);
                            }

                            if (!SDKUtil.isEmpty(structuredPostal.label)) {
                                builder.withValue(CommonDataKinds.StructuredPostal.LABEL,
                                        structuredPostal.label);
                            }

                            if (!SDKUtil.isEmpty(structuredPostal.street)) {
                                builder.withValue(CommonDataKinds.StructuredPostal.STREET,
                                        structuredPostal.street);
                            }

                            if (!SDKUtil.isEmpty(structuredPostal.pobox)) {
                                builder.withValue(CommonDataKinds.StructuredPostal.POBOX,
                                        structuredPostal.pobox);
                            }

                            if (!SDKUtil.isEmpty(structuredPostal.neighborhood)) {
                                builder.withValue(CommonDataKinds.StructuredPostal.NEIGHBORHOOD,
                                        structuredPostal.neighborhood);
                            }

                            if (!SDKUtil.isEmpty(structuredPostal.city)) {
                                builder.withValue(CommonDataKinds.StructuredPostal.CITY, structuredPostal.city);
                            }

                            if (!SDKUtil.isEmpty(structuredPostal.region)) {
                                builder.withValue(CommonDataKinds.StructuredPostal.REGION,
                                        structuredPostal.region);
                            }

                            if (!SDKUtil.isEmpty(structuredPostal.postcode)) {
                                builder.withValue(CommonDataKinds.StructuredPostal.POSTCODE,
                                        structuredPostal.postcode);
                            }

                            if (!SDKUtil.isEmpty(structuredPostal.country)) {
                                builder.withValue(CommonDataKinds.StructuredPostal.COUNTRY,
                                        structuredPostal.country);
                            }

                            operations.add(builder.withYieldAllowed(true).build());
                        }
                    }
                    // Website rows restore URL, type and label.
                    List<ContactInfo.Website> websiteList = contactInfo.getWebsiteList();
                    if (websiteList != null && websiteList.size() > 0) {
                        for (ContactInfo.Website website : websiteList) {
                            ContentProviderOperation.Builder builder = ContentProviderOperation
                                    .newInsert(
                                            android.provider.ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference(
                                            android.provider.ContactsContract.Data.RAW_CONTACT_ID,
                                            rawContactInsertIndex)
                                    .withValue(
                                            android.provider.ContactsContract.Data.MIMETYPE,
                                            CommonDataKinds.Website.CONTENT_ITEM_TYPE);

                            if (!SDKUtil.isEmpty(website.url)) {
                                builder.withValue(CommonDataKinds.Website.URL, website.url);
                            }

                            if (!SDKUtil.isEmpty(website.type)) {
                                builder.withValue(CommonDataKinds.Website.TYPE, website.type);
                            }

                            if (!SDKUtil.isEmpty(website.label)) {
                                builder.withValue(CommonDataKinds.Website.LABEL, website.label);
                            }

                            operations.add(builder.withYieldAllowed(true).build());
                        }
                    }
                    // Identity rows restore the indentity value and its namespace.
                    List<ContactInfo.Identity> identityList = contactInfo.getIdentityList();
                    if (identityList != null && identityList.size() > 0) {
                        for (ContactInfo.Identity identity : identityList) {
                            ContentProviderOperation.Builder builder = ContentProviderOperation
                                    .newInsert(
                                            android.provider.ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference(
                                            android.provider.ContactsContract.Data.RAW_CONTACT_ID,
                                            rawContactInsertIndex)
                                    .withValue(
                                            android.provider.ContactsContract.Data.MIMETYPE,
                                            CommonDataKinds.Identity.CONTENT_ITEM_TYPE);

                            if (!SDKUtil.isEmpty(identity.indentity)) {
                                builder.withValue(CommonDataKinds.Identity.IDENTITY, identity.indentity);
                            }

                            if (!SDKUtil.isEmpty(identity.namespace)) {
                                builder.withValue(CommonDataKinds.Identity.NAMESPACE, identity.namespace);
                            }

                            operations.add(builder.withYieldAllowed(true).build());
                        }
                    }
                    // Relation rows restore name, type and label.
                    List<ContactInfo.Relation> relationList = contactInfo.getRelationList();
                    if (relationList != null && relationList.size() > 0) {
                        for (ContactInfo.Relation relation : relationList) {
                            ContentProviderOperation.Builder builder = ContentProviderOperation
                                    .newInsert(
                                            android.provider.ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference(
                                            android.provider.ContactsContract.Data.RAW_CONTACT_ID,
                                            rawContactInsertIndex)
                                    .withValue(
                                            android.provider.ContactsContract.Data.MIMETYPE,
                                            CommonDataKinds.Relation.CONTENT_ITEM_TYPE);

                            if (!SDKUtil.isEmpty(relation.name)) {
                                builder.withValue(CommonDataKinds.Relation.NAME,
                                        relation.name);
                            }

                            if (!SDKUtil.isEmpty(relation.type)) {
                                builder.withValue(CommonDataKinds.Relation.TYPE,
                                        relation.type);
                            }

                            if (!SDKUtil.isEmpty(relation.label)) {
                                builder.withValue(CommonDataKinds.Relation.LABEL,
                                        relation.label);
                            }

                            operations.add(builder.withYieldAllowed(true).build());
                        }
                    }

                    // Photos are queued last among this contact's rows.
                    List<ContactInfo.Photo> photoList = contactInfo.getPhotoList();
                    if (photoList != null && photoList.size() > 0) {
                        for (ContactInfo.Photo photo : photoList) {
                            ContentProviderOperation.Builder builder = ContentProviderOperation
                                    .newInsert(
                                            android.provider.ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference(
                                            android.provider.ContactsContract.Data.RAW_CONTACT_ID,
                                            rawContactInsertIndex)
                                    .withValue(
                                            android.provider.ContactsContract.Data.MIMETYPE,
                                            CommonDataKinds.Photo.CONTENT_ITEM_TYPE);

                            // The Base64 text is decoded with NO_WRAP, matching how it was encoded
                            // on read. A Photo with empty data still queues a photo row with no
                            // PHOTO value.
                            if (!SDKUtil.isEmpty(photo.data)) {
                                builder.withValue(CommonDataKinds.Photo.PHOTO, Base64.decode(photo.data,
                                        Base64.NO_WRAP));
                            }
                            operations.add(builder.withYieldAllowed(true).build());
                        }

                    }
                } else {
                    // contacts of recovery type "1" are collected and returned by name
                    if ("1".equals(contactInfo.getRecovery_type())) {
                        // Grouped and returned at the end instead of being inserted here.
                        crashContactList.add(contactInfo);
                    }
                }

                // Checked once per contact after all its rows are queued, so a contact's
                // back-references never span two batches; a batch can therefore exceed 500.
                // Example: 498 queued plus a contact of 6 rows applies 504 at once.
                if (operations.size() > 500) {
                    BackUpLog.d("一次总数" + operations.size());
                    // The batch goes to the contacts authority; a failure is thrown and later
                    // contacts are not inserted.
                    ContentProviderResult[] results = context.getContentResolver().applyBatch(
                            ContactsContract.AUTHORITY, operations);
                    for (ContentProviderResult result : results) {
                        BackUpLog.d("[GlobalVariables->]BatchAddContact=500 " + result.uri.toString());
                    }
                    operations.clear();
                }
            } else {
                // Queued operations are dropped and null goes back, so callers must tell a stopped
                // restore from an empty result by null.
                return null;
            }

        }
        // The flag is checked again after the loop, so a stop right at the end still skips the
        // leftover batch.
        if (Global.isRecoverying) {
            BackUpLog.d("剩余总数" + operations.size());
            // Leftovers are applied even when empty, for example when no contact had type "0".
            ContentProviderResult[] results = context.getContentResolver().applyBatch(
                    ContactsContract.AUTHORITY, operations);
            for (ContentProviderResult result : results) {
                BackUpLog.d("[GlobalVariables->]BatchAddContact<500 " + result.uri.toString());
            }

            // Contacts sharing a name end up in one list in input order. A null name is a valid
            // HashMap key, so all nameless collected contacts share one entry.
            HashMap<String, List<ContactInfo>> crashContactHash = new HashMap<String, List<ContactInfo>>();
            for (ContactInfo contactInfo : crashContactList) {
                if (crashContactHash.containsKey(contactInfo.getName())) {
                    crashContactHash.get(contactInfo.getName()).add(contactInfo);
                } else {
                    List<ContactInfo> contactInfos = new ArrayList<ContactInfo>();
                    contactInfos.add(contactInfo);
                    crashContactHash.put(contactInfo.getName(), contactInfos);
                }
            }

            BackUpLog.d("crashContactHash===" + SDKUtil.Bean2json(crashContactHash));

            // The finished restore is reported with status 1 and the count of contacts queued for
            // insert.
            DataProcessInfo dataProcessInfo = new DataProcessInfo();
            dataProcessInfo.setBackUpType(Global.CONTACT);
            dataProcessInfo.setStatus(1);
            SuccessInfo successInfo = new SuccessInfo();
            successInfo.setSucRecoveryUpNum(contact_success_num);
            dataProcessInfo.setSuccessInfo(successInfo);
            DataProcessManager.getInstance().process(dataProcessInfo);
            return crashContactHash;
        }

        // Reached only when the flag was cleared after the loop; no report is sent and nothing is
        // returned to group.
        return null;
    }

    /**
     * Inserts each named contact as a new raw contact with all its data rows, batched like
     * restoreContactInfo but checking no Global flag and no recovery type, and sending no
     * progress. Unlike the restore methods it is not synchronized, and every batch failure is
     * thrown to the caller.
     */
    public static void insertContact(Context context, List<ContactInfo> infoList)
            throws RemoteException, OperationApplicationException {
        // Null or empty input returns before any batch is applied.
        if (infoList == null || infoList.size() == 0) {
            return;
        }
        // One operation list shared across contacts, so back-reference indexes are positions in
        // it.
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        BackUpLog.d("beging to insertContact size===" + infoList.size());
        for (ContactInfo contactInfo : infoList) {
            String name = contactInfo.getName();

            // Contacts with an empty name are skipped here as well as the hotline entry;
            // restoreContactInfo checks only the hotline name.
            if (SDKUtil.isEmpty(name) || "海信统一客服热线".equals(name)) {
                continue;
            }

            // The raw contact's future position in this batch, referenced by every data row of the
            // same contact.
            int rawContactInsertIndex = operations.size();// 新建基本联系人信息
            // The account type and name come from the bean unchanged.
            operations.add(ContentProviderOperation
                    .newInsert(RawContacts.CONTENT_URI)
                    .withValue(RawContacts.ACCOUNT_TYPE, contactInfo.getAccount_type())
                    .withValue(RawContacts.ACCOUNT_NAME, contactInfo.getAccount_name())
                    .withYieldAllowed(true).build());

            // Name rows are built the same way as in restoreContactInfo, adding only fields that
            // are non-empty.
            List<ContactInfo.StructuredName> structuredNameList = contactInfo.getStructuredNameList();
            if (structuredNameList != null && structuredNameList.size() > 0) {
                for (ContactInfo.StructuredName structuredName : structuredNameList) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation
                            .newInsert(
                                    android.provider.ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                    android.provider.ContactsContract.Data.RAW_CONTACT_ID,
                                    rawContactInsertIndex)
                            .withValue(
                                    android.provider.ContactsContract.Data.MIMETYPE,
                                    CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);

                    if (!SDKUtil.isEmpty(structuredName.display_name)) {
                        builder.withValue(CommonDataKinds.StructuredName.DISPLAY_NAME,
                                structuredName.display_name);
                    }

                    if (!SDKUtil.isEmpty(structuredName.given_name)) {
                        builder.withValue(CommonDataKinds.StructuredName.GIVEN_NAME,
                                structuredName.given_name);
                    }

                    if (!SDKUtil.isEmpty(structuredName.family_name)) {
                        builder.withValue(CommonDataKinds.StructuredName.FAMILY_NAME,
                                structuredName.family_name);
                    }

                    if (!SDKUtil.isEmpty(structuredName.middle_name)) {
                        builder.withValue(CommonDataKinds.StructuredName.MIDDLE_NAME,
                                structuredName.middle_name);
                    }

                    if (!SDKUtil.isEmpty(structuredName.phonetic_family_name)) {
                        builder.withValue(CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME,
                                structuredName.phonetic_family_name);
                    }

                    if (!SDKUtil.isEmpty(structuredName.phonetic_given_name)) {
                        builder.withValue(CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME,
                                structuredName.phonetic_given_name);
                    }

                    if (!SDKUtil.isEmpty(structuredName.phonetic_middle_name)) {
                        builder.withValue(CommonDataKinds.StructuredName.PHONETIC_MIDDLE_NAME,
                                structuredName.phonetic_middle_name);
                    }

                    if (!SDKUtil.isEmpty(structuredName.prefix)) {
                        builder.withValue(CommonDataKinds.StructuredName.PREFIX, structuredName.prefix);
                    }

                    if (!SDKUtil.isEmpty(structuredName.suffix)) {
                        builder.withValue(CommonDataKinds.StructuredName.SUFFIX, structuredName.suffix);
                    }

                    operations.add(builder.withYieldAllowed(true).build());
                }
            }
            // Phone rows tie back to the new raw contact through the stored index.
            List<ContactInfo.Phone> phoneList = contactInfo.getPhoneList();
            if (phoneList != null && phoneList.size() > 0) {
                for (ContactInfo.Phone phone : phoneList) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation
                            .newInsert(
                                    android.provider.ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                    android.provider.ContactsContract.Data.RAW_CONTACT_ID,
                                    rawContactInsertIndex)
                            .withValue(
                                    android.provider.ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);

                    if (!SDKUtil.isEmpty(phone.number)) {
                        builder.withValue(CommonDataKinds.Phone.NUMBER, phone.number);
                    }

                    if (!SDKUtil.isEmpty(phone.label)) {
                        builder.withValue(CommonDataKinds.Phone.LABEL, phone.label);
                    }

                    if (!SDKUtil.isEmpty(phone.type)) {
                        builder.withValue(CommonDataKinds.Phone.TYPE, phone.type);
                    }
                    operations.add(builder.withYieldAllowed(true).build());
                }
            }
            // Email rows use Email.DATA for the address text.
            List<ContactInfo.Email> emailList = contactInfo.getEmail();
            if (emailList != null && emailList.size() > 0) {
                for (ContactInfo.Email email : emailList) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation
                            .newInsert(
                                    android.provider.ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                    android.provider.ContactsContract.Data.RAW_CONTACT_ID,
                                    rawContactInsertIndex)
                            .withValue(
                                    android.provider.ContactsContract.Data.MIMETYPE,
                                    CommonDataKinds.Email.CONTENT_ITEM_TYPE);

                    if (!SDKUtil.isEmpty(email.data)) {
                        builder.withValue(CommonDataKinds.Email.DATA, email.data);
                    }

                    if (!SDKUtil.isEmpty(email.label)) {
                        builder.withValue(CommonDataKinds.Email.LABEL, email.label);
                    }

                    if (!SDKUtil.isEmpty(email.type)) {
                        builder.withValue(CommonDataKinds.Email.TYPE, email.type);
                    }
                    operations.add(builder.withYieldAllowed(true).build());
                }
            }
            // Contact events are rebuilt with start date, label and type.
            List<ContactInfo.Event> eventList = contactInfo.getEventList();
            if (eventList != null && eventList.size() > 0) {
                for (ContactInfo.Event event : eventList) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation
                            .newInsert(
                                    android.provider.ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                    android.provider.ContactsContract.Data.RAW_CONTACT_ID,
                                    rawContactInsertIndex)
                            .withValue(
                                    android.provider.ContactsContract.Data.MIMETYPE,
                                    CommonDataKinds.Event.CONTENT_ITEM_TYPE);

                    if (!SDKUtil.isEmpty(event.start_data)) {
                        builder.withValue(CommonDataKinds.Event.START_DATE, event.start_data);
                    }

                    if (!SDKUtil.isEmpty(event.label)) {
                        builder.withValue(CommonDataKinds.Event.LABEL, event.label);
                    }

                    if (!SDKUtil.isEmpty(event.type)) {
                        builder.withValue(CommonDataKinds.Event.TYPE, event.type);
                    }
                    operations.add(builder.withYieldAllowed(true).build());
                }
            }
            // IM rows keep protocol and custom protocol alongside data, type and label.
            List<ContactInfo.Im> imList = contactInfo.getImList();
            if (imList != null && imList.size() > 0) {
                for (ContactInfo.Im im : imList) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation
                            .newInsert(
                                    android.provider.ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                    android.provider.ContactsContract.Data.RAW_CONTACT_ID,
                                    rawContactInsertIndex)
                            .withValue(
                                    android.provider.ContactsContract.Data.MIMETYPE,
                                    CommonDataKinds.Im.CONTENT_ITEM_TYPE);

                    if (!SDKUtil.isEmpty(im.data)) {
                        builder.withValue(CommonDataKinds.Im.DATA, im.data);
                    }

                    if (!SDKUtil.isEmpty(im.type)) {
                        builder.withValue(CommonDataKinds.Im.TYPE, im.type);
                    }

                    if (!SDKUtil.isEmpty(im.label)) {
                        builder.withValue(CommonDataKinds.Im.LABEL, im.label);
                    }

                    if (!SDKUtil.isEmpty(im.protocol)) {
                        builder.withValue(CommonDataKinds.Im.PROTOCOL, im.protocol);
                    }

                    if (!SDKUtil.isEmpty(im.custom_protocol)) {
                        builder.withValue(CommonDataKinds.Im.CUSTOM_PROTOCOL, im.custom_protocol);
                    }
                    operations.add(builder.withYieldAllowed(true).build());
                }
            }
            // Nickname rows restore name, label and type.
            List<ContactInfo.Nickname> nicknameList = contactInfo.getNicknameList();
            if (nicknameList != null && nicknameList.size() > 0) {
                for (ContactInfo.Nickname nickname : nicknameList) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation
                            .newInsert(
                                    android.provider.ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                    android.provider.ContactsContract.Data.RAW_CONTACT_ID,
                                    rawContactInsertIndex)
                            .withValue(
                                    android.provider.ContactsContract.Data.MIMETYPE,
                                    CommonDataKinds.Nickname.CONTENT_ITEM_TYPE);

                    if (!SDKUtil.isEmpty(nickname.name)) {
                        builder.withValue(CommonDataKinds.Nickname.NAME, nickname.name);
                    }

                    if (!SDKUtil.isEmpty(nickname.label)) {
                        builder.withValue(CommonDataKinds.Nickname.LABEL, nickname.label);
                    }

                    if (!SDKUtil.isEmpty(nickname.type)) {
                        builder.withValue(CommonDataKinds.Nickname.TYPE, nickname.type);
                    }
                    operations.add(builder.withYieldAllowed(true).build());
                }
            }

            // One Note row per saved note.
            List<ContactInfo.Note> noteList = contactInfo.getNoteList();
            if (noteList != null && noteList.size() > 0) {
                for (ContactInfo.Note note : noteList) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation
                            .newInsert(
                                    android.provider.ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                    android.provider.ContactsContract.Data.RAW_CONTACT_ID,
                                    rawContactInsertIndex)
                            .withValue(
                                    android.provider.ContactsContract.Data.MIMETYPE,
                                    CommonDataKinds.Note.CONTENT_ITEM_TYPE);

                    if (!SDKUtil.isEmpty(note.data)) {
                        builder.withValue(CommonDataKinds.Note.NOTE, note.data);
                    }

                    operations.add(builder.withYieldAllowed(true).build());
                }
            }
            // Organisation rows restore all ten saved values that are present.
            List<ContactInfo.Organization> organizationList = contactInfo.getOrganizationList();
            if (organizationList != null && organizationList.size() > 0) {
                for (ContactInfo.Organization organization : organizationList) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation
                            .newInsert(
                                    android.provider.ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                    android.provider.ContactsContract.Data.RAW_CONTACT_ID,
                                    rawContactInsertIndex)
                            .withValue(
                                    android.provider.ContactsContract.Data.MIMETYPE,
                                    CommonDataKinds.Organization.CONTENT_ITEM_TYPE);

                    if (!SDKUtil.isEmpty(organization.company)) {
                        builder.withValue(CommonDataKinds.Organization.COMPANY, organization.company);
                    }

                    if (!SDKUtil.isEmpty(organization.type)) {
                        builder.withValue(CommonDataKinds.Organization.TYPE, organization.type);
                    }

                    if (!SDKUtil.isEmpty(organization.label)) {
                        builder.withValue(CommonDataKinds.Organization.LABEL, organization.label);
                    }

                    if (!SDKUtil.isEmpty(organization.title)) {
                        builder.withValue(CommonDataKinds.Organization.TITLE, organization.title);
                    }

                    if (!SDKUtil.isEmpty(organization.department)) {
                        builder.withValue(CommonDataKinds.Organization.DEPARTMENT,
                                organization.department);
                    }

                    if (!SDKUtil.isEmpty(organization.job_description)) {
                        builder.withValue(CommonDataKinds.Organization.JOB_DESCRIPTION,
                                organization.job_description);
                    }

                    if (!SDKUtil.isEmpty(organization.symbol)) {
                        builder.withValue(CommonDataKinds.Organization.SYMBOL, organization.symbol);
                    }

                    if (!SDKUtil.isEmpty(organization.phonetic_name)) {
                        builder.withValue(CommonDataKinds.Organization.PHONETIC_NAME,
                                organization.phonetic_name);
                    }

                    if (!SDKUtil.isEmpty(organization.office_location)) {
                        builder.withValue(CommonDataKinds.Organization.OFFICE_LOCATION,
                                organization.office_location);
                    }

                    if (!SDKUtil.isEmpty(organization.phonetic_name_style)) {
                        builder.withValue(CommonDataKinds.Organization.PHONETIC_NAME_STYLE,
                                organization.phonetic_name_style);
                    }

                    operations.add(builder.withYieldAllowed(true).build());
                }
            }
            // SIP rows restore address, type and label.
            List<ContactInfo.SipAddress> sipAddressList = contactInfo.getSipAddressList();
            if (sipAddressList != null && sipAddressList.size() > 0) {
                for (ContactInfo.SipAddress sipAddress : sipAddressList) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation
                            .newInsert(
                                    android.provider.ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                    android.provider.ContactsContract.Data.RAW_CONTACT_ID,
                                    rawContactInsertIndex)
                            .withValue(
                                    android.provider.ContactsContract.Data.MIMETYPE,
                                    CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE);

                    if (!SDKUtil.isEmpty(sipAddress.sip_address)) {
                        builder.withValue(CommonDataKinds.SipAddress.SIP_ADDRESS,
                                sipAddress.sip_address);
                    }

                    if (!SDKUtil.isEmpty(sipAddress.type)) {
                        builder.withValue(CommonDataKinds.SipAddress.TYPE, sipAddress.type);
                    }

                    if (!SDKUtil.isEmpty(sipAddress.label)) {
                        builder.withValue(CommonDataKinds.SipAddress.LABEL, sipAddress.label);
                    }

                    operations.add(builder.withYieldAllowed(true).build());
                }
            }
            // Postal rows restore the ten address parts that are present.
            List<ContactInfo.StructuredPostal> structuredPostalList = contactInfo
                    .getStructuredPostalList();
            if (structuredPostalList != null && structuredPostalList.size() > 0) {
                for (ContactInfo.StructuredPostal structuredPostal : structuredPostalList) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation
                            .newInsert(
                                    android.provider.ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                    android.provider.ContactsContract.Data.RAW_CONTACT_ID,
                                    rawContactInsertIndex)
                            .withValue(
                                    android.provider.ContactsContract.Data.MIMETYPE,
                                    CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);

                    if (!SDKUtil.isEmpty(structuredPostal.formatted_address)) {
                        builder.withValue(CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
                                structuredPostal.formatted_address);
                    }

                    if (!SDKUtil.isEmpty(structuredPostal.type)) {
                        builder.withValue(CommonDataKinds.StructuredPostal.TYPE, structuredPostal.type);
                    }

                    if (!SDKUtil.isEmpty(structuredPostal.label)) {
                        builder.withValue(CommonDataKinds.StructuredPostal.LABEL,
                                structuredPostal.label);
                    }

                    if (!SDKUtil.isEmpty(structuredPostal.street)) {
                        builder.withValue(CommonDataKinds.StructuredPostal.STREET,
                                structuredPostal.street);
                    }

                    if (!SDKUtil.isEmpty(structuredPostal.pobox)) {
                        builder.withValue(CommonDataKinds.StructuredPostal.POBOX,
                                structuredPostal.pobox);
                    }

                    if (!SDKUtil.isEmpty(structuredPostal.neighborhood)) {
                        builder.withValue(CommonDataKinds.StructuredPostal.NEIGHBORHOOD,
                                structuredPostal.neighborhood);
                    }

                    if (!SDKUtil.isEmpty(structuredPostal.city)) {
                        builder.withValue(CommonDataKinds.StructuredPostal.CITY, structuredPostal.city);
                    }

                    if (!SDKUtil.isEmpty(structuredPostal.region)) {
                        builder.withValue(CommonDataKinds.StructuredPostal.REGION,
                                structuredPostal.region);
                    }

                    if (!SDKUtil.isEmpty(structuredPostal.postcode)) {
                        builder.withValue(CommonDataKinds.StructuredPostal.POSTCODE,
                                structuredPostal.postcode);
                    }

                    if (!SDKUtil.isEmpty(structuredPostal.country)) {
                        builder.withValue(CommonDataKinds.StructuredPostal.COUNTRY,
                                structuredPostal.country);
                    }

                    operations.add(builder.withYieldAllowed(true).build());
                }
            }
            // Website rows restore URL, type and label.
            List<ContactInfo.Website> websiteList = contactInfo.getWebsiteList();
            if (websiteList != null && websiteList.size() > 0) {
                for (ContactInfo.Website website : websiteList) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation
                            .newInsert(
                                    android.provider.ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                    android.provider.ContactsContract.Data.RAW_CONTACT_ID,
                                    rawContactInsertIndex)
                            .withValue(
                                    android.provider.ContactsContract.Data.MIMETYPE,
                                    CommonDataKinds.Website.CONTENT_ITEM_TYPE);

                    if (!SDKUtil.isEmpty(website.url)) {
                        builder.withValue(CommonDataKinds.Website.URL, website.url);
                    }

                    if (!SDKUtil.isEmpty(website.type)) {
                        builder.withValue(CommonDataKinds.Website.TYPE, website.type);
                    }

                    if (!SDKUtil.isEmpty(website.label)) {
                        builder.withValue(CommonDataKinds.Website.LABEL, website.label);
                    }

                    operations.add(builder.withYieldAllowed(true).build());
                }
            }
            // Identity rows restore the identity value and namespace.
            List<ContactInfo.Identity> identityList = contactInfo.getIdentityList();
            if (identityList != null && identityList.size() > 0) {
                for (ContactInfo.Identity identity : identityList) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation
                            .newInsert(
                                    android.provider.ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                    android.provider.ContactsContract.Data.RAW_CONTACT_ID,
                                    rawContactInsertIndex)
                            .withValue(
                                    android.provider.ContactsContract.Data.MIMETYPE,
                                    CommonDataKinds.Identity.CONTENT_ITEM_TYPE);

                    if (!SDKUtil.isEmpty(identity.indentity)) {
                        builder.withValue(CommonDataKinds.Identity.IDENTITY, identity.indentity);
                    }

                    if (!SDKUtil.isEmpty(identity.namespace)) {
                        builder.withValue(CommonDataKinds.Identity.NAMESPACE, identity.namespace);
                    }

                    operations.add(builder.withYieldAllowed(true).build());
                }
            }
            // Relation rows restore name, type and label.
            List<ContactInfo.Relation> relationList = contactInfo.getRelationList();
            if (relationList != null && relationList.size() > 0) {
                for (ContactInfo.Relation relation : relationList) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation
                            .newInsert(
                                    android.provider.ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                    android.provider.ContactsContract.Data.RAW_CONTACT_ID,
                                    rawContactInsertIndex)
                            .withValue(
                                    android.provider.ContactsContract.Data.MIMETYPE,
                                    CommonDataKinds.Relation.CONTENT_ITEM_TYPE);

                    if (!SDKUtil.isEmpty(relation.name)) {
                        builder.withValue(CommonDataKinds.Relation.NAME,
                                relation.name);
                    }

                    if (!SDKUtil.isEmpty(relation.type)) {
                        builder.withValue(CommonDataKinds.Relation.TYPE,
                                relation.type);
                    }

                    if (!SDKUtil.isEmpty(relation.label)) {
                        builder.withValue(CommonDataKinds.Relation.LABEL,
                                relation.label);
                    }

                    operations.add(builder.withYieldAllowed(true).build());
                }
            }

            // Photo text is decoded from Base64 before it is stored as the PHOTO blob.
            List<ContactInfo.Photo> photoList = contactInfo.getPhotoList();
            if (photoList != null && photoList.size() > 0) {
                for (ContactInfo.Photo photo : photoList) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation
                            .newInsert(
                                    android.provider.ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                    android.provider.ContactsContract.Data.RAW_CONTACT_ID,
                                    rawContactInsertIndex)
                            .withValue(
                                    android.provider.ContactsContract.Data.MIMETYPE,
                                    CommonDataKinds.Photo.CONTENT_ITEM_TYPE);

                    if (!SDKUtil.isEmpty(photo.data)) {
                        builder.withValue(CommonDataKinds.Photo.PHOTO, Base64.decode(photo.data,
                                Base64.NO_WRAP));
                    }
                    operations.add(builder.withYieldAllowed(true).build());
                }

            }

            // The flush happens after a whole contact has been queued, so back-reference indexes
            // stay within one batch. A failed batch ends the insert and reaches the caller.
            if (operations.size() > 500) {
                // This batch's size is logged after it is applied.
                context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
                BackUpLog.d("[GlobalVariables->]BatchAddContact count:" + operations.size());
                operations.clear();
            }

        }

        // The leftovers are always applied, even when the list is empty, for example when every
        // contact was skipped. A failure reaches the caller.
        context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
        // The leftover batch's size is logged after it is applied.
        BackUpLog.d("[GlobalVariables->]BatchAddContact count:" + operations.size());
        BackUpLog.d("end insertContact");

    }

    /**
     * Replaces contacts by name: every raw contact of each existing contact whose display name
     * equals an incoming name is deleted, then insertContact adds the whole list as new contacts.
     * Contacts that matched nothing are simply added.
     */
    public static void changeContact(Context context, List<ContactInfo> infoList)
            throws RemoteException, OperationApplicationException {
        // Null or empty input returns before any query.
        if (infoList == null || infoList.size() == 0) {
            return;
        }
        // Both full-table cursors are fetched once and rewound for each incoming contact, so the
        // scan costs incoming contacts times rows.
        Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        Cursor cursor2 = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, null, null, null, null);

        for (ContactInfo contactInfo : infoList) {
            String name = contactInfo.getName();
            // Skips the same empty and hotline names that insertContact skips later.
            if (SDKUtil.isEmpty(name) || "海信统一客服热线".equals(name)) {
                continue;
            }

            // The incoming contact is serialized to the debug log before any deletion.
            BackUpLog.d("changeContact==" + SDKUtil.Bean2json(contactInfo));
            // Every existing aggregated contact is compared with this incoming name.
            if (cursor.moveToFirst()) {
                do {
                    String currentName = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
                    // An exact, case-sensitive comparison against the display name; a null display
                    // name never matches.
                    if (currentName != null && currentName.equals(contactInfo.getName())) {
                        // The aggregate id used to find this contact's raw contacts.
                        int id = cursor.getInt(cursor.getColumnIndex(Contacts._ID));

                        // delete every raw contact of the contact with the same name
                        if (cursor2.moveToFirst()) {
                            do {
                                // A raw contact belongs to the matched contact when its CONTACT_ID
                                // equals that aggregate id.
                                int contactId = cursor2.getInt(cursor2.getColumnIndex(RawContacts.CONTACT_ID));
                                if (id == contactId) {
                                    int _id = cursor2.getInt(cursor2.getColumnIndex(RawContacts._ID));
                                    // Deleted one at a time through the raw contact's own URI, not
                                    // batched.
                                    Uri uri = ContentUris.withAppendedId(RawContacts.CONTENT_URI, _id);
                                    context.getContentResolver().delete(uri, null, null);
                                }
                            } while (cursor2.moveToNext());

                        }

                    }
                } while (cursor.moveToNext());

            }

        }

        // Runs after every deletion, with the full input list.
        insertContact(context, infoList);

        // Both cursors are closed after insertContact has finished.
        cursor.close();
        cursor2.close();

    }

    /**
     * Adds the incoming data rows to every raw contact of each existing contact whose display name
     * matches, leaving the existing rows in place. Nothing checks for an equal row first, and a
     * contact made of several raw contacts gets the rows added to each one. No exception is
     * declared and photos are not merged.
     */
    public static void mergeContact(Context context, List<ContactInfo> infoList) {
        if (infoList == null || infoList.size() == 0) {
            return;
        }
        // Full-table cursors over contacts, data and raw contacts, each fetched once and rewound
        // per incoming contact.
        Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        Cursor cursor1 = context.getContentResolver().query(Data.CONTENT_URI, null, null, null, null);
        Cursor cursor2 = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, null, null, null, null);
        // Inserts below go through this resolver one call at a time.
        ContentResolver resolver = context.getContentResolver();

        // Empty and hotline names are skipped, as in changeContact.
        for (ContactInfo contactInfo : infoList) {
            String name = contactInfo.getName();
            if (SDKUtil.isEmpty(name) || "海信统一客服热线".equals(name)) {
                continue;
            }
            BackUpLog.d("mergeContact==" + SDKUtil.Bean2json(contactInfo));
            // Each incoming contact is compared against every existing contact.
            if (cursor.moveToFirst()) {
                do {
                    String currentName = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
                    // Exact display-name match; a null display name never matches.
                    if (currentName != null && currentName.equals(contactInfo.getName())) {
                        int id = cursor.getInt(cursor.getColumnIndex(Contacts._ID));

                        // Every raw contact is checked for membership in the matched contact.
                        if (cursor2.moveToFirst()) {
                            do {
                                int contactId = cursor2.getInt(cursor2.getColumnIndex(RawContacts.CONTACT_ID));
                                if (id == contactId) {
                                    // The existing raw contact id that each new data row is tied
                                    // to directly.
                                    int _id = cursor2.getInt(cursor2.getColumnIndex(RawContacts._ID));
                                    BackUpLog.d("raw_contact_id==" + _id);

                                    // add info
                                    List<ContactInfo.StructuredName> structuredNameList = contactInfo.getStructuredNameList();
                                    if (structuredNameList != null && structuredNameList.size() > 0) {
                                        for (ContactInfo.StructuredName structuredName : structuredNameList) {
                                            // A plain single insert with RAW_CONTACT_ID set
                                            // straight to the existing raw contact, so no batch
                                            // and no back-reference are needed.
                                            ContentValues values = new ContentValues();
                                            values.put(Data.RAW_CONTACT_ID, _id);
                                            values.put(Data.MIMETYPE, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                                            // 名字
                                            String givenName = structuredName.given_name == null ? "" : structuredName.given_name;
                                            String midName = structuredName.middle_name == null ? "" : structuredName.middle_name;
                                            String familyName = structuredName.family_name == null ? "" : structuredName.family_name;
                                            // Unlike the batch paths, null fields are written as
                                            // empty strings instead of being left out, so every
                                            // listed column gets a value.
                                            values.put(CommonDataKinds.StructuredName.DISPLAY_NAME, structuredName.display_name == null ? "" : structuredName.display_name);
                                            values.put(CommonDataKinds.StructuredName.GIVEN_NAME, givenName);
                                            values.put(CommonDataKinds.StructuredName.FAMILY_NAME, familyName);
                                            values.put(CommonDataKinds.StructuredName.MIDDLE_NAME, midName);
                                            values.put(CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME, structuredName.phonetic_family_name == null ? ""
                                                 : structuredName.phonetic_family_name);
                                            values.put(CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME, structuredName.phonetic_given_name == null ? ""
                                                 : structuredName.phonetic_given_name);
                                            values.put(CommonDataKinds.StructuredName.PHONETIC_MIDDLE_NAME, structuredName.phonetic_middle_name == null ? ""
                                                 : structuredName.phonetic_middle_name);
                                            values.put(CommonDataKinds.StructuredName.PREFIX, structuredName.prefix == null ? "" : structuredName.prefix);
                                            values.put(CommonDataKinds.StructuredName.SUFFIX, structuredName.suffix == null ? "" : structuredName.suffix);
                                            resolver.insert(Data.CONTENT_URI, values);
                                        }
                                    }

                                    // One phone row per saved phone, added beside the phones
                                    // already there.
                                    List<ContactInfo.Phone> phoneList = contactInfo.getPhoneList();
                                    if (phoneList != null && phoneList.size() > 0) {
                                        for (ContactInfo.Phone phone : phoneList) {
                                            ContentValues values = new ContentValues();
                                            values.put(Data.RAW_CONTACT_ID, _id);
                                            values.put(Data.MIMETYPE,
                                                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                                            // Null values become empty strings, TYPE included.
                                            values.put(CommonDataKinds.Phone.NUMBER, phone.number == null ? "" : phone.number);
                                            values.put(CommonDataKinds.Phone.LABEL, phone.label == null ? "" : phone.label);
                                            values.put(CommonDataKinds.Phone.TYPE, phone.type == null ? "" : phone.type);
                                            resolver.insert(Data.CONTENT_URI, values);
                                        }
                                    }
                                    // Email rows use Email.DATA for the address, as on the batch
                                    // paths.
                                    List<ContactInfo.Email> emailList = contactInfo.getEmail();
                                    if (emailList != null && emailList.size() > 0) {
                                        for (ContactInfo.Email email : emailList) {
                                            ContentValues values = new ContentValues();
                                            values.put(Data.RAW_CONTACT_ID, _id);
                                            values.put(Data.MIMETYPE, CommonDataKinds.Email.CONTENT_ITEM_TYPE);
                                            values.put(CommonDataKinds.Email.DATA, email.data == null ? "" : email.data);
                                            values.put(CommonDataKinds.Email.LABEL, email.label == null ? "" : email.label);
                                            values.put(CommonDataKinds.Email.TYPE, email.type == null ? "" : email.type);
                                            resolver.insert(Data.CONTENT_URI, values);
                                        }
                                    }
                                    // Contact events are added with empty strings for missing
                                    // values.
                                    List<ContactInfo.Event> eventList = contactInfo.getEventList();
                                    if (eventList != null && eventList.size() > 0) {
                                        for (ContactInfo.Event event : eventList) {
                                            ContentValues values = new ContentValues();
                                            values.put(Data.RAW_CONTACT_ID, _id);
                                            values.put(Data.MIMETYPE, CommonDataKinds.Event.CONTENT_ITEM_TYPE);
                                            values.put(CommonDataKinds.Event.START_DATE, event.start_data == null ? "" : event.start_data);
                                            values.put(CommonDataKinds.Event.LABEL, event.label == null ? "" : event.label);
                                            values.put(CommonDataKinds.Event.TYPE, event.type == null ? "" : event.type);
                                            resolver.insert(Data.CONTENT_URI, values);
                                        }
                                    }

                                    // All five IM values are written, empty when missing.
                                    List<ContactInfo.Im> imList = contactInfo.getImList();
                                    if (imList != null && imList.size() > 0) {
                                        for (ContactInfo.Im im : imList) {
                                            ContentValues values = new ContentValues();
                                            values.put(Data.RAW_CONTACT_ID, _id);
                                            values.put(Data.MIMETYPE, CommonDataKinds.Im.CONTENT_ITEM_TYPE);
                                            values.put(CommonDataKinds.Im.DATA, im.data == null ? "" : im.data);
                                            values.put(CommonDataKinds.Im.TYPE, im.type == null ? "" : im.type);
                                            values.put(CommonDataKinds.Im.LABEL, im.label == null ? "" : im.label);
                                            values.put(CommonDataKinds.Im.PROTOCOL, im.protocol == null ? "" : im.protocol);
                                            values.put(CommonDataKinds.Im.CUSTOM_PROTOCOL, im.custom_protocol == null ? "" : im.custom_protocol);
                                            resolver.insert(Data.CONTENT_URI, values);
                                        }
                                    }
                                    // Nicknames are added with empty strings for missing values.
                                    List<ContactInfo.Nickname> nicknameList = contactInfo.getNicknameList();
                                    if (nicknameList != null && nicknameList.size() > 0) {
                                        for (ContactInfo.Nickname nickname : nicknameList) {
                                            ContentValues values = new ContentValues();
                                            values.put(Data.RAW_CONTACT_ID, _id);
                                            values.put(Data.MIMETYPE, CommonDataKinds.Nickname.CONTENT_ITEM_TYPE);
                                            values.put(CommonDataKinds.Nickname.NAME, nickname.name == null ? "" : nickname.name);
                                            values.put(CommonDataKinds.Nickname.LABEL, nickname.label == null ? "" : nickname.label);
                                            values.put(CommonDataKinds.Nickname.TYPE, nickname.type == null ? "" : nickname.type);
                                            resolver.insert(Data.CONTENT_URI, values);
                                        }
                                    }
                                    // One Note row per saved note.
                                    List<ContactInfo.Note> noteList = contactInfo.getNoteList();
                                    if (noteList != null && noteList.size() > 0) {
                                        for (ContactInfo.Note note : noteList) {
                                            ContentValues values = new ContentValues();
                                            values.put(Data.RAW_CONTACT_ID, _id);
                                            values.put(Data.MIMETYPE, CommonDataKinds.Note.CONTENT_ITEM_TYPE);
                                            values.put(CommonDataKinds.Note.NOTE, note.data == null ? "" : note.data);
                                            resolver.insert(Data.CONTENT_URI, values);
                                        }
                                    }
                                    // All ten organisation values are written, empty when missing.
                                    List<ContactInfo.Organization> organizationList = contactInfo
                                             .getOrganizationList();
                                    if (organizationList != null && organizationList.size() > 0) {
                                        for (ContactInfo.Organization organization : organizationList) {
                                            ContentValues values = new ContentValues();
                                            values.put(Data.RAW_CONTACT_ID, _id);
                                            values.put(Data.MIMETYPE, CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
                                            values.put(CommonDataKinds.Organization.COMPANY, organization.company == null ? "" : organization.company);
                                            values.put(CommonDataKinds.Organization.TYPE, organization.type == null ? "" : organization.type);
                                            values.put(CommonDataKinds.Organization.LABEL, organization.label == null ? "" : organization.label);
                                            values.put(CommonDataKinds.Organization.TITLE, organization.title == null ? "" : organization.title);
                                            values.put(CommonDataKinds.Organization.DEPARTMENT, organization.department == null ? "" : organization.department);
                                            values.put(CommonDataKinds.Organization.JOB_DESCRIPTION,
                                                    organization.job_description == null ? "" : organization.job_description);
                                            values.put(CommonDataKinds.Organization.SYMBOL, organization.symbol == null ? "" : organization.symbol);
                                            values.put(CommonDataKinds.Organization.PHONETIC_NAME,
                                                    organization.phonetic_name == null ? "" : organization.phonetic_name);
                                            values.put(CommonDataKinds.Organization.OFFICE_LOCATION,
                                                    organization.office_location == null ? "" : organization.office_location);
                                            values.put(CommonDataKinds.Organization.PHONETIC_NAME_STYLE,
                                                    organization.phonetic_name_style == null ? "" : organization.phonetic_name_style);
                                            resolver.insert(Data.CONTENT_URI, values);
                                        }
                                    }
                                    // SIP rows are added with address, type and label.
                                    List<ContactInfo.SipAddress> sipAddressList = contactInfo
                                             .getSipAddressList();
                                    if (sipAddressList != null && sipAddressList.size() > 0) {
                                        for (ContactInfo.SipAddress sipAddress : sipAddressList) {
                                            ContentValues values = new ContentValues();
                                            values.put(Data.RAW_CONTACT_ID, _id);
                                            values.put(Data.MIMETYPE, CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE);
                                            values.put(CommonDataKinds.SipAddress.SIP_ADDRESS, sipAddress.sip_address == null ? "" : sipAddress.sip_address);
                                            values.put(CommonDataKinds.SipAddress.TYPE, sipAddress.type == null ? "" : sipAddress.type);
                                            values.put(CommonDataKinds.SipAddress.LABEL, sipAddress.label == null ? "" : sipAddress.label);
                                            resolver.insert(Data.CONTENT_URI, values);
                                        }
                                    }
                                    // Postal rows write all ten address parts.
                                    List<ContactInfo.StructuredPostal> structuredPostalList = contactInfo
                                             .getStructuredPostalList();
                                    if (structuredPostalList != null && structuredPostalList.size() > 0) {
                                        for (ContactInfo.StructuredPostal structuredPostal : structuredPostalList) {
                                            ContentValues values = new ContentValues();
                                            values.put(Data.RAW_CONTACT_ID, _id);
                                            values.put(Data.MIMETYPE, CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
                                            // FORMATTED_ADDRESS is the one field passed through
                                            // without the empty-string substitute, so it can be
                                            // written as null.
                                            values.put(CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, structuredPostal.formatted_address);
                                            values.put(CommonDataKinds.StructuredPostal.TYPE, structuredPostal.type == null ? "" : structuredPostal.type);
                                            values.put(CommonDataKinds.StructuredPostal.LABEL, structuredPostal.label == null ? "" : structuredPostal.label);
                                            values.put(CommonDataKinds.StructuredPostal.STREET, structuredPostal.street == null ? "" : structuredPostal.street);
                                            values.put(CommonDataKinds.StructuredPostal.POBOX, structuredPostal.pobox == null ? "" : structuredPostal.pobox);
                                            values.put(CommonDataKinds.StructuredPostal.NEIGHBORHOOD, structuredPostal.neighborhood == null ? "" : structuredPostal.neighborhood);
                                            values.put(CommonDataKinds.StructuredPostal.CITY, structuredPostal.city == null ? "" : structuredPostal.city);
                                            values.put(CommonDataKinds.StructuredPostal.REGION, structuredPostal.region == null ? "" : structuredPostal.region);
                                            values.put(CommonDataKinds.StructuredPostal.POSTCODE, structuredPostal.postcode == null ? "" : structuredPostal.postcode);
                                            values.put(CommonDataKinds.StructuredPostal.COUNTRY, structuredPostal.country == null ? "" : structuredPostal.country);
                                            resolver.insert(Data.CONTENT_URI, values);
                                        }
                                    }
                                    // Website rows are added with URL, type and label.
                                    List<ContactInfo.Website> websiteList = contactInfo.getWebsiteList();
                                    if (websiteList != null && websiteList.size() > 0) {
                                        for (ContactInfo.Website website : websiteList) {
                                            ContentValues values = new ContentValues();
                                            values.put(Data.RAW_CONTACT_ID, _id);
                                            values.put(Data.MIMETYPE, CommonDataKinds.Website.CONTENT_ITEM_TYPE);
                                            values.put(CommonDataKinds.Website.URL, website.url == null ? "" : website.url);
                                            values.put(CommonDataKinds.Website.TYPE, website.type == null ? "" : website.type);
                                            values.put(CommonDataKinds.Website.LABEL, website.label == null ? "" : website.label);
                                            resolver.insert(Data.CONTENT_URI, values);
                                        }
                                    }
                                    // Identity rows write the indentity value and namespace.
                                    List<ContactInfo.Identity> identityList = contactInfo.getIdentityList();
                                    if (identityList != null && identityList.size() > 0) {
                                        for (ContactInfo.Identity identity : identityList) {
                                            ContentValues values = new ContentValues();
                                            values.put(Data.RAW_CONTACT_ID, _id);
                                            values.put(Data.MIMETYPE, CommonDataKinds.Identity.CONTENT_ITEM_TYPE);
                                            values.put(CommonDataKinds.Identity.IDENTITY, identity.indentity == null ? "" : identity.indentity);
                                            values.put(CommonDataKinds.Identity.NAMESPACE, identity.namespace == null ? "" : identity.namespace);
                                            resolver.insert(Data.CONTENT_URI, values);
                                        }
                                    }
                                    // Relation rows are the last kind merged.
                                    List<ContactInfo.Relation> relationList = contactInfo.getRelationList();
                                    if (relationList != null && relationList.size() > 0) {
                                        for (ContactInfo.Relation relation : relationList) {
                                            ContentValues values = new ContentValues();
                                            values.put(Data.RAW_CONTACT_ID, _id);
                                            values.put(Data.MIMETYPE, CommonDataKinds.Relation.CONTENT_ITEM_TYPE);
                                            values.put(CommonDataKinds.Relation.NAME, relation.name == null ? "" : relation.name);
                                            values.put(CommonDataKinds.Relation.TYPE, relation.type == null ? "" : relation.type);
                                            values.put(CommonDataKinds.Relation.LABEL, relation.label == null ? "" : relation.label);
                                            resolver.insert(Data.CONTENT_URI, values);
                                        }
                                    }
                                }
                            } while (cursor2.moveToNext());

                        }
                    }
                } while (cursor.moveToNext());

            }

        }

        // All three cursors are closed once every incoming contact has been handled.
        cursor.close();
        cursor1.close();
        cursor2.close();
    }

    /**
     * Returns the ids of all raw contacts, serialized through SDKUtil.Bean2json, with no account
     * or name filter.
     */
    public static String getAllRowContactId(Context context) {
        Cursor contact_cur = context.getContentResolver().query(RawContacts.CONTENT_URI, null,
                null, null, null);
        // A null cursor yields the empty string rather than a serialized empty list.
        if (contact_cur == null) {
            return "";
        }

        // Ids are collected in cursor order.
        List<Integer> contactIDList = new ArrayList<Integer>();
        if (contact_cur.moveToFirst()) {
            do {
                int contactID = contact_cur.getInt(contact_cur.getColumnIndex(RawContacts._ID)); // raw contact id

                contactIDList.add(contactID);
            } while (contact_cur.moveToNext());

        }
        contact_cur.close();
        // The id list is serialized and the cursor has already been closed.
        String str = SDKUtil.Bean2json(contactIDList);
        return str;

    }

    /**
     * 根据原始联系人ID获取联系人
     * 
     * @param context
     * @param idList 原始联系人ID集合
     * @param isNeedThumnail : whether photo is need
     * @return contactInfos, or null when syncing was stopped
     */
    public static List<ContactInfo> getUpdateContactInfoByID(Context context, List<Integer> idList,
            boolean isNeedThumnail) {
        // One result per requested id in the same order, unless the sync flag is cleared midway.
        List<ContactInfo> contactInfos = new ArrayList<ContactInfo>();
        // Null or empty idList returns an empty list.
        if (idList == null || idList.size() == 0) {
            return contactInfos;
        }

        // Both cursors cover whole tables and are fetched once, then rewound for each id.
        Cursor data_cur = context.getContentResolver().query(Data.CONTENT_URI, null, null, null, null);
        Cursor contact_cur = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, null, null, null, null);
        // A null data cursor returns an empty list.
        if (data_cur == null) {
            return contactInfos;
        }

        // For each id, every raw contact row and every data row is visited. Example: 50 ids over
        // 2000 data rows means 100,000 data-row visits.
        for (Integer contactID : idList) {
            ContactInfo info = new ContactInfo();

            // Rewound for every id, so a match anywhere in the table is found.
            if (contact_cur.moveToFirst()) {
                do {
                    // A cleared sync flag makes the method return null, dropping everything
                    // gathered so far.
                    if (Global.isSyncing) {
                        // The raw contact's own id, compared with the requested id.
                        int contactID_ = contact_cur.getInt(contact_cur.getColumnIndex(RawContacts._ID));

                        // The name is read on every row but set only on the row whose _ID matches.
                        String name = contact_cur.getString(contact_cur.getColumnIndex(Contacts.DISPLAY_NAME));
                        // On a match the name is set, empty when null; with no match the name
                        // stays unset.
                        if (contactID.intValue() == contactID_) {
                            info.setName(name == null ? "" : name);
                        }
                    } else {
                        // Null signals that syncing stopped.
                        return null;
                    }
                } while (contact_cur.moveToNext());
            }

            // The whole data table is walked for this one raw contact id.
            if (data_cur.moveToFirst()) {
                do {
                    // The sync flag is checked again on each data row.
                    if (Global.isSyncing) {

                        // A row belongs to this contact when its RAW_CONTACT_ID equals the
                        // requested id.
                        int raw_contact_id = data_cur.getInt(data_cur
                                 .getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
                        // Rows of other raw contacts are passed over.
                        if (contactID.intValue() == raw_contact_id) {
                            // The MIME type picks a branch below, as in getContactInfo.
                            String columnName = data_cur.getString(data_cur
                                     .getColumnIndex(ContactsContract.Data.MIMETYPE));
                            // 邮箱
                            if (columnName.equals("vnd.android.cursor.item/email_v2")) {
                                // Email values are copied only when non-empty.
                                ContactInfo.Email email = new ContactInfo.Email();
                                String data1 = data_cur.getString(data_cur
                                         .getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS));
                                if (!SDKUtil.isEmpty(data1)) {
                                    email.data = data1;
                                }

                                String data2 = data_cur.getString(data_cur
                                         .getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    email.type = data2;
                                }

                                String data3 = data_cur.getString(data_cur
                                         .getColumnIndex(ContactsContract.CommonDataKinds.Email.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    email.label = data3;
                                }

                                info.getEmail().add(email);
                                // 地址
                            } else if (columnName
                                     .equals("vnd.android.cursor.item/postal-address_v2")) {
                                // Postal rows fill the same ten fields as the other readers.
                                ContactInfo.StructuredPostal structuredPostal = new ContactInfo.StructuredPostal();
                                String data1 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
                                if (!SDKUtil.isEmpty(data1)) {
                                    structuredPostal.formatted_address = data1;
                                }

                                String data2 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    structuredPostal.type = data2;
                                }

                                String data3 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    structuredPostal.label = data3;
                                }

                                String data4 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                                if (!SDKUtil.isEmpty(data4)) {
                                    structuredPostal.street = data4;
                                }

                                String data5 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POBOX));
                                if (!SDKUtil.isEmpty(data5)) {
                                    structuredPostal.pobox = data5;
                                }

                                String data6 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD));

                                if (!SDKUtil.isEmpty(data6)) {
                                    structuredPostal.neighborhood = data6;
                                }

                                String data7 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                                if (!SDKUtil.isEmpty(data7)) {
                                    structuredPostal.city = data7;
                                }

                                String data8 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
                                if (!SDKUtil.isEmpty(data8)) {
                                    structuredPostal.region = data8;
                                }

                                String data9 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
                                if (!SDKUtil.isEmpty(data9)) {
                                    structuredPostal.postcode = data9;
                                }

                                String data10 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
                                if (!SDKUtil.isEmpty(data10)) {
                                    structuredPostal.country = data10;
                                }

                                info.getStructuredPostalList()
                                         .add(structuredPostal);
                                // 电话
                            } else if (columnName.equals("vnd.android.cursor.item/phone_v2")) {

                                // Phone number, type and label are copied.
                                ContactInfo.Phone phone = new ContactInfo.Phone();
                                String data1 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                if (!SDKUtil.isEmpty(data1)) {
                                    phone.number = data1;
                                }

                                String data2 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    phone.type = data2;
                                }

                                String data3 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    phone.label = data3;
                                }

                                info.getPhoneList().add(phone);
                                // 姓名
                            } else if (columnName.equals("vnd.android.cursor.item/name")) {
                                // Name rows feed both the StructuredName entry and the contact's
                                // name below.
                                ContactInfo.StructuredName structuredName = new ContactInfo.StructuredName();

                                String data1 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
                                if (!SDKUtil.isEmpty(data1)) {
                                    structuredName.display_name = data1;
                                }
                                // The display name of the name row, or "" when null, replaces the
                                // name taken from the raw contacts cursor, so a contact with a
                                // name row ends with that row's display name.
                                if (data1 == null) {
                                    data1 = "";
                                }
                                info.setName(data1);

                                String data2 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
                                if (!SDKUtil.isEmpty(data2)) {
                                    structuredName.given_name = data2;
                                }

                                String data3 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
                                if (!SDKUtil.isEmpty(data3)) {
                                    structuredName.family_name = data3;
                                }

                                String data4 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PREFIX));
                                if (!SDKUtil.isEmpty(data4)) {
                                    structuredName.prefix = data4;
                                }

                                String data5 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME));
                                if (!SDKUtil.isEmpty(data5)) {
                                    structuredName.middle_name = data5;
                                }

                                String data6 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.SUFFIX));
                                if (!SDKUtil.isEmpty(data6)) {
                                    structuredName.suffix = data6;
                                }

                                String data7 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME));
                                if (!SDKUtil.isEmpty(data7)) {
                                    structuredName.phonetic_given_name = data7;
                                }

                                String data8 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_MIDDLE_NAME));
                                if (!SDKUtil.isEmpty(data8)) {
                                    structuredName.phonetic_middle_name = data8;
                                }

                                String data9 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME));
                                if (!SDKUtil.isEmpty(data9)) {
                                    structuredName.phonetic_family_name = data9;
                                }
                                info.getStructuredNameList()
                                         .add(structuredName);

                            } else if (columnName.equals("vnd.android.cursor.item/nickname")) {
                                // Nickname name, type and label are copied.
                                ContactInfo.Nickname nickname = new ContactInfo.Nickname();
                                String data1 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Nickname.NAME));
                                if (!SDKUtil.isEmpty(data1)) {
                                    nickname.name = data1;
                                }

                                String data2 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Nickname.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    nickname.type = data2;
                                }

                                String data3 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Nickname.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    nickname.label = data3;
                                }

                                info.getNicknameList().add(nickname);

                            } else if (columnName.equals("vnd.android.cursor.item/photo")) {
                                // continue inside the do-while goes on to the moveToNext check, so
                                // a skipped photo row just advances; its debug line at the end of
                                // the branch is skipped too.
                                if (!isNeedThumnail) {
                                    continue;
                                }
                                ContactInfo.Photo photo = new ContactInfo.Photo();

                                byte[] data = data_cur.getBlob(data_cur
                                         .getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO));
                                // Null or empty blobs are skipped the same way.
                                if (data == null || data.length == 0) {
                                    continue;
                                }
                                // Unrecognised images are logged and skipped.
                                if (SDKUtil.guessImageType(data) == null) {
                                    BackUpLog.d("Unknown photo type. Ignored.");
                                    continue;
                                }

                                // NO_WRAP Base64 matches the decode used on restore.
                                String imgStr = new String(Base64.encode(data, Base64.NO_WRAP));
                                if (!TextUtils.isEmpty(imgStr)) {
                                    photo.data = imgStr;
                                }

                                info.getPhotoList().add(photo);
                            } else if (columnName.equals("vnd.android.cursor.item/sip_address")) {
                                // SIP values are copied when non-empty.
                                ContactInfo.SipAddress sipAddress = new ContactInfo.SipAddress();
                                String data1 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.SipAddress.SIP_ADDRESS));
                                if (!SDKUtil.isEmpty(data1)) {
                                    sipAddress.sip_address = data1;
                                }

                                String data2 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.SipAddress.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    sipAddress.type = data2;
                                }

                                String data3 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.SipAddress.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    sipAddress.label = data3;
                                }

                                info.getSipAddressList().add(sipAddress);

                            } else if (columnName.equals("vnd.android.cursor.item/group_membership")) {
                                // 不赋值，无备份点
                                new ContactInfo.GroupMembership();
                            } else if (columnName.equals("vnd.android.cursor.item/identity")) {
                                // Identity value and namespace are copied.
                                ContactInfo.Identity identity = new ContactInfo.Identity();
                                String data1 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Identity.IDENTITY));
                                if (!SDKUtil.isEmpty(data1)) {
                                    identity.indentity = data1;
                                }

                                String data2 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Identity.NAMESPACE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    identity.namespace = data2;
                                }
                                info.getIdentityList().add(identity);

                            } else if (columnName.equals("vnd.android.cursor.item/im")) {
                                // All five IM values are copied.
                                ContactInfo.Im im = new ContactInfo.Im();
                                String data1 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));
                                if (!SDKUtil.isEmpty(data1)) {
                                    im.data = data1;
                                }

                                String data2 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Im.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    im.type = data2;
                                }

                                String data3 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Im.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    im.label = data3;
                                }

                                String data5 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Im.PROTOCOL));
                                if (!SDKUtil.isEmpty(data5)) {
                                    im.protocol = data5;
                                }

                                String data6 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL));
                                if (!SDKUtil.isEmpty(data6)) {
                                    im.custom_protocol = data6;
                                }

                                info.getImList().add(im);
                            } else if (columnName.equals("vnd.android.cursor.item/note")) {
                                // Note text is copied.
                                ContactInfo.Note note = new ContactInfo.Note();

                                String data1 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
                                if (!SDKUtil.isEmpty(data1)) {
                                    note.data = data1;
                                }

                                info.getNoteList().add(note);
                            } else if (columnName.equals("vnd.android.cursor.item/organization")) {
                                // The ten organisation values are copied.
                                ContactInfo.Organization organization = new ContactInfo.Organization();
                                String data1 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY));
                                if (!SDKUtil.isEmpty(data1)) {
                                    organization.company = data1;
                                }

                                String data2 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Organization.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    organization.type = data2;
                                }

                                String data3 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Organization.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    organization.label = data3;
                                }

                                String data4 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));
                                if (!SDKUtil.isEmpty(data4)) {
                                    organization.title = data4;
                                }

                                String data5 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Organization.DEPARTMENT));
                                if (!SDKUtil.isEmpty(data5)) {
                                    organization.department = data5;
                                }

                                String data6 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Organization.JOB_DESCRIPTION));
                                if (!SDKUtil.isEmpty(data6)) {
                                    organization.job_description = data6;
                                }

                                String data7 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Organization.SYMBOL));
                                if (!SDKUtil.isEmpty(data7)) {
                                    organization.symbol = data7;
                                }
                                String data8 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Organization.PHONETIC_NAME));
                                if (!SDKUtil.isEmpty(data8)) {
                                    organization.phonetic_name = data8;
                                }

                                String data9 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Organization.OFFICE_LOCATION));
                                if (!SDKUtil.isEmpty(data9)) {
                                    organization.office_location = data9;
                                }

                                String data10 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Organization.PHONETIC_NAME_STYLE));
                                if (!SDKUtil.isEmpty(data10)) {
                                    organization.phonetic_name_style = data10;
                                }

                                info.getOrganizationList().add(organization);
                            } else if (columnName.equals("vnd.android.cursor.item/contact_event")) {
                                // Contact event start date, type and label are copied.
                                ContactInfo.Event event = new ContactInfo.Event();

                                String data1 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE));
                                if (!SDKUtil.isEmpty(data1)) {
                                    event.start_data = data1;
                                }

                                String data2 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Event.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    event.type = data2;
                                }

                                String data3 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Event.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    event.label = data3;
                                }

                                info.getEventList().add(event);
                            } else if (columnName.equals("vnd.android.cursor.item/website")) {
                                // Website URL, type and label are copied.
                                ContactInfo.Website website = new ContactInfo.Website();
                                String data1 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
                                if (!SDKUtil.isEmpty(data1)) {
                                    website.url = data1;
                                }
                                String data2 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Website.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    website.type = data2;
                                }
                                String data3 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Website.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    website.label = data3;
                                }

                                info.getWebsiteList().add(website);
                            } else if (columnName.equals("vnd.android.cursor.item/relation")) {
                                // Relation name, type and label are copied.
                                ContactInfo.Relation relation = new ContactInfo.Relation();
                                String data1 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Relation.NAME));
                                if (!SDKUtil.isEmpty(data1)) {
                                    relation.name = data1;
                                }

                                String data2 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Relation.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    relation.type = data2;
                                }
                                String data3 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Relation.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    relation.label = data3;
                                }

                                info.getRelationList().add(relation);
                            }
                            // The whole growing bean is serialized for the debug log on every
                            // matched data row.
                            BackUpLog.d("info===" + SDKUtil.Bean2json(info));
                        }
                    } else {
                        return null;
                    }
                } while (data_cur.moveToNext());

            }

            // Each id adds one bean, even when nothing matched, so the result lines up with
            // idList.
            contactInfos.add(info);
        }
        // Only the data cursor is closed before returning.
        data_cur.close();
        return contactInfos;
    }

    /**
     * 根据原始联系人ID获取联系人，包含已删除的数据
     * 
     * @param context
     * @param idList 原始联系人ID集合
     * @param isNeedThumnail : whether photo is need
     * @return contactInfos, or null when syncing was stopped
     */
    public static List<ContactInfo> getDelContactInfoByID(Context context, List<Integer> idList,
            boolean isNeedThumnail) {
        // Same flow as getUpdateContactInfoByID, but data is read from a path that includes
        // deleted rows.
        List<ContactInfo> contactInfos = new ArrayList<ContactInfo>();
        // Null or empty idList returns an empty list.
        if (idList == null || idList.size() == 0) {
            return contactInfos;
        }

        // Projection of raw contact id, MIME type and the generic data1 to data15 columns. The
        // CommonDataKinds names read below are aliases of these: Email.ADDRESS is data1,
        // Im.PROTOCOL data5, Photo.PHOTO data15, so every getColumnIndex finds its column.
        String[] mWantedEntityColumns = new String[] {
                 RawContacts.Entity.RAW_CONTACT_ID,
                 RawContacts.Entity.MIMETYPE,
                 RawContacts.Entity.DATA1,
                 RawContacts.Entity.DATA2,
                 RawContacts.Entity.DATA3,
                 RawContacts.Entity.DATA4,
                 RawContacts.Entity.DATA5,
                 RawContacts.Entity.DATA6,
                 RawContacts.Entity.DATA7,
                 RawContacts.Entity.DATA8,
                 RawContacts.Entity.DATA9,
                 RawContacts.Entity.DATA10,
                 RawContacts.Entity.DATA11,
                 RawContacts.Entity.DATA12,
                 RawContacts.Entity.DATA13,
                 RawContacts.Entity.DATA14,
                 RawContacts.Entity.DATA15
        };

        // A hard-coded path under the contacts authority, queried with the narrow projection above
        // rather than all columns.
        Cursor data_cur = context
                .getContentResolver()
                .query(Uri.parse("content://com.android.contacts/data_with_deleted"),
                        mWantedEntityColumns, null, null, null);

        // Raw contacts supply the names, matched by _ID as in getUpdateContactInfoByID.
        Cursor contact_cur = context.getContentResolver().query(
                ContactsContract.RawContacts.CONTENT_URI, null, null, null, null);
        // A null data cursor returns an empty list.
        if (data_cur == null) {
            return contactInfos;
        }

        // For each id both cursors are walked from the start.
        for (Integer contactID : idList) {
            ContactInfo info = new ContactInfo();

            if (contact_cur.moveToFirst()) {
                do {
                    if (Global.isSyncing) {
                        // The raw contact id is compared with the requested id.
                        int contactID_ = contact_cur.getInt(contact_cur.getColumnIndex(RawContacts._ID));

                        // The name is set only on the matching raw contact row, empty when null.
                        String name = contact_cur.getString(contact_cur.getColumnIndex(Contacts.DISPLAY_NAME));
                        if (contactID.intValue() == contactID_) {
                            info.setName(name == null ? "" : name);
                        }
                    } else {
                        // A cleared sync flag returns null.
                        return null;
                    }
                } while (contact_cur.moveToNext());
            }

            // Every row of the data path is checked against this id.
            if (data_cur.moveToFirst()) {
                do {
                    // The flag is checked on each data row as well.
                    if (Global.isSyncing) {

                        // Data.RAW_CONTACT_ID and the projection's
                        // RawContacts.Entity.RAW_CONTACT_ID name the same column, so the lookup
                        // finds it.
                        int raw_contact_id = data_cur.getInt(data_cur
                                 .getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
                        // Only rows of the requested raw contact are mapped.
                        if (contactID.intValue() == raw_contact_id) {
                            // The MIME type comes from the projected MIMETYPE column.
                            String columnName = data_cur.getString(data_cur
                                     .getColumnIndex(ContactsContract.Data.MIMETYPE));
                            // 邮箱
                            if (columnName.equals("vnd.android.cursor.item/email_v2")) {
                                // ADDRESS, TYPE and LABEL are data1, data2 and data3 in the
                                // projection.
                                ContactInfo.Email email = new ContactInfo.Email();
                                String data1 = data_cur.getString(data_cur
                                         .getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS));
                                if (!SDKUtil.isEmpty(data1)) {
                                    email.data = data1;
                                }

                                String data2 = data_cur.getString(data_cur
                                         .getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    email.type = data2;
                                }

                                String data3 = data_cur.getString(data_cur
                                         .getColumnIndex(ContactsContract.CommonDataKinds.Email.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    email.label = data3;
                                }

                                info.getEmail().add(email);
                                // 地址
                            } else if (columnName
                                     .equals("vnd.android.cursor.item/postal-address_v2")) {
                                // The ten postal parts are data1 to data10, all projected.
                                ContactInfo.StructuredPostal structuredPostal = new ContactInfo.StructuredPostal();
                                String data1 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
                                if (!SDKUtil.isEmpty(data1)) {
                                    structuredPostal.formatted_address = data1;
                                }

                                String data2 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    structuredPostal.type = data2;
                                }

                                String data3 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    structuredPostal.label = data3;
                                }

                                String data4 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                                if (!SDKUtil.isEmpty(data4)) {
                                    structuredPostal.street = data4;
                                }

                                String data5 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POBOX));
                                if (!SDKUtil.isEmpty(data5)) {
                                    structuredPostal.pobox = data5;
                                }

                                String data6 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD));

                                if (!SDKUtil.isEmpty(data6)) {
                                    structuredPostal.neighborhood = data6;
                                }

                                String data7 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                                if (!SDKUtil.isEmpty(data7)) {
                                    structuredPostal.city = data7;
                                }

                                String data8 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
                                if (!SDKUtil.isEmpty(data8)) {
                                    structuredPostal.region = data8;
                                }

                                String data9 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
                                if (!SDKUtil.isEmpty(data9)) {
                                    structuredPostal.postcode = data9;
                                }

                                String data10 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
                                if (!SDKUtil.isEmpty(data10)) {
                                    structuredPostal.country = data10;
                                }

                                info.getStructuredPostalList()
                                         .add(structuredPostal);
                                // 电话
                            } else if (columnName.equals("vnd.android.cursor.item/phone_v2")) {

                                // Number, type and label are data1 to data3.
                                ContactInfo.Phone phone = new ContactInfo.Phone();
                                String data1 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                if (!SDKUtil.isEmpty(data1)) {
                                    phone.number = data1;
                                }

                                String data2 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    phone.type = data2;
                                }

                                String data3 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    phone.label = data3;
                                }

                                info.getPhoneList().add(phone);
                                // 姓名
                            } else if (columnName.equals("vnd.android.cursor.item/name")) {
                                // Unlike getUpdateContactInfoByID, the contact's name is not
                                // overwritten with this row's display name; it stays as read from
                                // the raw contacts cursor.
                                ContactInfo.StructuredName structuredName = new ContactInfo.StructuredName();

                                String data1 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
                                if (!SDKUtil.isEmpty(data1)) {
                                    structuredName.display_name = data1;
                                }

                                String data2 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
                                if (!SDKUtil.isEmpty(data2)) {
                                    structuredName.given_name = data2;
                                }

                                String data3 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
                                if (!SDKUtil.isEmpty(data3)) {
                                    structuredName.family_name = data3;
                                }

                                String data4 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PREFIX));
                                if (!SDKUtil.isEmpty(data4)) {
                                    structuredName.prefix = data4;
                                }

                                String data5 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME));
                                if (!SDKUtil.isEmpty(data5)) {
                                    structuredName.middle_name = data5;
                                }

                                String data6 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.SUFFIX));
                                if (!SDKUtil.isEmpty(data6)) {
                                    structuredName.suffix = data6;
                                }

                                String data7 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME));
                                if (!SDKUtil.isEmpty(data7)) {
                                    structuredName.phonetic_given_name = data7;
                                }

                                String data8 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_MIDDLE_NAME));
                                if (!SDKUtil.isEmpty(data8)) {
                                    structuredName.phonetic_middle_name = data8;
                                }

                                String data9 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME));
                                if (!SDKUtil.isEmpty(data9)) {
                                    structuredName.phonetic_family_name = data9;
                                }
                                info.getStructuredNameList()
                                         .add(structuredName);

                            } else if (columnName.equals("vnd.android.cursor.item/nickname")) {
                                // Nickname name, type and label are data1 to data3.
                                ContactInfo.Nickname nickname = new ContactInfo.Nickname();
                                String data1 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Nickname.NAME));
                                if (!SDKUtil.isEmpty(data1)) {
                                    nickname.name = data1;
                                }

                                String data2 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Nickname.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    nickname.type = data2;
                                }

                                String data3 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Nickname.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    nickname.label = data3;
                                }

                                info.getNicknameList().add(nickname);

                            } else if (columnName.equals("vnd.android.cursor.item/photo")) {
                                // Without the photo flag the row is skipped through continue,
                                // which still reaches moveToNext.
                                if (!isNeedThumnail) {
                                    continue;
                                }
                                ContactInfo.Photo photo = new ContactInfo.Photo();

                                // PHOTO is data15, the last projected column.
                                byte[] data = data_cur.getBlob(data_cur
                                         .getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO));
                                // Null or empty blobs are skipped.
                                if (data == null || data.length == 0) {
                                    continue;
                                }
                                // Unrecognised image types are logged and skipped.
                                if (SDKUtil.guessImageType(data) == null) {
                                    BackUpLog.d("Unknown photo type. Ignored.");
                                    continue;
                                }

                                // Encoded without line breaks, matching the restore decode.
                                String imgStr = new String(Base64.encode(data, Base64.NO_WRAP));
                                if (!TextUtils.isEmpty(imgStr)) {
                                    photo.data = imgStr;
                                }

                                info.getPhotoList().add(photo);
                            } else if (columnName.equals("vnd.android.cursor.item/sip_address")) {
                                // SIP values are data1 to data3.
                                ContactInfo.SipAddress sipAddress = new ContactInfo.SipAddress();
                                String data1 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.SipAddress.SIP_ADDRESS));
                                if (!SDKUtil.isEmpty(data1)) {
                                    sipAddress.sip_address = data1;
                                }

                                String data2 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.SipAddress.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    sipAddress.type = data2;
                                }

                                String data3 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.SipAddress.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    sipAddress.label = data3;
                                }

                                info.getSipAddressList().add(sipAddress);

                            } else if (columnName.equals("vnd.android.cursor.item/group_membership")) {
                                // 不赋值，无备份点
                                new ContactInfo.GroupMembership();
                            } else if (columnName.equals("vnd.android.cursor.item/identity")) {
                                // Identity is data1 and namespace data2.
                                ContactInfo.Identity identity = new ContactInfo.Identity();
                                String data1 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Identity.IDENTITY));
                                if (!SDKUtil.isEmpty(data1)) {
                                    identity.indentity = data1;
                                }

                                String data2 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Identity.NAMESPACE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    identity.namespace = data2;
                                }
                                info.getIdentityList().add(identity);

                            } else if (columnName.equals("vnd.android.cursor.item/im")) {
                                // IM data, type and label are data1 to data3; protocol and custom
                                // protocol are data5 and data6.
                                ContactInfo.Im im = new ContactInfo.Im();
                                String data1 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));
                                if (!SDKUtil.isEmpty(data1)) {
                                    im.data = data1;
                                }

                                String data2 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Im.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    im.type = data2;
                                }

                                String data3 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Im.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    im.label = data3;
                                }

                                String data5 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Im.PROTOCOL));
                                if (!SDKUtil.isEmpty(data5)) {
                                    im.protocol = data5;
                                }

                                String data6 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL));
                                if (!SDKUtil.isEmpty(data6)) {
                                    im.custom_protocol = data6;
                                }

                                info.getImList().add(im);
                            } else if (columnName.equals("vnd.android.cursor.item/note")) {
                                // The note is data1.
                                ContactInfo.Note note = new ContactInfo.Note();

                                String data1 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
                                if (!SDKUtil.isEmpty(data1)) {
                                    note.data = data1;
                                }

                                info.getNoteList().add(note);
                            } else if (columnName.equals("vnd.android.cursor.item/organization")) {
                                // The organisation values are data1 to data10.
                                ContactInfo.Organization organization = new ContactInfo.Organization();
                                String data1 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY));
                                if (!SDKUtil.isEmpty(data1)) {
                                    organization.company = data1;
                                }

                                String data2 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Organization.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    organization.type = data2;
                                }

                                String data3 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Organization.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    organization.label = data3;
                                }

                                String data4 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));
                                if (!SDKUtil.isEmpty(data4)) {
                                    organization.title = data4;
                                }

                                String data5 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Organization.DEPARTMENT));
                                if (!SDKUtil.isEmpty(data5)) {
                                    organization.department = data5;
                                }

                                String data6 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Organization.JOB_DESCRIPTION));
                                if (!SDKUtil.isEmpty(data6)) {
                                    organization.job_description = data6;
                                }

                                String data7 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Organization.SYMBOL));
                                if (!SDKUtil.isEmpty(data7)) {
                                    organization.symbol = data7;
                                }
                                String data8 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Organization.PHONETIC_NAME));
                                if (!SDKUtil.isEmpty(data8)) {
                                    organization.phonetic_name = data8;
                                }

                                String data9 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Organization.OFFICE_LOCATION));
                                if (!SDKUtil.isEmpty(data9)) {
                                    organization.office_location = data9;
                                }

                                String data10 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Organization.PHONETIC_NAME_STYLE));
                                if (!SDKUtil.isEmpty(data10)) {
                                    organization.phonetic_name_style = data10;
                                }

                                info.getOrganizationList().add(organization);
                            } else if (columnName.equals("vnd.android.cursor.item/contact_event")) {
                                // Start date, type and label are data1 to data3.
                                ContactInfo.Event event = new ContactInfo.Event();

                                String data1 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE));
                                if (!SDKUtil.isEmpty(data1)) {
                                    event.start_data = data1;
                                }

                                String data2 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Event.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    event.type = data2;
                                }

                                String data3 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Event.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    event.label = data3;
                                }

                                info.getEventList().add(event);
                            } else if (columnName.equals("vnd.android.cursor.item/website")) {
                                // URL, type and label are data1 to data3.
                                ContactInfo.Website website = new ContactInfo.Website();
                                String data1 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
                                if (!SDKUtil.isEmpty(data1)) {
                                    website.url = data1;
                                }
                                String data2 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Website.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    website.type = data2;
                                }
                                String data3 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Website.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    website.label = data3;
                                }

                                info.getWebsiteList().add(website);
                            } else if (columnName.equals("vnd.android.cursor.item/relation")) {
                                // Relation name, type and label are data1 to data3.
                                ContactInfo.Relation relation = new ContactInfo.Relation();
                                String data1 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Relation.NAME));
                                if (!SDKUtil.isEmpty(data1)) {
                                    relation.name = data1;
                                }

                                String data2 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Relation.TYPE));
                                if (!SDKUtil.isEmpty(data2)) {
                                    relation.type = data2;
                                }
                                String data3 = data_cur
                                         .getString(data_cur
                                                 .getColumnIndex(ContactsContract.CommonDataKinds.Relation.LABEL));
                                if (!SDKUtil.isEmpty(data3)) {
                                    relation.label = data3;
                                }

                                info.getRelationList().add(relation);
                            }
                            // The bean is serialized to the debug log after each matched row.
                            BackUpLog.d("info===" + SDKUtil.Bean2json(info));
                        }
                    } else {
                        return null;
                    }
                } while (data_cur.moveToNext());

            }

            // One bean per id, matched or not.
            contactInfos.add(info);
        }
        // The data cursor is closed before the list is returned.
        data_cur.close();
        return contactInfos;
    }

    /**
     * Wipes the local raw contacts, then inserts infoList as new contacts. The wipe happens only
     * if deleteContactInfos sees at least one contact, which needs a Global flag to be set, while
     * the insert checks no flag.
     */
    public static void recoveryBySyncID(Context context, List<ContactInfo> infoList)
            throws RemoteException, OperationApplicationException {
        // Runs before the insert, so the new contacts are not deleted by it.
        deleteContactInfos(context);

        // Failures from the insert are thrown to the caller; deletions already done stay.
        insertContact(context, infoList);

    }

    /**
     * Reports a finished contact recovery with status 13 and the given count, outside any restore
     * loop.
     */
    public static void notifyRecoverySuccess(int recoverySuccessNum) {
        DataProcessInfo dataProcessInfo = new DataProcessInfo();
        dataProcessInfo.setBackUpType(Global.CONTACT);
        dataProcessInfo.setStatus(13);
        SuccessInfo successInfo = new SuccessInfo();
        successInfo.setSucRecoveryUpNum(recoverySuccessNum);
        dataProcessInfo.setSuccessInfo(successInfo);
        DataProcessManager.getInstance().process(dataProcessInfo);
    }

    /**
     * Deletes every raw contact, batched like the inserts, once at least one contact passes
     * getContactInfo's filter. Batch failures are printed and ignored.
     */
    public static void deleteContactInfos(Context context) {

        // Called only to learn whether any filtered contact exists. It also sends contact progress
        // reports, and with every Global flag cleared it stops at the first row and returns an
        // empty list, so nothing is deleted.
        List<ContactInfo> contactInfos = DataBaseProvider.getContactInfo(
                context, false);

        // With no filtered contacts the method returns without querying raw contacts.
        if (contactInfos.size() > 0) {
            BackUpLog.d("**delete start**:" + contactInfos.size());
            // This query has no account filter, so every raw contact it returns is queued for
            // deletion, not only those of the filtered account.
            Cursor cursor = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, null,
                    null, null, null);

            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            if (cursor.moveToFirst()) {
                do {
                    int id = cursor.getInt(cursor.getColumnIndex(RawContacts._ID));
                    // One delete per raw contact, selected by its _ID.
                    operations.add(ContentProviderOperation.newDelete(RawContacts.CONTENT_URI)
                            .withSelection(RawContacts._ID + "=" + id, null).build());
                    // Applied once more than 500 deletes are queued, at 501.
                    if (operations.size() > 500) {
                        // A failed batch is printed and swallowed; it is still cleared and
                        // deletion goes on with the next rows.
                        try {
                            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY,
                                    operations);
                            BackUpLog.d("[GlobalVariables->]BatchdelContact count:" + operations.size());
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        } catch (OperationApplicationException e) {
                            e.printStackTrace();
                        }
                        BackUpLog.d("**delete end**" + operations.size());
                        operations.clear();
                    }
                } while (cursor.moveToNext());
            }

            // The remaining deletes are applied, with failures printed and swallowed.
            try {
                context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (OperationApplicationException e) {
                e.printStackTrace();
            }
            BackUpLog.d("**delete end**" + operations.size());
            // Closed after the leftover batch.
            cursor.close();
        }
    }

    /**
     * No provider is queried; the count is always zero.
     */
    public static int getLocalBookMackNum(Context context) {

        return 0;
    }
}
