/*
 * Shows one found-item post above its paged comment list, and lets the user comment, reply to a
 * single comment, like, chat with or call the poster, report, share or withdraw their own post.
 * onCreate takes the post id from the Intent, builds the list header and fires the detail request
 * and the first-page comment request. The DAOs answer through onRequestSuccess, which branches on
 * the request code to fill the header, the comment adapter and the like count. The isDel flag from
 * the detail response gates many of the actions, and currentItem, replyType and howReplyCengzhu
 * carry the comment chosen in the floor menu to the send button. The bottom input bar (soft
 * keyboard, emoji grid, hidden panel) is kept in step by the click, layout-change, scroll and
 * back-press handlers.
 */
package com.britetec.qcxy.activity;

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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.adapter.CommentListAdapter;
import com.britetec.qcxy.base.BaseActivity;
import com.britetec.qcxy.dao.DelLostFoundStatusDao;
import com.britetec.qcxy.dao.FindDetailDao;
import com.britetec.qcxy.dao.FindInCommentListDao;
import com.britetec.qcxy.dao.FindRMDao;
import com.britetec.qcxy.dao.LikeFindDao;
import com.britetec.qcxy.database.MySQLiteOpenHelper;
import com.britetec.qcxy.entity.Comment;
import com.britetec.qcxy.entity.FindDetail;
import com.britetec.qcxy.entity.FindImg;
import com.britetec.qcxy.entity.Label;
import com.britetec.qcxy.utils.AnimationUtils;
import com.britetec.qcxy.utils.DateUtil;
import com.britetec.qcxy.utils.DeviceUtil;
import com.britetec.qcxy.utils.LoginUtils;
import com.britetec.qcxy.utils.ShareUtil;
import com.britetec.qcxy.utils.SoftKeyboardUtils;
import com.britetec.qcxy.utils.SystemUtils;
import com.britetec.qcxy.widget.HorizontalListView;

import io.rong.imkit.RongIM;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindInDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2, TextWatcher, View.OnLayoutChangeListener, AbsListView.OnScrollListener {
    /**
     * Values of replyType: 7 comments on the post itself, and 8 replies to the comment picked in
     * the floor menu.
     */
    public static final int REPLY_LOU_ZHU = 7;
    public static final int REPLY_CENG_ZHU = 8;
    @InjectView(R.id.lvFloorTheme)
    PullToRefreshListView lvFloorTheme;
    private ListView actualListView;
    private CommentListAdapter adapter;
    @InjectView(R.id.ivEmotion)
    ImageView ivEmotion;
    @InjectView(R.id.ivKeyboard)
    ImageView ivKeyboard;
    @InjectView(R.id.etComentContent)
    EditText etComentContent;
    /**
     * Starts as a comment on the post. tvReply switches it to REPLY_CENG_ZHU, and each press of
     * send switches it back.
     */
    private int replyType = REPLY_LOU_ZHU;
    private int screenHeight = 0;// 屏幕高度
    private int keyHeight = 0; // 软件盘弹起后所占用高度
    @InjectView(R.id.tvSend)
    TextView tvSend;
    @InjectView(R.id.cbAnonymous)
    CheckBox cbAnonymous;
    /**
     * replyCengzhu posts only while this differs from REPLY_LOU_ZHU. It starts at 0, which passes
     * that test, and tvReply sets it to REPLY_CENG_ZHU.
     */
    private int howReplyCengzhu = 0;
    private View findInHeaderView;
    private TextView tvUserName;
    private TextView tvTime;
    private TextView tvSchool;
    private TextView tvContent;
    private TextView tvLoveNum;
    private TextView tvFloorNum;
    private GalleryAdapter galleryAdapter;
    private TextView tvCommentNums;
    /**
     * Null until the first detail response arrives, so several click handlers check it before
     * using it.
     */
    private FindDetail findDetail;
    private FindRMDao rmDao = new FindRMDao(this, this);
    /**
     * Replaced as a whole by each comment-list response, and indexed with currentItem - 2 to reach
     * the comment behind a list row.
     */
    private List<Comment> commentList = new ArrayList<>();
    private LikeFindDao likeFindDao = new LikeFindDao(this, this);
    @InjectView(R.id.tvWordsNum)
    TextView tvWordsNum;
    @InjectView(R.id.rlBottomInVisible)
    RelativeLayout rlBottomInVisible;
    private ImageView ivUserImage;
    private TextView ivLevel;
    private ImageView ivFloors;
    /**
     * The post id sent with every request. onCreate may replace it with the taskId extra, and the
     * similar-task dialog may replace it with rid.
     */
    private String id;
    /**
     * Raw list position from onItemClick. The first two rows are not comments, so position 2 maps
     * to commentList index 0.
     */
    private int currentItem;
    private ImageView ivLove;
    private RelativeLayout rlLike;
    private RelativeLayout rlReply;
    private FindDetailDao dao = new FindDetailDao(this, this);
    private FindInCommentListDao commentListDao = new FindInCommentListDao(this, this);
    /**
     * Labels from the last detail response. They are null until then, which the label adapter
     * counts as zero items.
     */
    private List<Label> lables;
    private HorizontalListView horizontal_listview;
    private MyLabelAdapter labelAdapter;
    @InjectView(R.id.rlThisWindow)
    RelativeLayout rlThisWindow;
    @InjectView(R.id.tvMenuTitle)
    TextView tvMenuTitle;
    @InjectView(R.id.tvReply)
    TextView tvReply;
    @InjectView(R.id.tvCopyContent)
    TextView tvCopyContent;
    @InjectView(R.id.rlFloorMenu)
    RelativeLayout rlFloorMenu;

    // 表情图标资源id
    private int[] imageIds = new int[132];

    /**
     * Defaults to 0, so until a detail response arrives the post is treated as not deleted.
     */
    private int isDel;//为1表示已删除

    @InjectView(R.id.root_layout) RelativeLayout activityRootView;

    private DelLostFoundStatusDao delLostFoundStatusDao;
    /**
     * Horizontal image strip inside the header. onRequestSuccess collapses it to height 0 when the
     * post has no images.
     */
    private RecyclerView rcvTest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_in_detail);
        ButterKnife.inject(this);
        delLostFoundStatusDao = new DelLostFoundStatusDao(this,this);
        // getHeight on the default display gives the screen height in pixels.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        // One fifth of the screen height, for example 1920 px gives 384 px. onLayoutChange treats
        // a jump larger than this as the keyboard opening or closing.
        keyHeight = screenHeight / 5;

        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            String taskId = intent.getStringExtra("taskId");
            final String rid = intent.getStringExtra("rid");
            // Both null and "-1" mean no similar task was found. Any other rid opens a dialog that
            // offers to switch this screen to that task.
            if (rid != null && (!TextUtils.equals("-1", rid))) {
                AlertDialog.Builder dailog = new AlertDialog.Builder(this);

                dailog.setTitle("提示");
                dailog.setMessage("我们找到和您输入的唯一标识相似的任务,是否查看?");
                dailog.setPositiveButton("查看详情", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent1 = new Intent(FindInDetailActivity.this, FindInDetailActivity.class);
                        // The positive button loads rid into this same activity. It overwrites id,
                        // then re-requests the detail (with the user id only if a user is held)
                        // and the first comment page, and shows progress until they answer.
                        id = rid;
                        dao.requestFindDetail(AppHolder.getInstance().getUser() != null ? AppHolder.getInstance().getUser().getId() : null, id);
                        commentListDao.requestFirstPage(id);
                        showProgress(true);
                    }
                });
                dailog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dailog.show();
            }
            // When present, taskId replaces the id before any request is sent. rid replaces it
            // only later, if the dialog's positive button is pressed.
            if (taskId != null) {
                id = taskId;
            }
            // Only the value 2 shows the real-name badge, and onRequestSuccess checks it on every
            // detail response.
            isAuthentication = intent.getIntExtra("isAuthentication", 0);
        }
        // The header is inflated by hand and its views are found here, because ButterKnife only
        // binds views of the activity layout.
        findInHeaderView = View.inflate(this, R.layout.find_in_header, null);
        tvUserName = (TextView) findInHeaderView.findViewById(R.id.tvUserName);
        tvTime = (TextView) findInHeaderView.findViewById(R.id.tvTime);
        tvSchool = (TextView) findInHeaderView.findViewById(R.id.tvSchool);
        tvContent = (TextView) findInHeaderView.findViewById(R.id.tvContent);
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

        // Comments are posted anonymously unless the user unchecks this box.
        cbAnonymous.setChecked(true);
        adapter = new CommentListAdapter(this);
        adapter.setType(1);
        actualListView = lvFloorTheme.getRefreshableView();
        labelAdapter = new MyLabelAdapter();
        // lables is still null here, so the label list starts with zero items until the detail
        // arrives.
        labelAdapter.setFealMarketLables(lables);
        horizontal_listview.setAdapter(labelAdapter);
        galleryAdapter = new GalleryAdapter();
        setGalleryView();
        // The header is added before setAdapter, because ListView on older platform versions
        // rejects addHeaderView once an adapter is set.
        actualListView.addHeaderView(findInHeaderView);
        actualListView.setDividerHeight(1);
        actualListView.setAdapter(adapter);

        // findDetail is still null at this point, so the like icon starts in its normal state.
        setLikeIcon();
        // The user id is sent only when a user is logged in, which lets the detail response carry
        // that user's like state.
        if (LoginUtils.checkLogin(this, false)) {
            dao.requestFindDetail(AppHolder.getInstance().getUser().getId(), id);
        } else {
            dao.requestFindDetail(null, id);
        }

        commentListDao.requestFirstPage(id);
        // Runs last because it uses both the injected views and the header views looked up above.
        setListeners();
    }


    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Code 0 reads the new detail from dao and refills the whole header from it.
        if (requestCode == 0) {
            findDetail = dao.getFindDetail();
            if (findDetail != null) {
                // isDel is refreshed only when a detail came back. On a null detail it keeps its
                // previous value, and the error toast below is shown.
                isDel = findDetail.getIsDel();
            }
            if (isDel == 1) {
                UiUtil.showLongToast(FindInDetailActivity.this, "此条招领已删除");
            }
            lables = findDetail != null ? findDetail.getLabels() : null;
            labelAdapter.setFealMarketLables(lables);
            labelAdapter.notifyDataSetChanged();
            // The label row is only made visible here, and never hidden again.
            if (lables != null && lables.size() > 0) {
                horizontal_listview.setVisibility(View.VISIBLE);
            }
            if (findDetail != null) {
                RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) rcvTest.getLayoutParams();
                // With images, the strip is full width, 100 dp tall with a 10 dp bottom margin,
                // for example 200 px and 20 px at density 2. Without images, height 0 collapses
                // it.
                if (findDetail.getImgList() != null && findDetail.getImgList().size() > 0) {
                    rlParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    rlParams.height = (int) DeviceUtil.dp2px(FindInDetailActivity.this, 100);
                    rlParams.bottomMargin = (int) DeviceUtil.dp2px(FindInDetailActivity.this, 10);

                    rcvTest.setLayoutParams(rlParams);
                } else {
                    rlParams.width =100;
                    rlParams.height = 0;
                    rlParams.bottomMargin = (int) DeviceUtil.dp2px(FindInDetailActivity.this, 0);

                    rcvTest.setLayoutParams(rlParams);
                }

                // An isAnonymous of 0 shows the real nickname, and any other value shows the
                // anonymous name.
                if (findDetail.getIsAnonymous() == 0) {
                    tvUserName.setText(findDetail.getNickName());
                } else {
                    tvUserName.setText(findDetail.getAnonymousName());
                }
                tvTime.setText(DateUtil.timeLogic(findDetail.getCreatetime()));
                tvSchool.setText(findDetail.getSchoolName());
                tvContent.setText(findDetail.getContent());
                tvLoveNum.setText("" + findDetail.getLikeTimes());
                // A grade of "0" hides the level badge. Any other grade shows "Lv" plus the grade,
                // for example "3" gives "Lv3".
                if (TextUtils.equals("0", findDetail.getGrade())) {
                    ivLevel.setVisibility(View.GONE);
                } else {
                    ivLevel.setVisibility(View.VISIBLE);
                    ivLevel.setText("Lv" + findDetail.getGrade());
                }
                // A positive message count is shown in green with the pressed icon. Otherwise the
                // plain comment label is shown in gray.
                if (findDetail.getMessageTimes() > 0) {
                    ivFloors.setImageResource(R.drawable.messag_down);
                    tvFloorNum.setText("" + findDetail.getMessageTimes());
                    tvFloorNum.setTextColor(getResources().getColor(R.color.color_green));
                } else {
                    ivFloors.setImageResource(R.drawable.messag_normal);
                    tvFloorNum.setText("评论");
                    tvFloorNum.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
                }
                tvCommentNums.setText("评论" + findDetail.getMessageTimes() + "条");
                adapter.setMessageTimes(findDetail.getMessageTimes());

                if (TextUtils.isEmpty(findDetail.getHeadPortrait())) {
                    ivUserImage.setImageResource(R.drawable.header_loading);
                } else {
                    // Picasso loads the avatar scaled to 100×100 and shows the placeholder while
                    // loading.
                    Picasso.with(this).load(findDetail.getHeadPortrait()).resize(100, 100).placeholder(R.drawable.header_loading).into(ivUserImage);
                }
                // A sex of 0 shows the boy icon, and any other value shows the girl icon.
                if (findDetail.getSex() == 0) {
                    ivSex.setImageResource(R.drawable.home_page_boy);
                } else {
                    ivSex.setImageResource(R.drawable.home_page_girl);
                }
                // Anonymous posts switch the call button to its plain icon and make it
                // unclickable.
                if (findDetail.getIsAnonymous() == 1) {
                    ivCall.setImageResource(R.drawable.details_contact_call);
                    ivCall.setClickable(false);
                } else {
                    ivCall.setImageResource(R.drawable.details_contact_call_choose);
                    ivCall.setClickable(true);
                }
                galleryAdapter.setFindImgList(findDetail.getImgList());

                setLikeIcon();

            } else {
                UiUtil.showLongToast(FindInDetailActivity.this, "详情获取有误,请重试");
            }
            if (findDetail != null) {
                adapter.setId(findDetail.getId());
            }
            // Uses the isAuthentication extra from the Intent, not the detail, so it runs even
            // when findDetail is null.
            if (isAuthentication == 2) {
                ivRealName.setVisibility(View.VISIBLE);
            } else {
                ivRealName.setVisibility(View.GONE);
            }

        }

        // Code 1 carries a comment page. The isDel read here is from the last detail response, so
        // comments that arrive before the detail get type 110, the not-deleted type.
        if (requestCode == 1) {
            commentList = commentListDao.getCommentList();
            if(isDel==0){
                adapter.setType1(110);
            }else {
                adapter.setType1(101);
            }
            adapter.setCommentList(commentList);
            setPullMode(commentList, lvFloorTheme);
        }

        // Code 3 re-requests the first comment page and the detail for the current id.
        if (requestCode == 3) {
            commentListDao.requestFirstPage(id);
            dao.requestFindDetail(AppHolder.getInstance().getUser().getId(), id);
        }
        // Code 2 answers a like request. A count of -1 from likeFindDao leaves the shown number
        // unchanged, and the detail is re-fetched so the code 0 branch can refresh the like icon.
        if (requestCode == 2) {//点赞成功
            if (likeFindDao.getLikeTimes() != -1) {
                tvLoveNum.setText("" + likeFindDao.getLikeTimes());
            }
            dao.requestFindDetail(AppHolder.getInstance().getUser().getId(), id);
        }
        // For every code, a pull refresh that is still running is finished 800 ms later.
        if (lvFloorTheme.isRefreshing() && lvFloorTheme != null) {
            lvFloorTheme.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lvFloorTheme.onRefreshComplete();
                }
            }, 800);
        }
        // Code 5 shows a success toast and closes the screen.
        if (requestCode == 5) {
            UiUtil.showLongToast(this, "删除成功");
            finish();
        }
    }

    @Override
    public void onRequestError(int requestCode, String errorCode, String errorInfo) {
        super.onRequestError(requestCode, errorCode, errorInfo);
        // Any request error ends the pull-refresh indicator, so the list does not stay in
        // refreshing state.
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
     * Every listener is this activity, so onClick tells its sources apart by comparing the view.
     */
    private void setListeners() {

        rlReply.setOnClickListener(this);
        ivEmotion.setOnClickListener(this);
        ivKeyboard.setOnClickListener(this);
        tvCancelGuangGuang.setOnClickListener(this);
        ivUserImage.setOnClickListener(this);

        tvSend.setOnClickListener(this);
        lvFloorTheme.setOnItemClickListener(this);
        lvFloorTheme.setOnRefreshListener(this);
        tvReply.setOnClickListener(this);
        tvCopyContent.setOnClickListener(this);
        tvMenuTitle.setOnClickListener(this);
        rlThisWindow.setOnClickListener(this);
        activityRootView.addOnLayoutChangeListener(this);
        etComentContent.addTextChangedListener(this);
        lvFloorTheme.setOnScrollListener(this);
        etComentContent.setOnClickListener(this);
        rlLike.setOnClickListener(this);
        ivMessage.setOnClickListener(this);
        ivCall.setOnClickListener(this);
        tvJubao.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @InjectView(R.id.rlMenuDetail)
    RelativeLayout rlMenuDetail;
    @InjectView(R.id.jubaoDivider)
    View jubaoDivider;
    @InjectView(R.id.tvJubao)
    TextView tvJubao;
    @InjectView(R.id.tvShare)
    TextView tvShare;
    @InjectView(R.id.tvCancel)
    TextView tvCancel;
    private ImageView ivMessage;
    private ImageView ivCall;
    private ImageView ivSex;
    private ImageView ivRealName;
    private int isAuthentication;
    @InjectView(R.id.tvCancelGuangGuang)
    TextView tvCancelGuangGuang;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each start, so the title and the right-button handler are set again after
        // returning from another screen. The right button opens the detail menu.
        setHeadTitle("详情");
        setIbRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(rlMenuDetail);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // On an avatar tap, the poster's own account opens the user's own centre, and any other
        // poster's account opens the other-user centre with from "look". Both screens get
        // isAnonymous.
        if (view == ivUserImage && findDetail != null) {
            if(isDel==0){
                if (AppHolder.getInstance().getUser() != null && AppHolder.getInstance().getUser().getId().equals(findDetail.getUserId())) {
                    Intent intent = new Intent(this, UserCenterInfoActivity.class);
                    intent.putExtra("userId", AppHolder.getInstance().getUser().getId());
                    intent.putExtra("isAnonymous",findDetail.getIsAnonymous());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, OthersCenterInfoActivity.class);
                    intent.putExtra("from", "look");
                    intent.putExtra("userId", findDetail.getUserId());
                    intent.putExtra("isAnonymous",findDetail.getIsAnonymous());
                    startActivity(intent);
                }
            }else {
                UiUtil.showLongToast(FindInDetailActivity.this,"该招领已删除，不能执行此操作");
            }

        }
        if (view == rlReply) {
            if(isDel==0){
                setEtCommentEnable();
                etComentContent.setHint("点击输入你的评论.....");
                replyType = REPLY_LOU_ZHU;
            }else {
                UiUtil.showLongToast(FindInDetailActivity.this,"该招领已删除，不能执行此操作");
            }

        }
        if(view == tvCancelGuangGuang){
            if(isDel==0){
                // Withdraws the post through delLostFoundStatusDao. showMenu only shows this
                // button to the post's owner.
                delLostFoundStatusDao.request(id);
                showProgress(true);
            }else {
                UiUtil.showLongToast(FindInDetailActivity.this,"该招领已删除，不能执行此操作");
            }

        }
        if (view == ivEmotion) {
            if(isDel==0){
                // Switches the bar to emoji mode: the emoji button becomes the keyboard button,
                // the grid and the lower panel appear, and the soft keyboard is hidden.
                createExpressionDialog2();
                ivEmotion.setVisibility(View.GONE);
                ivKeyboard.setVisibility(View.VISIBLE);
                rlBottomInVisible.setVisibility(View.VISIBLE);
                SoftKeyboardUtils.hideSoftKeyboard(view, this);
            }else {
                UiUtil.showLongToast(FindInDetailActivity.this,"该招领已删除，不能执行此操作");
            }

        }
        if (view == ivKeyboard) {
            if(isDel==0){
                // Leaves emoji mode. The grid is hidden, then the keyboard is hidden and toggled
                // so that it opens for typing.
                ivKeyboard.setVisibility(View.GONE);
                ivEmotion.setVisibility(View.VISIBLE);
                gvEmotion.setVisibility(View.GONE);
                SoftKeyboardUtils.hideSoftKeyboard(view, this);
                SoftKeyboardUtils.showOrhideSoftKeyboard(this);
            }else {
                UiUtil.showLongToast(FindInDetailActivity.this,"该招领已删除，不能执行此操作");
            }

        }
        if (view == etComentContent) {
            if(isDel==0){
                ivKeyboard.setVisibility(View.GONE);
                ivEmotion.setVisibility(View.VISIBLE);
            }else {
                UiUtil.showLongToast(FindInDetailActivity.this,"该招领已删除，不能执行此操作");
            }
        }
        if (view == tvSend) {//发送评论
            if(isDel==0){
                // Sending needs a logged-in user; the true argument lets checkLogin prompt. Text
                // that is empty after trimming posts nothing.
                if (!LoginUtils.checkLogin(this, true)) {
                    UiUtil.showLongToast(this, "登录才能评论");
                    return;
                }
                if (TextUtils.isEmpty(etComentContent.getText().toString().trim())) {
                    Toast.makeText(this, "您还没说点什么呢", Toast.LENGTH_SHORT).show();
                } else {
                    // replyType decides whether the text goes to the post or to the picked
                    // comment.
                    if (replyType == REPLY_LOU_ZHU) {
                        replyLouzhu();
                    } else if (replyType == REPLY_CENG_ZHU) {
                        replyCengzhu();
                    }
                }
                // The input is cleared, and floor-reply mode is reset to a comment on the post,
                // even when nothing was sent because the text was empty.
                etComentContent.setText("");//清空
                if (replyType == REPLY_CENG_ZHU) {
                    replyType = REPLY_LOU_ZHU;
                    etComentContent.setHint("点击输入你的评论...");
                }
                if (gvEmotion.getVisibility() == View.VISIBLE) {
                    gvEmotion.setVisibility(View.GONE);
                    rlBottomInVisible.setVisibility(View.GONE);
                }
            }else {
                UiUtil.showLongToast(FindInDetailActivity.this,"该招领已删除，不能执行此操作");
            }

        }
        if (view == tvReply) {
            if(isDel==0){
                setEtCommentEnable();
                // Both fields are set, because replyCengzhu checks howReplyCengzhu and onClick
                // checks replyType.
                replyType = REPLY_CENG_ZHU;
                hidepopMenu();
                howReplyCengzhu = REPLY_CENG_ZHU;
                if (commentList != null && commentList.size() > 0) {
                    // currentItem - 2 maps the tapped row to its comment. The hint addresses that
                    // comment's nickname, or its anonymous name for anonymous comments.
                    Comment comment = commentList.get(currentItem - 2);
                    if (comment.getIsAnonymous() == 0) {
                        etComentContent.setHint("回复@" + comment.getNickName());
                    } else {
                        etComentContent.setHint("回复@" + comment.getAnonymousName());
                    }
                }
            }else {
                UiUtil.showLongToast(FindInDetailActivity.this,"该招领已删除，不能执行此操作");
            }

        }
        if (view == tvCopyContent) {
            copyContentToClipboard();
            hidepopMenu();
            Toast.makeText(this, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
        }
        if (view == rlThisWindow) {
            // A tap on the dim overlay closes whichever menu is open.
            if (rlFloorMenu.getVisibility() == View.VISIBLE) {

                hidepopMenu();
            }
            if (rlMenuDetail.getVisibility() == View.VISIBLE) {
                hideMenu(rlMenuDetail);
            }
        }
        if (view == tvMenuTitle) {

        }
        if(view == rlLike){
            if(!LoginUtils.checkLogin(this,true)){
                UiUtil.showLongToast(this,"登录才能关注");
                return;
            }
            showProgress(true);
            // Sends a like for the current user. The reply comes back to onRequestSuccess as code
            // 2.
            likeFindDao.requestLikeFind(AppHolder.getInstance().getUser().getId(),id);
        }
        if(view == ivMessage && findDetail != null){
            if(isDel==0){
                if(LoginUtils.checkLogin(FindInDetailActivity.this, true)){
                    // Chat needs a RongIM client. The chat is titled with the anonymous name for
                    // anonymous posts, and with the nickname otherwise.
                    if (io.rong.imkit.RongIM.getInstance().getRongIMClient() != null) {
                        if (findDetail.getIsAnonymous() == 1) {
                            RongIM.getInstance().startPrivateChat(this, findDetail.getUserId(), findDetail.getAnonymousName());
                        } else {
                            RongIM.getInstance().startPrivateChat(this, findDetail.getUserId(), findDetail.getNickName());
                        }

                    } else {
                        UiUtil.showLongToast(FindInDetailActivity.this, "暂时不能聊天...");
                    }

                    // Stores the poster's userId, display name and avatar path in the "user" table
                    // of user.db. This runs after any logged-in tap, whether or not the chat could
                    // start.
                    MySQLiteOpenHelper helper = new MySQLiteOpenHelper(this,"user.db",null,1);
                    SQLiteDatabase db = helper.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("userId",findDetail.getUserId());
                    if(findDetail.getIsAnonymous()==1){
                        contentValues.put("nickname",findDetail.getAnonymousName());
                    }else {
                        contentValues.put("nickname",findDetail.getNickName());
                    }
                    contentValues.put("headerPath",findDetail.getHeadPortrait());
                    db.insert("user",null,contentValues);
                    db.close();
                }
                else {
                    UiUtil.showLongToast(FindInDetailActivity.this, "登录才能聊天");
                }
            }else {
                UiUtil.showLongToast(FindInDetailActivity.this,"该招领已删除，不能执行此操作");
            }

        }

        if(view == ivCall && findDetail != null){
            if(isDel==0){
                if(!LoginUtils.checkLogin(this,true)){
                    UiUtil.showLongToast(this,"登录才能打电话");
                    return;
                }
                // Dials the poster's mobile number through SystemUtils.oneDial.
                SystemUtils.oneDial(this, findDetail.getMobilePhone());
            }else {
                UiUtil.showLongToast(FindInDetailActivity.this,"该招领已删除，不能执行此操作");
            }

        }
        if(view == tvJubao){
            if(isDel==0){
                if(!LoginUtils.checkLogin(this,true)){
                    UiUtil.showLongToast(this,"登录才能举报");
                    return;
                }
                // Opens the report screen for this post with type 3, then closes the menu.
                Intent intent = new Intent(this, ReportThemeActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("type", 3);
                startActivity(intent);
                hideMenu(rlMenuDetail);
            }else {
                UiUtil.showLongToast(FindInDetailActivity.this,"该招领已删除，不能执行此操作");
            }

        }
        if(view == tvShare){
            if(isDel==0){
                if (findDetail != null) {
                    // Shares only once the detail has loaded, but the menu closes either way.
                    ShareUtil.share(this, "丢东西？找失主？就来青橙校园!", findDetail.getTitle(), R.mipmap.ic_launcher,null);
                }
                hideMenu(rlMenuDetail);
            }else {
                UiUtil.showLongToast(FindInDetailActivity.this,"该招领已删除，不能执行此操作");
            }

        }
        if(view ==tvCancel){
            hideMenu(rlMenuDetail);
        }

    }

    public void setLikeIcon() {

        // The icon is shown as selected only for a logged-in user whose loaded detail reports a
        // non-zero isLike.
        if(LoginUtils.checkLogin(this,false)){
            if (findDetail != null && findDetail.getIsLike() != 0) {
                ivLove.setImageResource(R.drawable.like_selected);
            } else {
                ivLove.setImageResource(R.drawable.like_normal);
            }
        }else{
            ivLove.setImageResource(R.drawable.like_normal);
        }

    }

    /**
     * Lets code outside this class set the reply target that onClick reads when send is pressed.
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

    public void copyContentToClipboard() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    }



    /**
     * 回复楼主
     */
    public void replyLouzhu() {
        // Anonymity is sent as the string "1" when the box is checked and "0" when it is not.
        String content = etComentContent.getText().toString().trim();
        String anonymous = "0";
        if (cbAnonymous.isChecked()) {
            anonymous = "1";
        } else {
            anonymous = "0";
        }
        // Clears any parent comment id left by an earlier floor reply, because rmDao is shared by
        // both reply paths.
        rmDao.setLfMessageId(null);
        showProgress(true);
        rmDao.requestFindRM(AppHolder.getInstance().getUser().getId(), id, content, anonymous);
    }

    /**
     * 回复层主
     */
    public void replyCengzhu() {
        if (howReplyCengzhu != REPLY_LOU_ZHU) {
            String content = etComentContent.getText().toString().trim();
            String anonymous = "0";
            if (cbAnonymous.isChecked()) {
                anonymous = "1";
            } else {
                anonymous = "0";
            }
            // Uses the row stored by onItemClick to attach the reply to that comment's id.
            rmDao.setLfMessageId(commentList.get(currentItem - 2).getId());
            showProgress(true);
            rmDao.requestFindRM(AppHolder.getInstance().getUser().getId(), id, content, anonymous);
        }
    }

    /**
     * 让评论输入框获得焦点并弹出软键盘
     */
    public void setEtCommentEnable() {

        etComentContent.requestFocus();
        SoftKeyboardUtils.showSoftKeyboard(etComentContent, this);
    }

    /**
     * 隐藏楼层菜单
     */
    public void hidepopMenu() {
        // The overlay is made unclickable so that it stops catching taps once the menu is gone.
        rlThisWindow.setClickable(false);
        AnimationUtils.AlphaAnimation(rlThisWindow, 1f, 0f, 300);
        rlThisWindow.setVisibility(View.GONE);
        AnimationUtils.AlphaAnimation(rlFloorMenu, 1f, 0f, 300);
        rlFloorMenu.setVisibility(View.GONE);
    }

    /**
     * 列表点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if(isDel==0){
            currentItem = position;
            // Positions 0 and 1 are the leading non-comment rows, so only position 2 and above
            // opens the floor menu. An empty comment list opens nothing.
            if (currentItem > 1 && commentList.size() > 0) {
                rlThisWindow.setClickable(true);
                rlFloorMenu.setVisibility(View.VISIBLE);
                AnimationUtils.AlphaAnimation(rlFloorMenu, 0f, 1f, 300);
                rlThisWindow.setVisibility(View.VISIBLE);
                AnimationUtils.AlphaAnimation(rlThisWindow, 0f, 1f, 300);
                SoftKeyboardUtils.hideSoftKeyboard(view, this);
            }
        }else {
            UiUtil.showLongToast(FindInDetailActivity.this,"该招领已删除，不能执行此操作");
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The pull-down label shows the time of this refresh. Both the first comment page and the
        // detail are then reloaded.
        String label = "上次刷新:" + DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
        commentListDao.requestFirstPage(id);
        if(LoginUtils.checkLogin(this,false)){
            dao.requestFindDetail(AppHolder.getInstance().getUser().getId(), id);
        }else {
            dao.requestFindDetail(null, id);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // When there are no more pages, the spinner still runs for 800 ms before it completes and
        // the toast appears.
        if (commentListDao.isHasMore()) {
            commentListDao.nextPage(id);
        } else {
            lvFloorTheme.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lvFloorTheme.onRefreshComplete();
                    UiUtil.showLongToast(FindInDetailActivity.this, "没有更多数据啦");
                }
            }, 800);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (etComentContent != null && etComentContent.getText() != null && etComentContent.getText().toString() != null) {
            int num = etComentContent.getText().toString().length();
            // Shows 140 minus the current length, for example 25 characters gives 115. Each emoji
            // adds four characters, such as "f007", and the value is not clamped, so 150
            // characters shows -10.
            tvWordsNum.setText("还可输入" + (140 - num) + "字");
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 只要控件将Activity向上推的高度超过了1/5屏幕高，就认为软键盘弹起
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            // Checking for non-zero bottoms skips the first layout pass. With a 1920 px screen, a
            // bottom that rises by more than 384 px means the keyboard opened, so the panel is
            // shown in text mode.
            rlBottomInVisible.setVisibility(View.VISIBLE);
            gvEmotion.setVisibility(View.GONE);
            ivKeyboard.setVisibility(View.GONE);
            ivEmotion.setVisibility(View.VISIBLE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            // 软键盘关闭
            if (gvEmotion.getVisibility() != View.VISIBLE) {
                // When the keyboard closes, the panel stays open only while the emoji grid is
                // showing.
                rlBottomInVisible.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // Any change of scroll state, including back to idle, collapses the input bar to its
        // resting state.
        SoftKeyboardUtils.hideSoftKeyboard(absListView, this);
        gvEmotion.setVisibility(View.GONE);
        ivKeyboard.setVisibility(View.GONE);
        rlBottomInVisible.setVisibility(View.GONE);
        ivEmotion.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    @Override
    public void onBackPressed() {
        // Back closes one layer at a time: first the floor menu, then the emoji grid, then the
        // detail menu. Only after that does it leave the screen.
        if (rlFloorMenu.getVisibility() == View.VISIBLE) {
            hidepopMenu();
        } else if (gvEmotion.getVisibility() == View.VISIBLE) {
            gvEmotion.setVisibility(View.GONE);
            ivKeyboard.setVisibility(View.GONE);
            rlBottomInVisible.setVisibility(View.GONE);
            ivEmotion.setVisibility(View.VISIBLE);
        } else if (rlMenuDetail.getVisibility() == View.VISIBLE) {
            hideMenu(rlMenuDetail);
        } else {

            finish();
        }

    }

    private void showMenu(final RelativeLayout rlMenu) {
        rlThisWindow.setClickable(true);
        // The overlay is made clickable, so a tap outside the menu reaches onClick as
        // rlThisWindow.
        UiUtil.show_menu(this, rlMenu);
        rlMenu.setVisibility(View.VISIBLE);
        AnimationUtils.AlphaAnimation(rlThisWindow, 0f, 1f, 400);
        rlThisWindow.setVisibility(View.VISIBLE);

        // The owner sees the withdraw item and other users see the report item. When no user is
        // logged in or the detail is missing, the items keep their earlier visibility.
        if(LoginUtils.checkLogin(this,false)){
            if(findDetail!=null){
                if (TextUtils.equals(AppHolder.getInstance().getUser().getId(), findDetail.getUserId())) {
                    tvJubao.setVisibility(View.GONE);
                    tvCancelGuangGuang.setVisibility(View.VISIBLE);
                    jubaoDivider.setVisibility(View.GONE);
                } else {
                    tvJubao.setVisibility(View.VISIBLE);
                    tvCancelGuangGuang.setVisibility(View.GONE);
                    jubaoDivider.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * 隐藏菜单
     */
    private void hideMenu(RelativeLayout rlMenu) {
        // Mirrors showMenu, and also turns off the overlay's clickability so it no longer swallows
        // taps.
        rlThisWindow.setClickable(false);
        UiUtil.hide_menu(this, rlMenu);
        rlMenu.setVisibility(View.GONE);
        AnimationUtils.AlphaAnimation(rlThisWindow, 1f, 0f, 400);
        rlThisWindow.setVisibility(View.GONE);
    }

    @InjectView(R.id.gvEmotion)
    GridView gvEmotion;

    /**
     * 显示表情的 Gridview
     */
    public void createExpressionDialog2() {
        // Rebuilds the grid data and re-registers the click listener each time the emoji button is
        // pressed.
        createGridView();
        gvEmotion.setVisibility(View.VISIBLE);
        gvEmotion.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The modulo keeps the index inside the 132-entry array. Each grid entry decodes
                // to a bitmap used as an inline image.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                        imageIds[arg2 % imageIds.length]);
                ImageSpan imageSpan = new ImageSpan(FindInDetailActivity.this, bitmap);
                String str = null;
                // Zero-pads the index to a four-character code: 7 gives "f007", 42 gives "f042"
                // and 105 gives "f105". The span over characters 0 to 4 then covers the whole
                // code, so the text holds the code while the image is drawn in its place.
                if (arg2 < 10) {
                    str = "f00" + arg2;
                } else if (arg2 < 100) {
                    str = "f0" + arg2;
                } else {
                    str = "f" + arg2;
                }
                SpannableString spannableString = new SpannableString(str);
                spannableString.setSpan(imageSpan, 0, 4,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                etComentContent.append(spannableString);
            }
        });
    }

    /**
     * 添加表情数据源
     */
    public void createGridView() {
        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < imageIds.length; i++) {
            try {
                if (i < 10) {
                    // Reads the resource id of the drawable named f000 to f131 by reflection. The
                    // static field is read with get(null), and its value is parsed back to an int.
                    Class userDEf = R.drawable.class;
                    Field field = userDEf.getDeclaredField("f00" + i);
                    int resourceId = Integer.parseInt(field.get(null).toString());
                    imageIds[i] = resourceId;
                } else if (i < 100) {
                    Class userDEf = R.drawable.class;
                    Field field = userDEf.getDeclaredField("f0" + i);
                    int resourceId = Integer.parseInt(field.get(null).toString());
                    imageIds[i] = resourceId;
                } else {
                    Class userDEf = R.drawable.class;
                    Field field = userDEf.getDeclaredField("f" + i);
                    int resourceId = Integer.parseInt(field.get(null).toString());
                    imageIds[i] = resourceId;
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

        // SimpleAdapter puts each map's "image" value into the R.id.image view of the cell layout.
        SimpleAdapter adapter = new SimpleAdapter(this, listItems,
                R.layout.team_layout_single_expression_cell, new String[]{"image"},
                new int[]{R.id.image});


        gvEmotion.setAdapter(adapter);
    }

    /**
     * Feeds the label row of the header from the list set by onRequestSuccess, and holds no other
     * state.
     */
    class MyLabelAdapter extends BaseAdapter {

        private List<Label> lables;

        public void setFealMarketLables(List<Label> fealMarketLables) {
            this.lables = fealMarketLables;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero items, which is the state before the first detail
            // response.
            return lables == null ? 0 : lables.size();
        }

        @Override
        public Object getItem(int i) {
            return lables.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            Label fealMarketLable = lables.get(i);
            MyLableHodler lableHodler;
            if (convertView == null) {
                lableHodler = new MyLableHodler();
                convertView = View.inflate(FindInDetailActivity.this, R.layout.fealmarket_detail_lable_item, null);
                lableHodler.tvLable = (TextView) convertView.findViewById(R.id.textLabel);
                convertView.setTag(lableHodler);
            } else {
                lableHodler = (MyLableHodler) convertView.getTag();
            }
            // Backgrounds alternate by position: even positions are orange and odd positions are
            // green. The label text is the same in both branches.
            if (i % 2 == 0) {
                lableHodler.tvLable.setText(fealMarketLable.getName());
                lableHodler.tvLable.setBackgroundResource(R.drawable.round_orange_bg_radius4_shape);
            } else {
                lableHodler.tvLable.setText(fealMarketLable.getName());
                lableHodler.tvLable.setBackgroundResource(R.drawable.round_green_bg_radius4_shape);
            }
            return convertView;
        }

        class MyLableHodler {
            TextView tvLable;
        }
    }

    /**
     * 横向图片列表适配器
     */
    class GalleryAdapter extends RecyclerView.Adapter {
        /**
         * Starts empty. setFindImgList may later store null, which getItemCount counts as zero.
         */
        private List<FindImg> findImgList = new ArrayList<>();

        public void setFindImgList(List<FindImg> findImgList) {
            this.findImgList = findImgList;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_view_horizontal_images_detail, null);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Rows show the small image path through Glide. An empty path shows the loading image
            // instead.
            if (!TextUtils.isEmpty(findImgList.get(position).getImgPathSmall())) {
                Glide.with(FindInDetailActivity.this).load(findImgList.get(position).getImgPathSmall()).placeholder(R.drawable.loading_img).into(((ViewHolder) holder).imageView);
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
                        // Taps pass the full-size paths from getImgPath, not the thumbnails,
                        // together with the tapped row's position to the photo viewer.
                        ArrayList<String> imgs = new ArrayList<>();
                        for (int i = 0; i < findImgList.size(); i++) {
                            String img = findImgList.get(i).getImgPath();
                            imgs.add(img);
                        }
                        Intent intent = new Intent(FindInDetailActivity.this, PhotoCheckActivity.class);
                        intent.putExtra("position", getAdapterPosition());
                        intent.putExtra("list", imgs);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    private void setGalleryView() {
//RecyclerView 的水平滚动设置
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // A horizontal LinearLayoutManager turns the RecyclerView into a sideways image strip.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvTest.setLayoutManager(mLayoutManager);// 给RecyclerView设置布局管理器
        rcvTest.setAdapter(galleryAdapter);// 设置适配器

    }

}
