/*
 * Binds the views of NightActivity's layout to its fields and sends their clicks to its onClick
 * handler. inject looks up each required view in source through the finder, casts it to the
 * field's type and stores it on target. Eight views also get a debouncing listener that forwards
 * to target.onClick, and five of those have no field. reset sets the twelve field references back
 * to null. ButterKnife.inject(this) in NightActivity reaches this class after setContentView, so
 * the layout must already be inflated.
 */
package com.britetec.qcxy.ui.night;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.britetec.qcxy.R;

public class NightActivity$$ViewInjector {
  /**
   * Every listener captures target, so the views keep the activity reachable while they exist. The
   * string after each id only labels the lookup in the finder's error when the view is missing.
   */
  public static void inject(ButterKnife.Finder finder, final NightActivity target, Object source) {
    View view;
    // Each cast throws ClassCastException if the layout declares a different view type for that
    // id, including the PeiDuiLayout cast for rl_peidui.
    view = finder.findRequiredView(source, R.id.txt_tucao, "field 'mTxtTucao'");
    target.mTxtTucao = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_peidui, "field 'mTxtPeidui'");
    target.mTxtPeidui = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_peidui_heart1, "field 'ivPeiduiHeart1'");
    target.ivPeiduiHeart1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_peidui_heart2, "field 'ivPeiduiHeart2'");
    target.ivPeiduiHeart2 = (ImageView) view;
    // img_lead is both stored and wired to onClick. In onClick, a tap hides it and records that in
    // preferences.
    view = finder.findRequiredView(source, R.id.img_lead, "field 'mImageViewLead' and method 'onClick'");
    target.mImageViewLead = (ImageView) view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.rl_peidui, "field 'mPeidui'");
    target.mPeidui = (PeiDuiLayout) view;
    // ll_1 and ll_2 get listeners as well as fields, so NightActivity can hide the rows and still
    // react to taps on them.
    view = finder.findRequiredView(source, R.id.ll_1, "field 'mLinearLayout1' and method 'onClick'");
    target.mLinearLayout1 = (LinearLayout) view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.ll_2, "field 'mLinearLayout2' and method 'onClick'");
    target.mLinearLayout2 = (LinearLayout) view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
    target.img1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img2, "field 'img2'");
    target.img2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt1, "field 'txt1'");
    target.txt1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt2, "field 'txt2'");
    target.txt2 = (TextView) view;
    // From here on the views are only wired for clicks and never stored on target, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_tucao, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.ll_peidui, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.ll_biaobai, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.ll_game, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
  }

  /**
   * Only field references are dropped. The listeners set in inject stay on the views and still
   * point at target.
   */
  public static void reset(NightActivity target) {
    target.mTxtTucao = null;
    target.mTxtPeidui = null;
    target.ivPeiduiHeart1 = null;
    target.ivPeiduiHeart2 = null;
    target.mImageViewLead = null;
    target.mPeidui = null;
    target.mLinearLayout1 = null;
    target.mLinearLayout2 = null;
    target.img1 = null;
    target.img2 = null;
    target.txt1 = null;
    target.txt2 = null;
  }
}
