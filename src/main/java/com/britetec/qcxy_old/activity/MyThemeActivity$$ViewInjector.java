/*
 * Binds MyThemeActivity's layout views to its fields and clears them again. inject finds each of
 * eleven ids in the source with the ButterKnife finder, casts the result to the field's widget
 * type and assigns it. reset nulls the same eleven fields. Unlike the collection screen, every id
 * here comes from com.britetec.qcxy.R and no container field is bound.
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

public class MyThemeActivity$$ViewInjector {
  /**
   * A missing id makes findRequiredView fail and name the field from the third argument. A view of
   * the wrong class fails at the cast, leaving the fields after it unassigned.
   */
  public static void inject(ButterKnife.Finder finder, final MyThemeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ibReturn, "field 'ibReturn'");
    target.ibReturn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.ivMyTheme, "field 'ivMyTheme'");
    target.ivMyTheme = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ivMyTheme2, "field 'ivMyTheme2'");
    target.ivMyTheme2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rlMytheme, "field 'rlMytheme'");
    target.rlMytheme = (RelativeLayout) view;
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
    view = finder.findRequiredView(source, R.id.llMenu, "field 'llMenu'");
    target.llMenu = (LinearLayout) view;
  }

  /**
   * Nulls each field inject set, so the activity's listeners and menu methods must not run after
   * this.
   */
  public static void reset(MyThemeActivity target) {
    target.ibReturn = null;
    target.ivMyTheme = null;
    target.ivMyTheme2 = null;
    target.rlMytheme = null;
    target.rlTranslucentBackround = null;
    target.tvSeek = null;
    target.tvZhaoling = null;
    target.tvThankTo = null;
    target.tvLookAround = null;
    target.tvPlayground = null;
    target.llMenu = null;
  }
}
