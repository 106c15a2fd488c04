/*
 * Binds ten views of EvaluateDetailActivity through Butter Knife: contact icons, header image,
 * name, sex and verification icons, level and price text, and the two impression tag layouts. The
 * inject and reset methods must cover the same set of fields.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.baselibrary.flowtag.FlowTagLayout;
import com.britetec.qcxy.R;

import de.hdodenhof.circleimageview.CircleImageView;

// Generated code from Butter Knife. Do not modify!
public class EvaluateDetailActivity$$ViewInjector {
  /**
   * Each findRequiredView looks up one id in the source and casts it to the field's type. A wrong
   * view type in the layout would fail at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final EvaluateDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'ivPhone'");
    target.ivPhone = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_sms, "field 'ivSms'");
    target.ivSms = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_header, "field 'ivHeader'");
    target.ivHeader = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivSex, "field 'ivSex'");
    target.ivSex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.is_aut, "field 'isAut'");
    target.isAut = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ivLevel, "field 'ivLevel'");
    target.ivLevel = (TextView) view;
    // The layout id price is bound to the field tvPrice, so the field name and id differ here.
    view = finder.findRequiredView(source, R.id.price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.toMyImpressTags, "field 'toMyImpressTags'");
    target.toMyImpressTags = (FlowTagLayout) view;
    view = finder.findRequiredView(source, R.id.toHisImpressTags, "field 'toHisImpressTags'");
    target.toHisImpressTags = (FlowTagLayout) view;
  }

  /**
   * Nulls every field that inject assigned, dropping references to the views.
   */
  public static void reset(EvaluateDetailActivity target) {
    target.ivPhone = null;
    target.ivSms = null;
    target.ivHeader = null;
    target.name = null;
    target.ivSex = null;
    target.isAut = null;
    target.ivLevel = null;
    target.tvPrice = null;
    target.toMyImpressTags = null;
    target.toHisImpressTags = null;
  }
}
