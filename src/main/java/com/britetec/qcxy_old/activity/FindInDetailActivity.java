/*
 * Shows one lost-and-found post with its comment thread and lets the user reply, like, chat, call,
 * share, report or delete. onCreate reads the post id from the intent, puts a separately inflated
 * header above a pull-to-refresh comment list, and starts a detail request and a first-page
 * comment request. The DAOs report back through onRequestSuccess by request code. Code 0 fills the
 * header, labels, image strip and contact buttons, and code 1 feeds the comment adapter. isDel
 * from the detail gates most actions. The bottom input bar sends to the post or to a tapped
 * comment, depending on replyType, howReplyCengzhu and currentItem, which the list's item menu
 * sets before tvSend reads them.
 */
package com.britetec.qcxy_old.activity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy.ui.user_center.UserCenterActivity;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.adapter.CommentListAdapter;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.DelLostFoundStatusDao;
import com.britetec.qcxy_old.dao.FindDetailDao;
import com.britetec.qcxy_old.dao.FindInCommentListDao;
import com.britetec.qcxy_old.dao.FindRMDao;
import com.britetec.qcxy_old.dao.LikeFindDao;
import com.britetec.qcxy_old.database.MySQLiteOpenHelper;
import com.britetec.qcxy_old.entity.Comment;
import com.britetec.qcxy_old.entity.FindDetail;
import com.britetec.qcxy_old.entity.FindImg;
import com.britetec.qcxy_old.entity.Label;
import com.britetec.qcxy_old.utils.DateUtil;
import com.britetec.qcxy_old.utils.DeviceUtil;
import com.britetec.qcxy_old.utils.LoginUtils;
import com.britetec.qcxy_old.utils.ShareUtil;
import com.britetec.qcxy_old.utils.SoftKeyboardUtils;
import com.britetec.qcxy_old.utils.SystemUtils;
import com.britetec.qcxy_old.widget.CopiedTextView;
import com.britetec.qcxy_old.widget.HorizontalListView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public class FindInDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2, TextWatcher, AbsListView.OnScrollListener {
    /**
     * Reply-target codes. 7 sends the typed comment to the post itself, and 8 sends it to the
     * comment picked from the list menu. Both replyType and howReplyCengzhu hold these values.
     */
    public static final int REPLY_LOU_ZHU = 7;
    public static final int REPLY_CENG_ZHU = 8;

    @InjectView(R.id.lvFloorTheme)
    PullToRefreshListView lvFloorTheme;
    @InjectView(R.id.ivEmotion)
    ImageView ivEmotion;
    @InjectView(R.id.ivKeyboard)
    ImageView ivKeyboard;
    @InjectView(R.id.etComentContent)
    EditText etComentContent;
    @InjectView(R.id.tvSend)
    TextView tvSend;
    @InjectView(R.id.cbAnonymous)
    CheckBox cbAnonymous;
    private TextView tvUserName, tvTime, tvSchool, tvLoveNum, tvFloorNum, tvCommentNums;
    private CopiedTextView tvContent;
    private ListView actualListView;
    private FindRMDao rmDao = new FindRMDao(this, this);
    private LikeFindDao likeFindDao = new LikeFindDao(this, this);
    /**
     * tvSend reads this to choose between replyLouzhu and replyCengzhu. After a comment reply it
     * is set back to REPLY_LOU_ZHU, so by default the next send goes to the post.
     */
    private int replyType = REPLY_LOU_ZHU;
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软件盘弹起后所占高度阀值
    LinearLayout ll_tag;
    AlertDialog alertDialog;
    private AlertDialog alertDialogBottom;
    /**
     * Null until the first code 0 response that carries a detail. Each later detail response
     * replaces it.
     */
    private FindDetail findDetail;
    private int isAuthentication;
    private FindDetailDao dao = new FindDetailDao(this, this);
    private CommentListAdapter adapter;
    /**
     * 1 marks the post as deleted. The value comes from the detail response and defaults to 0
     * before that arrives. Most click handlers check it and only show a toast when it is 1.
     */
    private int isDel;
    /**
     * replyCengzhu sends only while this differs from REPLY_LOU_ZHU (7). The list menu sets it to
     * 8, and the initial 0 also passes that check.
     */
    private int howReplyCengzhu = 0;

    private FindInCommentListDao commentListDao = new FindInCommentListDao(this, this);
    /**
     * Holds the comment page last returned by commentListDao. Rows are reached with currentItem -
     * 2 because list positions 0 and 1 come before the first comment.
     */
    private List<Comment> commentList = new ArrayList<>();

    private HorizontalListView horizontal_listview;    //标签的ListView
    private List<Label> lables;
    private MyLabelAdapter labelAdapter;
    private GalleryAdapter galleryAdapter;
    private RecyclerView rcvTest;
    private ImageView ivUserImage, ivRealName, ivSex;
    private RelativeLayout rlLike, rlReply;
    private ImageView ivMessage, ivCall;
    private ImageView ivLove, ivFloors;
    private TextView ivLevel;
    @InjectView(R.id.root_layout)
    RelativeLayout activityRootView;
    @InjectView(R.id.rlBottomInVisible)
    RelativeLayout rlBottomInVisible;
    @InjectView(R.id.gvEmotion)
    GridView gvEmotion;
    /**
     * Raw list position of the last tapped row, including the two leading rows. For example,
     * position 2 means commentList.get(0).
     */
    private int currentItem;
    private DelLostFoundStatusDao delLostFoundStatusDao;
    private String id;
    private View findInHeaderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_in_detail);
        ButterKnife.inject(this);

        delLostFoundStatusDao = new DelLostFoundStatusDao(this, this);

        screenHeight = getWindowManager().getDefaultDisplay().getHeight(); //屏幕高度
        // A fifth of the display height in pixels, e.g. 1920 gives 384.
        keyHeight = screenHeight / 5;

        // id is read first and a non-null taskId then overwrites it. The requests further down in
        // onCreate use whichever value is left.
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            String taskId = intent.getStringExtra("taskId");
            String rid = intent.getStringExtra("rid");
            // A "rid" other than null or "-1" offers to switch this screen to that post. Accepting
            // replaces id and reloads the detail and comments in place.
            if (rid != null && !TextUtils.equals("-1", rid) ) {
                // The dialog does not block. onCreate continues and requests the intent's id, and
                // only a tap on the positive button later redirects everything to rid.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setTitle("提示");
                builder.setMessage("我们找到和您输入的唯一标识相似的任务,是否查看?");
                builder.setPositiveButton("查看详情",new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog,int which){
                        id=rid;
                        // Both requests run again for the new id. Their responses overwrite the
                        // header and the comment list through onRequestSuccess.
                        dao.requestFindDetail(AppHolder.getInstance().getUser().getId(), id);
                        commentListDao.requestFirstPage(id);
                        showProgress(true);

                    }
                });

                builder.setNegativeButton("取消",new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog,int which){

                    }
                });
                builder.show();
            }

            if (taskId != null) {
                id = taskId;
            }
            // Read from the intent, not from the detail response. The value 2 shows the real-name
            // badge once the detail arrives.
            isAuthentication = intent.getIntExtra("isAuthentication", 0);
        }

        // The post header is its own layout, added as a list header row so it scrolls with the
        // comments. Its views are therefore looked up by hand here and not injected.
        findInHeaderView = View.inflate(this, R.layout.find_in_header, null);
        tvUserName = (TextView) findInHeaderView.findViewById(R.id.tvUserName);
        tvTime = (TextView) findInHeaderView.findViewById(R.id.tvTime);
        tvSchool = (TextView) findInHeaderView.findViewById(R.id.tvSchool);
        tvContent = (CopiedTextView) findInHeaderView.findViewById(R.id.tvContent);
        tvLoveNum = (TextView) findInHeaderView.findViewById(R.id.tvLoveNum);
        tvFloorNum = (TextView) findInHeaderView.findViewById(R.id.tvFloorNum);

        horizontal_listview = (HorizontalListView) findInHeaderView.findViewById(R.id.horizontal_listview);
        tvCommentNums = (TextView) findInHeaderView.findViewById(R.id.tvCommentNums);
        ivLevel = (TextView) findInHeaderView.findViewById(R.id.ivLevel);
        ivLove = (ImageView) findInHeaderView.findViewById(R.id.ivLove);
        ivFloors = (ImageView) findInHeaderView.findViewById(R.id.ivFloors);
        rlLike = (RelativeLayout) findInHeaderView.findViewById(R.id.rlLike);
        rlReply = (RelativeLayout) findInHeaderView.findViewById(R.id.rlReply);

        ivMessage = (ImageView) findInHeaderView.findViewById(R.id.ivMessage);
        ivCall = (ImageView) findInHeaderView.findViewById(R.id.ivCall);
        ivUserImage = (ImageView) findInHeaderView.findViewById(R.id.ivUserImage);
        ivSex = (ImageView) findInHeaderView.findViewById(R.id.ivSex);
        ivRealName = (ImageView) findInHeaderView.findViewById(R.id.ivRealName);

        rcvTest = (RecyclerView) findInHeaderView.findViewById(R.id.rcvTest);
        ll_tag = (LinearLayout) findInHeaderView.findViewById(R.id.ll_tag);
        // Replies start out non-anonymous each time the screen is created.
        cbAnonymous.setChecked(false);
        adapter = new CommentListAdapter(this);
        adapter.setType(1);
        actualListView = lvFloorTheme.getRefreshableView();
        // lables is still null at this point. The adapter reports zero rows until the detail
        // response passes in the real labels.
        labelAdapter = new MyLabelAdapter();
        labelAdapter.setFealMarketLables(lables);
        horizontal_listview.setAdapter(labelAdapter);

        galleryAdapter = new GalleryAdapter();
        setGalleryView();

        // addHeaderView is called before setAdapter, which older Android versions require for
        // ListView headers.
        actualListView.addHeaderView(findInHeaderView);
        actualListView.setDividerHeight(1);
        actualListView.setAdapter(adapter);

        // findDetail is still null here, so this always shows the unselected like icon until the
        // detail arrives.
        setLikeIcon();

        // Logged-in users send their user id with the detail request, and guests send null. The
        // comment request below is not gated by login, and its result arrives as request code 1.
        if (LoginUtils.checkLogin(this, false)) {
            dao.requestFindDetail(AppHolder.getInstance().getUser().getId(), id);
            showProgress(true);
        } else {
            dao.requestFindDetail(null, id);
            showProgress(true);
        }
        commentListDao.requestFirstPage(id);
        setListeners();
        // Both dialogs are created once and reused. Their window content is replaced every time
        // they are opened.
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialogBottom = new AlertDialog.Builder(this).create();

//        软键盘状态监听
        KeyboardVisibilityEvent.setEventListener(FindInDetailActivity.this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                onLayoutChange(isOpen);
            }
        });
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // A code 0 response with no detail only shows a retry toast and leaves the header as it
        // was.
        if (requestCode == 0 && dao.getFindDetail() == null) {
            UiUtil.showShortToast(this, "详情获取有误,请重试");
        } else if (requestCode == 0) {
            findDetail = dao.getFindDetail();
            // A null result is handled by the branch above, so findDetail is non-null here.
            isDel = findDetail.getIsDel();
            // A deleted post is still rendered. This toast is the only notice, and the stored
            // isDel then blocks later actions.
            if (isDel == 1) {
                UiUtil.showShortToast(FindInDetailActivity.this, "此条招领已删除");
            }
            lables = findDetail.getLabels();
            labelAdapter.setFealMarketLables(lables);
            labelAdapter.notifyDataSetChanged();
            // The label row is shown only for a non-empty list. A null or empty list hides it with
            // GONE, so it takes no space.
            if (lables != null && lables.size() > 0) {
                ll_tag.setVisibility(View.VISIBLE);
            } else {
                ll_tag.setVisibility(View.GONE);
            }

            if (findDetail != null) {
                RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) rcvTest.getLayoutParams();
                // With images, the strip gets full width, 150 dp height and a 10 dp bottom margin.
                // Without images, height 0 and no margin collapse it.
                if (findDetail.getImgList() != null && findDetail.getImgList().size() > 0) {
                    rlParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    rlParams.height = (int) DeviceUtil.dp2px(this, 150);
                    rlParams.bottomMargin = (int) DeviceUtil.dp2px(this, 10);
                    rcvTest.setLayoutParams(rlParams);
                } else {
                    rlParams.width = 100;
                    rlParams.height = 0;
                    rlParams.bottomMargin = (int) DeviceUtil.dp2px(this, 0);
                    rcvTest.setLayoutParams(rlParams);
                }

                // isAnonymous 0 shows the real nickname, and any other value shows the anonymous
                // name.
                if (findDetail.getIsAnonymous() == 0) {
                    tvUserName.setText(findDetail.getNickName());
                } else {
                    tvUserName.setText(findDetail.getAnonymousName());
                }
                tvTime.setText(DateUtil.timeLogic(findDetail.getCreatetime()));
                tvSchool.setText(findDetail.getSchoolName());
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                tvContent.setText(findDetail.getContent());
                // Appending an empty string turns the int into text. setText(int) would otherwise
                // treat the count as a string resource id.
                tvLoveNum.setText(findDetail.getLikeTimes() + "");

                // Grade "0" hides the level badge. Otherwise it reads, for example, "Lv3" for
                // grade 3.
                if (TextUtils.equals("0", findDetail.getGrade())) {
                    ivLevel.setVisibility(View.GONE);
                } else {
                    ivLevel.setVisibility(View.VISIBLE);
                    ivLevel.setText("Lv" + findDetail.getGrade());
                }

                // With comments, the count replaces the label, e.g. 12 shows "12". With none, the
                // label reads 评论 and the icon switches to its normal state.
                if (findDetail.getMessageTimes() > 0) {
                    ivFloors.setImageResource(R.drawable.messag_down);
                    tvFloorNum.setText(findDetail.getMessageTimes() + "");
                } else {
                    ivFloors.setImageResource(R.drawable.messag_normal);
                    tvFloorNum.setText("评论");
                }

                tvCommentNums.setText("评论" + findDetail.getMessageTimes() + "条");
                adapter.setMessageTimes(findDetail.getMessageTimes());
                if (TextUtils.isEmpty(findDetail.getHeadPortrait())) {
                    ivUserImage.setImageResource(R.drawable.header_loading);
                } else {
                    Glide.with(getApplicationContext()).load(findDetail.getHeadPortrait()).placeholder(R.drawable.header_loading).into(ivUserImage);
                }
                if (findDetail.getSex() == 0) {
                    ivSex.setImageResource(R.drawable.home_page_boy);
                } else {
                    ivSex.setImageResource(R.drawable.home_page_girl);
                }
                // The author's own post disables both call and message. Another user's anonymous
                // post disables only calling. Otherwise both are enabled. getUserId() is
                // dereferenced, so the detail must carry a user id.
                if (findDetail.getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                    ivCall.setImageResource(R.drawable.details_contact_call);
                    ivCall.setEnabled(false);
                    ivMessage.setImageResource(R.drawable.details_contact_message);
                    ivMessage.setEnabled(false);
                } else {
                    if (findDetail.getIsAnonymous() == 1) {
                        ivCall.setImageResource(R.drawable.details_contact_call);
                        ivCall.setEnabled(false);
                    } else {
                        ivCall.setImageResource(R.drawable.details_contact_call_choose);
                        ivCall.setEnabled(true);
                    }
                    ivMessage.setImageResource(R.drawable.details_contact_message_choose);
                    ivMessage.setEnabled(true);
                }
                // The image strip gets the new list, and setLikeIcon can now read isLike from the
                // loaded detail.
                galleryAdapter.setFindImgList(findDetail.getImgList());
                setLikeIcon();
            } else {
                UiUtil.showShortToast(this, "详情获取有误,请重试");
            }
            adapter.setId(findDetail.getId());
            if (isAuthentication == 2) {
                ivRealName.setVisibility(View.VISIBLE);
            } else {
                ivRealName.setVisibility(View.GONE);
            }
        }

        // Each comment response replaces the adapter's list. 110 or 101 goes to the adapter
        // depending on whether the post is live or deleted, using the isDel known at that moment.
        if (requestCode == 1) { //主题的评论回复
            commentList = commentListDao.getCommentList();
            if (isDel == 0) {
                adapter.setType1(110);
            } else {
                adapter.setType1(101);
            }
            adapter.setCommentList(commentList);
            setPullMode(commentList, lvFloorTheme);
        }

        // Code 3 refetches the first comment page and the detail together, so the list and the
        // counts in the header stay in step.
        if (requestCode == 3) {
            commentListDao.requestFirstPage(id);
            dao.requestFindDetail(AppHolder.getInstance().getUser().getId(), id);
        }
        // A like count of -1 means none came back, and the shown number is kept. The detail is
        // refetched either way so the like icon follows the new isLike.
        if (requestCode == 2) {
            if (likeFindDao.getLikeTimes() != -1) {
                tvLoveNum.setText(likeFindDao.getLikeTimes() + "");
            }
            dao.requestFindDetail(AppHolder.getInstance().getUser().getId(), id);
        }
        // Runs for every request code, so finishing any request closes a pull-to-refresh 800 ms
        // later.
        if (lvFloorTheme.isRefreshing() && lvFloorTheme != null) {
            lvFloorTheme.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lvFloorTheme.onRefreshComplete();
                }
            }, 800);
        }
        // After the delete confirmation the screen finishes, so no later code in this method
        // touches the removed post.
        if (requestCode == 5) {
            UiUtil.showShortToast(this, "删除成功");
            this.finish();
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
        if (lvFloorTheme.isRefreshing()) {
            lvFloorTheme.onRefreshComplete();
        }
    }

    @Override
    public void onNoConnect() {
        super.onNoConnect();
        if (lvFloorTheme.isRefreshing()) {
            lvFloorTheme.onRefreshComplete();
        }
    }

    /**
     * Every view shares this activity as its listener, and onClick tells them apart by identity.
     * The comment field also gets a click listener so tapping it restores the emoji icon.
     */
    private void setListeners() {
        rlReply.setOnClickListener(this);
        ivEmotion.setOnClickListener(this);
        ivKeyboard.setOnClickListener(this);
        ivUserImage.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        lvFloorTheme.setOnItemClickListener(this);
        lvFloorTheme.setOnRefreshListener(this);
        etComentContent.addTextChangedListener(this);
        lvFloorTheme.setOnScrollListener(this);
        etComentContent.setOnClickListener(this);
        rlLike.setOnClickListener(this);
        ivMessage.setOnClickListener(this);
        ivCall.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        // Title and right-button listener are set on every onStart, so they are applied again when
        // the user returns from another screen.
        super.onStart();
        setHeadTitle("详情");
        setImageVisible();
        setIbRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//头部右边点击事件
                // If the button is tapped before the detail loads, findDetail is null. The
                // exception ends the handler after the empty dialog has already been shown.
                try {
                    alertDialogBottom.show();
                    View view = View.inflate(FindInDetailActivity.this, R.layout.alert_bottom_menu, null);
                    TextView tvJubao = (TextView) view.findViewById(R.id.tvJubao);
                    TextView tvShare = (TextView) view.findViewById(R.id.tvShare);
                    TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);

                    // The author gets a cancel item in place of report. That item sends the delete
                    // request only while the post is live, and its result comes back as request
                    // code 5.
                    if (TextUtils.equals(AppHolder.getInstance().getUser().getId(), findDetail.getUserId())) {
                        TextView tvCancelGuangGuang = (TextView) view.findViewById(R.id.tvCancelGuangGuang);
                        tvCancelGuangGuang.setVisibility(View.VISIBLE);
                        tvJubao.setVisibility(View.GONE);
                        tvCancelGuangGuang.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isDel == 0) {
                                    delLostFoundStatusDao.request(id);
                                    showProgress(true);
                                } else {
                                    UiUtil.showShortToast(FindInDetailActivity.this, "该招领已删除，不能执行此操作");
                                }

                                alertDialogBottom.dismiss();
                            }
                        });
                    }

                    // Reporting needs a live post and a login. It opens the report screen with the
                    // post id and type 2.
                    tvJubao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isDel == 0) {
                                if (!LoginUtils.checkLogin(FindInDetailActivity.this, true)) {
                                    UiUtil.showShortToast(getApplicationContext(), "登录才能举报");
                                    return;
                                }
                                Intent intent = new Intent(FindInDetailActivity.this, ReportThemeActivity.class);
                                intent.putExtra("id", id);
                                intent.putExtra("type", 2);
                                startActivity(intent);
                            } else {
                                UiUtil.showShortToast(getApplicationContext(), "该招领已删除,不能进行此操作");
                            }
                            alertDialogBottom.dismiss();
                        }
                    });
                    tvShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sharing uses the post's title and share URL together with a fixed
                            // slogan and the launcher icon.
                            if (isDel == 0) {
                                // 分享
                               ShareUtil.share(FindInDetailActivity.this,"丢东西？找失主？就来青橙校园!", findDetail.getTitle(), R.mipmap.ic_launcher, findDetail.getShareUrl());


                            } else {
                                UiUtil.showShortToast(FindInDetailActivity.this, "该招领已删除，不能执行此操作");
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

                    // The dialog is already showing. Its window now takes the custom menu view,
                    // bottom gravity, the slide style and full width.
                    Window window = alertDialogBottom.getWindow();
                    window.setContentView(view);
                    window.setGravity(Gravity.BOTTOM);
                    window.setWindowAnimations(R.style.DialogBottomStyle);
                    WindowManager.LayoutParams windowManager = alertDialogBottom.getWindow().getAttributes();
                    windowManager.width = WindowManager.LayoutParams.MATCH_PARENT;
                    windowManager.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(windowManager);

                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every branch is tested against the clicked view in turn, and any exception thrown in one
        // of them is swallowed by the outer catch.
        try {
            if (v == ivUserImage) {
                if (isDel == 0) {
                    // Anonymous posts never open the author's profile. "from"="look" is added only
                    // when the profile belongs to someone other than the current user.
                    if (findDetail.getIsAnonymous() == 1) {
                        return;
                    } else {
                        Intent intent = new Intent(this, UserCenterActivity.class);
                        intent.putExtra("userId", findDetail.getUserId());
                        if (!findDetail.getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                            intent.putExtra("from", "look");
                        }
                        intent.putExtra("isAnonymous", findDetail.getIsAnonymous());
                        startActivity(intent);
                    }
                } else {
                    UiUtil.showShortToast(FindInDetailActivity.this, "该招领已删除，不能执行此操作");
                }
            }
            // Switches the input back to replying to the post and opens the keyboard on the
            // comment field.
            if (v == rlReply) {
                if (isDel == 0) {
                    setEtCommentEnable();
                    etComentContent.setHint("点击输入你的评论.....");
                    replyType = REPLY_LOU_ZHU;
                } else {
                    UiUtil.showShortToast(FindInDetailActivity.this, "该招领已删除，不能执行此操作");
                }
            }
            // Emoji mode builds the grid, swaps the emoji icon for the keyboard icon and hides the
            // soft keyboard so the grid can take its place in the bar.
            if (v == ivEmotion) {
                if (isDel == 0) {
                    createExpressionDialog2();
                    ivEmotion.setVisibility(View.GONE);
                    ivKeyboard.setVisibility(View.VISIBLE);
                    rlBottomInVisible.setVisibility(View.VISIBLE);
                    SoftKeyboardUtils.hideSoftKeyboard(v, this);
                } else {
                    UiUtil.showShortToast(FindInDetailActivity.this, "该招领已删除，不能执行此操作");
                }
            }
            // Keyboard mode hides the grid, then hides and toggles the soft keyboard so it comes
            // back for typing.
            if (v == ivKeyboard) {
                if (isDel == 0) {
                    ivKeyboard.setVisibility(View.GONE);
                    ivEmotion.setVisibility(View.VISIBLE);
                    gvEmotion.setVisibility(View.GONE);
                    SoftKeyboardUtils.hideSoftKeyboard(v, this);
                    SoftKeyboardUtils.showOrhideSoftKeyboard(this);
                } else {
                    UiUtil.showShortToast(FindInDetailActivity.this, "该招领已删除，不能执行此操作");
                }
            }
            if (v == etComentContent) {
                if (isDel == 0) {
                    ivKeyboard.setVisibility(View.GONE);
                    ivEmotion.setVisibility(View.VISIBLE);
                } else {
                    UiUtil.showShortToast(FindInDetailActivity.this, "该招领已删除，不能执行此操作");
                }
            }
            // Order matters: the reply is sent with the current text and replyType before the
            // field is cleared and replyType falls back to the post. Blank text only shows a
            // toast, but the field is still cleared and the emoji grid closed.
            if (v == tvSend) {
                if (isDel == 0) {
                    if (!LoginUtils.checkLogin(this, true)) {
                        UiUtil.showShortToast(this, "登录才能评论");
                        return;
                    }
                    if (TextUtils.isEmpty(etComentContent.getText().toString().trim())) {
                        Toast.makeText(this, "您还没说点什么呢", Toast.LENGTH_SHORT).show();
                    } else if (replyType == REPLY_LOU_ZHU) {
                        replyLouzhu();
                    } else if (replyType == REPLY_CENG_ZHU) {
                        replyCengzhu();
                    }
                    etComentContent.setText("");
                    if (replyType == REPLY_CENG_ZHU) {
                        replyType = REPLY_LOU_ZHU;
                        etComentContent.setHint("点击输入你的评论...");
                    }
                    if (gvEmotion.getVisibility() == View.VISIBLE) {
                        gvEmotion.setVisibility(View.GONE);
                        rlBottomInVisible.setVisibility(View.GONE);
                    }
                } else {
                    UiUtil.showShortToast(FindInDetailActivity.this, "该招领已删除，不能执行此操作");
                }
            }

            // Liking needs a login but no live-post check. The result arrives as request code 2.
            if (v == rlLike) {
                if (!LoginUtils.checkLogin(this, true)) {
                    UiUtil.showShortToast(this, "登录才能关注");
                    return;
                }
                showProgress(true);
                likeFindDao.requestLikeFind(AppHolder.getInstance().getUser().getId(), id);
            }
            if (v == ivMessage) {
                // Chat needs a loaded detail, a live post, a login and a connected RongIM client.
                // The partner is shown under the anonymous name when the post is anonymous.
                if (findDetail != null) {
                    if (isDel == 0) {
                        if (LoginUtils.checkLogin(this, true)) {
                            if (RongIM.getInstance().getRongIMClient() != null) {
                                if (findDetail.getIsAnonymous() == 1) {
                                    RongIM.getInstance().startPrivateChat(FindInDetailActivity.this, findDetail.getUserId(), findDetail.getAnonymousName());
                                } else {
                                    RongIM.getInstance().startPrivateChat(FindInDetailActivity.this, findDetail.getUserId(), findDetail.getNickName());
                                }
                            } else {
                                UiUtil.showShortToast(FindInDetailActivity.this, "暂时不能聊天...");
                            }
                            // Stores the chat partner's id, displayed name and avatar path in the
                            // local user table of user.db. This runs after the chat attempt, even
                            // when the client was not connected.
                            MySQLiteOpenHelper helper = new MySQLiteOpenHelper(FindInDetailActivity.this, "user.db", null, 1);
                            SQLiteDatabase database = helper.getWritableDatabase();
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("userId", findDetail.getUserId());
                            if (findDetail.getIsAnonymous() == 1) {
                                contentValues.put("nickname", findDetail.getAnonymousName());
                            } else {
                                contentValues.put("nickname", findDetail.getNickName());
                            }
                            contentValues.put("headerPath", findDetail.getHeadPortrait());
                            database.insert("user", null, contentValues);
                            database.close();
                        } else {
                            UiUtil.showShortToast(FindInDetailActivity.this, "登录才能聊天");
                        }
                    } else {
                        UiUtil.showShortToast(FindInDetailActivity.this, "该招领已删除，不能执行此操作");
                    }
                }
            }
            // Calling needs a loaded detail, a live post and a login. It dials the post's mobile
            // number.
            if (v == ivCall) {
                if (findDetail != null) {
                    if (isDel == 0) {
                        if (!LoginUtils.checkLogin(FindInDetailActivity.this, true)) {
                            UiUtil.showShortToast(this, "登录才能打电话");
                        } else {
                            SystemUtils.oneDial(this, findDetail.getMobilePhone());
                        }
                    } else {
                        UiUtil.showShortToast(FindInDetailActivity.this, "该招领已删除，不能执行此操作");
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The icon is selected only when the user is logged in and the loaded detail has a non-zero
     * isLike. Guests and a not-yet-loaded detail get the normal icon.
     */
    public void setLikeIcon() {
        if (LoginUtils.checkLogin(this, false)) {
            if (findDetail != null && findDetail.getIsLike() != 0) {
                ivLove.setImageResource(R.drawable.like_selected);
            } else {
                ivLove.setImageResource(R.drawable.like_normal);
            }
        } else {
            ivLove.setImageResource(R.drawable.like_normal);
        }
    }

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
     * currentItem must point at a comment row, e.g. position 3 copies commentList.get(1).
     */
    public void copyContentToClipboard() {
        ClipboardManager cm = (ClipboardManager) this.getSystemService(this.CLIPBOARD_SERVICE);
        cm.setText(commentList.get(currentItem - 2).getContent());
    }

    /**
     * Reply to the post: lfMessageId is cleared so the shared rmDao does not target an earlier
     * comment. The checkbox becomes "1" for anonymous and "0" otherwise.
     */
    public void replyLouzhu() {//回复主题
        String content = etComentContent.getText().toString().trim();

        String isAnonymous;

        if (cbAnonymous.isChecked()) {
            isAnonymous = "1";
        } else {
            isAnonymous = "0";
        }

        rmDao.setLfMessageId(null);
        showProgress(true);
        rmDao.requestFindRM(AppHolder.getInstance().getUser().getId(), id, content, isAnonymous);
    }

    /**
     * Reply to a comment: the id of commentList.get(currentItem - 2) becomes lfMessageId on the
     * shared rmDao, and the request is otherwise the same as replyLouzhu.
     */
    public void replyCengzhu() {//回复楼层
        if (howReplyCengzhu != REPLY_LOU_ZHU) {

            String content = etComentContent.getText().toString().trim();

            String isAnonymous;

            if (cbAnonymous.isChecked()) {
                isAnonymous = "1";
            } else {
                isAnonymous = "0";
            }

            rmDao.setLfMessageId(commentList.get(currentItem - 2).getId());
            showProgress(true);
            rmDao.requestFindRM(AppHolder.getInstance().getUser().getId(), id, content, isAnonymous);
        }
    }

    public void setEtCommentEnable() {
        // Focus goes to the field first so the keyboard toggle opens on it.
        etComentContent.requestFocus();
        SoftKeyboardUtils.showOrhideSoftKeyboard(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

        if (isDel == 0) {
            currentItem = position;
            if (currentItem > 1) {
                if (commentList.size() > 0) {
                    SoftKeyboardUtils.hideSoftKeyboard(view, this);
                    alertDialog.show();
                    View viewDialog = View.inflate(FindInDetailActivity.this, R.layout.alert_floor_menu, null);
                    TextView tvReply = (TextView) viewDialog.findViewById(R.id.tvReply);
                    TextView tvCopyContent = (TextView) viewDialog.findViewById(R.id.tvCopyContent);

                    tvReply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isDel == 0) {
                                setEtCommentEnable();
                                // Setting both fields routes tvSend to replyCengzhu and lets that
                                // method's guard pass.
                                replyType = REPLY_CENG_ZHU;
                                howReplyCengzhu = REPLY_CENG_ZHU;
                                if (commentList !=null && commentList.size()>0) {
                                    Comment comment = commentList.get(currentItem - 2);
                                    // The hint names the commenter as shown in the list: the
                                    // nickname for isAnonymous 0, the anonymous name otherwise.
                                    if (comment.getIsAnonymous()==0){
                                        etComentContent.setHint("回复@" + comment.getNickName());
                                    }else {
                                        etComentContent.setHint("回复@" + comment.getAnonymousName());
                                    }
                                }
                            } else {
                                UiUtil.showShortToast(FindInDetailActivity.this, "该招领已删除，不能执行此操作");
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
                    window.setContentView(viewDialog);
                    WindowManager.LayoutParams windowManager = alertDialog.getWindow().getAttributes();
                    // The menu is fixed at 280 dp wide and its height wraps its two items.
                    windowManager.width = (int) DeviceUtil.dp2px(this, 280);
                    windowManager.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(windowManager);
                }
            }
        } else {
            UiUtil.showShortToast(FindInDetailActivity.this, "该招领已删除，不能执行此操作");
        }
    }


//    PullToRefresh下拉刷新监听

    @Override   //下拉
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The header label records the time this refresh started, with date and time in
        // abbreviated form.
        String label = "上次刷新:" + DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label); // 显示最后更新的时间
        // Pulling down reloads the first comment page and the detail, with or without a user id as
        // in onCreate.
        commentListDao.requestFirstPage(id);
        if (LoginUtils.checkLogin(this, false)) {
            dao.requestFindDetail(AppHolder.getInstance().getUser().getId(), id);
        } else {
            dao.requestFindDetail(null, id);
        }
    }

    @Override   //上拉加载更多
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // commentListDao tracks paging. nextPage continues from its own state, and with no more
        // pages the indicator closes after 800 ms with a toast.
        if (commentListDao.isHasMore()) {
            commentListDao.nextPage(id);
        } else {//没有更多数据请求关闭刷新
            lvFloorTheme.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lvFloorTheme.onRefreshComplete();
                    UiUtil.showShortToast(FindInDetailActivity.this, "没有更多数据啦");
                }
            }, 800);
        }
    }

    //textWatcher
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The counter shows 140 minus the current length. For example, 25 characters give
        // 还可输入115字, and each inserted emoji code counts as 4 characters.
        if (etComentContent != null && etComentContent.getText() != null && etComentContent.getText().toString() != null) {
            int num = etComentContent.getText().toString().length();
            tvWordsNum.setText("还可输入" + (140 - num) + "字");
        }
    }

    public void onLayoutChange(boolean isOpen) {
        // With the keyboard open, the bar shows and the emoji grid hides, leaving the emoji icon
        // as the toggle.
        if (isOpen) {
            rlBottomInVisible.setVisibility(View.VISIBLE);
            gvEmotion.setVisibility(View.GONE);
            ivKeyboard.setVisibility(View.GONE);
            ivEmotion.setVisibility(View.VISIBLE);
        } else {
            //软键盘是否隐藏
            if (gvEmotion.getVisibility() != View.VISIBLE) {
                rlBottomInVisible.setVisibility(View.GONE);
            }
        }
    }

    @InjectView(R.id.tvWordsNum)
    TextView tvWordsNum;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any scroll state change collapses keyboard, grid and bar back to the plain emoji icon.
        SoftKeyboardUtils.hideSoftKeyboard(view, this);
        gvEmotion.setVisibility(View.GONE);
        ivKeyboard.setVisibility(View.GONE);
        rlBottomInVisible.setVisibility(View.GONE);
        ivEmotion.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open emoji grid, and only a second press leaves the screen.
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
     * Drawable ids for the 132 emoji, filled by createGridView. Index i maps to the drawable named
     * f followed by i padded to three digits.
     */
    private int[] imageIds = new int[132];

    /**
     * The grid is rebuilt and its item listener replaced each time emoji mode opens.
     */
    public void createExpressionDialog2() {
        createGridView();
        gvEmotion.setVisibility(View.VISIBLE);
        gvEmotion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The modulo keeps the index inside the 132-entry array.
                Bitmap bitmap = BitmapFactory.decodeResource(
                        getResources(), imageIds[arg2 % imageIds.length]);
                ImageSpan imageSpan = new ImageSpan(FindInDetailActivity.this, bitmap);
                String str ;
                // The code is always four characters, e.g. 7 gives "f007", 42 gives "f042" and 131
                // gives "f131". That is why the image span covers indices 0 to 4.
                if (arg2 < 10) {
                    str = "f00"+arg2;
                } else if (arg2 < 100) {
                    str = "f0"+arg2;
                } else {
                    str = "f"+arg2;
                }
                SpannableString spannableString = new SpannableString(str);
                spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // append always adds at the end of the text, whatever the cursor position.
                etComentContent.append(spannableString);
            }
        });

    }

    public void createGridView() {
        ArrayList<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        // Looks up each R.drawable field by name through reflection. A failed lookup is printed
        // and leaves that slot at its array default of 0, or at the id from an earlier call.
        for (int i = 0; i < 132; i++) {
            try {
                if (i < 10)
                    imageIds[i] = Integer.parseInt(R.drawable.class.getDeclaredField("f00" + i).get(null).toString());
                else if (i < 100)
                    imageIds[i] = Integer.parseInt(R.drawable.class.getDeclaredField("f0" + i).get(null).toString());
                else
                    imageIds[i] = Integer.parseInt(R.drawable.class.getDeclaredField("f" + i).get(null).toString());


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

            // Each grid cell's map holds one key, "image", which the adapter below binds to the
            // cell's image view.
            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("image", imageIds[i]);
            listItems.add(listItem);
        }

        // The cell's image view id comes from the com.wq.photo R class and the cell layout from
        // this app's R class.
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, listItems,
                R.layout.team_layout_single_expression_cell, new String[]{"image"},
                new int[]{com.wq.photo.R.id.image});

        gvEmotion.setAdapter(simpleAdapter);
    }

    private void setGalleryView() {
        // Horizontal orientation makes the images scroll sideways in the 150 dp strip.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // 设置RecyclerView 布局
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        // 设置Adapter
        rcvTest.setLayoutManager(linearLayoutManager);
        rcvTest.setAdapter(galleryAdapter);
    }

    /**
     * Feeds the header's horizontal label row. Every label shows its name in a recycled text view.
     */
    class MyLabelAdapter extends BaseAdapter {

        private List<Label> lables;

        public void setFealMarketLables(List<Label> lables) {
            this.lables = lables;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, which is the state before the detail arrives.
            return lables == null ? 0 : lables.size();
        }

        @Override
        public Object getItem(int position) {
            return lables.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Label fealMarketLable = lables.get(position);
            MyLableHodler hodler;

            // Rows are recycled: the holder is stored in the view's tag on first inflation and
            // read back afterwards.
            if (convertView == null) {
                hodler = new MyLableHodler();
                convertView = View.inflate(FindInDetailActivity.this, R.layout.fealmarket_detail_lable_item, null);
                hodler.tvLable = (TextView) convertView.findViewById(R.id.textLabel);
                convertView.setTag(hodler);
            } else {
                hodler = (MyLableHodler) convertView.getTag();
            }

            if (position % 2 == 0) {
                hodler.tvLable.setText(fealMarketLable.getName());

            } else {
                hodler.tvLable.setText(fealMarketLable.getName());
            }

            return convertView;
        }

        class MyLableHodler {
            TextView tvLable;
        }
    }

    /**
     * Feeds the horizontal image strip with small thumbnails. Tapping one opens the full-size
     * images.
     */
    class GalleryAdapter extends RecyclerView.Adapter {
        private List<FindImg> findImgList = new ArrayList<>();

        /**
         * A null list is accepted, and getItemCount then reports zero.
         */
        public void setFindImgList(List<FindImg> findImgList) {
            this.findImgList = findImgList;
            notifyDataSetChanged();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_view_horizontal_images_detail, null);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // An empty thumbnail path shows the loading placeholder and skips any Glide request.
            if (!TextUtils.isEmpty(findImgList.get(position).getImgPathSmall())) {
                Glide.with(getApplicationContext()).load(findImgList.get(position).getImgPathSmall()).placeholder(R.drawable.loading_img).into(((ViewHolder) holder).imageView);
            } else {
                ((ViewHolder) holder).imageView.setImageResource(R.drawable.loading_img);
            }
        }

        @Override
        public int getItemCount() {
            return findImgList == null ? 0 : findImgList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.imageView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collects the full-size path of every image, not the thumbnails, and
                        // opens the viewer at the tapped item's adapter position.
                        ArrayList<String> list = new ArrayList<String>();
                        for (int i = 0; i < findImgList.size(); i++) {
                            String tupianPath = findImgList.get(i).getImgPath();
                            list.add(tupianPath);
                        }
                        Intent intent = new Intent(FindInDetailActivity.this, PhotoCheckActivity.class);
                        intent.putExtra("position", getAdapterPosition());
                        intent.putExtra("list", list);
                        startActivity(intent);
                    }
                });
            }
        }
    }

}
