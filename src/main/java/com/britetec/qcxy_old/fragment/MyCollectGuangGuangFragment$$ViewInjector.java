/*
 * ButterKnife binder for MyCollectGuangGuangFragment: inject finds the lvPlayground view and
 * stores it in the fragment's listview field, and reset clears that field.
 */
package com.britetec.qcxy_old.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.qcxy.R;

public class MyCollectGuangGuangFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy_old.fragment.MyCollectGuangGuangFragment target, Object source) {
    View view;
    // The string names the field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.lvPlayground, "field 'listview'");
    target.listview = (PullToRefreshListView) view;
  }

  public static void reset(com.britetec.qcxy_old.fragment.MyCollectGuangGuangFragment target) {
    target.listview = null;
  }
}
