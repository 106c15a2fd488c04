/*
 * Shows one post's detail screen in a dark colour scheme: a header view with author, text, images,
 * reward and like avatar strips and counts sits above a pull-to-refresh comment list, with an
 * input bar and emoji grid below. Every DAO reports back to this activity, so all responses meet
 * in onRequestSuccess, which branches on the request code. onStart requests the detail and
 * onResume the first comment page, so both reload on each return to the foreground. replyType,
 * howReplyCengzhu and currentItem carry the comment picked in the list over to the send button,
 * and isDel gates most actions.
 */
package com.britetec.qcxy.ui.night.hiding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.beanu.arad.utils.AndroidUtil;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.baselibrary.utils.AnimUtil;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.baselibrary.widget.NoScrollGridView;
import com.britetec.qcxy.R;
import com.britetec.qcxy.ui.user_center.UserCenterActivity;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.activity.DashangActivity;
import com.britetec.qcxy_old.activity.DialogActivity;
import com.britetec.qcxy_old.activity.PhotoCheckActivity;
import com.britetec.qcxy_old.activity.ReportThemeActivity;
import com.britetec.qcxy_old.adapter.DashangListAdapter;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.DelInterestingDao;
import com.britetec.qcxy_old.dao.LikePlaygroundDao;
import com.britetec.qcxy_old.dao.PlaygroundCommentListDao;
import com.britetec.qcxy_old.dao.PlaygroundDetailDao;
import com.britetec.qcxy_old.dao.PlaygroundRMDao;
import com.britetec.qcxy_old.dao.UpdateCommentsLikeDao;
import com.britetec.qcxy_old.entity.Comment;
import com.britetec.qcxy_old.entity.PlaygroundDetail;
import com.britetec.qcxy_old.entity.PlaygroundDetailImg;
import com.britetec.qcxy_old.entity.ReplyMessage;
import com.britetec.qcxy_old.utils.DateUtil;
import com.britetec.qcxy_old.utils.DeviceUtil;
import com.britetec.qcxy_old.utils.ExpressionUtil;
import com.britetec.qcxy_old.utils.LoginUtils;
import com.britetec.qcxy_old.utils.ShareUtil;
import com.britetec.qcxy_old.utils.SoftKeyboardUtils;
import com.britetec.qcxy_old.view.CropCircleTransformation;
import com.britetec.qcxy_old.widget.CopiedTextView;
import com.britetec.qcxy_old.widget.HorizontalListView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

/**
 * The activity is its own click, item-click, pull-to-refresh and scroll listener, so onClick tells
 * its sources apart by comparing view references.
 */
public class HidingContentActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2, AbsListView.OnScrollListener {
    // 默认楼主回复
    private int replyType = 7;
    // 屏幕高度
    private int screenHeight = 0;
    /**
     * A fifth of the screen height, computed in onCreate.
     */
    private int keyHeight = 0;
    /**
     * Reply modes held in replyType: 7 posts a comment on the post itself, 8 replies to the
     * comment at currentItem. replyType starts at 7.
     */
    private static final int REPLY_LOU_ZHU = 7;
    private static final int REPLY_CENG_ZHU = 8;
    /**
     * Second reply-mode flag checked by replyCengzhu; it starts at 0 and only the list's reply
     * menu sets it, to 8, which lets replyCengzhu send.
     */
    private int howReplyCengzhu = 0;
    private ImageView ivUserImage;
    private TextView tvUserName, tvTimeAndUniversity, tvLoveNum, ivLevel;
    private ImageView btn_like;
    // 正文
    private CopiedTextView tvContent;
    // 打赏人的头像
    private DashangListAdapter dashangListAdapter;
    // 赞人的头像
    private DashangListAdapter likeListAdapter;
    private TextView tvDashangNum;
    // 评论
    private TextView tvCommentNums;
    private ImageView ivShang;
    private RelativeLayout llDashangNum;
    // 评论
    private RelativeLayout rlReply;
    // 楼层数量
    private TextView tvFloorNum;
    // 赞
    private RelativeLayout rlLike;
    private LinearLayout llShare;
    private TextView tv_person_like;
    private RelativeLayout rl_person_like;
    /**
     * Position in commentList of the comment last tapped for liking or for the reply/copy menu.
     * The like response handler, replyCengzhu and copyContentToClipboard all index commentList
     * with it, so it must be set before those run.
     */
    private int currentItem;
    /**
     * Emoji drawable ids indexed by grid position 0 to 131, filled by createGridView; an entry
     * whose lookup fails keeps the value it already held, 0 at first.
     */
    private int[] imageIds = new int[132];
    private ListView actualListView;
    private ImageView ivLove;
    /**
     * 表情
     */
    @InjectView(R.id.ivEmotion)
    ImageView ivEmotion;
    @InjectView(R.id.ivKeyboard)
    ImageView ivKeyboard;
    @InjectView(R.id.etComentContent)
    EditText etComentContent;
    @InjectView(R.id.tvSend)
    TextView tvSend;
    @InjectView(R.id.tvWordsNum)
    TextView tvWordsNum;
    @InjectView(R.id.cbAnonymous)
    CheckBox cbAnonymous;
    @InjectView(R.id.cbWhisper)
    CheckBox cbWhisper;
    @InjectView(R.id.rlBottomInVisible)
    RelativeLayout rlBottomInVisible;
    @InjectView(R.id.gvEmotion)
    GridView gvEmotion;

    // 楼层信息
    private RelativeLayout rlDetail, rlFloorList;
    // 图片
    private RelativeLayout rlImage;
    private NoScrollGridView gvImages;
    private ImagesGridViewAdapter madapter;
    private ImageView ivSex;
    /**
     * True when the comment chosen in the reply menu was written by the post's author;
     * onLayoutChange uses it to decide whether the whisper checkbox shows.
     */
    private boolean isFloorBeBuiling;
    AlertDialog alertDialog;
    // 实名
    private ImageView ivRealName;
    private HorizontalListView hlvDashangList, h_list_person_like;
    // 楼层图标
    private ImageView ivFloors;

    /**
     * The DAOs are built at field initialisation, before onCreate, each given this activity as
     * both context and callback.
     */
    private PlaygroundDetailDao dao = new PlaygroundDetailDao(this, this);
    private PlaygroundCommentListDao commentListDao = new PlaygroundCommentListDao(this, this);
    private PlaygroundRMDao rmDao = new PlaygroundRMDao(this, this);
    private LikePlaygroundDao likeDao = new LikePlaygroundDao(this, this);
    /**
     * Starts as an empty object rather than null, so reads made before the first detail response
     * see default values; the detail branch of onRequestSuccess replaces it with whatever dao
     * returns.
     */
    private PlaygroundDetail playgroundDetail = new PlaygroundDetail();

    /**
     * Post id from the "id" intent extra; it is overwritten with the id in each detail response
     * and used in every request made from this screen.
     */
    private String id;
    /**
     * The adapter is handed this same list object, so changes made to its items here, as in the
     * like toggle, show after notifyDataSetChanged.
     */
    private List<Comment> commentList = new ArrayList<Comment>();
    private CommentListAdapter1 adapter;
    // 根视窗布局
    @InjectView(R.id.root_layout)
    RelativeLayout activityRootView;
    // 底部菜单
    private AlertDialog alertDialogBottom;
    /**
     * Read from the intent extra "isAuthentication"; only the value 2 makes the real-name badge
     * visible.
     */
    private int isAuthentication;
    private View playgroundHeaderView;
    @InjectView(R.id.lvFloorTheme)
    PullToRefreshListView lvFloorTheme;
    private DelInterestingDao delInterestingDao;
    private UpdateCommentsLikeDao updateCommentsLikeDao;// 更新点赞的类
    /**
     * Copied from each detail response; 0 allows commenting, rewarding, reporting and sharing, and
     * any other value shows a toast instead.
     */
    private int isDel;// 该说说是否已删除

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.inject below, since injection looks the ids
        // up in the content view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hiding_content);
        updateCommentsLikeDao = new UpdateCommentsLikeDao(HidingContentActivity.this, this);
        // Fills every @InjectView field; cbAnonymous and lvFloorTheme are used further down, so
        // nothing may touch them before this call.
        ButterKnife.inject(this);
        delInterestingDao = new DelInterestingDao(HidingContentActivity.this, this);
        // keyHeight is one fifth of the display height, e.g. 1920 px gives 384 px.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 5;
        // Inflated without a parent; every header view below is looked up in this view, not the
        // activity layout, and the view is added to the list further down.
        playgroundHeaderView = View.inflate(this, R.layout.hiding_content_header, null);
        madapter = new ImagesGridViewAdapter();
        rlDetail = (RelativeLayout) this.playgroundHeaderView.findViewById(R.id.rlDetail);
        rlFloorList = (RelativeLayout) this.playgroundHeaderView.findViewById(R.id.rlFloorList);
        // The header and row views are recoloured in code with the same fixed background and text
        // colours, giving this screen its own scheme over the shared layouts.
        rlDetail.setBackgroundColor(Color.parseColor("#183257"));
        rlFloorList.setBackgroundColor(Color.parseColor("#183257"));
        llShare = (LinearLayout) this.playgroundHeaderView.findViewById(R.id.llShare);
        llShare.setBackgroundColor(Color.parseColor("#183257"));
        gvImages = (NoScrollGridView) this.playgroundHeaderView.findViewById(R.id.gvImages);
        rlImage =  (RelativeLayout) this.playgroundHeaderView.findViewById(R.id.rlImage);
        rlReply = (RelativeLayout) this.playgroundHeaderView.findViewById(R.id.rlReply);
        tvCommentNums =(TextView) this.playgroundHeaderView.findViewById(R.id.tvCommentNums);
        tvCommentNums.setTextColor(Color.parseColor("#7699bb"));
        tvFloorNum = (TextView) this.playgroundHeaderView.findViewById(R.id.tvFloorNum);
        ivShang = (ImageView) this.playgroundHeaderView.findViewById(R.id.ivShang);
        ivUserImage = (ImageView) this.playgroundHeaderView.findViewById(R.id.ivUserImage);
        tvUserName = (TextView) this.playgroundHeaderView.findViewById(R.id.tvUserName);
        tvUserName.setTextColor(Color.parseColor("#7699bb"));
        tvTimeAndUniversity = (TextView) this.playgroundHeaderView.findViewById(R.id.tvTimeAndUniversity);
        tvTimeAndUniversity.setTextColor(Color.parseColor("#7699bb"));
        tvContent = (CopiedTextView) this.playgroundHeaderView.findViewById(R.id.tvContent);
        tvContent.setTextColor(Color.parseColor("#7699bb"));
        tvDashangNum = (TextView) this.playgroundHeaderView.findViewById(R.id.tvDashangNum);
        tvDashangNum.setTextColor(Color.parseColor("#7699bb"));
        tvLoveNum = (TextView) this.playgroundHeaderView.findViewById(R.id.tvLoveNum);
        ivLevel = (TextView) this.playgroundHeaderView.findViewById(R.id.ivLevel);
        ivLove = (ImageView) this.playgroundHeaderView.findViewById(R.id.ivLove);
        ivSex = (ImageView) this.playgroundHeaderView.findViewById(R.id.ivSex);
        ivFloors = (ImageView) this.playgroundHeaderView.findViewById(R.id.ivFloors);
        ivRealName = (ImageView) this.playgroundHeaderView.findViewById(R.id.ivRealName);
        rlLike = (RelativeLayout) this.playgroundHeaderView.findViewById(R.id.rlLike);
        hlvDashangList = (HorizontalListView) this.playgroundHeaderView.findViewById(R.id.hlvDashangList);
        h_list_person_like = (HorizontalListView) this.playgroundHeaderView.findViewById(R.id.h_list_person_like);
        btn_like = (ImageView) this.playgroundHeaderView.findViewById(R.id.btn_like);
        llDashangNum = (RelativeLayout) this.playgroundHeaderView.findViewById(R.id.llDashangNum);
        tv_person_like = (TextView) this.playgroundHeaderView.findViewById(R.id.tv_person_like);
        rl_person_like = (RelativeLayout) this.playgroundHeaderView.findViewById(R.id.rl_person_like);
        tv_person_like.setTextColor(Color.parseColor("#7699bb"));
        // Anonymous is on by default, so replies send "1" for isAnonymous unless the user unchecks
        // the box.
        cbAnonymous.setChecked(true);
        dashangListAdapter = new DashangListAdapter(this);
        hlvDashangList.setAdapter(dashangListAdapter);
        likeListAdapter = new DashangListAdapter(this);
        h_list_person_like.setAdapter(likeListAdapter);
        // Type 3 set on the next line is only passed on, as the "type" extra of the DialogActivity
        // opened from a row's tvCheckDialog.
        adapter = new CommentListAdapter1();
        adapter.setType(3);// 设置回复评论时的来源标志
        // The header goes in before setAdapter; on Android versions before API 19, addHeaderView
        // after setAdapter is rejected.
        actualListView = this.lvFloorTheme.getRefreshableView();
        actualListView.addHeaderView(playgroundHeaderView);
        actualListView.setDivider(new ColorDrawable(getResources().getColor(R.color.card_detail_line)));
        actualListView.setDividerHeight(1);
        actualListView.setAdapter(adapter);
        // At this point playgroundDetail is still the empty object, so the icon reflects its
        // default isLike until the detail arrives and setLikeIcon runs again.
        setLikeIcon();
        Intent intent = getIntent();
        // id is only read here; the first requests that use it are sent in onStart and onResume,
        // which run after onCreate.
        id = intent.getStringExtra("id");
        isAuthentication = intent.getIntExtra("isAuthentication", 0);
        ivShang.setImageResource(R.drawable.ss);
        setListeners();
        // Both dialogs are created once and reused; each time one is shown, fresh menu content is
        // put into its window.
        alertDialog = new AlertDialog.Builder(HidingContentActivity.this).create();
        alertDialogBottom = new AlertDialog.Builder(HidingContentActivity.this).create();
        // Keyboard open and close events are routed to onLayoutChange, which lays out the input
        // bar for each state.
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                onLayoutChange(isOpen);
            }
        });
    }

    @Override
    protected void setStatusBar() {
        // immersionBar is an inherited field; dark status bar icons with a transparent bar suit
        // the page's title area.
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f).transparentBar();
        immersionBar.init();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The user id is sent when a user is held, otherwise null, so the comment list can be
        // fetched without a login.
        if (AppHolder.getInstance().getUser() != null) {
            commentListDao.requestFirstPage(id, AppHolder.getInstance().getUser().getId());
        } else {
            commentListDao.requestFirstPage(id, null);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        if (requestCode == 0) {
            // Branch for code 0: takes the post detail from dao and fills every header view from
            // it.
            playgroundDetail = dao.getPlaygroundDetail();
            if (playgroundDetail != null) {
                // 是否登录
                if (LoginUtils.checkLogin(HidingContentActivity.this, false)) {
                    // 如果是楼主
                    if (TextUtils.equals(AppHolder.getInstance().getUser().getId(), playgroundDetail.getUserId())) {
                        // Here the whisper checkbox and word count appear only for the post's
                        // author; onLayoutChange re-decides their visibility each time the
                        // keyboard opens.
                        cbWhisper.setVisibility(View.VISIBLE);
                        tvWordsNum.setVisibility(View.VISIBLE);
                    }
                }
                isDel = playgroundDetail.getIsDel();
                if (isDel == 1) {
                    UiUtil.showShortToast(this, "此条说说已删除");
                }
                // Column count is the image count capped at 3: one image gives one wide column,
                // two give two, five give three columns over two rows. No images hides the grid
                // and its container.
                if (playgroundDetail.getImgList() != null && playgroundDetail.getImgList().size() != 0) {
                    if (playgroundDetail.getImgList().size() == 1) {
                        gvImages.setNumColumns(1);
                        gvImages.setVisibility(View.VISIBLE);
                        rlImage.setVisibility(View.VISIBLE);
                        madapter.setPlaygroundImgList(playgroundDetail.getImgList());
                        gvImages.setAdapter(madapter);
                    } else if (playgroundDetail.getImgList().size() == 2) {
                        gvImages.setNumColumns(2);
                        gvImages.setVisibility(View.VISIBLE);
                        rlImage.setVisibility(View.VISIBLE);
                        madapter.setPlaygroundImgList(playgroundDetail.getImgList());
                        gvImages.setAdapter(madapter);
                    } else if (playgroundDetail.getImgList().size() >= 3) {
                        gvImages.setNumColumns(3);
                        gvImages.setVisibility(View.VISIBLE);
                        rlImage.setVisibility(View.VISIBLE);
                        madapter.setPlaygroundImgList(playgroundDetail.getImgList());
                        gvImages.setAdapter(madapter);
                    }
                } else {
                    gvImages.setVisibility(View.GONE);
                      rlImage.setVisibility(View.GONE);
                }
                // 打赏列表
                if (playgroundDetail.getRewardList() != null && playgroundDetail.getRewardList().size() > 0) {
                    dashangListAdapter.setRewardList(playgroundDetail.getRewardList());
                    tvDashangNum.setText(playgroundDetail.getRewardList().size() + "位老板打赏");
                    hlvDashangList.setVisibility(View.VISIBLE);
                    llDashangNum.setVisibility(View.VISIBLE);
                } else {
                    hlvDashangList.setVisibility(View.GONE);
                    llDashangNum.setVisibility(View.GONE);
                }
                // 赞列表
                if (playgroundDetail.getInterestingList() != null && playgroundDetail.getInterestingList().size() > 0) {
                    likeListAdapter.setRewardList(playgroundDetail.getInterestingList());
                    tv_person_like.setText(playgroundDetail.getInterestingList().size() + "人觉得很赞");
                    h_list_person_like.setVisibility(View.VISIBLE);
                    rl_person_like.setVisibility(View.VISIBLE);
                } else {
                    h_list_person_like.setVisibility(View.GONE);
                    rl_person_like.setVisibility(View.GONE);
                }
                if (playgroundDetail.getIsAnonymous() == 0) {
                    // 非匿名
                    tvUserName.setText(playgroundDetail.getNickName());
                } else {
                    tvUserName.setText(playgroundDetail.getAnonymousName());
                }
                // Relative time from DateUtil followed by the school name in brackets.
                tvTimeAndUniversity.setText(DateUtil.timeLogic(playgroundDetail.getCreatetime()) + " 来自[" + playgroundDetail.getSchoolName() + "]");
                tvContent.setText(playgroundDetail.getTitle());
                tvLoveNum.setText(playgroundDetail.getLikeTimes() + "");
                // With no comments the counter shows the word 评论 and a neutral icon instead of
                // "0"; otherwise it shows the number in green.
                if(playgroundDetail.getMessageTimes()==0){
                    ivFloors.setImageResource(R.drawable.messag_normal);
                    tvFloorNum.setText("评论");
                    tvFloorNum.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
                }else{
                    ivFloors.setImageResource(R.drawable.messag_down);
                    tvFloorNum.setText(playgroundDetail.getMessageTimes() + "");
                    tvFloorNum.setTextColor(getResources().getColor(R.color.color_green));
                }

                if (isAuthentication == 2) {
                    ivRealName.setVisibility(View.VISIBLE);
                } else {
                    ivRealName.setVisibility(View.GONE);
                }
                // A grade of "0" or empty hides the level label; "3" shows "Lv3".
                if (TextUtils.equals("0", playgroundDetail.getGrade()) || TextUtils.isEmpty(playgroundDetail.getGrade())) {
                    ivLevel.setVisibility(View.GONE);
                } else {
                    ivLevel.setVisibility(View.VISIBLE);
                    ivLevel.setText("Lv" + playgroundDetail.getGrade());
                }
                // Sex 1 shows the girl icon; every other value shows the boy icon.
                if (playgroundDetail.getSex() == 1) {
                    ivSex.setImageResource(R.drawable.home_page_girl);
                } else {
                    ivSex.setImageResource(R.drawable.home_page_boy);
                }
                tvCommentNums.setText("评论" + playgroundDetail.getMessageTimes()+"条");
                // The adapter numbers floors by counting down from this total, so it must be
                // updated before the list redraws.
                adapter.setMessageTimes(playgroundDetail.getMessageTimes());
                if (TextUtils.isEmpty(playgroundDetail.getHeadPortrait())) {
                    ivUserImage.setImageResource(R.drawable.header_loading);
                } else {
                    // Avatars load through Glide, cropped to a circle, with the loading drawable
                    // until the image arrives.
                    Glide.with(getApplicationContext()).load(playgroundDetail.getHeadPortrait()).placeholder(R.drawable.header_loading)
                            .bitmapTransform(new CropCircleTransformation(getApplicationContext()))
                            .into(ivUserImage);
                }
                dashangListAdapter.setRewardList(playgroundDetail.getRewardList());
                // Called again now that the real detail, with its isLike, is in place.
                setLikeIcon();
            }
            // From here on the adapter and later requests use the id returned by the server.
            adapter.setId(playgroundDetail.getId());
            id=playgroundDetail.getId();
        }
        if (requestCode == 1) {
            // Code 1: the DAO's list replaces the local one and is handed to the adapter;
            // setPullMode, inherited, receives the list and the refresh view.
            commentList = commentListDao.getCommentList();
            adapter.setCommentList(commentList);
            setPullMode(commentList, lvFloorTheme);
        }
        // Code 3 reloads both the first page of comments and the detail, so the new comment and
        // the updated counts both appear.
        if (requestCode == 3) {
            // 楼主和评论后都要刷新
            if (AppHolder.getInstance().getUser() != null) {
                commentListDao.requestFirstPage(id, AppHolder.getInstance().getUser().getId());
            } else {
                commentListDao.requestFirstPage(id, null);
            }
            dao.requestPlaygrounddetail(id, AppHolder.getInstance().getUser().getId());
        }
        // Code 2 shows the like total from likeDao, then reloads the detail so the like icon and
        // the list of people who liked follow.
        if (requestCode == 2) {
            tvLoveNum.setText(likeDao.getLikeTimes() + "");
            dao.requestPlaygrounddetail(id, AppHolder.getInstance().getUser().getId());
        }
        // An active pull-to-refresh is closed 800 ms after any successful response.
        if (lvFloorTheme.isRefreshing() && lvFloorTheme != null) {
            lvFloorTheme.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lvFloorTheme.onRefreshComplete();
                }
            }, 800);
        }
        // Code 4 finishes a comment like toggle: the comment at currentItem, set by the row's like
        // button, takes the new count and flips isLike between 0 and 1. For example isLike 0 with
        // likeTimes 6 becomes isLike 1 showing "6".
        if (requestCode == 4) {
            int likeTimes = updateCommentsLikeDao.getLikeTimes();
            commentList.get(currentItem).setLikeTime(likeTimes);
            if (commentList.get(currentItem).getIsLike() == 0) {
                commentList.get(currentItem).setIsLike(1);
            } else {
                commentList.get(currentItem).setIsLike(0);
            }
            adapter.setCommentList(commentList);
        }
        // Code 5 follows a delete request; the screen closes once the post is gone.
        if (requestCode == 5) {
            UiUtil.showShortToast(this, "删除成功");
            finish();
        }
    }

    @Override
    public void onRequestError(int requestCode, String errorCode, String errorInfo) {
        super.onRequestError(requestCode, errorCode, errorInfo);
        if (lvFloorTheme != null) {
            lvFloorTheme.onRefreshComplete();
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        if (lvFloorTheme != null) {
            lvFloorTheme.onRefreshComplete();
        }
    }

    @Override
    public void onNoConnect() {
        super.onNoConnect();
        if (lvFloorTheme != null) {
            lvFloorTheme.onRefreshComplete();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setHeadTitle("详情");
        setImageVisible();
        // Each tap on the right title button builds a new bottom menu. Any exception while
        // building it is caught with no action.
        setIbRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // show() comes before setContentView on the dialog window, so the custom menu
                    // view replaces the dialog's default content.
                    alertDialogBottom.show();
                    View view = View.inflate(HidingContentActivity.this, R.layout.alert_bottom_menu, null);
                    TextView tvJubao = (TextView) view.findViewById(R.id.tvJubao);
                    TextView tvShare = (TextView) view.findViewById(R.id.tvShare);
                    TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
                    // The post's author sees a delete entry and no report entry; other users see
                    // report, share and cancel.
                    if (TextUtils.equals(AppHolder.getInstance().getUser().getId(),
                            playgroundDetail.getUserId())) {
                        TextView tvCancelGuangGuang = (TextView) view.findViewById(R.id.tvCancelGuangGuang);
                        tvCancelGuangGuang.setVisibility(View.VISIBLE);
                        tvJubao.setVisibility(View.GONE);
                        tvCancelGuangGuang.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A delete is sent only while the post is not deleted; its
                                // response arrives as code 5, which closes the screen.
                                if (isDel == 0) {
                                    delInterestingDao.request(id);
                                    showProgressWithText(true, "正在删除...");
                                } else {
                                    UiUtil.showShortToast(getApplicationContext(), "该说说已删除,不能进行此操作");
                                }
                                alertDialogBottom.dismiss();
                            }
                        });
                    }
                    tvJubao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isDel == 0) {
                                // Reporting needs a login; the report screen gets the post id with
                                // type 2.
                                if (!LoginUtils.checkLogin(HidingContentActivity.this, true)) {
                                    UiUtil.showShortToast(getApplicationContext(), "登录才能举报");
                                    return;
                                }
                                Intent intent = new Intent(HidingContentActivity.this, ReportThemeActivity.class);
                                intent.putExtra("id", id);
                                intent.putExtra("type", 2);
                                startActivity(intent);
                            } else {
                                UiUtil.showShortToast(getApplicationContext(), "该说说已删除,不能进行此操作");
                            }
                            alertDialogBottom.dismiss();
                        }
                    });
                    tvShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isDel == 0) {
                                // Share sends fixed title and text, the launcher icon and the
                                // share URL from the current detail.
                                ShareUtil.share(HidingContentActivity.this, "青橙校园的说说，超级好玩！一起来玩吧！", "青橙校园的说说，超级好玩！一起来玩吧！", R.mipmap.ic_launcher, playgroundDetail.getShareUrl());
                            } else {
                                UiUtil.showShortToast(getApplicationContext(), "该说说已删除,不能进行此操作");
                            }
                            alertDialogBottom.dismiss();
                        }
                    });
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialogBottom.dismiss();
                        }
                    });
                    Window window = alertDialogBottom.getWindow();
                    window.setContentView(view);
                    window.setGravity(Gravity.BOTTOM);
                    window.setWindowAnimations(R.style.DialogBottomStyle);
                    WindowManager.LayoutParams lp = alertDialogBottom.getWindow().getAttributes();
                    // Full screen width and content height, pinned to the bottom with its own
                    // animation style.
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp);
                } catch (Exception e) {
                }
            }
        });
        // The user id goes with the detail request only when logged in; a progress indicator shows
        // until a response arrives.
        if (LoginUtils.checkLogin(this, false)) {
            dao.requestPlaygrounddetail(id, AppHolder.getInstance().getUser().getId());
            showProgress(true);
        } else {
            dao.requestPlaygrounddetail(id, null);
            showProgress(true);
        }
    }

    private void setListeners() {
        // Every listener here is this activity, so clicks on these views end up in onClick and
        // list events in the refresh and scroll callbacks.
        ivUserImage.setOnClickListener(this);
        rlReply.setOnClickListener(this);
        ivEmotion.setOnClickListener(this);
        ivKeyboard.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        lvFloorTheme.setOnItemClickListener(this);
        lvFloorTheme.setOnRefreshListener(this);
        lvFloorTheme.setOnScrollListener(this);
        etComentContent.setOnClickListener(this);
        ivShang.setOnClickListener(this);
        rlLike.setOnClickListener(this);
        btn_like.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            if (v == ivUserImage) {
                if (isDel == 0) {
                    // Anonymous authors' avatars open nothing. For others the profile screen gets
                    // the user id, "from" set to "look" when the author is not the current user,
                    // and the anonymous flag.
                    if (playgroundDetail.getIsAnonymous() != 1) {
                        Intent intent = new Intent(
                                DeviceConfig.context,
                                UserCenterActivity.class);
                        intent.putExtra("userId", playgroundDetail.getUserId());
                        if (!playgroundDetail.getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                            intent.putExtra("from", "look");
                        }
                        intent.putExtra("isAnonymous", playgroundDetail.getIsAnonymous());
                        startActivity(intent);
                    }
                } else {
                    UiUtil.showShortToast(this, "该说说已删除,不能进行此操作");
                }
            }
            // Tapping the reply area always switches back to commenting on the post itself and
            // opens the keyboard.
            if (v == rlReply) {
                if (isDel == 0) {
                    setEtCommentEnable();
                    etComentContent.setHint("点击输入你的评论.....");
                    replyType = REPLY_LOU_ZHU;
                } else {
                    UiUtil.showShortToast(this, "该说说已删除,不能进行此操作");
                }
            }
            if (v == ivEmotion) {
                if (isDel == 0) {
                    // The emoji grid is rebuilt each time it opens, then the keyboard is hidden so
                    // the grid takes its place.
                    createExpressionDialog2();
                    ivEmotion.setVisibility(View.GONE);
                    ivKeyboard.setVisibility(View.VISIBLE);
                    rlBottomInVisible.setVisibility(View.VISIBLE);
                    SoftKeyboardUtils.hideSoftKeyboard(v, this);
                }
            }
            // Switches from emoji back to text: the grid hides and the soft keyboard is toggled
            // on.
            if (v == ivKeyboard) {
                if (isDel == 0) {
                    ivKeyboard.setVisibility(View.GONE);
                    ivEmotion.setVisibility(View.VISIBLE);
                    gvEmotion.setVisibility(View.GONE);
                    SoftKeyboardUtils.hideSoftKeyboard(v, this);
                    SoftKeyboardUtils.showOrhideSoftKeyboard(this);
                }
            }
            if (v == etComentContent) {
                if (isDel == 0) {
                    ivKeyboard.setVisibility(View.GONE);
                    ivEmotion.setVisibility(View.VISIBLE);
                }
            }
            // Needs a login and non-blank text, then sends as a post reply or a comment reply by
            // replyType. The input is cleared even when blank, and after a comment reply the mode
            // falls back to replying to the post, e.g. reply on a floor, send, then the next send
            // goes to the post.
            if (v == tvSend) {
                if (isDel == 0) {
                    if (!LoginUtils.checkLogin(HidingContentActivity.this, true)) {
                        UiUtil.showShortToast(this, "登录才能评论");
                        return;
                    }
                    if (TextUtils.isEmpty(etComentContent.getText().toString().trim())) {
                        Toast.makeText(this, "您还没说点什么呢", Toast.LENGTH_SHORT).show();
                    } else {
                        if (this.replyType == REPLY_LOU_ZHU) {
                            replyLouzhu();
                        } else if (this.replyType == REPLY_CENG_ZHU) {
                            replyCengzhu();
                        }
                    }
                    etComentContent.setText("");
                    if (this.replyType == REPLY_CENG_ZHU) {
                        this.replyType = REPLY_LOU_ZHU;
                        etComentContent.setHint("点击输入你的评论...");
                    }
                    if (gvEmotion.getVisibility() == View.VISIBLE) {
                        gvEmotion.setVisibility(View.GONE);
                        rlBottomInVisible.setVisibility(View.GONE);
                    }
                } else {
                    UiUtil.showShortToast(this, "该说说已删除,不能进行此操作");
                }
            }
            // Reward needs a login and is refused on one's own post. Any fragment already tagged
            // "dialog" is removed in a committed transaction before a new reward dialog is shown
            // under that tag, with type 0 for the post.
            if (v == ivShang) {
                if (isDel == 0) {
                    if (!LoginUtils.checkLogin(HidingContentActivity.this, true)) {
                        UiUtil.showShortToast(this, "登录才能打赏");
                        return;
                    }
                    if (TextUtils.equals(AppHolder.getInstance().getUser().getId(), playgroundDetail.getUserId())) {
                        UiUtil.showShortToast(this, "不能打赏自己");
                        return;
                    }
                    // 如果在登陆状态的情况下
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment prev = fm.findFragmentByTag("dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);
                    ft.commit();
                    DashangActivity.newInstance(id, playgroundDetail.getHeadPortrait(), tvUserName.getText().toString(), 0).show(fm, "dialog");
                } else {
                    UiUtil.showShortToast(this, "该说说已删除,不能进行此操作");
                }
            }
            // Liking needs a login but is not gated by isDel; the response is handled by the
            // branch that reads likeDao in onRequestSuccess.
            if (v == btn_like) {
                if (!LoginUtils.checkLogin(HidingContentActivity.this, true)) {
                    UiUtil.showShortToast(this, "登录才能关注");
                    return;
                } else {
                    showProgress(true);
                    likeDao.requestLikePlayground(AppHolder.getInstance().getUser().getId(), id);
                }
            }
        }catch (Exception e){
        }
    }

    /**
     * The filled heart shows only when logged in and the current detail has a non-zero isLike;
     * every other case shows the empty heart.
     */
    public void setLikeIcon() {
        if (LoginUtils.checkLogin(HidingContentActivity.this, false)) {
            if (playgroundDetail != null && playgroundDetail.getIsLike() != 0) {
                ivLove.setImageResource(R.drawable.like_selected);
            } else {
                ivLove.setImageResource(R.drawable.like_normal);
            }
        } else {
            ivLove.setImageResource(R.drawable.like_normal);
        }
    }

    /**
     * Public setters for the reply mode, comment position and input hint; within this class the
     * fields are set directly instead.
     */
    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public void setHowReplyCengzhu(int howReplyCengzhu) {
        this.howReplyCengzhu = howReplyCengzhu;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    public void setHintForBottomEt(String hint) {
        etComentContent.setHint(hint);
    }

    /**
     * Copies the comment at currentItem, which the row's menu sets just before calling this, using
     * the older text-based ClipboardManager API.
     */
    private void copyContentToClipboard() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(commentList.get(currentItem).getContent().toString());
    }

    /**
     * 回复楼主
     */
    private void replyLouzhu() {
        // Trimmed text, the anonymous flag as the string "1" or "0", and a whisper flag of 1 only
        // when the whisper box is both visible and checked, so a hidden but checked box sends 0.
        String content = etComentContent.getText().toString().trim();
        String isAnonymous;
        if (cbAnonymous.isChecked()) {
            isAnonymous = "1";
        } else {
            isAnonymous = "0";
        }
        // A null inter-message id marks the reply as a comment on the post rather than on another
        // comment.
        rmDao.setInterMessageId(null);
        int cbWhisperState = 0;
        if (cbWhisper.getVisibility() == View.VISIBLE) {
            if (cbWhisper.isChecked()) {
                cbWhisperState = 1;
            } else {
                cbWhisperState = 0;
            }
        }
        rmDao.requestPlaygroundRM(AppHolder.getInstance().getUser().getId(), id, content, isAnonymous, cbWhisperState);
        showProgress(true);
    }

    /**
     * 回复层主
     */
    private void replyCengzhu() {
        // Sends only once the reply menu has set howReplyCengzhu to 8; with its start value of 0
        // this check also passes.
        if (this.howReplyCengzhu != REPLY_LOU_ZHU) {
            String content = etComentContent.getText().toString().trim();
            String isAnonymous;
            if (cbAnonymous.isChecked()) {
                isAnonymous = "1";
            } else {
                isAnonymous = "0";
            }
            // The target comment is taken from currentItem, set when its row's menu was opened.
            rmDao.setInterMessageId(commentList.get(currentItem).getId());
            int cbWhisperState = 0;
            if (cbWhisper.getVisibility() == View.VISIBLE) {
                if (cbWhisper.isChecked()) {
                    cbWhisperState = 1;
                } else {
                    cbWhisperState = 0;
                }
            }
            rmDao.requestPlaygroundRM(AppHolder.getInstance().getUser().getId(), id, content, isAnonymous, cbWhisperState);
            showProgress(true);
        }
    }

    /**
     * 设置发表评论可以使用
     */
    public void setEtCommentEnable() {
        // Focus first so the keyboard opened by the toggle types into the comment box.
        etComentContent.requestFocus();
        SoftKeyboardUtils.showOrhideSoftKeyboard(this);
    }

    /**
     * Adapter for the comment rows. It shares commentList with the activity and reads
     * playgroundDetail, isDel and currentItem from it, so each click handler it installs acts on
     * activity state.
     */
    public class CommentListAdapter1 extends BaseAdapter {
        private List<Comment> commentList;
        private Activity context;
        private int type = -1;
        private String id;
        private int messageTimes;

        public void setCommentList(List<Comment> commentList) {
            this.commentList = commentList;
            this.notifyDataSetChanged();
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMessageTimes(int messageTimes) {
            this.messageTimes = messageTimes;
        }

        /**
         * Returns 1 for an empty or missing list so a single placeholder row is drawn; getView
         * hides all of its content.
         */
        @Override
        public int getCount() {
            if (commentList != null && commentList.size() != 0) {
                return commentList.size();
            }
            return 1;
        }

        @Override
        public Object getItem(int position) {
            // null stands for the placeholder row.
            if (commentList != null && commentList.size() != 0) {
                return commentList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommentListViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(HidingContentActivity.this,
                        R.layout.hiding_content_chat, null);
                holder = new CommentListViewHolder();
                holder.rlDialogTheme = (RelativeLayout) convertView.findViewById(R.id.rlDialogTheme);
                holder.rlDialogTheme.setBackgroundColor(Color.parseColor("#183257"));
                holder.ivUserImage = (ImageView) convertView
                        .findViewById(R.id.ivUserImage);
                holder.tvUserName = (TextView) convertView
                        .findViewById(R.id.tvUserName);
                holder.tvUserName.setTextColor(Color.parseColor("#7699bb"));
                holder.llBottom = (LinearLayout) convertView.findViewById(R.id.llBottom);
                holder.tvFloorNo = (TextView) convertView
                        .findViewById(R.id.tvFloorNo);
                holder.tvFloorNo.setTextColor(Color.parseColor("#7699bb"));
                holder.ivZan = (ImageView) convertView.findViewById(R.id.ivZan);
                holder.tvTimeAndUniversity = (TextView) convertView
                        .findViewById(R.id.tvTimeAndUniversity);
                holder.tvTimeAndUniversity.setTextColor(Color.parseColor("#7699bb"));
                holder.ivReplyFloorTheme = (ImageView) convertView
                        .findViewById(R.id.ivReplyFloorTheme);
                holder.llComment = (LinearLayout) convertView
                        .findViewById(R.id.llComment);
                holder.tvContent = (TextView) convertView
                        .findViewById(R.id.tvContent);
                holder.tvContent.setTextColor(Color.parseColor("#7699bb"));
                holder.tvReplyFloorContent = (TextView) convertView
                        .findViewById(R.id.tvReplyFloorContent);
                holder.tvReplyFloorContent.setTextColor(Color.parseColor("#7699bb"));
                holder.tvCheckDialog = (TextView) convertView
                        .findViewById(R.id.tvCheckDialog);
                holder.llZan = (LinearLayout) convertView.findViewById(R.id.llZan);
                holder.tvZan = (TextView) convertView.findViewById(R.id.tvZan);
                holder.tvZan.setTextColor(Color.parseColor("#7699bb"));
                holder.tvPinglun = (TextView) convertView.findViewById(R.id.tvPinglun);
                holder.tvPinglun.setTextColor(Color.parseColor("#7699bb"));
                holder.tvShang = (TextView) convertView.findViewById(R.id.tvShang);
                holder.tvShang.setTextColor(Color.parseColor("#7699bb"));
                holder.llShang = (LinearLayout) convertView.findViewById(R.id.llShang);
                holder.hasCommentLayout = (RelativeLayout) convertView.findViewById(R.id.has_comment_layout);
                holder.noCommentFootLayout = (LinearLayout) convertView.findViewById(R.id.no_comment_foot_layout);
                convertView.setTag(holder);
            } else {
                holder = (CommentListViewHolder) convertView.getTag();
            }
            // The reward button on each row shows only to the post's author; when no user is held
            // the recycled row keeps its previous visibility.
            if (AppHolder.getInstance().getUser() != null) {
                if(TextUtils.equals(AppHolder.getInstance().getUser().getId(),playgroundDetail.getUserId())){
                    holder.llShang.setVisibility(View.VISIBLE);
                }else{
                    holder.llShang.setVisibility(View.GONE);
                }
            }
            if (commentList != null && commentList.size() != 0) {
                holder.noCommentFootLayout.setVisibility(View.GONE);
                holder.hasCommentLayout.setVisibility(View.VISIBLE);
                holder.llBottom.setVisibility(View.VISIBLE);
                final Comment comment = commentList.get(position);
                final ReplyMessage rm = comment.getRm();
                int imgSize = ExpressionUtil.getImgSize(HidingContentActivity.this);
                // A quoted reply appears only when the comment carries a reply message with
                // content; the quoted name is the anonymous name when that message is anonymous.
                // Emoji codes in the text are turned into images of the size from ExpressionUtil.
                if (rm != null && !TextUtils.isEmpty(rm.getContent())) {
                    holder.tvReplyFloorContent.setVisibility(View.VISIBLE);
                    holder.tvCheckDialog.setVisibility(View.VISIBLE);
                    if (rm.getIsAnonymous() == 1) {
                        SpannableString ss = ExpressionUtil.str2emoj(HidingContentActivity.this, "回复@" + rm.getAnonymousName() + "的评论：" + rm.getContent(), imgSize);
                        holder.tvReplyFloorContent.setText(ss);
                    } else {
                        SpannableString ss = ExpressionUtil.str2emoj(HidingContentActivity.this, "回复@" + rm.getNickName() + "的评论：" + rm.getContent(), imgSize);
                        holder.tvReplyFloorContent.setText(ss);
                    }
                } else {
                    holder.tvReplyFloorContent.setVisibility(View.GONE);
                    holder.tvCheckDialog.setVisibility(View.GONE);
                }
                if (comment.getIsAnonymous() == 0) {
                    // 非匿名
                    holder.tvUserName.setText(comment.getNickName());
                } else {
                    holder.tvUserName.setText(comment.getAnonymousName());
                }
                // Logged-out users always see the unliked icon; logged-in users see the liked icon
                // when isLike is non-zero.
                if (!LoginUtils.checkLogin(HidingContentActivity.this, false)) {
                    holder.ivZan.setImageResource(R.drawable.zan_h);
                } else {
                    if (comment.getIsLike() == 0) {
                        holder.ivZan.setImageResource(R.drawable.zan_h);
                    } else {
                        holder.ivZan.setImageResource(R.drawable.zan);
                    }
                }
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                // Comments of type "comments" get a blue text colour and all others the standard
                // one; both branches set it because rows are reused.
                if ("comments".equals(comment.getType())) {
                    holder.tvContent.setTextColor(Color.parseColor("#2a83df"));
                } else {
                    holder.tvContent.setTextColor(Color.parseColor("#7699bb"));
                }
                // A like count of 0 shows the word 点赞 instead of a number.
                if (comment.getLikeTime() == 0) {
                    holder.tvZan.setText("点赞");
                } else {
                    holder.tvZan.setText(comment.getLikeTime() + "");
                }
                // Floors count down from the total: with 25 comments, position 0 shows "(25楼)" and
                // position 3 shows "(22楼)".
                holder.tvFloorNo.setText("(" + (messageTimes - position) + "楼)");
                // Handlers are made anew on each bind and capture this row's comment and position,
                // so a recycled row never acts on an earlier comment.
                holder.llZan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isDel == 0) {
                            if (!LoginUtils.checkLogin(HidingContentActivity.this, true)) {
                                UiUtil.showShortToast(HidingContentActivity.this,
                                        "登录才能点赞");
                                return;
                            } else {
                                // Records the row before the request so the like response updates
                                // the right comment.
                                currentItem = position;
                                showProgress(true);
                                updateCommentsLikeDao.request(comment.getId(), AppHolder.getInstance().getUser().getId());
                            }
                        } else {
                            UiUtil.showShortToast(HidingContentActivity.this, "该说说已删除,不能进行此操作");
                        }
                    }
                });
                holder.ivUserImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isDel == 0) {
                            if (comment.getIsAnonymous() != 1) {
                                Intent intent = new Intent(
                                        HidingContentActivity.this,
                                        UserCenterActivity.class);
                                intent.putExtra("userId", comment.getUserId());
                                if (!comment.getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                                    intent.putExtra("from", "look");
                                }
                                intent.putExtra("isAnonymous", comment.getIsAnonymous());
                                startActivity(intent);
                            }
                        } else {
                            UiUtil.showShortToast(HidingContentActivity.this, "该说说已删除,不能进行此操作");
                        }
                    }
                });
                String createTime = DateUtil.timeLogic(comment.getCreatetime());
                holder.tvTimeAndUniversity.setText(createTime + "    来自[" + comment.getSchoolName() + "]");
                if (TextUtils.isEmpty(comment.getHeadPortrait())) {
                    holder.ivUserImage.setImageResource(R.drawable.header_loading);
                } else {
                    Glide.with(getApplicationContext()).load(comment.getHeadPortrait())
                            .placeholder(R.drawable.header_loading)
                            .bitmapTransform(new CropCircleTransformation(getApplicationContext()))
                            .into(holder.ivUserImage);
                }
                SpannableString ss = ExpressionUtil.str2emoj(HidingContentActivity.this, comment.getContent(), imgSize);
                holder.tvContent.setText(ss);
                // This button is visible only when rm has content, so rm is set whenever the
                // handler can be clicked.
                holder.tvCheckDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HidingContentActivity.this, DialogActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("userId", comment.getUserId());
                        intent.putExtra("uId", rm.getuId());
                        intent.putExtra("type", type);
                        startActivity(intent);
                    }
                });
                holder.llComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isDel == 0) {
                            // currentItem and isFloorBeBuiling are set before the menu appears,
                            // since replying, copying and onLayoutChange all read them.
                            currentItem = position;
                            if (TextUtils.equals(comment.getUserId(), playgroundDetail.getUserId())) {
                                isFloorBeBuiling = true;
                            } else {
                                isFloorBeBuiling = false;
                            }
                            alertDialog.show();
                            View view = View.inflate(HidingContentActivity.this, R.layout.alert_floor_menu, null);
                            TextView tvReply = (TextView) view.findViewById(R.id.tvReply);
                            TextView tvCopyContent = (TextView) view.findViewById(R.id.tvCopyContent);
                            tvReply.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (isDel == 0) {
                                        setEtCommentEnable();
                                        // Both flags become 8 so the send button goes to
                                        // replyCengzhu and its guard lets the request through.
                                        replyType = REPLY_CENG_ZHU;
                                        howReplyCengzhu = REPLY_CENG_ZHU;
                                        if (commentList != null && commentList.size() > 0) {
                                            if (comment.getIsAnonymous() == 0) {
                                                //非匿名
                                                etComentContent.setHint("回复@" + comment.getNickName());
                                            } else {
                                                etComentContent.setHint("回复@" + comment.getAnonymousName());
                                            }
                                        }
                                    }
                                    alertDialog.dismiss();
                                }
                            });
                            tvCopyContent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    copyContentToClipboard();
                                    Toast.makeText(getApplicationContext(), "已复制到剪贴板", Toast.LENGTH_SHORT).show();
                                    alertDialog.dismiss();
                                }
                            });
                            Window window = alertDialog.getWindow();
                            window.setContentView(view);
                            WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
                            // The menu dialog is 280 dp wide with its height sized to its content.
                            lp.width = (int) DeviceUtil.dp2px(HidingContentActivity.this, 280);
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            window.setAttributes(lp);
                        } else {
                            UiUtil.showShortToast(HidingContentActivity.this, "该说说已删除,不能进行此操作");
                        }
                    }
                });
                // Rewards a single comment: login required, not one's own comment, any previous
                // "dialog_shang" fragment removed, then a reward dialog with the comment id and
                // type 2.
                holder.llShang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isDel == 0) {
                            if (!LoginUtils.checkLogin(HidingContentActivity.this, true)) {
                                UiUtil.showShortToast(HidingContentActivity.this, "登录才能打赏");
                                return;
                            } else if (TextUtils.equals(AppHolder.getInstance().getUser().getId(), comment.getUserId())) {
                                UiUtil.showShortToast(HidingContentActivity.this, "不能打赏自己");
                                return;
                            }
                            // 如果在登陆状态的情况下
                            FragmentManager fm = getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            Fragment prev = fm.findFragmentByTag("dialog_shang");
                            if (prev != null) {
                                ft.remove(prev);
                            }
                            ft.addToBackStack(null);
                            ft.commit();
                            DashangActivity.newInstance(comment.getId(), comment.getHeadPortrait(), comment.getNickName(), 2).show(fm, "dialog_shang");
                        } else {
                            UiUtil.showShortToast(HidingContentActivity.this, "该说说已删除,不能进行此操作");
                        }
                    }
                });
            } else {
                // Placeholder row for an empty list: everything is hidden, the no-comment footer
                // included.
                holder.hasCommentLayout.setVisibility(View.GONE);
                holder.noCommentFootLayout.setVisibility(View.GONE);
                holder.llBottom.setVisibility(View.GONE);
            }
            return convertView;
        }

        class CommentListViewHolder {
            ImageView ivUserImage, ivZan;
            ImageView ivReplyFloorTheme;
            TextView tvUserName, tvTimeAndUniversity;
            TextView tvContent, tvReplyFloorContent;
            TextView tvFloorNo, tvCheckDialog, tvZan, tvPinglun, tvShang;
            LinearLayout llComment, llZan, llShang, llBottom;
            RelativeLayout rlDialogTheme;
            RelativeLayout hasCommentLayout;
            LinearLayout noCommentFootLayout;
        }
    }

    /**
     * Adapter for the header's image grid; setPlaygroundImgList must run before it is attached,
     * since getCount reads the list directly.
     */
    class ImagesGridViewAdapter extends BaseAdapter {
        private List<PlaygroundDetailImg> playgroundImgList;
        int position;

        public void setPlaygroundImgList(List<PlaygroundDetailImg> playgroundImgList) {
            this.playgroundImgList = playgroundImgList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return playgroundImgList.size();
        }

        @Override
        public Object getItem(int position) {
            return playgroundImgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Every position returns the same value, 1, 2 or 3 by image count; getView uses it to size
         * cells and choose the image source.
         */
        @Override
        public int getItemViewType(int position) {
            if (playgroundImgList != null || playgroundImgList.size() > 0) {
                if (playgroundImgList.size() == 1) {
                    return 1;
                } else if (playgroundImgList.size() == 2) {
                    return 2;
                } else if (playgroundImgList.size() >= 3) {
                    return 3;
                }
            }
            return super.getItemViewType(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(HidingContentActivity.this,
                        R.layout.item_view_playground_image, null);
                holder = new ImageViewHolder();
                holder.ivPlaygroundImage = (ImageView) convertView
                        .findViewById(R.id.ivPlaygroundImage);
                // Cells are square and sized once at inflation. With a 1080 px screen at density
                // 3: one image is 1080 - 96 = 984 px, two are (1080 - 114) / 2 = 483 px, three are
                // (1080 - 132) / 3 = 316 px.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.ivPlaygroundImage
                        .getLayoutParams();
                int width;
                if (getItemViewType(position) == 1) {
                    width = com.britetec.baselibrary.utils.DeviceUtil.getDeviceWidth(HidingContentActivity.this) - AndroidUtil.dp2px(HidingContentActivity.this, 32);
                } else if (getItemViewType(position) == 2) {
                    width = (int) (com.britetec.baselibrary.utils.DeviceUtil.getDeviceWidth(HidingContentActivity.this) - DeviceUtil.dp2px(HidingContentActivity.this, 38)) / 2;
                } else {
                    width = (int) (com.britetec.baselibrary.utils.DeviceUtil.getDeviceWidth(HidingContentActivity.this) - DeviceUtil.dp2px(HidingContentActivity.this, 44)) / 3;
                }
                params.width = width;
                params.height = width;
                holder.ivPlaygroundImage.setLayoutParams(params);
                convertView.setTag(holder);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
            }
            final PlaygroundDetailImg img = playgroundImgList.get(position);
            // A single image loads the full-size path; grids of two or more load the small path.
            if (getItemViewType(position) == 1) {
                if (img != null && !TextUtils.isEmpty(img.getImgPath())) {
                    Glide.with(getApplicationContext()).load(img.getImgPath()).placeholder(R.drawable.placehold).into(holder.ivPlaygroundImage);
                }
            } else {
                if (img != null && !TextUtils.isEmpty(img.getImgPathSmall())) {
                    Glide.with(getApplicationContext()).load(img.getImgPathSmall()).placeholder(R.drawable.placehold).into(holder.ivPlaygroundImage);
                }
            }
            // The viewer gets the full-size paths of all images and the tapped position, so it
            // opens at that picture.
            holder.ivPlaygroundImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < playgroundImgList.size(); i++) {
                        String imgPath = playgroundImgList.get(i).getImgPath();
                        list.add(imgPath);
                    }
                    Intent intent = new Intent(HidingContentActivity.this, PhotoCheckActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("list", list);
                    startActivity(intent);
                    AnimUtil.pictureIn(HidingContentActivity.this);
                }
            });
            return convertView;
        }

        class ImageViewHolder {
            ImageView ivPlaygroundImage;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        String label = "上次刷新:"
                + DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
                label);
        if (LoginUtils.checkLogin(this, false)) {
            dao.requestPlaygrounddetail(id, AppHolder.getInstance().getUser().getId());
        } else {
            dao.requestPlaygrounddetail(id, null);
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Without more pages, a "no more data" toast appears after the same 800 ms delay.
        if (commentListDao.isHasMore()) {
            // The next page request carries the user id; its response arrives through
            // onRequestSuccess like the first page.
            commentListDao.nextPage(id, AppHolder.getInstance().getUser().getId());
        } else {
            lvFloorTheme.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lvFloorTheme.onRefreshComplete();
                    UiUtil.showShortToast(HidingContentActivity.this, "没有更多数据啦");
                }
            }, 800);
        }
    }

    @Override
    public void onBackPressed() {
        if (gvEmotion.getVisibility() == View.VISIBLE) {
            gvEmotion.setVisibility(View.GONE);
            ivKeyboard.setVisibility(View.GONE);
            rlBottomInVisible.setVisibility(View.GONE);
            ivEmotion.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Keyboard open: the input bar shows, the emoji grid hides and the whisper controls are
     * decided. They show for any logged-in user replying to the post, and for a comment reply only
     * when the user wrote the post or the chosen comment's author did. Keyboard closed: the bar
     * hides unless the emoji grid is open.
     */
    public void onLayoutChange(boolean isOpen) {
        if (isOpen) {
            rlBottomInVisible.setVisibility(View.VISIBLE);
            gvEmotion.setVisibility(View.GONE);
            ivKeyboard.setVisibility(View.GONE);
            ivEmotion.setVisibility(View.VISIBLE);
            // 如果在登陆状态的情况下
            if (LoginUtils.checkLogin(HidingContentActivity.this, false)) {
                if (playgroundDetail != null) {
                    if (replyType == REPLY_LOU_ZHU) {
                        cbWhisper.setVisibility(View.VISIBLE);
                        tvWordsNum.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals(AppHolder.getInstance().getUser().getId(), playgroundDetail
                            .getUserId()) || isFloorBeBuiling) {
                        cbWhisper.setVisibility(View.VISIBLE);
                        tvWordsNum.setVisibility(View.VISIBLE);
                    } else {
                        cbWhisper.setVisibility(View.GONE);
                        tvWordsNum.setVisibility(View.GONE);
                    }
                } else {
                    cbWhisper.setVisibility(View.GONE);
                    tvWordsNum.setVisibility(View.GONE);
                }
            } else {
                cbWhisper.setVisibility(View.GONE);
                tvWordsNum.setVisibility(View.GONE);
            }
        } else {
            if (gvEmotion.getVisibility() != View.VISIBLE) {
                rlBottomInVisible.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        SoftKeyboardUtils.hideSoftKeyboard(view, this);
        gvEmotion.setVisibility(View.GONE);
        ivKeyboard.setVisibility(View.GONE);
        rlBottomInVisible.setVisibility(View.GONE);
        ivEmotion.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(HidingContentActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    private void createExpressionDialog2() {
        // The grid is rebuilt on every open; each tap appends one emoji to the input.
        createGridView();
        gvEmotion.setVisibility(View.VISIBLE);
        gvEmotion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // The drawable comes from imageIds by grid position, filled by createGridView just
                // before.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                        imageIds[arg2 % imageIds.length]);
                ImageSpan imageSpan = new ImageSpan(HidingContentActivity.this, bitmap);
                String iconStr = null;
                // The code is "f" plus three digits: position 7 gives "f007", 42 gives "f042", 120
                // gives "f120". The image span covers all four characters, so the text holds the
                // code while the box shows the picture.
                if (arg2 < 10) {
                    iconStr = "f00" + arg2;
                } else if (arg2 < 100) {
                    iconStr = "f0" + arg2;
                } else {
                    iconStr = "f" + arg2;
                }
                SpannableString spannableString = new SpannableString(iconStr);
                spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 将选择的表情追加到输入框后面
                etComentContent.append(spannableString);
            }
        });
    }

    /**
     * 生成Grid Item数据
     */
    private void createGridView() {
        // Looks up drawable fields named f000 to f131 by reflection, using the same three-digit
        // naming as the picker, and parses each field's value as the resource id. A failed lookup
        // only prints its stack trace; the grid still gets a cell with the array's existing value.
        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < 132; i++) {
            try {
                if (i < 10) {
                    int imageId = Integer.parseInt(R.drawable.class
                            .getDeclaredField("f00" + i)
                            .get(null).toString());
                    imageIds[i] = imageId;
                } else if (i < 100) {
                    int imageId = Integer.parseInt(R.drawable.class
                            .getDeclaredField("f0" + i).get(null)
                            .toString());
                    imageIds[i] = imageId;
                } else {
                    int imageId = Integer.parseInt(R.drawable.class
                            .getDeclaredField("f" + i).get(null)
                            .toString());
                    imageIds[i] = imageId;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("image", imageIds[i]);
            listItems.add(listItem);
        }
        // Each map's "image" key is bound to the cell's image view, so the grid shows the
        // drawables in index order.
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, listItems,
                R.layout.team_layout_single_expression_cell, new String[]{"image"},
                new int[]{R.id.image});
        gvEmotion.setAdapter(simpleAdapter);
    }
}
