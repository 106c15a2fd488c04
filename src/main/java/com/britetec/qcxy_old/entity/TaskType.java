/*
 * One errand category with a read-only id and display name.
 */
package com.britetec.qcxy_old.entity;

/**
 * 跑腿类型
 */
public class TaskType {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
