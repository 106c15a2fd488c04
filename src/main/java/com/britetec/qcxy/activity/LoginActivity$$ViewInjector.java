/*
 * Binds the eight LoginActivity view fields to views found by ID in the given source, and clears
 * them again; ButterKnife.inject(this) in LoginActivity.onCreate routes here.
 */
package com.britetec.qcxy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LoginActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these IDs fails at injection
   * with the quoted field name in the message instead of leaving a null field; each found view is
   * then cast to the field's declared type.
   */
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto'");
    target.ivPhoto = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.etUserName, "field 'etUserName'");
    target.etUserName = (EditText) view;
    view = finder.findRequiredView(source, R.id.rlUserName, "field 'rlUserName'");
    target.rlUserName = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.rlPassword, "field 'rlPassword'");
    target.rlPassword = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tvForgetPassword, "field 'tvForgetPassword'");
    target.tvForgetPassword = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvLogin, "field 'tvLogin'");
    target.tvLogin = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvRegist, "field 'tvRegist'");
    target.tvRegist = (TextView) view;
  }

  /**
   * Nulls the same eight fields so the activity stops holding references to the views.
   */
  public static void reset(LoginActivity target) {
    target.ivPhoto = null;
    target.etUserName = null;
    target.rlUserName = null;
    target.etPassword = null;
    target.rlPassword = null;
    target.tvForgetPassword = null;
    target.tvLogin = null;
    target.tvRegist = null;
  }
}
