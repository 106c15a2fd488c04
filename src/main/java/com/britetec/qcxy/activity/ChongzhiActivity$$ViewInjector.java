/*
 * Binds the fifteen views of the recharge screen into ChongzhiActivity fields by resource ID and
 * clears them again. inject looks up each ID through the ButterKnife Finder with findRequiredView
 * and casts the result to the field's declared type. reset sets the same fields back to null. Both
 * methods walk the same field list, so a field added to one must be added to the other. inject
 * must run before any code reads these fields.
 */
package com.britetec.qcxy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class ChongzhiActivity$$ViewInjector {
  /**
   * source is the object the Finder searches, such as the activity itself when
   * ButterKnife.inject(this) is called. The string names the field in the error the Finder raises
   * when an ID is absent from the layout, so a layout missing any of these IDs fails here rather
   * than later with a null field.
   */
  public static void inject(ButterKnife.Finder finder, final ChongzhiActivity target, Object source) {
    View view;
    // Each cast fails with a ClassCastException if the view with that ID has another type in the
    // layout.
    view = finder.findRequiredView(source, R.id.tvPayOnline, "field 'tvPayOnline'");
    target.tvPayOnline = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvMoney10, "field 'tvMoney10'");
    target.tvMoney10 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvMoney20, "field 'tvMoney20'");
    target.tvMoney20 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvMoney30, "field 'tvMoney30'");
    target.tvMoney30 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvMoney50, "field 'tvMoney50'");
    target.tvMoney50 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvMoney100, "field 'tvMoney100'");
    target.tvMoney100 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvMoney200, "field 'tvMoney200'");
    target.tvMoney200 = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivWeixinPayIcon, "field 'ivWeixinPayIcon'");
    target.ivWeixinPayIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvWeixinPay, "field 'tvWeixinPay'");
    target.tvWeixinPay = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlWeixinPay, "field 'rlWeixinPay'");
    target.rlWeixinPay = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ivAliPayIcon, "field 'ivAliPayIcon'");
    target.ivAliPayIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvAliPay, "field 'tvAliPay'");
    target.tvAliPay = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlAliPay, "field 'rlAliPay'");
    target.rlAliPay = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rlPayOnline, "field 'rlPayOnline'");
    target.rlPayOnline = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tvConfirmPay, "field 'tvConfirmPay'");
    target.tvConfirmPay = (TextView) view;
  }

  /**
   * Nulls every field that inject set, dropping the activity's references to its views; listeners
   * already attached to those views are left untouched.
   */
  public static void reset(ChongzhiActivity target) {
    target.tvPayOnline = null;
    target.tvMoney10 = null;
    target.tvMoney20 = null;
    target.tvMoney30 = null;
    target.tvMoney50 = null;
    target.tvMoney100 = null;
    target.tvMoney200 = null;
    target.ivWeixinPayIcon = null;
    target.tvWeixinPay = null;
    target.rlWeixinPay = null;
    target.ivAliPayIcon = null;
    target.tvAliPay = null;
    target.rlAliPay = null;
    target.rlPayOnline = null;
    target.tvConfirmPay = null;
  }
}
