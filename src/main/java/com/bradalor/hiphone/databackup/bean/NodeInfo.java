package com.bradalor.hiphone.databackup.bean;

import java.util.List;

public class NodeInfo {
    private List<TypeInfo> data;

    public List<TypeInfo> getData() {
        return data;
    }

    public void setData(List<TypeInfo> data) {
        this.data = data;
    }
}
