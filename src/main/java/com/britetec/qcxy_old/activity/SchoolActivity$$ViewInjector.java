/*
 * Binds the school name input and the school list of SchoolActivity by resource id, failing if
 * either view is missing. Reset nulls both fields again.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SchoolActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy_old.activity.SchoolActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etInputSchoolName, "field 'etInputSchoolName'");
    target.etInputSchoolName = (EditText) view;
    view = finder.findRequiredView(source, R.id.lvSchools, "field 'lvSchools'");
    target.lvSchools = (ListView) view;
  }

  /**
   * Clears both view references so the activity stops holding the views once reset runs.
   */
  public static void reset(com.britetec.qcxy_old.activity.SchoolActivity target) {
    target.etInputSchoolName = null;
    target.lvSchools = null;
  }
}
