package com.bradalor.hiphone.databackup.bean;

import java.io.Serializable;

public class BookmarkInfo implements Serializable {

    private static final long serialVersionUID = 4470917561284102563L;

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
