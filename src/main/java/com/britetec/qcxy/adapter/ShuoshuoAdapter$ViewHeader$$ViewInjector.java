/*
 * Binds the header holder's mListLayout to the list_layout view found in source, and reset clears
 * it again. ButterKnife's findRequiredView raises an error carrying the given field description
 * when that view is absent.
 */
package com.britetec.qcxy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.beanu.arad.widget.LinearLayoutForListView;
import com.britetec.qcxy.R;

public class ShuoshuoAdapter$ViewHeader$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShuoshuoAdapter.ViewHeader target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_layout, "field 'mListLayout'");
    target.mListLayout = (LinearLayoutForListView) view;
  }

  public static void reset(ShuoshuoAdapter.ViewHeader target) {
    target.mListLayout = null;
  }
}
