package com.bradalor.hiphone.databackup.bean;

import java.util.List;

public class AllSms {
    List<SmsInfo> smsInfoList;

    public List<SmsInfo> getSmsInfoList() {
        return smsInfoList;
    }

    public void setSmsInfoList(List<SmsInfo> smsInfoList) {
        this.smsInfoList = smsInfoList;
    }
}
