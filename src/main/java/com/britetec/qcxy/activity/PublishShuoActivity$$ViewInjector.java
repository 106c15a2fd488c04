/*
 * Binds the eight views of the publish menu layout to PublishShuoActivity's fields by resource id
 * in inject, and sets those fields back to null in reset so the activity no longer holds them.
 */
package com.britetec.qcxy.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class PublishShuoActivity$$ViewInjector {

    /**
     * Each id is looked up in source and cast to the field's declared type; divider0 is kept as a
     * plain View with no cast. The quoted field name is what ButterKnife reports when a required
     * view is absent, so the layout must contain every one of these ids.
     */
    public static void inject(ButterKnife.Finder finder, final PublishShuoActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bt_quit, "field 'btQuit'");
        target.btQuit = (TextView) view;
        view = finder.findRequiredView(source, R.id.find, "field 'find'");
        target.find = (TextView) view;
        view = finder.findRequiredView(source, R.id.getlost, "field 'getlost'");
        target.getlost = (TextView) view;
        view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
        target.menu = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.rlThisWindow, "field 'rlThisWindow'");
        target.rlThisWindow = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.foot_layout, "field 'footLayout'");
        target.footLayout = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.llMenu, "field 'llMenu'");
        target.llMenu = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.divider0, "field 'divider0'");
        target.divider0 = view;
    }

    /**
     * Nulls the same eight fields that inject filled.
     */
    public static void reset(PublishShuoActivity target) {
        target.btQuit = null;
        target.find = null;
        target.getlost = null;
        target.menu = null;
        target.rlThisWindow = null;
        target.footLayout = null;
        target.llMenu = null;
        target.divider0 = null;
    }

}
