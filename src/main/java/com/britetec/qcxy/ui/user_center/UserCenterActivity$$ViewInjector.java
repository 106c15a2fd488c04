/*
 * Binds the views of UserCenterActivity's layout to that activity's fields and sends their clicks
 * to its single onClick handler, then clears those fields again in reset. inject looks up each
 * view by resource id through the ButterKnife Finder, casts it to the field's declared type and
 * stores it on the target. Views that need clicks also get a DebouncingOnClickListener that
 * forwards to target.onClick. reset nulls each field that inject assigned but leaves the listeners
 * on the views. inject needs the layout to be in place already, which UserCenterActivity.onCreate
 * ensures by calling setContentView before ButterKnife.inject.
 */
package com.britetec.qcxy.ui.user_center;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.britetec.baselibrary.flowtag.FlowTagLayout;
import com.britetec.qcxy.R;

public class UserCenterActivity$$ViewInjector {
    /**
     * target is final so each anonymous listener can call back into the activity. Each description
     * string names the field or method that needs the view, so the error ButterKnife raises for an
     * absent id says what needed it. Each cast throws ClassCastException if the layout holds a
     * view of another type under that id.
     */
    public static void inject(ButterKnife.Finder finder, final UserCenterActivity target, Object source) {
        // One local is reused for every lookup. Each listener is attached before the next lookup
        // overwrites it.
        View view;
        // This is the photo strip. showPhoto later gives it a horizontal LinearLayoutManager and
        // an adapter, so it shows nothing until user data arrives.
        view = finder.findRequiredView(source, R.id.gv_user_center_photo, "field 'gridView'");
        target.gridView = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.iv_user_center_head, "field 'mIvUserCenterHead' and method 'onClick'");
        target.mIvUserCenterHead = (ImageView) view;
        // The debouncing wrapper filters rapid repeated clicks before forwarding. Every click,
        // whatever its source, ends in the same target.onClick, which branches on the view id.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_user_center_username, "field 'mTvUserCenterUsername'");
        target.mTvUserCenterUsername = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_user_center_usersex, "field 'mIvUserCenterUsersex'");
        target.mIvUserCenterUsersex = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_user_center_userlevel, "field 'mIvUserCenterUserlevel'");
        // The cast is to TextView because the field is declared as TextView; updateUI writes the
        // "Lv" level text into it.
        target.mIvUserCenterUserlevel = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_user_center_college, "field 'mTvUserCenterCollege'");
        target.mTvUserCenterCollege = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_user_center_major, "field 'mTvUserCenterMajor'");
        target.mTvUserCenterMajor = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_user_center_realname, "field 'mIvUserCenterRealname'");
        target.mIvUserCenterRealname = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_user_center_jiedan, "field 'mTvUserCenterJiedan'");
        target.mTvUserCenterJiedan = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_user_center_fadan, "field 'mTvUserCenterFadan'");
        target.mTvUserCenterFadan = (TextView) view;
        view = finder.findRequiredView(source, R.id.img_user_center_top_bg, "field 'mImageViewTopBg'");
        target.mImageViewTopBg = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_user_center_signature_content, "field 'mTvUserCenterSignatureContent'");
        target.mTvUserCenterSignatureContent = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_user_center_birthday_content, "field 'mTvUserCenterBirthdayContent'");
        target.mTvUserCenterBirthdayContent = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_user_center_entrance_content, "field 'mTvUserCenterEntranceContent'");
        target.mTvUserCenterEntranceContent = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_user_center_love_content, "field 'mTvUserCenterLoveContent'");
        target.mTvUserCenterLoveContent = (TextView) view;
        // The three tag layouts get the same forwarding listener as the other clickable views.
        // onClick tells all sources apart only by view id.
        view = finder.findRequiredView(source, R.id.flowtag_user_center_hobby, "field 'mFlowtagUserCenterHobby' and method 'onClick'");
        target.mFlowtagUserCenterHobby = (FlowTagLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.flowtag_user_center_shape, "field 'mFlowtagUserCenterShape' and method 'onClick'");
        target.mFlowtagUserCenterShape = (FlowTagLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.flowtag_user_center_impression, "field 'mFlowtagUserCenterImpression' and method 'onClick'");
        target.mFlowtagUserCenterImpression = (FlowTagLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.arad_content, "field 'mAradContent'");
        target.mAradContent = (NestedScrollView) view;
        view = finder.findRequiredView(source, R.id.user_detail_toolbar, "field 'userDetailToolbar'");
        target.userDetailToolbar = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.txt_user_center_title, "field 'mTxtUserCenterTitle'");
        target.mTxtUserCenterTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.rv_user_center_dynamic, "field 'rvUserCenterDynamic'");
        target.rvUserCenterDynamic = (RecyclerView) view;
        // The follow toggle is a RadioButton so its checked state can mirror the follow status
        // that updateUI and followStatus set.
        view = finder.findRequiredView(source, R.id.txt_guanzhu, "field 'mTxtGuanzhu' and method 'onClick'");
        target.mTxtGuanzhu = (RadioButton) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The chat entry is visible only in look mode; updateUI shows or hides it.
        view = finder.findRequiredView(source, R.id.txt_chat, "field 'mTxtChat' and method 'onClick'");
        target.mTxtChat = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // These row containers have no field in the activity, only entries in its @OnClick list.
        // The lookup is used just to attach the listener, and the local is then overwritten.
        view = finder.findRequiredView(source, R.id.rl_user_center_signature, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_user_center_info, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_user_center_hobby, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_user_center_shape, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The back icon likewise has no field; its click reaches onBackPressed through onClick.
        view = finder.findRequiredView(source, R.id.iv_user_center_back, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * This drops the 24 view references that inject stored, so the activity no longer holds them.
     * The click listeners stay on the views, and the method has no effect on presenter or bus
     * state.
     */
    public static void reset(UserCenterActivity target) {
        target.gridView = null;
        target.mIvUserCenterHead = null;
        target.mTvUserCenterUsername = null;
        target.mIvUserCenterUsersex = null;
        target.mIvUserCenterUserlevel = null;
        target.mTvUserCenterCollege = null;
        target.mTvUserCenterMajor = null;
        target.mIvUserCenterRealname = null;
        target.mTvUserCenterJiedan = null;
        target.mTvUserCenterFadan = null;
        target.mImageViewTopBg = null;
        target.mTvUserCenterSignatureContent = null;
        target.mTvUserCenterBirthdayContent = null;
        target.mTvUserCenterEntranceContent = null;
        target.mTvUserCenterLoveContent = null;
        target.mFlowtagUserCenterHobby = null;
        target.mFlowtagUserCenterShape = null;
        target.mFlowtagUserCenterImpression = null;
        target.mAradContent = null;
        target.userDetailToolbar = null;
        target.mTxtUserCenterTitle = null;
        target.rvUserCenterDynamic = null;
        target.mTxtGuanzhu = null;
        target.mTxtChat = null;
    }
}
