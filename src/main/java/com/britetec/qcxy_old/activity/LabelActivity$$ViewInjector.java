/*
 * Binds the views of LabelActivity's layout to that activity's fields, and later clears them.
 * inject takes a ButterKnife finder and a source and looks up each id in the source. It casts each
 * result to the field's declared widget type and stores it on the target; reset sets the same
 * twenty-seven fields back to null. LabelActivity calls ButterKnife.inject(this) right after
 * setContentView, so the layout must already be in place when inject runs, or the lookups find
 * nothing.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.baselibrary.flowtag.FlowTagLayout;
import com.britetec.qcxy.R;

public class LabelActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, whose third argument names the field in the error
   * raised when the id is absent from the source. A view whose type differs from the field's fails
   * at the cast instead. The lookups are independent of one another, so their order carries no
   * meaning, and the single local view is only reused between them.
   */
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy_old.activity.LabelActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvOnTime, "field 'tvOnTime'");
    target.tvOnTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvHeHe, "field 'tvHeHe'");
    target.tvHeHe = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlHeHeAndImage, "field 'rlHeHeAndImage'");
    target.rlHeHeAndImage = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tvWaO2, "field 'tvWaO2'");
    target.tvWaO2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlWaOAndImage2, "field 'rlWaOAndImage2'");
    target.rlWaOAndImage2 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tvWuGan2, "field 'tvWuGan2'");
    target.tvWuGan2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlWuGanAndImage2, "field 'rlWuGanAndImage2'");
    target.rlWuGanAndImage2 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tvHeHe2, "field 'tvHeHe2'");
    target.tvHeHe2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlHeHeAndImage2, "field 'rlHeHeAndImage2'");
    target.rlHeHeAndImage2 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tvWaO3, "field 'tvWaO3'");
    target.tvWaO3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlWaOAndImage3, "field 'rlWaOAndImage3'");
    target.rlWaOAndImage3 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tvWuGan3, "field 'tvWuGan3'");
    target.tvWuGan3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlWuGanAndImage3, "field 'rlWuGanAndImage3'");
    target.rlWuGanAndImage3 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tvHeHe3, "field 'tvHeHe3'");
    target.tvHeHe3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlHeHeAndImage3, "field 'rlHeHeAndImage3'");
    target.rlHeHeAndImage3 = (RelativeLayout) view;
    // The layout id gvlables feeds the field gvLabels. The description string uses the field name,
    // so a failure message points at the Java field, not the id.
    view = finder.findRequiredView(source, R.id.gvlables, "field 'gvLabels'");
    target.gvLabels = (FlowTagLayout) view;
    view = finder.findRequiredView(source, R.id.tvLabelSelect1, "field 'tvLabelSelect1'");
    target.tvLabelSelect1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvLabelSelect2, "field 'tvLabelSelect2'");
    target.tvLabelSelect2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvLabelSelect3, "field 'tvLabelSelect3'");
    target.tvLabelSelect3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvHint, "field 'tvHint'");
    target.tvHint = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvCommit, "field 'tvCommit'");
    target.tvCommit = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvWaO, "field 'tvWaO'");
    target.tvWaO = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvLabNum, "field 'tvLabNum'");
    target.tvLabNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlWaOAndImage, "field 'rlWaOAndImage'");
    target.rlWaOAndImage = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tvWuGan, "field 'tvWuGan'");
    target.tvWuGan = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlWuGanAndImage, "field 'rlWuGanAndImage'");
    target.rlWuGanAndImage = (RelativeLayout) view;
    // The id et_comment binds to commentEt, the text box whose trimmed content LabelActivity sends
    // with the evaluation.
    view = finder.findRequiredView(source, R.id.et_comment, "field 'commentEt'");
    target.commentEt = (EditText) view;
  }

  /**
   * Drops every view reference that inject set, so the target no longer holds views of the old
   * layout. Any use of these fields after reset and before another inject meets null.
   */
  public static void reset(com.britetec.qcxy_old.activity.LabelActivity target) {
    target.tvOnTime = null;
    target.tvHeHe = null;
    target.rlHeHeAndImage = null;
    target.tvWaO2 = null;
    target.rlWaOAndImage2 = null;
    target.tvWuGan2 = null;
    target.rlWuGanAndImage2 = null;
    target.tvHeHe2 = null;
    target.rlHeHeAndImage2 = null;
    target.tvWaO3 = null;
    target.rlWaOAndImage3 = null;
    target.tvWuGan3 = null;
    target.rlWuGanAndImage3 = null;
    target.tvHeHe3 = null;
    target.rlHeHeAndImage3 = null;
    target.gvLabels = null;
    target.tvLabelSelect1 = null;
    target.tvLabelSelect2 = null;
    target.tvLabelSelect3 = null;
    target.tvHint = null;
    target.tvCommit = null;
    target.tvWaO = null;
    target.tvLabNum = null;
    target.rlWaOAndImage = null;
    target.tvWuGan = null;
    target.rlWuGanAndImage = null;
    target.commentEt = null;
  }
}
