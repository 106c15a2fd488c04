/*
 * Binds the eight views of the forgot-password screen onto the activity's fields, and clears them
 * again. inject looks up each view by resource id in the given source through the ButterKnife
 * finder and casts it to the field's widget type. reset nulls the same fields, so it is meant to
 * follow an earlier inject.
 */
package com.britetec.qcxy.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class ForgetPasswordActivity$$ViewInjector {
  /**
   * Every lookup goes through findRequiredView, so if the layout lacks one of these ids, inject
   * fails at that lookup with the quoted field name rather than leaving a null field. The casts
   * must match the widget types of the layout's views or a ClassCastException follows.
   */
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy.activity.ForgetPasswordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etPhoneNumber, "field 'etPhoneNumber'");
    target.etPhoneNumber = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.etCode, "field 'etCode'");
    target.etCode = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode'");
    target.tvGetCode = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvNewPassword, "field 'tvNewPassword'");
    target.tvNewPassword = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.etNewPassword, "field 'etNewPassword'");
    target.etNewPassword = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.tvConfirmNewPassword, "field 'tvConfirmNewPassword'");
    target.tvConfirmNewPassword = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.etConfirmNewPassword, "field 'etConfirmNewPassword'");
    target.etConfirmNewPassword = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.tvConfirmReset, "field 'tvConfirmReset'");
    target.tvConfirmReset = (android.widget.TextView) view;
  }

  /**
   * Drops every view reference that inject set, so the views are no longer held by the activity;
   * any later use of these fields before another inject meets null.
   */
  public static void reset(com.britetec.qcxy.activity.ForgetPasswordActivity target) {
    target.etPhoneNumber = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.tvNewPassword = null;
    target.etNewPassword = null;
    target.tvConfirmNewPassword = null;
    target.etConfirmNewPassword = null;
    target.tvConfirmReset = null;
  }
}
