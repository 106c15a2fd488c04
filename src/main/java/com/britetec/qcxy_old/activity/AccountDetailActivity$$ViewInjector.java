/*
 * Binds the single pull-to-refresh list of AccountDetailActivity by resource id and casts it to
 * PullToRefreshListView. reset clears that field so the activity drops its reference to the view.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.qcxy.R;

public class AccountDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AccountDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvDetail, "field 'lvDetail'");
    target.lvDetail = (PullToRefreshListView) view;
  }

  public static void reset(AccountDetailActivity target) {
    target.lvDetail = null;
  }
}
