package com.zalmevik.hitv.hicloud.bean.account;

import java.util.List;

public class AccountHistoryReply extends ReplyInfo {

    private static final long serialVersionUID = -4120956971806952431L;
    private List<HistoryInfo> historyList;

    public List<HistoryInfo> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<HistoryInfo> historyList) {
        this.historyList = historyList;
    }
}
