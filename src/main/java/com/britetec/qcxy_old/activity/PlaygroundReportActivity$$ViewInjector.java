/*
 * Binds the views of PlaygroundReportActivity: inject looks up each required id in the given
 * source and casts the view into its field, and reset sets those same fields back to null.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class PlaygroundReportActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PlaygroundReportActivity target, Object source) {
    View view;
    // findRequiredView fails at once when an id is missing, quoting the field description in its
    // message. Every id here must therefore exist in the layout before any cast runs.
    view = finder.findRequiredView(source, R.id.bt_quit, "field 'btQuit'");
    target.btQuit = (TextView) view;
    view = finder.findRequiredView(source, R.id.handle, "field 'handle'");
    target.handle = (TextView) view;
    view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
    target.menu = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.foot_layout, "field 'footLayout'");
    target.footLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.llMenu, "field 'llMenu'");
    target.llMenu = (LinearLayout) view;
  }

  public static void reset(PlaygroundReportActivity target) {
    target.btQuit = null;
    target.handle = null;
    target.menu = null;
    target.footLayout = null;
    target.llMenu = null;
  }
}
