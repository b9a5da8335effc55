package com.zalmevik.hitv.hicloud.bean.upgrade;

public class AppDiffUpgradeReply extends AppUpgradeReply {

    private static final long serialVersionUID = 4222061168449295017L;
}
