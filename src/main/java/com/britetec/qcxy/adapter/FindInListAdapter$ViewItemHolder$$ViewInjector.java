/*
 * Looks up each view of a find-list row by its id and stores it in the matching field of
 * FindInListAdapter.ViewItemHolder, then clears those fields again on reset. ButterKnife.inject in
 * the holder's constructor leads here, so every field is set before bind reads it. reset undoes
 * all fifteen assignments, and the holder keeps no view references afterwards.
 */
package com.britetec.qcxy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.baselibrary.widget.NoScrollGridView;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.widget.HorizontalListView;

public class FindInListAdapter$ViewItemHolder$$ViewInjector {
  /**
   * Every id is required. findRequiredView throws an exception carrying the quoted field text when
   * the row layout lacks that id, so a renamed id fails here instead of leaving a null field. Each
   * found View is cast to the field's declared type, so the widget in the layout must match that
   * type.
   */
  public static void inject(ButterKnife.Finder finder, FindInListAdapter.ViewItemHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivUserImage, "field 'ivUserImage'");
    target.ivUserImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivSex, "field 'ivSex'");
    target.ivSex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ivRealName, "field 'ivRealName'");
    target.ivRealName = (ImageView) view;
    // The id named ivLevel holds a TextView, matching the holder field that bind fills with text
    // such as "Lv3".
    view = finder.findRequiredView(source, R.id.ivLevel, "field 'ivLevel'");
    target.ivLevel = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivMessage, "field 'ivMessage'");
    target.ivMessage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ivCall, "field 'ivCall'");
    target.ivCall = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvSchool, "field 'tvSchool'");
    target.tvSchool = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlUserinfo, "field 'rlUserinfo'");
    target.rlUserinfo = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.gvImages, "field 'gvImages'");
    target.gvImages = (NoScrollGridView) view;
    view = finder.findRequiredView(source, R.id.horizontal_listview, "field 'horizontal_listview'");
    target.horizontal_listview = (HorizontalListView) view;
    // The id img_tag feeds the field imgTag; the quoted text names the field, not the id.
    view = finder.findRequiredView(source, R.id.img_tag, "field 'imgTag'");
    target.imgTag = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rlDetail, "field 'rlDetail'");
    target.rlDetail = (RelativeLayout) view;
  }

  /**
   * Nulls every field that inject set, in the same order, so none of the row's views stay
   * referenced by the holder.
   */
  public static void reset(FindInListAdapter.ViewItemHolder target) {
    target.ivUserImage = null;
    target.tvUserName = null;
    target.ivSex = null;
    target.ivRealName = null;
    target.ivLevel = null;
    target.ivMessage = null;
    target.ivCall = null;
    target.tvTime = null;
    target.tvSchool = null;
    target.rlUserinfo = null;
    target.tvContent = null;
    target.gvImages = null;
    target.horizontal_listview = null;
    target.imgTag = null;
    target.rlDetail = null;
  }
}
