package com.bradalor.clone.smsAndmms;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.Telephony.Sms;
import android.util.Base64;
import android.util.Log;

import com.bradalor.clone.util.Const;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;

/**
 * Backs up the inbox and sent text messages to sms.vmsg and restores such a file into the SMS
 * provider. Restore progress goes to the handler as what 305, arg1 the records walked (-1 on a
 * failed insert), arg2 the records in the file, obj "clone_sms".
 */
public class BackupMmsOperation {
    public static final Uri BACKUPSMS_URI = Uri.parse("content://sms");
    private static final String TAG = "BackupMmsOperation";
    private static final String SMS_SELECTION = "type=1 OR type=2";
    private static final String SMS_PROGRESS = "clone_sms";

    private Context mContext;
    private Handler mHandler;
    private volatile boolean mCancel = false;

    public BackupMmsOperation(Context context, Handler handler, String path) {
        mContext = context;
        mHandler = handler;
    }

    /**
     * Writes the inbox and sent messages, oldest first, to dir/sms.vmsg (creating dir) and
     * returns how many were written. With no such message no file is written.
     */
    public int backupSms(String dir) throws IOException {
        Cursor cursor = mContext.getContentResolver().query(BACKUPSMS_URI,
                new String[] {Sms.ADDRESS, Sms.BODY, Sms.DATE, Sms.TYPE, Sms.READ},
                SMS_SELECTION, null, "date asc");
        if (cursor == null) {
            return 0;
        }
        int count = 0;
        try {
            if (!cursor.moveToFirst()) {
                return 0;
            }
            new File(dir).mkdirs();
            Writer writer = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(new File(dir, Const.SMS_FILE_NAME)),
                    new VMsgParser().getCharset()));
            try {
                do {
                    if (mCancel) {
                        break;
                    }
                    writeRecord(writer, cursor);
                    count++;
                } while (cursor.moveToNext());
            } finally {
                writer.close();
            }
        } finally {
            cursor.close();
        }
        Log.d(TAG, "backupSms " + count + " to " + dir);
        return count;
    }

    private void writeRecord(Writer writer, Cursor cursor) throws IOException {
        String address = cursor.getString(0);
        String body = cursor.getString(1);
        byte[] bodyBytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
        writer.write(VMsgParser.BEGIN + VMsgParser.END_LINE
                + VMsgParser.VERSION + VMsgParser.END_LINE
                + VMsgParser.BEGIN_VCARD + VMsgParser.END_LINE
                + VMsgParser.TEL + (address == null ? "" : address) + VMsgParser.END_LINE
                + VMsgParser.END_VCARD + VMsgParser.END_LINE
                + VMsgParser.BEGIN_VBODY + VMsgParser.END_LINE
                + VMsgParser.BOX + VMsgParser.BOXES.get(cursor.getInt(3)) + VMsgParser.END_LINE
                + VMsgParser.READ + (cursor.getInt(4) == 1 ? "READ" : "UNREAD") + VMsgParser.END_LINE
                + VMsgParser.DATE + cursor.getLong(2) + VMsgParser.END_LINE
                + VMsgParser.BODY + Base64.encodeToString(bodyBytes, Base64.NO_WRAP)
                + VMsgParser.END_LINE
                + VMsgParser.END_VBODY + VMsgParser.END_LINE
                + VMsgParser.END + VMsgParser.END_LINE);
    }

    /**
     * Inserts every message of dir/sms.vmsg that the parser accepts into content://sms, stopping
     * at the first failed insert or on cancel.
     */
    public void recoverSmsMessagesWithVmsg(String dir) {
        File file = new File(dir, Const.SMS_FILE_NAME);
        if (!file.exists()) {
            Log.d(TAG, "no " + file);
            return;
        }
        ShortMessageCursor cursor = ShortMessageCursorHelper.getInstance().query(file);
        int total = 0;
        int current = 0;
        try {
            total = cursor.getCount();
            mHandler.sendMessage(mHandler.obtainMessage(305, 0, total, SMS_PROGRESS));
            while (!mCancel && cursor.moveToNext()) {
                current++;
                ShortMessage[] value = cursor.getValue();
                if (value != null && !insert(value[0])) {
                    mHandler.sendMessage(mHandler.obtainMessage(305, -1, total, SMS_PROGRESS));
                    return;
                }
                if (current % 10 == 0 && current < total) {
                    mHandler.sendMessage(mHandler.obtainMessage(305, current, total, SMS_PROGRESS));
                }
            }
            mHandler.sendMessage(mHandler.obtainMessage(305, current, total, SMS_PROGRESS));
        } catch (IOException | ParseException e) {
            Log.e(TAG, "recoverSmsMessagesWithVmsg", e);
            mHandler.sendMessage(mHandler.obtainMessage(305, -1, total, SMS_PROGRESS));
        } finally {
            cursor.close();
        }
    }

    private boolean insert(ShortMessage message) {
        ContentValues values = new ContentValues();
        values.put(Sms.ADDRESS, message.getAddress());
        values.put(Sms.BODY, message.getBody());
        values.put(Sms.DATE, message.getDate());
        values.put(Sms.TYPE, message.getBox());
        values.put(Sms.READ, message.isRead() ? 1 : 0);
        try {
            return mContext.getContentResolver().insert(BACKUPSMS_URI, values) != null;
        } catch (Exception e) {
            Log.e(TAG, "insert sms", e);
            return false;
        }
    }

    public void recoverMms(String dir) {
    }

    public void cancel() {
        mCancel = true;
    }
}
