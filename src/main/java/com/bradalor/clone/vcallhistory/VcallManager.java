/*
 * Reads the device call log into a shared list, turns it into nested BEGIN/END text and writes it
 * as call_history.vcl under a caller-given directory. The constructor stores the context and
 * directory in static fields, so every instance shares them and the last one constructed wins.
 * init drives the whole path: it reloads the list through setLocalCallRecord, builds the text in a
 * static builder and hands it to copyFile, which writes it as UTF-8 and requests a media scan.
 * Utils.backupServiceRunning is checked along the way, so a stopped backup service ends reading,
 * skips records and suppresses the write.
 */
package com.bradalor.clone.vcallhistory;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.CallLog;
import android.text.TextUtils;

import com.android.backup.util.BackupUtils;
import com.bradalor.hiphone.databackup.bean.CallLogInfo;
import com.bradalor.clone.util.Const;
import com.bradalor.clone.util.Utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;

public class VcallManager {

    /**
     * Output directory, set by the constructor and read by copyFile.
     */
    private static String mCallPath;
    /**
     * Static, so it is shared by all instances; setLocalCallRecord clears and refills it on each
     * call.
     */
    private static ArrayList<CallLogInfo> callLogInfos = new ArrayList<CallLogInfo>();
    private static Context ctx;
    private static StringBuilder mBuilder;
    private boolean isCancel = false;

    public VcallManager(Context context, String path) {
        ctx = context;
        mCallPath = path;
    }

    /**
     * Loads every row of Const.CALLLOG_URI into callLogInfos, replacing its previous contents.
     */
    public void setLocalCallRecord(Context context) {
        print("call uri=" + Const.CALLLOG_URI);
        callLogInfos.clear();
        Cursor crALL = context.getContentResolver().query(Const.CALLLOG_URI,
                null, null, null, null);
        if (crALL != null) {
            if (crALL != null && crALL.moveToFirst()) {
                do {
                    // If the backup service stops mid-read, the partial list is discarded, so init
                    // sees zero records and writes nothing.
                    if (!Utils.backupServiceRunning) {
                        print("[setLocalCallRecord] service destroy");
                        callLogInfos.clear();
                        break;
                    }
                    CallLogInfo info = new CallLogInfo();
                    info.setDate(crALL.getLong(crALL
                            .getColumnIndex(CallLog.Calls.DATE)));
                    info.setNumber(crALL.getString(crALL
                            .getColumnIndex(CallLog.Calls.NUMBER)));
                    info.setType(crALL.getInt(crALL
                            .getColumnIndex(CallLog.Calls.TYPE)));
                    info.setName(crALL.getString(crALL
                            .getColumnIndexOrThrow(CallLog.Calls.CACHED_NAME)));
                    info.setDuration(crALL.getLong(crALL
                            .getColumnIndexOrThrow(CallLog.Calls.DURATION)));
                    // The PHONE_ACCOUNT_ID column is read only on API 21 and later; on older
                    // devices the subscription id is not set here.
                    if (Build.VERSION.SDK_INT > 20) {
                        info.setSubscription_id(crALL.getString(crALL
                                .getColumnIndexOrThrow(CallLog.Calls.PHONE_ACCOUNT_ID)));
                    }
                    callLogInfos.add(info);
                } while (crALL.moveToNext());
            }
            crALL.close();
        }
    }

    /**
     * Queries CallLog.Calls.CONTENT_URI directly rather than Const.CALLLOG_URI, and returns 0 for
     * a null context or a null cursor.
     */
    public int getCallHistoryNum(Context dcontext) {
        if (dcontext == null) {
            return 0;
        }
        int count = 0;
        Cursor cursor = dcontext.getContentResolver().query(
                CallLog.Calls.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        print("[getCallHistoryNum] num=" + count);
        return count;
    }

    /**
     * For each record this emits BEGIN:VCAL, TYPE, NUMBER, an optional NAME, DATE, DUTATION,
     * SUBSCRIPTION_ID and END:VCAL, all wrapped in BEGIN:VCALLHISTORY, VERSION:1.0 and
     * END:VCALLHISTORY; an empty call log builds nothing and writes no file.
     */
    public void init() throws IOException {
        setLocalCallRecord(ctx);
        mBuilder = new StringBuilder();
        if (callLogInfos.size() > 0) {
            mBuilder.append(VcalConst.PROPERTY_BEGIN)
                    .append(VcalConst.VCAL_DATA_SEPARATION)
                    .append(VcalConst.PROPERTY_VCALLHISTORY)
                    .append(VcalConst.VCAL_END_LINE);
            mBuilder.append(VcalConst.PROPERTY_VERSION)
                    .append(VcalConst.VCAL_DATA_SEPARATION)
                    .append(VcalConst.VERSION_1).append(VcalConst.VCAL_END_LINE);

            CallLogInfo info = null;
            for (int index = 0; index < (callLogInfos.size()); index++) {
                // Skipping instead of breaking means a stopped service leaves only the header and
                // footer, and the check after the loop then keeps that from being written.
                if (!Utils.backupServiceRunning) {
                    print("destroy service 1..");
                    continue;
                }
                info = new CallLogInfo();
                info = callLogInfos.get(index);
                mBuilder.append(VcalConst.PROPERTY_BEGIN)
                        .append(VcalConst.VCAL_DATA_SEPARATION)
                        .append(VcalConst.PROPERTY_VCAL)
                        .append(VcalConst.VCAL_END_LINE);
                if (info != null) {
                    print("type=" + info.getType() + ";number="
                            + info.getNumber() + ";name=" + info.getName()
                            + "date=" + info.getDate() + ";duration="
                            + info.getDuration() + ";subid="
                            + info.getSubscription_id());

                    mBuilder.append(VcalConst.PROPERTY_TYPE)
                            .append(VcalConst.VCAL_DATA_SEPARATION)
                            .append(info.getType())
                            .append(VcalConst.VCAL_END_LINE);
                    mBuilder.append(VcalConst.PROPERTY_NUMBER)
                            .append(VcalConst.VCAL_DATA_SEPARATION)
                            .append(info.getNumber())
                            .append(VcalConst.VCAL_END_LINE);
                    // A null or whitespace-only name produces no NAME line at all.
                    String name = info.getName();
                    if (!isNull(name)) {
                        // Non-ASCII names get quoted-printable parameters, and convertToQpEncoding
                        // supplies its own leading ';' and ':', so no data separator is appended
                        // here; for example "é" becomes
                        // NAME;ENCODING=QUOTED-PRINTABLE;CHARSET=UTF-8:=C3=A9.
                        if (hasChinese(name)) {
                            String rstr = null;
                            rstr = convertToQpEncoding(name);
                            mBuilder.append(VcalConst.PROPERTY_NAME)
                                    .append(rstr)
                                    .append(VcalConst.VCAL_END_LINE);

                        } else {
                            print("[init] name is not chinese.");
                            mBuilder.append(VcalConst.PROPERTY_NAME)
                                    .append(VcalConst.VCAL_DATA_SEPARATION)
                                    .append(name)
                                    .append(VcalConst.VCAL_END_LINE);
                        }
                    }
                    mBuilder.append(VcalConst.PROPERTY_DATE)
                            .append(VcalConst.VCAL_DATA_SEPARATION)
                            .append(info.getDate())
                            .append(VcalConst.VCAL_END_LINE);
                    mBuilder.append(VcalConst.PROPERTY_DUTATION)
                            .append(VcalConst.VCAL_DATA_SEPARATION)
                            .append(info.getDuration())
                            .append(VcalConst.VCAL_END_LINE);
                    mBuilder.append(VcalConst.PROPERTY_SUBSCRIPTION_ID)
                            .append(VcalConst.VCAL_DATA_SEPARATION)
                            .append(info.getSubscription_id())
                            .append(VcalConst.VCAL_END_LINE);
                    mBuilder.append(VcalConst.PROPERTY_END)
                            .append(VcalConst.VCAL_DATA_SEPARATION)
                            .append(VcalConst.PROPERTY_VCAL)
                            .append(VcalConst.VCAL_END_LINE);
                }
            }
            mBuilder.append(VcalConst.PROPERTY_END)
                    .append(VcalConst.VCAL_DATA_SEPARATION)
                    .append(VcalConst.PROPERTY_VCALLHISTORY)
                    .append(VcalConst.VCAL_END_LINE);
            String str = mBuilder.toString();
            // The text is written only if the service is still running after the loop.
            if (Utils.backupServiceRunning) {
                copyFile(str);
            } else {
                print("destroy service 2..");
            }
        } else {
            print("this is not call history!");
        }
    }

    /**
     * Writes str to call_history.vcl inside mCallPath, creating the directory first when it does
     * not exist.
     */
    public void copyFile(String str) throws IOException {
        String filepath = mCallPath + "/call_history.vcl";
        print("[copyFile] filePath=" + filepath);
        File fp = new File(mCallPath);
        if (!fp.exists()) {
            print("create file dir!.");
            fp.mkdirs();
        }
        // This truncates any existing file; a FileNotFoundException from this constructor is
        // thrown before the try and so reaches the caller.
        OutputStream out = new FileOutputStream(filepath);
        try {
            Writer fw = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));
            if (str != null) {
                fw.write(str);
                fw.flush();
                // It's necessary to call FileDescriptor.sync(),
                // because FileOutputStream.flush()
                // doesn't immediately flush crucial data back to the disk.
                ((FileOutputStream) out).getFD().sync();
                fw.close();
            } else {
                print("this has not callhistory.");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            print("[copyFile] error");
        } finally {
            // The finally block closes the stream and requests a media scan of the path even when
            // str is null or writing threw.
            out.flush();
            out.close();
            print("[copyFile] call history has copyed.");
            BackupUtils.NotifyMediaToScanPhone(ctx, filepath);
        }
    }

    /**
     * True for null, empty or whitespace-only strings.
     */
    private boolean isNull(String str) {
        return (str == null || str.trim().equals("")) ? true : false;
    }

    /**
     * Detects any non-ASCII text: with the default charset (UTF-8 on Android) each character
     * outside ASCII encodes to two or more bytes, so "abc" gives 3 chars and 3 bytes (false) while
     * "é" gives 1 char and 2 bytes (true).
     */
    private boolean hasChinese(String str) {
        boolean result;
        if (str == null) {
            return false;
        }
        byte[] utf8 = str.getBytes();
        result = !(str.length() == utf8.length);
        return result;
    }

    /**
     * Returns the tail of a NAME line: ";ENCODING=QUOTED-PRINTABLE;CHARSET=UTF-8:" followed by the
     * encoded bytes.
     */
    private String convertToQpEncoding(String nameStr) {
        String str = encodeQuotedPrintable(nameStr);
        String rstr = null;
        try {
            rstr = VcalConst.VCAL_ITEM_SEPARATION + "ENCODING=QUOTED-PRINTABLE"
                    + VcalConst.VCAL_ITEM_SEPARATION + "CHARSET=" + "UTF-8"
                    + VcalConst.VCAL_DATA_SEPARATION + str;
        } catch (Exception e) {
            print("[convertToQpEncoding]Failed to decode quoted-printable: "
                    + e);
            rstr = null;
        }
        print("[convertToQpEncoding] rstr=" + rstr);
        return rstr;
    }

    /**
     * Encodes every byte of the string as quoted-printable, wrapping lines.
     */
    private String encodeQuotedPrintable(String s) {
        // Null or empty input yields an empty string.
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int lineLength = 0;
        // Every byte, printable or not, becomes "=" plus two uppercase hex digits; %02X prints a
        // negative byte as its unsigned value, so (byte) 0xC3 gives "=C3".
        byte[] bytes = s.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            builder.append(String.format("=%02X", bytes[i]));
            lineLength += 3;
            // Each byte adds 3 characters, so a soft break "=\r\n" follows every 23rd byte: 22 × 3
            // = 66 stays below 67, while 23 × 3 = 69 does not.
            if (lineLength >= 67) {
                builder.append("=\r\n");
                lineLength = 0;
            }
        }
        print("[encodeQuotedPrintable] encoding string=" + builder.toString());
        return builder.toString();
    }

    public void cancel() {
        this.isCancel = true;
    }

    private void print(String msg) {
    }
}
