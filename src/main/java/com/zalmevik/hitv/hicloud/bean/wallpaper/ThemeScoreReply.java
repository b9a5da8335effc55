package com.zalmevik.hitv.hicloud.bean.wallpaper;

public class ThemeScoreReply extends ThemeBaseReply {

    private static final long serialVersionUID = 634479042322560234L;
}
