package com.bradalor.clone.smsAndmms;

/**
 * One text message of a vMessage file: its address, body, date, box (the sms type column) and
 * read state.
 */
public class ShortMessage {

    private String address;
    private String body;
    private long date;
    private int box;
    private boolean read;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getBox() {
        return box;
    }

    public void setBox(int box) {
        this.box = box;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
