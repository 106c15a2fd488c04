/*
 * Binds the five views of NewNotificationActivity's settings layout to its fields through the
 * ButterKnife finder, and reset nulls them again. The two Switch fields are the ones the activity
 * reads and listens to.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class NewNotificationActivity$$ViewInjector {
  /**
   * Each findRequiredView fails if the id is absent, naming the field in the error. A wrong widget
   * class fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final NewNotificationActivity target, Object source) {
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
   * After this the switch fields are null, so their listeners must not fire again.
   */
  public static void reset(NewNotificationActivity target) {
    target.swNotification = null;
    target.rlReceiveNotification = null;
    target.rlNotification = null;
    target.swSound = null;
    target.rlAbout = null;
  }
}
