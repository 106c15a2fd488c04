/*
 * Binds five required views of SearchGuangGuangActivity from its layout and releases them again.
 * inject looks up each id through the finder and casts the view to the field's widget type. reset
 * sets the same five fields back to null.
 */
package com.britetec.qcxy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.baselibrary.flowtag.FlowTagLayout;
import com.britetec.qcxy.R;

public class SearchGuangGuangActivity$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final com.britetec.qcxy.activity.SearchGuangGuangActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'");
        target.flowlayout = (FlowTagLayout) view;
        view = finder.findRequiredView(source, R.id.flowlayoutType, "field 'flowlayoutType'");
        target.flowlayoutType = (FlowTagLayout) view;
        // The searc_bt id fills the searchEt field, so the id and field names differ here; the
        // description string gives the field name, not the id.
        view = finder.findRequiredView(source, R.id.searc_bt, "field 'searchEt'");
        target.searchEt = (EditText) view;
        view = finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit'");
        target.tvSubmit = (TextView) view;
        view = finder.findRequiredView(source, R.id.rlSelectType, "field 'rlSelectType'");
        target.rlSelectType = (RelativeLayout) view;
    }

    /**
     * Clears each reference that inject set, so the activity stops holding these views after
     * reset.
     */
    public static void reset(com.britetec.qcxy.activity.SearchGuangGuangActivity target) {
        target.flowlayout = null;
        target.flowlayoutType = null;
        target.searchEt = null;
        target.tvSubmit = null;
        target.rlSelectType = null;
    }
}
