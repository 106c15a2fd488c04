/*
 * Binds and unbinds the two views of FindFragment: inject finds the tab strip and the content
 * frame by id in the source and stores them in the target, and reset nulls both after the view is
 * destroyed.
 */
package com.britetec.qcxy.ui.find;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.britetec.baselibrary.widget.PagerSlidingTabStrip;
import com.britetec.qcxy.R;

public class FindFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FindFragment target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if the id is missing.
    view = finder.findRequiredView(source, R.id.pagerSlidingTabStrip, "field 'pagerSlidingTabStrip'");
    target.pagerSlidingTabStrip = (PagerSlidingTabStrip) view;
    view = finder.findRequiredView(source, R.id.vpContent, "field 'vpContent'");
    target.vpContent = (FrameLayout) view;
  }

  public static void reset(FindFragment target) {
    target.pagerSlidingTabStrip = null;
    target.vpContent = null;
  }
}
