package com.zalmevik.hitv.hicloud.bean.sns;

import java.io.Serializable;

public class BlogExternInfo implements Serializable {

    private static final long serialVersionUID = 3006121870943418447L;
    private int collectionFlag;
    private String comeFrom;

    public int getCollectionFlag() {
        return collectionFlag;
    }

    public void setCollectionFlag(int collectionFlag) {
        this.collectionFlag = collectionFlag;
    }

    public String getComeFrom() {
        return comeFrom;
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }
}
