/*
 * Binds the four view fields of PaoTuiFragment from an inflated layout by resource id, and nulls
 * them again when the view is torn down.
 */
package com.britetec.qcxy.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.qcxy.R;

public class PaoTuiFragment$$ViewInjector {
  /**
   * Each findRequiredView call looks up one id in source and the result is cast to the field's
   * type; the quoted string names the field in the error the finder raises when the id is not
   * found.
   */
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy.fragment.PaoTuiFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ibReturn, "field 'ibReturn'");
    target.ibReturn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.radio_myschool, "field 'radioMyschool'");
    target.radioMyschool = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.nearby, "field 'nearby'");
    target.nearby = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (PullToRefreshListView) view;
  }

  /**
   * Nulls the same four fields that inject sets; PaoTuiFragment reaches this through
   * ButterKnife.reset in onDestroyView, so any callback after that sees a null listview.
   */
  public static void reset(com.britetec.qcxy.fragment.PaoTuiFragment target) {
    target.ibReturn = null;
    target.radioMyschool = null;
    target.nearby = null;
    target.listview = null;
  }
}
