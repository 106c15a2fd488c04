/*
 * Binds LoginActivity's view fields to views looked up by resource id and clears them again.
 * inject fetches each required view from source through the finder and casts it to the field's
 * declared type. reset nulls the same ten fields so the target no longer holds its views.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class LoginActivity$$ViewInjector {
  /**
   * Every lookup is required, so a layout missing any of these ids makes inject fail instead of
   * leaving a null field; the quoted text names the field in that failure. A view whose class does
   * not fit its cast throws ClassCastException, for example tvLogin, which must be a Button.
   */
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy_old.activity.LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etUserName, "field 'etUserName'");
    target.etUserName = (EditText) view;
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.tvForgetPassword, "field 'tvForgetPassword'");
    target.tvForgetPassword = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvLogin, "field 'tvLogin'");
    target.tvLogin = (Button) view;
    view = finder.findRequiredView(source, R.id.tvRegist, "field 'tvRegist'");
    target.tvRegist = (Button) view;
    view = finder.findRequiredView(source, R.id.login_layout, "field 'login_layout'");
    target.login_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.img_logo, "field 'imgLogo'");
    target.imgLogo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_layout, "field 'mRelativeLayout'");
    target.mRelativeLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_login_back, "field 'ivLoginBack'");
    target.ivLoginBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ib_login_password, "field 'ibLoginPassword'");
    target.ibLoginPassword = (ImageButton) view;
  }

  /**
   * Clears exactly the fields inject sets, so any access to these fields after this call sees
   * null.
   */
  public static void reset(com.britetec.qcxy_old.activity.LoginActivity target) {
    target.etUserName = null;
    target.etPassword = null;
    target.tvForgetPassword = null;
    target.tvLogin = null;
    target.tvRegist = null;
    target.login_layout = null;
    target.imgLogo = null;
    target.mRelativeLayout = null;
    target.ivLoginBack = null;
    target.ibLoginPassword = null;
  }
}
