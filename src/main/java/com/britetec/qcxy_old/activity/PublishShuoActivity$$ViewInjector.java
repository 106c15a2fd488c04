/*
 * Binds the views of the publish menu layout to PublishShuoActivity's fields. inject looks up each
 * required id in source through the finder and casts the view to the field's type. reset sets all
 * five fields back to null.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class PublishShuoActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, PublishShuoActivity target, Object source)
  {
    // The quoted text names the field in the error ButterKnife raises when the id is absent from
    // source.
    View view = finder.findRequiredView(source, R.id.bt_quit, "field 'btQuit'");
    target.btQuit = ((TextView)view);
    View view1 = finder.findRequiredView(source, R.id.find, "field 'find'");
    target.find = ((TextView)view1);
    View view2 = finder.findRequiredView(source, R.id.getlost, "field 'getlost'");
    target.getlost = ((TextView)view2);
    View view3 = finder.findRequiredView(source, R.id.llMenu, "field 'llMenu'");
    target.llMenu = ((LinearLayout)view3);
    View view4 = finder.findRequiredView(source, R.id.goal_message, "field 'mTextViewGoalMessage'");
    target.mTextViewGoalMessage = ((TextView)view4);
  }

  public static void reset(PublishShuoActivity target)
  {
    target.btQuit = null;
    target.find = null;
    target.getlost = null;
    target.llMenu = null;
    target.mTextViewGoalMessage = null;
  }
}
