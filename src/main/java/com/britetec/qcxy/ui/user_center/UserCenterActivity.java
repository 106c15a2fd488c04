/*
 * Shows a user's profile page (avatar, name, counters, photo strip, label tags and a list of
 * posts) and fades in the toolbar title as the page scrolls. onCreate reads the intent extras,
 * binds the views, then asks the presenter for the user info and the first page of posts. Results
 * come back through the UseCenterContract.View methods updateUI, updateUserDynamicList,
 * followStatus and deleteUserPhotoRefresh, and also through the event-bus handler onEvent. The
 * "from" extra picks the mode: "look" shows the follow and chat buttons, while any other value
 * hides them and enables the avatar, photo and profile editing paths, which upload under the
 * AppHolder user's id. Photo state lives in three lists that onActivityResult and the grid
 * listeners keep in step.
 */
package com.britetec.qcxy.ui.user_center;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.beanu.arad.Arad;
import com.beanu.arad.base.ToolBarActivity;
import com.beanu.arad.utils.AndroidUtil;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.britetec.baselibrary.flowtag.FlowTagLayout;
import com.britetec.qcxy.R;
import com.britetec.qcxy.adapter.FlowTagUseAdapter1;
import com.britetec.qcxy.adapter.FlowTagUseAdapter2;
import com.britetec.qcxy.adapter.PersonalDynamicAdapter;
import com.britetec.qcxy.adapter.UserCenterPhotoGridAdapter;
import com.britetec.qcxy.model.EventModel;
import com.britetec.qcxy.mvp.contract.UseCenterContract;
import com.britetec.qcxy.mvp.model.UseCenterModelImpl;
import com.britetec.qcxy.mvp.presenter.UseCenterPresenterImpl;
import com.britetec.qcxy.support.widget.MyLinearLayoutManager;
import com.britetec.qcxy.ui.user_center.hobby.HobbyActivity;
import com.britetec.qcxy.ui.user_center.information.UserInfoActivity;
import com.britetec.qcxy.ui.user_center.shape.ShapeActivity;
import com.britetec.qcxy.ui.user_center.signature.SignatureActivity;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.activity.PhotoCheckActivity;
import com.britetec.qcxy_old.entity.Playground;
import com.britetec.qcxy_old.entity.User;
import com.britetec.qcxy_old.entity.UserInfoImg;
import com.britetec.qcxy_old.entity.UserInfoLabel;
import com.britetec.qcxy_old.imageselector.GlideLoader;
import com.britetec.qcxy_old.imageselector.ImageConfig;
import com.britetec.qcxy_old.imageselector.ImageSelector;
import com.britetec.qcxy_old.view.CropCircleTransformation;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mPresenter and immersionBar are not declared in this class, so they come from ToolBarActivity or
 * its parents. Requests go out through mPresenter, and its answers return through the View methods
 * implemented below.
 */
public class UserCenterActivity extends ToolBarActivity<UseCenterPresenterImpl, UseCenterModelImpl> implements View.OnClickListener, UseCenterContract.View {

    /**
     * Request codes handed to ImageSelector and matched again in onActivityResult. The two only
     * need to differ from each other.
     */
    private static final int REQUEST_IMAGE = 54316;
    private static final int REQUEST_CHOOSE_AVATAR = 50111;
    /**
     * Cap on profile photos. The picker limit is this value minus the server photos, so 4 server
     * photos leave 6 - 4 = 2 picks.
     */
    public static final int MAX_PHOTO_NUM = 6;
    /**
     * Holds the paths from the latest multi-photo pick. They are passed back to the picker as
     * preselected, and each new result replaces the whole list.
     */
    ArrayList<String> mLocalImgPaths = new ArrayList<>();
    /**
     * Holds the URLs of photos already on the server; showPhoto refills it from the user data.
     */
    ArrayList<String> mInternetImgUrl = new ArrayList<>();

    @InjectView(R.id.gv_user_center_photo)
    RecyclerView gridView;
    @InjectView(R.id.iv_user_center_head)
    ImageView mIvUserCenterHead;
    @InjectView(R.id.tv_user_center_username)
    TextView mTvUserCenterUsername;
    @InjectView(R.id.iv_user_center_usersex)
    ImageView mIvUserCenterUsersex;
    @InjectView(R.id.iv_user_center_userlevel)
    TextView mIvUserCenterUserlevel;
    @InjectView(R.id.tv_user_center_college)
    TextView mTvUserCenterCollege;
    @InjectView(R.id.tv_user_center_major)
    TextView mTvUserCenterMajor;
    @InjectView(R.id.iv_user_center_realname)
    ImageView mIvUserCenterRealname;
    @InjectView(R.id.tv_user_center_jiedan)
    TextView mTvUserCenterJiedan;
    @InjectView(R.id.tv_user_center_fadan)
    TextView mTvUserCenterFadan;

    /**
     * Backs the photo grid. The adapter is built over this same list, so in-place changes show
     * after a notify call.
     */
    ArrayList<String> mAllPhotos = new ArrayList<>();
    @InjectView(R.id.img_user_center_top_bg)
    ImageView mImageViewTopBg;
    @InjectView(R.id.tv_user_center_signature_content)
    TextView mTvUserCenterSignatureContent;
    @InjectView(R.id.tv_user_center_birthday_content)
    TextView mTvUserCenterBirthdayContent;
    @InjectView(R.id.tv_user_center_entrance_content)
    TextView mTvUserCenterEntranceContent;
    @InjectView(R.id.tv_user_center_love_content)
    TextView mTvUserCenterLoveContent;
    @InjectView(R.id.flowtag_user_center_hobby)
    FlowTagLayout mFlowtagUserCenterHobby;
    @InjectView(R.id.flowtag_user_center_shape)
    FlowTagLayout mFlowtagUserCenterShape;
    @InjectView(R.id.flowtag_user_center_impression)
    FlowTagLayout mFlowtagUserCenterImpression;
    /**
     * Created in showPhoto, so it stays null until the first updateUI. The REQUEST_IMAGE result
     * can only follow a click on this adapter, so it exists by then.
     */
    UserCenterPhotoGridAdapter mPhotoGridAdapter;
    @InjectView(R.id.arad_content)
    NestedScrollView mAradContent;
    @InjectView(R.id.user_detail_toolbar)
    RelativeLayout userDetailToolbar;
    @InjectView(R.id.txt_user_center_title)
    TextView mTxtUserCenterTitle;

    /**
     * Id of the profile shown, from the "userId" extra. It may be null, and the chat and follow
     * cases check for that.
     */
    private String userId;
    /**
     * The "from" extra. "look" means viewing another user; any other value, null included, means
     * the editable page.
     */
    private String fromPage;
    @InjectView(R.id.rv_user_center_dynamic)
    RecyclerView rvUserCenterDynamic;

    @Override
    protected void setStatusBar() {
        // 状态栏由 ImmersionBar 处理
    }

    /**
     * Comes from the "isAnonymous" extra, default 0. Only the value 1 masks the name in updateUI.
     */
    private int isAnonymous;
    /**
     * 180 dp in pixels, computed once when the class loads, from Arad.app. At a density of 3 this
     * gives 540 px.
     */
    private static final int MAX_MOVE_DISTANCE = AndroidUtil.dp2px(Arad.app, 180);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        ButterKnife.inject(this);
        // On KitKat and later the status bar is made translucent so content draws under it. The
        // toolbar is then grown by the bar height ImmersionBar reports, so its contents sit below
        // the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            Window window = getWindow();

            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBHeight = ImmersionBar.with(this).getBarParams().titleBarHeight;
            ViewGroup.LayoutParams paramsTitleFragment = userDetailToolbar.getLayoutParams();
            // This sum only makes sense when the layout gives the toolbar a fixed pixel height,
            // because the WRAP_CONTENT and MATCH_PARENT constants are negative.
            paramsTitleFragment.height += statusBHeight;
            userDetailToolbar.setLayoutParams(paramsTitleFragment);
        }
        // The scroll position drives the title and status-bar alpha; see mOnScrollChangeListener.
        mAradContent.setOnScrollChangeListener(mOnScrollChangeListener);
        isAnonymous = getIntent().getIntExtra("isAnonymous", 0);
        userId = getIntent().getStringExtra("userId");
        fromPage = getIntent().getStringExtra("from");
        // 判断是从哪个页面进入，接口调用方式不同
        if ("look".equals(fromPage)) {
            String myUserId = AppHolder.getInstance().getUser().getId();
            mPresenter.httpUserInfo(userId, myUserId, "1");
        } else {
            mPresenter.httpUserInfo(userId, null, "0");
            mTxtGuanzhu.setVisibility(View.GONE);
            mTxtChat.setVisibility(View.GONE);
        }

        //个人圈子列表
        userDynamicList = new ArrayList<>();
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvUserCenterDynamic.setLayoutManager(linearLayoutManager);
        // Disabling nested scrolling lets the outer NestedScrollView do all the scrolling, so the
        // scroll listener sees every offset.
        rvUserCenterDynamic.setNestedScrollingEnabled(false);      //解决嵌套滑动冲突
        userDynamicAdapter = new PersonalDynamicAdapter(this, this, userDynamicList);
        rvUserCenterDynamic.setAdapter(userDynamicAdapter);
        // Only page 1 of the posts is requested.
        mPresenter.httpUserDynamicList(userId, 1);

        // Registration comes after every view is bound, since onEvent calls updateUI, which
        // touches them.
        Arad.bus.register(this);


        // The toolbar is registered as the title bar so ImmersionBar pads it for the status bar,
        // with dark status-bar text.
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .titleBar(userDetailToolbar, false)
                .statusBarDarkFont(true, 0.2f);
        immersionBar.init();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate. Without it the bus would keep delivering
        // UserEvent to this destroyed activity's views.
        Arad.bus.unregister(this);
    }

    @OnClick({R.id.txt_chat, R.id.txt_guanzhu, R.id.iv_user_center_head, R.id.rl_user_center_signature, R.id.rl_user_center_info, R.id.rl_user_center_hobby, R.id.rl_user_center_shape, R.id.iv_user_center_back, R.id.flowtag_user_center_hobby, R.id.flowtag_user_center_shape, R.id.flowtag_user_center_impression})
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.txt_chat:      //私聊
                // The name passed is whatever the header shows, which is the placeholder text when
                // isAnonymous is 1.
                if (RongIM.getInstance() != null&&userId!=null) {
                    RongIM.getInstance().startPrivateChat(this, userId, mTvUserCenterUsername.getText().toString());
                }
                break;
            case R.id.txt_guanzhu:    //关注/取消关注
                if (userId != null) {
                    String myUserId = AppHolder.getInstance().getUser().getId();
                    // The new state is not toggled here; it arrives later through followStatus.
                    mPresenter.followSomeone(myUserId, userId);
                }
                break;
            case R.id.iv_user_center_head:
                if (!"look".equals(fromPage)) {
                    chooseUserAvatar();
                }
                break;
            case R.id.rl_user_center_signature:
                if (!"look".equals(fromPage)) {
                    intent.setClass(this, SignatureActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_user_center_info:
                if (!"look".equals(fromPage)) {
                    intent.setClass(this, UserInfoActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_user_center_hobby:
                if (!"look".equals(fromPage) && mFlowtagUserCenterHobby.getAdapter() != null) {
                    // The adapter is set only by updateUI, so nothing opens before user data has
                    // arrived. The cast assumes the hobby and shape tags both use FlowTagUseAdapter1.
                    List<UserInfoLabel> labels1 = ((FlowTagUseAdapter1) mFlowtagUserCenterHobby.getAdapter()).getListData();
                    intent.setClass(this, HobbyActivity.class);
                    // UserInfoLabel must be Parcelable for this extra. The cast throws
                    // ClassCastException if getListData returns a List that is not an ArrayList.
                    intent.putParcelableArrayListExtra("labels1", (ArrayList<? extends Parcelable>) labels1);
                    startActivity(intent);
                }
                break;
            case R.id.rl_user_center_shape:
                if (!"look".equals(fromPage) && mFlowtagUserCenterShape.getAdapter() != null) {
                    // This is the same pattern with the recent-list tags that updateUI put on the
                    // shape layout, sent under the key "labels2".
                    List<UserInfoLabel> labels2 = ((FlowTagUseAdapter1) mFlowtagUserCenterShape.getAdapter()).getListData();
                    intent.setClass(this, ShapeActivity.class);
                    intent.putParcelableArrayListExtra("labels2", (ArrayList<? extends Parcelable>) labels2);
                    startActivity(intent);
                }
                break;
            case R.id.iv_user_center_back:
                onBackPressed();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks return early and leave the avatar and the photo lists as they
        // were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CHOOSE_AVATAR:
                    if (data != null) {
                        List<String> pathList = data.getStringArrayListExtra("select_result");
                        // The avatar picker is single-select with crop, so only the first path is
                        // used. The header shows the local file at once, before the upload result
                        // is known.
                        if (pathList.size() > 0) {
                            String path = pathList.get(0);
                            // This local shadows the field: it is the AppHolder user's id, not the
                            // id of the profile shown.
                            String userId = AppHolder.getInstance().getUser().getId();
                            //把图片显示在控件上
                            Glide.with(this)
                                    .load(path)
                                    .bitmapTransform(new CropCircleTransformation(this))
                                    .into(mIvUserCenterHead);
                            mPresenter.uploadUserAvatar(userId, path);
                        }
                    }
                    break;
                case REQUEST_IMAGE:
                    if (data != null) {
                        List<String> pathList = data.getStringArrayListExtra("select_result");
                        // Swaps the previous pick for the new one. With mAllPhotos [u1, u2, p1]
                        // and mLocalImgPaths [p1], a result of [p1, p3] gives [u1, u2] after
                        // removeAll, then [u1, u2, p1, p3].
                        mAllPhotos.removeAll(mLocalImgPaths);
                        mAllPhotos.addAll(pathList);
                        // The list may shrink or grow, so the whole grid is redrawn here.
                        mPhotoGridAdapter.notifyDataSetChanged();
                        mLocalImgPaths.clear();
                        mLocalImgPaths.addAll(pathList);

                        String userId = AppHolder.getInstance().getUser().getId();
                        List<String> uploadPath = new ArrayList<String>();
                        // Uploads every entry not under AppHolder's remote URL prefix. In the
                        // example above that is p1 and p3, so earlier local picks are sent again.
                        for (String path : mAllPhotos) {
                            if (!path.startsWith(AppHolder.getInstance().getQiniuUrl())) {
                                uploadPath.add(path);
                            }
                        }
                        mPresenter.uploadUserPhoto(userId, uploadPath);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void updateUI(User user) {
        // 判断是从哪个页面进入，接口调用方式不同
        if ("look".equals(fromPage)) {
            mTxtGuanzhu.setVisibility(View.VISIBLE);
            mTxtChat.setVisibility(View.VISIBLE);
        } else {
            mTxtGuanzhu.setVisibility(View.GONE);
            mTxtChat.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(user.getHeadPortrait())) {
            Glide.with(this)
                    .load(user.getHeadPortrait())
                    .bitmapTransform(new CropCircleTransformation(this))
                    .into(mIvUserCenterHead);
        }
        // The toggle is checked only when follow is exactly 1; any other value shows it unchecked.
        if (user.getFollow() == 1) {
            mTxtGuanzhu.setChecked(true);
            mTxtGuanzhu.setText("已关注");
        } else {
            mTxtGuanzhu.setChecked(false);
            mTxtGuanzhu.setText("关注");
        }

        mTvUserCenterUsername.setText(user.getNickname());
        mTxtUserCenterTitle.setText(user.getNickname());
        // Anonymity replaces both the header name and the toolbar title set just above.
        if (isAnonymous == 1) {   //0:不匿名 1:匿名
            mTvUserCenterUsername.setText("某同学");
            mTxtUserCenterTitle.setText("某同学");
        }

        // Any sex value other than 1 shows the second drawable.
        if (user.getSex() == 1) {   //0:男 1:女
            mIvUserCenterUsersex.setImageResource(R.drawable.home_page_girl);
        } else {
            mIvUserCenterUsersex.setImageResource(R.drawable.home_page_boy);
        }
        // Grade "0" hides the level view; any other grade, for example "3", shows "Lv3".
        if (user.getGrade().equals("0")) {
            mIvUserCenterUserlevel.setVisibility(View.GONE);
        } else {
            mIvUserCenterUserlevel.setText("Lv" + user.getGrade());
        }
        mTvUserCenterCollege.setText(user.getSchoolName());
        mTvUserCenterMajor.setText(user.getDepartmentId());
        // Authentication values 2 and 3 show the badge, and 3 also swaps its drawable. Any other
        // value hides the badge.
        if (user.getIsAuthentication() == 2 || user.getIsAuthentication() == 3) {
            mIvUserCenterRealname.setVisibility(View.VISIBLE);
            if (user.getIsAuthentication() == 3) {
                mIvUserCenterRealname.setImageResource(R.drawable.trueshop_me);
            }
        } else {
            mIvUserCenterRealname.setVisibility(View.GONE);
        }

        // Concatenating with "" turns the int into text. setText(int) would instead treat the
        // number as a string resource id.
        mTvUserCenterJiedan.setText("" + user.getHelpOthersNum());
        mTvUserCenterFadan.setText("" + user.getHelpSelfNum());

        // The second argument is true except in look mode.
        showPhoto(user, !"look".equals(fromPage));

        // An empty signature leaves whatever text the view already had.
        if (!TextUtils.isEmpty(user.getPersonalizedSignature()))
            mTvUserCenterSignatureContent.setText(user.getPersonalizedSignature());
        mTvUserCenterBirthdayContent.setText(user.getBirthDay());
        mTvUserCenterEntranceContent.setText(user.getEntranceYear() + "年");
        mTvUserCenterLoveContent.setText(user.getLoveStateCn());
        // The hobby and shape layouts both use FlowTagUseAdapter1, which the onClick hobby and
        // shape casts require. Setting these adapters is also what lets those cases open.
        FlowTagUseAdapter1 adapter = new FlowTagUseAdapter1(this, user.getHobbyList());
        mFlowtagUserCenterHobby.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        FlowTagUseAdapter1 adapter_shape = new FlowTagUseAdapter1(this, user.getRecentList());
        mFlowtagUserCenterShape.setAdapter(adapter_shape);
        adapter_shape.notifyDataSetChanged();

        FlowTagUseAdapter2 adapter_impression = new FlowTagUseAdapter2(this, user.getLabels());
        mFlowtagUserCenterImpression.setAdapter(adapter_impression);
        adapter_impression.notifyDataSetChanged();
    }

    @Override
    public void deleteUserPhotoRefresh(int position) {
        if (!TextUtils.isEmpty(mAllPhotos.get(position))) {
            int index = mLocalImgPaths.indexOf(mAllPhotos.get(position));
            if (index != -1) {
                mLocalImgPaths.remove(index);
            }
            index = mInternetImgUrl.indexOf(mAllPhotos.get(position));
            if (index != -1) {
                mInternetImgUrl.remove(index);
            }
            mAllPhotos.remove(position);
            // notifyItemRemoved lets DefaultItemAnimator animate only that removal instead of
            // redrawing the strip.
            mPhotoGridAdapter.notifyItemRemoved(position);
        }
    }

    /**
     * This same instance is shared with userDynamicAdapter.
     */
    private List<Playground> userDynamicList;
    PersonalDynamicAdapter userDynamicAdapter;

    @Override
    public void updateUserDynamicList(List<Playground> playgrounds) {
        // clear plus addAll keeps the instance the adapter holds, so notifyDataSetChanged is
        // enough to redraw.
        userDynamicList.clear();
        userDynamicList.addAll(playgrounds);
        userDynamicAdapter.notifyDataSetChanged();

    }

    @Override
    public void updateuserDynamicListNULL() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.UserEvent event) {
        updateUI(event.user);
    }


    /**
     * These fields are declared late but are bound like the rest, and inject assigns them before
     * they are used.
     */
    @InjectView(R.id.txt_guanzhu)
    RadioButton mTxtGuanzhu;
    @InjectView(R.id.txt_chat)
    TextView mTxtChat;

    /**
     * 关注 取消关注
     *
     * @param status
     */
    @Override
    public void followStatus(boolean status) {
        // The checked state and label follow the status the presenter reports, so the button
        // matches the server's answer.
        mTxtGuanzhu.setChecked(status);
        if (status) {
            mTxtGuanzhu.setText("已关注");
        } else {
            mTxtGuanzhu.setText("关注");
        }
    }

    /**
     * This opens a single-select, cropping picker with the camera offered. The result returns to
     * onActivityResult under REQUEST_CHOOSE_AVATAR.
     */
    private void chooseUserAvatar() {
        ImageConfig imageConfig = new ImageConfig.Builder(new GlideLoader())
                .steepToolBarColor(getResources().getColor(R.color.blue))
                .titleBgColor(getResources().getColor(R.color.blue))
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.white))
                .singleSelect()
                .crop()
                .filePath("/ImageSelector/Pictures")
                .showCamera()
                .requestCode(REQUEST_CHOOSE_AVATAR)
                .build();

        ImageSelector.open(this, imageConfig);
    }

    private void showPhoto(User user, boolean flag) {
        // Both lists are rebuilt from the server images on each call. mLocalImgPaths is left as it
        // is.
        mAllPhotos.clear();
        mInternetImgUrl.clear();
        for (UserInfoImg img : user.getUserimgs()) {
            mAllPhotos.add(img.getUrl());
            mInternetImgUrl.add(img.getUrl());
        }

        // A new adapter over mAllPhotos replaces any earlier one, so the listeners below are
        // attached again each time.
        mPhotoGridAdapter = new UserCenterPhotoGridAdapter(this, mAllPhotos, flag);
        mPhotoGridAdapter.setOnItemClickListener(new UserCenterPhotoGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Positions inside mAllPhotos open a preview. Any higher position opens the picker
                // for more photos.
                if (position < mAllPhotos.size()) {
                    Intent intent = new Intent(UserCenterActivity.this, PhotoCheckActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("list", mAllPhotos);
                    startActivity(intent);
                } else {
                    ImageConfig imageConfig = new ImageConfig.Builder(new GlideLoader())
                            .steepToolBarColor(getResources().getColor(R.color.blue))
                            .titleBgColor(getResources().getColor(R.color.blue))
                            .titleSubmitTextColor(getResources().getColor(R.color.white))
                            .titleTextColor(getResources().getColor(R.color.white))
                            .mutiSelectMaxSize(MAX_PHOTO_NUM - mInternetImgUrl.size())
                            .pathList(mLocalImgPaths)
                            .filePath("/ImageSelector/Pictures")
                            .showCamera()
                            .requestCode(REQUEST_IMAGE)
                            .build();
                    ImageSelector.open(UserCenterActivity.this, imageConfig);
                }
            }
        });
        mPhotoGridAdapter.setOnItemLongClickListener(new UserCenterPhotoGridAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, final int position) {
                // Only real photos offer delete. The grid changes when the presenter calls
                // deleteUserPhotoRefresh, not when the button is pressed.
                if (position < mAllPhotos.size()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(UserCenterActivity.this);
                    builder.setTitle("选择")
                            .setNegativeButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String userId = AppHolder.getInstance().getUser().getId();
                                    mPresenter.deleteUserPhoto(userId, position);
                                }
                            })
                            .setPositiveButton("取消", null)
                            .create()
                            .show();
                }
            }
        });
        // The photo strip scrolls horizontally. The layout manager, adapter and animator are set
        // again on every showPhoto call.
        gridView.setLayoutManager(new LinearLayoutManager(UserCenterActivity.this, LinearLayoutManager.HORIZONTAL, false));
        gridView.setAdapter(mPhotoGridAdapter);
        gridView.setItemAnimator(new DefaultItemAnimator());
    }

    NestedScrollView.OnScrollChangeListener mOnScrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Each scroll event builds a fresh ImmersionBar configuration that tints the toolbar
            // toward colorPrimary.
            ImmersionBar immersionBar = ImmersionBar.with(UserCenterActivity.this).addViewSupportTransformColor(userDetailToolbar, R.color.colorPrimary);
            if (scrollY <= MAX_MOVE_DISTANCE) {
                // The alpha grows linearly with scroll. With a 540 px limit, scrollY 270 gives
                // 0.5, scrollY 0 gives a fully transparent title, and anything past 540 is held at
                // 1 by the next branch.
                float alpha = (float) (scrollY) / MAX_MOVE_DISTANCE;
                mTxtUserCenterTitle.setAlpha(alpha);
                immersionBar
                        .statusBarAlpha(alpha)
                        .init();
            } else if (scrollY > MAX_MOVE_DISTANCE) {
                mTxtUserCenterTitle.setAlpha(1);
                immersionBar
                        .statusBarAlpha(1)
                        .init();
            }
        }
    };
}
