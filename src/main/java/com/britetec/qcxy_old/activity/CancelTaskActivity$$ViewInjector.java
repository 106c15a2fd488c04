/*
 * Binds CancelTaskActivity's reason list, free-text field and submit label by id, casting each to
 * its declared type, and nulls all three in reset. Every lookup is required, so a layout without
 * one of these ids makes the binding fail.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.baselibrary.widget.NoScrollListView;
import com.britetec.qcxy.R;

public class CancelTaskActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CancelTaskActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listivew, "field 'listivew'");
    target.listivew = (NoScrollListView) view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit'");
    target.tvSubmit = (TextView) view;
  }

  public static void reset(CancelTaskActivity target) {
    target.listivew = null;
    target.etContent = null;
    target.tvSubmit = null;
  }
}
