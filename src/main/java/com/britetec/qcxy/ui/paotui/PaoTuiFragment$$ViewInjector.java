/*
 * Binds the fragment's task list and pull-to-refresh frame to views found in the given source, and
 * reset sets both fields back to null.
 */
package com.britetec.qcxy.ui.paotui;

import android.view.View;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class PaoTuiFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy.ui.paotui.PaoTuiFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.mRecycleView = (android.support.v7.widget.RecyclerView) view;
    // A missing view makes the lookup fail and report the quoted field name, so neither field is
    // left null after inject returns.
    view = finder.findRequiredView(source, R.id.arad_content, "field 'mPtrFrame'");
    target.mPtrFrame = (com.britetec.qcxy.support.widget.PtrAnimFrameLayout) view;
  }

  public static void reset(com.britetec.qcxy.ui.paotui.PaoTuiFragment target) {
    target.mRecycleView = null;
    target.mPtrFrame = null;
  }
}
