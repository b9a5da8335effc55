package com.zalmevik.hitv.hicloud.bean.sns;

public enum ShareType {
    VIDEO_LINK, LOCAL_IMG
}
