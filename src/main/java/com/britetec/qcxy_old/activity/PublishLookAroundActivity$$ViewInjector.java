/*
 * Binds the activity's eleven view fields to views in its inflated layout, and clears them again.
 * inject looks up each view by resource id through the ButterKnife Finder, casts it to the field's
 * declared type and assigns it. reset sets the same fields back to null. inject has to run before
 * the activity reads any of these fields, and the activity triggers it with ButterKnife.inject in
 * onCreate.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;
import com.britetec.qcxy_old.widget.HorizontalListView;

public class PublishLookAroundActivity$$ViewInjector {
    /**
     * findRequiredView fails, rather than returning null, when an id is missing from source, and
     * the quoted description names the field in that failure. A view of a different widget class
     * fails at the cast, so the layout and the field types must agree.
     */
    public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy_old.activity.PublishLookAroundActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.price, "field 'price'");
        target.price = (EditText) view;
        view = finder.findRequiredView(source, R.id.old_price, "field 'oldPrice'");
        target.oldPrice = (EditText) view;
        view = finder.findRequiredView(source, R.id.iv_anonymous, "field 'ivAnonymous'");
        target.ivAnonymous = (CheckBox) view;
        view = finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit'");
        target.tvSubmit = (TextView) view;
        view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
        target.gridView = (GridView) view;
        view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
        target.etContent = (EditText) view;
        view = finder.findRequiredView(source, R.id.etBaobeiName, "field 'etBaobeiName'");
        target.etBaobeiName = (EditText) view;
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = (HorizontalListView)view;
        view = finder.findRequiredView(source, R.id.lvType, "field 'lvType'");
        target.lvType = (HorizontalListView)view;
        view = finder.findRequiredView(source, R.id.address, "field 'addressEt'");
        target.addressEt = (EditText)view;
        view = finder.findRequiredView(source, R.id.product_num, "field 'editText_product_num'");
        target.editText_product_num = (EditText)view;
    }

    /**
     * Clears every reference that inject set, so any access to these fields after reset finds
     * null.
     */
    public static void reset(com.britetec.qcxy_old.activity.PublishLookAroundActivity target) {
        target.price = null;
        target.oldPrice = null;
        target.ivAnonymous = null;
        target.tvSubmit = null;
        target.gridView = null;
        target.etContent = null;
        target.etBaobeiName = null;
        target.listview = null;
        target.lvType = null;
        target.addressEt = null;
        target.editText_product_num = null;
    }
}
