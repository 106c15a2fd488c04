/*
 * Binds the eight widget fields of ChangePsdActivity to views looked up by resource id, and clears
 * them again. inject must run before the activity uses any of those fields, and reset leaves all
 * of them null.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class ChangePsdActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which uses the quoted field description in its
   * error when the id is absent. The view is then cast to TextView or EditText, so an id that
   * points to another widget type fails here with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy_old.activity.ChangePsdActivity target, Object source) {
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
   * Nulls every bound field so the activity no longer holds its views; the fields must be injected
   * again before any further use.
   */
  public static void reset(com.britetec.qcxy_old.activity.ChangePsdActivity target) {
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
