package com.zalmevik.hitv.hicloud.bean.storage;

import java.io.Serializable;

public class FileMediaInfo implements Serializable {

    private static final long serialVersionUID = -18085399319607842L;
    private String mediaUrl;
    private String mediaType;
    private int storageStarus;

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public int getStorageStarus() {
        return storageStarus;
    }

    public void setStorageStarus(int storageStarus) {
        this.storageStarus = storageStarus;
    }
}
