/*
 * Assigns the seven settings rows and the cache-size label of SettingsActivity from the given
 * source. Each id is looked up with findRequiredView, which takes a description naming the field,
 * and the result is cast to the field's declared type. reset nulls all eight fields again. Each
 * cast requires the view under that id to be of the matching class: RelativeLayout for the seven
 * rows and TextView for tvCacheSize.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class SettingsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy_old.activity.SettingsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlUserInfo, "field 'rlUserInfo'");
    target.rlUserInfo = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rlNotification, "field 'rlNotification'");
    target.rlNotification = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rlChagePsd, "field 'rlChagePsd'");
    target.rlChagePsd = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rlClearCache, "field 'rlClearCache'");
    target.rlClearCache = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rlAbout, "field 'rlAbout'");
    target.rlAbout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rlQuit, "field 'rlQuit'");
    target.rlQuit = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rlCheckUpdate, "field 'rlCheckUpdate'");
    target.rlCheckUpdate = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tvCacheSize, "field 'tvCacheSize'");
    target.tvCacheSize = (TextView) view;
  }

  public static void reset(com.britetec.qcxy_old.activity.SettingsActivity target) {
    target.rlUserInfo = null;
    target.rlNotification = null;
    target.rlChagePsd = null;
    target.rlClearCache = null;
    target.rlAbout = null;
    target.rlQuit = null;
    target.rlCheckUpdate = null;
    target.tvCacheSize = null;
  }
}
