package com.zalmevik.hitv.hicloud.bean.storage;

import java.io.Serializable;

public class AlarmInfo implements Serializable {

    private static final long serialVersionUID = 4915591410186150117L;
    private String alarmMsg;
    private String alarmId;

    public String getAlarmMsg() {
        return alarmMsg;
    }

    public void setAlarmMsg(String alarmMsg) {
        this.alarmMsg = alarmMsg;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }
}
