/*
 * Binds the activity's layout views to its fields and releases them again. inject looks up each of
 * the 21 ids in source through the ButterKnife Finder and stores the cast view on the target.
 * reset sets the same 21 fields back to null. inject can only succeed once the target's content
 * view exists, and reset is its counterpart for tearing down.
 */
package com.britetec.qcxy.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.qcxy.R;

public class PlaygroundDetailActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so an id missing from the layout stops injection with an
   * error quoting the field description given as the last argument. The cast after each lookup
   * throws if the layout declares a different widget type for that id.
   */
  public static void inject(ButterKnife.Finder finder, final PlaygroundDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvFloorTheme, "field 'lvFloorTheme'");
    target.lvFloorTheme = (PullToRefreshListView) view;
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
    view = finder.findRequiredView(source, R.id.tvWordsNum, "field 'tvWordsNum'");
    target.tvWordsNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlBottomInVisible, "field 'rlBottomInVisible'");
    target.rlBottomInVisible = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.gvEmotion, "field 'gvEmotion'");
    target.gvEmotion = (GridView) view;
    view = finder.findRequiredView(source, R.id.rlThisWindow, "field 'rlThisWindow'");
    target.rlThisWindow = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rlMenuDetail, "field 'rlMenuDetail'");
    target.rlMenuDetail = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tvMenuTitle, "field 'tvMenuTitle'");
    target.tvMenuTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvReply, "field 'tvReply'");
    target.tvReply = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvCopyContent, "field 'tvCopyContent'");
    target.tvCopyContent = (TextView) view;
    // jubaoDivider is kept as a plain View, so any widget type works for that id.
    view = finder.findRequiredView(source, R.id.jubaoDivider, "field 'jubaoDivider'");
    target.jubaoDivider = view;
    view = finder.findRequiredView(source, R.id.tvJubao, "field 'tvJubao'");
    target.tvJubao = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvShare, "field 'tvShare'");
    target.tvShare = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
    target.tvCancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlFloorMenu, "field 'rlFloorMenu'");
    target.rlFloorMenu = (RelativeLayout) view;
    // The layout id root_layout differs from the field name, so the description names
    // activityRootView to point an error at the field.
    view = finder.findRequiredView(source, R.id.root_layout, "field 'activityRootView'");
    target.activityRootView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tvCancelGuangGuang, "field 'tvCancelGuangGuang'");
    target.tvCancelGuangGuang = (TextView) view;
  }

  /**
   * Clearing every reference lets the views be collected once the target is done with them. The
   * fields read as null afterwards, so any code touching them after reset would fail.
   */
  public static void reset(PlaygroundDetailActivity target) {
    target.lvFloorTheme = null;
    target.ivEmotion = null;
    target.ivKeyboard = null;
    target.etComentContent = null;
    target.tvSend = null;
    target.cbAnonymous = null;
    target.tvWordsNum = null;
    target.rlBottomInVisible = null;
    target.gvEmotion = null;
    target.rlThisWindow = null;
    target.rlMenuDetail = null;
    target.tvMenuTitle = null;
    target.tvReply = null;
    target.tvCopyContent = null;
    target.jubaoDivider = null;
    target.tvJubao = null;
    target.tvShare = null;
    target.tvCancel = null;
    target.rlFloorMenu = null;
    target.activityRootView = null;
    target.tvCancelGuangGuang = null;
  }
}
