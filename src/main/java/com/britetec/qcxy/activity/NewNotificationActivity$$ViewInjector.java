/*
 * Binds the five annotated fields of NewNotificationActivity, two switches and three row layouts,
 * to views found by id, and nulls them in reset. Each lookup is required, so a missing id stops
 * injection with an error naming the field. Each view is cast to the field's declared type.
 */
package com.britetec.qcxy.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class NewNotificationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy.activity.NewNotificationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swNotification, "field 'swNotification'");
    target.swNotification = (Switch) view;
    view = finder.findRequiredView(source, R.id.rlReceiveNotification, "field 'rlReceiveNotification'");
    target.rlReceiveNotification = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rlNotification, "field 'rlNotification'");
    target.rlNotification = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.swSound, "field 'swSound'");
    target.swSound = (Switch) view;
    view = finder.findRequiredView(source, R.id.rlAbout, "field 'rlAbout'");
    target.rlAbout = (RelativeLayout) view;
  }

  /**
   * Clears the same five fields that inject set.
   */
  public static void reset(com.britetec.qcxy.activity.NewNotificationActivity target) {
    target.swNotification = null;
    target.rlReceiveNotification = null;
    target.rlNotification = null;
    target.swSound = null;
    target.rlAbout = null;
  }
}
