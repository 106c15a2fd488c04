/*
 * Binds the eight views of the password reset screen into the target activity and nulls them again
 * in reset. inject resolves each ID from the source with findRequiredView and casts it to the
 * field's type. A missing ID or a view of another type therefore fails during inject rather than
 * at first use.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class ForgetPasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy_old.activity.ForgetPasswordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etPhoneNumber, "field 'etPhoneNumber'");
    target.etPhoneNumber = (EditText) view;
    view = finder.findRequiredView(source, R.id.etCode, "field 'etCode'");
    target.etCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode'");
    target.tvGetCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvNewPassword, "field 'tvNewPassword'");
    target.tvNewPassword = (TextView) view;
    view = finder.findRequiredView(source, R.id.etNewPassword, "field 'etNewPassword'");
    target.etNewPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.tvConfirmNewPassword, "field 'tvConfirmNewPassword'");
    target.tvConfirmNewPassword = (TextView) view;
    view = finder.findRequiredView(source, R.id.etConfirmNewPassword, "field 'etConfirmNewPassword'");
    target.etConfirmNewPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.tvConfirmReset, "field 'tvConfirmReset'");
    target.tvConfirmReset = (TextView) view;
  }

  /**
   * Clears the same eight fields that inject sets, so the activity drops its view references; any
   * later access to them would hit a null.
   */
  public static void reset(com.britetec.qcxy_old.activity.ForgetPasswordActivity target) {
    target.etPhoneNumber = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.tvNewPassword = null;
    target.etNewPassword = null;
    target.tvConfirmNewPassword = null;
    target.etConfirmNewPassword = null;
    target.tvConfirmReset = null;
  }
}
