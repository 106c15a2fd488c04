/*
 * Binds the four ComplaintActivity views by resource ID, casting each to its field type, and reset
 * nulls the same four fields. The layout ID et_content maps to the field etContent, so those two
 * names must change together.
 */
package com.britetec.qcxy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.baselibrary.widget.NoScrollListView;
import com.britetec.qcxy.R;

public class ComplaintActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ComplaintActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listivew, "field 'listivew'");
    target.listivew = (NoScrollListView) view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit'");
    target.tvSubmit = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvReason, "field 'tvReason'");
    target.tvReason = (TextView) view;
  }

  public static void reset(ComplaintActivity target) {
    target.listivew = null;
    target.etContent = null;
    target.tvSubmit = null;
    target.tvReason = null;
  }
}
