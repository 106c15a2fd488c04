/*
 * Generated-style binder for the real-name identification screen. inject looks up seven views in
 * the source by resource id and stores each, cast to its declared type, in the matching field of
 * the activity; reset sets the same seven fields back to null. The activity's fields are null
 * until inject runs, so inject must come before any use of them.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class RealNameIdentificationActivity$$ViewInjector {
  /**
   * Each lookup passes a description naming the target field, so the error ButterKnife raises for
   * a missing required view says which field it was. A view of the wrong type fails at the cast
   * instead.
   */
  public static void inject(ButterKnife.Finder finder, final RealNameIdentificationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.realname, "field 'et_realname'");
    target.et_realname = (EditText) view;
    view = finder.findRequiredView(source, R.id.student_number, "field 'et_studentNumber'");
    target.et_studentNumber = (EditText) view;
    view = finder.findRequiredView(source, R.id.camera1, "field 'camera1'");
    target.camera1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.camera2, "field 'camera2'");
    target.camera2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit'");
    target.tvSubmit = (TextView) view;
    view = finder.findRequiredView(source, R.id.upload_card, "field 'uploadCard'");
    target.uploadCard = (TextView) view;
    view = finder.findRequiredView(source, R.id.upload_photo, "field 'uploadPhoto'");
    target.uploadPhoto = (TextView) view;
  }

  public static void reset(RealNameIdentificationActivity target) {
    target.et_realname = null;
    target.et_studentNumber = null;
    target.camera1 = null;
    target.camera2 = null;
    target.tvSubmit = null;
    target.uploadCard = null;
    target.uploadPhoto = null;
  }
}
