/*
 * Binds the four annotated view fields of PublishPlaygroundActivity to the views with their ids,
 * casting each to its field's type. reset nulls the same four fields. inject needs the layout
 * already set, because findRequiredView reports the quoted field description when an id is
 * missing.
 */
package com.britetec.qcxy.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class PublishPlaygroundActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final PublishPlaygroundActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.etDescription, "field 'etDescription'");
        target.etDescription = (EditText) view;
        view = finder.findRequiredView(source, R.id.cbNiming, "field 'cbNiming'");
        target.cbNiming = (CheckBox) view;
        view = finder.findRequiredView(source, R.id.tvPublish, "field 'tvPublish'");
        target.tvPublish = (TextView) view;
        // The layout id gridview is bound to the field gridView. The quoted text names the field,
        // not the id.
        view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
        target.gridView = (GridView) view;
    }

    public static void reset(PublishPlaygroundActivity target) {
        target.etDescription = null;
        target.cbNiming = null;
        target.tvPublish = null;
        target.gridView = null;
    }
}
