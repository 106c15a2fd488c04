/*
 * Shows the detail page of one market listing ("摆摊") and handles the actions on it. The page has a
 * list header with images, prices, seller, labels, buyers and likers, a comment list below it, and
 * a bottom bar for typing comments with emoji. onCreate reads the listing id from the intent and
 * starts the detail and comment requests through DAO objects. onRequestSuccess then sorts the
 * results by request code: 0 fills the header from the detail, 1 replaces the comments, 2 and 3
 * fetch data again, and 4 closes the page after a delete. The isDel flag comes from the latest
 * detail response, and most click handlers check it before they act. Pull gestures and an EventBus
 * event send the requests again.
 */
package com.britetec.qcxy_old.activity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.baselibrary.widget.CircleIndicator;
import com.britetec.qcxy.R;
import com.britetec.qcxy.ui.user_center.UserCenterActivity;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.adapter.CommentListAdapter;
import com.britetec.qcxy_old.adapter.DashangListAdapter;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.DelFleaMarketStatusDao;
import com.britetec.qcxy_old.dao.FealMarketDetailDao;
import com.britetec.qcxy_old.dao.LeaveMarketMessageDao;
import com.britetec.qcxy_old.dao.MarketCommentsListDao;
import com.britetec.qcxy_old.dao.UpdateFleaMarketLikeDao;
import com.britetec.qcxy_old.database.MySQLiteOpenHelper;
import com.britetec.qcxy_old.entity.Comment;
import com.britetec.qcxy_old.entity.EventModel;
import com.britetec.qcxy_old.entity.FealMarketDetail;
import com.britetec.qcxy_old.entity.FealMarketLable;
import com.britetec.qcxy_old.entity.LookAroundImages;
import com.britetec.qcxy_old.entity.Reply;
import com.britetec.qcxy_old.utils.DateUtil;
import com.britetec.qcxy_old.utils.DeviceUtil;
import com.britetec.qcxy_old.utils.LoginUtils;
import com.britetec.qcxy_old.utils.ShareUtil;
import com.britetec.qcxy_old.utils.SoftKeyboardUtils;
import com.britetec.qcxy_old.utils.SystemUtils;
import com.britetec.qcxy_old.widget.CopiedTextView;
import com.britetec.qcxy_old.widget.HorizontalListView;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public class ProductDetailActivity extends BaseActivity implements View.OnClickListener, TextWatcher,
        PullToRefreshBase.OnRefreshListener2 {
    /**
     * Index into comments of the comment last tapped in the list, or -1 when none has been tapped.
     * The reply and copy handlers read it.
     */
    private int currentitem = -1;


    @InjectView(R.id.tvWordsNum)
    TextView tvWordsNum;
    @InjectView(R.id.ibReturn)
    ImageButton ibReturn;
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
    @InjectView(R.id.rlBottomInVisible)
    RelativeLayout rlBottomInVisible;
    @InjectView(R.id.gvEmotion)
    GridView gvEmotion;
    /**
     * These fields hold views of the inflated list header. They stay null until initHeader runs.
     */
    private LinearLayout ll_tag;
    private TextView tvFloorNum;
    private TextView tvFloorNums;
    /**
     * Listing id, taken from the "fealMarketId" extra. Every detail, comment, like and delete
     * request sends it.
     */
    private String id;
    @InjectView(R.id.pull_listview)
    PullToRefreshListView pullListview;
    private SamplePagerAdapter mSampleAdapter;
    private ViewPager viewpager;
    private TextView leaveTimes;
    private TextView name;
    private TextView time;
    private TextView school;
    private ImageView comment;
    private ImageView sex;
    private CopiedTextView describe;
    private TextView price;
    private TextView oldPrice;
    private TextView product_num;
    /**
     * Null until the first comments response arrives, and replaced as a whole on each later
     * response. A list position p maps to comments.get(p - 2).
     */
    private List<Comment> comments;
    private ImageView header;
    private TextView messageTimes;
    private TextView likeTimes;
    private List<LookAroundImages> imgPaths;
    private CommentListAdapter mAdapter;
    private boolean isAnonymous;
    /**
     * Filled on each comment tap, but it is sent only while isReplyCengZhu is true.
     */
    private String taskMessageId;//被回复评论的id
    @InjectView(R.id.root_layout)
    RelativeLayout rootLayout;
    private List<Reply> floorList = new ArrayList<>();
    /**
     * 软键盘高度阈值
     */
    private int keyHeight;
    private int screenHeight;
    private ImageView ivIsAnonymous;
    /**
     * Taken from the "isAuthentication" extra, with 0 as the default. The value 2 makes
     * initDataToView show the ivIsAnonymous badge.
     */
    private int isAuthentication;
    private TextView ivLevel;

    /**
     * 表情窗口内容部分
     */
    private int[] imageIds = new int[132];
    /**
     * Set to true by the "reply" item of the comment menu. While true, send attaches
     * taskMessageId. Send sets it back to false.
     */
    private boolean isReplyCengZhu;
    private int howReplyCengzhu = 0;

    /**
     * The request objects are created with the activity itself. Their results are read back in
     * onRequestSuccess by request code.
     */
    private FealMarketDetailDao fealMarketDetailDao = new FealMarketDetailDao(this, this);
    private FealMarketDetail fealMarketDetail;
    private ImageView ivCall;
    private ImageView ivSms;
    private LeaveMarketMessageDao leaveMarketMessageDao = new LeaveMarketMessageDao(this, this);
    private MarketCommentsListDao marketCommentsListDao = new MarketCommentsListDao(this, this);
    private RelativeLayout rlFloors;
    private ImageView ivLike;
    private HorizontalListView horizontalListView;
    private MyLabelAdapter labelAdapter;
    RelativeLayout rlComment;
    private List<FealMarketLable> fealMarketLables;
    TextView tvPersonBuy;
    TextView tvPersonLike;
    DashangListAdapter dashangListAdapter;
    DashangListAdapter likeListAdapter;
    ImageView btn_like;
    HorizontalListView hListPersonLike;
    HorizontalListView hListPersonBuy;
    RelativeLayout rlPersonLike;
    private UpdateFleaMarketLikeDao updateFleaMarketLikeDao = new UpdateFleaMarketLikeDao(this, this);

    /**
     * Holds the default 0 until the first detail response arrives, so actions are allowed before
     * the listing's status is known.
     */
    private int isDel;//0是正常1是删除
    private DelFleaMarketStatusDao delFleaMarketStatusDao = new DelFleaMarketStatusDao(this, this);
    ImageView btn_buy;
    RelativeLayout rlPersonBuy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.inject(this);
        final Intent intent = getIntent();
        // When the extra is missing or empty, no request is sent and no progress is shown, so the
        // page stays empty.
        id = intent.getStringExtra("fealMarketId");
        isAuthentication = intent.getIntExtra("isAuthentication", 0);

        if (!TextUtils.isEmpty(id)) {
            // The current user's id is set on the detail request before it is sent.
            fealMarketDetailDao.setUserId(AppHolder.getInstance().getUser().getId());
            fealMarketDetailDao.requestFealMarketDetail(id);
            marketCommentsListDao.requestMarketCommentsList(id);
            // The progress indicator is shown once both requests are queued.
            showProgress(true);
        }

        // The header is inflated and bound before the adapter is set, because ListView on older
        // platform versions only accepts header views added before setAdapter.
        View headview = View.inflate(this, R.layout.product_detail_header, null);
        initHeader(headview);
        mAdapter = new CommentListAdapter(this);
        mAdapter.setType(2);
        // comments is still null here, so the adapter starts empty until onRequestSuccess code 1
        // gives it the loaded list.
        mAdapter.setCommentList(comments);
        pullListview.getRefreshableView().addHeaderView(headview);
        pullListview.setAdapter(mAdapter);
        ListView lv = pullListview.getRefreshableView();
        // 分割线
        lv.setDividerHeight(1);
        // keyHeight is one fifth of the screen height. For example, a height of 1920 px gives 384
        // px.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 5;
        labelAdapter = new MyLabelAdapter();

        // fealMarketLables is still null here, so the label strip shows nothing until
        // initDataToView passes in the listing's labels.
        labelAdapter.setFealMarketLables(fealMarketLables);
        horizontalListView.setAdapter(labelAdapter);
        // setListeners attaches to header views such as header, ivLike and rlComment, so it must
        // run after initHeader has found them.
        setListeners();
        // Both dialogs are created once and reused. Their content view is replaced each time they
        // are shown.
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialogBottom = new AlertDialog.Builder(this).create();

        // Registering here is what lets onEvent receive refresh events. onDestroy removes the
        // registration.
        EventBus.getDefault().register(this);
        // Each change in keyboard visibility is passed to onLayoutChange, which updates the bottom
        // bar and the emoji panel.
        KeyboardVisibilityEvent.setEventListener(ProductDetailActivity.this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                onLayoutChange(isOpen);
            }
        });


    }


    /**
     * Finds the header's views and connects the image pager, its dot indicator and the two
     * horizontal adapters for buyers and likers. The pager adapter receives imgPaths while it is
     * still null, so it shows no pages until a detail response calls setImgPaths.
     */
    private void initHeader(View headview) {
        viewpager = (ViewPager) headview.findViewById(R.id.viewpager);
        CircleIndicator indicator = (CircleIndicator) headview.findViewById(R.id.indicator);
        oldPrice = (TextView) headview.findViewById(R.id.old_price);

        mSampleAdapter = new SamplePagerAdapter();
        mSampleAdapter.setImgPaths(imgPaths);
        viewpager.setAdapter(mSampleAdapter);
        indicator.setViewPager(viewpager);
        // The strike-through flag makes the original price appear crossed out. initDataToView sets
        // the flag again whenever it shows the old price.
        oldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        price = (TextView) headview.findViewById(R.id.price);
        product_num = (TextView) headview.findViewById(R.id.product_num);
        header = (ImageView) headview.findViewById(R.id.header);
        name = (TextView) headview.findViewById(R.id.name);
        // This id comes from the com.wq.photo R class, not the app's own R class.
        time = (TextView) headview.findViewById(com.wq.photo.R.id.time);
        school = (TextView) headview.findViewById(R.id.tv_school);
        describe = (CopiedTextView) headview.findViewById(R.id.describe);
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
        ll_tag = (LinearLayout) headview.findViewById(R.id.ll_tag);
        btn_buy = (ImageView) headview.findViewById(R.id.btn_buy);
        btn_like = (ImageView) headview.findViewById(R.id.btn_like);
        tvPersonBuy = (TextView) headview.findViewById(R.id.tv_person_buy);
        rlPersonBuy = (RelativeLayout) headview.findViewById(R.id.rl_person_buy);
        hListPersonBuy = (HorizontalListView) headview.findViewById(R.id.h_list_person_buy);
        tvPersonLike = (TextView) headview.findViewById(R.id.tv_person_like);
        rlPersonLike = (RelativeLayout) headview.findViewById(R.id.rl_person_like);
        hListPersonLike = (HorizontalListView) headview.findViewById(R.id.h_list_person_like);
        // The call, message, buy and like buttons all route to onClick, which tells them apart by
        // view identity.
        ivCall.setOnClickListener(this);
        ivSms.setOnClickListener(this);

        btn_buy.setOnClickListener(this);
        btn_like.setOnClickListener(this);
        dashangListAdapter = new DashangListAdapter(this);
        hListPersonBuy.setAdapter(dashangListAdapter);


        likeListAdapter = new DashangListAdapter(this);
        hListPersonLike.setAdapter(likeListAdapter);

    }

    AlertDialog alertDialog;
    private AlertDialog alertDialogBottom;

    /**
     * Connects the header, the input bar and the list to their handlers. It also builds the
     * comment-tap menu and collapses the input bar while the list scrolls.
     */
    private void setListeners() {
        header.setOnClickListener(this);
        ivEmotion.setOnClickListener(this);
        ivKeyboard.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        etComentContent.addTextChangedListener(this);
        etComentContent.setOnClickListener(this);
        pullListview.setOnRefreshListener(this);
        pullListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Comment taps are handled only while the listing exists. Positions below 2 are
                // ignored, and position p selects comment p - 2. For example, a tap at position 2
                // picks comments[0]. The keyboard is hidden first so the menu is not covered.
                if (isDel == 0) {
                    //楼层点击事件执行
                    if (comments != null && comments.size() > 0 && position >= 2) {
                        SoftKeyboardUtils.hideSoftKeyboard(view, ProductDetailActivity.this);
                        //隐藏软键盘
                        taskMessageId = comments.get(position - 2).getId();

                        currentitem = position - 2;
                        // The dialog is shown before its window content is set. As a result, the
                        // custom layout set below replaces whatever show installs.
                        alertDialog.show();

                        View viewDialog = View.inflate(ProductDetailActivity.this, R.layout.alert_floor_menu, null);
                        TextView tvReply = (TextView) viewDialog.findViewById(R.id.tvReply);
                        TextView tvCopyContent = (TextView) viewDialog.findViewById(R.id.tvCopyContent);

                        tvReply.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // isDel is checked again because a refresh can mark the listing
                                // deleted between opening the menu and tapping "reply".
                                if (isDel == 0) {
                                    isReplyCengZhu = true;
                                    if (currentitem >= 0) {
                                        Comment comment = comments.get(currentitem);
                                        // The reply hint addresses an anonymous commenter by their
                                        // anonymous name and everyone else by their nickname.
                                        if (comment.getIsAnonymous() == 1) {
                                            etComentContent.setHint("回复@" + comment.getAnonymousName());
                                        } else {
                                            etComentContent.setHint("回复@" + comment.getNickName());
                                        }
                                    }


                                    setEtCommentEnable();
                                } else {
                                    UiUtil.showShortToast(ProductDetailActivity.this, "此摆摊已删除,不能进行此操作");
                                }
                                alertDialog.dismiss();
                            }
                        });
                        // Copies the text of the tapped comment, then confirms with a toast. The
                        // confirmation appears even when nothing was copied.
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

                        WindowManager.LayoutParams layoutParams = alertDialog.getWindow()
                                .getAttributes();
                        // The menu is 280 dp wide, converted to pixels for the current screen, and
                        // its height wraps its content.
                        layoutParams.width = (int) DeviceUtil.dp2px(ProductDetailActivity.this, 280);
                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        window.setAttributes(layoutParams);

                    }
                } else {
                    UiUtil.showShortToast(ProductDetailActivity.this, "此摆摊已删除,不能进行此操作");
                }

            }
        });

        // isAnonymous mirrors the checkbox, and send reads it to choose the "1" or "0" flag.
        cbAnonymous.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAnonymous = isChecked;
            }
        });
        ivLike.setOnClickListener(this);
        rlComment.setOnClickListener(this);
        // Any change in scroll state closes the keyboard, the emoji grid and the bottom bar, and
        // swaps the keyboard icon back to the emoji icon.
        pullListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                SoftKeyboardUtils.hideSoftKeyboard(view, ProductDetailActivity.this);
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

    /**
     * Sets up the top-right button on every start. Each tap on it rebuilds and shows the bottom
     * menu with report, share and cancel.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setImageVisible();

        setIbRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown while the menu is built is caught and ignored, so such a
                // tap ends without further handling.
                try {
                    alertDialogBottom.show();
                    View view = View.inflate(ProductDetailActivity.this, R.layout.alert_bottom_menu, null);
                    TextView tvJubao = (TextView) view.findViewById(R.id.tvJubao);
                    TextView tvShare = (TextView) view.findViewById(R.id.tvShare);
                    TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
                    // When the current user owns the listing, the delete item is shown and the
                    // report item is hidden.
                    if (TextUtils.equals(AppHolder.getInstance().getUser().getId(), fealMarketDetail.getUserId())) {
                        TextView tvCancelGuangGuang = (TextView) view.findViewById(R.id.tvCancelGuangGuang);
                        tvCancelGuangGuang.setVisibility(View.VISIBLE);
                        tvJubao.setVisibility(View.GONE);
                        tvCancelGuangGuang.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isDel == 0) {
                                    // A successful delete comes back as request code 4, which
                                    // shows a toast and closes the page.
                                    delFleaMarketStatusDao.requestDelFleaMarketStatus(id);
                                    showProgress(true);
                                } else {
                                    UiUtil.showShortToast(ProductDetailActivity.this, "此摆摊已删除,不能进行此操作");
                                }
                                alertDialogBottom.dismiss();
                            }
                        });
                    }

                    tvJubao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isDel == 0) {
                                // When the user is not logged in, this returns before the dismiss
                                // call at the end of the handler, so the menu stays open.
                                if (!LoginUtils.checkLogin(ProductDetailActivity.this, true)) {
                                    UiUtil.showShortToast(getApplicationContext(), "登录才能举报");
                                    return;
                                }


                                Intent intent = new Intent(ProductDetailActivity.this, ReportThemeActivity.class);
                                intent.putExtra("id", id);
                                // The report screen receives the listing id along with a type
                                // value of 2.
                                intent.putExtra("type", 2);

                                startActivity(intent);
                            } else {
                                UiUtil.showShortToast(getApplicationContext(), "此摆摊已删除,不能进行此操作");
                            }
                            alertDialogBottom.dismiss();
                        }
                    });
                    tvShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isDel == 0) {
                                // The share text and the app icon are fixed. The link comes from
                                // the detail's share URL.
                                ShareUtil.share(ProductDetailActivity.this, "我正在使用青橙校园的摆摊市场，超级有用！",
                                        "我正在使用青橙校园的摆摊市场，超级有用！", R.mipmap.ic_launcher, fealMarketDetail.getShareUrl());
                            } else {
                                UiUtil.showShortToast(getApplicationContext(), "此摆摊已删除,不能进行此操作");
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

                    final Window window = alertDialogBottom.getWindow();
                    window.setContentView(view);
                    // The menu slides in at the bottom, uses the full screen width and wraps its
                    // height.
                    window.setGravity(Gravity.BOTTOM);
                    window.setWindowAnimations(R.style.DialogBottomStyle);

                    WindowManager.LayoutParams layoutParams = alertDialogBottom.getWindow()
                            .getAttributes();
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                    window.setAttributes(layoutParams);
                } catch (Exception e) {

                }

            }
        });


    }

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view with a field. An exception in any branch is caught
        // and ignored, so the click simply ends.
        try {
            if (v == header) {
                if (isDel == 0) {
                    if (AppHolder.getInstance().getUser() != null) {
                        // The current user must be set. The user center opens with the poster's
                        // id, and "from"="look" is added only when the poster is someone else.
                        if (fealMarketDetail.getIsAnonymous() != 1) {//匿名用户不能跳转
                            Intent intent = new Intent(this, UserCenterActivity.class);

                            intent.putExtra("userId", fealMarketDetail.getUserId());
                            if (!fealMarketDetail.getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                                intent.putExtra("from", "look");
                            }
                            intent.putExtra("isAnonymous", fealMarketDetail.getIsAnonymous());
                            startActivity(intent);
                        }
                    }
                } else {
                    UiUtil.showShortToast(this, "此摆摊已删除,不能进行此操作");
                }
            } else if (v == ivCall) {//打电话
                if (fealMarketDetail != null) {
                    if (isDel == 0) {
                        // Dialing happens only when the listing has a phone number. Otherwise a
                        // long toast says no number was left.
                        if (!TextUtils.isEmpty(fealMarketDetail.getMobilePhone())) {
                            SystemUtils.oneDial(this, fealMarketDetail.getMobilePhone());
                        } else {
                            UiUtil.showLongToast(this, "本人暂时没有留下电话");
                        }
                    } else {
                        UiUtil.showShortToast(this, "此摆摊已删除,不能进行此操作");
                    }
                }

            } else if (v == ivSms) {//私聊
                if (fealMarketDetail != null) {
                    if (isDel == 0) {
                        // A private chat opens under the name the listing displays, which is the
                        // anonymous name when the post is anonymous. A row holding the poster's
                        // id, that name and the head image path is then inserted into the local
                        // "user" table of user.db, and the database is closed after the insert.
                        if (RongIM.getInstance() != null) {
                            if (fealMarketDetail.getIsAnonymous() == 1) {//是匿名
                                RongIM.getInstance().startPrivateChat(ProductDetailActivity.this, fealMarketDetail.getUserId(), fealMarketDetail.getAnonymousName());
                            } else {
                                RongIM.getInstance().startPrivateChat(ProductDetailActivity.this, fealMarketDetail.getUserId(), fealMarketDetail.getNickName());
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
                        UiUtil.showShortToast(this, "此摆摊已删除,不能进行此操作");
                    }
                }

            } else if (v == ibReturn) {
                finish();
            } else if (v == rlComment) {//点击评论
                // Focuses the input and opens the keyboard with the general comment hint.
                if (isDel == 0) {
                    setEtCommentEnable();
                    etComentContent.setHint("点击输入你的评论.....");
                } else {
                    UiUtil.showShortToast(this, "此摆摊已删除,不能进行此操作");
                }
            } else if (v == ivEmotion) {
                // Opening emoji mode builds and shows the grid, swaps the emoji icon for the
                // keyboard icon, keeps the bottom bar visible and hides the keyboard.
                if (isDel == 0) {
                    createExpressionDialog2();//打开表情
                    ivEmotion.setVisibility(View.GONE);

                    ivKeyboard.setVisibility(View.VISIBLE);

                    rlBottomInVisible.setVisibility(View.VISIBLE);

                    SoftKeyboardUtils.hideSoftKeyboard(v, this);


                } else {
                    UiUtil.showShortToast(this, "此摆摊已删除,不能进行此操作");
                }
            } else if (v == ivKeyboard) {
                // Returning to keyboard mode swaps the icons back and hides the grid before the
                // keyboard is requested.
                if (isDel == 0) {
                    //点击软键盘
                    ivKeyboard.setVisibility(View.GONE);

                    ivEmotion.setVisibility(View.VISIBLE);

                    gvEmotion.setVisibility(View.GONE);

                    SoftKeyboardUtils.hideSoftKeyboard(v, this);
                    SoftKeyboardUtils.showOrhideSoftKeyboard(this);
                } else {
                    UiUtil.showShortToast(this, "此摆摊已删除,不能进行此操作");
                }
            } else if (v == etComentContent) {
                if (isDel == 0) {
                    ivKeyboard.setVisibility(View.GONE);
                    ivEmotion.setVisibility(View.VISIBLE);
                } else {
                    UiUtil.showShortToast(this, "此摆摊已删除,不能进行此操作");
                }

            } else if (v == tvSend) {
                if (isDel == 0) {
                    // The empty check uses the untrimmed text, so text made only of spaces passes
                    // and is sent trimmed.
                    if (TextUtils.isEmpty(etComentContent.getText().toString())) {
                        UiUtil.showShortToast(this, "您还没说点什么呢");
                    } else {
                        // The anonymity flag is sent as "1" or "0". A comment id is attached only
                        // in reply mode with a non-empty taskMessageId. The progress indicator is
                        // shown only for replies.
                        if (isAnonymous) {
                            if (isReplyCengZhu && !TextUtils.isEmpty(taskMessageId)) {
                                leaveMarketMessageDao.requestLeaveMarketMessage(id, etComentContent.getText().toString().trim(), "1", taskMessageId, AppHolder.getInstance().getUser().getId());
                                showProgress(true);
                            } else {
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
                        // After sending, reply mode ends and the text is cleared, which resets the
                        // remaining-character count to 140. The hint is restored, and an open
                        // emoji panel closes together with the bottom bar.
                        SoftKeyboardUtils.hideSoftKeyboard(tvSend, this);
                        isReplyCengZhu = false;
                        etComentContent.setText("");
                        etComentContent.setHint("点击输入你的评论...");
                        if (gvEmotion.getVisibility() == View.VISIBLE) {
                            gvEmotion.setVisibility(View.GONE);
                            rlBottomInVisible.setVisibility(View.GONE);
                        }
                    }
                } else {
                    UiUtil.showShortToast(this, "此摆摊已删除,不能进行此操作");
                }
            } else if (v == btn_like) {
                //点赞或取消点赞
                updateFleaMarketLikeDao.request(id, AppHolder.getInstance().getUser().getId());
                // The like toggle sends the listing and user ids without any isDel check, and
                // shows progress until a response arrives.
                showProgress(true);
            } else if (v == btn_buy) {
                //先判断是否已支付
                if (fealMarketDetail != null) {
                    // The paid and stock checks run only when the detail has loaded. A purchase
                    // already made, or stock of 0 or less, stops here before the isDel and login
                    // checks.
                    if (fealMarketDetail.getIsPay() == 1) {
                        UiUtil.showShortToast(this, "您已经购买过");
                        return;
                    }
                    if (fealMarketDetail.getStockNum() <= 0) {
                        UiUtil.showShortToast(this, "商品库存不足");
                        return;
                    }
                }
                if (isDel == 0) {
                    // When the user is not logged in, a toast asks them to log in. Buying your own
                    // listing is refused.
                    if (!LoginUtils.checkLogin(this, true)) {
                        UiUtil.showShortToast(this, "登录才能打赏");
                    } else if (TextUtils.equals(AppHolder.getInstance().getUser().getId(), fealMarketDetail.getUserId())) {
                        UiUtil.showShortToast(this, "不能购买自己的商品");
                    } else {
                        // Any fragment already tagged "dialog" is removed before the purchase
                        // dialog is shown, so only one is open at a time.
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        Fragment prev = fm.findFragmentByTag("dialog");
                        if (prev != null) {
                            ft.remove(prev);
                        }
                        ft.addToBackStack(null);
                        ft.commit();
                        // Create and show the dialog.
                        DashangErShouActivity
                                .newInstance(id, fealMarketDetail.getHeadPortrait(), fealMarketDetail.getNickName(), fealMarketDetail.getSellingPrice())
                                .show(fm, "dialog");
                    }
                } else {
                    UiUtil.showShortToast(this, "该商品已删除,不能进行此操作");
                }
            } else if (v == btn_like) {
            }
        } catch (Exception e) {

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no events reach this page after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A RefreshErShouDetail event reloads the detail and the first page of comments for this
     * listing.
     */
    public void onEvent(EventModel.RefreshErShouDetail event) {

        if (fealMarketDetailDao != null && marketCommentsListDao != null) {
            fealMarketDetailDao.requestFealMarketDetail(id);
            marketCommentsListDao.firstRequest(id);
        }

    }

    /**
     * 复制到剪贴板
     */
    private void copyContentToClipboard() {
        // Only the comment at currentitem is copied. Nothing is copied while no comment has been
        // tapped, that is, while it is -1.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (currentitem >= 0) {
            clipboardManager.setText(comments.get(currentitem).getContent().toString());
        }
    }

    /**
     * Focus comes first, so the keyboard opens for the comment input.
     */
    private void setEtCommentEnable() {
        etComentContent.requestFocus();
        SoftKeyboardUtils.showOrhideSoftKeyboard(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The remaining count is 140 minus the current length. Each emoji takes 4 characters, so
        // one emoji plus 10 letters shows 126.
        if (etComentContent != null && etComentContent.getText() != null && etComentContent.getText().toString() != null) {
            int num = etComentContent.getText().toString().length();

            tvWordsNum.setText("还可输入" + (140 - num) + "字");
        }

    }

    /**
     * 软键盘弹起或收起时回调此方法
     */
    public void onLayoutChange(boolean isOpen) {
        if (isOpen) {
            rlBottomInVisible.setVisibility(View.VISIBLE);
            gvEmotion.setVisibility(View.GONE);

            ivKeyboard.setVisibility(View.GONE);

            ivEmotion.setVisibility(View.VISIBLE);
        } else {
            //表情面板未显示时隐藏底部栏
            if (gvEmotion.getVisibility() != View.VISIBLE) {

                rlBottomInVisible.setVisibility(View.GONE);


            }
        }

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        // The "last updated" label shows the current date and time in abbreviated form.
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // The pull gesture is completed when onRequestSuccess handles code 0 or code 1.
        fealMarketDetailDao.requestFealMarketDetail(id);
        marketCommentsListDao.firstRequest(id);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Loads the next page while the comment DAO reports more pages. Otherwise a background
        // thread waits 100 ms, then ends the gesture and shows a "no more" toast on the UI thread.
        if (marketCommentsListDao.isHasMore()) {
            marketCommentsListDao.nextPage(id);
        } else {
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(100);
                        ProductDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pullListview.onRefreshComplete();
                                UiUtil.showShortToast(ProductDetailActivity.this, "没有更多数据啦！");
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
     * Rebuilds the grid every time the panel opens. A tap on a cell appends that emoji to the
     * input.
     */
    private void createExpressionDialog2() {
        createGridView();
        gvEmotion.setVisibility(View.VISIBLE);
        gvEmotion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                // position % imageIds.length keeps the index within 0 to 131.
                try {
                    // 把自己点击的图片加到光标对应的地方
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                            imageIds[position % imageIds.length]);
                    ImageSpan imageSpan = new ImageSpan(ProductDetailActivity.this, bitmap);
                    // 下面这两句代码可以将输入的文本显示图片
                    String expressionName = position < 10 ? "f00" + position : ((position < 100) ? "f0" + position : "f" + position);
                    // The name is padded to three digits, for example 7 gives "f007", 45 gives
                    // "f045" and 120 gives "f120". It is always 4 characters, so the span covers 0
                    // to 4 and the image replaces the whole name.
                    SpannableString spannableString = new SpannableString(expressionName);
                    spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // append puts the span at the end of the current text.
                    etComentContent.append(spannableString);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
    }

    /**
     * Fills imageIds with the drawable ids named f000 to f131, found by reflection on R.drawable.
     * A lookup failure only prints its stack trace, and that slot keeps its earlier value, which
     * is 0 the first time.
     */
    private void createGridView() {
        // 将表情添加到GridView中
        List<Map<String, Object>> listItems = new ArrayList<>();
        // The padding in the names mirrors the names built in the click handler, so grid position
        // i and imageIds[i] refer to the same emoji.
        for (int i = 0; i < 132; i++) {
            try {
                if (i < 10) {
                    Field field = R.drawable.class.getDeclaredField("f00" + i);
                    // The static field's boxed int is read with a null receiver, turned into a
                    // string and parsed back to an int.
                    int resourceId = Integer.parseInt(field.get(null).toString());
                    imageIds[i] = resourceId;
                } else if (i < 100) {
                    Field field = R.drawable.class.getDeclaredField("f0" + i);
                    int resourceId = Integer.parseInt(field.get(null).toString());
                    imageIds[i] = resourceId;
                } else {
                    Field field = R.drawable.class.getDeclaredField("f" + i);
                    int resourceId = Integer.parseInt(field.get(null).toString());
                    imageIds[i] = resourceId;
                }
            } catch (NumberFormatException e1) {
                e1.printStackTrace();
            } catch (SecurityException e1) {
                e1.printStackTrace();
            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
            } catch (NoSuchFieldException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            }
            Map<String, Object> listItem = new HashMap<>();
            listItem.put("image", imageIds[i]);
            listItems.add(listItem);
        }
        // Each cell binds the "image" key's resource id to the image view of the cell layout.
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, listItems, R.layout.team_layout_single_expression_cell,
                new String[]{"image"}, new int[]{com.wq.photo.R.id.image});
        gvEmotion.setAdapter(simpleAdapter);
    }


    private void setFloorNums() {
        tvFloorNum.setText(floorList.size() + "");
        tvFloorNums.setText("评论" + floorList.size() + "条");
    }

    /**
     * The request code selects the response: 0 is the detail, 1 the comments, 2 a posted comment,
     * 3 a response that only reloads the detail, and 4 a completed delete.
     */
    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        if (requestCode == 0) {
            // Ends a running pull gesture, then takes the detail the DAO parsed.
            pullListview.onRefreshComplete();
            fealMarketDetail = fealMarketDetailDao.getFealMarketDetail();
            if (fealMarketDetail != null) {
                // isDel is updated on every detail response, and 1 also shows a "deleted" toast.
                isDel = fealMarketDetail.getIsDel();
                if(isDel==1){
                    UiUtil.showShortToast(this,"此摆摊已删除");
                }
                mAdapter.setMessageTimes(fealMarketDetail.getMessageTimes());

                imgPaths = fealMarketDetail.getImgList();
                // The pager is hidden when the listing has no images.
                if (imgPaths == null || imgPaths != null && imgPaths.size() == 0) {
                    viewpager.setVisibility(View.GONE);
                }
                // Grade "0" hides the level text. Any other grade shows as "Lv" plus the grade, so
                // "3" shows "Lv3".
                if (TextUtils.equals("0", fealMarketDetail.getGrade())) {
                    ivLevel.setVisibility(View.GONE);
                } else {
                    ivLevel.setVisibility(View.VISIBLE);
                    ivLevel.setText("Lv" + fealMarketDetail.getGrade());

                }
                mSampleAdapter.setImgPaths(imgPaths);
                setHeadTitle(fealMarketDetail.getName());
                //判断能否打电话、发消息
                if (fealMarketDetail.getUserId().equals(AppHolder.getInstance().getUser().getId())) {//如果是自己详情直接点击不能进行发送信息和打电话操作
                    // The poster's own listing gets the plain contact images with both buttons
                    // disabled. In the other branch, an anonymous poster keeps call disabled and
                    // message enabled, while a named poster enables both.
                    ivCall.setImageResource(R.drawable.details_contact_call);

                    ivCall.setEnabled(false);
                    ivSms.setImageResource(R.drawable.details_contact_message);

                    ivSms.setEnabled(false);
                } else {
                    if (fealMarketDetail.getIsAnonymous() == 1) {//匿名发布
                        ivCall.setImageResource(R.drawable.details_contact_call);

                        ivCall.setEnabled(false);
                    } else {//非匿名发布
                        ivCall.setImageResource(R.drawable.details_contact_call_choose);

                        ivCall.setEnabled(true);
                    }
                    ivSms.setImageResource(R.drawable.details_contact_message_choose);

                    ivSms.setEnabled(true);
                }

                initDataToView();
                // The buyers row is shown only when the reward list has entries. For example, 3
                // entries show "3位老板购买".
                if (fealMarketDetail.getRewardList() != null && fealMarketDetail.getRewardList().size() > 0) {
                    dashangListAdapter.setRewardList(fealMarketDetail.getRewardList());
                    tvPersonBuy.setText(fealMarketDetail.getRewardList().size() + "位老板购买");

                    hListPersonBuy.setVisibility(View.VISIBLE);
                    rlPersonBuy.setVisibility(View.VISIBLE);
                } else {
                    hListPersonBuy.setVisibility(View.GONE);
                    rlPersonBuy.setVisibility(View.GONE);
                }
                // The likers row follows the same rule for the interesting list, with the count in
                // front of its text.
                if (fealMarketDetail.getInterestingList() != null && fealMarketDetail.getInterestingList().size() > 0) {
                    likeListAdapter.setRewardList(fealMarketDetail.getInterestingList());
                    tvPersonLike.setText(fealMarketDetail.getInterestingList().size() + "人觉得很赞");

                    hListPersonLike.setVisibility(View.VISIBLE);
                    rlPersonLike.setVisibility(View.VISIBLE);
                } else {
                    hListPersonLike.setVisibility(View.GONE);
                    rlPersonLike.setVisibility(View.GONE);
                }
                // isPay sets the enabled state. The stock check runs afterwards, so its image
                // wins: a paid listing with stock 5 ends up disabled with the buy_1 image.
                if (fealMarketDetail.getIsPay() == 1) {
                    btn_buy.setEnabled(false);
                    btn_buy.setImageResource(R.drawable.buy_2);
                } else {
                    btn_buy.setEnabled(true);
                    btn_buy.setImageResource(R.drawable.buy_1);
                }
                if (fealMarketDetail.getStockNum() <= 0) {
                    btn_buy.setImageResource(R.drawable.buy_2);
                } else {
                    btn_buy.setImageResource(R.drawable.buy_1);
                }
                mAdapter.setId(fealMarketDetail.getId());
            }
        }
        if (requestCode == 1) {
            pullListview.onRefreshComplete();
            // The comment list is replaced as a whole, and a null list shows "评论0条".
            comments = marketCommentsListDao.getComments();
            // isDel comes from the latest detail response, so comments that arrive before the
            // first detail are handled as not deleted.
            if(isDel==1){
                mAdapter.setType1(101);
            }else {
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
        // After a comment is posted, both the comments and the detail are loaded again, so the new
        // comment and the counts appear.
        if (requestCode == 2) {
            UiUtil.showShortToast(this, "评论成功");
            marketCommentsListDao.firstRequest(id);
            fealMarketDetailDao.requestFealMarketDetail(id);
        }
        if(requestCode==3){
            fealMarketDetailDao.requestFealMarketDetail(id);
        }
        if(requestCode==4){
            UiUtil.showShortToast(this,"删除成功");
            finish();
        }

    }


    /**
     * Copies the detail into the header views: poster name, school, sex, description, time,
     * avatar, prices, stock, counts, like state and labels.
     */
    private void initDataToView() {
        if (fealMarketDetail != null) {
            if (fealMarketDetail.getIsAnonymous() == 1) {
                name.setText(fealMarketDetail.getAnonymousName());
            } else {
                name.setText(fealMarketDetail.getNickName());
            }
            school.setText("来自[" + fealMarketDetail.getSchoolName() + "]");
            // A sex value of 1 selects the girl icon, and any other value selects the boy icon.
            if (fealMarketDetail.getSex() == 1) {
                sex.setImageResource(R.drawable.home_page_girl);
            } else {
                sex.setImageResource(R.drawable.home_page_boy);
            }
            // LinkMovementMethod lets links in the description be tapped.
            describe.setMovementMethod(LinkMovementMethod.getInstance());
            if (!TextUtils.isEmpty(fealMarketDetail.getContent())) {
                describe.setText(fealMarketDetail.getContent());
            } else {
                describe.setText("暂无描述");
            }
            if (!TextUtils.isEmpty(fealMarketDetail.getCreatetime())) {
                Log.e("time", fealMarketDetail.getCreatetime().toString());

                String newTime = DateUtil.timeLogic(fealMarketDetail.getCreatetime());
                time.setText(newTime);
            }
            if (!TextUtils.isEmpty(fealMarketDetail.getHeadPortrait())) {
                Glide.with(getApplicationContext()).load(fealMarketDetail.getHeadPortrait()).placeholder(R.drawable.header_loading).into(header);
            } else {
                header.setImageResource(R.drawable.header_loading);
            }
            // The original price is shown struck through only when it is positive and above the
            // selling price. For example, 99 against 59 shows "¥99". INVISIBLE keeps the space it
            // takes in the layout.
            if (fealMarketDetail.getOriginalPrice() > 0 && fealMarketDetail.getOriginalPrice() > fealMarketDetail.getSellingPrice()) {//有原价
                oldPrice.setVisibility(View.VISIBLE);
                oldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                oldPrice.setText("¥" + fealMarketDetail.getOriginalPrice());
            } else {
                oldPrice.setVisibility(View.INVISIBLE);
            }
            price.setText("¥" + fealMarketDetail.getSellingPrice());
            product_num.setText("库存：" + fealMarketDetail.getStockNum());
            // A positive comment count is shown in green with the highlighted icon. Zero shows the
            // word "评论" in gray.
            if (fealMarketDetail.getMessageTimes() > 0) {
                messageTimes.setText("" + fealMarketDetail.getMessageTimes());
                messageTimes.setTextColor(getResources().getColor(R.color.color_green));
                comment.setImageResource(R.drawable.messag_down);
            } else {
                messageTimes.setText("评论");
                messageTimes.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
                comment.setImageResource(R.drawable.messag_normal);
            }
            likeTimes.setText("" + fealMarketDetail.getLikeTimes());
            // The badge depends on the intent extra, not on the detail.
            if (isAuthentication == 2) {
                ivIsAnonymous.setVisibility(View.VISIBLE);
            } else {
                ivIsAnonymous.setVisibility(View.GONE);
            }
            if (fealMarketDetail.getIsLike() == 1) {
                ivLike.setImageResource(R.drawable.details_like_choose);
            } else {
                ivLike.setImageResource(R.drawable.details_like);
            }

        }
        // Labels replace the adapter's list only when non-empty. When empty, the row is hidden and
        // the previous list stays in the adapter.
        if (fealMarketDetail.getLabels() != null && fealMarketDetail.getLabels().size() > 0) {
            ll_tag.setVisibility(View.VISIBLE);
            fealMarketLables = fealMarketDetail.getLabels();
            labelAdapter.setFealMarketLables(fealMarketLables);
        } else {
            ll_tag.setVisibility(View.GONE);
        }
    }


    /**
     * Backs the horizontal label strip. The list is swapped whole by setFealMarketLables, which
     * also redraws the strip.
     */
    class MyLabelAdapter extends BaseAdapter {
        private List<FealMarketLable> fealMarketLables;

        public void setFealMarketLables(List<FealMarketLable> fealMarketLables) {
            this.fealMarketLables = fealMarketLables;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero labels, so the strip draws nothing before the detail
            // arrives.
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
            FealMarketLable fealMarketLable = fealMarketLables.get(position);
            MyLableHodler hodler;
            // A recycled row reuses its holder from the view tag, and only new rows are inflated.
            if (convertView == null) {
                hodler = new MyLableHodler();
                convertView = View.inflate(ProductDetailActivity.this, R.layout.fealmarket_detail_lable_item, null);
                hodler.tvLable = (TextView) convertView.findViewById(R.id.textLabel);
                convertView.setTag(hodler);
            } else {
                hodler = (MyLableHodler) convertView.getTag();
            }
            // Both branches write the same label name, so even and odd rows look alike.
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
     * Backs the image pager with one ImageView page per image. A tap on a page opens the full list
     * in the photo viewer.
     */
    class SamplePagerAdapter extends PagerAdapter {

        List<LookAroundImages> imgPaths;

        public void setImgPaths(List<LookAroundImages> imgPaths) {
            this.imgPaths = imgPaths;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return imgPaths == null ? 0 : imgPaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is enough to match a page
            // to its key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView iv = new ImageView(ProductDetailActivity.this);

            // The full image path is loaded only when the small path is non-empty. Otherwise the
            // page stays blank.
            if (!TextUtils.isEmpty(imgPaths.get(position).getImgPathSmall())) {
                Glide.with(ProductDetailActivity.this.getApplicationContext()).load(imgPaths.get(position).getImgPath()).placeholder(R.drawable.placehold).into(iv);
            }
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collects every full image path and passes it with the tapped page's index,
                    // so the viewer opens on the same image.
                    ArrayList<String> imgs = new ArrayList<>();
                    for (int i = 0; i < imgPaths.size(); i++) {
                        imgs.add(imgPaths.get(i).getImgPath());
                    }
                    Intent intent = new Intent(ProductDetailActivity.this, PhotoCheckActivity.class);
                    intent.putExtra("list", imgs);
                    intent.putExtra("position", position);
                    startActivity(intent);

                }
            });
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added to the container.
            container.removeView((ImageView) object);
        }
    }
}
