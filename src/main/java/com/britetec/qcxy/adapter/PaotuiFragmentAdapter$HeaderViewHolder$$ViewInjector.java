/*
 * Binds the three views of the paotui header layout into a HeaderViewHolder's fields, and reset
 * sets them back to null; the holder's fields are only usable after inject.
 */
package com.britetec.qcxy.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.baselibrary.widget.CircleIndicator;
import com.britetec.qcxy.R;

public class PaotuiFragmentAdapter$HeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PaotuiFragmentAdapter.HeaderViewHolder target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and its message names the
    // quoted field, so a layout missing this view fails right here.
    view = finder.findRequiredView(source, R.id.header_viewpager, "field 'mHeaderViewpager'");
    target.mHeaderViewpager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.circle_indictor, "field 'mCircleIndictor'");
    target.mCircleIndictor = (CircleIndicator) view;
  }

  public static void reset(PaotuiFragmentAdapter.HeaderViewHolder target) {
    target.mHeaderViewpager = null;
    target.mTvTitle = null;
    target.mCircleIndictor = null;
  }
}
