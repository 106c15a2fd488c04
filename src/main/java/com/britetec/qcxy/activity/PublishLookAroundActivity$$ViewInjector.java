/*
 * Binds the activity's annotated view fields to views in its inflated layout, and clears them
 * again. ButterKnife.inject on the activity reaches inject, which looks up each id in the source
 * and casts the view to the field's type. reset sets the same ten fields back to null.
 */
package com.britetec.qcxy.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;
import com.britetec.qcxy.widget.HorizontalListView;

public class PublishLookAroundActivity$$ViewInjector {
  /**
   * Every lookup goes through findRequiredView. A layout without one of these ids stops injection
   * with an exception whose message names the field in the quoted text. A view of a different
   * class fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy.activity.PublishLookAroundActivity target, Object source) {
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
    target.listview = (HorizontalListView) view;
    view = finder.findRequiredView(source, R.id.lvType, "field 'lvType'");
    target.lvType = (HorizontalListView) view;
    view = finder.findRequiredView(source, R.id.address, "field 'addressEt'");
    target.addressEt = (EditText) view;
  }

  /**
   * Clears only the fields that inject sets, so the activity no longer holds these views after
   * this call.
   */
  public static void reset(com.britetec.qcxy.activity.PublishLookAroundActivity target) {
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
  }
}
