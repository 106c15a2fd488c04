/*
 * Binds DashangActivity's five view fields through ButterKnife's finder and clears them again.
 * inject requires each id to be present in the source and casts the found view to the field's
 * declared type. reset nulls all five so no views are retained after unbinding.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DashangActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DashangActivity target, Object source) {
    View view;
    // Here the source is the inflated root view that the fragment passes to ButterKnife.inject.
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
  }

  public static void reset(DashangActivity target) {
    target.ivPhoto = null;
    target.tvName = null;
    target.etDashangMoney = null;
    target.ivShaizi = null;
    target.tvPayFor = null;
  }
}
