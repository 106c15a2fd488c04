/*
 * Binds each annotated view field of MyCollectionActivity to the view with the matching id in the
 * source, and clears those same fields again. inject looks up every id through the finder and
 * casts the result to the field's declared type, so a layout view of another class fails at that
 * cast. reset nulls the same seventeen fields, so the activity keeps no view references
 * afterwards.
 */
package com.britetec.qcxy.activity;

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
   * The finder resolves every id against source, which is whatever object ButterKnife.inject was
   * given. Lookups run in field order, and each one is required. The first id missing from the
   * layout stops the whole injection with an error carrying the quoted field description, so any
   * later fields are left unset.
   */
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy.activity.MyCollectionActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ibReturn, "field 'ibReturn'");
    target.ibReturn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.ivMyTheme, "field 'ivMyTheme'");
    target.ivMyTheme = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ivMyTheme2, "field 'ivMyTheme2'");
    target.ivMyTheme2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rlMytheme, "field 'rlMytheme'");
    target.rlMytheme = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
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
    // The layout id uses an underscore while the field is named tvPaotui. The description string
    // names the field, not the id, so error messages point at the Java field.
    view = finder.findRequiredView(source, R.id.tv_paotui, "field 'tvPaotui'");
    target.tvPaotui = (TextView) view;
    view = finder.findRequiredView(source, R.id.llMenu, "field 'llMenu'");
    target.llMenu = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rlThisWindow, "field 'rlThisWindow'");
    target.rlThisWindow = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tvJubao, "field 'tvJubao'");
    target.tvJubao = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
    target.tvCancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlMenu, "field 'rlMenu'");
    target.rlMenu = (RelativeLayout) view;
  }

  /**
   * Must list the same fields as inject; any field left out here would keep its view referenced
   * after reset.
   */
  public static void reset(com.britetec.qcxy.activity.MyCollectionActivity target) {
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
    target.tvJubao = null;
    target.tvCancel = null;
    target.rlMenu = null;
  }
}
