/*
 * Binds and clears DialogActivity's single list field, looked up by resource id in the given
 * source.
 */
package com.britetec.qcxy.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class DialogActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DialogActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (ListView) view;
  }

  public static void reset(DialogActivity target) {
    target.list = null;
  }
}
