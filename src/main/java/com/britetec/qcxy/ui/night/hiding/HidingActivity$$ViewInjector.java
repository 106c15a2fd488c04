/*
 * Binds the RecyclerView and the pull-to-refresh frame of HidingActivity into its fields by id
 * through findRequiredView, which fails with a labelled error if either view is missing.
 */
package com.britetec.qcxy.ui.night.hiding;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;
import com.britetec.qcxy.support.widget.PtrAnimFrameLayout;

public class HidingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HidingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.mRecycleView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.arad_content, "field 'mPtrFrame'");
    target.mPtrFrame = (PtrAnimFrameLayout) view;
  }

  /**
   * Nulls both fields, so the activity no longer refers to its views.
   */
  public static void reset(HidingActivity target) {
    target.mRecycleView = null;
    target.mPtrFrame = null;
  }
}
