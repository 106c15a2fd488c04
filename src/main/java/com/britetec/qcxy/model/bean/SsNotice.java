/*
 * Read-only holder for a notice's id, title and attached labels, exposed through getters.
 */
package com.britetec.qcxy.model.bean;

import com.britetec.qcxy_old.entity.Label;
import java.util.List;

/**
 * 说说列表顶部的公告
 */
public class SsNotice {

    private String id;
    private String title;
    private List<Label> labels;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Label> getLabels() {
        return labels;
    }
}
