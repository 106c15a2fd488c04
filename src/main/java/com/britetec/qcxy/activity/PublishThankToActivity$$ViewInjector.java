/*
 * Binds the four views of PublishThankToActivity: inject looks up each view id in the source
 * through the ButterKnife finder and casts the result into the matching field of the target. reset
 * sets those same fields back to null. Each lookup passes a text that names its field, which the
 * finder can use to report a missing view.
 */
package com.britetec.qcxy.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.baselibrary.widget.NoScrollGridView;
import com.britetec.qcxy.R;

public class PublishThankToActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy.activity.PublishThankToActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.etDescription, "field 'etDescription'");
        target.etDescription = (EditText) view;
        view = finder.findRequiredView(source, R.id.cbNiming, "field 'cbNiming'");
        target.cbNiming = (CheckBox) view;
        view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
        target.gridView = (NoScrollGridView) view;
        view = finder.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm'");
        target.tvConfirm = (TextView) view;
    }

    /**
     * Clears exactly the fields that inject sets, so the two methods must be changed together when
     * a binding is added or removed.
     */
    public static void reset(com.britetec.qcxy.activity.PublishThankToActivity target) {
        target.etDescription = null;
        target.cbNiming = null;
        target.gridView = null;
        target.tvConfirm = null;
    }
}
