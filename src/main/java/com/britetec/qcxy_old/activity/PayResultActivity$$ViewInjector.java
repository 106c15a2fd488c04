/*
 * Binds the five PayResultActivity views (result icon, result text, amount, return link and detail
 * line) by resource id and clears them again.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class PayResultActivity$$ViewInjector {
  /**
   * Each lookup throws if its id is absent from the source, and each cast must match the widget
   * type in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final PayResultActivity target, Object source) {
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

  /**
   * Releases only the activity's references; it does not change the views.
   */
  public static void reset(PayResultActivity target) {
    target.ivResult = null;
    target.tvResult = null;
    target.tvPayMoneyNum = null;
    target.tvReturnHome = null;
    target.tvPayDetail = null;
  }
}
