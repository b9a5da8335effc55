package com.zalmevik.hitv.hicloud.bean.pslog;

import java.io.Serializable;

public class MsgInfo implements Serializable {

    private static final long serialVersionUID = 117328559378719580L;
    private int msgType;
    private int msgId;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }
}
