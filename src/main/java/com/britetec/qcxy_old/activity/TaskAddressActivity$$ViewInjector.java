/*
 * Binds and clears the address list of the errand address screen. inject finds the required
 * lvAddress view and casts it to the PullToRefreshListView field, and reset sets that field back
 * to null.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.qcxy.R;

public class TaskAddressActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy_old.activity.TaskAddressActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name is used in its error
    // message.
    view = finder.findRequiredView(source, R.id.lvAddress, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = (PullToRefreshListView) view;
  }

  public static void reset(com.britetec.qcxy_old.activity.TaskAddressActivity target) {
    target.pullToRefreshListView = null;
  }
}
