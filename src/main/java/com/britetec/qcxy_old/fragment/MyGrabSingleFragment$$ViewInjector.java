/*
 * Copies the view with id listview into MyGrabSingleFragment's listview field on inject, and sets
 * that field back to null on reset.
 */
package com.britetec.qcxy_old.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.qcxy.R;

public class MyGrabSingleFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy_old.fragment.MyGrabSingleFragment target, Object source) {
    View view;
    // If the id is missing, ButterKnife throws and names the field.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (PullToRefreshListView) view;
  }

  public static void reset(com.britetec.qcxy_old.fragment.MyGrabSingleFragment target) {
    target.listview = null;
  }
}
