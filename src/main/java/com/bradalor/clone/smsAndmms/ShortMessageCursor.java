/*
 * Reads a file of messages that each end with END:VMSG and serves them one at a time through a
 * 1-based position, keeping at most one batch of about MAX_SHORT_MESSAGE_COUNT parsed messages in
 * memory. getCount must run first: its scan fills the first batch, sets the total count and the
 * window start, and without it moveToNext returns false. After that, moveToNext advances the
 * position and loads the next batch whenever the position leaves the cached window, and getValue
 * returns the message at the position. Two readers on the same file share the work: one feeds the
 * cached batches and the other runs ahead to count the rest.
 */
package com.bradalor.clone.smsAndmms;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;

public class ShortMessageCursor {
    private File mFile;
    /**
     * 1-based index of the current message; 0 means the cursor is before the first message.
     */
    private int mPosition;
    private static final int MAX_SHORT_MESSAGE_COUNT = 1000;
    /**
     * Total number of messages in the file; stays -1 until the first scan has run.
     */
    private int mCount;
    private InputStreamReader mReader;
    private InputStreamReader mSecondReader;
    private static final int MAX_BUFFER_LENGTH = 1024;
    private FileInputStream mInputStream;
    private FileInputStream mSecondInputStream;
    /**
     * Text after the last END:VMSG seen by the batch reader, carried into the next batch so that a
     * message split across reads is not lost.
     */
    private String shortMessageString = "";
    /**
     * Position of the first message held in shortMessage; the cached window runs from
     * mStartPosition (inclusive) to mValidPosition (exclusive).
     */
    private int mStartPosition;
    private int mValidPosition;
    private boolean firstSkip = false;
    private ShortMessage[] shortMessage;
    private static final String END_TAG ="END:VMSG";
    private static final String TAG = "ShortMessageCursor";
    private int offset;

    /**
     * get ShortMessages only after call this constructor;
     */
    public ShortMessageCursor(File file) {
        mFile = file;
        try {
            mInputStream = new FileInputStream(file);
            mReader = new InputStreamReader(mInputStream);
            mSecondInputStream = new FileInputStream(file);
            mSecondReader = new InputStreamReader(mSecondInputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCount = -1;
        mPosition = 0;
        mStartPosition = 0;
        mValidPosition = 0;
    }

    /**
     * @return number of message stored in the file
     */
    public int getCount() throws IOException, ParseException {
        if (mCount == -1) {
            fillUpShortMessage(false);
        }
        return mCount;
    }

    /**
     * resolve shortmessages and cache them in shortMessage; when not moving to next, also counts the messages in the file
     * @param isNext: true if move to next position.
     */
    private void fillUpShortMessage(boolean isNext) throws IOException, ParseException {
        char[] buffer = new char[MAX_BUFFER_LENGTH];
        int bytesRead = 0;
        if (!isNext) {
            // First scan: mValidPosition is still 0, so the window starts at position 1, which is
            // where the first moveToNext lands.
            mStartPosition = mValidPosition + 1;
            mCount = 0;
        } else {
            // The next batch starts right after the last cached message; for example, start 1 with
            // 1000 parsed messages gives mValidPosition 1001, which becomes the new start.
            mStartPosition = mValidPosition;
        }
        int itemCount = 0;
        String remainString = "";
        String newMessageString = "";
        while (true) {
            if (isNext && itemCount >= MAX_SHORT_MESSAGE_COUNT) {
                break;
            }
            if (!mReader.ready()) {
                break;
            }
            if (bytesRead == -1) {
                break;
            }
            try {
                if (isNext) {
                    bytesRead = mReader.read(buffer, 0, MAX_BUFFER_LENGTH);
                } else {
                    if (itemCount < MAX_SHORT_MESSAGE_COUNT) {
                        // Both readers move forward by one chunk so that mReader keeps pace with
                        // mSecondReader and later batches resume where this batch stopped; the
                        // first read's data is overwritten by the second.
                        mReader.read(buffer, 0, MAX_BUFFER_LENGTH);
                        bytesRead = mSecondReader.read(buffer, 0, MAX_BUFFER_LENGTH);
                    } else {
                        // 超过MAX_SHORT_MESSAGE_COUNT后只用mSecondReader继续读取，用于统计总条数
                        bytesRead = mSecondReader.read(buffer, 0, MAX_BUFFER_LENGTH);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bytesRead > 0 && itemCount < MAX_SHORT_MESSAGE_COUNT) {
                String addString = new StringBuilder().append(buffer, 0,
                        bytesRead).toString();
                shortMessageString += addString;
                // String.split drops a trailing empty piece, so only the pieces before the last
                // one are known to be complete; for example, "A END:VMSG B" gives two pieces,
                // counts one message and carries "B".
                String[] splitStrings = shortMessageString.split("END:VMSG");
                for (int i = 0; i < splitStrings.length - 1; i++) {
                    newMessageString += splitStrings[i] + "END:VMSG";
                }
                itemCount += splitStrings.length - 1;
                int temp = shortMessageString.lastIndexOf("END:VMSG");
                // When the text ends exactly with the tag, the last piece is also complete, so it
                // is added and counted here and nothing is carried forward.
                if (temp != -1
                        && shortMessageString.length() - temp == "END:VMSG"
                                .length()) {
                    shortMessageString = "";
                    newMessageString += splitStrings[splitStrings.length - 1]
                            + "END:VMSG";
                    itemCount++;
                } else {
                    if (splitStrings.length >= 1) {
                        shortMessageString = splitStrings[splitStrings.length - 1];

                    }
                }
                // In the counting scan, the running count and the leftover text are handed on for
                // the count-only branch to use once the batch limit is reached.
                if (!isNext) {
                    mCount = itemCount;
                    remainString = shortMessageString;
                }
            } else if (bytesRead > 0) {
                // Past the batch limit only the count grows and the text is not kept for parsing;
                // the same split and trailing-tag rules apply.
                remainString += new StringBuilder().append(buffer, 0,
                        bytesRead).toString();
                String[] sp = remainString.split("END:VMSG");
                boolean temp = remainString.contains("END:VMSG");
                mCount += sp.length - 1;
                int index = remainString.lastIndexOf("END:VMSG");
                if (index != -1
                        && remainString.length() - index == "END:VMSG"
                                .length()) {
                    remainString = "";
                    mCount++;
                } else {
                    if (sp.length >= 1) {
                        remainString = sp[sp.length - 1];

                    }
                }
                itemCount = mCount;
            }
        }
        // Replaces the cached batch; mValidPosition follows the number of messages the parser
        // returned, which can differ from itemCount.
        shortMessage = new VMsgParser().parseMessage(newMessageString);
        mValidPosition = mStartPosition + shortMessage.length;
    }
    public boolean moveToNext() throws IOException, ParseException {
        mPosition++;
        // Returns false before getCount has run, because mCount is -1, and once the position
        // passes the last message.
        if (mPosition > mCount || mPosition < mStartPosition) {
            return false;
        }
        if (mPosition >= mValidPosition) {
            // 当前位置超出已缓存的范围时，读取下一批短信
            fillUpShortMessage(true);
            return true;
        }
            return true;
    }
    public ShortMessage[] getValue() {
        if ((mPosition >= mStartPosition) && (mPosition < mValidPosition)) {
            ShortMessage[] sms = new ShortMessage[1];
            // Index within the window; for example, position 1003 with start 1001 reads index 2.
            sms[0] = shortMessage[mPosition-mStartPosition];
            return sms;
        }
            // Returns null when the position is outside the cached window, for example before the
            // first moveToNext.
            return null;
    }
    public void close() {
        try {
            if(mReader!=null)
                mReader.close();
            if(mInputStream!=null)
            mInputStream.close();
            if(mSecondReader !=null)
                mSecondReader.close();
            if(mSecondInputStream!=null)
                mSecondInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isAtLast(){
        // Returns true at the last message as well as past it, because the comparison uses >=.
        if(mPosition >= mCount || mPosition < mStartPosition){
            return true;
        }
        return false;
    }
}
