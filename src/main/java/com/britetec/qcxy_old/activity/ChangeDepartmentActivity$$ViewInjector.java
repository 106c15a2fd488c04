/*
 * Binds ChangeDepartmentActivity's department name field and submit label by id and clears both in
 * reset. Both lookups are required, so a layout missing either id makes the binding fail.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class ChangeDepartmentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChangeDepartmentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.departName, "field 'departName'");
    target.departName = (EditText) view;
    view = finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit'");
    target.tvSubmit = (TextView) view;
  }

  public static void reset(ChangeDepartmentActivity target) {
    target.departName = null;
    target.tvSubmit = null;
  }
}
