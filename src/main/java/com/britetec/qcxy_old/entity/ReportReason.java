/*
 * One reason for a report, complaint or cancellation: read-only text plus a checked flag that can
 * be toggled.
 */
package com.britetec.qcxy_old.entity;

/**
 * 举报/投诉/取消原因
 */
public class ReportReason {

    private String content;
    private boolean isChecked;

    public String getContent() {
        return content;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
