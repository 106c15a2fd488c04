/*
 * Generated view binding for MyCollectPaotuiFragment: inject looks up the required list view in
 * the inflated layout and stores it in the fragment's field, and reset clears that field when the
 * view is torn down.
 */
package com.britetec.qcxy_old.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.qcxy.R;

public class MyCollectPaotuiFragment$$ViewInjector {
  /**
   * findRequiredView fails if the view is missing, so a layout without this id cannot be bound.
   */
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy_old.fragment.MyCollectPaotuiFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvPlayground, "field 'listview'");
    target.listview = (PullToRefreshListView) view;
  }

  /**
   * Clearing the field is what lets the fragment's null checks on listview detect that its view is
   * gone.
   */
  public static void reset(com.britetec.qcxy_old.fragment.MyCollectPaotuiFragment target) {
    target.listview = null;
  }
}
