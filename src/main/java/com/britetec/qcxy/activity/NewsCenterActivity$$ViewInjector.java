/*
 * Binds the tab strip, pager and tips image of NewsCenterActivity to their views and clears them
 * again. inject looks up each id under source and casts it to the field's type; findRequiredView
 * throws when an id is absent, naming the field in its message. reset nulls the same three fields.
 */
package com.britetec.qcxy.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class NewsCenterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy.activity.NewsCenterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.ivTips, "field 'ivTips'");
    target.ivTips = (ImageView) view;
  }

  public static void reset(com.britetec.qcxy.activity.NewsCenterActivity target) {
    target.tablayout = null;
    target.viewpager = null;
    target.ivTips = null;
  }
}
