package com.zalmevik.hitv.hicloud.bean.account;

public class BalanceReply extends ReplyInfo {

    private static final long serialVersionUID = -1411780141902759904L;
    private double balance;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
