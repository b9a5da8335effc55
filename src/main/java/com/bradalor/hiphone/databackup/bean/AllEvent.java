package com.bradalor.hiphone.databackup.bean;

import java.util.List;

public class AllEvent {
    List<EventInfo> eventInfoList;

    public List<EventInfo> getEventInfoList() {
        return eventInfoList;
    }

    public void setEventInfoList(List<EventInfo> eventInfoList) {
        this.eventInfoList = eventInfoList;
    }
}
