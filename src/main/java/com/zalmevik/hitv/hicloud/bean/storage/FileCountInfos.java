package com.zalmevik.hitv.hicloud.bean.storage;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.util.List;

public class FileCountInfos extends BaseInfo {

    private static final long serialVersionUID = -8595571903671222789L;
    private List<FileCountInfo> fileCountInfos;

    public List<FileCountInfo> getFileCountInfos() {
        return fileCountInfos;
    }

    public void setFileCountInfos(List<FileCountInfo> fileCountInfos) {
        this.fileCountInfos = fileCountInfos;
    }
}
