package com.zalmevik.hitv.hicloud.bean.sns;

import java.io.Serializable;

public class VideoBlogInfo implements Serializable {

    private static final long serialVersionUID = -7078712487063745060L;
    private int thirdPartyVideoType;
    private String thirdVideoExtvalue;
    private String videoName;

    public int getThirdPartyVideoType() {
        return thirdPartyVideoType;
    }

    public void setThirdPartyVideoType(int thirdPartyVideoType) {
        this.thirdPartyVideoType = thirdPartyVideoType;
    }

    public String getThirdVideoExtvalue() {
        return thirdVideoExtvalue;
    }

    public void setThirdVideoExtvalue(String thirdVideoExtvalue) {
        this.thirdVideoExtvalue = thirdVideoExtvalue;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
