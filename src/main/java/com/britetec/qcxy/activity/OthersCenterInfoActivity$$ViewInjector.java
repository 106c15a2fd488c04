/*
 * Binds the activity's view fields and later releases them. inject looks up each view by its
 * layout id through the ButterKnife finder and casts it onto the matching field of the target.
 * reset sets the same seventeen fields back to null, so the target no longer holds its views.
 */
package com.britetec.qcxy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.baselibrary.flowtag.FlowTagLayout;
import com.britetec.baselibrary.widget.NoScrollListView;
import com.britetec.qcxy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class OthersCenterInfoActivity$$ViewInjector {
  /**
   * Each description string names the field and goes into the error that findRequiredView raises
   * when source has no view with that id. Each cast must match the field's declared type, so a
   * layout that puts another widget type under one of these ids fails here with a
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final OthersCenterInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvSex, "field 'tvSex'");
    target.tvSex = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_1, "field 'iv1'");
    target.iv1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_2, "field 'iv2'");
    target.iv2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_flags, "field 'ivFlags'");
    target.ivFlags = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_flags, "field 'tvFlags'");
    target.tvFlags = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.record, "field 'record'");
    target.record = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'flowTagLayout'");
    target.flowTagLayout = (FlowTagLayout) view;
    view = finder.findRequiredView(source, R.id.paotui_num, "field 'paotuiNum'");
    target.paotuiNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.bangmang_num, "field 'bangmangNum'");
    target.bangmangNum = (TextView) view;
    // The id ivLevel is bound to a TextView field, so the layout must hold a TextView under that
    // id.
    view = finder.findRequiredView(source, R.id.ivLevel, "field 'tvLevel'");
    target.tvLevel = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivBackground, "field 'ivBackground'");
    target.ivBackground = (ImageView) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (NoScrollListView) view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.tvSchool, "field 'tvSchool'");
    target.tvSchool = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvYuan, "field 'tvYuan'");
    target.tvYuan = (TextView) view;
  }

  /**
   * Clears exactly the fields that inject assigns. A field added to inject needs a matching line
   * here, or its view stays referenced after reset.
   */
  public static void reset(OthersCenterInfoActivity target) {
    target.head = null;
    target.name = null;
    target.tvSex = null;
    target.iv1 = null;
    target.iv2 = null;
    target.ivFlags = null;
    target.tvFlags = null;
    target.record = null;
    target.flowTagLayout = null;
    target.paotuiNum = null;
    target.bangmangNum = null;
    target.tvLevel = null;
    target.ivBackground = null;
    target.listview = null;
    target.scrollView = null;
    target.tvSchool = null;
    target.tvYuan = null;
  }
}
