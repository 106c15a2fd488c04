/*
 * Binds the fragment's listview field to the lvPlayground view found in the given source, failing
 * if it is absent, and sets that field back to null on reset.
 */
package com.britetec.qcxy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.qcxy.R;

// Generated code from Butter Knife. Do not modify!
public class MyCollectPaotuiFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyCollectPaotuiFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvPlayground, "field 'listview'");
    target.listview = (PullToRefreshListView) view;
  }

  public static void reset(MyCollectPaotuiFragment target) {
    target.listview = null;
  }
}
