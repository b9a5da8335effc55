/*
 * Describes a priced, serializable item: an id, a price and an order price, a free flag, a meta
 * list, a last-modified stamp, a resource type and a picture string. Getters and setters only copy
 * references or primitive values, without checks.
 */
package com.zalmevik.hitv.hicloud.bean.wallpaper;

import java.io.Serializable;
import java.util.List;

public class OrderInfo implements Serializable{
    private static final long serialVersionUID = -5697218502458162012L;
    private long id;
    /**
     * Both this and orderPrice are separate ints with no unit fixed here. Neither setter changes
     * the other, so a discount is never computed from them.
     */
    private int price;
    private int freeFlag;
    /**
     * Stored by reference and null until set; MetaInfo must be serializable for a whole OrderInfo
     * to serialize.
     */
    private List<MetaInfo> meta;
    /**
     * A long stamp taken as given; nothing here converts it or compares it with other times.
     */
    private long lastModify;
    private int orderPrice;
    private int resourceType;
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
    public int getPrice() {
        return price;
    }
    public int getFreeFlag() {
        return freeFlag;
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
    public void setPrice(int price) {
        this.price = price;
    }
    public void setFreeFlag(int freeFlag) {
        this.freeFlag = freeFlag;
    }
    public void setMeta(List<MetaInfo> meta) {
        this.meta = meta;
    }
    public void setLastModify(long lastModify){
        this.lastModify = lastModify;
    }
    public int getOrderPrice() {
        return orderPrice;
    }
    public void setOrderPrice(int orderPrice) {
        this.orderPrice = orderPrice;
    }
    public int getResourceType() {
        return resourceType;
    }
    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }
}
