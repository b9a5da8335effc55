package com.bradalor.hiphone.databackup.bean;

import java.io.Serializable;
import java.util.List;

public class SyncInfo implements Serializable {

    private static final long serialVersionUID = -1247735260418838054L;

    private long id;
    private String name;
    private long createdTime;
    private int displayOrder;
    private List<DetailInfo> detail;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public List<DetailInfo> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailInfo> detail) {
        this.detail = detail;
    }
}
