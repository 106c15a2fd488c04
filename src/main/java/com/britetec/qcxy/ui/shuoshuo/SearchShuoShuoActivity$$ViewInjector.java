/*
 * Binds the search screen's list and pull-to-refresh container: inject finds each view by id in
 * the given source and casts it into the target's field, and reset nulls both fields again.
 */
package com.britetec.qcxy.ui.shuoshuo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;
import com.britetec.qcxy.support.widget.PtrAnimFrameLayout;

public class SearchShuoShuoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy.ui.shuoshuo.SearchShuoShuoActivity target, Object source) {
    View view;
    // The quoted text names the field, so a failed lookup reports which binding was not found.
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.mRecycleView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.arad_content, "field 'mPtrFrame'");
    target.mPtrFrame = (PtrAnimFrameLayout) view;
  }

  public static void reset(com.britetec.qcxy.ui.shuoshuo.SearchShuoShuoActivity target) {
    target.mRecycleView = null;
    target.mPtrFrame = null;
  }
}
