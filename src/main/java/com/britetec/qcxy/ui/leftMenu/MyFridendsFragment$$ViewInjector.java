/*
 * Binds MyFridendsFragment's recycler view field from an inflated view: inject looks up the
 * required view by id and casts it, and reset clears the field again so the view can be released.
 */
package com.britetec.qcxy.ui.leftMenu;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class MyFridendsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy.ui.leftMenu.MyFridendsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_my_friends, "field 'mRecyclerViewMyFriends'");
    target.mRecyclerViewMyFriends = (RecyclerView) view;
  }

  public static void reset(com.britetec.qcxy.ui.leftMenu.MyFridendsFragment target) {
    target.mRecyclerViewMyFriends = null;
  }
}
