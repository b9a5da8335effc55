package com.zalmevik.hitv.hicloud.bean.chca;

import java.io.Serializable;

public class ChannelPicInfo implements Serializable {

    private static final long serialVersionUID = -4477521871938379856L;
}
