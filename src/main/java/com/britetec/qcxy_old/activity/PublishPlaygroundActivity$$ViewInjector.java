/*
 * Binds the publish screen's views from the inflated layout to the activity's fields and wires the
 * label row to the activity's no-argument onClick. reset undoes the field binding.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.britetec.qcxy.R;

public class PublishPlaygroundActivity$$ViewInjector {
    /**
     * Each findRequiredView call takes a description string, which names the field (and method) in
     * the error ButterKnife raises when the id is missing from source. The cast that follows fixes
     * the type the activity expects for that id.
     */
    public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy_old.activity.PublishPlaygroundActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.etDescription, "field 'etDescription'");
        target.etDescription = (EditText) view;
        view = finder.findRequiredView(source, R.id.cbNiming, "field 'cbNiming'");
        target.cbNiming = (CheckBox) view;
        view = finder.findRequiredView(source, R.id.tvPublish, "field 'tvPublish'");
        target.tvPublish = (TextView) view;
        view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
        target.gridView = (GridView) view;
        view = finder.findRequiredView(source, R.id.tv_publish_shuoshuo_label, "field 'tvPublishShuoshuoLabel'");
        target.tvPublishShuoshuoLabel = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_publish_shuoshuo_label, "field 'rlPublishShuoshuoLabel' and method 'onClick'");
        target.rlPublishShuoshuoLabel = (RelativeLayout) view;
        // The debouncing listener turns rapid repeated taps into a single call. It forwards to the
        // no-argument onClick, which opens the label page, not to the activity's
        // View.OnClickListener method.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View view
                    ) {
                        target.onClick();
                    }
                });
    }

    /**
     * Nulls exactly the six fields that inject set. The listener on the label row is left on the
     * view.
     */
    public static void reset(com.britetec.qcxy_old.activity.PublishPlaygroundActivity target) {
        target.etDescription = null;
        target.cbNiming = null;
        target.tvPublish = null;
        target.gridView = null;
        target.tvPublishShuoshuoLabel = null;
        target.rlPublishShuoshuoLabel = null;
    }
}
