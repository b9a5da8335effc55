package com.zalmevik.hitv.hicloud.bean.basp;

import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;

import java.util.HashMap;
import java.util.List;

public class DomainListReplyInfo extends ReplyInfo {

    private static final long serialVersionUID = 6180371545322408263L;
    private HashMap<String, List<String>> domainMap;

    public HashMap<String, List<String>> getDomainMap() {
        return domainMap;
    }

    public void setDomainMap(HashMap<String, List<String>> domainMap) {
        this.domainMap = domainMap;
    }
}
