/*
 * Binds the three views that BiaobaiActivity needs into its fields by resource id, and clears them
 * again on reset. Each lookup uses findRequiredView, so a missing id fails with an error that
 * names the field in its label.
 */
package com.britetec.qcxy.ui.night.biaobai;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;
import com.britetec.qcxy.support.widget.PtrAnimFrameLayout;

public class BiaobaiActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BiaobaiActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.mRecycleView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.arad_content, "field 'mPtrFrame'");
    target.mPtrFrame = (PtrAnimFrameLayout) view;
    view = finder.findRequiredView(source, R.id.radio_group, "field 'mRadioGroup'");
    target.mRadioGroup = (RadioGroup) view;
  }

  /**
   * Nulls the same three fields, so the activity no longer refers to its views.
   */
  public static void reset(BiaobaiActivity target) {
    target.mRecycleView = null;
    target.mPtrFrame = null;
    target.mRadioGroup = null;
  }
}
