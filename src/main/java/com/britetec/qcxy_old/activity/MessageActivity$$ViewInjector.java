/*
 * Binds MessageActivity's listview field to the PullToRefreshListView with id listview in source
 * and fails if that view is absent; reset sets the field back to null.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.qcxy.R;

public class MessageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy_old.activity.MessageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (PullToRefreshListView) view;
  }

  public static void reset(com.britetec.qcxy_old.activity.MessageActivity target) {
    target.listview = null;
  }
}
