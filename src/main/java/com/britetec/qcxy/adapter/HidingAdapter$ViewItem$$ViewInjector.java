/*
 * Looks up each view of a feed item holder by id through the ButterKnife finder, casts it to the
 * field's type and assigns it; reset nulls the same fields. inject must run before the holder
 * binds data, because bindItem reads every one of these fields. findRequiredView fails at
 * injection when a layout lacks one of these ids, so a missing view shows up there rather than
 * later as a null field.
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

public class HidingAdapter$ViewItem$$ViewInjector {
  /**
   * The text passed with each id names the target field, and the finder uses it only in its error
   * message when that view is missing.
   */
  public static void inject(ButterKnife.Finder finder, final HidingAdapter.ViewItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivUserImage, "field 'ivUserImage'");
    target.ivUserImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivSex, "field 'ivSex'");
    target.ivSex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ivRealName, "field 'ivRealName'");
    target.ivRealName = (ImageView) view;
    // ivLevel is cast to TextView, matching its field type, so the layout view with this id must
    // be a TextView or the cast throws ClassCastException.
    view = finder.findRequiredView(source, R.id.ivLevel, "field 'ivLevel'");
    target.ivLevel = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivItemMenu, "field 'ivItemMenu'");
    target.ivItemMenu = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_type, "field 'mImageViewType'");
    target.mImageViewType = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvTimeAndUniversity, "field 'tvTimeAndUniversity'");
    target.tvTimeAndUniversity = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlUserinfo, "field 'rlUserinfo'");
    target.rlUserinfo = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.gvImages, "field 'gvImages'");
    target.gvImages = (NoScrollGridView) view;
    view = finder.findRequiredView(source, R.id.rlImage, "field 'rlImage'");
    target.rlImage = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ivLove, "field 'ivLove'");
    target.ivLove = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvLoveNum, "field 'tvLoveNum'");
    target.tvLoveNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlLike, "field 'rlLike'");
    target.rlLike = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ivFloors, "field 'ivFloors'");
    target.ivFloors = (ImageView) view;
    // The id tvFloorNum fills the field tvCommentNum; the names differ, so renaming one does not
    // rename the other.
    view = finder.findRequiredView(source, R.id.tvFloorNum, "field 'tvCommentNum'");
    target.tvCommentNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlReply, "field 'rlReply'");
    target.rlReply = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.listView_item_playground_hot_comment, "field 'mLayoutForListView'");
    target.mLayoutForListView = (LinearLayoutForListView) view;
    view = finder.findRequiredView(source, R.id.rlDetail, "field 'rlDetail'");
    target.rlDetail = (RelativeLayout) view;
  }

  /**
   * reset clears every field that inject sets, so after reset the holder keeps no view; any field
   * added to inject needs a matching null here.
   */
  public static void reset(HidingAdapter.ViewItem target) {
    target.ivUserImage = null;
    target.tvUserName = null;
    target.ivSex = null;
    target.ivRealName = null;
    target.ivLevel = null;
    target.ivItemMenu = null;
    target.mImageViewType = null;
    target.tvTimeAndUniversity = null;
    target.rlUserinfo = null;
    target.tvContent = null;
    target.gvImages = null;
    target.rlImage = null;
    target.ivLove = null;
    target.tvLoveNum = null;
    target.rlLike = null;
    target.ivFloors = null;
    target.tvCommentNum = null;
    target.rlReply = null;
    target.mLayoutForListView = null;
    target.rlDetail = null;
  }
}
