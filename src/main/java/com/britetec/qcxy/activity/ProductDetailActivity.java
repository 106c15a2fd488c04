/*
 * Shows one second-hand market listing: an image pager, seller info, prices, labels and a
 * pull-to-refresh list of comments. From it the user can comment, reply, like, share, report,
 * call, chat or withdraw the listing. onCreate reads the listing id, starts the detail and comment
 * requests through DAOs, and wires the list header and listeners. Results come back through
 * onRequestSuccess, which switches on a request code to fill views or start follow-up requests.
 * The isDel flag gates most actions, currentitem carries the tapped comment into reply and copy,
 * and keyboard and emoji-panel visibility are coordinated across the click, scroll and
 * layout-change callbacks.
 */
package com.britetec.qcxy.activity;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.baselibrary.widget.CircleIndicator;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.adapter.CommentListAdapter;
import com.britetec.qcxy.base.BaseActivity;
import com.britetec.qcxy.dao.DelFleaMarketStatusDao;
import com.britetec.qcxy.dao.FealMarketDetailDao;
import com.britetec.qcxy.dao.LeaveMarketMessageDao;
import com.britetec.qcxy.dao.MarketCommentsListDao;
import com.britetec.qcxy.dao.UpdateFleaMarketLikeDao;
import com.britetec.qcxy.database.MySQLiteOpenHelper;
import com.britetec.qcxy.entity.Comment;
import com.britetec.qcxy.entity.FealMarketDetail;
import com.britetec.qcxy.entity.FealMarketLable;
import com.britetec.qcxy.entity.LookAroundImages;
import com.britetec.qcxy.entity.Reply;
import com.britetec.qcxy.utils.AnimationUtils;
import com.britetec.qcxy.utils.DateUtil;
import com.britetec.qcxy.utils.ShareUtil;
import com.britetec.qcxy.utils.SoftKeyboardUtils;
import com.britetec.qcxy.utils.SystemUtils;
import com.britetec.qcxy.widget.HorizontalListView;

import io.rong.imkit.RongIM;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click, text-change, layout-change and two-way refresh listener. onClick
 * therefore tells sources apart by comparing view identity, and DAO results are handled in the
 * overridden onRequestSuccess.
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener, TextWatcher, View.OnLayoutChangeListener, PullToRefreshBase.OnRefreshListener2 {

    @InjectView(R.id.tvWordsNum)
    TextView tvWordsNum;
    private TextView messageTimes;
    @InjectView(R.id.ibReturn)
    ImageButton ibReturn;// 返回
    private ViewPager viewpager;
    private TextView oldPrice;// 二手商品旧价
    private TextView price;
    /**
     * Created in initHeader while imgPaths is still null, so the pager starts with zero pages. It
     * gets the real list when the detail result arrives.
     */
    private SamplePagerAdapter mSampleAdapter;
    private ImageView header;
    private TextView name;
    private TextView time;
    private TextView describe;
    private TextView likeTimes;

    private ImageView ivIsAnonymous;
    private TextView tvFloorNums;
    private ImageView ivLike;
    /**
     * Null until the first comment-list result (request code 1). The item click, reply and copy
     * handlers all index into it through currentitem.
     */
    private List<Comment> comments;
    private CommentListAdapter mAdapter;

    @InjectView(R.id.ivEmotion)
    ImageView ivEmotion;// 弹出表情键盘按钮
    @InjectView(R.id.ivKeyboard)
    ImageView ivKeyboard;// 弹出键盘按钮
    private View chatHeaderView;
    @InjectView(R.id.etComentContent)
    EditText etComentContent;// 弹出评论
    @InjectView(R.id.tvSend)
    TextView tvSend;// 发送信息
    @InjectView(R.id.rlBottomVisible)
    RelativeLayout rlBottomVisible;
    @InjectView(R.id.cbAnonymous)
    CheckBox cbAnonymous;
    @InjectView(R.id.rlBottomInVisible)
    RelativeLayout rlBottomInVisible;
    @InjectView(R.id.gvEmotion)
    GridView gvEmotion;
    @InjectView(R.id.rlBottom)
    RelativeLayout rlBottom;
    @InjectView(R.id.rlThisWindow)
    RelativeLayout rlThisWindow;// 可见度最大的一个全屏窗口
    @InjectView(R.id.tvMenuTitle)
    TextView tvMenuTitle;
    @InjectView(R.id.tvReply)
    TextView tvReply;// 回复
    @InjectView(R.id.tvCopyContent)
    TextView tvCopyContent; // 复制内容到剪切板
    @InjectView(R.id.rlFloorMenu)
    RelativeLayout rlFloorMenu;
    private TextView tvFloorNum;
    private HorizontalListView horizontalListView;
    @InjectView(R.id.pull_listview)
    PullToRefreshListView pullListview;
    private RelativeLayout rlFloors;
    @InjectView(R.id.root_layout)
    RelativeLayout rootLayout;
    @InjectView(R.id.tvJubao)
    TextView tvJubao;
    @InjectView(R.id.tvShare)
    TextView tvShare;
    @InjectView(R.id.llMenuItem)
    LinearLayout llMenuItem;
    @InjectView(R.id.tvCancel)
    TextView tvCancel;
    @InjectView(R.id.tvCancelGuangGuang)
    TextView tvCancelGuangGuang;
    @InjectView(R.id.rlMenuDetail)
    RelativeLayout rlMenuDetail;
    private TextView leaveTimes;
    /**
     * One fifth of the screen height, set in onCreate. onLayoutChange treats a change in the root
     * layout's bottom larger than this as the soft keyboard opening or closing.
     */
    private int keyHeight;
    private ImageView comment; // 最新留言
    private ImageView ivCall;// 打电话
    private ImageView ivSms;// 私聊
    RelativeLayout rlComment;// 评论
    private TextView school;// 学校
    private ImageView sex;// 性别
    /**
     * Mirrors cbAnonymous and chooses whether a sent comment carries the anonymous flag "1" or
     * "0".
     */
    private boolean isAnonymous;
    private TextView ivLevel;
    private MyLabelAdapter labelAdapter;// 标签

    private int currentItem;
    /**
     * Index into comments of the row last tapped, or -1 before any tap. Reply and copy check that
     * it is non-negative before reading comments.
     */
    private int currentitem = -1;
    private List<Reply> floorList = new ArrayList<>();
    /**
     * Drawable ids for the 132 emoji cells, filled by reflection in createGridView. An entry whose
     * lookup fails keeps its earlier value, which starts as 0.
     */
    private int[] imageIds = new int[132];
    /**
     * id is the listing id from the intent and keys every request. taskMessageId is the id of the
     * tapped comment, sent as the reply target when replying to a floor.
     */
    private String id, taskMessageId;
    /**
     * Read from the intent rather than from the detail response; only the value 2 shows
     * ivIsAnonymous.
     */
    private int isAuthentication;
    private FealMarketDetail fealMarketDetail;
    private List<LookAroundImages> imgPaths;// 所有图片路径
    private List<FealMarketLable> fealMarketLables;
    private int screenHeight;
    /**
     * Set when Reply is chosen in the floor menu and cleared after each send. The next send after
     * that goes out as a top-level comment unless Reply is chosen again.
     */
    private boolean isReplyCengZhu;
    private int howReplyCengzhu = 0;
    /**
     * The DAOs are built as field initializers with the activity passed twice, so they exist
     * before onCreate runs. Their results reach onRequestSuccess, told apart by request code.
     */
    private FealMarketDetailDao fealMarketDetailDao=new FealMarketDetailDao(this,this);
    private LeaveMarketMessageDao leaveMarketMessageDao=new LeaveMarketMessageDao(this,this);
    private MarketCommentsListDao marketCommentsListDao=new MarketCommentsListDao(this,this);
    private UpdateFleaMarketLikeDao updateFleaMarketLikeDao=new UpdateFleaMarketLikeDao(this,this);
    private DelFleaMarketStatusDao delFleaMarketStatusDao=new DelFleaMarketStatusDao(this,this);

    /**
     * Stays 0 until a detail result sets it; 1 marks the listing as deleted, and most actions then
     * show a toast instead of acting.
     */
    private int isDel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        // Must follow setContentView, because injection finds views in the inflated layout. It
        // must also come before initHeader and setListeners, which use the injected fields.
        ButterKnife.inject(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("fealMarketId");
        isAuthentication = intent.getIntExtra("isAuthentication", 0);
        // Without a listing id no request is made and the header stays unfilled. The current user
        // is dereferenced here, so a logged-in user is expected whenever an id is passed.
        if (!TextUtils.isEmpty(id)) {
            fealMarketDetailDao.setUserId(AppHolder.getInstance().getUser().getId());
            fealMarketDetailDao.requestFealMarketDetail(id);
            marketCommentsListDao.requestMarketCommentsList(id);
            showProgress(true);
        }
        // The images, prices and seller block sit in a ListView header so they scroll with the
        // comments. The header is added before setAdapter, which older ListView versions require.
        View headview = View.inflate(this, R.layout.product_detail_header, null);
        initHeader(headview);
        mAdapter = new CommentListAdapter(this);
        mAdapter.setType(2);
        // comments is still null here, so the list shows only the header until request code 1
        // supplies the comments.
        mAdapter.setCommentList(comments);
        pullListview.getRefreshableView().addHeaderView(headview);
        pullListview.setAdapter(mAdapter);
        ListView lv = pullListview.getRefreshableView();
        lv.setDividerHeight(1);
        // For example, a 1920-pixel-tall display gives a keyHeight of 384. The root must then
        // shrink by more than 384 pixels to count as the keyboard opening.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 5;
        setListeners();
        // Starts with a null label list, so getCount returns 0. initDataToView refills it when the
        // detail carries labels.
        labelAdapter = new MyLabelAdapter();
        labelAdapter.setFealMarketLables(fealMarketLables);
        horizontalListView.setAdapter(labelAdapter);
    }

    /**
     * Looks up the header's views by id in the separately inflated header view, because these
     * views are not bound by injection. It also ties the circle indicator to the pager and draws
     * the original price with a strike-through.
     */
    private void initHeader(View headview) {
        viewpager = (ViewPager) headview.findViewById(R.id.viewpager);
        CircleIndicator indicator = (CircleIndicator) headview.findViewById(R.id.indicator);
        oldPrice = (TextView) headview.findViewById(R.id.old_price);
        mSampleAdapter = new SamplePagerAdapter();
        mSampleAdapter.setImgPaths(imgPaths);
        viewpager.setAdapter(mSampleAdapter);
        indicator.setViewPager(viewpager);
        oldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        price = (TextView) headview.findViewById(R.id.price);
        header = (ImageView) headview.findViewById(R.id.header);
        name = (TextView) headview.findViewById(R.id.name);
        time = (TextView) headview.findViewById(R.id.time);
        school = (TextView) headview.findViewById(R.id.tv_school);
        describe = (TextView) headview.findViewById(R.id.describe);
        sex = (ImageView) headview.findViewById(R.id.ivSex);
        messageTimes = (TextView) headview.findViewById(R.id.messageTimes);
        likeTimes = (TextView) headview.findViewById(R.id.likeTimes);
        ivIsAnonymous = (ImageView) headview.findViewById(R.id.iv_isAnonymous);
        tvFloorNums = (TextView) headview.findViewById(R.id.tvFloorNums);
        ivLevel = (TextView) headview.findViewById(R.id.ivLevel);
        ivLike = (ImageView) headview.findViewById(R.id.ivLike);
        horizontalListView = (HorizontalListView) headview.findViewById(R.id.horizontal_listview);
        ivCall = (ImageView) headview.findViewById(R.id.ivCall);
        ivSms = (ImageView) headview.findViewById(R.id.ivMessage);
        comment = (ImageView) headview.findViewById(R.id.comment);
        rlComment = (RelativeLayout) headview.findViewById(R.id.rlComment);
        ivCall.setOnClickListener(this);
        ivSms.setOnClickListener(this);
    }

    /**
     * Must run after initHeader: header, ivLike and rlComment are assigned there and would still
     * be null here otherwise.
     */
    private void setListeners() {
        header.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvCancelGuangGuang.setOnClickListener(this);
        ivEmotion.setOnClickListener(this);
        ivKeyboard.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        tvReply.setOnClickListener(this);
        tvCopyContent.setOnClickListener(this);
        tvMenuTitle.setOnClickListener(this);
        rlThisWindow.setOnClickListener(this);
        rootLayout.addOnLayoutChangeListener(this);
        etComentContent.addTextChangedListener(this);
        etComentContent.setOnClickListener(this);
        pullListview.setOnRefreshListener(this);
        pullListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 are not comment rows, so position 2 maps to comments[0]; for
                // example, tapping position 5 opens the floor menu for comments.get(3). Taps on
                // the header, or when there are no comments, do nothing.
                if (isDel == 0) {
                    // [0] [1] ... 所以-2
                    if (comments != null && (comments.size() > 0) && (position >= 2)) {
                        // Making the full-screen backdrop clickable lets a tap outside the floor
                        // menu reach onClick, which closes the menu.
                        rlThisWindow.setClickable(true);
                        rlFloorMenu.setVisibility(View.VISIBLE);
                        AnimationUtils.AlphaAnimation(rlFloorMenu, 0, 1, 300);
                        rlThisWindow.setVisibility(View.VISIBLE);
                        AnimationUtils.AlphaAnimation(rlThisWindow, 0, 1, 300);
                        SoftKeyboardUtils.hideSoftKeyboard(view, ProductDetailActivity.this);
                        // Remembered for the floor menu: Reply uses it as the reply target and
                        // Copy reads the row's text through currentitem.
                        taskMessageId = comments.get(position - 2).getId();
                        currentitem = position - 2;
                    }
                } else {
                    UiUtil.showLongToast(ProductDetailActivity.this, "此二手已删除,不能进行此操作");
                }
            }

        });
        cbAnonymous.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAnonymous = isChecked;
            }
        });
        ivLike.setOnClickListener(this);
        tvJubao.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        rlComment.setOnClickListener(this);
        pullListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change, including the start of a drag, closes the keyboard and
                // the emoji panel and restores the emoji button.
                SoftKeyboardUtils.hideSoftKeyboard(view, ProductDetailActivity.this);
                // 隐藏表情框
                gvEmotion.setVisibility(View.GONE);
                ivKeyboard.setVisibility(View.GONE);
                rlBottomInVisible.setVisibility(View.GONE);
                ivEmotion.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers the title bar's right button again on each start; it opens the detail menu
        // with share, report and withdraw.
        setIbRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(rlMenuDetail);
            }
        });
    }

    /**
     * Shows the given menu over the full-screen backdrop and makes the backdrop clickable so
     * outside taps can close it. hideMenu reverses the same steps.
     */
    private void showMenu(RelativeLayout rlMenu) {
        rlThisWindow.setClickable(true);
        UiUtil.show_menu(ProductDetailActivity.this, rlMenu);
        rlMenu.setVisibility(View.VISIBLE);
        AnimationUtils.AlphaAnimation(rlThisWindow, 0, 1, 400);
        rlThisWindow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The branches are independent ifs compared by identity; since every field is a different
        // view, only one branch runs per click.
        if (v == header) {
            if (isDel == 0) {
                if (AppHolder.getInstance().getUser() != null) {
                    // The owner's own listing opens the user's own center; another seller's
                    // listing opens the other-user center with from=look. Both pass the listing's
                    // anonymity flag. Nothing happens when no user is logged in.
                    if (fealMarketDetail.getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                        Intent intent = new Intent(ProductDetailActivity.this, UserCenterInfoActivity.class);
                        intent.putExtra("userId", fealMarketDetail.getUserId());
                        intent.putExtra("isAnonymous", fealMarketDetail.getIsAnonymous());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ProductDetailActivity.this, OthersCenterInfoActivity.class);
                        intent.putExtra("from", "look");
                        intent.putExtra("userId", fealMarketDetail.getUserId());
                        intent.putExtra("isAnonymous", fealMarketDetail.getIsAnonymous());
                        startActivity(intent);
                    }
                }
            } else {
                UiUtil.showLongToast(ProductDetailActivity.this, "此二手已删除,不能进行此操作");
            }
        }
        if (v == tvShare) {
            if (isDel == 0) {
                // Shares fixed text with the app icon and no link, then closes the detail menu.
                ShareUtil.share(this, "我正在使用青橙校园的二手市场，超级有用！", "我正在使用青橙校园的二手市场，超级有用！", R.drawable.icon, null);
                hideMenu(rlMenuDetail);
            } else {
                UiUtil.showLongToast(ProductDetailActivity.this, "此二手已删除,不能进行此操作");
            }
        }
        if (v == tvCancelGuangGuang) {
            if (isDel == 0) {
                // Asks to withdraw the listing. The success callback (request code 4) shows a
                // toast and closes this screen.
                delFleaMarketStatusDao.requestDelFleaMarketStatus(id);
                showProgress(true);
            } else {
                UiUtil.showLongToast(ProductDetailActivity.this, "此二手已删除,不能进行此操作");
            }
        }
        if (v == ivCall) {
            if (isDel == 0) {
                // An empty phone number shows a toast instead of opening the dialer.
                if (!TextUtils.isEmpty(fealMarketDetail.getMobilePhone())) {
                    SystemUtils.oneDial(this, fealMarketDetail.getMobilePhone());
                } else {
                    UiUtil.showLongToast(this, "本人暂时没有留下电话");
                }
            } else {
                UiUtil.showLongToast(ProductDetailActivity.this, "此二手已删除,不能进行此操作");
            }
        }
        if (v == ivSms) {
            if (isDel == 0) {
                // Starts a RongIM private chat titled with the anonymous name for anonymous
                // listings, otherwise the nickname. It then writes the same id, name and avatar to
                // the user table of user.db. Each tap performs another insert, so whether
                // duplicate rows are kept depends on that table's constraints.
                if (RongIM.getInstance() != null) {
                    if (fealMarketDetail.getIsAnonymous() == 1) {
                        RongIM.getInstance().startPrivateChat(this, fealMarketDetail.getUserId(), fealMarketDetail.getAnonymousName());
                    } else {
                        RongIM.getInstance().startPrivateChat(this, fealMarketDetail.getUserId(), fealMarketDetail.getNickName());
                    }
                    MySQLiteOpenHelper helper = new MySQLiteOpenHelper(this, "user.db", null, 1);
                    SQLiteDatabase database = helper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("userId", fealMarketDetail.getUserId());
                    if (fealMarketDetail.getIsAnonymous() == 1) {
                        values.put("nickname", fealMarketDetail.getAnonymousName());
                    } else {
                        values.put("nickname", fealMarketDetail.getNickName());
                    }
                    values.put("headerPath", fealMarketDetail.getHeadPortrait());
                    database.insert("user", null, values);
                    database.close();
                }
            } else {
                UiUtil.showLongToast(ProductDetailActivity.this, "此二手已删除,不能进行此操作");
            }
        }
        if (v == tvJubao) {
            if (isDel == 0) {
                // Opens the report screen with the listing id and type 1, then closes the detail
                // menu.
                Intent intent = new Intent(this, ReportThemeActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("type", 1);
                startActivity(intent);
                hideMenu(rlMenuDetail);
            } else {
                UiUtil.showLongToast(ProductDetailActivity.this, "此二手已删除,不能进行此操作");
            }
        }
        if (v == tvCancel) {
            hideMenu(rlMenuDetail);
        }
        if (v == ibReturn) {
            finish();
        }
        if (v == rlComment) {
            if (isDel == 0) {
                // Focuses the input and opens the keyboard with a top-level comment hint.
                // isReplyCengZhu is left unchanged, so a pending reply stays pending.
                setEtCommentEnable();
                etComentContent.setHint("点击输入你的评论.....");
            } else {
                UiUtil.showLongToast(ProductDetailActivity.this, "此二手已删除,不能进行此操作");
            }
        }
        if (v == ivEmotion) {
            if (isDel == 0) {
                // Rebuilds the 132-cell emoji grid on every tap. It then swaps the emoji button
                // for the keyboard button and hides the soft keyboard so the grid takes its place.
                createExpressionDialog2();
                ivEmotion.setVisibility(View.GONE);
                ivKeyboard.setVisibility(View.VISIBLE);
                rlBottomInVisible.setVisibility(View.VISIBLE);
                SoftKeyboardUtils.hideSoftKeyboard(v, this);
            } else {
                UiUtil.showLongToast(ProductDetailActivity.this, "此二手已删除,不能进行此操作");
            }
        }
        if (v == ivKeyboard) {
            if (isDel == 0) {
                // Reverses the emoji branch: the grid is hidden and input goes back to the soft
                // keyboard through SoftKeyboardUtils.
                ivKeyboard.setVisibility(View.GONE);
                ivEmotion.setVisibility(View.VISIBLE);
                gvEmotion.setVisibility(View.GONE);
                SoftKeyboardUtils.hideSoftKeyboard(v, this);
                SoftKeyboardUtils.showOrhideSoftKeyboard(this);
            } else {
                UiUtil.showLongToast(ProductDetailActivity.this, "此二手已删除,不能进行此操作");
            }
        }
        // Tapping the input itself restores the emoji button in case the grid had replaced it.
        if (v == etComentContent) {
            if (isDel == 0) {
                ivKeyboard.setVisibility(View.GONE);
                ivEmotion.setVisibility(View.VISIBLE);
            } else {
                UiUtil.showLongToast(ProductDetailActivity.this, "此二手已删除,不能进行此操作");
            }
        }
        if (v == tvSend) {
            if (isDel == 0) {
                // An empty box shows a toast and returns before any reply state or text is reset.
                if (TextUtils.isEmpty(etComentContent.getText().toString())) {
                    UiUtil.showLongToast(ProductDetailActivity.this, "您还没说点什么呢");
                    return;
                }
                // The anonymous flag is sent as "1" or "0". A reply to a floor passes
                // taskMessageId as the target, while a new comment passes null. Only the reply
                // paths show the progress indicator.
                if (isAnonymous) {
                    if (isReplyCengZhu && !TextUtils.isEmpty(taskMessageId)) {
                        leaveMarketMessageDao.requestLeaveMarketMessage(id, etComentContent.getText().toString().trim(), "1", taskMessageId, AppHolder.getInstance().getUser().getId());
                        showProgress(true);
                    } else {
                        // 新增回复
                        leaveMarketMessageDao.requestLeaveMarketMessage(id, etComentContent.getText().toString().trim(), "1", null, AppHolder.getInstance().getUser().getId());
                    }
                } else {
                    if (isReplyCengZhu && !TextUtils.isEmpty(taskMessageId)) {
                        leaveMarketMessageDao.requestLeaveMarketMessage(id, etComentContent.getText().toString().trim(), "0", taskMessageId, AppHolder.getInstance().getUser().getId());
                        showProgress(true);
                    } else {
                        leaveMarketMessageDao.requestLeaveMarketMessage(id, etComentContent.getText().toString().trim(), "0", null, AppHolder.getInstance().getUser().getId());
                    }
                }
                SoftKeyboardUtils.hideSoftKeyboard(tvSend, this);
                // Clearing the flag makes the next message a top-level comment unless Reply is
                // chosen again. The emoji panel and its container close if the grid was showing.
                isReplyCengZhu = false;
                etComentContent.setText("");
                etComentContent.setHint("点击输入你的评论...");
                if (gvEmotion.getVisibility() == View.VISIBLE) {
                    gvEmotion.setVisibility(View.GONE);
                    rlBottomInVisible.setVisibility(View.GONE);
                }
            } else {
                UiUtil.showLongToast(ProductDetailActivity.this, "此二手已删除,不能进行此操作");
            }
        }
        if (v == tvReply) {
            if (isDel == 0) {
                // Marks the next send as a reply and puts the tapped comment's anonymous name or
                // nickname into the hint. It then closes the floor menu and backdrop and opens the
                // keyboard.
                isReplyCengZhu = true;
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
                AnimationUtils.AlphaAnimation(rlFloorMenu, 1, 0, 300);
                rlThisWindow.setVisibility(View.GONE);
                AnimationUtils.AlphaAnimation(rlThisWindow, 1, 0.1F, 300);
                setEtCommentEnable();
            } else {
                UiUtil.showLongToast(ProductDetailActivity.this, "此二手已删除,不能进行此操作");
            }
        }
        // Not gated by isDel, so copying still works on a deleted listing. The toast appears even
        // when nothing was copied.
        if (v == tvCopyContent) {
            // 复制内容到剪切板
            copyContentToClipboard();
            hidepopMenu();
            Toast.makeText(ProductDetailActivity.this, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
        }
        // A tap on the backdrop closes whichever menu is open, the floor menu or the detail menu.
        if (v == rlThisWindow) {
            if (isDel == 0) {
                if (rlFloorMenu.getVisibility() == View.VISIBLE) {
                    hidepopMenu();
                }
                if (rlMenuDetail.getVisibility() == View.VISIBLE) {
                    hideMenu(rlMenuDetail);
                }
            } else {
                UiUtil.showLongToast(ProductDetailActivity.this, "此二手已删除,不能进行此操作");
            }
        }
        if (v == tvMenuTitle) {
        }
        // Not gated by isDel. Its result (request code 3) fetches the detail again, so the like
        // count and icon refresh from the server's values.
        if (v == ivLike) {
            updateFleaMarketLikeDao.request(id, AppHolder.getInstance().getUser().getId());
            showProgress(true);
        }
    }

    /**
     * Copies the row remembered by the item click. With currentitem at -1 nothing is copied.
     */
    private void copyContentToClipboard() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (currentitem >= 0) {
            clipboardManager.setText(comments.get(currentitem).getContent().toString());
        }
    }

    /**
     * Makes the backdrop non-clickable again so it no longer takes taps once it is hidden.
     */
    private void hideMenu(RelativeLayout rlMenu) {
        rlThisWindow.setClickable(false);
        UiUtil.hide_menu(ProductDetailActivity.this, rlMenu);
        rlMenu.setVisibility(View.GONE);
        AnimationUtils.AlphaAnimation(rlThisWindow, 1, 0, 400);
        rlThisWindow.setVisibility(View.GONE);
    }

    /**
     * The input is focused before the keyboard is requested so the keyboard attaches to
     * etComentContent.
     */
    private void setEtCommentEnable() {
        etComentContent.requestFocus();
        SoftKeyboardUtils.showSoftKeyboard(etComentContent, ProductDetailActivity.this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the characters remaining out of 140 by plain subtraction: 30 typed characters show
        // 110, and past 140 the number goes negative. Each inserted emoji counts as its
        // four-character code.
        if ((etComentContent != null) && (etComentContent.getText()) != null) {
            if ((etComentContent.getText().toString()) != null) {
                int num = etComentContent.getText().toString().length();
                tvWordsNum.setText("还可输入" + (140 - num) + "字");
            }
        }
    }

    // 根布局高度变化超过keyHeight时，视为软键盘弹出或收起
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero bottoms are skipped so the first layout pass, where the old values are 0, is not
        // taken as a keyboard change. Shrinking shows the bottom extension and hides the emoji
        // grid. Growing hides the extension unless the emoji grid is showing, because the grid
        // then occupies it.
        if ((oldBottom != 0) && (bottom != 0) && ((oldBottom - bottom) > keyHeight)) {
            rlBottomInVisible.setVisibility(View.VISIBLE);
            gvEmotion.setVisibility(View.GONE);
            ivKeyboard.setVisibility(View.GONE);
            ivEmotion.setVisibility(View.VISIBLE);
        } else if ((oldBottom != 0) && (bottom != 0) && ((bottom - oldBottom) > keyHeight)) {
            if (gvEmotion.getVisibility() != View.VISIBLE) {
                rlBottomInVisible.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Stamps the refresh header with the current abbreviated date and time. It then requests
        // the detail and the first comment page again; codes 0 and 1 in onRequestSuccess end the
        // refresh indicator.
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        fealMarketDetailDao.requestFealMarketDetail(id);
        marketCommentsListDao.firstRequest(id);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // When more pages exist the next one is fetched. Otherwise a short-lived thread waits 100
        // ms and posts to the UI thread, which ends the refresh indicator outside this callback
        // and shows a no-more-data toast.
        if (marketCommentsListDao.isHasMore()) {
            marketCommentsListDao.nextPage(id);
        } else {
            new Thread() {
                public void run() {
                    try {
                        sleep(100);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                pullListview.onRefreshComplete();
                                UiUtil.showLongToast(ProductDetailActivity.this, "没有更多数据啦！");
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Shows the grid and sets its click handler. Each tap appends a four-character code with the
     * emoji bitmap laid over it as an ImageSpan, so the text holds codes such as f007 while the
     * box shows pictures.
     */
    private void createExpressionDialog2() {
        createGridView();
        gvEmotion.setVisibility(View.VISIBLE);
        gvEmotion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // The modulo keeps the index inside the 132-entry array. A cell whose drawable id
                // stayed 0 fails to decode, and the catch below only prints the error.
                try {
                    // 将选择的表情图片显示在输入框
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageIds[position
                            % imageIds.length]);
                    ImageSpan imageSpan = new ImageSpan(ProductDetailActivity.this, bitmap);
                    String str = null;
                    // Zero-pads the position to three digits: 7 gives f007, 42 gives f042 and 131
                    // gives f131. Each code is exactly four characters, which matches the span end
                    // of 4.
                    if (position < 10) {
                        str = "f00" + position;
                    } else if (position < 100) {
                        str = "f0" + position;
                    } else {
                        str = "f" + position;
                    }
                    SpannableString spannableString = new SpannableString(str);
                    // 用ImageSpan对象替换表情编码文字
                    spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // 将选择的图片追加到EditText末尾
                    etComentContent.append(spannableString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Resolves drawables f000 to f131 by reflection on R.drawable, using the same padding as the
     * click handler so grid position i and code i name the same image. A missing field is printed
     * and leaves imageIds[i] unchanged, but a map is still added for it so positions stay aligned.
     */
    private void createGridView() {
        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < 132; i++) {
            try {
                if (i < 10) {
                    Field field = R.drawable.class.getDeclaredField("f00" + i);
                    int resourceId = Integer
                            .parseInt(field.get(null).toString());
                    imageIds[i] = resourceId;
                } else if (i < 100) {
                    Field field = R.drawable.class.getDeclaredField("f0" + i);
                    int resourceId = Integer
                            .parseInt(field.get(null).toString());
                    imageIds[i] = resourceId;
                } else {
                    Field field = R.drawable.class.getDeclaredField("f" + i);
                    int resourceId = Integer
                            .parseInt(field.get(null).toString());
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
        // SimpleAdapter copies each map's "image" id into the cell's image view.
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, listItems, R.layout.team_layout_single_expression_cell, new String[]{"image"}, new int[]{R.id.image});
        gvEmotion.setAdapter(simpleAdapter);
    }

    private void setFloorNums() {
        tvFloorNum.setText("" + floorList.size());
        tvFloorNums.setText("评论" + floorList.size() + "条");
    }

    /**
     * Closes the floor menu and the backdrop together; it runs after a copy and on backdrop taps.
     */
    private void hidepopMenu() {
        rlThisWindow.setClickable(false);
        AnimationUtils.AlphaAnimation(rlThisWindow, 1, 0, 300);
        rlThisWindow.setVisibility(View.GONE);
        AnimationUtils.AlphaAnimation(rlFloorMenu, 1, 0, 300);
        rlFloorMenu.setVisibility(View.GONE);
    }

    /**
     * Code 0 fills the header from the detail and code 1 replaces the comment list. Code 2 follows
     * a sent comment by reloading the comments and the detail, code 3 reloads the detail, and code
     * 4 closes the screen after a withdrawal.
     */
    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        if (requestCode == 0) {
            pullListview.onRefreshComplete();
            fealMarketDetail = fealMarketDetailDao.getFealMarketDetail();
            // 判断二手是否删除
            isDel = fealMarketDetail.getIsDel();
            if (isDel == 1) {
                UiUtil.showLongToast(this, "此二手已删除");
            }
            if (fealMarketDetail != null) {
                mAdapter.setMessageTimes(fealMarketDetail.getMessageTimes());
                imgPaths = fealMarketDetail.getImgList();
                // A null or empty image list hides the header pager.
                if ((imgPaths == null) || (imgPaths != null && imgPaths.size() == 0)) {
                    viewpager.setVisibility(View.GONE);
                }
                // Grade "0" hides the level badge; any other grade is shown as Lv followed by the
                // value, so grade 3 shows Lv3.
                if (TextUtils.equals("0", fealMarketDetail.getGrade())) {
                    ivLevel.setVisibility(View.GONE);
                } else {
                    ivLevel.setVisibility(View.VISIBLE);
                    ivLevel.setText("Lv" + fealMarketDetail.getGrade());
                }
                mSampleAdapter.setImgPaths(imgPaths);
                setHeadTitle(fealMarketDetail.getName());
                // On the owner's own listing, the report entry is swapped for the withdraw entry.
                if(fealMarketDetail.getUserId().equals(AppHolder.getInstance().getUser().getId())){
                    tvJubao.setVisibility(View.GONE);
                    tvCancelGuangGuang.setVisibility(View.VISIBLE);
                }
                // Anonymous listings disable the call button and show the other call icon.
                if (fealMarketDetail.getIsAnonymous() == 1) {
                    ivCall.setEnabled(false);
                    ivCall.setImageResource(R.drawable.details_contact_call);
                } else {
                    ivCall.setEnabled(true);
                    ivCall.setImageResource(R.drawable.details_contact_call_choose);
                }
                initDataToView();
            }
            mAdapter.setId(fealMarketDetail.getId());
        }
        if (requestCode == 1) {
            pullListview.onRefreshComplete();
            // Replaces the adapter's list with the DAO's current list. The count label falls back
            // to 0 when the list is null.
            comments = marketCommentsListDao.getComments();
            if (isDel == 1) {
                mAdapter.setType1(101);
            } else {
                mAdapter.setType1(110);
            }
            mAdapter.setCommentList(comments);
            if (comments != null) {
                tvFloorNums.setText("评论" + comments.size() + "条");
            } else {
                tvFloorNums.setText("评论0条");
            }
            setPullMode(comments, pullListview);
        }
        if (requestCode == 2) {
            UiUtil.showLongToast(this, "发送评论成功");
            // After a new comment, the comments and the detail are both reloaded so the list and
            // the message count agree.
            marketCommentsListDao.firstRequest(id);
            // 再次请求详情
            fealMarketDetailDao.requestFealMarketDetail(id);
        }
        if (requestCode == 3) {
            fealMarketDetailDao.requestFealMarketDetail(id);
        }
        if (requestCode == 4) {
            UiUtil.showLongToast(this, "删除成功");
            finish();
        }
    }

    /**
     * Copies the detail into the header views. Anonymous listings show the anonymous name, an
     * empty description shows a placeholder, and a missing avatar shows the loading image.
     */
    private void initDataToView() {
        if (fealMarketDetail != null) {
            if (fealMarketDetail.getIsAnonymous() == 1) {
                name.setText(fealMarketDetail.getAnonymousName());
            } else {
                name.setText(fealMarketDetail.getNickName());
            }
            school.setText("来自[" + fealMarketDetail.getSchoolName() + "]");
            // Sex 1 shows the girl icon; any other value shows the boy icon.
            if (fealMarketDetail.getSex() == 1) {
                sex.setImageResource(R.drawable.home_page_girl);
            } else {
                sex.setImageResource(R.drawable.home_page_boy);
            }
            if (!TextUtils.isEmpty(fealMarketDetail.getContent())) {
                describe.setText(fealMarketDetail.getContent());
            } else {
                describe.setText("暂无描述");
            }
            if (!TextUtils.isEmpty(fealMarketDetail.getCreatetime())) {
                String newTime = DateUtil.timeLogic(fealMarketDetail.getCreatetime());
                time.setText(newTime);
            }
            if (!TextUtils.isEmpty(fealMarketDetail.getHeadPortrait())) {
                // Picasso loads the avatar scaled to 100 by 100 and shows the loading image until
                // the load completes.
                Picasso.with(this).
                        load(fealMarketDetail.getHeadPortrait())
                        .resize(100, 100).placeholder(R.drawable.header_loading)
                        .into(header);
            } else {
                header.setImageResource(R.drawable.header_loading);
            }
            // BigDecimal drops trailing zeros from the price's string form, and toPlainString
            // avoids exponent notation. For example, 20.0 strips to 2E+1 but prints as 20, and
            // 25.50 prints as 25.5.
            price.setText("¥" + new BigDecimal(String.valueOf(fealMarketDetail.getSellingPrice())).stripTrailingZeros().toPlainString());
            oldPrice.setText("¥" + new BigDecimal(String.valueOf(fealMarketDetail.getOriginalPrice())).stripTrailingZeros().toPlainString());
            // A positive message count shows the number in green with the active icon; zero shows
            // the comment label in gray with the normal icon.
            if (fealMarketDetail.getMessageTimes() > 0) {
                messageTimes.setText(fealMarketDetail.getMessageTimes() + "");
                messageTimes.setTextColor(this.getResources().getColor(R.color.color_green));
                comment.setImageResource(R.drawable.messag_down);
            } else {
                messageTimes.setText("评论");
                messageTimes.setTextColor(this.getResources().getColor(R.color.text_color_dark_gray));
                comment.setImageResource(R.drawable.messag_normal);
            }
            likeTimes.setText(fealMarketDetail.getLikeTimes() + "");
            if (isAuthentication == 2) {
                ivIsAnonymous.setVisibility(View.VISIBLE);
            } else {
                ivIsAnonymous.setVisibility(View.GONE);
            }
            // isLike 1 shows the filled like icon; any other value shows the plain icon.
            if (fealMarketDetail.getIsLike() == 1) {
                ivLike.setImageResource(R.drawable.details_like_choose);
            } else {
                ivLike.setImageResource(R.drawable.details_like);
            }
        }
        // A non-empty label list shows the horizontal strip and feeds it to the label adapter;
        // otherwise the strip is hidden.
        if ((fealMarketDetail.getLabels() != null) && (fealMarketDetail.getLabels()).size() > 0) {
            horizontalListView.setVisibility(View.VISIBLE);
            fealMarketLables = fealMarketDetail.getLabels();
            labelAdapter.setFealMarketLables(fealMarketLables);
        } else {
            horizontalListView.setVisibility(View.GONE);
        }
    }

    /**
     * Backs the label strip. setFealMarketLables swaps the list and notifies the strip, and
     * getCount returns 0 for a null list so the strip can be bound before labels arrive.
     */
    class MyLabelAdapter extends BaseAdapter {
        private List<FealMarketLable> fealMarketLables;

        public void setFealMarketLables(List<FealMarketLable> fealMarketLables) {
            this.fealMarketLables = fealMarketLables;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return fealMarketLables == null ? 0 : fealMarketLables.size();
        }

        @Override
        public Object getItem(int position) {
            return fealMarketLables.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are recycled through the holder kept in the tag. Even positions get the orange
            // background and odd positions green, so labels alternate: 0 orange, 1 green, 2
            // orange.
            FealMarketLable fealMarketLable = fealMarketLables.get(position);
            MyLableHodler hodler = null;
            if (convertView == null) {
                hodler = new MyLableHodler();
                convertView = View.inflate(ProductDetailActivity.this, R.layout.fealmarket_detail_lable_item, null);
                hodler.tvLable = (TextView) convertView.findViewById(R.id.textLabel);
                convertView.setTag(hodler);
            } else {
                hodler = (MyLableHodler) convertView.getTag();
            }
            if (position % 2 == 0) {
                hodler.tvLable.setText(fealMarketLable.getName());
                hodler.tvLable.setBackgroundResource(R.drawable.round_orange_bg_radius4_shape);
            } else {
                hodler.tvLable.setText(fealMarketLable.getName());
                hodler.tvLable.setBackgroundResource(R.drawable.round_green_bg_radius4_shape);
            }
            return convertView;
        }

        class MyLableHodler {
            TextView tvLable;
        }
    }

    /**
     * Feeds the header pager one ImageView per listing image. The page count follows the list
     * passed to setImgPaths and is 0 for null.
     */
    class SamplePagerAdapter extends PagerAdapter {
        List<LookAroundImages> imgPaths;

        public void setImgPaths(List<LookAroundImages> imgPaths) {
            this.imgPaths = imgPaths;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return imgPaths == null ? 0 : imgPaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView that instantiateItem returns, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView iv = new ImageView(ProductDetailActivity.this);

            // Glide loads the full-size path, but only when the small path is non-empty; otherwise
            // the page stays blank and is still added and clickable.
            if (!TextUtils.isEmpty(imgPaths.get(position).getImgPathSmall())) {
                Glide.with(ProductDetailActivity.this)
                        .load(imgPaths.get(position).getImgPath())
                        .placeholder(R.drawable.baner_loading)
                        .into(iv);
            }
            // 居中裁剪
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap collects every full-size path and opens the photo viewer at this
                    // page's index. position is final so the listener can capture it.
                    ArrayList<String> imgs = new ArrayList<>();
                    for (int i = 0; i < imgPaths.size(); i++) {
                        imgs.add(imgPaths.get(i).getImgPath());
                    }
                    Intent intent = new Intent(ProductDetailActivity.this, PhotoCheckActivity.class);// 第几张图片大图查看
                    intent.putExtra("list", imgs);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, so pages scrolled out of range do not
            // pile up in the container.
            container.removeView((ImageView) object);
        }
    }


}
