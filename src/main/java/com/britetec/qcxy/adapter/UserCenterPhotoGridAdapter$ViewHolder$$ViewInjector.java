/*
 * Binds and unbinds the photo grid holder's image view: inject finds the required view by id in
 * the source and casts it into imgView, and reset sets that field back to null.
 */
package com.britetec.qcxy.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class UserCenterPhotoGridAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserCenterPhotoGridAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_user_center_gridview_item, "field 'imgView'");
    target.imgView = (ImageView) view;
  }

  public static void reset(UserCenterPhotoGridAdapter.ViewHolder target) {
    target.imgView = null;
  }
}
