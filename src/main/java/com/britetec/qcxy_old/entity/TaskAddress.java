/*
 * A saved errand address: a read-only id plus the address text.
 */
package com.britetec.qcxy_old.entity;

/**
 * 常用跑腿地址
 */
public class TaskAddress {

    private String id;
    private String address;

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }
}
