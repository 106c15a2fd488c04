/*
 * Puts the view with id listview into MyLookAroundFragment's listview field on inject, and nulls
 * that field on reset.
 */
package com.britetec.qcxy_old.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.qcxy.R;

public class MyLookAroundFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy_old.fragment.MyLookAroundFragment target, Object source) {
    View view;
    // If the id is absent, ButterKnife throws with the quoted field name.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (PullToRefreshListView) view;
  }

  public static void reset(com.britetec.qcxy_old.fragment.MyLookAroundFragment target) {
    target.listview = null;
  }
}
