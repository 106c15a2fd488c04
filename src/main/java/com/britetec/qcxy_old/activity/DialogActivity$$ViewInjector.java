/*
 * Binds the ListView with id list into DialogActivity.list through the Butter Knife finder, and
 * sets that field back to null on reset.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

// Generated code from Butter Knife. Do not modify!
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
