/*
 * Binds MyCommentListFragment's listview field to the R.id.listview view found in the source,
 * which must be present, and reset sets that field back to null.
 */
package com.britetec.qcxy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.qcxy.R;

public class MyCommentListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy.fragment.MyCommentListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (PullToRefreshListView) view;
  }

  public static void reset(com.britetec.qcxy.fragment.MyCommentListFragment target) {
    target.listview = null;
  }
}
