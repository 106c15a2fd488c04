/*
 * A school with its id (coid) and name, both read-only; implements Serializable.
 */
package com.britetec.qcxy_old.entity;

import java.io.Serializable;

/**
 * 学校
 */
public class School implements Serializable {

    private String coid;
    private String name;

    public String getCoid() {
        return coid;
    }

    public String getName() {
        return name;
    }
}
