/*
 * Binds the header holder's notice list field by looking up R.id.list_layout in the source and
 * casting it. reset sets that field back to null so the holder drops its view reference.
 */
package com.britetec.qcxy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.beanu.arad.widget.LinearLayoutForListView;
import com.britetec.qcxy.R;

public class HidingAdapter$ViewHeader$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HidingAdapter.ViewHeader target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_layout, "field 'mListLayout'");
    target.mListLayout = (LinearLayoutForListView) view;
  }

  public static void reset(HidingAdapter.ViewHeader target) {
    target.mListLayout = null;
  }
}
