/*
 * Connects each view of a sales list row to a field of SalesFragmentAdapter.ViewHolder, and
 * disconnects them again. inject must run before the holder's bind, since bind uses every field it
 * sets; reset undoes it.
 */
package com.britetec.qcxy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;
import com.britetec.qcxy_old.widget.HorizontalListView;

public class SalesFragmentAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup asks the finder for a required view with the given id inside source and casts it
   * to the field's declared type. A layout that lacks one of these ids, or has a view of another
   * type under it, therefore fails here rather than later in bind. The quoted string names the
   * field in the finder's error message.
   */
  public static void inject(ButterKnife.Finder finder, final SalesFragmentAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivSex, "field 'ivSex'");
    target.ivSex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ivRealName, "field 'ivRealName'");
    target.ivRealName = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ivLevel, "field 'ivLevel'");
    target.ivLevel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_school, "field 'tvSchool'");
    target.tvSchool = (TextView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (TextView) view;
    view = finder.findRequiredView(source, R.id.old_price, "field 'oldPrice'");
    target.oldPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    // Two separate HorizontalListView fields are filled: bind uses listview for the image strip
    // and horizontalListview for the label row.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (HorizontalListView) view;
    view = finder.findRequiredView(source, R.id.horizontal_listview, "field 'horizontalListview'");
    target.horizontalListview = (HorizontalListView) view;
    view = finder.findRequiredView(source, R.id.ivLove, "field 'ivLove'");
    target.ivLove = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvLoveNum, "field 'tvLoveNum'");
    target.tvLoveNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_num, "field 'commentNum'");
    target.commentNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlShare, "field 'rlShare'");
    target.rlShare = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.parent_layout, "field 'parentLayout'");
    target.parentLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_love_num, "field 'rlLoveNum'");
    target.rlLoveNum = (RelativeLayout) view;
    // The field called mLinearLayout holds the ll_tag container, which bind hides when a post has
    // no labels.
    view = finder.findRequiredView(source, R.id.ll_tag, "field 'mLinearLayout'");
    target.mLinearLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tvLookNum, "field 'mLookNum'");
    target.mLookNum = (TextView) view;
  }

  /**
   * Sets all nineteen fields that inject assigned back to null, so a holder kept after its views
   * are gone no longer references them.
   */
  public static void reset(SalesFragmentAdapter.ViewHolder target) {
    target.header = null;
    target.tvUserName = null;
    target.ivSex = null;
    target.ivRealName = null;
    target.ivLevel = null;
    target.tvSchool = null;
    target.price = null;
    target.oldPrice = null;
    target.content = null;
    target.listview = null;
    target.horizontalListview = null;
    target.ivLove = null;
    target.tvLoveNum = null;
    target.commentNum = null;
    target.rlShare = null;
    target.parentLayout = null;
    target.rlLoveNum = null;
    target.mLinearLayout = null;
    target.mLookNum = null;
  }
}
