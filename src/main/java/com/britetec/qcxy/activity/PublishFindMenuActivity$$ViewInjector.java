/*
 * Binds the ten view fields of PublishFindMenuActivity from a source and clears them again: inject
 * resolves each id through the finder and casts it to the declared widget type, and reset nulls
 * the same fields so no view stays referenced after unbinding.
 */
package com.britetec.qcxy.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class PublishFindMenuActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PublishFindMenuActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is missing from the source, so
    // every listed id must exist in the layout.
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
    view = finder.findRequiredView(source, R.id.rlThisWindow, "field 'rlThisWindow'");
    target.rlThisWindow = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.foot_layout, "field 'footLayout'");
    target.footLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.llMenu, "field 'llMenu'");
    target.llMenu = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.divider0, "field 'divider0'");
    // The dividers are declared as plain View, so they are assigned without a cast.
    target.divider0 = view;
    view = finder.findRequiredView(source, R.id.divider1, "field 'divider1'");
    target.divider1 = view;
  }

  public static void reset(PublishFindMenuActivity target) {
    target.btQuit = null;
    target.find = null;
    target.getlost = null;
    target.thank = null;
    target.menu = null;
    target.rlThisWindow = null;
    target.footLayout = null;
    target.llMenu = null;
    target.divider0 = null;
    target.divider1 = null;
  }
}
