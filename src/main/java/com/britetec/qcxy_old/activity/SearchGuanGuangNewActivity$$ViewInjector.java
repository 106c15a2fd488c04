/*
 * Binds the tag flow layout, the search text field and the submit text view of
 * SearchGuanGuangNewActivity by resource id, and reset nulls the same three fields. The search
 * field is looked up under id searc_bt but stored in searchEt, so the layout must keep that id for
 * the lookup to succeed.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.baselibrary.flowtag.FlowTagLayout;
import com.britetec.qcxy.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SearchGuanGuangNewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy_old.activity.SearchGuanGuangNewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'");
    target.flowlayout = (FlowTagLayout) view;
    view = finder.findRequiredView(source, R.id.searc_bt, "field 'searchEt'");
    target.searchEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit'");
    target.tvSubmit = (TextView) view;
  }

  /**
   * Drops all three view references so the activity no longer holds them after reset.
   */
  public static void reset(com.britetec.qcxy_old.activity.SearchGuanGuangNewActivity target) {
    target.flowlayout = null;
    target.searchEt = null;
    target.tvSubmit = null;
  }
}
