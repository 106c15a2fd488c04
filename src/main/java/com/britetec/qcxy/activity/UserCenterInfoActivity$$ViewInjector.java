/*
 * Binds the views of UserCenterInfoActivity's layout to its fields and releases them again. inject
 * looks up each id through the ButterKnife finder and casts the result to the field's type. reset
 * nulls the same fourteen fields.
 */
package com.britetec.qcxy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.baselibrary.flowtag.FlowTagLayout;
import com.britetec.qcxy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserCenterInfoActivity$$ViewInjector {
    /**
     * source is what the finder searches; the activity passes itself through
     * ButterKnife.inject(this). findRequiredView throws with the quoted field description when an
     * id is missing, so a layout lacking any of these ids stops injection instead of leaving a
     * null field. A view of another type fails at the cast.
     */
    public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy.activity.UserCenterInfoActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.head, "field 'head'");
        target.head = (CircleImageView) view;
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_1, "field 'iv1'");
        target.iv1 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_2, "field 'iv2'");
        target.iv2 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_flags, "field 'ivFlags'");
        target.ivFlags = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_flags, "field 'tvFlags'");
        target.tvFlags = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.record, "field 'record'");
        target.record = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.flowlayout, "field 'flowTagLayout'");
        target.flowTagLayout = (FlowTagLayout) view;
        view = finder.findRequiredView(source, R.id.paotui_num, "field 'paotuiNum'");
        target.paotuiNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.bangmang_num, "field 'bangmangNum'");
        target.bangmangNum = (TextView) view;
        // The id ivLevel is bound to the TextView field tvLevel, so the view behind that id must
        // be a TextView or this cast throws.
        view = finder.findRequiredView(source, R.id.ivLevel, "field 'tvLevel'");
        target.tvLevel = (TextView) view;
        view = finder.findRequiredView(source, R.id.ivBackground, "field 'ivBackground'");
        target.ivBackground = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tvSchool, "field 'tvSchool'");
        target.tvSchool = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvYuan, "field 'tvYuan'");
        target.tvYuan = (TextView) view;
    }

    /**
     * Sets every injected field back to null so the activity no longer holds the views. Any use of
     * those fields after this and before another inject throws a NullPointerException.
     */
    public static void reset(com.britetec.qcxy.activity.UserCenterInfoActivity target) {
        target.head = null;
        target.name = null;
        target.iv1 = null;
        target.iv2 = null;
        target.ivFlags = null;
        target.tvFlags = null;
        target.record = null;
        target.flowTagLayout = null;
        target.paotuiNum = null;
        target.bangmangNum = null;
        target.tvLevel = null;
        target.ivBackground = null;
        target.tvSchool = null;
        target.tvYuan = null;
    }
}
