/*
 * Binds the report screen's list, input box, submit button and reason text into a
 * ReportThemeActivity through the ButterKnife finder, and reset nulls all four fields. The layout
 * id et_content maps to the field etContent. Each lookup is required, so a missing id fails with
 * its field description.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class ReportThemeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy_old.activity.ReportThemeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listivew, "field 'listivew'");
    target.listivew = (ListView) view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit'");
    target.tvSubmit = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvReason, "field 'tvReason'");
    target.tvReason = (TextView) view;
  }

  public static void reset(com.britetec.qcxy_old.activity.ReportThemeActivity target) {
    target.listivew = null;
    target.etContent = null;
    target.tvSubmit = null;
    target.tvReason = null;
  }
}
