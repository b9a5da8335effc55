package com.bradalor.hiphone.databackup.bean;

import java.io.Serializable;

public class DetailInfo implements Serializable {

    private static final long serialVersionUID = -7120843355604719321L;

    private int type;
    private int number;
    private String objectId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
