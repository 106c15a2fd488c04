/*
 * Binds and releases the view fields of FindInDetailActivity through ButterKnife. inject looks up
 * each of ten layout ids in the given source and stores the cast view in the matching field of the
 * target. reset sets the same ten fields back to null. The field names and casts here have to
 * match the @InjectView declarations in the activity.
 */
package com.britetec.qcxy_old.activity;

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

public class FindInDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy_old.activity.FindInDetailActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field name
    // appears in that error. Every field here is therefore mandatory in activity_find_in_detail.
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
    // The id root_layout fills a field with a different name, activityRootView, so the error text
    // names the field and not the id.
    view = finder.findRequiredView(source, R.id.root_layout, "field 'activityRootView'");
    target.activityRootView = (RelativeLayout) view;
  }

  public static void reset(com.britetec.qcxy_old.activity.FindInDetailActivity target) {
    // Clears exactly the fields set in inject, so the views can be released once the target no
    // longer needs them.
    target.lvFloorTheme = null;
    target.ivEmotion = null;
    target.ivKeyboard = null;
    target.etComentContent = null;
    target.tvSend = null;
    target.cbAnonymous = null;
    target.tvWordsNum = null;
    target.rlBottomInVisible = null;
    target.gvEmotion = null;
    target.activityRootView = null;
  }
}
