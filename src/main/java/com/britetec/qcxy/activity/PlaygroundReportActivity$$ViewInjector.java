/*
 * Binds the five widget fields of PlaygroundReportActivity to views found in a source and clears
 * them again: inject looks up each id through the finder and casts it to the field's type, and
 * reset sets the same fields back to null.
 */
package com.britetec.qcxy.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class PlaygroundReportActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PlaygroundReportActivity target, Object source) {
    View view;
    // The quoted description only names the field in the error ButterKnife raises when this id is
    // not found in the source.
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
