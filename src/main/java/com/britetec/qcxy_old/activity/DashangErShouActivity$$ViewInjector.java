/*
 * Binds DashangErShouActivity's five view fields through ButterKnife's finder and clears them
 * again. inject requires each id to be present in the source and casts the found view to the
 * field's declared type. reset nulls all five so the fragment keeps no views after unbinding.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DashangErShouActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DashangErShouActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto'");
    target.ivPhoto = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = (TextView) view;
    // The amount view is cast to TextView to match its field; the dialog only writes text to it.
    view = finder.findRequiredView(source, R.id.etDashangMoney, "field 'etDashangMoney'");
    target.etDashangMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvPayFor, "field 'tvPayFor'");
    target.tvPayFor = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlMenu, "field 'rlMenu'");
    target.rlMenu = (RelativeLayout) view;
  }

  public static void reset(DashangErShouActivity target) {
    target.ivPhoto = null;
    target.tvName = null;
    target.etDashangMoney = null;
    target.tvPayFor = null;
    target.rlMenu = null;
  }
}
