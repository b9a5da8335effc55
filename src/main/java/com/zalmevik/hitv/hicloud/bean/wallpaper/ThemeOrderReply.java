package com.zalmevik.hitv.hicloud.bean.wallpaper;

import java.util.List;

public class ThemeOrderReply extends ThemeBaseReply {

    private static final long serialVersionUID = 1661584289265849283L;
    private int count;
    private List<OrderInfo> orderList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<OrderInfo> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderInfo> orderList) {
        this.orderList = orderList;
    }
}
