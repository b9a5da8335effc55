package com.zalmevik.hitv.hicloud.bean.storage;

import java.io.Serializable;

public class FolderBaseInfo implements Serializable {

    private static final long serialVersionUID = -5943577121597790201L;
    private String folderMeta;
    private String folderType;
    private String folderPicUrl;

    public String getFolderMeta() {
        return folderMeta;
    }

    public void setFolderMeta(String folderMeta) {
        this.folderMeta = folderMeta;
    }

    public String getFolderType() {
        return folderType;
    }

    public void setFolderType(String folderType) {
        this.folderType = folderType;
    }

    public String getFolderPicUrl() {
        return folderPicUrl;
    }

    public void setFolderPicUrl(String folderPicUrl) {
        this.folderPicUrl = folderPicUrl;
    }
}
