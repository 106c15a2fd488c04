/*
 * Binds MyCollectionActivity's layout views to its fields and clears them again. inject looks up
 * each id in the source through the ButterKnife finder, casts the view to the field's widget type
 * and stores it, and reset nulls the same fifteen fields. The activity's ButterKnife.inject call
 * reaches inject, so every field the activity's listeners touch is set only after that call
 * returns.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class MyCollectionActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails when the id is not in the inflated
   * layout, using the third argument to name the field in the error. A view that exists but has
   * another widget class fails at the cast with a ClassCastException. Either way, the fields set
   * before the failing line stay assigned and the later ones stay null.
   */
  public static void inject(ButterKnife.Finder finder, final MyCollectionActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ibReturn, "field 'ibReturn'");
    target.ibReturn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.ivMyTheme, "field 'ivMyTheme'");
    target.ivMyTheme = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ivMyTheme2, "field 'ivMyTheme2'");
    target.ivMyTheme2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rlMytheme, "field 'rlMytheme'");
    target.rlMytheme = (RelativeLayout) view;
    // container is looked up with the io.rong.imkit R class while the rest use com.britetec.qcxy.R,
    // matching the annotation on the field.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.container, "field 'container'");
    target.container = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rlTranslucentBackround, "field 'rlTranslucentBackround'");
    target.rlTranslucentBackround = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tvSeek, "field 'tvSeek'");
    target.tvSeek = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvZhaoling, "field 'tvZhaoling'");
    target.tvZhaoling = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvThankTo, "field 'tvThankTo'");
    target.tvThankTo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvLookAround, "field 'tvLookAround'");
    target.tvLookAround = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvPlayground, "field 'tvPlayground'");
    target.tvPlayground = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_paotui, "field 'tvPaotui'");
    target.tvPaotui = (TextView) view;
    view = finder.findRequiredView(source, R.id.llMenu, "field 'llMenu'");
    target.llMenu = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rlThisWindow, "field 'rlThisWindow'");
    target.rlThisWindow = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rlMenu, "field 'rlMenu'");
    target.rlMenu = (RelativeLayout) view;
  }

  /**
   * Nulls exactly the fields inject assigned, in the same order, so the activity no longer holds
   * its views. Any listener or menu method that runs after this would dereference null fields.
   */
  public static void reset(MyCollectionActivity target) {
    target.ibReturn = null;
    target.ivMyTheme = null;
    target.ivMyTheme2 = null;
    target.rlMytheme = null;
    target.container = null;
    target.rlTranslucentBackround = null;
    target.tvSeek = null;
    target.tvZhaoling = null;
    target.tvThankTo = null;
    target.tvLookAround = null;
    target.tvPlayground = null;
    target.tvPaotui = null;
    target.llMenu = null;
    target.rlThisWindow = null;
    target.rlMenu = null;
  }
}
