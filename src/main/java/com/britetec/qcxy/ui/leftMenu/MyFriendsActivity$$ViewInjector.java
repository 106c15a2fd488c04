/*
 * Binds MyFriendsActivity's tab layout, view pager and tips image from the source by id, casting
 * each to its field type; reset sets all three fields back to null. Each lookup is required, so a
 * layout missing any of these ids makes inject fail.
 */
package com.britetec.qcxy.ui.leftMenu;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class MyFriendsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy.ui.leftMenu.MyFriendsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.ivTips, "field 'ivTips'");
    target.ivTips = (ImageView) view;
  }

  public static void reset(com.britetec.qcxy.ui.leftMenu.MyFriendsActivity target) {
    target.tablayout = null;
    target.viewpager = null;
    target.ivTips = null;
  }
}
