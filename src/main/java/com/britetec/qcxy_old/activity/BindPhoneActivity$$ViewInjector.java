/*
 * Binds BindPhoneActivity's three annotated fields to their views by id, casting each to its
 * declared type, and sets them back to null in reset. Every lookup is required, so a layout
 * without one of these ids makes the binding fail.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class BindPhoneActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BindPhoneActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etPhoneNumber, "field 'etPhoneNumber'");
    target.etPhoneNumber = (EditText) view;
    view = finder.findRequiredView(source, R.id.etCode, "field 'etCode'");
    target.etCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode'");
    target.tvGetCode = (TextView) view;
  }

  public static void reset(BindPhoneActivity target) {
    target.etPhoneNumber = null;
    target.etCode = null;
    target.tvGetCode = null;
  }
}
