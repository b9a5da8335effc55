package com.zalmevik.hitv.hicloud.bean.basp;

import java.io.Serializable;

public class AreaInfo implements Serializable {

    private static final long serialVersionUID = -1806037315441872832L;
    private String areaId;
    private String areaCode;
    private String areaInitial;
    private String areaName;
    private String areaLevel;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaInitial() {
        return areaInitial;
    }

    public void setAreaInitial(String areaInitial) {
        this.areaInitial = areaInitial;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaLevel() {
        return areaLevel;
    }

    public void setAreaLevel(String areaLevel) {
        this.areaLevel = areaLevel;
    }
}
