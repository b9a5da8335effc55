package com.bradalor.hiphone.databackup.bean;

import java.util.List;

public class AllContacts {
    List<ContactInfo> contactInfoList;

    public List<ContactInfo> getContactInfoList() {
        return contactInfoList;
    }

    public void setContactInfoList(List<ContactInfo> contactInfoList) {
        this.contactInfoList = contactInfoList;
    }
}
