/*
 * Binds the five views of PayResultActivity: the result image, the result text, the amount,
 * tvReturnHome and the detail line. inject finds each id under source and casts it to the field's
 * type; findRequiredView throws when a view is missing, using the field name in its message. reset
 * sets the same five fields to null, so the activity must not touch them afterward.
 */
package com.britetec.qcxy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class PayResultActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy.activity.PayResultActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivResult, "field 'ivResult'");
    target.ivResult = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvResult, "field 'tvResult'");
    target.tvResult = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvPayMoneyNum, "field 'tvPayMoneyNum'");
    target.tvPayMoneyNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvReturnHome, "field 'tvReturnHome'");
    target.tvReturnHome = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvPayDetail, "field 'tvPayDetail'");
    target.tvPayDetail = (TextView) view;
  }

  public static void reset(com.britetec.qcxy.activity.PayResultActivity target) {
    target.ivResult = null;
    target.tvResult = null;
    target.tvPayMoneyNum = null;
    target.tvReturnHome = null;
    target.tvPayDetail = null;
  }
}
