/*
 * Holds the text fields an order submission returns: total fee, order serial, goods name, goods
 * description and a notify URL, on top of ThemeBaseReply. Each is a string stored and returned as
 * given, with no checks.
 */
package com.zalmevik.hitv.hicloud.bean.wallpaper;

public class ThemeOrderCommitReply extends ThemeBaseReply {
    private static final long serialVersionUID = -4893242410459566142L;
    /**
     * Kept as a string, so no numeric parsing, rounding or currency handling happens here; callers
     * must convert it themselves.
     */
    private String totalFee;
    private String ordersn;
    private String goodsName;
    private String goodsDesc;
    /**
     * Stored as plain text and never parsed or checked as a URL in this class.
     */
    private String notifyUrl;
    
    public String getTotalFee() {
        return totalFee;
    }
    public String getOrdersn() {
        return ordersn;
    }
    public String getGoodsName() {
        return goodsName;
    }
    public String getGoodsDesc() {
        return goodsDesc;
    }
    public String getNotifyUrl() {
        return notifyUrl;
    }
    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }
    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }
    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
    
}
