package com.zalmevik.hitv.hicloud.bean.account;

public enum ThirdPlatformType {
    SHARE, LOGIN
}
