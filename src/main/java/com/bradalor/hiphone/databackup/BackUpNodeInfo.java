package com.bradalor.hiphone.databackup;

import java.io.Serializable;

/**
 * The backup node details
 */
public class BackUpNodeInfo implements Serializable{

    /**
     * Fixed serialization version, so a serialized node stays readable only while this value is
     * unchanged.
     */
    private static final long serialVersionUID = -5922843201971776076L;

    /**
     * The backup needed time
     */
    private String backUptime = "";


    /**
     * The backup node name
     */
    private String backUpName = "";

    /**
     *The contact to whether need back up or recovery
     */
    private boolean contactsFlag = false;

    /**
     *CallRecords to whether need back up or recovery
     */
    private boolean callRecordsFlag = false;

    /**
     *SMS to whether need back up or recovery
     */
    private boolean smsFlag = false;

    /**
     *Schedule to whether need back up or recovery
     */
    private boolean scheduleFlag = false;

    /**
     *Bookmark to whether need back up or recovery
     */
    private boolean bookmarkFlag = false;


    /**
     * Not initialised, so it is 0 until setBackUpNodeId is called; 0 is not distinguished from a
     * real id here.
     */
    private int backUpNodeId;


    /**
     * The backup needed time
     */
    public String getBackUptime() {
        // Defaults to an empty string rather than null until set.
        return backUptime;
    }

    /**
     * The contact to whether need back up or recovery
     */
    public boolean isContactsFlag() {
        return contactsFlag;
    }

    /**
     *CallRecords to whether need back up or recovery
     */
    public boolean isCallRecordsFlag() {
        return callRecordsFlag;
    }

    /**
     *SMS to whether need back up or recovery
     */
    public boolean isSmsFlag() {
        return smsFlag;
    }

    /**
     *Schedule to whether need back up or recovery
     */
    public boolean isScheduleFlag() {
        return scheduleFlag;
    }

    /**
     *Bookmark to whether need back up or recovery
     */
    public boolean isBookmarkFlag() {
        return bookmarkFlag;
    }

    /**
     * Stored as given; a null argument replaces the empty-string default with null.
     */
    public void setBackUptime(String backUptime) {
        this.backUptime = backUptime;
    }

    /**
     * The backup node name
     */
    public String getBackUpName() {
        return backUpName;
    }

    /**
     * The backup node name
     * @param backUpName
     */
    public void setBackUpName(String backUpName) {
        // Stored as given; a null argument replaces the empty-string default with null.
        this.backUpName = backUpName;
    }

    /**
     * Each flag defaults to false, so a fresh node selects no data type until a setter turns one
     * on.
     */
    public void setContactsFlag(boolean contactsFlag) {
        this.contactsFlag = contactsFlag;
    }

    public void setCallRecordsFlag(boolean callRecordsFlag) {
        this.callRecordsFlag = callRecordsFlag;
    }

    public void setSmsFlag(boolean smsFlag) {
        this.smsFlag = smsFlag;
    }

    public void setScheduleFlag(boolean scheduleFlag) {
        this.scheduleFlag = scheduleFlag;
    }

    public void setBookmarkFlag(boolean bookmarkFlag) {
        this.bookmarkFlag = bookmarkFlag;
    }

    public int getBackUpNodeId() {
        return backUpNodeId;
    }

    public void setBackUpNodeId(int backUpNodeId) {
        this.backUpNodeId = backUpNodeId;
    }
}
