/*
 * Binds ComplaintActivity's four view fields through ButterKnife's finder and clears them again.
 * inject looks each one up by its resource id and casts it to the field's declared type. reset
 * sets every field back to null, so the activity keeps no view references after unbinding.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.baselibrary.widget.NoScrollListView;
import com.britetec.qcxy.R;

public class ComplaintActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ComplaintActivity target, Object source) {
    View view;
    // The quoted text names the field in the error ButterKnife raises when the id is not found in
    // the source.
    view = finder.findRequiredView(source, R.id.listivew, "field 'listivew'");
    target.listivew = (NoScrollListView) view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit'");
    target.tvSubmit = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvReason, "field 'tvReason'");
    target.tvReason = (TextView) view;
  }

  public static void reset(ComplaintActivity target) {
    target.listivew = null;
    target.etContent = null;
    target.tvSubmit = null;
    target.tvReason = null;
  }
}
