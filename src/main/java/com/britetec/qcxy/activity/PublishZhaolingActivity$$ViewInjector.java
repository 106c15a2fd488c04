/*
 * Binds the six view fields of PublishZhaolingActivity to the views found by id in source, and
 * clears them again in reset. inject must run before any code reads those fields, and reset sets
 * each one back to null.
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

public class PublishZhaolingActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a missing id fails at that call with the quoted
   * field name instead of leaving a null field. The view it returns is then cast to the field's
   * widget type.
   */
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy.activity.PublishZhaolingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etDescription, "field 'etDescription'");
    target.etDescription = (EditText) view;
    view = finder.findRequiredView(source, R.id.etObjectId, "field 'etObjectId'");
    target.etObjectId = (EditText) view;
    view = finder.findRequiredView(source, R.id.cbNiming, "field 'cbNiming'");
    target.cbNiming = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm'");
    target.tvConfirm = (TextView) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (HorizontalListView) view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = (NoScrollGridView) view;
  }

  public static void reset(com.britetec.qcxy.activity.PublishZhaolingActivity target) {
    target.etDescription = null;
    target.etObjectId = null;
    target.cbNiming = null;
    target.tvConfirm = null;
    target.listview = null;
    target.gridView = null;
  }
}
