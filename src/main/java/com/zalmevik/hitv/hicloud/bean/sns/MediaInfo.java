package com.zalmevik.hitv.hicloud.bean.sns;

import java.io.Serializable;

public class MediaInfo implements Serializable {

    private static final long serialVersionUID = 3728924817149415956L;
    private String mediaId;
    private String mediaUrl;
    private int mediaType;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
}
