/*
 * Binds the location screen's four view fields to the views in its layout, and clears them again.
 */
package com.britetec.qcxy_old.rongyun;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.britetec.qcxy.R;

public class RongSendLocationMapActivity$$ViewInjector {
  /**
   * Each id is looked up as a required view in the given source and cast to the field's type, so
   * an absent id or a view of another class fails right here.
   */
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy_old.rongyun.RongSendLocationMapActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn'");
    target.cancelBtn = (TextView) view;
    view = finder.findRequiredView(source, R.id.sendBtn, "field 'sendBtn'");
    target.sendBtn = (TextView) view;
    view = finder.findRequiredView(source, R.id.bmapView, "field 'bmapView'");
    target.bmapView = (MapView) view;
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.bottomLayout = (RelativeLayout) view;
  }

  /**
   * Sets all four fields back to null, so the target no longer holds its views.
   */
  public static void reset(com.britetec.qcxy_old.rongyun.RongSendLocationMapActivity target) {
    target.cancelBtn = null;
    target.sendBtn = null;
    target.bmapView = null;
    target.bottomLayout = null;
  }
}
