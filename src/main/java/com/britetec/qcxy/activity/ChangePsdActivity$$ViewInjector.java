/*
 * Copies views from a ChangePsdActivity layout into that activity's eight view fields, and clears
 * those same fields again. inject must run after the layout is set, since every lookup is
 * required, and reset drops the references once the views are no longer needed.
 */
package com.britetec.qcxy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class ChangePsdActivity$$ViewInjector {
  /**
   * Looks up each id in source through finder and casts it to the field's declared type; the
   * description string names the field, so a failed lookup can say which binding was missing.
   */
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy.activity.ChangePsdActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvOriginalPassword0, "field 'tvOriginalPassword0'");
    target.tvOriginalPassword0 = (TextView) view;
    view = finder.findRequiredView(source, R.id.etOriginalPassword, "field 'etOriginalPassword'");
    target.etOriginalPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.tvNewPassword0, "field 'tvNewPassword0'");
    target.tvNewPassword0 = (TextView) view;
    view = finder.findRequiredView(source, R.id.etNewPassword, "field 'etNewPassword'");
    target.etNewPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.tvReNewPassword0, "field 'tvReNewPassword0'");
    target.tvReNewPassword0 = (TextView) view;
    view = finder.findRequiredView(source, R.id.etReNewPassword, "field 'etReNewPassword'");
    target.etReNewPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.tvForgetPasword, "field 'tvForgetPasword'");
    target.tvForgetPasword = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm'");
    target.tvConfirm = (TextView) view;
  }

  /**
   * Nulls exactly the fields that inject set.
   */
  public static void reset(com.britetec.qcxy.activity.ChangePsdActivity target) {
    target.tvOriginalPassword0 = null;
    target.etOriginalPassword = null;
    target.tvNewPassword0 = null;
    target.etNewPassword = null;
    target.tvReNewPassword0 = null;
    target.etReNewPassword = null;
    target.tvForgetPasword = null;
    target.tvConfirm = null;
  }
}
