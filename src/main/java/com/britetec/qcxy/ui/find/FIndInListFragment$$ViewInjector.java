/*
 * Binds and unbinds the two views of FIndInListFragment: inject looks up each required view by id
 * in the source and casts it into the target's field, and reset nulls both fields when the view is
 * torn down.
 */
package com.britetec.qcxy.ui.find;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;
import com.britetec.qcxy.support.widget.PtrAnimFrameLayout;

public class FIndInListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FIndInListFragment target, Object source) {
    View view;
    // ButterKnife fails here, naming the quoted field, if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.mRecycleView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.arad_content, "field 'mPtrFrame'");
    target.mPtrFrame = (PtrAnimFrameLayout) view;
  }

  public static void reset(FIndInListFragment target) {
    target.mRecycleView = null;
    target.mPtrFrame = null;
  }
}
