/*
 * Looks up five views in the given source by resource id and stores each one, cast to its field's
 * declared type, in the search activity. reset later sets the same five fields to null.
 * findRequiredView takes a description string that names the target field.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.baselibrary.flowtag.FlowTagLayout;
import com.britetec.qcxy.R;

public class SearchGuangGuangActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy_old.activity.SearchGuangGuangActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'");
    target.flowlayout = (FlowTagLayout) view;
    view = finder.findRequiredView(source, R.id.flowlayoutType, "field 'flowlayoutType'");
    target.flowlayoutType = (FlowTagLayout) view;
    // The id searc_bt is bound to the field searchEt, so the view under that id in the layout must
    // be an EditText for this cast to succeed.
    view = finder.findRequiredView(source, R.id.searc_bt, "field 'searchEt'");
    target.searchEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit'");
    target.tvSubmit = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlSelectType, "field 'rlSelectType'");
    target.rlSelectType = (RelativeLayout) view;
  }

  public static void reset(com.britetec.qcxy_old.activity.SearchGuangGuangActivity target) {
    target.flowlayout = null;
    target.flowlayoutType = null;
    target.searchEt = null;
    target.tvSubmit = null;
    target.rlSelectType = null;
  }
}
