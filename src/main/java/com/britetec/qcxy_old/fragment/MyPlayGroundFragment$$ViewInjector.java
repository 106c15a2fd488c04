/*
 * Binds the fragment's pull-to-refresh list. inject finds the required R.id.listview view in
 * source and casts it into target.listview, and reset sets that field back to null.
 */
package com.britetec.qcxy_old.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.qcxy.R;

public class MyPlayGroundFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy_old.fragment.MyPlayGroundFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (PullToRefreshListView) view;
  }

  public static void reset(com.britetec.qcxy_old.fragment.MyPlayGroundFragment target) {
    target.listview = null;
  }
}
