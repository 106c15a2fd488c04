/*
 * Shows one errand task in detail, with its comment thread below it, and offers different buttons
 * depending on whether the signed-in user published the task, grabbed it as runner, or is only
 * viewing it. onCreate asks the DAO fields for the task detail and the first page of comments.
 * onRequestSuccess then switches on the request code, rebuilds the header, the runner panel and
 * the bottom bars, and stores the result in taskdetail and isDel. Most click handlers read that
 * state. Actions that change the task (grab, confirm, comment, pay) usually end with the detail
 * being requested again, so every screen change passes back through the code 0 branch.
 */
package com.britetec.qcxy_old.activity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.beanu.arad.utils.TimeUtils;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.baselibrary.utils.Arith;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy.ui.user_center.UserCenterActivity;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.adapter.CommentListAdapter;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.CancelTaskDao;
import com.britetec.qcxy_old.dao.GrabSingleDao;
import com.britetec.qcxy_old.dao.ReportThemeDao;
import com.britetec.qcxy_old.dao.TaskCommentsListDao;
import com.britetec.qcxy_old.dao.TaskDetailDao;
import com.britetec.qcxy_old.dao.TaskMessageDao;
import com.britetec.qcxy_old.dao.UpdateTaskLikeDao;
import com.britetec.qcxy_old.dao.UpdateTaskStatusDao;
import com.britetec.qcxy_old.database.MySQLiteOpenHelper;
import com.britetec.qcxy_old.entity.Comment;
import com.britetec.qcxy_old.entity.TaskDetail;
import com.britetec.qcxy_old.utils.AnimationUtils;
import com.britetec.qcxy_old.utils.DateUtil;
import com.britetec.qcxy_old.utils.DeviceUtil;
import com.britetec.qcxy_old.utils.LoginUtils;
import com.britetec.qcxy_old.utils.ShareUtil;
import com.britetec.qcxy_old.utils.SoftKeyboardUtils;
import com.britetec.qcxy_old.utils.SystemUtils;
import com.britetec.qcxy_old.widget.CopiedTextView;
import com.umeng.socialize.UMShareAPI;

import io.rong.imkit.RongIM;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

/**
 * All taps go through the single onClick below, the TextWatcher callbacks drive the
 * remaining-characters counter, and the two pull-to-refresh callbacks reload the comments or fetch
 * the next page of them.
 */
public class PaotuiDetailsActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    /**
     * Request codes for startActivityForResult. onActivityResult uses them to decide whether to
     * close this screen or reload the detail.
     */
    public static final int TO_EVLUATE = 260;
    public static final int TO_EVLUATE_DETAIL = 261;
    public static final int TO_REPORT = 262;
    public static final int TO_CANCLE_TASK = 263;
    public static final int TO_PAY = 264;
    @InjectView(R.id.ivKeyboard)
    ImageView ivKeyboard;
    @InjectView(R.id.ivEmotion)
    ImageView ivEmotion;
    @InjectView(R.id.tvSend)
    TextView tvSend;
    /**
     * Emoji drawable ids, indexed by grid position and filled by reflection in createGridView. If
     * a lookup fails, that slot keeps its previous value, which is 0 at first.
     */
    private int[] imageIds = new int[132];
    private RelativeLayout comment_bt_right;
    private TextView ivLv;
    @InjectView(R.id.gvEmotion)
    GridView gvEmotion;
    @InjectView(R.id.rlBottomVisible)
    RelativeLayout rlBottomVisible;
    private RelativeLayout progressBarNew;
    private RelativeLayout progressBarRobbed;
    @InjectView(R.id.sent)
    TextView sent;
    @InjectView(R.id.received)
    TextView received;
    @InjectView(R.id.has_sent)
    LinearLayout hasSent;
    @InjectView(R.id.has_received)
    LinearLayout hasReceived;
    private ImageView ivLike;
    /**
     * Copied from the task info on each detail response, and 1 marks a deleted task. Most actions
     * check that it equals 0 before they run. Until the first response arrives it keeps the int
     * default of 0.
     */
    private int isDel;
    private RelativeLayout progressBarServed;
    private RelativeLayout progressBarFinished;
    private TextView tv_expect_time;
    private ImageView detailIv1;
    private ImageView detailIv2;
    /**
     * One dialog shared by every comment long-menu. Each row tap gives it a freshly inflated
     * content view.
     */
    AlertDialog alertDialog;
    private TextView kaopu;
    private TextView time_tips;

    /**
     * The latest object from dao.getTaskDetail(), replaced on every code 0 response. Handlers that
     * dereference it assume a detail has already loaded.
     */
    private TaskDetail taskdetail;
    @InjectView(R.id.pull_listview)
    PullToRefreshListView pullListview;

    @InjectView(R.id.leave_msg_bt_received)
    TextView leave_msg_bt_received;
    @InjectView(R.id.leave_msg_bt)
    RelativeLayout leave_msg_bt;
    @InjectView(R.id.grabSingle_layout)
    LinearLayout grab_layout;
    @InjectView(R.id.activity_rootlayout)
    RelativeLayout activityRootlayout;
    @InjectView(R.id.grabSingle_bt)
    TextView grabSingle_bt;
    private TextView grabSingleBt;
    @InjectView(R.id.rlTranslucentBackround)
    RelativeLayout rlTranslucentBackround;
    @InjectView(R.id.bt_quit)
    TextView btQuit;
    @InjectView(R.id.bt_confirm1)
    TextView btConfirm1;
    @InjectView(R.id.bt_quit1)
    TextView btQuit1;
    @InjectView(R.id.menu2)
    RelativeLayout menu2;
    @InjectView(R.id.menu)
    LinearLayout menu;
    @InjectView(R.id.menu3)
    RelativeLayout menu3;
    @InjectView(R.id.bt_quit2)
    TextView btQuit2;
    @InjectView(R.id.bt_confirm2)
    TextView btConfirm2;
    @InjectView(R.id.rlThisWindow)
    RelativeLayout rlThisWindow;
    @InjectView(R.id.ibReturn)
    ImageButton ibReturn;
    @InjectView(R.id.menu_tips)
    RelativeLayout menuTips;
    @InjectView(R.id.menu_tips2)
    RelativeLayout menuTips2;
    @InjectView(R.id.evaluate_bt)
    TextView evaluateBt;
    @InjectView(R.id.evaluate_detail_bt)
    TextView evaluateDetailBt;
    @InjectView(R.id.not_pay)
    LinearLayout toPayBt;
    private TextView tvMsgTimes;
    @InjectView(R.id.line_sure)
    View mLineSure;


    /**
     * Null until the first comment-list response, then replaced by each later one. Comment index i
     * sits at list position i + 2.
     */
    List<Comment> comments;
    private CommentListAdapter commentListAdapter;

    private ImageView paotui_header;
    private TextView name;
    private TextView time;
    private TextView school;
    private CopiedTextView remark;
    private TextView label;
    private String status;
    private TextView myPayState;
    private TextView price;
    private TextView address;
    private TextView msgNums;
    private TextView likes;
    private ImageView sex;
    ImageView phoneHost;
    ImageView phoneObtainUser;
    ImageView smsHost;
    ImageView smsObtainUser;
    /**
     * Read from the launching intent. A null value means onCreate sends no requests at all.
     */
    private String taskId;
    /**
     * Id of the comment last tapped in the list. tvSend attaches it as the reply target when
     * isReplyCengZhu is true.
     */
    private String taskMessageId;
    /**
     * Mirrors the anonymous checkbox. tvSend turns it into the 1/0 anonymity flag of the message
     * request.
     */
    private boolean isAnonymous;
    /**
     * Taken from dao.getOrderCode() after each detail load and passed unchanged to PayActivity.
     */
    private String orderCode;
    @InjectView(R.id.tvWordsNum)
    TextView tvWordsNum;
    @InjectView(R.id.tv_report)
    TextView tvReport;
    @InjectView(R.id.tv_share)
    TextView tvShare;
    @InjectView(R.id.etComentContent)
    EditText etComentContent;
    @InjectView(R.id.cbAnonymous)
    CheckBox cbAnonymous;
    private RelativeLayout leaveMessageBt;
    private ImageView obtainHeader;
    private ImageView ivRealname;
    private ImageView obtainerRealname;
    private TextView obtainName;
    private TextView obtainLabel;
    private ImageView obtainSex;
    private TextView obtainSchool;
    //跑腿者预览界面（头像及基本信息）
    private LinearLayout obtainLayout;
    private TextView ivLevel1;
    //按钮
    @InjectView(R.id.cancleTask)
    TextView cancleTask;

    @InjectView(R.id.img1)
    ImageView img1;
    @InjectView(R.id.img2)
    ImageView img2;
    @InjectView(R.id.txt_comment)
    TextView mTxtComment;
    @InjectView(R.id.txt_comment1)
    TextView mTxtComment1;
    @InjectView(R.id.txt_cancel)
    TextView mTxtCancel;

    @InjectView(R.id.txt_comment_runner)
    TextView mTxtCommentRuner;




    @InjectView(R.id.img_sure_run)
    ImageView imgsure;
    @InjectView(R.id.img_iknow)
    ImageView mImgKnow;
    @InjectView(R.id.txt_sure)
    TextView mTxtSure;
    @InjectView(R.id.txt_cancel2)
    TextView mTxtCancel2;
    @InjectView(R.id.txt_comment2)
    TextView mTxtComment2;


    @InjectView(R.id.order_layout)
    LinearLayout mLinearLayoutOrderBottom;

    @InjectView(R.id.rlBottomInVisible)
    RelativeLayout rlBottomInVisible;

    @InjectView(R.id.has_complete)
    LinearLayout mLinearLayoutHasComplete;


    private boolean isMytask;
    /**
     * Set to true by the reply paths and reset to false after every send attempt. When it is true
     * and taskMessageId is non-empty, the message goes out as a reply.
     */
    private boolean isReplyCengZhu;


    /**
     * Each DAO is built once per activity instance, with the activity as both constructor
     * arguments. onRequestSuccess reads their stored results by request code.
     */
    private TaskDetailDao dao = new TaskDetailDao(this, this);
    private TaskCommentsListDao taskCommentsListDao = new TaskCommentsListDao(this, this);
    private TaskMessageDao taskMessageDao = new TaskMessageDao(this, this);
    private GrabSingleDao grabsingleDao = new GrabSingleDao(this, this);
    private UpdateTaskStatusDao updateTaskStatusDao = new UpdateTaskStatusDao(this, this);
    private UpdateTaskLikeDao updateTaskLikeDao = new UpdateTaskLikeDao(this, this);
    private ReportThemeDao reportThemeDao = new ReportThemeDao(this, this);
    private CancelTaskDao cancelTaskDao = new CancelTaskDao(this, this);








    /**
     * Builds the list header, checks login, starts the detail and comment requests, and then wires
     * every listener. When the user is not logged in it finishes early, so none of the listeners
     * or the adapter are installed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_paotui);
        ButterKnife.inject(this); // view注入
        // The header is a separate layout added as a list header view. That is why initHeader and
        // initObtainUser must bind its child views before any data arrives.
        View view = View.inflate(this, R.layout.new_paotui_listview_header, null);
        initHeader(view);
        initObtainUser(view);
        pullListview.getRefreshableView().addHeaderView(view);

        Intent intent = getIntent();
        if (intent != null) {
            taskId = intent.getStringExtra("taskId");
        }

        // The redirect or prompt behaviour depends on the true argument inside LoginUtils. Here
        // the screen just toasts and closes.
        if (!LoginUtils.checkLogin(this, true)) {
            UiUtil.showShortToast(this, "登录才能查看");
            finish();
        } else {
            // Without a task id no request is sent and no progress is shown. The listeners below
            // are still installed.
            if (taskId != null) {
                // The user id is set on the detail DAO before the request goes out, so it can
                // travel with the request.
                dao.setUserId(AppHolder.getInstance().getUser().getId());
                dao.requestTaskDetail(taskId);
                taskCommentsListDao.requestCommentsList(taskId);
                showProgress(true);
            }
            setListener();
            initPullToRefreshListView();
            // Created once here and reused for every comment menu opened from the list.
            alertDialog = new AlertDialog.Builder(this).create();//实例化
            pullListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The first two list rows are not comments, so only position 2 and above open
                    // the menu. For example, position 2 maps to comments.get(0).
                    if (comments != null && comments.size() > 0 && position >= 2) {
                        SoftKeyboardUtils.hideSoftKeyboard(view, PaotuiDetailsActivity.this);
                        // The chosen comment's id and index are kept in fields, because the reply
                        // and copy handlers run later, after the dialog opens.
                        taskMessageId = comments.get(position - 2).getId();
                        currentitem = position - 2;
                        alertDialog.show();
                        final View viewDialog = View.inflate(PaotuiDetailsActivity.this, R.layout.alert_floor_menu, null);
                        TextView tvReply = (TextView) viewDialog.findViewById(R.id.tvReply);
                        TextView tvCopyContent = (TextView) viewDialog.findViewById(R.id.tvCopyContent);
                        tvReply.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Reply works only on a live task. The input hint shows the
                                // comment author's anonymous name when the comment was anonymous,
                                // otherwise the nickname. Every status bar is then hidden so the
                                // input row takes the bottom of the screen.
                                if (isDel == 0) {
                                    isReplyCengZhu = true;
                                    if (currentitem >= 0) {
                                        Comment comment = comments.get(currentitem);
                                        if (comment.getIsAnonymous() == 1) {
                                            etComentContent.setHint("回复@" + comment.getAnonymousName());
                                        } else {
                                            etComentContent.setHint("回复@" + comment.getNickName());
                                        }
                                    }

                                    hasReceived.setVisibility(View.GONE);
                                    hasSent.setVisibility(View.GONE);
                                    grab_layout.setVisibility(View.GONE);
                                    rlBottomVisible.setVisibility(View.VISIBLE);
                                    setEtCommentEnable();
                                } else {
                                    UiUtil.showShortToast(PaotuiDetailsActivity.this, "该跑腿已删除，不能进行此操作");
                                }
                                alertDialog.dismiss();
                            }
                        });
                        tvCopyContent.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Copy also switches the bottom area to the comment input, just
                                // like reply. The only difference is that it does not set
                                // isReplyCengZhu.
                                if (isDel == 0) {
                                    copyContentToClipboard();
                                    Toast.makeText(getApplicationContext(), "已复制到剪贴板", 0).show();
                                    hasReceived.setVisibility(View.GONE);
                                    hasSent.setVisibility(View.GONE);
                                    grab_layout.setVisibility(View.GONE);
                                    rlBottomVisible.setVisibility(View.VISIBLE);
                                    setEtCommentEnable();
                                } else {
                                    UiUtil.showShortToast(PaotuiDetailsActivity.this, "该跑腿已删除，不能进行此操作");
                                }


                                alertDialog.dismiss();
                            }
                        });

                        // The custom view is put on the window after show(), because the dialog
                        // installs its default layout on first show and would otherwise replace
                        // it. The width is fixed at 280 dp, converted to pixels by DeviceUtil, and
                        // the height wraps the content.
                        Window window = alertDialog.getWindow();
                        window.setContentView(viewDialog);
                        WindowManager.LayoutParams wl = alertDialog.getWindow().getAttributes();
                        wl.width = (int) DeviceUtil.dp2px(PaotuiDetailsActivity.this, 280);
                        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;


                        //设置window属性
                        window.setAttributes(wl);
                    }
                }

            });

            ListView lv = pullListview.getRefreshableView();
            // Sets the divider between rows to 1 pixel.
            lv.setDividerHeight(1);
            //键盘可见不可见变化的监听
            KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
                @Override
                public void onVisibilityChanged(boolean isOpen) {
                    onLayoutChange(isOpen);
                }
            });
        }
    }

    /**
     * Creates a new adapter each time, so a detail reload replaces the old one while keeping the
     * current comments list and total. comments may still be null on the first call from onCreate.
     */
    private void initPullToRefreshListView() {
        commentListAdapter = new CommentListAdapter(this);
        commentListAdapter.setType(0);
        commentListAdapter.setCommentList(comments, taskCommentsListDao.getTotal());
        pullListview.setAdapter(commentListAdapter);


    }


    //初始化跑腿头布局
    private void initHeader(View view) {

        tv_expect_time = (TextView) view.findViewById(R.id.tv_expect_time);
        detailIv1 = (ImageView) view.findViewById(R.id.detail_iv1);
        detailIv2 = (ImageView) view.findViewById(R.id.detail_iv2);
        time_tips = (TextView) view.findViewById(R.id.time_tips);
        detailIv1.setOnClickListener(this);
        detailIv2.setOnClickListener(this);
        paotui_header = (ImageView) view.findViewById(R.id.header);
        name = (TextView) view.findViewById(R.id.tv_name);
        time = (TextView) view.findViewById(R.id.tv_time);
        school = (TextView) view.findViewById(R.id.tv_school);
        remark = (CopiedTextView) view.findViewById(R.id.tv_remark);
        label = (TextView) view.findViewById(R.id.tvLabel);
        price = (TextView) view.findViewById(R.id.price);
        myPayState = (TextView) view.findViewById(R.id.myPayState);
        address = (TextView) view.findViewById(R.id.address);
        sex = (ImageView) view.findViewById(R.id.ivSex);
        msgNums = (TextView) view.findViewById(R.id.tv_msgNum);
        likes = (TextView) view.findViewById(R.id.tv_like);
        tvMsgTimes = (TextView) view.findViewById(R.id.tvMsgTimes);
        ivLike = (ImageView) view.findViewById(R.id.iv_like);
        progressBarNew = (RelativeLayout) view.findViewById(R.id.progressbar_new);
        progressBarRobbed = (RelativeLayout) view.findViewById(R.id.progressbar_robbed);
        progressBarServed = (RelativeLayout) view.findViewById(R.id.progressbar_served);
        progressBarFinished = (RelativeLayout) view.findViewById(R.id.progressbar_finished);
        phoneHost = (ImageView) view.findViewById(R.id.phone_host);
        phoneObtainUser = (ImageView) view.findViewById(R.id.iv_phone_obtainUser);
        smsHost = (ImageView) view.findViewById(R.id.sms_host);
        smsObtainUser = (ImageView) view.findViewById(R.id.sms_obtainUser);
        ivRealname = (ImageView) view.findViewById(R.id.iv_realname);
        ivLv = (TextView) view.findViewById(R.id.ivLevel);
        obtainerRealname = (ImageView) view.findViewById(R.id.iv_obtain_realname);
        kaopu = (TextView) view.findViewById(R.id.kaopu);
        comment_bt_right = (RelativeLayout) view.findViewById(R.id.comment_bt);
        comment_bt_right.setOnClickListener(this);
    }

    /**
     * 跑腿者预览界面（头像及基本信息）
     */
    private void initObtainUser(View view) {
        obtainLayout = (LinearLayout) view.findViewById(R.id.obtain_layout);
        obtainHeader = (ImageView) view.findViewById(R.id.header1);
        obtainName = (TextView) view.findViewById(R.id.tv_name1);
        ivLevel1 = (TextView) view.findViewById(R.id.ivLevel1);
        obtainSex = (ImageView) view.findViewById(R.id.ivSex1);
        obtainSchool = (TextView) view.findViewById(R.id.school1);
    }

    /**
     * Fills the task half of the header. It reads both the taskDetail parameter and the taskdetail
     * field, and the only caller passes the field itself, so both refer to the same object.
     */
    private void setDataToheader(TaskDetail taskDetail) {
        setProgressBar();
        //预计时间
        if (TextUtils.isEmpty(taskdetail.getTaskInfo().getHopeTime())) {
            tv_expect_time.setText("期望完成时间：暂无");
        } else {
            tv_expect_time.setText("期望完成时间：" + taskdetail.getTaskInfo().getHopeTime());
        }

        //图片
        if (!TextUtils.isEmpty(taskDetail.getTaskInfo().getImgPath1Th())) {
            Glide.with(getApplicationContext()).load(taskdetail.getTaskInfo().getImgPath1Th()).placeholder(R.drawable.loading_img).into(detailIv1);
        } else {
            detailIv1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(taskDetail.getTaskInfo().getImgPath2Th())) {
            Glide.with(getApplicationContext()).load(taskdetail.getTaskInfo().getImgPath2Th()).placeholder(R.drawable.loading_img).into(detailIv2);
        } else {
            detailIv2.setVisibility(View.GONE);
        }

        // An isLike value of 1 shows the filled like icon; any other value shows the outline icon.
        if (taskDetail.getTaskInfo().getIsLike() == 1) {
            ivLike.setImageResource(R.drawable.details_like_choose);
        } else {
            ivLike.setImageResource(R.drawable.details_like);
        }
        // Without an avatar path, the loading placeholder stays as the final image.
        if (!TextUtils.isEmpty(taskdetail.getTaskInfo().getHeadPortrait())) {
            Glide.with(getApplicationContext()).load(taskDetail.getTaskInfo().getHeadPortrait()).placeholder(R.drawable.header_loading).into(paotui_header);
        } else {
            paotui_header.setImageResource(R.drawable.header_loading);
        }
        // Anonymous tasks (flag 1) show the anonymous name in place of the publisher's nickname.
        if (taskDetail.getTaskInfo().getIsAnonymous() == 1) {
            name.setText(taskdetail.getTaskInfo().getAnonymousName());
        } else {
            name.setText(taskdetail.getTaskInfo().getNickName());
        }
        //是否实名认证
        if (taskDetail.getTaskInfo().getIsAuthentication() == 2) {
            ivRealname.setVisibility(View.VISIBLE);
        } else {
            ivRealname.setVisibility(View.GONE);
        }
        // The creation time is reformatted by DateUtil.timeLogic before display.
        String newTime = DateUtil.timeLogic(taskdetail.getTaskInfo().getCreatetime());
        time.setText(newTime);
        school.setText(taskdetail.getTaskInfo().getSchoolName());
        // LinkMovementMethod lets link spans in the title text respond to taps.
        remark.setMovementMethod(LinkMovementMethod.getInstance());
        remark.setText(taskdetail.getTaskInfo().getTitle());
        // Label names are joined with commas, so labels A and B become "A,B". A null or empty
        // label list leaves the label view exactly as it was.
        if (taskDetail.getTaskInfo().getTaskLabels() != null && taskDetail.getTaskInfo().getTaskLabels().size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < taskDetail.getTaskInfo().getTaskLabels().size(); i++) {
                if (i == 0) {
                    buffer.append(taskDetail.getTaskInfo().getTaskLabels().get(0).getName());
                } else {
                    buffer.append("," + taskdetail.getTaskInfo().getTaskLabels().get(i).getName());
                }
            }
            // The joined text can still be empty, for example with one label whose name is empty.
            // In that case the view is hidden.
            if (!TextUtils.isEmpty(buffer)) {
                label.setText(buffer.toString());
                label.setVisibility(View.VISIBLE);
            } else {
                label.setText("");
                label.setVisibility(View.GONE);
            }
        }

        // Checks the raw status code "not_pay" rather than the display status used elsewhere. Any
        // other code shows the paid text.
        if (taskDetail.getTaskInfo().getStatus().equals("not_pay")) {
            myPayState.setText("未支付");
        } else {
            myPayState.setText("已支付");
        }
        // Reward and like count are turned into strings by concatenating them with an empty
        // string.
        price.setText(taskdetail.getTaskInfo().getRewardMoney() + "");
        likes.setText(taskdetail.getTaskInfo().getClick() + "");
        if (TextUtils.isEmpty(taskDetail.getTaskInfo().getAddress())) {
            address.setText("暂无地址");
        } else {
            address.setText(taskdetail.getTaskInfo().getAddress());
        }
        // A sex value of 1 shows the girl icon; every other value shows the boy icon.
        if (taskDetail.getTaskInfo().getSex() == 1) {
            sex.setImageResource(R.drawable.home_page_girl);
        } else {
            sex.setImageResource(R.drawable.home_page_boy);
        }
    }



    /**
     * Shows the runner panel only when the task has a runner with a non-empty id. Otherwise the
     * panel is hidden and nothing else is touched.
     */
    public void setDataToObtainUser() {
        if (taskdetail.getObtainUser() == null || TextUtils.isEmpty(taskdetail.getObtainUser().getId())) {
            //没人抢单
            obtainLayout.setVisibility(View.GONE);
        } else {
            //显示跑腿者信息
            obtainLayout.setVisibility(View.VISIBLE);
            obtainName.setText(taskdetail.getObtainUser().getNickname());
            if (taskdetail.getObtainUser().getSex() == 1) {
                obtainSex.setImageResource(R.drawable.home_page_girl);
            } else {
                obtainSex.setImageResource(R.drawable.home_page_boy);
            }
            obtainSchool.setText(taskdetail.getObtainUser().getSchoolName());

            // Without an avatar path, the runner avatar falls back to the loading placeholder.
            if (taskdetail.getObtainUser().getHeadPortrait() != null && !TextUtils.isEmpty(taskdetail.getObtainUser().getHeadPortrait())) {
                Glide.with(getApplicationContext()).load(taskdetail.getObtainUser().getHeadPortrait()).placeholder(R.drawable.header_loading).into(obtainHeader);
            } else {
                obtainHeader.setImageResource(R.drawable.header_loading);
            }
            //是否实名认证
            if (taskdetail.getObtainUser().getIsAuthentication() == 2) {
                obtainerRealname.setVisibility(View.VISIBLE);
            } else {
                obtainerRealname.setVisibility(View.GONE);
            }
            //靠谱度
            kaopu.setText("靠谱" + (int) (Arith.mul(taskdetail.getObtainUser().getCreditDegree(), 100)) + "%");


            // A grade string of "0" hides the level badge. Any other value, including null, shows
            // "Lv" followed by the grade.
            if (TextUtils.equals("0", taskdetail.getObtainUser().getGrade())) {
                ivLevel1.setVisibility(View.GONE);
            } else {
                ivLevel1.setVisibility(View.VISIBLE);
                ivLevel1.setText("Lv" + taskdetail.getObtainUser().getGrade());
            }
        }

    }

    /**
     * 设置待抢单、被抢啦、已送达、已结单的状态
     */
    public void setProgressBar() {

        if (taskdetail.getTaskInfo().getStatusCn().equals("新发布")
                || taskdetail.getTaskInfo().getStatusCn().equals("未支付")) {
            progressBarNew.setVisibility(View.VISIBLE);
            progressBarRobbed.setVisibility(View.GONE);
            progressBarFinished.setVisibility(View.GONE);
            progressBarServed.setVisibility(View.GONE);
        } else if (taskdetail.getTaskInfo().getStatusCn().equals("被抢啦")) {
            progressBarNew.setVisibility(View.GONE);
            progressBarRobbed.setVisibility(View.VISIBLE);
            progressBarFinished.setVisibility(View.GONE);
            progressBarServed.setVisibility(View.GONE);

        } else if (taskdetail.getTaskInfo().getStatusCn().equals("已送达")) {
            progressBarNew.setVisibility(View.GONE);
            progressBarRobbed.setVisibility(View.GONE);
            progressBarFinished.setVisibility(View.GONE);
            progressBarServed.setVisibility(View.VISIBLE);

        } else if (taskdetail.getTaskInfo().getStatusCn().equals("已结单")) {
            progressBarNew.setVisibility(View.GONE);
            progressBarRobbed.setVisibility(View.GONE);
            progressBarFinished.setVisibility(View.VISIBLE);
            progressBarServed.setVisibility(View.GONE);
        }
    }

    /**
     * 给按钮设置监听事件
     */
    private void setListener() {
        mTxtSure.setOnClickListener(this);
        mTxtCancel.setOnClickListener(this);
        mTxtCancel2.setOnClickListener(this);
        mTxtComment.setOnClickListener(this);
        mTxtComment1.setOnClickListener(this);
        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        imgsure.setOnClickListener(this);
        mTxtCommentRuner.setOnClickListener(this);
        mTxtComment2.setOnClickListener(this);
        btQuit2.setOnClickListener(this);
        menu3.setOnClickListener(this);
        btConfirm2.setOnClickListener(this);
        mImgKnow.setOnClickListener(this);
        menu2.setOnClickListener(this);
        btConfirm1.setOnClickListener(this);
        btQuit1.setOnClickListener(this);
        menu.setOnClickListener(this);
        btQuit.setOnClickListener(this);
        tvReport.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        ivEmotion.setOnClickListener(this);
        ivKeyboard.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        tvReport.setOnClickListener(this);
        rlThisWindow.setOnClickListener(this);
        etComentContent.setOnClickListener(this);
        etComentContent.addTextChangedListener(this);
        grabSingle_bt.setOnClickListener(this);
        leave_msg_bt.setOnClickListener(this);
        pullListview.setOnRefreshListener(this);
        leave_msg_bt_received.setOnClickListener(this);
        // The checkbox only records its state here. It is read later, when tvSend builds the
        // message request.
        cbAnonymous.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                isAnonymous = isChecked;
            }
        });
        sent.setOnClickListener(this);
        received.setOnClickListener(this);
        ivLike.setOnClickListener(this);
        menu.setOnClickListener(this);
        rlThisWindow.setOnClickListener(this);
        cancleTask.setOnClickListener(this);
        rlTranslucentBackround.setOnClickListener(this);
        evaluateBt.setOnClickListener(this);
        evaluateDetailBt.setOnClickListener(this);
        toPayBt.setOnClickListener(this);
        // Any scroll-state change closes the keyboard and the emoji grid and puts back the emoji
        // icon, so the input row never stays half-open while the list moves.
        pullListview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //当滑动ListView时候隐藏键盘并隐藏表情栏
                SoftKeyboardUtils.hideSoftKeyboard(view, PaotuiDetailsActivity.this);
                gvEmotion.setVisibility(View.GONE);
                ivKeyboard.setVisibility(View.GONE);
                rlBottomInVisible.setVisibility(View.GONE);
                ivEmotion.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


            }
        });
        paotui_header.setOnClickListener(this);
    }


    /**
     * Handles every DAO success by request code; the codes exclude each other, so at most one
     * branch does work. Code 0 rebuilds all role- and status-dependent UI. The other codes mostly
     * toast and trigger a new detail request, which leads back into code 0.
     */
    @Override
    public void onRequestSuccess(int requestCode) {

        super.onRequestSuccess(requestCode);
        // Code 7 closes the screen. The later checks still run, but none of them match 7.
        if (requestCode == 7) {
            finish();
        }
        if (requestCode == 0) {// 任务详情
            if (pullListview != null) {
                pullListview.onRefreshComplete();
            }
            // The new detail replaces the previous one before any view is updated. isDel is
            // refreshed from it so the click guards see the current deletion state.
            taskdetail = dao.getTaskDetail();
            isDel = taskdetail.getTaskInfo().getIsDel();
            if (isDel == 1) {
                UiUtil.showShortToast(this, "此跑腿已被删除");
            }
            if (taskdetail != null) {
                // Both detail images are hidden first. Only the publisher and runner branches
                // below show them again, and setDataToheader hides any image whose path is empty.
                detailIv1.setVisibility(View.GONE);
                detailIv2.setVisibility(View.GONE);
                if (msgNums != null) {
                    msgNums.setText("评论" + taskdetail.getTaskInfo().getMessageTimes() + "条");
                    // With at least one comment the counter shows the number; otherwise it shows
                    // the word for "comment".
                    if (taskdetail.getTaskInfo().getMessageTimes() > 0) {
                        tvMsgTimes.setText(taskdetail.getTaskInfo().getMessageTimes() + "");
                    } else {
                        tvMsgTimes.setText("评论");
                    }
                }
                //设置未支付状态
                if (taskdetail.getTaskInfo() != null && "未支付".equals(taskdetail.getTaskInfo().getStatusCn())) {
                    tvReport.setVisibility(View.GONE);
                    cancleTask.setVisibility(View.VISIBLE);
                    if (gvEmotion.getVisibility() == View.VISIBLE) {
                        toPayBt.setVisibility(View.GONE);
                    } else {
                        toPayBt.setVisibility(View.VISIBLE);
                        rlBottomVisible.setVisibility(View.GONE);

                    }
                } else {
                    toPayBt.setVisibility(View.GONE);
                }
                //设置新发布状态
                if (taskdetail.getTaskInfo() != null && "新发布".equals(taskdetail.getTaskInfo().getStatusCn())) {
                    // The publisher of a new task sees the order bar without its confirm button
                    // and can cancel. Everyone else gets the grab bar, but only when the emoji
                    // grid is closed.
                    if (taskdetail.getTaskInfo().getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                        grab_layout.setVisibility(View.GONE);
                        rlBottomVisible.setVisibility(View.VISIBLE);
                        cancleTask.setVisibility(View.VISIBLE);
                        tvReport.setVisibility(View.GONE);
                        mLinearLayoutOrderBottom.setVisibility(View.VISIBLE);
                        mTxtSure.setVisibility(View.GONE);
                        mLineSure.setVisibility(View.GONE);
                        detailIv1.setVisibility(View.VISIBLE);
                        detailIv2.setVisibility(View.VISIBLE);
                    }

                    if (!taskdetail.getTaskInfo().getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                        if (gvEmotion.getVisibility() != View.VISIBLE) {
                            grab_layout.setVisibility(View.VISIBLE);
                            rlBottomVisible.setVisibility(View.GONE);
                        }
                        cancleTask.setVisibility(View.GONE);
                    }
                }
                //设置被抢啦状态
                if (taskdetail.getTaskInfo() != null && "被抢啦".equals(taskdetail.getTaskInfo().getStatusCn())) {
                    //设置发布者状态
                    if (taskdetail.getTaskInfo().getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                        tvReport.setVisibility(View.GONE);
                        mLinearLayoutOrderBottom.setVisibility(View.VISIBLE);
                        mTxtSure.setVisibility(View.GONE);
                        mLineSure.setVisibility(View.GONE);
                        detailIv1.setVisibility(View.VISIBLE);
                        detailIv2.setVisibility(View.VISIBLE);
                    } else {
                        tvReport.setVisibility(View.VISIBLE);
                    }
                    //设置跑腿者状态
                    if (taskdetail.getObtainUser() != null && !TextUtils.isEmpty(taskdetail.getObtainUser().getId()) && taskdetail.getObtainUser().getId().equals(AppHolder.getInstance().getUser().getId())) {
                        detailIv1.setVisibility(View.VISIBLE);
                        detailIv2.setVisibility(View.VISIBLE);
                        grab_layout.setVisibility(View.GONE);
                        setHostPhoneIvTrue();
                        if (gvEmotion.getVisibility() == View.VISIBLE) {
                            hasSent.setVisibility(View.GONE);
                        } else {
                            hasSent.setVisibility(View.VISIBLE);
                            rlBottomVisible.setVisibility(View.GONE);
                        }
                        cancleTask.setVisibility(View.VISIBLE);

                    }
                    //设置非跑腿者状态
                    if (!taskdetail.getObtainUser().getId().equals(AppHolder.getInstance().getUser().getId())) {
                        rlBottomVisible.setVisibility(View.VISIBLE);
                        if (grab_layout.getVisibility() == View.VISIBLE) {
                            grab_layout.setVisibility(View.GONE);
                        }
                        if (taskdetail.getTaskInfo().getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                            setObtainPhoneIvTrue();
                        }

                    }
                }
                //设置已送达状态
                if (taskdetail.getTaskInfo() != null && "已送达".equals(taskdetail.getTaskInfo().getStatusCn())) {
                    //设置发布者状态
                    if (taskdetail.getTaskInfo().getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                        if (gvEmotion.getVisibility() == View.VISIBLE) {
                            hasReceived.setVisibility(View.GONE);
                        } else {
                            hasReceived.setVisibility(View.VISIBLE);
                            rlBottomVisible.setVisibility(View.GONE);
                        }
                        setObtainPhoneIvTrue();
                        tvReport.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(taskdetail.getTaskInfo().getUpdateTime())) {
                            Date date = TimeUtils.getTime2(taskdetail.getTaskInfo().getUpdateTime());
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
                            SimpleDateFormat dft = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
                            String time = dft.format(calendar.getTime());
                            time_tips.setVisibility(View.VISIBLE);
                            time_tips.setText("系统将在" + time + "之前自动将费用转给跑腿侠");
                        }

                    }
                    //设置跑腿者状态
                    if (taskdetail.getObtainUser() != null && !TextUtils.isEmpty(taskdetail.getObtainUser().getId()) && taskdetail.getObtainUser().getId().equals(AppHolder.getInstance().getUser().getId())) {
                        hasSent.setVisibility(View.GONE);
                        rlBottomVisible.setVisibility(View.VISIBLE);
                        setHostPhoneIvTrue();
                        cancleTask.setVisibility(View.GONE);
                    }
                }
                //设置已结单状态
                if (taskdetail.getTaskInfo() != null && "已结单".equals(taskdetail.getTaskInfo().getStatusCn())) {
                    hasReceived.setVisibility(View.GONE);
                    rlBottomVisible.setVisibility(View.VISIBLE);
                    //设置发布者状态
                    if (taskdetail.getTaskInfo().getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                        setObtainPhoneIvTrue();
                        tvReport.setVisibility(View.GONE);
                        if (taskdetail.getTaskInfo().getIsUser() == 0) {
                            evaluateBt.setVisibility(View.VISIBLE);
                            mTxtCommentRuner.setText("评价跑腿侠");
                        } else {
                            evaluateBt.setVisibility(View.GONE);
                            evaluateDetailBt.setVisibility(View.VISIBLE);
                            mTxtCommentRuner.setText("评价详情");
                        }
                        hasReceived.setVisibility(View.GONE);
                        mLinearLayoutHasComplete.setVisibility(View.VISIBLE);
                        rlBottomVisible.setVisibility(View.GONE);


                    }


                    //设置跑腿者状态
                    if (taskdetail.getObtainUser().getId().equals(AppHolder.getInstance().getUser().getId())) {
                        setHostPhoneIvTrue();
                        if (taskdetail.getTaskInfo().getIsObUser() == 0) {
                            evaluateBt.setVisibility(View.VISIBLE);
                        } else {
                            evaluateBt.setVisibility(View.GONE);
                            evaluateDetailBt.setVisibility(View.VISIBLE);
                        }
                    }
                }
                //设置发布者取消、抢单者取消状态
                if (taskdetail.getTaskInfo() != null && taskdetail.getTaskInfo().getStatusCn() != null
                        && (taskdetail.getTaskInfo().getStatusCn().equals("发布者取消") || taskdetail.getTaskInfo().getStatusCn().equals("抢单者取消"))) {
                    setRightText("", null);
                    if (taskdetail.getObtainUser() != null && TextUtils.equals(AppHolder.getInstance().getUser().getId(), taskdetail.getObtainUser().getId())) {
                        smsHost.setImageResource(R.drawable.details_contact_message_choose);
                        smsHost.setEnabled(false);
                    } else {
                        smsHost.setImageResource(R.drawable.details_contact_message);
                        smsHost.setEnabled(true);
                    }
                }
                // Builds a new adapter only after all the visibility work, so the comments already
                // loaded carry into it.
                initPullToRefreshListView();
            }
            // The publisher's level badge follows the same "0 hides it" rule as the runner's.
            if (TextUtils.equals("0", taskdetail.getTaskInfo().getGrade())) {
                ivLv.setVisibility(View.GONE);
            } else {
                ivLv.setVisibility(View.VISIBLE);
                ivLv.setText("Lv" + taskdetail.getTaskInfo().getGrade());
            }
            setDataToheader(taskdetail);
            setDataToObtainUser();
            // The task id is set on the adapter created just above, not on the one it replaced.
            commentListAdapter.setId(taskdetail.getTaskInfo().getId());

            //获取订单号
            orderCode = dao.getOrderCode();
            // The publisher call icon is disabled for anonymous or new tasks. The publisher check
            // below runs later and overrides this, disabling both icons on the user's own task.
            if (taskdetail.getTaskInfo().getIsAnonymous() == 1 || taskdetail.getTaskInfo().getStatusCn().equals("新发布")) {
                phoneHost.setImageResource(R.drawable.details_contact_call);
                phoneHost.setEnabled(false);
            } else {
                phoneHost.setImageResource(R.drawable.details_contact_call_choose);
                phoneHost.setEnabled(true);
            }
            // The runner always sees the runner panel, even when setDataToObtainUser would have
            // hidden it.
            if (taskdetail.getObtainUser() != null && TextUtils.equals(AppHolder.getInstance().getUser().getId(), taskdetail.getObtainUser().getId())) {
                obtainLayout.setVisibility(View.VISIBLE);
            }

            if (TextUtils.equals(AppHolder.getInstance().getUser().getId(), taskdetail.getTaskInfo().getUserId())) {
                phoneHost.setImageResource(R.drawable.details_contact_call);
                smsHost.setImageResource(R.drawable.details_contact_message);
                phoneHost.setEnabled(false);
                smsHost.setEnabled(false);
            }
        }
        // After a message is posted, both the detail and the first page of comments are fetched
        // again, so the counts and the list refresh together.
        if (requestCode == 1) {// 留言发布
            UiUtil.showShortToast(this, "发送留言成功");
            dao.requestTaskDetail(taskId);
            taskCommentsListDao.firstRequest(taskId);
        }
        // The adapter receives the new list and total. setPullMode is given the list and the view
        // to decide the pull mode.
        if (requestCode == 2) {// 评论列表
            pullListview.onRefreshComplete();
            comments = taskCommentsListDao.getTaskComments();
            commentListAdapter.setCommentList(comments, taskCommentsListDao.getTotal());
            setPullMode(comments, pullListview);
        }
        if (requestCode == 3) {// 抢单
            UiUtil.showShortToast(this, "抢单成功");
            dao.requestTaskDetail(taskId);
        }
        // After a confirm, the publisher sees the tips2 overlay and the completed bar straight
        // away, and anyone else sees the tips overlay. The detail is then reloaded.
        if (requestCode == 4) { // 跑腿结单
            if (taskdetail.getTaskInfo().getUserId().equals(AppHolder.getInstance().getUser().getId())) {//发布者
                menuTips2.setVisibility(View.VISIBLE);
                hasReceived.setVisibility(View.GONE);
                mLinearLayoutHasComplete.setVisibility(View.VISIBLE);
                rlBottomVisible.setVisibility(View.GONE);
            } else {
                menuTips.setVisibility(View.VISIBLE);
            }
            dao.requestTaskDetail(taskId);
        }
        if (requestCode == 5) {// 举报
            UiUtil.showShortToast(this, "举报成功");
        }
        if (requestCode == 6) {
            dao.requestTaskDetail(taskId);

        }

    }


    /**
     * Copies the text of the comment at currentitem. The -1 value, meaning no comment chosen,
     * copies nothing.
     */
    private void copyContentToClipboard() {
        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (currentitem >= 0) {
            clip.setText(comments.get(currentitem).getContent().toString());
        }
    }


    /**
     * 启用联系发布者的电话和聊天
     */
    private void setHostPhoneIvTrue() {
        phoneHost.setImageResource(R.drawable.details_contact_call_choose);
        phoneHost.setClickable(true);
        smsHost.setImageResource(R.drawable.details_contact_message_choose);
        smsHost.setClickable(true);
        phoneHost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(taskdetail.getTaskInfo().getMobilePhone())) {
                    SystemUtils.oneDial(PaotuiDetailsActivity.this, taskdetail.getTaskInfo().getMobilePhone());
                }
            }
        });
        smsHost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(taskdetail.getTaskInfo().getUserId())) {
                    if (taskdetail.getTaskInfo().getIsAnonymous() == 1) {
                        RongIM.getInstance().startPrivateChat(PaotuiDetailsActivity.this, taskdetail.getTaskInfo().getUserId(), taskdetail.getTaskInfo().getAnonymousName());
                    } else {
                        RongIM.getInstance().startPrivateChat(PaotuiDetailsActivity.this, taskdetail.getTaskInfo().getUserId(), taskdetail.getTaskInfo().getNickName());
                    }
                    // After the chat opens, the publisher's id, display name and avatar path are
                    // written to the "user" table of user.db. Each tap issues a new insert.
                    MySQLiteOpenHelper helper = new MySQLiteOpenHelper(PaotuiDetailsActivity.this, "user.db", null, 1);
                    SQLiteDatabase database = helper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("userId", taskdetail.getTaskInfo().getUserId());
                    if (taskdetail.getTaskInfo().getIsAnonymous() == 1) {
                        values.put("nickname", taskdetail.getTaskInfo().getAnonymousName());
                    } else {
                        values.put("nickname", taskdetail.getTaskInfo().getNickName());
                    }
                    values.put("headerPath", taskdetail.getTaskInfo().getHeadPortrait());
                    database.insert("user", null, values);
                    database.close();
                }
            }
        });

        smsObtainUser.setOnClickListener(null);
        phoneObtainUser.setOnClickListener(null);

    }

    /**
     * 启用联系跑腿者的电话和聊天
     */
    private void setObtainPhoneIvTrue() {
        phoneObtainUser.setImageResource(R.drawable.details_contact_call_choose);
        phoneObtainUser.setClickable(true);
        smsObtainUser.setImageResource(R.drawable.details_contact_message_choose);
        phoneObtainUser.setClickable(true);

        phoneObtainUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(taskdetail.getObtainUser().getMobilePhone())) {
                    SystemUtils.oneDial(PaotuiDetailsActivity.this, taskdetail.getObtainUser().getMobilePhone());
                }
            }
        });
        smsObtainUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chat opens only for a non-empty runner id. The insert below sits outside that
                // check, so a row is written on every tap.
                if (!TextUtils.isEmpty(taskdetail.getObtainUser().getId())) {
                    RongIM.getInstance().startPrivateChat(PaotuiDetailsActivity.this, taskdetail.getObtainUser().getId(), taskdetail.getObtainUser().getNickname());
                }

                MySQLiteOpenHelper helper = new MySQLiteOpenHelper(PaotuiDetailsActivity.this, "user.db", null, 1);
                SQLiteDatabase database = helper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("userId", taskdetail.getObtainUser().getId());
                values.put("nickname", taskdetail.getObtainUser().getNickname());
                values.put("headerPath", taskdetail.getObtainUser().getHeadPortrait());
                database.insert("user", null, values);
                database.close();
            }
        });

        phoneHost.setOnClickListener(null);

    }

    /**
     * Runs on every start, so the title, the right icon and its menu listener are set again each
     * time. Errors thrown while the menu opens are ignored.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setHeadTitle("详情");
        setImageVisible();
        setIbRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showMenu(menu);
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * 显示菜单栏
     */
    private void showMenu(View rlMenu) {
        UiUtil.show_menu(this, rlMenu);
        rlMenu.setVisibility(View.VISIBLE);
        AnimationUtils.AlphaAnimation(rlTranslucentBackround, 0, 1, 400);
        rlTranslucentBackround.setVisibility(View.VISIBLE);
    }

    private void hideMenu(View rlMenu) {
        UiUtil.hide_menu(this, rlMenu);
        rlMenu.setVisibility(View.GONE);
        AnimationUtils.AlphaAnimation(rlTranslucentBackround, 1, 0, 400);
        rlTranslucentBackround.setVisibility(View.GONE);
    }

    /**
     * -1 means no comment row has been chosen yet. Both the copy and reply paths check for that
     * value.
     */
    private int currentitem = -1;
    private int keyHeight = 0;

    /**
     * Compares the tapped view against each field in turn, and more than one branch could match
     * the same view. The whole chain sits in a try/catch that ignores exceptions, so a failure,
     * such as a tap before taskdetail loads, just stops this call silently.
     */
    @Override
    public void onClick(View v) {
        try {
            // The three comment buttons switch the bottom area to the input row. Unlike
            // comment_bt_right, they neither focus the input nor open the keyboard.
            if (v == mTxtComment || v == mTxtComment1 || v == mTxtComment2) {

                mLinearLayoutOrderBottom.setVisibility(View.GONE);
                hasSent.setVisibility(View.GONE);
                rlBottomVisible.setVisibility(View.VISIBLE);


            }
            // An isUser value of 0 opens the evaluation form for a result. Otherwise it opens the
            // read-only evaluation details, but only for a live task.
            if (v == mTxtCommentRuner) {
                if (taskdetail.getTaskInfo().getIsUser() == 0) {
                    Intent intent = new Intent(PaotuiDetailsActivity.this, LabelActivity.class);
                    intent.putExtra("taskDetail", taskdetail);
                    startActivityForResult(intent, TO_EVLUATE);
                } else {
                    if (isDel == 0) {
                        Intent intent = new Intent(PaotuiDetailsActivity.this, EvaluateDetailActivity.class);
                        intent.putExtra("taskId", taskId);
                        intent.putExtra("price", taskdetail.getTaskInfo().getRewardMoney());
                        intent.putExtra("taskDetail", taskdetail);
                        startActivity(intent);
                    } else {
                        UiUtil.showShortToast(this, "该跑腿已删除，不能进行此操作");
                    }

                }
            }
            if (v == img1) {//发布者点击
                Intent intent = new Intent(PaotuiDetailsActivity.this, LabelActivity.class);
                intent.putExtra("taskDetail", taskdetail);
                startActivityForResult(intent, TO_EVLUATE);
            }
            if (v == imgsure) {
                menuTips2.setVisibility(View.GONE);
            }
            // Opens the full-size image, not the thumbnail, in the photo viewer as a one-item list
            // starting at index 0.
            if (v == detailIv1) {//跳转照片
                if (isDel == 0) {
                    ArrayList<String> imgs = new ArrayList<>();
                    imgs.add(taskdetail.getTaskInfo().getImgPath1());
                    Intent intent = new Intent(PaotuiDetailsActivity.this, PhotoCheckActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("list", imgs);
                    startActivity(intent);
                } else {
                    UiUtil.showShortToast(this, "该跑腿已删除，不能进行此操作");
                }


            }
            if (v == detailIv2) {
                if (isDel == 0) {
                    ArrayList<String> imgs = new ArrayList<>();
                    imgs.add(taskdetail.getTaskInfo().getImgPath2());
                    Intent intent = new Intent(PaotuiDetailsActivity.this, PhotoCheckActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("list", imgs);
                    startActivity(intent);
                } else {
                    UiUtil.showShortToast(this, "该跑腿已删除，不能进行此操作");
                }

            }
            if (v == comment_bt_right) {
                if (isDel == 0) {
                    hasReceived.setVisibility(View.GONE);
                    hasSent.setVisibility(View.GONE);
                    grab_layout.setVisibility(View.GONE);
                    toPayBt.setVisibility(View.GONE);
                    rlBottomVisible.setVisibility(View.VISIBLE);
                    setEtCommentEnable();
                } else {
                    UiUtil.showShortToast(this, "该跑腿已删除，不能进行此操作");
                }

            }
            // Payment returns through TO_PAY, and onActivityResult reloads the detail whatever the
            // result was.
            if (v == toPayBt) {
                if (isDel == 0) {
                    Intent intent = new Intent(PaotuiDetailsActivity.this, PayActivity.class);
                    intent.putExtra("moneyNum", taskdetail.getTaskInfo().getRewardMoney());
                    intent.putExtra("id", taskdetail.getTaskInfo().getId());
                    intent.putExtra("orderCode", orderCode);
                    intent.putExtra("payType", 1);
                    startActivityForResult(intent, TO_PAY);
                } else {
                    UiUtil.showShortToast(this, "该跑腿已删除，不能进行此操作");
                }

            }
            if (v == evaluateBt) {//评价
                if (isDel == 0) {

                    Intent intent = new Intent(PaotuiDetailsActivity.this, LabelActivity.class);
                    intent.putExtra("taskDetail", taskdetail);
                    startActivityForResult(intent, TO_EVLUATE);
                    hideMenu(menu);
                } else {
                    UiUtil.showShortToast(this, "该跑腿已删除，不能进行此操作");
                }

            }
            if (v == evaluateDetailBt) {//评价详情
                if (isDel == 0) {
                    Intent intent = new Intent(PaotuiDetailsActivity.this, EvaluateDetailActivity.class);
                    intent.putExtra("taskId", taskId);
                    intent.putExtra("price", taskdetail.getTaskInfo().getRewardMoney());
                    intent.putExtra("taskDetail", taskdetail);
                    // On return, onActivityResult closes this screen regardless of the result
                    // code.
                    startActivityForResult(intent, TO_EVLUATE_DETAIL);
                    hideMenu(menu);
                } else {
                    UiUtil.showShortToast(this, "该跑腿已删除，不能进行此操作");
                }

            }
            // The publisher confirms in a dialog, and the cancel request is then sent with the
            // publisher-cancel reason string. Any other user is sent to CancelTaskActivity, and
            // this screen closes when that returns RESULT_OK.
            if (v == cancleTask || v == mTxtCancel || v == mTxtCancel2) {
                if (isDel == 0) {
                    hideMenu(menu);
                    //判断是否是发布者
                    if (TextUtils.equals(AppHolder.getInstance().getUser().getId(), taskdetail.getTaskInfo().getUserId())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("提示");
                        builder.setMessage("您确定要取消订单，取消后无法恢复！");
                        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showProgress(true);
                                cancelTaskDao.cancleTask(AppHolder.getInstance().getUser().getId(), taskdetail.getTaskInfo().getId(), "发布者取消");
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.show();

                    }
                    else {
                        Intent intent = new Intent(PaotuiDetailsActivity.this, CancelTaskActivity.class);
                        intent.putExtra("id", taskId);
                        startActivityForResult(intent, TO_CANCLE_TASK);
                    }
                } else {
                    UiUtil.showShortToast(this, "该跑腿已删除，不能进行此操作");
                }

            }


            if (v == phoneHost) {
                if (isDel == 0) {
                    if (phoneHost.isClickable()) {
                        UiUtil.showShortToast(this, "我的抢单");
                    }
                } else {
                    UiUtil.showShortToast(this, "该跑腿已删除，不能进行此操作");
                }

            }
            if (v == phoneObtainUser) {
                if (isDel == 0) {
                    if (phoneObtainUser.isClickable()) {
                        UiUtil.showShortToast(this, "我的发布");
                    }
                } else {
                    UiUtil.showShortToast(this, "该跑腿已删除，不能进行此操作");
                }

            }
            if (v == rlThisWindow) {
                hideMenu(rlThisWindow);
            }

            // Sets isReplyCengZhu, so if a comment was tapped before, its stored taskMessageId
            // makes the next send a reply to that comment.
            if (v == leave_msg_bt_received) {
                if (isDel == 0) {
                    isReplyCengZhu = true;
                    hasReceived.setVisibility(View.GONE);
                    hasSent.setVisibility(View.GONE);
                    grab_layout.setVisibility(View.GONE);
                    toPayBt.setVisibility(View.GONE);
                    rlBottomVisible.setVisibility(View.VISIBLE);
                    setEtCommentEnable();
                } else {
                    UiUtil.showShortToast(this, "该跑腿已删除，不能进行此操作");
                }

            }
            // Opens the "delivered" confirmation overlay, menu3. "Received" opens menu2. Both
            // confirm buttons send the same status-update request.
            if (v == sent) {
                if (isDel == 0) {
                    menu3.setVisibility(View.VISIBLE);
                } else {
                    UiUtil.showShortToast(this, "该跑腿已删除，不能进行此操作");
                }

            }
            if (v == received) {
                if (isDel == 0) {
                    menu2.setVisibility(View.VISIBLE);
                } else {
                    UiUtil.showShortToast(this, "该跑腿已删除，不能进行此操作");
                }

            }
            if (v == btConfirm1) {
                if (isDel == 0) {
                    updateTaskStatusDao.requestUpdateTaskStatus(taskId, AppHolder.getInstance().getUser().getId());
                    showProgress(true);
                    menu2.setVisibility(View.GONE);
                } else {
                    UiUtil.showShortToast(this, "该跑腿已删除，不能进行此操作");
                }

            }
            if (v == btQuit1) {
                menu2.setVisibility(View.GONE);
            }
            if (v == menu2) {
                menu2.setVisibility(View.GONE);
            }
            // Anonymous publishers have no profile link. For anyone else the profile opens, with
            // "from" set to "look" when the viewer is not the publisher.
            if (v == paotui_header) {
                if (isDel == 0) {
                    if (AppHolder.getInstance().getUser() != null) {
                        if (taskdetail.getTaskInfo().getIsAnonymous() != 1) {
                            Intent intent = new Intent(PaotuiDetailsActivity.this, UserCenterActivity.class);
                            intent.putExtra("userId", taskdetail.getTaskInfo().getUserId());
                            if (!taskdetail.getTaskInfo().getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                                intent.putExtra("from", "look");
                            }
                            intent.putExtra("isAnonymous", taskdetail.getTaskInfo().getIsAnonymous());
                            startActivity(intent);
                        }
                    }
                } else {
                    UiUtil.showShortToast(this, "该跑腿已删除，不能进行此操作");
                }

            }
            if (v == btQuit2) {
                menu3.setVisibility(View.GONE);
            }
            if (v == menu3) {
                menu3.setVisibility(View.GONE);
            }
            if (v == mImgKnow) {
                menuTips.setVisibility(View.GONE);
            }
            if (v == btConfirm2) {
                if (isDel == 0) {
                    updateTaskStatusDao.requestUpdateTaskStatus(taskId, AppHolder.getInstance().getUser().getId());
                    showProgress(true);
                    menu3.setVisibility(View.GONE);
                } else {
                    UiUtil.showShortToast(this, "该跑腿已删除，不能进行此操作");
                }

            }
            if (v == btQuit) {
                hideMenu(menu);
            }
            if (v == tvShare || v == img2) {
                if (isDel == 0) {
                    // The share link is read from the DAO's current detail, not from the
                    // taskdetail field.
                    ShareUtil.share(this, "我是青橙校园跑腿侠，一起来赚钱吧!","", R.mipmap.ic_launcher, dao.getTaskDetail().getTaskInfo().getShareUrl());
                    hideMenu(menu);
                } else {
                    UiUtil.showShortToast(this, "该跑腿已删除，不能进行此操作");
                }

            }
            if (v == rlTranslucentBackround) {//隐藏菜单
                hideMenu(menu);
            }
            if (v == tvReport) {//举报主题
                if (isDel == 0) {
                    Intent intent = new Intent(PaotuiDetailsActivity.this, ReportThemeActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("id", taskId);
                    startActivityForResult(intent, TO_REPORT);
                    hideMenu(menu);
                } else {
                    UiUtil.showShortToast(this, "该跑腿已删除，不能进行此操作");
                }

            }
            if (v == ibReturn) {
                finish();
            }
            // Rebuilds the emoji grid on each tap, hides the keyboard and every status bar, and
            // swaps the emoji icon for the keyboard icon.
            if (v == ivEmotion) {//点击表情变键盘
                if (isDel == 0) {
                    createExpressionDialog2();
                    ivEmotion.setVisibility(View.GONE);
                    ivKeyboard.setVisibility(View.VISIBLE);
                    rlBottomInVisible.setVisibility(View.VISIBLE);
                    SoftKeyboardUtils.hideSoftKeyboard(v, this);
                    grab_layout.setVisibility(View.GONE);
                    hasSent.setVisibility(View.GONE);
                    hasReceived.setVisibility(View.GONE);
                } else {
                    UiUtil.showShortToast(this, "该跑腿已删除，不能进行此操作");
                }

            }
            // Closes the grid, swaps the icons back and hands the keyboard to SoftKeyboardUtils.
            // The status bars stay hidden.
            if (v == ivKeyboard) {//点击键盘变表情
                if (isDel == 0) {
                    ivKeyboard.setVisibility(View.GONE);
                    ivEmotion.setVisibility(View.VISIBLE);
                    gvEmotion.setVisibility(View.GONE);
                    SoftKeyboardUtils.hideSoftKeyboard(v, this);
                    SoftKeyboardUtils.showOrhideSoftKeyboard(this);
                    grab_layout.setVisibility(View.GONE);
                    hasSent.setVisibility(View.GONE);
                    hasReceived.setVisibility(View.GONE);
                } else {
                    UiUtil.showShortToast(this, "该跑腿已删除，不能进行此操作");
                }

            }

            if (v == etComentContent) {
                if (isDel == 0) {
                    ivKeyboard.setVisibility(View.GONE);
                    ivEmotion.setVisibility(View.VISIBLE);
                } else {
                    UiUtil.showShortToast(this, "该跑腿已删除，不能进行此操作");
                }

            }
            // Sends the trimmed text. The anonymity flag is 1 or 0 from isAnonymous, and the reply
            // target is taskMessageId only when isReplyCengZhu is set and the id is non-empty;
            // otherwise it is null.
            if (v == tvSend) {//回复
                if (isDel == 0) {
                    if (LoginUtils.checkLogin(this, false)) {
                        if (TextUtils.isEmpty(etComentContent.getText().toString().trim())) {
                            UiUtil.showShortToast(this, "您还没有说点什么");
                        } else {
                            if (isAnonymous) {// 匿名留言
                                if (isReplyCengZhu == true && !TextUtils.isEmpty(taskMessageId)) {
                                    taskMessageDao.requestTaskMessage(taskId, etComentContent.getText().toString().trim(), 1, taskMessageId, AppHolder.getInstance().getUser().getId());
                                    showProgress(true);
                                } else {
                                    taskMessageDao.requestTaskMessage(taskId, etComentContent.getText().toString().trim(), 1, null, AppHolder.getInstance().getUser().getId());
                                    showProgress(true);
                                }
                            } else {// 不是匿名留言，显示昵称
                                if (isReplyCengZhu == true && !TextUtils.isEmpty(taskMessageId)) {
                                    taskMessageDao.requestTaskMessage(taskId, etComentContent.getText().toString().trim(), 0, taskMessageId, AppHolder.getInstance().getUser().getId());
                                    showProgress(true);
                                } else {
                                    taskMessageDao.requestTaskMessage(taskId, etComentContent.getText().toString().trim(), 0, null, AppHolder.getInstance().getUser().getId());
                                    showProgress(true);
                                }

                            }


                        }
                        // Runs after both the empty and the sent cases, so whitespace-only input
                        // is cleared too, and the reply state always resets to a plain comment.
                        isReplyCengZhu = false;
                        etComentContent.setText("");
                        etComentContent.setHint("点击输入你的评论...");
                        SoftKeyboardUtils.hideSoftKeyboard(tvSend, this);
                        if (gvEmotion.getVisibility() == View.VISIBLE) {
                            gvEmotion.setVisibility(View.GONE);
                            rlBottomInVisible.setVisibility(View.GONE);
                        }

                    } else {
                        UiUtil.showShortToast(this, "请先登录");
                    }

                } else {
                    UiUtil.showShortToast(this, "该跑腿已删除，不能进行此操作");
                }

            }
            // Shows the input and hides the grab bar, but leaves the other status bars unchanged.
            if (v == leave_msg_bt) {// 留言
                if (isDel == 0) {
                    rlBottomVisible.setVisibility(View.VISIBLE);
                    grab_layout.setVisibility(View.GONE);
                    setEtCommentEnable();
                } else {
                    UiUtil.showShortToast(this, "该跑腿已删除，不能进行此操作");
                }

            }
            if (v == grabSingle_bt) {//抢单
                if (isDel == 0) {

                    if (LoginUtils.checkLogin(this, false)) {
                        // Gender limit 0 allows anyone. A limit of 1 with user sex 1, or 2 with
                        // sex 0, shows a refusal dialog and returns before the request. Every
                        // other pair, for example limit 1 with sex 0, falls through to the grab
                        // request.
                        int limiteGender = dao.getTaskDetail().getTaskInfo().getLimitGender();
                        int sex = AppHolder.getInstance().getUser().getSex();
                        if (limiteGender == 0) {

                        } else if (limiteGender == 1 && sex == 1) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("提示");
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            builder.setMessage("订单需要【男生】来跑腿，您当前不符合要求");
                            builder.show();
                            return;
                        } else if (limiteGender == 2 && sex == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("提示");
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            builder.setMessage("订单需要【女生】来跑腿，您当前不符合要求");
                            builder.show();
                            return;
                        }
                        grabsingleDao.requestGrab(taskId, AppHolder.getInstance().getUser().getId());
                        showProgress(true);
                    } else {
                        UiUtil.showShortToast(this, "请先登录");
                    }

                } else {
                    UiUtil.showShortToast(this, "该跑腿已删除，不能进行此操作");
                }

            }
            // Sends a like request and shows progress. The icon itself changes only when a later
            // detail reload reports the new isLike value.
            if (v == ivLike) {
                if (isDel == 0) {
                    updateTaskLikeDao.requestUpdateTaskLike(AppHolder.getInstance().getUser().getId(), taskId);
                    showProgress(true);
                } else {
                    UiUtil.showShortToast(this, "该跑腿已删除，不能进行此操作");
                }
            }
        }catch (Exception e){
        }
    }

    /**
     * Focuses the input, then lets SoftKeyboardUtils show or hide the keyboard.
     */
    private void setEtCommentEnable() {
        etComentContent.requestFocus();
        SoftKeyboardUtils.showOrhideSoftKeyboard(this);
    }


    /**
     * When the keyboard opens, the grid closes and the extra bottom row appears. When it closes
     * with an empty input, the detail is reloaded, and the code 0 branch restores the role's
     * bottom bar. An open grid keeps the status bars hidden; otherwise the extra row is hidden.
     */
    public void onLayoutChange(boolean isOpen) {
        if (isOpen) {
            rlBottomInVisible.setVisibility(View.VISIBLE);
            gvEmotion.setVisibility(View.GONE);
            ivKeyboard.setVisibility(View.GONE);
            ivEmotion.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(etComentContent.getText().toString())) {
                dao.requestTaskDetail(taskId);

            }
            if (gvEmotion.getVisibility() == View.VISIBLE) {
                grab_layout.setVisibility(View.GONE);
                hasSent.setVisibility(View.GONE);
                hasReceived.setVisibility(View.GONE);
            } else {
                rlBottomInVisible.setVisibility(View.GONE);
            }
        }
    }

    private void createExpressionDialog2() {
        createGridView();
        gvEmotion.setVisibility(View.VISIBLE);
        gvEmotion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The modulo keeps the index inside imageIds. A cell whose id lookup failed
                // decodes resource 0.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageIds[arg2 % imageIds.length]);
                ImageSpan imageSpan = new ImageSpan(PaotuiDetailsActivity.this, bitmap);
                String str;
                // Builds a four-character code for the position, which the span covers from index
                // 0 to 4. Position 7 gives "f007", 42 gives "f042" and 131 gives "f131".
                if (arg2 < 10) {
                    str = "f00" + arg2;
                } else if (arg2 < 100) {
                    str = "f0" + arg2;
                } else {
                    str = "f" + arg2;
                }
                SpannableString spannableString = new SpannableString(str);
                spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                etComentContent.append(spannableString);
            }
        });
    }

    /**
     * Looks up the drawable field for each of the 132 codes by reflection and reads its int id.
     * Each failure is only printed, and the cell is added anyway, so the grid always has 132 cells
     * in code order.
     */
    private void createGridView() {
        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < 132; i++) {
            try {
                if (i < 10) {
                    Field field = R.drawable.class.getDeclaredField("f00" + i);
                    imageIds[i] = Integer.parseInt(field.get(null).toString());
                } else if (i < 100) {
                    Field field = R.drawable.class.getDeclaredField("f0" + i);
                    imageIds[i] = Integer.parseInt(field.get(null).toString());
                } else {
                    Field field = R.drawable.class.getDeclaredField("f" + i);
                    imageIds[i] = Integer.parseInt(field.get(null).toString());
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
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, listItems, R.layout.team_layout_single_expression_cell, new String[]{"image"}, new int[]{com.wq.photo.R.id.image});
        gvEmotion.setAdapter(simpleAdapter);


    }


    //处理页面返回结果及分享回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK first, so share callbacks arrive no matter which
        // request code came back.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // The evaluation screen closes this one only when it reports success.
        if (requestCode == TO_EVLUATE && resultCode == LabelActivity.EVALUATEOK) {
            finish();
        }
        // Report and cancel close the screen only when the result is RESULT_OK. Evaluation details
        // close it whatever the result.
        if (requestCode == TO_REPORT && resultCode == RESULT_OK) {
            finish();
        }
        if (requestCode == TO_EVLUATE_DETAIL) {
            finish();
        }
        if (requestCode == TO_CANCLE_TASK && resultCode == RESULT_OK) {
            finish();
        }
        if (requestCode == TO_PAY) {
            dao.requestTaskDetail(taskId);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The counter shows 140 minus the current length, so 12 characters show 128 remaining. Nothing
     * here stops typing past 140, so the number can go negative, and each emoji code counts as
     * four characters.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (etComentContent != null && etComentContent.getText() != null && etComentContent.getText().toString() != null) {
            int num = etComentContent.getText().toString().length();
            tvWordsNum.setText("还可输入" + (140 - num) + "字");
        }
    }


    /**
     * Pull-down stamps the current date and time as the last-updated label, then reloads the first
     * page of comments and the detail.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        String label = DateUtils.formatDateTime(this,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        taskCommentsListDao.firstRequest(taskId);
        dao.requestTaskDetail(taskId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        String label = DateUtils.formatDateTime(this,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // With more pages left, the next page is requested. Otherwise a short thread waits 100 ms
        // and then, on the UI thread via runOnUiThread, ends the refresh and shows the
        // no-more-data toast.
        if (taskCommentsListDao.isHasMore()) {
            taskCommentsListDao.nextPage(taskId);
        } else {
            new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(100);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pullListview.onRefreshComplete();
                                UiUtil.showShortToast(PaotuiDetailsActivity.this, "没有更多数据啦！");
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }


}
