package com.bradalor.hiphone.databackup.bean;

import java.io.Serializable;

public class SmsInfo implements Serializable {

    private static final long serialVersionUID = 6195302748214076389L;

    private int type;
    private String address;
    private String body;
    private long date;

    public SmsInfo(int type, String address, String body, long date) {
        this.type = type;
        this.address = address;
        this.body = body;
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public String getBody() {
        return body;
    }

    public long getDate() {
        return date;
    }
}
