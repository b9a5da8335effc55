package com.zalmevik.hitv.hicloud.bean.wallpaper;

public class ThemeResourceDetailReply extends ThemeBaseReply {

    private static final long serialVersionUID = -1650117815552570547L;
    private ResourceDetailInfo resourceDetailInfo;

    public ResourceDetailInfo getResourceDetailInfo() {
        return resourceDetailInfo;
    }

    public void setResourceDetailInfo(ResourceDetailInfo resourceDetailInfo) {
        this.resourceDetailInfo = resourceDetailInfo;
    }
}
