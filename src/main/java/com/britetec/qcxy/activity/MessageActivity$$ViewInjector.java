/*
 * Binds MessageActivity's pull-to-refresh list field by ID, failing if the layout lacks it, and
 * clears it again on reset.
 */
package com.britetec.qcxy.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.qcxy.R;

public class MessageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (PullToRefreshListView) view;
  }

  public static void reset(MessageActivity target) {
    target.listview = null;
  }
}
