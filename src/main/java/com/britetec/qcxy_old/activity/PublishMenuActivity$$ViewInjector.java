/*
 * Binds the views of PublishMenuActivity from a source object, here the inflated dialog layout:
 * inject resolves each id to its field, and reset clears all eight fields to null.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class PublishMenuActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PublishMenuActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_quit, "field 'btQuit'");
    target.btQuit = (TextView) view;
    view = finder.findRequiredView(source, R.id.ems, "field 'ems'");
    target.ems = (TextView) view;
    view = finder.findRequiredView(source, R.id.food, "field 'food'");
    target.food = (TextView) view;
    view = finder.findRequiredView(source, R.id.handle, "field 'handle'");
    target.handle = (TextView) view;
    view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
    target.menu = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.llMenu, "field 'llMenu'");
    target.llMenu = (LinearLayout) view;
    // The dividers are kept as plain View with no cast, so these ids may point at any view type.
    view = finder.findRequiredView(source, R.id.divider0, "field 'divider0'");
    target.divider0 = view;
    view = finder.findRequiredView(source, R.id.divider1, "field 'divider1'");
    target.divider1 = view;
  }

  /**
   * Clears exactly the fields inject filled, so the fragment no longer holds the dialog's views.
   */
  public static void reset(PublishMenuActivity target) {
    target.btQuit = null;
    target.ems = null;
    target.food = null;
    target.handle = null;
    target.menu = null;
    target.llMenu = null;
    target.divider0 = null;
    target.divider1 = null;
  }
}
