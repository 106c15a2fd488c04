/*
 * Binds the seven annotated view fields of PersonalAccountActivity. inject looks up each one by id
 * in source through the ButterKnife Finder and casts it to the field's type. reset sets the same
 * seven fields back to null, and inject must run after the layout is set, which the activity does
 * right after setContentView.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;
import com.britetec.qcxy_old.widget.MagicScrollView;
import com.britetec.qcxy_old.widget.MagicTextView;

public class PersonalAccountActivity$$ViewInjector {
  /**
   * findRequiredView throws for any id missing from source instead of returning null, so each cast
   * below only ever sees a found view; a view of another class fails at its cast.
   */
  public static void inject(ButterKnife.Finder finder, final PersonalAccountActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvYueNumm, "field 'tvYueNumm'");
    target.tvYueNumm = (MagicTextView) view;
    view = finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'");
    target.mScrollView = (MagicScrollView) view;
    // The container id comes from the io.rong.imkit R class, matching the annotation on
    // mContainer, while the others use com.britetec.qcxy.R.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.container, "field 'mContainer'");
    target.mContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tvTotalNum, "field 'tvTotalNum'");
    target.tvTotalNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvYongjinNum, "field 'tvYongjinNum'");
    target.tvYongjinNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvTixian, "field 'tvTixian'");
    target.tvTixian = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvChongzhi, "field 'tvChongzhi'");
    target.tvChongzhi = (TextView) view;
  }

  public static void reset(PersonalAccountActivity target) {
    target.tvYueNumm = null;
    target.mScrollView = null;
    target.mContainer = null;
    target.tvTotalNum = null;
    target.tvYongjinNum = null;
    target.tvTixian = null;
    target.tvChongzhi = null;
  }
}
