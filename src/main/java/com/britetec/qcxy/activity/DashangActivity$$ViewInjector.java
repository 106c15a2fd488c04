/*
 * Binds the seven view fields of DashangActivity to views found in source by resource id, and
 * clears them again. inject must run after the layout holding these ids is in place, because each
 * lookup is required and labelled with the field it fills. reset is its counterpart.
 */
package com.britetec.qcxy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DashangActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DashangActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto'");
    target.ivPhoto = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.etDashangMoney, "field 'etDashangMoney'");
    target.etDashangMoney = (EditText) view;
    view = finder.findRequiredView(source, R.id.ivShaizi, "field 'ivShaizi'");
    target.ivShaizi = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvPayFor, "field 'tvPayFor'");
    target.tvPayFor = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlThisWindow, "field 'rlThisWindow'");
    target.rlThisWindow = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rlMenu, "field 'rlMenu'");
    target.rlMenu = (RelativeLayout) view;
  }

  /**
   * Nulls every field that inject filled, so the activity stops referring to the views. Until
   * inject runs again, each of these fields reads as null.
   */
  public static void reset(DashangActivity target) {
    target.ivPhoto = null;
    target.tvName = null;
    target.etDashangMoney = null;
    target.ivShaizi = null;
    target.tvPayFor = null;
    target.rlThisWindow = null;
    target.rlMenu = null;
  }
}
