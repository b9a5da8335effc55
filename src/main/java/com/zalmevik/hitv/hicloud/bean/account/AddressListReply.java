package com.zalmevik.hitv.hicloud.bean.account;

import java.util.List;

public class AddressListReply extends ReplyInfo {

    private static final long serialVersionUID = 1651707533223426832L;
    private List<AddressInfo> addressList;

    public List<AddressInfo> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<AddressInfo> addressList) {
        this.addressList = addressList;
    }
}
