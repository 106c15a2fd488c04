/*
 * Read-only snapshot of a personal account: balance, deposit and total spending, each held as a
 * double with no setters.
 */
package com.britetec.qcxy_old.entity;

/**
 * 个人账户
 */
public class PersonalAccount {

    private double blance;//余额
    private double depositBalance;//保证金
    private double totalConsumption;//累计消费

    public double getBlance() {
        return blance;
    }

    public double getDepositBalance() {
        return depositBalance;
    }

    public double getTotalConsumption() {
        return totalConsumption;
    }
}
