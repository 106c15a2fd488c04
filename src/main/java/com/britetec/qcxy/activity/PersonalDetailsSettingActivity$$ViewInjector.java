/*
 * Binds the settings screen's views to the activity's fields and later clears them. inject looks
 * up twenty ids in source through the finder, casts each view to its field's widget type and
 * stores it on target. reset sets the same twenty fields back to null. inject must run before the
 * activity reads any of these fields, and after reset every one of them is null again.
 */
package com.britetec.qcxy.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalDetailsSettingActivity$$ViewInjector {
  /**
   * findRequiredView fails with the given description when source has no view with that id. The
   * cast after each lookup throws if the view has another type; for example, a plain ImageView
   * under R.id.headImage would fail the CircleImageView cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy.activity.PersonalDetailsSettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.enter_time_arrow, "field 'enterTimeArrow'");
    target.enterTimeArrow = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.enter_time, "field 'enterTime'");
    target.enterTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_enter_time, "field 'rlEnterTime'");
    target.rlEnterTime = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.real_name_arrow, "field 'realNameArrow'");
    target.realNameArrow = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.real_name, "field 'realName'");
    target.realName = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlHead, "field 'rlHead'");
    target.rlHead = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.headImage, "field 'headImage'");
    target.headImage = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.rbSexMale, "field 'rbSexMale'");
    target.rbSexMale = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rbSexFemale, "field 'rbSexFemale'");
    target.rbSexFemale = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rgSex, "field 'rgSex'");
    target.rgSex = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.school, "field 'school'");
    target.school = (TextView) view;
    view = finder.findRequiredView(source, R.id.department, "field 'department'");
    target.department = (TextView) view;
    // The field names keep the underscores and capitals they are declared with, so the quoted
    // descriptions must match them exactly.
    view = finder.findRequiredView(source, R.id.bt_name, "field 'bt_name'");
    target.bt_name = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.bt_department, "field 'bt_department'");
    target.bt_department = (RelativeLayout) view;
    // The id is bt_school but the description names the Java field btSchool, because the
    // description reports the field that could not be filled.
    view = finder.findRequiredView(source, R.id.bt_school, "field 'btSchool'");
    target.btSchool = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.real_name_bt, "field 'realnameBt'");
    target.realnameBt = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.school_arrow, "field 'school_arrow'");
    target.school_arrow = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.Ttui, "field 'Ttui'");
    target.Ttui = (TextView) view;
  }

  /**
   * Drops every reference that inject stored. Call it only once the views are no longer used,
   * since dereferencing any of these fields afterwards throws NullPointerException.
   */
  public static void reset(com.britetec.qcxy.activity.PersonalDetailsSettingActivity target) {
    target.phone = null;
    target.enterTimeArrow = null;
    target.enterTime = null;
    target.rlEnterTime = null;
    target.realNameArrow = null;
    target.realName = null;
    target.rlHead = null;
    target.headImage = null;
    target.name = null;
    target.rbSexMale = null;
    target.rbSexFemale = null;
    target.rgSex = null;
    target.school = null;
    target.department = null;
    target.bt_name = null;
    target.bt_department = null;
    target.btSchool = null;
    target.realnameBt = null;
    target.school_arrow = null;
    target.Ttui = null;
  }
}
