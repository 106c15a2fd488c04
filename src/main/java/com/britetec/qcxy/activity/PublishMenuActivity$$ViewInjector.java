/*
 * Binds each annotated view field of PublishMenuActivity to the view with the matching id in the
 * given source, casting it to the field's type. reset sets the same nine fields back to null so
 * the activity stops holding the views. inject must run after the layout is set. If an id is
 * missing, findRequiredView fails and reports the quoted field description.
 */
package com.britetec.qcxy.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class PublishMenuActivity$$ViewInjector {
    /**
     * Each step looks up one id and assigns it to one field. A cast that does not match the
     * layout's view type fails here, at injection time.
     */
    public static void inject(ButterKnife.Finder finder, final PublishMenuActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bt_quit, "field 'btQuit'");
        target.btQuit = (TextView) view;
        view = finder.findRequiredView(source, R.id.ems, "field 'ems'");
        target.ems = (TextView) view;
        view = finder.findRequiredView(source, R.id.food, "field 'food'");
        target.food = (TextView) view;
        view = finder.findRequiredView(source, R.id.handle, "field 'handle'");
        target.handle = (TextView) view;
        view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
        target.menu = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.foot_layout, "field 'footLayout'");
        target.footLayout = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.llMenu, "field 'llMenu'");
        target.llMenu = (LinearLayout) view;
        // divider0 and divider1 are plain View fields, so these two assignments need no cast.
        view = finder.findRequiredView(source, R.id.divider0, "field 'divider0'");
        target.divider0 = view;
        view = finder.findRequiredView(source, R.id.divider1, "field 'divider1'");
        target.divider1 = view;
    }

    /**
     * Clears exactly the fields that inject sets, in the same order.
     */
    public static void reset(PublishMenuActivity target) {
        target.btQuit = null;
        target.ems = null;
        target.food = null;
        target.handle = null;
        target.menu = null;
        target.footLayout = null;
        target.llMenu = null;
        target.divider0 = null;
        target.divider1 = null;
    }
}
