/*
 * Looks up each of the sixteen views of a paotui list row by resource id and casts it into the
 * matching ViewHolder field. reset later sets all sixteen back to null. The holder's bind method
 * reads these fields, so they must be filled before any row is bound.
 */
package com.britetec.qcxy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class PaotuiFragmentAdapter$ViewHolder$$ViewInjector {
  /**
   * Every lookup is required, so a missing id throws and names the quoted field. Each cast must
   * match the widget type in the layout, or a ClassCastException is thrown. ivLv is held as a
   * TextView, which matches how bind sets text on it.
   */
  public static void inject(ButterKnife.Finder finder, final PaotuiFragmentAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tag, "field 'mTag'");
    target.mTag = (TextView) view;
    view = finder.findRequiredView(source, R.id.tag_sex, "field 'mTagSex'");
    target.mTagSex = (TextView) view;
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.mHeader = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivSex, "field 'mIvSex'");
    target.mIvSex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_realname, "field 'isRealname'");
    target.isRealname = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ivLevel, "field 'ivLv'");
    target.ivLv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'createTime'");
    target.createTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_school, "field 'school'");
    target.school = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (TextView) view;
    view = finder.findRequiredView(source, R.id.taskLable, "field 'lable'");
    target.lable = (TextView) view;
    view = finder.findRequiredView(source, R.id.look, "field 'look_num'");
    target.look_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.leave_msg, "field 'msg_num'");
    target.msg_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.foot_layout, "field 'footLayout'");
    target.footLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_paotui_layout, "field 'll_paotui_layout'");
    target.ll_paotui_layout = (LinearLayout) view;
  }

  /**
   * Clears every reference that inject set, in the same order, so the holder no longer points at
   * the row's views.
   */
  public static void reset(PaotuiFragmentAdapter.ViewHolder target) {
    target.mTag = null;
    target.mTagSex = null;
    target.mHeader = null;
    target.mTvName = null;
    target.mIvSex = null;
    target.isRealname = null;
    target.ivLv = null;
    target.createTime = null;
    target.school = null;
    target.content = null;
    target.price = null;
    target.lable = null;
    target.look_num = null;
    target.msg_num = null;
    target.footLayout = null;
    target.ll_paotui_layout = null;
  }
}
