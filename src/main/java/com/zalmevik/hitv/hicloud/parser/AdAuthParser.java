package com.zalmevik.hitv.hicloud.parser;

import com.zalmevik.hitv.hicloud.bean.adengine.AdAuthResultInfo;

import java.io.IOException;

public class AdAuthParser extends ReplyParser {

    public static AdAuthResultInfo parseAdAuthResult(String xml) throws IOException {
        return RechargeParser.parse(xml, new AdAuthResultInfo());
    }
}
