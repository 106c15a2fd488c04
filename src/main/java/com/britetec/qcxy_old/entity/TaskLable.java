/*
 * Errand task tag holding only a read-only name; implements Serializable.
 */
package com.britetec.qcxy_old.entity;

import java.io.Serializable;

/**
 * 跑腿任务标签
 */
public class TaskLable implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
