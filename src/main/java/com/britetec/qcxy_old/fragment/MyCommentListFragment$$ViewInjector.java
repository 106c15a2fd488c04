/*
 * Sets MyCommentListFragment's listview field from the required view with id listview when
 * injected, and clears that field back to null on reset.
 */
package com.britetec.qcxy_old.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.qcxy.R;

public class MyCommentListFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MyCommentListFragment target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = ((PullToRefreshListView)view);
  }

  public static void reset(MyCommentListFragment target)
  {
    target.listview = null;
  }
}
