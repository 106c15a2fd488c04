/*
 * Binds ChangeNickNameActivity's nickname field and submit label by id and clears both in reset.
 * Each lookup is required, so binding fails if the layout lacks either id.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class ChangeNickNameActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChangeNickNameActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = (EditText) view;
    view = finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit'");
    target.tvSubmit = (TextView) view;
  }

  public static void reset(ChangeNickNameActivity target) {
    target.nickname = null;
    target.tvSubmit = null;
  }
}
