/*
 * Binds each view field of the dynamic-post row holder to its view in the row layout, and later
 * clears those fields. inject looks up each id with ButterKnife's findRequiredView, which fails if
 * the id is absent from source; the string argument names the field for that error message. It
 * then casts each view to the field's declared type. reset nulls the same fourteen fields that
 * inject sets, so the holder stops referencing the row's views.
 */
package com.britetec.qcxy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beanu.arad.widget.LinearLayoutForListView;
import com.britetec.baselibrary.widget.NoScrollGridView;
import com.britetec.qcxy.R;

public class PersonalDynamicAdapter$ViewHolder$$ViewInjector {
  /**
   * source is the row view handed over by the holder's constructor, and finder knows how to search
   * inside it. Each cast must match the view class used in the layout, or a ClassCastException is
   * thrown at bind time.
   */
  public static void inject(ButterKnife.Finder finder, final PersonalDynamicAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivUserImage, "field 'ivUserImage'");
    target.ivUserImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivSex, "field 'ivSex'");
    target.ivSex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ivRealName, "field 'ivRealName'");
    target.ivRealName = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ivLevel, "field 'ivLevel'");
    // ivLevel is read as a TextView here, matching its declaration in the holder, so the layout
    // must use a text view for this id.
    target.ivLevel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvTimeAndUniversity, "field 'tvTimeAndUniversity'");
    target.tvTimeAndUniversity = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.gvImages, "field 'gvImages'");
    target.gvImages = (NoScrollGridView) view;
    view = finder.findRequiredView(source, R.id.ivLove, "field 'ivLove'");
    target.ivLove = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvLoveNum, "field 'tvLoveNum'");
    target.tvLoveNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivFloors, "field 'ivFloors'");
    target.ivFloors = (ImageView) view;
    // The layout id tvFloorNum is bound to the field tvCommentNum, so the error text names the
    // field rather than the id.
    view = finder.findRequiredView(source, R.id.tvFloorNum, "field 'tvCommentNum'");
    target.tvCommentNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.listView_item_playground_hot_comment, "field 'mListViewItemPlaygroundHotComment'");
    target.mListViewItemPlaygroundHotComment = (LinearLayoutForListView) view;
    view = finder.findRequiredView(source, R.id.rlDetail, "field 'rlDetail'");
    target.rlDetail = (RelativeLayout) view;
  }

  public static void reset(PersonalDynamicAdapter.ViewHolder target) {
    target.ivUserImage = null;
    target.tvUserName = null;
    target.ivSex = null;
    target.ivRealName = null;
    target.ivLevel = null;
    target.tvTimeAndUniversity = null;
    target.tvContent = null;
    target.gvImages = null;
    target.ivLove = null;
    target.tvLoveNum = null;
    target.ivFloors = null;
    target.tvCommentNum = null;
    target.mListViewItemPlaygroundHotComment = null;
    target.rlDetail = null;
  }
}
