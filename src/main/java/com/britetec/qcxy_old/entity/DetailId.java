/*
 * Holds two read-only id strings, id and aid, with no setters.
 */
package com.britetec.qcxy_old.entity;

/**
 * 发布成功后返回的id
 */
public class DetailId {

    private String id;
    private String aid;

    public String getId() {
        return id;
    }

    public String getAid() {
        return aid;
    }
}
