/*
 * Binds the four views of the withdrawal screen by id. inject looks up each required view, casts
 * it to a TextView or EditText, and stores it in the matching field of the target. reset sets all
 * four fields to null so the activity no longer holds the views.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class TixianActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy_old.activity.TixianActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvToWhere, "field 'tvToWhere'");
    target.tvToWhere = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm'");
    target.tvConfirm = (TextView) view;
    view = finder.findRequiredView(source, R.id.etMoneyNum, "field 'etMoneyNum'");
    target.etMoneyNum = (EditText) view;
    view = finder.findRequiredView(source, R.id.etZhanghao, "field 'etZhanghao'");
    target.etZhanghao = (EditText) view;
  }

  /**
   * Clears the same four fields that inject sets, in the same order.
   */
  public static void reset(com.britetec.qcxy_old.activity.TixianActivity target) {
    target.tvToWhere = null;
    target.tvConfirm = null;
    target.etMoneyNum = null;
    target.etZhanghao = null;
  }
}
