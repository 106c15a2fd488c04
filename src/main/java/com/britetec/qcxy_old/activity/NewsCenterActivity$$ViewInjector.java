/*
 * Binds the three views that NewsCenterActivity declares with @InjectView (the tab strip, the
 * pager and the tips image) and clears them again, using ButterKnife's Finder to look each one up
 * by resource id.
 */
package com.britetec.qcxy_old.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class NewsCenterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewsCenterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.ivTips, "field 'ivTips'");
    target.ivTips = (ImageView) view;
  }

  /**
   * Only nulls the activity's references; the views themselves are left untouched.
   */
  public static void reset(NewsCenterActivity target) {
    target.tablayout = null;
    target.viewpager = null;
    target.ivTips = null;
  }
}
