/*
 * Binds the six views of the seek-publishing screen to PublishSeekActivity's fields by resource id
 * in inject, and sets those same fields back to null in reset, so the activity can drop its view
 * references.
 */
package com.britetec.qcxy.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.baselibrary.widget.NoScrollGridView;
import com.britetec.qcxy.R;
import com.britetec.qcxy.widget.HorizontalListView;

public class PublishSeekActivity$$ViewInjector {

    /**
     * Each id is looked up in source through the finder and cast to its field's type; the quoted
     * field name is what ButterKnife reports if a required view cannot be found, so a layout
     * lacking any of these ids fails here.
     */
    public static void inject(ButterKnife.Finder finder, final PublishSeekActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.etDescription, "field 'etDescription'");
        target.etDescription = (EditText) view;
        view = finder.findRequiredView(source, R.id.etObjectId, "field 'etObjectId'");
        target.etObjectId = (EditText) view;
        view = finder.findRequiredView(source, R.id.cbNiming, "field 'cbNiming'");
        target.cbNiming = (CheckBox) view;
        view = finder.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm'");
        target.tvConfirm = (TextView) view;
        view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
        target.gridView = (NoScrollGridView) view;
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = (HorizontalListView) view;
    }

    /**
     * Clears exactly the fields inject filled, in the same order.
     */
    public static void reset(PublishSeekActivity target) {
        target.etDescription = null;
        target.etObjectId = null;
        target.cbNiming = null;
        target.tvConfirm = null;
        target.gridView = null;
        target.listview = null;
    }

}
