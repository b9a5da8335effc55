/*
 * Serializable description of a listed resource, with an id, price, free flag, meta list,
 * last-modified stamp, resource type, display order and picture string. It matches OrderInfo field
 * by field, except that it has displayOrder instead of orderPrice. The two classes share no code,
 * so a field change in one is not made in the other.
 */
package com.zalmevik.hitv.hicloud.bean.wallpaper;

import java.io.Serializable;
import java.util.List;

public class ResourceInfo implements Serializable {
    private static final long serialVersionUID = -7440341507555560439L;
    private long id;
    private int price;
    private int freeFlag;
    /**
     * Null until set; MetaInfo must be serializable for a whole ResourceInfo to serialize.
     */
    private List<MetaInfo> meta;
    private long lastModify;
    private int resourceType;
    /**
     * Only stored here; nothing in this class or the reply classes that hold lists of it sorts by
     * this value.
     */
    private int displayOrder;
    private String picture;
    
    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public long getId() {
        return id;
    }
    public int getFreeFlag() {
        return freeFlag;
    }
    public int getPrice() {
        return price;
    }
    public List<MetaInfo> getMeta() {
        return meta;
    }
    public long getLastModify() {
        return lastModify;
    }
    public void setId(long id) {
        this.id = id;
    }
    public void setFreeFlag(int freeFlag) {
        this.freeFlag = freeFlag;
    }
    public void setPrice(int price) {
        this.price = price;
    }
    public void setMeta(List<MetaInfo> meta) {
        this.meta = meta;
    }
    public void setLastModify(long lastModify){
        this.lastModify = lastModify;
    }
    public int getResourceType() {
        return resourceType;
    }
    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }
    public int getDisplayOrder() {
        return displayOrder;
    }
    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

}
