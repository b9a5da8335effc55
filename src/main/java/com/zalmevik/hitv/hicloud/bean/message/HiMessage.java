package com.zalmevik.hitv.hicloud.bean.message;

import java.io.Serializable;

public class HiMessage implements Serializable {

    private static final long serialVersionUID = 392560537156377593L;
    private String id;
    private String property;
    private String channel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
