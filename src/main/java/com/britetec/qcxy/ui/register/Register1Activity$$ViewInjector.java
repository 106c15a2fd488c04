/*
 * Binds the school search field and the school list to views found in the given source, and reset
 * sets both fields back to null.
 */
package com.britetec.qcxy.ui.register;

import android.view.View;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class Register1Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy.ui.register.Register1Activity target, Object source) {
    View view;
    // A missing view makes the lookup fail and report the quoted field name.
    view = finder.findRequiredView(source, R.id.etInputSchoolName, "field 'etInputSchoolName'");
    target.etInputSchoolName = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.lvSchools, "field 'lvSchools'");
    target.lvSchools = (android.widget.ListView) view;
  }

  public static void reset(com.britetec.qcxy.ui.register.Register1Activity target) {
    target.etInputSchoolName = null;
    target.lvSchools = null;
  }
}
