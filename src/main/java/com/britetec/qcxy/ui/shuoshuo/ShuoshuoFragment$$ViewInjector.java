/*
 * Binds the feed fragment's list, pull-to-refresh container and top banner text. inject finds each
 * required view by id inside the given source view and stores it in the target's field. reset
 * nulls all three; the fragment calls it from onDestroyView.
 */
package com.britetec.qcxy.ui.shuoshuo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;
import com.britetec.qcxy.support.widget.PtrAnimFrameLayout;

public class ShuoshuoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy.ui.shuoshuo.ShuoshuoFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.mRecycleView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.arad_content, "field 'mPtrFrame'");
    target.mPtrFrame = (PtrAnimFrameLayout) view;
    // The banner view is required like the others, so the layout must contain txt_ad.
    view = finder.findRequiredView(source, R.id.txt_ad, "field 'mTxtAd'");
    target.mTxtAd = (TextView) view;
  }

  public static void reset(com.britetec.qcxy.ui.shuoshuo.ShuoshuoFragment target) {
    target.mRecycleView = null;
    target.mPtrFrame = null;
    target.mTxtAd = null;
  }
}
