/*
 * Binds six views of the publish-seek layout to the matching fields of a PublishSeekActivity, and
 * clears those fields again.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.baselibrary.widget.NoScrollGridView;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.widget.HorizontalListView;

public class PublishSeekActivity$$ViewInjector {
  /**
   * Looks up each view by id and casts it to the field's type. A required lookup fails with a
   * message naming the field if the id is missing, so a changed layout shows up when the view is
   * injected and not later as a null field.
   */
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy_old.activity.PublishSeekActivity target, Object source) {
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
   * Nulls the same six fields, so the activity no longer holds references to the views after they
   * are released.
   */
  public static void reset(com.britetec.qcxy_old.activity.PublishSeekActivity target) {
    target.etDescription = null;
    target.etObjectId = null;
    target.cbNiming = null;
    target.tvConfirm = null;
    target.gridView = null;
    target.listview = null;
  }
}
