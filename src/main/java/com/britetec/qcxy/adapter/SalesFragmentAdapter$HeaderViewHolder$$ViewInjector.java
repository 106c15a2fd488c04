/*
 * Connects the banner header's views to the fields of SalesFragmentAdapter.HeaderViewHolder, and
 * disconnects them again. inject finds each view in source by resource id through the ButterKnife
 * finder, casts it to the field's type and assigns it; the quoted text names the field in the
 * finder's error message when a required view is missing. reset nulls every field that inject set.
 */
package com.britetec.qcxy.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.baselibrary.widget.CircleIndicator;
import com.britetec.qcxy.R;

public class SalesFragmentAdapter$HeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SalesFragmentAdapter.HeaderViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_viewpager, "field 'mHeaderViewpager'");
    target.mHeaderViewpager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.circle_indictor, "field 'mCircleIndictor'");
    target.mCircleIndictor = (CircleIndicator) view;
    view = finder.findRequiredView(source, R.id.sales_header, "field 'mLinearLayout'");
    target.mLinearLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rlIndicator, "field 'mLayoutBottom'");
    target.mLayoutBottom = (RelativeLayout) view;
  }

  public static void reset(SalesFragmentAdapter.HeaderViewHolder target) {
    target.mHeaderViewpager = null;
    target.mTvTitle = null;
    target.mCircleIndictor = null;
    target.mLinearLayout = null;
    target.mLayoutBottom = null;
  }
}
