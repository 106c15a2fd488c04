/*
 * Copies the two feedback-screen views from a source into the target activity's fields, and reset
 * clears them. Each lookup uses findRequiredView, so a missing ID fails during inject.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class FeedbackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy_old.activity.FeedbackActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etDescription, "field 'etDescription'");
    target.etDescription = (EditText) view;
    view = finder.findRequiredView(source, R.id.tvPublish, "field 'tvPublish'");
    target.tvPublish = (TextView) view;
  }

  public static void reset(com.britetec.qcxy_old.activity.FeedbackActivity target) {
    target.etDescription = null;
    target.tvPublish = null;
  }
}
