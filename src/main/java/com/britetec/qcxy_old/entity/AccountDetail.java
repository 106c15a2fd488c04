/*
 * Read-only record of one account entry: id, order code, amount, a numeric type and a creation
 * time, with no setters.
 */
package com.britetec.qcxy_old.entity;

/**
 * 账户明细：充值、提现、消费、佣金记录
 */
public class AccountDetail {

    private String id;
    private String orderCode;
    /**
     * Held as a double, so amounts carry binary floating-point rounding.
     */
    private double money;
    private int type;
    private String approach;//来源，DS：打赏
    private String createtime;

    public String getId() {
        return id;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public double getMoney() {
        return money;
    }

    public int getType() {
        return type;
    }

    public String getApproach() {
        return approach;
    }

    public String getCreatetime() {
        return createtime;
    }
}
