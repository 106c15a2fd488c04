/*
 * Binds the header row's views to the fields of OtherUserCenterAdapter.HeaderViewHolder and clears
 * them again. inject looks up each view by its resource id in the given source and casts it to the
 * field's type. reset sets every one of those fields back to null. Both methods cover the same
 * twenty-five fields, so a field added to one must also be added to the other.
 */
package com.britetec.qcxy.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pixelcan.inkpageindicator.InkPageIndicator;
import com.britetec.baselibrary.flowtag.FlowTagLayout;
import com.britetec.qcxy.R;

// Generated code from Butter Knife. Do not modify!
public class OtherUserCenterAdapter$HeaderViewHolder$$ViewInjector {
  /**
   * Finder decides how source is searched; the header holder's constructor passes its own item
   * view. Every lookup is required: if an id is absent from the layout, findRequiredView fails,
   * and the quoted field description names the missing field in the error. The cast after each
   * lookup throws ClassCastException if the layout declares a different widget type at that id.
   */
  public static void inject(ButterKnife.Finder finder, final OtherUserCenterAdapter.HeaderViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_user_center_hobby, "field 'rlUserCenterHobby'");
    target.rlUserCenterHobby = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_user_center_shape, "field 'rlUserCenterShape'");
    target.rlUserCenterShape = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_user_center_impression, "field 'rlUserCenterImpression'");
    target.rlUserCenterImpression = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_user_detail_name, "field 'tvUserDetailName'");
    target.tvUserDetailName = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_user_detail_sex, "field 'ivUserDetailSex'");
    target.ivUserDetailSex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_user_detail_sex, "field 'rlUserDetailSex'");
    target.rlUserDetailSex = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_user_detail_age, "field 'tvUserDetailAge'");
    target.tvUserDetailAge = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_user_detail_college, "field 'tvUserDetailCollege'");
    target.tvUserDetailCollege = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_user_detail_major, "field 'tvUserDetailMajor'");
    target.tvUserDetailMajor = (TextView) view;
    // The pager and indicator bound here are the ones the holder's constructor then copies into
    // the adapter's own fields for its getters.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator_guide, "field 'indicatorGuide'");
    target.indicatorGuide = (InkPageIndicator) view;
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_user_center_signature_content, "field 'tvUserCenterSignatureContent'");
    target.tvUserCenterSignatureContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_user_center_birthday_content, "field 'tvUserCenterBirthdayContent'");
    target.tvUserCenterBirthdayContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_user_center_entrance_content, "field 'tvUserCenterEntranceContent'");
    target.tvUserCenterEntranceContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_user_center_love_content, "field 'tvUserCenterLoveContent'");
    target.tvUserCenterLoveContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.flowtag_user_center_hobby, "field 'flowtagUserCenterHobby'");
    target.flowtagUserCenterHobby = (FlowTagLayout) view;
    view = finder.findRequiredView(source, R.id.flowtag_user_center_shape, "field 'flowtagUserCenterShape'");
    target.flowtagUserCenterShape = (FlowTagLayout) view;
    view = finder.findRequiredView(source, R.id.flowtag_user_center_impression, "field 'flowtagUserCenterImpression'");
    target.flowtagUserCenterImpression = (FlowTagLayout) view;
    // The six separator views are stored as plain View with no cast, because the header's bind
    // only changes their visibility.
    view = finder.findRequiredView(source, R.id.other_line1, "field 'otherLine1'");
    target.otherLine1 = view;
    view = finder.findRequiredView(source, R.id.other_line2, "field 'otherLine2'");
    target.otherLine2 = view;
    view = finder.findRequiredView(source, R.id.other_line3, "field 'otherLine3'");
    target.otherLine3 = view;
    view = finder.findRequiredView(source, R.id.other_line4, "field 'otherLine4'");
    target.otherLine4 = view;
    view = finder.findRequiredView(source, R.id.other_line5, "field 'otherLine5'");
    target.otherLine5 = view;
    view = finder.findRequiredView(source, R.id.other_line6, "field 'otherLine6'");
    target.otherLine6 = view;
  }

  /**
   * Drops every reference inject set, so any later read of these fields sees null rather than a
   * view from the old layout.
   */
  public static void reset(OtherUserCenterAdapter.HeaderViewHolder target) {
    target.rlUserCenterHobby = null;
    target.rlUserCenterShape = null;
    target.rlUserCenterImpression = null;
    target.tvUserDetailName = null;
    target.ivUserDetailSex = null;
    target.rlUserDetailSex = null;
    target.tvUserDetailAge = null;
    target.tvUserDetailCollege = null;
    target.tvUserDetailMajor = null;
    target.viewPager = null;
    target.indicatorGuide = null;
    target.llBottom = null;
    target.tvUserCenterSignatureContent = null;
    target.tvUserCenterBirthdayContent = null;
    target.tvUserCenterEntranceContent = null;
    target.tvUserCenterLoveContent = null;
    target.flowtagUserCenterHobby = null;
    target.flowtagUserCenterShape = null;
    target.flowtagUserCenterImpression = null;
    target.otherLine1 = null;
    target.otherLine2 = null;
    target.otherLine3 = null;
    target.otherLine4 = null;
    target.otherLine5 = null;
    target.otherLine6 = null;
  }
}
