/*
 * Shows the detail screen for one errand task, named by the "taskId" intent extra: a list header
 * holds the task, publisher and taker info, above a pull-to-refresh list of comments. onCreate
 * checks login, then starts the detail and comment requests through DAOs whose results are handled
 * in onRequestSuccess by integer request code. The detail response (code 0) stores a TaskDetail in
 * taskdetail, which most click and contact handlers later read. Which bottom bar, cancel, report,
 * pay, evaluate and contact controls show depends on the Chinese status text and on whether the
 * viewer's id matches the publisher or taker id. Successes for codes 1, 3, 4 and 6 request the
 * detail again, so the screen is rebuilt from fresh server data.
 */
package com.britetec.qcxy.activity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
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
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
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

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;
import com.britetec.baselibrary.utils.Arith;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.adapter.CommentListAdapter;
import com.britetec.qcxy.base.BaseActivity;
import com.britetec.qcxy.dao.CancelTaskDao;
import com.britetec.qcxy.dao.GrabSingleDao;
import com.britetec.qcxy.dao.ReportThemeDao;
import com.britetec.qcxy.dao.TaskCommentsListDao;
import com.britetec.qcxy.dao.TaskDetailDao;
import com.britetec.qcxy.dao.TaskMessageDao;
import com.britetec.qcxy.dao.UpdateTaskLikeDao;
import com.britetec.qcxy.dao.UpdateTaskStatusDao;
import com.britetec.qcxy.database.MySQLiteOpenHelper;
import com.britetec.qcxy.entity.Comment;
import com.britetec.qcxy.entity.TaskDetail;
import com.britetec.qcxy.utils.AnimationUtils;
import com.britetec.qcxy.utils.DateUtil;
import com.britetec.qcxy.utils.LoginUtils;
import com.britetec.qcxy.utils.ShareUtil;
import com.britetec.qcxy.utils.SoftKeyboardUtils;
import com.britetec.qcxy.utils.SystemUtils;
import com.umeng.socialize.UMShareAPI;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TextWatcher drives the remaining-character counter, and OnClickListener is one dispatcher for
 * nearly all taps. OnLayoutChangeListener infers the soft keyboard from root layout height
 * changes, and OnRefreshListener2 handles pull-down reload and pull-up paging of comments.
 */
public class PaotuiDetailsActivity extends BaseActivity implements TextWatcher, View.OnClickListener,View.OnLayoutChangeListener, PullToRefreshBase.OnRefreshListener2 {
    private ImageView ivLike;
    /**
     * Drawable ids for the 132 emoji cells, filled by createGridView through reflection. The emoji
     * click handler indexes this array by grid position, so it must be filled before the grid can
     * be tapped; createExpressionDialog2 does this by calling createGridView first.
     */
    private int[] imageIds = new int[132];
    private ImageView paotui_header;
    private TextView name;
    private TextView time, tvMsgTimes;
    private TextView school;
    private TextView remark;
    private TextView label;
    private TextView price;
    private TextView address;
    private TextView msgNums;
    private TextView likes;
    private ImageView sex;
    /**
     * Call and chat buttons for the publisher (host) and the taker (obtain user). They get no
     * listener in setListener; setHostPhoneIvTrue and setObtainPhoneIvTrue attach handlers, chosen
     * by the viewer's role for the current status.
     */
    ImageView phoneHost, phoneObtainUser, smsHost, smsObtainUser;
    private RelativeLayout leaveMessageBt;
    /**
     * Four progress stages. For the statuses setProgressBar recognises it shows exactly one of
     * them; for any other status it leaves their visibility unchanged.
     */
    private RelativeLayout progressBarNew, progressBarRobbed, progressBarServed, progressBarFinished;
    private RelativeLayout comment_bt_right;
    private ImageView obtainHeader;
    private ImageView ivRealname; // 发布者认证
    private ImageView obtainerRealname; // 抢单者认证
    private TextView ivLv;
    private ImageView obtainSex;
    private TextView obtainName;
    private TextView ivLevel1;
    private TextView obtainSchool;
    private LinearLayout obtainLayout;
    //关于抢单的按钮
    private TextView grabSingleBt;
    /**
     * Comments currently shown. It is null until the first list response (code 2), which is why
     * the adapter is first built with null and the item click checks for null and empty.
     */
    List<Comment> comments;
    private CommentListAdapter commentListAdapter;
    /**
     * Detail from the latest code 0 response, replaced on each one. It is null until the first
     * response arrives, yet most handlers read it without a check.
     */
    private TaskDetail taskdetail;
    /**
     * Each DAO is built with this activity for both constructor arguments. Their results are
     * picked up in onRequestSuccess, where the request code tells which call finished.
     */
    private TaskDetailDao dao = new TaskDetailDao(this, this);// 详情上半部信息
    private TaskCommentsListDao taskCommentsListDao = new TaskCommentsListDao(this, this);
    private TaskMessageDao taskMessageDao = new TaskMessageDao(this, this);
    private GrabSingleDao grabsingleDao = new GrabSingleDao(this, this);
    private UpdateTaskStatusDao updateTaskStatusDao = new UpdateTaskStatusDao(this, this);
    private UpdateTaskLikeDao updateTaskLikeDao = new UpdateTaskLikeDao(this, this);
    private ReportThemeDao reportThemeDao = new ReportThemeDao(this, this);
    private CancelTaskDao cancelTaskDao = new CancelTaskDao(this, this);
    private boolean isMytask;

    @InjectView(R.id.leave_msg_bt)
    RelativeLayout leave_msg_bt;
    @InjectView(R.id.leave_msg_bt_received)
    RelativeLayout leave_msg_bt_received;
    @InjectView(R.id.etComentContent)
    EditText etComentContent;
    @InjectView(R.id.tvWordsNum)
    TextView tvWordsNum;
    @InjectView(R.id.ibReturn)
    ImageButton ibReturn;
    private TextView tv_expect_time;
    @InjectView(R.id.grabSingle_bt)
    TextView grabSingle_bt;
    @InjectView(R.id.pull_listview)
    PullToRefreshListView pullListview;
    @InjectView(R.id.tvSend)
    TextView tvSend;
    @InjectView(R.id.rlBottomInVisible)
    RelativeLayout rlBottomInVisible;
    @InjectView(R.id.gvEmotion)
    GridView gvEmotion;
    @InjectView(R.id.ivEmotion)
    ImageView ivEmotion;
    @InjectView(R.id.ivKeyboard)
    ImageView ivKeyboard;
    @InjectView(R.id.rlBottomVisible)
    RelativeLayout rlBottomVisible;
    @InjectView(R.id.menu)
    LinearLayout menu;
    @InjectView(R.id.rlTranslucentBackround)
    RelativeLayout rlTranslucentBackround;
    @InjectView(R.id.tv_share)
    TextView tvShare;
    @InjectView(R.id.tv_report)
    TextView tvReport;
    @InjectView(R.id.rlFloorMenu)
    RelativeLayout rlFloorMenu;
    @InjectView(R.id.rlThisWindow)
    RelativeLayout rlThisWindow;
    @InjectView(R.id.tvCopyContent)
    TextView tvCopyContent;
    @InjectView(R.id.tvReply)
    TextView tvReply;
    @InjectView(R.id.activity_rootlayout)
    RelativeLayout activityRootlayout;
    @InjectView(R.id.grabSingle_layout)
    LinearLayout grab_layout;
    @InjectView(R.id.not_pay)
    LinearLayout toPayBt;
    @InjectView(R.id.evaluate_bt)
    TextView evaluateBt;
    @InjectView(R.id.evaluate_detail_bt)
    TextView evaluateDetailBt;
    @InjectView(R.id.cancleTask)
    TextView cancleTask;
    @InjectView(R.id.has_received)
    LinearLayout hasReceived;
    @InjectView(R.id.has_sent)
    LinearLayout hasSent;
    @InjectView(R.id.sent)
    TextView sent;
    @InjectView(R.id.received)
    TextView received;
    @InjectView(R.id.menu2)
    RelativeLayout menu2;
    @InjectView(R.id.bt_quit1)
    TextView btQuit1;
    @InjectView(R.id.bt_quit2)
    TextView btQuit2;
    @InjectView(R.id.bt_confirm1)
    TextView btConfirm1;
    @InjectView(R.id.bt_confirm2)
    TextView btConfirm2;
    @InjectView(R.id.menu3)
    RelativeLayout menu3;
    @InjectView(R.id.bt_quit)
    TextView btQuit;
    @InjectView(R.id.cbAnonymous)
    CheckBox cbAnonymous;
    @InjectView(R.id.tvMenuTitle)
    TextView tvMenuTitle;

    /**
     * Shows the taker's credit degree as a whole percentage, built in setDataToObtainUser.
     */
    private TextView kaopu;
    /**
     * 跑腿任务id
     */
    private String taskId;
    /**
     * 留言或回复 通过id标识
     */
    private String taskMessageId;
    /**
     * 是否匿名
     */
    private boolean isAnonymous;
    /**
     * 回复楼主
     */
    private boolean isReplyCengZhu;
    private ImageView detailIv1;
    private ImageView detailIv2;
    private ImageView iv_comment;
    //used by pay
    private String orderCode;
    private String status;
    /**
     * Request codes for startActivityForResult. onActivityResult closes this screen after
     * evaluation with result 230, after a report or cancel returning RESULT_OK, and after any
     * return from the evaluation details. A return from payment requests the detail again.
     */
    public static final int TO_EVLUATE = 0X104;
    public static final int TO_EVLUATE_DETAIL = 0X105;
    public static final int TO_REPORT = 0X106;
    public static final int TO_CANCLE_TASK = 0X107;
    public static final int TO_PAY = 0X108;
    /**
     * Delete flag copied from the latest detail. The value 0 lets the guarded actions in onClick
     * run, and any other value shows the deleted-task toast instead. It starts at 0, so taps made
     * before the first detail arrives are not blocked.
     */
    private int isDel;
    /**
     * Index into comments of the comment last tapped, set by the list item click. The value -1
     * means none yet, and copy and the reply hint then skip the comment lookup.
     */
    private int currentitem = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_paotui);
        // Injection must run right after setContentView, because the header setup, setListener and
        // every later step use injected fields.
        ButterKnife.inject(this);
        //加载listview头布局
        View view = View.inflate(this, R.layout.new_paotui_listview_header, null);
        // The header is inflated on its own and its widgets are bound from that view, not from the
        // activity layout, so findViewById on the activity would not find them.
        initHeader(view);
        initObtainUser(view);
        // The header is added before initPullToRefreshListView sets the adapter; on older Android
        // versions ListView rejects header views added after an adapter.
        pullListview.getRefreshableView().addHeaderView(view);
        Intent intent = this.getIntent();
        if (intent != null) {
            // With no extra, taskId stays null: no request is made further down, but listeners and
            // the empty adapter are still set up.
            taskId = intent.getStringExtra("taskId");
        }
        //如果用户没有登录，就结束当前界面
        if (!LoginUtils.checkLogin(this, true)) {
            // A user who is not logged in is shown a toast and the activity finishes at once; none
            // of the listeners below are attached.
            UiUtil.showLongToast(this, "登录才能查看");
            this.finish();
        } else {
            if (taskId != null) {
                // The viewer id goes to the detail DAO before the first request. The detail and
                // comment requests run in parallel and report back separately under codes 0 and 2.
                dao.setUserId(AppHolder.getInstance().getUser().getId());
                dao.requestTaskDetail(taskId);
                taskCommentsListDao.requestCommentsList(taskId);
                // The progress indicator is shown here and is expected to be cleared by the base
                // class's request callbacks.
                showProgress(true);
            }
            // Listeners are set only after injection and header binding, because setListener uses
            // both kinds of views.
            setListener();//设置监听器
            // The adapter is created here while comments is still null. It is rebuilt on every
            // detail response and refilled on every list response.
            initPullToRefreshListView();//初始化PullToRefreshListView
            pullListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Taps are ignored until comments exist, and taps on list positions 0 and 1
                    // are never treated as comments. For example, a tap at position 5 selects
                    // comments.get(3).
                    if (comments != null && comments.size() > 0) {
                        if (i < 2) {
                        } else {
                            // Opens the floor menu (copy and reply) over a clickable backdrop with
                            // a 300 ms fade-in, and hides the keyboard so the menu is not covered.
                            rlThisWindow.setClickable(true);
                            rlFloorMenu.setVisibility(View.VISIBLE);
                            AnimationUtils.AlphaAnimation(rlFloorMenu, 0f, 1f, 300);
                            rlThisWindow.setVisibility(View.VISIBLE);
                            AnimationUtils.AlphaAnimation(rlThisWindow, 0f, 1f, 300);
                            SoftKeyboardUtils.hideSoftKeyboard(view, PaotuiDetailsActivity.this);
                            // The tapped comment's id becomes the reply target that tvSend uses
                            // while isReplyCengZhu is set. currentitem lets copy and reply read
                            // the same comment again.
                            taskMessageId = comments.get(i - 2).getId();
                            currentitem = i - 2;
                        }
                    }
                }
            });

            ListView refreshableView = pullListview.getRefreshableView();
            refreshableView.setDividerHeight(1);
        }
    }


    /**
     * Builds a new CommentListAdapter from the current comments and total and attaches it. It runs
     * at startup and again on each detail response, so every detail refresh swaps in a new adapter
     * holding the last loaded comments.
     */
    private void initPullToRefreshListView() {
        commentListAdapter = new CommentListAdapter(this);
        commentListAdapter.setType(0);
        commentListAdapter.setCommentList(comments, taskCommentsListDao.getTotal());
        pullListview.setAdapter(commentListAdapter);
    }

    /**
     * 找到你所有要用的控件
     */
    private void initHeader(View view) {
        // Every lookup here goes through the header view. Only the two images and the comment
        // button are wired to onClick in this method; the like icon and the avatar are wired later
        // in setListener.
        tv_expect_time = (TextView) view.findViewById(R.id.tv_expect_time);
        detailIv1 = (ImageView) view.findViewById(R.id.detail_iv1);
        detailIv2 = (ImageView) view.findViewById(R.id.detail_iv2);
        iv_comment = (ImageView) view.findViewById(R.id.iv_comment);
        detailIv1.setOnClickListener(this);
        detailIv2.setOnClickListener(this);
        paotui_header = (ImageView) view.findViewById(R.id.header);
        name = (TextView) view.findViewById(R.id.tv_name);
        time = (TextView) view.findViewById(R.id.tv_time);
        school = (TextView) view.findViewById(R.id.tv_school);
        remark = (TextView) view.findViewById(R.id.tv_remark);
        label = (TextView) view.findViewById(R.id.tvLabel);
        price = (TextView) view.findViewById(R.id.price);
        address = (TextView) view.findViewById(R.id.address);
        sex = (ImageView) view.findViewById(R.id.ivSex);
        msgNums = (TextView) view.findViewById(R.id.tv_msgNum);
        likes = (TextView) view.findViewById(R.id.tv_like);
        tvMsgTimes = (TextView) view.findViewById(R.id.tvMsgTimes);
        ivLike = (ImageView) view.findViewById(R.id.iv_like);
        progressBarNew = (RelativeLayout) view.findViewById(R.id.progressbar_new);//新发布
        progressBarRobbed = (RelativeLayout) view.findViewById(R.id.progressbar_robbed);//被抢单
        progressBarServed = (RelativeLayout) view.findViewById(R.id.progressbar_served);//已送达
        progressBarFinished = (RelativeLayout) view.findViewById(R.id.progressbar_finished);//已结单
        //发布者和接单者的电话、短信按钮
        phoneHost = (ImageView) view.findViewById(R.id.phone_host);
        phoneObtainUser = (ImageView) view.findViewById(R.id.iv_phone_obtainUser);
        smsHost = (ImageView) view.findViewById(R.id.sms_host);
        smsObtainUser = (ImageView) view.findViewById(R.id.sms_obtainUser);
        ivRealname = (ImageView) view.findViewById(R.id.iv_realname); // 发布者认证
        ivLv = (TextView) view.findViewById(R.id.ivLevel);
        obtainerRealname = (ImageView) view.findViewById(R.id.iv_obtain_realname); // 抢单者认证
        kaopu = (TextView) view.findViewById(R.id.kaopu);
        comment_bt_right = (RelativeLayout) view.findViewById(R.id.comment_bt);
        comment_bt_right.setOnClickListener(this);

    }


    /**
     * 初始化抢单者信息（头布局）
     *
     * @param view
     */
    private void initObtainUser(View view) {
        obtainLayout = (LinearLayout) view.findViewById(R.id.obtain_layout);
        obtainHeader = (ImageView) view.findViewById(R.id.header1); // 抢单者头像
        obtainName = (TextView) view.findViewById(R.id.tv_name1);
        ivLevel1 = (TextView) view.findViewById(R.id.ivLevel1);
        obtainSex = (ImageView) view.findViewById(R.id.ivSex1);


        obtainSchool = (TextView) view.findViewById(R.id.school1); // 抢单者学校
    }


    /**
     * Fills the header from the task info. It reads the field taskdetail in most places and the
     * taskDetail argument in a few; the only caller passes the field, so both refer to the same
     * object.
     */
    private void setDataToheader(TaskDetail taskDetail) {
        //设置进度条
        setProgressBar();

        // An empty hope time shows "暂无" (none) after the "期望完成时间" (expected completion time)
        // label.
        if (TextUtils.isEmpty(taskdetail.getTaskInfo().getHopeTime())) {
            tv_expect_time.setText("期望完成时间：" + "暂无");
        } else {
            tv_expect_time.setText("期望完成时间：" + taskdetail.getTaskInfo().getHopeTime());
        }
        // Each thumbnail is shown through Glide with a loading placeholder and hidden when its
        // path is empty. A tap in onClick opens the full-size path, not this thumbnail.
        if (!TextUtils.isEmpty(taskDetail.getTaskInfo().getImgPath1Th())) {
            detailIv1.setVisibility(View.VISIBLE);
            Glide.with(this).load(taskdetail.getTaskInfo().getImgPath1Th()).placeholder(R.drawable.loading_img).into(detailIv1);
        } else {
            detailIv1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(taskDetail.getTaskInfo().getImgPath2Th())) {
            detailIv2.setVisibility(View.VISIBLE);
            Glide.with(this).load(taskdetail.getTaskInfo().getImgPath2Th()).placeholder(R.drawable.loading_img).into(detailIv2);
        } else {
            detailIv2.setVisibility(View.GONE);
        }

        // An isLike value of 1 shows the filled like icon; any other value shows the outline.
        if (taskDetail.getTaskInfo().getIsLike() == 1) {
            ivLike.setImageResource(R.drawable.details_like_choose);
        } else {
            ivLike.setImageResource(R.drawable.details_like);
        }

        //设置发布者头像
        if (!TextUtils.isEmpty(taskdetail.getTaskInfo().getHeadPortrait())) {
            // The avatar is loaded at 100 by 100 pixels; with no path, only the placeholder is
            // shown.
            Picasso.with(this).load(taskDetail.getTaskInfo().getHeadPortrait()).resize(100, 100).placeholder(R.drawable.header_loading).into(paotui_header);
        } else {
            paotui_header.setImageResource(R.drawable.header_loading);
        }
        //设置发布者姓名
        if (taskDetail.getTaskInfo().getIsAnonymous() == 1) {
            // An anonymous task (isAnonymous 1) shows the anonymous name instead of the nickname.
            // The chat handler in setHostPhoneIvTrue makes the same choice.
            name.setText(taskdetail.getTaskInfo().getAnonymousName());
        } else {
            name.setText(taskdetail.getTaskInfo().getNickName());
        }
        //是否显示认证头像
        if (taskDetail.getTaskInfo().getIsAuthentication() == 2) {
            // An authentication value of 2 shows the verified badge. The same value decides in
            // onClick whether the viewer may grab a task.
            ivRealname.setVisibility(View.VISIBLE);
        } else {
            ivRealname.setVisibility(View.GONE);
        }
        //设置发布时间
        String newTime = DateUtil.timeLogic(taskdetail.getTaskInfo().getCreatetime());
        // The creation time passes through DateUtil.timeLogic before display.
        time.setText(newTime);
        //设置发布者学校
        school.setText(taskdetail.getTaskInfo().getSchoolName());
        //设置备注（标题）
        remark.setText(taskdetail.getTaskInfo().getTitle());

        //设置标签
        if (taskDetail.getTaskInfo().getTaskLabels() != null && taskDetail.getTaskInfo().getTaskLabels().size() > 0) {

            // Label names are joined with commas, for example labels A, B and C give "A,B,C". With
            // no labels the text view keeps whatever it showed before.
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < taskDetail.getTaskInfo().getTaskLabels().size(); i++) {
                if (i == 0) {
                    buffer.append(taskDetail.getTaskInfo().getTaskLabels().get(0).getName());
                } else {
                    buffer.append("," + taskdetail.getTaskInfo().getTaskLabels().get(i).getName());
                }
            }
            label.setText(buffer.toString());
        }
        //设置跑腿价格
        price.setText(taskdetail.getTaskInfo().getRewardMoney() + "");//跑腿金额
        //设置点赞次数
        likes.setText(taskdetail.getTaskInfo().getClick() + "");//次数
        // An empty address shows "暂无地址" (no address).
        if (TextUtils.isEmpty(taskDetail.getTaskInfo().getAddress())) {
            address.setText("暂无地址");
        } else {
            address.setText(taskdetail.getTaskInfo().getAddress());
        }
        // Sex 1 shows the girl icon; any other value, including missing data, shows the boy icon.
        if (taskDetail.getTaskInfo().getSex() == 1) {//获取性别
            sex.setImageResource(R.drawable.home_page_girl);
        } else {
            sex.setImageResource(R.drawable.home_page_boy);
        }
    }

    /**
     * Shows the taker block only when the task has a taker with a non-empty id, and hides it
     * otherwise. onRequestSuccess hides it again afterwards when the viewer is the taker.
     */
    public void setDataToObtainUser() {
        if (taskdetail.getObtainUser() == null || TextUtils.isEmpty(taskdetail.getObtainUser().getId())) {
            obtainLayout.setVisibility(View.GONE);
        } else {
            obtainLayout.setVisibility(View.VISIBLE);
            //姓名
            obtainName.setText(taskdetail.getObtainUser().getNickname());
            if (taskdetail.getObtainUser().getSex() == 1) {
                obtainSex.setImageResource(R.drawable.home_page_girl);
            } else {
                obtainSex.setImageResource(R.drawable.home_page_boy);
            }
            obtainSchool.setText(taskdetail.getObtainUser().getSchoolName());
            //抢单者头像
            if (!TextUtils.isEmpty(taskdetail.getObtainUser().getHeadPortrait())) {
                Picasso.with(this).load(taskdetail.getObtainUser().getHeadPortrait()).resize(100, 100).placeholder(R.drawable.header_loading).into(obtainHeader);
            } else {
                obtainHeader.setImageResource(R.drawable.header_loading);
            }
            //是否显示认证头像
            if (taskdetail.getObtainUser().getIsAuthentication() == 2) {
                obtainerRealname.setVisibility(View.VISIBLE);
            } else {
                obtainerRealname.setVisibility(View.GONE);
            }

            // Credit degree times 100 through Arith.mul, cast to int, so the fraction is cut off:
            // 0.876 becomes 87.6, then 87, shown as "靠谱87%".
            kaopu.setText("靠谱" + (int) Arith.mul(taskdetail.getObtainUser().getCreditDegree(), 100.0) + "%");
            //判断抢单者是否有等级
            if (TextUtils.equals("0", taskdetail.getObtainUser().getGrade())) {
                // A grade of "0" hides the level tag; for example "3" shows "Lv3".
                ivLevel1.setVisibility(View.GONE);
            } else {
                ivLevel1.setVisibility(View.VISIBLE);
                ivLevel1.setText("Lv" + taskdetail.getObtainUser().getGrade());
            }
        }
    }

    //进度条的数据
    public void setProgressBar() {
        //新发布
        if (taskdetail.getTaskInfo().getStatusCn().equals("新发布")||taskdetail.getTaskInfo().getStatusCn().equals("未支付")) {
            // Matches the Chinese status text: new or unpaid share the first stage, then robbed,
            // delivered and closed. Statuses such as the two cancel states match no branch and
            // leave all four bars as they were.
            progressBarNew.setVisibility(View.VISIBLE);
            progressBarRobbed.setVisibility(View.GONE);
            progressBarFinished.setVisibility(View.GONE);
            progressBarServed.setVisibility(View.GONE);
        } else if (taskdetail.getTaskInfo().getStatusCn().equals("被抢啦")) {//被抢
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
     * Registers this activity as click listener for menus, overlays, the input bar and the action
     * buttons. A few views are registered twice, which only sets the same listener again. The call
     * must follow injection and header binding, as it uses both.
     */
    private void setListener() {
        btQuit2.setOnClickListener(this);
        menu3.setOnClickListener(this);
        btConfirm2.setOnClickListener(this);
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
        tvReply.setOnClickListener(this);
        tvCopyContent.setOnClickListener(this);
        tvReport.setOnClickListener(this);
        tvMenuTitle.setOnClickListener(this);
        rlThisWindow.setOnClickListener(this);
        // Layout changes of the root view feed onLayoutChange, which infers the soft keyboard
        // opening or closing.
        activityRootlayout.addOnLayoutChangeListener(this);
        etComentContent.setOnClickListener(this);
        // Each edit updates the remaining-character counter in afterTextChanged.
        etComentContent.addTextChangedListener(this);
        grabSingle_bt.setOnClickListener(this);
        leave_msg_bt.setOnClickListener(this);
        // Pull-down and pull-up both go to this activity's OnRefreshListener2 methods.
        pullListview.setOnRefreshListener(this);
        leave_msg_bt_received.setOnClickListener(this);
        //匿名按钮

        cbAnonymous.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // isAnonymous mirrors the checkbox and is read only when a message is sent, to
                // choose the anonymity flag 1 or 0.
                isAnonymous = b;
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
        //给listiew加上滑动缩小表情包的逻辑
        pullListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Any scroll state change hides the keyboard and the emoji grid with its strip, and
            // restores the emoji icon, so reading the list collapses the input area.
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                //软件盘隐藏，表情包隐藏
                SoftKeyboardUtils.hideSoftKeyboard(absListView,PaotuiDetailsActivity.this);
                gvEmotion.setVisibility(View.GONE);
                ivKeyboard.setVisibility(View.GONE);
                rlBottomInVisible.setVisibility(View.GONE);
                ivEmotion.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        paotui_header.setOnClickListener(this);
    }

    /**
     * Dispatches on the request code reported by the DAOs. The codes are checked in separate ifs;
     * codes that change server state end by requesting the detail again, which arrives later as
     * code 0.
     */
    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Code 7 closes the screen at once.
        if (requestCode==7){
            finish();
        }
        // Code 0 is the detail response. It rebuilds header, taker block, bottom bars and contact
        // buttons from the new TaskDetail.
        if (requestCode == 0) {
            if (pullListview != null) {
                // Stops the pull-down animation, because onPullDownToRefresh also requests the
                // detail.
                pullListview.onRefreshComplete();
            }
            //网络请求成功，就去拿到数据，然后设置给头布局
            taskdetail = dao.getTaskDetail();
            //获取是否被删除  0是未删除
            isDel = taskdetail.getTaskInfo().getIsDel();
            // isDel is taken from every detail response; the value 1 also shows "此跑腿已被删除" (this
            // errand was deleted).
            if (isDel == 1){
                UiUtil.showLongToast(this,"此跑腿已被删除");
            }
            //变气泡的数字
            if (taskdetail != null) {
                // Comment counter, for example 3 messages give "评论3条" in the header and a green
                // "3" beside the icon; 0 shows the gray word "评论".
                if (msgNums != null) {
                    //评论数
                    msgNums.setText("评论" + taskdetail.getTaskInfo().getMessageTimes() + "条");//留言（楼主是人数）
                    // The icon and color switch so that a positive count stands out from the empty
                    // state.
                    if (taskdetail.getTaskInfo().getMessageTimes() > 0) {
                        iv_comment.setImageResource(R.drawable.messag_down);
                        tvMsgTimes.setText("" + taskdetail.getTaskInfo().getMessageTimes());
                        tvMsgTimes.setTextColor(getResources().getColor(R.color.color_green));
                    } else {
                        iv_comment.setImageResource(R.drawable.messag_normal);
                        tvMsgTimes.setText("评论");
                        tvMsgTimes.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
                    }
                }
                //所有未支付状态的处理
                if (taskdetail.getTaskInfo().getStatusCn().equals("未支付")) {
                    // Unpaid: report is hidden and cancel shown. The pay bar appears only while
                    // the emoji grid is closed, since it takes the place of the comment bar, which
                    // is then hidden.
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
                //新发布
                if (taskdetail.getTaskInfo().getStatusCn().equals("新发布")) {
                    //1、如果你是发布者
                    if (taskdetail.getTaskInfo().getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                        // New task viewed by its publisher: no grab bar; the comment bar and
                        // cancel show and report is hidden.
                        grab_layout.setVisibility(View.GONE);
                        rlBottomVisible.setVisibility(View.VISIBLE);
                        cancleTask.setVisibility(View.VISIBLE);
                        tvReport.setVisibility(View.GONE);
                    }
                    //如果你不是发布者
                    if (!taskdetail.getTaskInfo().getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                        // New task viewed by anyone else: the grab bar replaces the comment bar
                        // unless the emoji grid is open, in which case the bars are left as they
                        // are.
                        if (gvEmotion.getVisibility() == View.VISIBLE) {

                        } else {
                            grab_layout.setVisibility(View.VISIBLE);
                            rlBottomVisible.setVisibility(View.GONE);
                        }
                        cancleTask.setVisibility(View.GONE);
                    }
                }

                //被抢啦
                if (taskdetail.getTaskInfo().getStatusCn().equals("被抢啦")) {
                    //1、如果你是发布者
                    if (taskdetail.getTaskInfo().getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                        // Robbed status: report is offered only to viewers who are not the
                        // publisher.
                        tvReport.setVisibility(View.GONE);
                    } else {
                        tvReport.setVisibility(View.VISIBLE);
                    }
                    //如果你是接单者
                    if (taskdetail.getObtainUser() != null) {
                        // Viewer is the taker: the publisher's call and chat are enabled, and the
                        // "has sent" bar replaces the comment bar unless the emoji grid is open;
                        // cancel stays available.
                        if (!TextUtils.isEmpty(taskdetail.getObtainUser().getId())) {
                            if (taskdetail.getObtainUser().getId().equals(AppHolder.getInstance().getUser().getId())) {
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
                        }
                    }
                    //如果你不是接单者
                    if (!taskdetail.getObtainUser().getId().equals(AppHolder.getInstance().getUser().getId())) {
                        // Viewer is not the taker: the comment bar shows and the grab bar is
                        // hidden. When the viewer is the publisher, the taker's call and chat are
                        // enabled.
                        rlBottomVisible.setVisibility(View.VISIBLE);
                        if (grab_layout.getVisibility() == View.VISIBLE) {
                            grab_layout.setVisibility(View.GONE);
                        }

                        if (taskdetail.getTaskInfo().getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                            setObtainPhoneIvTrue();
                        }
                    }
                }

                //已送达
                if (taskdetail.getTaskInfo().getStatusCn().equals("已送达")) {
                    // Delivered, viewed by the publisher: the "has received" bar replaces the
                    // comment bar unless the emoji grid is open, the taker's contacts are enabled
                    // and report is hidden.
                    if (taskdetail.getTaskInfo().getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                        if (gvEmotion.getVisibility() == View.VISIBLE) {
                            hasReceived.setVisibility(View.GONE);
                        } else {
                            hasReceived.setVisibility(View.VISIBLE);
                            rlBottomVisible.setVisibility(View.GONE);
                        }
                        setObtainPhoneIvTrue();
                        tvReport.setVisibility(View.GONE);
                    }
                    //如果你是接单者
                    if (taskdetail.getObtainUser() != null) {
                        // Delivered, viewed by the taker: back to the comment bar with the
                        // publisher's contacts, and cancel is hidden.
                        if (!TextUtils.isEmpty(taskdetail.getObtainUser().getId())) {
                            if (taskdetail.getObtainUser().getId().equals(AppHolder.getInstance().getUser().getId())) {
                                hasSent.setVisibility(View.GONE);
                                rlBottomVisible.setVisibility(View.VISIBLE);
                                setHostPhoneIvTrue();
                                cancleTask.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                //已结单
                if (taskdetail.getTaskInfo().getStatusCn().equals("已结单")) {
                    // Closed: the confirmation bar is hidden and the comment bar shown for
                    // everyone. Publisher and taker then get the contact buttons for each other.
                    hasReceived.setVisibility(View.GONE);
                    rlBottomVisible.setVisibility(View.VISIBLE);
                    if (taskdetail.getTaskInfo().getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                        setObtainPhoneIvTrue();
                        tvReport.setVisibility(View.GONE);
                        // The publisher's flag isUser and the taker's flag isObUser pick the
                        // evaluate button when 0 and the evaluation details button otherwise.
                        if (taskdetail.getTaskInfo().getIsUser() == 0) {
                            evaluateBt.setVisibility(View.VISIBLE);
                        } else {
                            evaluateBt.setVisibility(View.GONE);
                            evaluateDetailBt.setVisibility(View.VISIBLE);
                        }
                    }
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
                // Either cancel status clears the title bar's right action. The publisher chat
                // button is disabled, with its _choose icon, for the taker and enabled for
                // everyone else.
                if (taskdetail.getTaskInfo().getStatusCn().equals("发布者取消") || taskdetail.getTaskInfo().getStatusCn().equals("抢单者取消")) {
                    setRightText("", null);
                    if (taskdetail.getObtainUser() != null && TextUtils.equals(AppHolder.getInstance().getUser().getId(), taskdetail.getObtainUser().getId())) {
                        smsHost.setImageResource(R.drawable.details_contact_message_choose);
                        smsHost.setEnabled(false);
                    } else {
                        smsHost.setImageResource(R.drawable.details_contact_message);
                        smsHost.setEnabled(true);
                    }
                }
                // The list adapter is rebuilt after each detail response, keeping the comments
                // loaded so far.
                initPullToRefreshListView();
            }
            // The publisher's level tag follows the same "0" rule as the taker's.
            if (TextUtils.equals("0", taskdetail.getTaskInfo().getGrade())) {
                ivLv.setVisibility(View.GONE);
            } else {
                ivLv.setVisibility(View.VISIBLE);
                ivLv.setText("Lv" + taskdetail.getTaskInfo().getGrade());
            }
            // Header first, then the taker block; both read the taskdetail field just set.
            setDataToheader(taskdetail);//给头布局填充数据
            setDataToObtainUser();//给抢单者的UI填充数据
            // The adapter gets the task's id from the detail.
            commentListAdapter.setId(taskdetail.getTaskInfo().getId());

            //给orderCode赋值
            orderCode = dao.getOrderCode();
            // The publisher call button is disabled for anonymous tasks and for new tasks and
            // enabled otherwise. The two blocks below run later and override this: the last
            // matching assignment wins.
            if (taskdetail.getTaskInfo().getIsAnonymous() == 1) {
                phoneHost.setImageResource(R.drawable.details_contact_call);
                phoneHost.setEnabled(false);
            } else if (taskdetail.getTaskInfo().getStatusCn().equals("新发布")) {
                phoneHost.setImageResource(R.drawable.details_contact_call);
                phoneHost.setEnabled(false);
            } else {
                phoneHost.setImageResource(R.drawable.details_contact_call_choose);
                phoneHost.setEnabled(true);
            }
            // The taker never sees their own card in the taker block.
            if (taskdetail.getObtainUser() != null && TextUtils.equals(AppHolder.getInstance().getUser().getId(), taskdetail.getObtainUser().getId())) {
                obtainLayout.setVisibility(View.GONE);
            }
            // The publisher gets both of their own contact buttons disabled, whatever was set
            // above.
            if (TextUtils.equals(AppHolder.getInstance().getUser().getId(), taskdetail.getTaskInfo().getUserId())) {
                phoneHost.setImageResource(R.drawable.details_contact_call);
                smsHost.setImageResource(R.drawable.details_contact_message);
                phoneHost.setEnabled(false);
                smsHost.setEnabled(false);
            }
        }
        // Code 1, message sent: the detail is refreshed and the comments reload from the first
        // page through firstRequest.
        if (requestCode == 1) {
            UiUtil.showLongToast(this, "发送留言成功");
            dao.requestTaskDetail(taskId);
            taskCommentsListDao.firstRequest(taskId);
        }
        // Code 2, comment page: the full list is replaced with the DAO's current list and total,
        // and the end of the refresh animation is signalled.
        if (requestCode == 2) {//下拉刷新留言
            pullListview.onRefreshComplete();
            comments = taskCommentsListDao.getTaskComments();
            Log.i("dev_user", "total" + taskCommentsListDao.getTotal());
            commentListAdapter.setCommentList(comments, taskCommentsListDao.getTotal());
            // setPullMode is handed the new list to adjust the list's pull behaviour.
            setPullMode(comments, pullListview);
        }
        // Code 3, grab succeeded: the detail reload switches the screen to the robbed layout.
        if (requestCode == 3) {
            UiUtil.showLongToast(this, "抢单成功");
            dao.requestTaskDetail(taskId);
        }
        // Code 4, status update accepted (from btConfirm1 or btConfirm2); the detail is reloaded.
        if (requestCode == 4) {
            UiUtil.showLongToast(this, "状态确认成功");
            dao.requestTaskDetail(taskId);
        }
        // Code 5 only shows the "举报成功" (reported) toast.
        if (requestCode == 5) {
            UiUtil.showLongToast(this, "举报成功");
        }
        // Code 6 only requests the detail again.
        if (requestCode == 6) {
            dao.requestTaskDetail(taskId);
        }
    }

    private void copyContentToClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        if (currentitem >= 0) {
            // Only copies when a comment was tapped (currentitem at least 0). The toast in onClick
            // shows either way.
            clipboard.setText(comments.get(currentitem).getContent().toString());
        }

    }


    /**
     * 设置发布者的电话，短信键可点击
     */
    private void setHostPhoneIvTrue() {
        // Enables the publisher's contacts, used when the viewer is the taker. It also drops the
        // taker-button listeners, so this method and setObtainPhoneIvTrue undo each other's
        // listeners.
        phoneHost.setImageResource(R.drawable.details_contact_call_choose);
        phoneHost.setClickable(true);
        smsHost.setImageResource(R.drawable.details_contact_message_choose);
        smsHost.setClickable(true);
        phoneHost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(taskdetail.getTaskInfo().getMobilePhone())) {
                    SystemUtils.oneDial(PaotuiDetailsActivity.this, taskdetail.getTaskInfo().getMobilePhone());
                }
            }
        });
        smsHost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chat opens a RongIM private chat with the publisher id, titled with the
                // anonymous name for anonymous tasks and the nickname otherwise.
                if (!TextUtils.isEmpty(taskdetail.getTaskInfo().getUserId())) {
                    if (taskdetail.getTaskInfo().getIsAnonymous() == 1) {
                        RongIM.getInstance().startPrivateChat(PaotuiDetailsActivity.this, taskdetail.getTaskInfo().getUserId(), taskdetail.getTaskInfo().getAnonymousName());
                    } else {
                        RongIM.getInstance().startPrivateChat(PaotuiDetailsActivity.this, taskdetail.getTaskInfo().getUserId(), taskdetail.getTaskInfo().getNickName());

                    }
                    // Each chat tap opens user.db, inserts one row with the partner's id, display
                    // name and avatar into table "user", and closes it.
                    MySQLiteOpenHelper helper = new MySQLiteOpenHelper(PaotuiDetailsActivity.this, "user.db", null, 1);
                    SQLiteDatabase db = helper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("userId", taskdetail.getTaskInfo().getUserId());
                    if (taskdetail.getTaskInfo().getIsAnonymous() == 1) {
                        values.put("nickname", taskdetail.getTaskInfo().getAnonymousName());
                    } else {
                        values.put("nickname", taskdetail.getTaskInfo().getNickName());

                    }
                    values.put("headerPath", taskdetail.getTaskInfo().getHeadPortrait());
                    db.insert("user", null, values);
                    db.close();
                }
            }
        });
        // The taker's buttons lose their listeners while the publisher's are active.
        smsObtainUser.setOnClickListener(null);
        phoneObtainUser.setOnClickListener(null);
    }

    /**
     * 设置接单者的电话，短信键可点击
     */
    private void setObtainPhoneIvTrue() {
        // Enables the taker's contacts, used when the viewer is the publisher. Call dials the
        // taker's phone when present, and chat opens RongIM with the taker's id and nickname.
        phoneObtainUser.setImageResource(R.drawable.details_contact_call_choose);
        phoneObtainUser.setClickable(true);
        smsObtainUser.setImageResource(R.drawable.details_contact_message_choose);
        phoneObtainUser.setClickable(true);
        phoneObtainUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(taskdetail.getObtainUser().getMobilePhone())) {
                    SystemUtils.oneDial(PaotuiDetailsActivity.this, taskdetail.getObtainUser().getMobilePhone());
                }

            }
        });
        smsObtainUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The user.db insert below runs whether or not the chat was opened.
                if (!TextUtils.isEmpty(taskdetail.getObtainUser().getId())) {
                    RongIM.getInstance().startPrivateChat(PaotuiDetailsActivity.this, taskdetail.getObtainUser().getId(), taskdetail.getObtainUser().getNickname());
                }
                MySQLiteOpenHelper helper = new MySQLiteOpenHelper(PaotuiDetailsActivity.this, "user.db", null, 1);
                SQLiteDatabase db = helper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("userId", taskdetail.getObtainUser().getId());
                values.put("nickname", taskdetail.getObtainUser().getNickname());
                values.put("headerPath", taskdetail.getObtainUser().getHeadPortrait());
                db.insert("user", null, values);
                db.close();
            }
        });
        // Only the publisher call listener is cleared here; the publisher chat listener keeps any
        // handler set earlier.
        phoneHost.setOnClickListener(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set on every start; the title bar's right button opens the share and report menu.
        setHeadTitle("详情");
        setIbRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenu(menu);
            }
        });
    }

    private void showMenu(View rlMenu) {
        // The menu slides in through UiUtil while the translucent backdrop fades in over 400 ms;
        // tapping the backdrop or btQuit closes it through hideMenu.
        UiUtil.show_menu(this, rlMenu);
        rlMenu.setVisibility(View.VISIBLE);
        AnimationUtils.AlphaAnimation(rlTranslucentBackround, 0f, 1f, 400);
        rlTranslucentBackround.setVisibility(View.VISIBLE);
    }

    private void hideMenu(View rlMenu) {
        // Reverses showMenu: the menu is hidden and the backdrop fades out and is removed.
        UiUtil.hide_menu(this, rlMenu);
        rlMenu.setVisibility(View.GONE);
        AnimationUtils.AlphaAnimation(rlTranslucentBackround, 1f, 0f, 400);
        rlTranslucentBackround.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // onClick compares the tapped view by identity in separate ifs. Nearly every action first
        // needs isDel == 0 and otherwise shows "该跑腿已删除，不能进行此操作" (deleted, not allowed); taps that
        // only dismiss menus or go back skip that check.
        if (v == detailIv1) {
            if (isDel == 0){
                // The photo viewer gets a one-item list holding the full-size image path, opened
                // at position 0.
                ArrayList<String> imgs = new ArrayList<>();
                imgs.add(taskdetail.getTaskInfo().getImgPath1());
                Intent intent = new Intent(this, PhotoCheckActivity.class);
                intent.putExtra("position", 0);
                intent.putExtra("list", imgs);
                startActivity(intent);
            }else {
                UiUtil.showLongToast(this,"该跑腿已删除，不能进行此操作");
            }

        }
        if (v == detailIv2) {
            if (isDel == 0){
                ArrayList<String> imgs = new ArrayList<>();
                imgs.add(taskdetail.getTaskInfo().getImgPath2());
                Intent intent = new Intent(this, PhotoCheckActivity.class);
                intent.putExtra("position", 0);
                intent.putExtra("list", imgs);
                startActivity(intent);
            }else {
                UiUtil.showLongToast(this,"该跑腿已删除，不能进行此操作");
            }

        }
        // Copy, then close the floor menu with a fade and open the comment input. The role bars
        // (received, sent, grab) are hidden so the comment bar takes the bottom.
        if (v == tvCopyContent) {
            if (isDel == 0){
                copyContentToClipboard();
                Toast.makeText(this, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
                rlThisWindow.setClickable(true);
                rlFloorMenu.setVisibility(View.GONE);
                AnimationUtils.AlphaAnimation(rlFloorMenu, 1f, 0f, 300);
                rlThisWindow.setVisibility(View.GONE);
                AnimationUtils.AlphaAnimation(rlThisWindow, 1f, 0.1f, 300);
                hasReceived.setVisibility(View.GONE);
                hasSent.setVisibility(View.GONE);
                grab_layout.setVisibility(View.GONE);
                //底部留言回复栏的横条，有拉起来，有隐藏
                rlBottomVisible.setVisibility(View.VISIBLE);
                setEtCommentEnable();
            }else {
                UiUtil.showLongToast(this,"该跑腿已删除，不能进行此操作");
            }

        }
        // The header's comment button hides every role bar and the pay bar and focuses the input
        // with the keyboard up.
        if (v == comment_bt_right) {
            if (isDel == 0){
                hasReceived.setVisibility(View.GONE);
                hasSent.setVisibility(View.GONE);
                grab_layout.setVisibility(View.GONE);
                toPayBt.setVisibility(View.GONE);
                rlBottomVisible.setVisibility(View.VISIBLE);
                setEtCommentEnable();
            }else {
                UiUtil.showLongToast(this,"该跑腿已删除，不能进行此操作");
            }

        }
        // Payment gets the reward, task id, order code from the last detail and payType 1. Any
        // return re-requests the detail so the unpaid layout can change.
        if (v == toPayBt) {
            if (isDel == 0){
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("moneyNum", taskdetail.getTaskInfo().getRewardMoney());
                intent.putExtra("id", taskdetail.getTaskInfo().getId());
                intent.putExtra("orderCode", orderCode);
                intent.putExtra("payType", 1);
                startActivityForResult(intent, TO_PAY);
            }else {
                UiUtil.showLongToast(this,"该跑腿已删除，不能进行此操作");
            }

        }
        // Evaluation gets the whole TaskDetail as an extra; result 230 from it closes this screen.
        if (v == evaluateBt) {
            if (isDel == 0){
                Intent intent = new Intent(this, LabelActivity.class);
                intent.putExtra("taskDetail", taskdetail);
                startActivityForResult(intent, TO_EVLUATE);
                hideMenu(menu);
            }else {
                UiUtil.showLongToast(this,"该跑腿已删除，不能进行此操作");
            }

        }
        // Any return from the evaluation details closes this screen, whatever the result.
        if (v == evaluateDetailBt) {
            if (isDel == 0){
                Intent intent = new Intent(this, EvaluateDetailActivity.class);
                intent.putExtra("taskId", taskId);
                intent.putExtra("price", taskdetail.getTaskInfo().getRewardMoney());
                intent.putExtra("taskDetail", taskdetail);
                startActivityForResult(intent, TO_EVLUATE_DETAIL);
                hideMenu(menu);
            }else {
                UiUtil.showLongToast(this,"该跑腿已删除，不能进行此操作");
            }

        }
        if (v == cancleTask) {
            if (isDel == 0){
                hideMenu(menu);
                // The publisher confirms in a dialog and the cancel is sent with reason "发布者取消"
                // (publisher cancelled). Anyone else goes to CancelTaskActivity, and a RESULT_OK
                // return from it finishes this screen.
                if (TextUtils.equals(AppHolder.getInstance().getUser().getId(), taskdetail.getTaskInfo().getUserId())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提示");
                    builder.setMessage("您确定要取消订单，取消后无法恢复！");
                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            showProgress(true);
                            cancelTaskDao.cancleTask(AppHolder.getInstance().getUser().getId(), taskdetail.getTaskInfo().getId(), "发布者取消");
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    builder.show();
                } else {
                    Intent intent = new Intent(this, CancelTaskActivity.class);
                    intent.putExtra("id", taskId);
                    startActivityForResult(intent, TO_CANCLE_TASK);
                }
            }else {
                UiUtil.showLongToast(this,"该跑腿已删除，不能进行此操作");
            }

        }
        if (v == phoneHost) {
            if (isDel == 0){
                if (phoneHost.isClickable()) {
                    UiUtil.showLongToast(this, "我的抢单");
                }
            }else {
                UiUtil.showLongToast(this,"该跑腿已删除，不能进行此操作");
            }

        }
        if (v == phoneObtainUser) {
            if (isDel == 0){
                if (phoneObtainUser.isClickable()) {
                    UiUtil.showLongToast(this, "我的发布");
                }
            }else {
                UiUtil.showLongToast(this,"该跑腿已删除，不能进行此操作");
            }

        }
        // The backdrop behind the floor menu closes both through hideMenu.
        if (v == rlThisWindow) {
            hideMenu(rlFloorMenu);
            hideMenu(rlThisWindow);
        }
        // Reply mode is switched on with no new comment chosen, so taskMessageId still holds the
        // last tapped comment, if any, as the reply target.
        if (v == leave_msg_bt_received) {
            if (isDel == 0){
                isReplyCengZhu = true;
                hasReceived.setVisibility(View.GONE);
                hasSent.setVisibility(View.GONE);
                grab_layout.setVisibility(View.GONE);
                toPayBt.setVisibility(View.GONE);
                rlBottomVisible.setVisibility(View.VISIBLE);
                setEtCommentEnable();
            }else {
                UiUtil.showLongToast(this,"该跑腿已删除，不能进行此操作");
            }

        }//发单者的详情底部操作菜单
        // Opens the confirmation panel menu3, whose btConfirm2 sends the status update.
        if (v == sent) {
            if (isDel == 0){
                menu3.setVisibility(View.VISIBLE);
            }else {
                UiUtil.showLongToast(this,"该跑腿已删除，不能进行此操作");
            }

        }//接单者的详情底部操作菜单
        if (v == received) {
            if (isDel == 0){
                menu2.setVisibility(View.VISIBLE);
            }else {
                UiUtil.showLongToast(this,"该跑腿已删除，不能进行此操作");
            }

        }
        // The status update is sent and the evaluation screen opened immediately, without waiting
        // for code 4.
        if (v == btConfirm1) {
            if (isDel == 0){
                updateTaskStatusDao.requestUpdateTaskStatus(taskId, AppHolder.getInstance().getUser().getId());
                showProgress(true);
                menu2.setVisibility(View.GONE);
                Intent intent = new Intent(this, LabelActivity.class);
                intent.putExtra("taskDetail", taskdetail);
                startActivityForResult(intent, TO_EVLUATE);
            }else {
                UiUtil.showLongToast(this,"该跑腿已删除，不能进行此操作");
            }

        }
        if (v == btQuit1) {
            menu2.setVisibility(View.GONE);
        }
        if (v == menu2) {
            menu2.setVisibility(View.GONE);
        }
        // Tapping the publisher avatar opens the viewer's own profile when they are the publisher
        // and the other-user profile otherwise. Both screens get the anonymity flag.
        if (v == paotui_header) {
            if (isDel == 0){
                if (AppHolder.getInstance().getUser() != null) {
                    if (taskdetail.getTaskInfo().getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                        Intent intent = new Intent(this, UserCenterInfoActivity.class);
                        intent.putExtra("userId", taskdetail.getTaskInfo().getUserId());
                        intent.putExtra("isAnonymous",taskdetail.getTaskInfo().getIsAnonymous());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, OthersCenterInfoActivity.class);
                        intent.putExtra("from", "look");
                        intent.putExtra("userId", taskdetail.getTaskInfo().getUserId());
                        intent.putExtra("isAnonymous",taskdetail.getTaskInfo().getIsAnonymous());
                        startActivity(intent);
                    }
                }
            }else {
                UiUtil.showLongToast(this,"该跑腿已删除，不能进行此操作");
            }

        }
        if (v == btQuit2) {
            menu3.setVisibility(View.GONE);
        }
        if (v == menu3) {
            menu3.setVisibility(View.GONE);
        }
        if (v == btConfirm2) {//已送达，确认结单
            if (isDel == 0){
                updateTaskStatusDao.requestUpdateTaskStatus(taskId, AppHolder.getInstance().getUser().getId());
                showProgress(true);
                menu3.setVisibility(View.GONE);
            }else {
                UiUtil.showLongToast(this,"该跑腿已删除，不能进行此操作");
            }

        }
        if (v == btQuit) {
            hideMenu(menu);
        }
        // Shares a fixed text with the launcher icon, then closes the menu; share results return
        // through onActivityResult to UMShareAPI.
        if (v == tvShare) {
            if (isDel == 0){
                ShareUtil.share(this, "我是青橙校园跑腿侠，一起来赚钱吧!", "", R.mipmap.ic_launcher, null);

                hideMenu(menu);
            }else {
                UiUtil.showLongToast(this,"该跑腿已删除，不能进行此操作");
            }

        }
        if (v == rlTranslucentBackround) {
            hideMenu(menu);
        }
        if (v == tvReport) {
            if (isDel == 0){
                Intent intent = new Intent(this, ReportThemeActivity.class);
                //0为举报
                intent.putExtra("type", 0);
                intent.putExtra("id", taskId);
                startActivityForResult(intent, TO_REPORT);
                hideMenu(menu);
            }else {
                UiUtil.showLongToast(this,"该跑腿已删除，不能进行此操作");
            }

        }
        if (v == ibReturn) {
            finish();
        }
        // Rebuilds and shows the emoji grid, swaps the emoji icon for the keyboard icon and hides
        // the keyboard and role bars, so the grid takes the bottom area.
        if (v == ivEmotion) {
            if (isDel == 0){
                createExpressionDialog2();
                ivEmotion.setVisibility(View.GONE);
                ivKeyboard.setVisibility(View.VISIBLE);
                rlBottomInVisible.setVisibility(View.VISIBLE);
                SoftKeyboardUtils.hideSoftKeyboard(v, this);
                grab_layout.setVisibility(View.GONE);
                hasSent.setVisibility(View.GONE);
                hasReceived.setVisibility(View.GONE);
            }else {
                UiUtil.showLongToast(this,"该跑腿已删除，不能进行此操作");
            }

        }
        // Leaves the emoji grid: the grid is hidden and the keyboard toggled back for typing, with
        // the role bars still hidden.
        if (v == ivKeyboard) {
            if (isDel == 0){
                ivKeyboard.setVisibility(View.GONE);
                ivEmotion.setVisibility(View.VISIBLE);
                gvEmotion.setVisibility(View.GONE);
                SoftKeyboardUtils.hideSoftKeyboard(v, this);
                SoftKeyboardUtils.showOrhideSoftKeyboard(this);
                grab_layout.setVisibility(View.GONE);
                hasSent.setVisibility(View.GONE);
                hasReceived.setVisibility(View.GONE);
            }else {
                UiUtil.showLongToast(this,"该跑腿已删除，不能进行此操作");
            }

        }
        // Tapping the field while the emoji grid is open swaps the keyboard icon back to the emoji
        // icon; the grid itself stays until the layout listener or a scroll hides it.
        if (v == etComentContent) {
            if (isDel == 0){
                ivKeyboard.setVisibility(View.GONE);
                ivEmotion.setVisibility(View.VISIBLE);
            }else {
                UiUtil.showLongToast(this,"该跑腿已删除，不能进行此操作");
            }

        }
        //发送留言
        if (v == tvSend) {
            // Sending needs login and non-blank trimmed text. The anonymity flag is 1 or 0 from
            // the checkbox, and the parent id is taskMessageId only in reply mode with a known id,
            // else null. For example, an anonymous reply sends (taskId, text, 1, taskMessageId,
            // userId).
            if (isDel == 0){
                if (!LoginUtils.checkLogin(this, false)) {
                    UiUtil.showLongToast(this, "请先登录");
                    return;
                } else {
                    if (TextUtils.isEmpty(etComentContent.getText().toString().trim())) {
                        UiUtil.showLongToast(this, "您还没有说点什么");
                    } else {
                        if (isAnonymous) {
                            if (isReplyCengZhu && !TextUtils.isEmpty(taskMessageId)) {

                                taskMessageDao.requestTaskMessage(taskId, etComentContent.getText().toString().trim(), 1, taskMessageId, AppHolder.getInstance().getUser().getId());
                                showProgress(true);
                            } else {

                                taskMessageDao.requestTaskMessage(taskId, etComentContent.getText().toString().trim(), 1, null, AppHolder.getInstance().getUser().getId());
                                showProgress(true);
                            }
                        } else {
                            if (isReplyCengZhu && !TextUtils.isEmpty(taskMessageId)) {

                                taskMessageDao.requestTaskMessage(taskId, etComentContent.getText().toString().trim(), 0, taskMessageId, AppHolder.getInstance().getUser().getId());
                                showProgress(true);
                            } else {

                                taskMessageDao.requestTaskMessage(taskId, etComentContent.getText().toString().trim(), 0, null, AppHolder.getInstance().getUser().getId());
                                showProgress(true);
                            }
                        }
                    }
                }
                // Reply mode ends after each attempt, whether or not the text was blank;
                // taskMessageId itself is kept.
                isReplyCengZhu = false;

            // The input resets, including after blank text, and the emoji grid closes; success
            // later arrives as code 1.
            etComentContent.setText("");
            etComentContent.setHint("点击输入你的评论...");
            SoftKeyboardUtils.hideSoftKeyboard(tvSend, this);
            if (gvEmotion.getVisibility ()==View.VISIBLE){
                gvEmotion.setVisibility(View.GONE);
                rlBottomInVisible.setVisibility(View.GONE);
            }
            }else {
                UiUtil.showLongToast(this,"该跑腿已删除，不能进行此操作");
            }


        }
        // Opens the comment input in place of the grab bar.
        if (v == leave_msg_bt) {
            if (isDel == 0){
                rlBottomVisible.setVisibility(View.VISIBLE);
                grab_layout.setVisibility(View.GONE);
                setEtCommentEnable();
            }else {
                UiUtil.showLongToast(this,"该跑腿已删除，不能进行此操作");
            }

        }
        if (v == grabSingle_bt) {
            if (isDel == 0){
                if (!LoginUtils.checkLogin(this, false)) {
                    UiUtil.showLongToast(this, "请先登录");
                    return;
                } else {
                    // Only verified users (authentication 2) may grab; others get a dialog
                    // pointing to their profile settings, and nothing is sent.
                    if (AppHolder.getInstance().getUser().getIsAuthentication() != 2) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("提示");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        builder.setMessage("只有认证通过的才能抢单，请先进入【设置】-【个人资料】中进行认证！");
                        builder.show();
                        return;
                    }
                    // On success code 3 shows a toast and reloads the detail.
                    grabsingleDao.requestGrab(taskId, AppHolder.getInstance().getUser().getId());
                    showProgress(true);
                }
            }else {
                UiUtil.showLongToast(this,"该跑腿已删除，不能进行此操作");
            }

        }
        if (v == tvReply) {
            if (isDel == 0){
                isReplyCengZhu = true;
                // The hint shows "回复@" plus the tapped comment's anonymous name or nickname, the
                // same choice the header makes for the publisher.
                if (currentitem >= 0) {
                    Comment comment = comments.get(currentitem);
                    if (comment.getIsAnonymous() == 1) {
                        etComentContent.setHint("回复@" + comment.getAnonymousName());
                    } else {
                        etComentContent.setHint("回复@" + comment.getNickName());
                    }
                }
                rlThisWindow.setClickable(true);
                rlFloorMenu.setVisibility(View.GONE);
                AnimationUtils.AlphaAnimation(rlFloorMenu, 1f, 0f, 300);
                rlThisWindow.setVisibility(View.GONE);
                AnimationUtils.AlphaAnimation(rlThisWindow, 1f, 0.1f, 300);
                hasReceived.setVisibility(View.GONE);
                hasSent.setVisibility(View.GONE);
                grab_layout.setVisibility(View.GONE);
                //底部留言回复栏的横条，有拉起来，有隐藏
                rlBottomVisible.setVisibility(View.VISIBLE);
                setEtCommentEnable();
            }else {
                UiUtil.showLongToast(this,"该跑腿已删除，不能进行此操作");
            }

        }
        // The like is sent with the viewer id and task id; the icon only changes once a later
        // detail response brings a new isLike.
        if (v == ivLike) {
            if (isDel == 0){
                updateTaskLikeDao.requestUpdateTaskLike(AppHolder.getInstance().getUser().getId(), taskId);
                showProgress(true);
            }else {
                UiUtil.showLongToast(this,"该跑腿已删除，不能进行此操作");
            }

        }
    }

    /**
     * Focus is requested first so the keyboard attaches to the comment field.
     */
    private void setEtCommentEnable() {
        etComentContent.requestFocus();
        SoftKeyboardUtils.showSoftKeyboard(etComentContent, this);
    }

    /**
     * Threshold for keyboard detection. At 0, any shrink of the root view's bottom counts as the
     * keyboard opening and any growth as closing; for example, a bottom going from 1800 to 1100
     * counts as open.
     */
    private int keyHeight = 0;

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Both bottoms must be non-zero, which skips the first layout pass; the emoji strip shows
        // while the keyboard is up and the grid is hidden.
        if (oldBottom != 0 && bottom != 0 &&(oldBottom - bottom) > keyHeight) {
            //软键盘弹起
            rlBottomInVisible.setVisibility(View.VISIBLE);
            gvEmotion.setVisibility(View.GONE);
            ivKeyboard.setVisibility(View.GONE);
            ivEmotion.setVisibility(View.VISIBLE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            //软键盘收回
            if (TextUtils.isEmpty(etComentContent.getText().toString())) {
                // When the keyboard closes on an empty field, the detail is requested so the role
                // bars for the current status return.
                dao.requestTaskDetail(taskId);
            }
            // An open emoji grid keeps the role bars hidden; otherwise the emoji strip is removed.
            if (gvEmotion.getVisibility() == View.VISIBLE) {
                grab_layout.setVisibility(View.GONE);
                hasSent.setVisibility(View.GONE);
                hasReceived.setVisibility(View.GONE);
            } else {
                rlBottomInVisible.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The grid and its ids are rebuilt each time the emoji icon is tapped; a tap on a cell appends
     * that emoji to the comment field.
     */
    private void createExpressionDialog2() {
        createGridView();
        gvEmotion.setVisibility(View.VISIBLE);
        gvEmotion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The modulo keeps the index inside the 132-entry array.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageIds[i % imageIds.length]);
                ImageSpan imageSpan = new ImageSpan(PaotuiDetailsActivity.this, bitmap);
                String iconStr = "";
                // The text behind the image is "f" plus the index padded to three digits: 7 gives
                // "f007", 42 "f042", 120 "f120". The text is always 4 characters, which the span
                // below relies on.
                if (i < 10) {
                    iconStr = "f00" + i;
                } else if (i < 100) {
                    iconStr = "f0" + i;
                } else {
                    iconStr = "f" + i;
                }
                SpannableString spannableString = new SpannableString(iconStr);
                // The span covers the whole 4-character name, so the field shows the image while
                // its text keeps the emoji code.
                spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 4 表示表情名占4个字符
                etComentContent.append(spannableString);
            }
        });
    }

    private void createGridView() {
        List<Map<String, Object>> listItems = new ArrayList<>();
        // Looks up drawables named f000 to f131 through reflection on R.drawable and parses each
        // field value as an int id.
        for (int i = 0; i < 132; i++) {
            int id = 0;
            try {
                if (i < 10) {
                    // When a name is missing or the lookup fails, the stack trace is printed and
                    // the entry keeps its earlier value, 0 on the first build, which is still
                    // added to the grid.
                    id = Integer.parseInt(R.drawable.class.getDeclaredField("f00" + i).get(null).toString());
                    imageIds[i] = id;
                } else if (i < 100) {
                    id = Integer.parseInt(R.drawable.class.getDeclaredField("f0" + i).get(null).toString());
                    imageIds[i] = id;
                } else {
                    id = Integer.parseInt(R.drawable.class.getDeclaredField("f" + i).get(null).toString());
                    imageIds[i] = id;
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
            Map<String, Object> listItem = new HashMap<>();
            listItem.put("image", imageIds[i]);
            listItems.add(listItem);
        }
        // SimpleAdapter binds each map's "image" entry to R.id.image in the cell layout.
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, listItems, R.layout.team_layout_single_expression_cell, new String[]{"image"}, new int[]{R.id.image});
        gvEmotion.setAdapter(simpleAdapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results go to UMShareAPI before this screen's own request codes are checked.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == TO_EVLUATE && resultCode == 230) {
            finish();
        }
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (etComentContent != null
                && etComentContent.getText() != null
                && etComentContent.getText().toString() != null) {
            int num = etComentContent.getText().toString().length();
            // The counter is 140 minus the current length, for example 25 characters give
            // "还可输入115字". This method does not cap input, so the number goes negative past 140.
            tvWordsNum.setText("还可输入" + (140 - num) + "字");
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The last-updated label shows the current date and time in abbreviated form.
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Pull-down reloads the comments from the first page and the detail; their responses,
        // codes 2 and 0, end the refresh animation.
        taskCommentsListDao.firstRequest(taskId);
        dao.requestTaskDetail(taskId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Another page is requested only while the DAO reports more; its response arrives as code
        // 2.
        if (taskCommentsListDao.isHasMore()) {
            taskCommentsListDao.nextPage(taskId);
        } else {
            // With no more pages, a short-lived thread waits 100 ms, then on the UI thread stops
            // the refresh animation and shows "没有更多数据啦！" (no more data).
            new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(100);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                pullListview.onRefreshComplete();
                                UiUtil.showLongToast(PaotuiDetailsActivity.this, "没有更多数据啦！");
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
