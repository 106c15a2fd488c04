/*
 * Binds the fragment's pull-to-refresh list to the view with id pull_listview when its layout is
 * inflated, and sets that field back to null when the view is torn down.
 */
package com.britetec.qcxy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.qcxy.R;

public class LookAroundFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy.fragment.LookAroundFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_listview, "field 'pullListview'");
    target.pullListview = (PullToRefreshListView) view;
  }

  public static void reset(com.britetec.qcxy.fragment.LookAroundFragment target) {
    target.pullListview = null;
  }
}
