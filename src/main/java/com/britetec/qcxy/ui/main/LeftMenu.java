/*
 * Drives the app's side menu: it binds the menu's views from a root view, shows the signed-in
 * user's profile or a sign-in prompt, toggles the unread markers, and turns menu clicks into
 * screens. Every click first posts a DrawerToggle event on Arad.bus, then picks its target by view
 * id. All targets except rlUserinfo require a login. When the object is built, the menu background
 * is applied from a saved preference.
 */
package com.britetec.qcxy.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.beanu.arad.Arad;
import com.bumptech.glide.Glide;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy.model.EventModel;
import com.britetec.qcxy.ui.leftMenu.MyFriendsActivity;
import com.britetec.qcxy.ui.user_center.UserCenterActivity;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.activity.MyCollectionActivity;
import com.britetec.qcxy_old.activity.MyPublishActivity;
import com.britetec.qcxy_old.activity.MyThemeActivity;
import com.britetec.qcxy_old.activity.NewsCenterActivity;
import com.britetec.qcxy_old.activity.PersonalAccountActivity;
import com.britetec.qcxy_old.activity.SettingsActivity;
import com.britetec.qcxy_old.entity.User;
import com.britetec.qcxy_old.utils.LoginUtils;
import com.britetec.qcxy_old.view.CropCircleTransformation;

public class LeftMenu {
    @InjectView(R.id.ivPhoto)
    ImageView mIvPhoto;
    @InjectView(R.id.tvName)
    TextView mTvName;
    @InjectView(R.id.ivSex)
    ImageView mIvSex;
    @InjectView(R.id.ivLevel)
    TextView mIvLevel;
    @InjectView(R.id.ivShiming)
    ImageView mIvShiming;
    @InjectView(R.id.tvContent)
    TextView mTvContent;
    @InjectView(R.id.iv_message_center_tips)
    ImageView mIvMessageCenterTips;
    @InjectView(R.id.iv_myFriend_tips)
    ImageView mIvMyFriendTips;
    @InjectView(R.id.rlUserinfo)
    RelativeLayout rlUserinfo;

    /**
     * Must be an Activity, since onClick and setSlideContent cast it for LoginUtils and
     * startActivityForResult.
     */
    private Context mContext;

    /**
     * Binding has to come first because loadBgWall uses rlUserinfo.
     */
    public LeftMenu(View rootView, Context context) {
        ButterKnife.inject(this, rootView);
        this.mContext = context;
        loadBgWall();
    }

    @OnClick({ R.id.ivPhoto, R.id.personalAccount, R.id.rl_message_center,
            R.id.rl_myFriend, R.id.tvContent, R.id.my_theme, R.id.paotui_bt,
            R.id.rlPaotui,R.id.tvSettings,R.id.rlUserinfo})
    public void onClick(View view) {
        // Posted before the switch, so even a click that then fails its login check still posts
        // the event.
        Arad.bus.post(new EventModel.DrawerToggle());
        switch (view.getId()) {
            case R.id.ivPhoto:
            case R.id.tvContent:
                // Unlike the other guarded cases, a failed check here shows no toast. On success,
                // the user center opens with the signed-in user's id as the userId extra.
                if (LoginUtils.checkLogin((Activity) mContext, true)) {
                    Intent intent_user = new Intent(mContext, UserCenterActivity.class);
                    intent_user.putExtra("userId",AppHolder.getInstance().getUser().getId());
                    mContext.startActivity(intent_user);
                }
                break;

            case R.id.rlUserinfo:
                // Opens without a login check, and the result comes back to the activity's
                // onActivityResult with request code 4234.
                Intent intent_user_wall = new Intent(mContext, LeftMenuBgPhoto.class);
                ((Activity)mContext).startActivityForResult(intent_user_wall,4234);
                break;

            case R.id.personalAccount:
                if (!LoginUtils.checkLogin((Activity) mContext, true)) {
                    UiUtil.showShortToast(Arad.app, "登录才能查看");
                    return;
                }
                Intent intent = new Intent(mContext, PersonalAccountActivity.class);
                mContext.startActivity(intent);

                break;

            case R.id.rl_message_center:
                if (!LoginUtils.checkLogin((Activity) mContext, true)) {
                    UiUtil.showShortToast(Arad.app, "登录才能查看");
                    return;
                }
                Intent intent_nc = new Intent(mContext, NewsCenterActivity.class);
                mContext.startActivity(intent_nc);

                // Opening the message center also hides the unread marker here, posts an event
                // with count 0, and turns off AppHolder's red-dot flag.
                showUnRead(0);
                Arad.bus.post(new EventModel.UnReaMessageEvent(0, false));
                AppHolder.getInstance().setShowRedDot(false);
                break;

            case R.id.rl_myFriend:
                if (!LoginUtils.checkLogin((Activity) mContext, true)) {
                    UiUtil.showShortToast(Arad.app, "登录才能查看");
                    return;
                }
                Intent intent_my_friend = new Intent(mContext, MyFriendsActivity.class);
                mContext.startActivity(intent_my_friend);
                break;

            case R.id.rlPaotui:
                if (!LoginUtils.checkLogin((Activity) mContext, true)) {
                    UiUtil.showShortToast(Arad.app, "登录才能查看");
                    return;
                }
                Intent intent_publish = new Intent(mContext, MyPublishActivity.class);
                mContext.startActivity(intent_publish);
                break;

            case R.id.my_theme:
                if (!LoginUtils.checkLogin((Activity) mContext, true)) {
                    UiUtil.showShortToast(Arad.app, "登录才能查看");
                    return;
                }
                Intent intent_theme = new Intent(mContext, MyThemeActivity.class);
                mContext.startActivity(intent_theme);
                break;

            case R.id.paotui_bt:
                if (!LoginUtils.checkLogin((Activity) mContext, true)) {
                    UiUtil.showShortToast(Arad.app, "登录才能查看");
                    return;
                }
                Intent intent_collect = new Intent(mContext, MyCollectionActivity.class);
                mContext.startActivity(intent_collect);
                break;

            case R.id.tvSettings:
                if (!LoginUtils.checkLogin((Activity) mContext, true)) {
                    UiUtil.showShortToast(Arad.app, "登录才能查看");
                    return;
                }
                Intent intent_setting = new Intent(mContext, SettingsActivity.class);
                mContext.startActivity(intent_setting);

                break;
        }
    }

    /**
     * When logged in, the views are filled from user. Otherwise user is never read, and the menu
     * shows the sign-in prompt with the sex, badge and level views hidden.
     */
    public void setSlideContent(User user) {
        if (LoginUtils.checkLogin((Activity) mContext, false)) {
            // An empty portrait URL keeps whatever image mIvPhoto already holds. Otherwise Glide
            // loads the URL cropped to a circle, showing the placeholder while loading and on
            // failure.
            if (!TextUtils.isEmpty(user.getHeadPortrait())) {

                Glide.with(mContext)
                        .load(user.getHeadPortrait())
                        .placeholder(R.drawable.placehold)
                        .error(R.drawable.placehold)
                        .bitmapTransform(new CropCircleTransformation(mContext))
                        .into(mIvPhoto);
            }
            mTvName.setText(user.getNickname());
            mTvContent.setText(user.getPersonalizedSignature());
            mIvSex.setVisibility(View.VISIBLE);
            // Sex 0 shows the boy drawable; any other value shows the girl drawable.
            if (user.getSex() == 0) {
                mIvSex.setImageResource(R.drawable.home_page_boy);
            } else {
                mIvSex.setImageResource(R.drawable.home_page_girl);
            }
            // Authentication 2 or 3 shows the badge, and 3 also swaps its image. With 1 the badge
            // is left as it is, and any other value hides it. With 2, the image is whatever the
            // layout or an earlier call left there.
            if (user.getIsAuthentication() == 2 ||
                    user.getIsAuthentication() == 3) {
                mIvShiming.setVisibility(View.VISIBLE);
                if (user.getIsAuthentication() == 3) {
                    mIvShiming.setImageResource(R.drawable.trueshop_me);
                }
            } else if(user.getIsAuthentication() == 1)
            {
                // leave the badge as it is

            }else {
                mIvShiming.setVisibility(View.GONE);
            }

            // The grade is compared as a string: "0" hides the level, while "5" shows "Lv5".
            if (TextUtils.equals("0", user.getGrade())) {
                mIvLevel.setVisibility(View.GONE);
            } else {
                mIvLevel.setVisibility(View.VISIBLE);
                mIvLevel.setText("Lv" + user.getGrade());
            }
        } else {
            mIvPhoto.setImageResource(R.drawable.header_loading);
            mTvName.setText("点击登录");
            mTvContent.setText("登录以后发表个签名吧~");
            mIvSex.setVisibility(View.GONE);
            mIvShiming.setVisibility(View.GONE);
            mIvLevel.setVisibility(View.GONE);
        }
    }


    /**
     * Only zero versus nonzero matters, so counts of 1 and 3 both just show the marker.
     */
    public void showUnRead(int num) {
        if (num == 0) {
            mIvMessageCenterTips.setVisibility(View.GONE);
        } else {
            mIvMessageCenterTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Follows the same zero-versus-nonzero rule as showUnRead, but for the friends marker.
     */
    public void showUnReadFriendMessage(int num)
    {
        if (num == 0) {
            mIvMyFriendTips.setVisibility(View.GONE);
        } else {
            mIvMyFriendTips.setVisibility(View.VISIBLE);
        }
    }

    public void loadBgWall()
    {
        // A stored 0 counts as no saved background and keeps the layout's own; any other value is
        // used as a drawable resource id.
        int imgId=Arad.preferences.getInteger("USER_BG_WALL");

        if(imgId!=0)
            rlUserinfo.setBackgroundResource(imgId);

    }
}
