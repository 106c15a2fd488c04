/*
 * Binds the views of the thank-you publishing layout to PublishThankToActivity's fields. inject
 * looks up each of the four required ids in source and casts the view to the field's type; reset
 * sets them all back to null.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.baselibrary.widget.NoScrollGridView;
import com.britetec.qcxy.R;

public class PublishThankToActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, PublishThankToActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.etDescription, "field 'etDescription'");
    target.etDescription = ((EditText)view);
    View view1 = finder.findRequiredView(source, R.id.cbNiming, "field 'cbNiming'");
    target.cbNiming = ((CheckBox)view1);
    // The layout id gridview is bound to the field gridView, and the description string uses the
    // field name.
    View view2 = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = ((NoScrollGridView)view2);
    View view3 = finder.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm'");
    target.tvConfirm = ((TextView)view3);
  }

  public static void reset(PublishThankToActivity target)
  {
    target.etDescription = null;
    target.cbNiming = null;
    target.gridView = null;
    target.tvConfirm = null;
  }
}
