/*
 * Binds the views of PublishFindMenuActivity from a source object, here the inflated dialog
 * layout: inject resolves each id to its field, and reset clears all eight fields to null.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class PublishFindMenuActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PublishFindMenuActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_quit, "field 'btQuit'");
    target.btQuit = (TextView) view;
    view = finder.findRequiredView(source, R.id.find, "field 'find'");
    target.find = (TextView) view;
    view = finder.findRequiredView(source, R.id.getlost, "field 'getlost'");
    target.getlost = (TextView) view;
    view = finder.findRequiredView(source, R.id.thank, "field 'thank'");
    target.thank = (TextView) view;
    view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
    target.menu = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.llMenu, "field 'llMenu'");
    target.llMenu = (LinearLayout) view;
    // The dividers are stored as plain View, so no cast is made and any view type at these ids is
    // accepted.
    view = finder.findRequiredView(source, R.id.divider0, "field 'divider0'");
    target.divider0 = view;
    view = finder.findRequiredView(source, R.id.divider1, "field 'divider1'");
    target.divider1 = view;
  }

  /**
   * Clears the same eight fields that inject sets, so the fragment no longer holds the dialog's
   * views.
   */
  public static void reset(PublishFindMenuActivity target) {
    target.btQuit = null;
    target.find = null;
    target.getlost = null;
    target.thank = null;
    target.menu = null;
    target.llMenu = null;
    target.divider0 = null;
    target.divider1 = null;
  }
}
