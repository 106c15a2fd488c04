/*
 * Binds eight required views of SettingsActivity by id: seven clickable rows and the cache size
 * label. Each is looked up through the finder and cast to its field type. reset sets the same
 * eight fields back to null.
 */
package com.britetec.qcxy.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class SettingsActivity$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final com.britetec.qcxy.activity.SettingsActivity target, Object source) {
        View view;
        // Each lookup is given the field name so that an id with no view can be reported against
        // that field.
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

    /**
     * Drops every reference inject set, in the same order.
     */
    public static void reset(com.britetec.qcxy.activity.SettingsActivity target) {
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
