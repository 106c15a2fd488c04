/*
 * Binds the activity's view fields to views from its inflated layout, then clears them again.
 * inject looks up each view id in source through the ButterKnife finder, casts the result to the
 * field's declared type and stores it on the target activity. reset sets those same nineteen
 * fields back to null. inject has to run after the layout is in place, because every lookup is
 * required: an id that can't be found stops injection with the quoted field description. After
 * reset, any code that still reads these fields gets null.
 */
package com.britetec.qcxy.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class PersonalAccountActivity$$ViewInjector {
  /**
   * Each field is assigned only through the view returned by findRequiredView. If an id is absent
   * from source, ButterKnife fails at that lookup, and fields later in the sequence stay
   * unassigned.
   */
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy.activity.PersonalAccountActivity target, Object source) {
    View view;
    // The quoted text after the id only labels the field in the failure message. It has no part in
    // the lookup itself.
    view = finder.findRequiredView(source, R.id.tvYueNumm, "field 'tvYueNumm'");
    target.tvYueNumm = (com.britetec.qcxy.widget.MagicTextView) view;
    view = finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'");
    target.mScrollView = (com.britetec.qcxy.widget.MagicScrollView) view;
    // The layout id container is stored in the field mContainer, so the id name and the field name
    // are not the same here.
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tvTotalNum, "field 'tvTotalNum'");
    target.tvTotalNum = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvYongjinNum, "field 'tvYongjinNum'");
    target.tvYongjinNum = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvTixian, "field 'tvTixian'");
    target.tvTixian = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvChongzhi, "field 'tvChongzhi'");
    target.tvChongzhi = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
    target.tvCancel = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.bt_quit, "field 'bt_quit'");
    target.bt_quit = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvYueTixianDetail, "field 'tvYueTixianDetail'");
    target.tvYueTixianDetail = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvYueChongzhiDetail, "field 'tvYueChongzhiDetail'");
    target.tvYueChongzhiDetail = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvYongjinRecord, "field 'tvYongjinRecord'");
    target.tvYongjinRecord = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvXiaofeiRecord, "field 'tvXiaofeiRecord'");
    target.tvXiaofeiRecord = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvAli, "field 'tvAli'");
    target.tvAli = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvWeixin, "field 'tvWeixin'");
    target.tvWeixin = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvYuE, "field 'tvYuE'");
    target.tvYuE = (android.widget.TextView) view;
    // A cast fails with ClassCastException if the layout gives this id a different widget type,
    // for example if rlTranslucentBackround were not a RelativeLayout.
    view = finder.findRequiredView(source, R.id.rlTranslucentBackround, "field 'rlTranslucentBackround'");
    target.rlTranslucentBackround = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rlMenuTixian, "field 'rlMenuTixian'");
    target.rlMenuTixian = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rlMenuDetail, "field 'rlMenuDetail'");
    target.rlMenuDetail = (android.widget.RelativeLayout) view;
  }

  /**
   * Nulls exactly the fields that inject assigned, so the activity no longer holds these view
   * references. It touches no listeners or other state.
   */
  public static void reset(com.britetec.qcxy.activity.PersonalAccountActivity target) {
    target.tvYueNumm = null;
    target.mScrollView = null;
    target.mContainer = null;
    target.tvTotalNum = null;
    target.tvYongjinNum = null;
    target.tvTixian = null;
    target.tvChongzhi = null;
    target.tvCancel = null;
    target.bt_quit = null;
    target.tvYueTixianDetail = null;
    target.tvYueChongzhiDetail = null;
    target.tvYongjinRecord = null;
    target.tvXiaofeiRecord = null;
    target.tvAli = null;
    target.tvWeixin = null;
    target.tvYuE = null;
    target.rlTranslucentBackround = null;
    target.rlMenuTixian = null;
    target.rlMenuDetail = null;
  }
}
