/*
 * Binds the five views of a global message row to the matching fields of
 * GlobalMessageListAdapter.ViewItemHolder when the holder is injected, and nulls them again in
 * reset.
 */
package com.britetec.qcxy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class GlobalMessageListAdapter$ViewItemHolder$$ViewInjector {
  /**
   * Each lookup is required and throws with the quoted field name if the row layout lacks that id.
   * Each view is cast to the field's type.
   */
  public static void inject(ButterKnife.Finder finder, GlobalMessageListAdapter.ViewItemHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'mImgAvatar'");
    target.mImgAvatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_name, "field 'mTxtName'");
    target.mTxtName = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_time, "field 'mTxtTime'");
    target.mTxtTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_school, "field 'mTxtSchool'");
    target.mTxtSchool = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_content, "field 'mTxtContent'");
    target.mTxtContent = (TextView) view;
  }

  public static void reset(GlobalMessageListAdapter.ViewItemHolder target) {
    target.mImgAvatar = null;
    target.mTxtName = null;
    target.mTxtTime = null;
    target.mTxtSchool = null;
    target.mTxtContent = null;
  }
}
