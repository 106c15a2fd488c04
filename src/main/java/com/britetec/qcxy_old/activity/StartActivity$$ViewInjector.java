/*
 * Binds and clears the splash screen's ad image. inject looks up the required img_ad view and
 * casts it into the target's mImgAd field, and reset sets that field back to null.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class StartActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy_old.activity.StartActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_ad, "field 'mImgAd'");
    target.mImgAd = (ImageView) view;
  }

  public static void reset(com.britetec.qcxy_old.activity.StartActivity target) {
    target.mImgAd = null;
  }
}
