/*
 * Binds and unbinds the view fields of AboutActivity for ButterKnife. inject looks up each view by
 * its resource id in the given source and casts it to the field's declared type. The Finder
 * decides how source is searched, so the same code can serve an activity or a view root. reset
 * sets the same nine fields back to null so the activity stops referring to its views.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AboutActivity$$ViewInjector {
  /**
   * The text passed with each id names the target field and describes it in the error raised when
   * that view is absent; the cast that follows fails if the view has another class.
   */
  public static void inject(ButterKnife.Finder finder, final AboutActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto'");
    target.ivPhoto = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.tvOurName, "field 'tvOurName'");
    target.tvOurName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvVersion, "field 'tvVersion'");
    target.tvVersion = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlRecommend, "field 'rlRecommend'");
    target.rlRecommend = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rlFeedback, "field 'rlFeedback'");
    target.rlFeedback = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rlGuide, "field 'rlGuide'");
    target.rlGuide = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rlLaw, "field 'rlLaw'");
    target.rlLaw = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rlContactUs, "field 'rlContactUs'");
    target.rlContactUs = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rlWebSite, "field 'rlWebSite'");
    target.rlWebSite = (RelativeLayout) view;
  }

  /**
   * Touches exactly the fields inject sets, so the two methods must change together when a bound
   * view is added or removed.
   */
  public static void reset(AboutActivity target) {
    target.ivPhoto = null;
    target.tvOurName = null;
    target.tvVersion = null;
    target.rlRecommend = null;
    target.rlFeedback = null;
    target.rlGuide = null;
    target.rlLaw = null;
    target.rlContactUs = null;
    target.rlWebSite = null;
  }
}
