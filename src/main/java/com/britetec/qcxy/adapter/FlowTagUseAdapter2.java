/*
 * Shows each label as its trimmed name, three spaces, then its times count; for example name " 幽默
 * " with times 12 becomes "幽默   12".
 */
package com.britetec.qcxy.adapter;

import android.content.Context;

import com.britetec.qcxy_old.entity.UserInfoLabel;

import java.util.List;

/**
 * 个人中心的印象标签：名称后面跟被评价的次数，例如 "靠谱   3"
 */
public class FlowTagUseAdapter2 extends FlowTagUseAdapter1 {

    public FlowTagUseAdapter2(Context context, List<UserInfoLabel> listData) {
        super(context, listData);
    }

    @Override
    protected String getLabelText(UserInfoLabel label) {
        return label.getName().trim() + "   " + label.getTimes();
    }
}
