/*
 * Binds the 52 view fields of PaotuiDetailsActivity from its layout and clears them again. inject
 * runs one Finder lookup per field, in a fixed order, and casts each result to the field's
 * declared widget type. reset nulls the same 52 fields, so the two methods must list identical
 * fields whenever the layout or the activity changes.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.qcxy.R;

public class PaotuiDetailsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PaotuiDetailsActivity target, Object source) {
    // One local variable is reused for every lookup; it only carries each result from the lookup
    // to its cast.
    View view;
    // findRequiredView throws when an id is missing, so a missing id stops the binding at that
    // point. Fields assigned before it stay set, and the fields after it stay unassigned.
    view = finder.findRequiredView(source, R.id.tvWordsNum, "field 'tvWordsNum'");
    target.tvWordsNum = (TextView) view;
    // The casts must match the widget types in the layout. Here menu is a LinearLayout while menu2
    // and menu3 are RelativeLayouts, and a mismatch fails with a ClassCastException.
    view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
    target.menu = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rlTranslucentBackround, "field 'rlTranslucentBackround'");
    target.rlTranslucentBackround = (RelativeLayout) view;
    // The resource id and the field name can differ (bt_quit goes into btQuit). The third argument
    // names the Java field, so an error message points to the field rather than to the id.
    view = finder.findRequiredView(source, R.id.bt_quit, "field 'btQuit'");
    target.btQuit = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = (TextView) view;
    // The list is the pull-to-refresh widget from the handmark library, so its field keeps that
    // library type rather than a plain ListView.
    view = finder.findRequiredView(source, R.id.pull_listview, "field 'pullListview'");
    target.pullListview = (PullToRefreshListView) view;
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
    // rlBottomInVisible and rlBottomVisible are separate views with separate ids, and both are
    // bound.
    view = finder.findRequiredView(source, R.id.rlBottomInVisible, "field 'rlBottomInVisible'");
    target.rlBottomInVisible = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.gvEmotion, "field 'gvEmotion'");
    target.gvEmotion = (GridView) view;
    view = finder.findRequiredView(source, R.id.rlThisWindow, "field 'rlThisWindow'");
    target.rlThisWindow = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.activity_rootlayout, "field 'activityRootlayout'");
    target.activityRootlayout = (RelativeLayout) view;
    // The confirm and quit buttons come in numbered pairs (bt_confirm1/bt_quit1 and
    // bt_confirm2/bt_quit2), bound in the same order as the plain bt_quit above.
    view = finder.findRequiredView(source, R.id.bt_confirm1, "field 'btConfirm1'");
    target.btConfirm1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.bt_quit1, "field 'btQuit1'");
    target.btQuit1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.menu2, "field 'menu2'");
    target.menu2 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.bt_confirm2, "field 'btConfirm2'");
    target.btConfirm2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.bt_quit2, "field 'btQuit2'");
    target.btQuit2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.menu3, "field 'menu3'");
    target.menu3 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.menu_tips, "field 'menuTips'");
    target.menuTips = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.menu_tips2, "field 'menuTips2'");
    target.menuTips2 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.img_iknow, "field 'mImgKnow'");
    target.mImgKnow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.cbAnonymous, "field 'cbAnonymous'");
    target.cbAnonymous = (CheckBox) view;
    // The id grabSingle_layout fills the field grab_layout, so a search by field name will not
    // find the id.
    view = finder.findRequiredView(source, R.id.grabSingle_layout, "field 'grab_layout'");
    target.grab_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rlBottomVisible, "field 'rlBottomVisible'");
    target.rlBottomVisible = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.grabSingle_bt, "field 'grabSingle_bt'");
    target.grabSingle_bt = (TextView) view;
    // leave_msg_bt is bound as a RelativeLayout, while the similarly named leave_msg_bt_received
    // below is a TextView.
    view = finder.findRequiredView(source, R.id.leave_msg_bt, "field 'leave_msg_bt'");
    target.leave_msg_bt = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_report, "field 'tvReport'");
    target.tvReport = (TextView) view;
    view = finder.findRequiredView(source, R.id.received, "field 'received'");
    target.received = (TextView) view;
    view = finder.findRequiredView(source, R.id.has_received, "field 'hasReceived'");
    target.hasReceived = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.sent, "field 'sent'");
    target.sent = (TextView) view;
    view = finder.findRequiredView(source, R.id.has_sent, "field 'hasSent'");
    target.hasSent = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.leave_msg_bt_received, "field 'leave_msg_bt_received'");
    target.leave_msg_bt_received = (TextView) view;
    view = finder.findRequiredView(source, R.id.evaluate_bt, "field 'evaluateBt'");
    target.evaluateBt = (TextView) view;
    view = finder.findRequiredView(source, R.id.evaluate_detail_bt, "field 'evaluateDetailBt'");
    target.evaluateDetailBt = (TextView) view;
    view = finder.findRequiredView(source, R.id.cancleTask, "field 'cancleTask'");
    target.cancleTask = (TextView) view;
    // The id not_pay is stored in toPayBt, which is a LinearLayout despite the button-like field
    // name.
    view = finder.findRequiredView(source, R.id.not_pay, "field 'toPayBt'");
    target.toPayBt = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.order_layout, "field 'mLinearLayoutOrderBottom'");
    target.mLinearLayoutOrderBottom = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.txt_cancel, "field 'mTxtCancel'");
    target.mTxtCancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_cancel2, "field 'mTxtCancel2'");
    target.mTxtCancel2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_sure, "field 'mTxtSure'");
    target.mTxtSure = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_comment, "field 'mTxtComment'");
    target.mTxtComment = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_comment1, "field 'mTxtComment1'");
    target.mTxtComment1 = (TextView) view;
    // No cast is applied here, so mLineSure receives the plain View and any widget type in the
    // layout is accepted.
    view = finder.findRequiredView(source, R.id.line_sure, "field 'mLineSure'");
    target.mLineSure = view;
    view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
    target.img1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img2, "field 'img2'");
    target.img2 = (ImageView) view;
    // The id img_sure_run fills the field imgsure.
    view = finder.findRequiredView(source, R.id.img_sure_run, "field 'imgsure'");
    target.imgsure = (ImageView) view;
    view = finder.findRequiredView(source, R.id.has_complete, "field 'mLinearLayoutHasComplete'");
    target.mLinearLayoutHasComplete = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.txt_comment_runner, "field 'mTxtCommentRuner'");
    target.mTxtCommentRuner = (TextView) view;
    // This is the last lookup; any field added to the activity needs both a lookup here and a
    // matching line in reset.
    view = finder.findRequiredView(source, R.id.txt_comment2, "field 'mTxtComment2'");
    target.mTxtComment2 = (TextView) view;
  }

  /**
   * Nulls every field that inject sets, in the same order. The views themselves are not touched,
   * only the activity's references to them.
   */
  public static void reset(PaotuiDetailsActivity target) {
    target.tvWordsNum = null;
    target.menu = null;
    target.rlTranslucentBackround = null;
    target.btQuit = null;
    target.tvShare = null;
    target.pullListview = null;
    target.ibReturn = null;
    target.ivEmotion = null;
    target.ivKeyboard = null;
    target.etComentContent = null;
    target.tvSend = null;
    target.rlBottomInVisible = null;
    target.gvEmotion = null;
    target.rlThisWindow = null;
    target.activityRootlayout = null;
    target.btConfirm1 = null;
    target.btQuit1 = null;
    target.menu2 = null;
    target.btConfirm2 = null;
    target.btQuit2 = null;
    target.menu3 = null;
    target.menuTips = null;
    target.menuTips2 = null;
    target.mImgKnow = null;
    target.cbAnonymous = null;
    target.grab_layout = null;
    target.rlBottomVisible = null;
    target.grabSingle_bt = null;
    target.leave_msg_bt = null;
    target.tvReport = null;
    target.received = null;
    target.hasReceived = null;
    target.sent = null;
    target.hasSent = null;
    target.leave_msg_bt_received = null;
    target.evaluateBt = null;
    target.evaluateDetailBt = null;
    target.cancleTask = null;
    target.toPayBt = null;
    target.mLinearLayoutOrderBottom = null;
    target.mTxtCancel = null;
    target.mTxtCancel2 = null;
    target.mTxtSure = null;
    target.mTxtComment = null;
    target.mTxtComment1 = null;
    target.mLineSure = null;
    target.img1 = null;
    target.img2 = null;
    target.imgsure = null;
    target.mLinearLayoutHasComplete = null;
    target.mTxtCommentRuner = null;
    // Any field bound in inject but left out of this method would keep its view reference after
    // reset.
    target.mTxtComment2 = null;
  }
}
