/*
 * Binds the eleven injected view fields of ProductDetailActivity to views found by resource id in
 * a given source, and clears them again. inject fills the fields once the activity's layout is in
 * place, and reset nulls the same fields.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.qcxy.R;

public class ProductDetailActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails when the id is missing from the source,
   * and the quoted text names the field for that failure. Every cast assumes the layout declares
   * that id with the matching widget type. Note that the field pullListview is read from the id
   * pull_listview.
   */
  public static void inject(ButterKnife.Finder finder, final ProductDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvWordsNum, "field 'tvWordsNum'");
    target.tvWordsNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.ibReturn, "field 'ibReturn'");
    target.ibReturn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.ivEmotion, "field 'ivEmotion'");
    target.ivEmotion = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ivKeyboard, "field 'ivKeyboard'");
    target.ivKeyboard = (ImageView) view;
    view = finder.findRequiredView(source, R.id.etComentContent, "field 'etComentContent'");
    target.etComentContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.tvSend, "field 'tvSend'");
    target.tvSend = (TextView) view;
    view = finder.findRequiredView(source, R.id.cbAnonymous, "field 'cbAnonymous'");
    target.cbAnonymous = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.rlBottomInVisible, "field 'rlBottomInVisible'");
    target.rlBottomInVisible = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.gvEmotion, "field 'gvEmotion'");
    target.gvEmotion = (GridView) view;
    view = finder.findRequiredView(source, R.id.pull_listview, "field 'pullListview'");
    target.pullListview = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = (RelativeLayout) view;
  }

  /**
   * Sets each field that inject filled back to null, so the activity stops referring to the views
   * after unbinding.
   */
  public static void reset(ProductDetailActivity target) {
    target.tvWordsNum = null;
    target.ibReturn = null;
    target.ivEmotion = null;
    target.ivKeyboard = null;
    target.etComentContent = null;
    target.tvSend = null;
    target.cbAnonymous = null;
    target.rlBottomInVisible = null;
    target.gvEmotion = null;
    target.pullListview = null;
    target.rootLayout = null;
  }
}
