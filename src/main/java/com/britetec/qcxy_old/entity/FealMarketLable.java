/*
 * A tag holding a single name, made Serializable so instances can go through Java serialization.
 */
package com.britetec.qcxy_old.entity;

import java.io.Serializable;

/**
 * 二手市场标签
 */
public class FealMarketLable implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
