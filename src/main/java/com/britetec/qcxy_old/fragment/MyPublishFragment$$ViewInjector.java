package com.britetec.qcxy_old.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.qcxy.R;

/**
 * Binds listview from the inflated view, and fails if R.id.listview is missing.
 */
public class MyPublishFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy_old.fragment.MyPublishFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (PullToRefreshListView) view;
  }

  public static void reset(com.britetec.qcxy_old.fragment.MyPublishFragment target) {
    // Run from onDestroyView, after which listview stays null until the view is created again.
    target.listview = null;
  }
}
