/*
 * Binds the side menu's views to LeftMenu and routes their clicks. inject looks up each required
 * view by id and stores nine of them in fields. It gives ten views a debouncing listener that
 * forwards the click to LeftMenu.onClick, which tells the views apart by their ids. reset clears
 * only the nine fields, and the listeners stay attached to their views.
 */
package com.britetec.qcxy.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.britetec.qcxy.R;

public class LeftMenu$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy.ui.main.LeftMenu target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivPhoto, "field 'mIvPhoto' and method 'onClick'");
    target.mIvPhoto = (ImageView) view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it
    // after the previous one, so a quick double tap forwards only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Views that are bound only to a field are cast directly and get no listener.
    target.mTvName = (TextView) finder.findRequiredView(source, R.id.tvName, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.ivSex, "field 'mIvSex'");
    target.mIvSex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ivLevel, "field 'mIvLevel'");
    // The cast follows the field's declared type, TextView, so the widget with id ivLevel in the
    // layout must be a TextView or inject throws.
    target.mIvLevel = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivShiming, "field 'mIvShiming'");
    target.mIvShiming = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvContent, "field 'mTvContent' and method 'onClick'");
    target.mTvContent = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.mIvMessageCenterTips = (ImageView) finder.findRequiredView(source, R.id.iv_message_center_tips, "field 'mIvMessageCenterTips'");
      view = finder.findRequiredView(source, R.id.iv_myFriend_tips, "field 'mIvMyFriendTips'");
    target.mIvMyFriendTips = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rlUserinfo, "field 'rlUserinfo' and method 'onClick'");
    target.rlUserinfo = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // From here on, views are bound for clicks only. No field keeps them, so reset has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.personalAccount, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_myFriend, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_theme, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.paotui_bt, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlPaotui, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_message_center, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvSettings, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners still reach target through the views that hold
   * them.
   */
  public static void reset(com.britetec.qcxy.ui.main.LeftMenu target) {
    target.mIvPhoto = null;
    target.mTvName = null;
    target.mIvSex = null;
    target.mIvLevel = null;
    target.mIvShiming = null;
    target.mTvContent = null;
    target.mIvMessageCenterTips = null;
      target.mIvMyFriendTips = null;
    target.rlUserinfo = null;
  }
}
