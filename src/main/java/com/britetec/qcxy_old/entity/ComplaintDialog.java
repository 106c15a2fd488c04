/*
 * Wraps a single read-only content string with no setter.
 */
package com.britetec.qcxy_old.entity;

/**
 * 处罚规则说明
 */
public class ComplaintDialog {

    private String content;

    public String getContent() {
        return content;
    }
}
