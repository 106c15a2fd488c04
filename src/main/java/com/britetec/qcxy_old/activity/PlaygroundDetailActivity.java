/*
 * Shows one post with its comments: a header view (author, text, image grid, reward and liker
 * lists, follow button) sits above a pull-to-refresh comment list, with a bottom input bar that
 * switches between the soft keyboard and an emoji grid. onStart requests the post detail and
 * onResume the first comment page. Results come back to onRequestSuccess under request codes,
 * which fill the header or the adapter and sometimes chain more requests. Click handlers share id,
 * playgroundDetail, commentList, currentItem, replyType and isDel, so a comment row must set
 * currentItem before the like, reply or copy that reads it.
 */
package com.britetec.qcxy_old.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.baselibrary.utils.AnimUtil;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.baselibrary.widget.NoScrollGridView;
import com.britetec.qcxy.R;
import com.britetec.qcxy.ui.user_center.UserCenterActivity;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.adapter.DashangListAdapter;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.DelInterestingDao;
import com.britetec.qcxy_old.dao.LikePlaygroundDao;
import com.britetec.qcxy_old.dao.PlaygroundCommentListDao;
import com.britetec.qcxy_old.dao.PlaygroundDetailDao;
import com.britetec.qcxy_old.dao.PlaygroundListDao;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

/**
 * 校园说说详情
 */
public class PlaygroundDetailActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2, AbsListView.OnScrollListener {

	/**
	 * Reply modes for the input bar: 7 sends a top-level comment on the post, and 8 replies to the
	 * comment at currentItem. replyType starts at 7, and tvSend falls back to 7 after sending in
	 * mode 8.
	 */
	private static final int REPLY_LOU_ZHU = 7;
	private static final int REPLY_CENG_ZHU = 8;

	private int replyType = REPLY_LOU_ZHU;
	private ListView actualListView;
	/**
	 * 评论列表
	 */
	private CommentListAdapter1 adapter;

	/**
	 * Set each time a comment row's menu opens: true when that comment's author is also the post's
	 * author. onLayoutChange then keeps the whisper checkbox visible while replying to such a
	 * comment.
	 */
	private boolean isFloorBeBuiling;// 该楼说说是否是楼主的,默认false，不是楼主
	private TextView tvUserName, tvTimeAndUniversity, tvDashangNum,
			tvFloorNum, tvCommentNums;
	// 评论上Like视图
	private TextView tvLoveNum, tv_person_like,ivLevel;
	private CopiedTextView tvContent;
	private ImageView ivFloors, ivRealName, ivSex, ivLove, ivShang, btn_like;
	private ImageView ivUserImage;
	private Button followBtn;
	private View playgroundHeaderView;

	/**
	 * Post id. It is first read from the "id" intent extra, then overwritten by the id in each
	 * loaded detail, and it is passed to every request about this post.
	 */
	private String id;
	private RelativeLayout rlImage, rlReply, rlLike, llDashangNum,
			rl_person_like;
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

	/**
	 * onRequestSuccess reads these helpers' results by request code: 0 the detail from dao, 1 the
	 * list from commentListDao, 2 the post like count from likeDao, 4 the comment like count and 6
	 * the follow state.
	 */
	private PlaygroundDetailDao dao = new PlaygroundDetailDao(this, this); // 校园说说详情视图dao
	private PlaygroundListDao listDao = new PlaygroundListDao(this, this);
	private PlaygroundCommentListDao commentListDao = new PlaygroundCommentListDao(this, this);
	private PlaygroundRMDao rmDao = new PlaygroundRMDao(this, this);
	private LikePlaygroundDao likeDao = new LikePlaygroundDao(this, this);
	private DelInterestingDao delInterestingDao;

	/**
	 * Starts as an empty object, so taps and menu checks made before the first detail arrives read
	 * its defaults. It is replaced on code 0 only when dao returns a non-null detail.
	 */
	private PlaygroundDetail playgroundDetail = new PlaygroundDetail();
	/**
	 * After code 1 this is the same list object the adapter shows, so code 4 can edit one entry in
	 * place and hand the list back to refresh the rows.
	 */
	private List<Comment> commentList = new ArrayList<>();

	private NoScrollGridView gvImages;
	AlertDialog alertDialog;

	private int screenHeight = 0;// 手机屏幕的高度
	/**
	 * Set in onCreate to a fifth of the screen height, for example 1920 px gives 384 px.
	 */
	private int keyHeight = 0;// 软键盘的高度
	private ImagesGridViewAdapter madapter;

	private UpdateCommentsLikeDao updateCommentsLikeDao;
	private AlertDialog alertDialogBottom;// 底部菜单栏
	/**
	 * Index into commentList of the row last tapped for like or menu. The like result, the copy
	 * action and replyCengzhu all read it, so it must still point at a valid row.
	 */
	private int currentItem;// 当前操作的评论下标
	private HorizontalListView hlvDashangList,h_list_person_like;
	private DashangListAdapter dashangListAdapter;
	private DashangListAdapter likeListAdapter;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playground_detail);

		updateCommentsLikeDao = new UpdateCommentsLikeDao(this, this);
		// Has to follow setContentView, because ButterKnife looks the annotated views up in the
		// content view just set.
		ButterKnife.inject(this);
		delInterestingDao = new DelInterestingDao(this, this);

		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		keyHeight = screenHeight / 5;

		// The header is inflated without a parent, its subviews are looked up below, and it is
		// attached to the list as a header further down.
		playgroundHeaderView = View.inflate(this,
				R.layout.playground_header, null);

		madapter = new ImagesGridViewAdapter();
		followBtn = (Button) playgroundHeaderView.findViewById(R.id.btn_follow);
		gvImages = (NoScrollGridView) playgroundHeaderView
				.findViewById(R.id.gvImages);
		rlImage = (RelativeLayout) playgroundHeaderView
				.findViewById(R.id.rlImage);
		rlReply = (RelativeLayout) playgroundHeaderView
				.findViewById(R.id.rlReply);
		tvCommentNums = (TextView) playgroundHeaderView
				.findViewById(R.id.tvCommentNums);
		tvFloorNum = (TextView) playgroundHeaderView
				.findViewById(R.id.tvFloorNum);
		ivShang = (ImageView) playgroundHeaderView.findViewById(R.id.ivShang);
		btn_like = (ImageView) playgroundHeaderView.findViewById(R.id.btn_like);
		llDashangNum = (RelativeLayout) playgroundHeaderView
				.findViewById(R.id.llDashangNum);
		ivUserImage = (ImageView) playgroundHeaderView
				.findViewById(R.id.ivUserImage);
		tv_person_like = (TextView) playgroundHeaderView
				.findViewById(R.id.tv_person_like);
		tvUserName = (TextView) playgroundHeaderView
				.findViewById(R.id.tvUserName);
		rl_person_like = (RelativeLayout) playgroundHeaderView
				.findViewById(R.id.rl_person_like);

		tvTimeAndUniversity = (TextView) playgroundHeaderView
				.findViewById(R.id.tvTimeAndUniversity);
		tvContent = (CopiedTextView) playgroundHeaderView
				.findViewById(R.id.tvContent);
		tvDashangNum = (TextView) playgroundHeaderView
				.findViewById(R.id.tvDashangNum);
		tvLoveNum = (TextView) playgroundHeaderView
				.findViewById(R.id.tvLoveNum);
		ivLevel = (TextView) playgroundHeaderView
				.findViewById(R.id.ivLevel);
		ivLove = (ImageView) playgroundHeaderView.findViewById(R.id.ivLove);
		ivSex = (ImageView) playgroundHeaderView.findViewById(R.id.ivSex);
		ivFloors = (ImageView) playgroundHeaderView.findViewById(R.id.ivFloors);
		ivRealName = (ImageView) playgroundHeaderView
				.findViewById(R.id.ivRealName);
		rlLike = (RelativeLayout) playgroundHeaderView
				.findViewById(R.id.rlLike);
		hlvDashangList = (HorizontalListView) playgroundHeaderView
				.findViewById(R.id.hlvDashangList);

		h_list_person_like = (HorizontalListView) playgroundHeaderView
				.findViewById(R.id.h_list_person_like);


		// The anonymous choice always starts unchecked when the screen opens.
		cbAnonymous.setChecked(false);

		dashangListAdapter = new DashangListAdapter(this);
		hlvDashangList.setAdapter(dashangListAdapter);


		likeListAdapter = new DashangListAdapter(this);
		h_list_person_like.setAdapter(likeListAdapter);

		adapter = new CommentListAdapter1();
		// Type 3 is stored in the adapter and only passed on as the "type" extra when a reply
		// thread is opened.
		adapter.setType(3);
		actualListView = lvFloorTheme.getRefreshableView();
		// The header is added before setAdapter, which is the order older ListView versions
		// require.
		actualListView.addHeaderView(playgroundHeaderView);
		actualListView.setDividerHeight(1);
		actualListView.setAdapter(adapter);

		// Runs before any detail has loaded, so at this point the icon follows only the login
		// state and the empty default detail.
		setLikeIcon();

		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		// Read from the intent rather than the server; code 0 uses it to show the real-name badge
		// only when it equals 2.
		isAuthentication = intent.getIntExtra("isAuthentication", 0);
		setListeners();

		alertDialog = new AlertDialog.Builder(this).create();
		alertDialogBottom = new AlertDialog.Builder(this).create();

		// Keyboard open and close events go to onLayoutChange, which shows or hides the bottom bar
		// and the whisper controls.
		KeyboardVisibilityEvent.setEventListener(this,
				new KeyboardVisibilityEventListener() {
					@Override
					public void onVisibilityChanged(boolean isOpen) {
						onLayoutChange(isOpen);
					}
				});
	}

	@Override
	protected void onResume() {
		// Runs on every return to the screen, so the comment list reloads from page one each time.
		// The user id is sent only when someone is logged in.
		super.onResume();

		if (AppHolder.getInstance().getUser() != null) {
			commentListDao
					.requestFirstPage(id, AppHolder.getInstance().getUser()
							.getId());
		} else {
			commentListDao.requestFirstPage(id, null);
		}
	}

	@Override
	public void onRequestSuccess(int requestCode) {
		super.onRequestSuccess(requestCode);
		// Request codes are tested by separate ifs, so only the block for the given code runs, and
		// the refresh-ending step below runs for every code.
		if (requestCode == 0) {
			playgroundDetail = dao.getPlaygroundDetail();
			if (playgroundDetail != null) {

				// The title is the anonymous name (isAnonymous 1) or the nickname (0) plus a
				// suffix chosen by the post type. Other types, other isAnonymous values or a null
				// name leave the title unchanged.
				if (playgroundDetail.getIsAnonymous() == 1) {
					if (playgroundDetail.getType().equals("casual")) {
						if (playgroundDetail.getAnonymousName() != null) {
							setHeadTitle(playgroundDetail.getAnonymousName()
									+ "的说说");
						}
					} else if (playgroundDetail.getType().equals("ask")) {
						if (playgroundDetail.getAnonymousName() != null) {
							setHeadTitle(playgroundDetail.getAnonymousName()
									+ "的提问");
						}
					}
				} else if (playgroundDetail.getIsAnonymous() == 0) {
					if (playgroundDetail.getType().equals("casual")) {
						if (playgroundDetail.getNickName() != null) {
							setHeadTitle(playgroundDetail.getNickName() + "的说说");
						}
					} else if (playgroundDetail.getType().equals("ask")) {
						if (playgroundDetail.getNickName() != null) {
							setHeadTitle(playgroundDetail.getNickName() + "的提问");
						}
					}
				}

				// The whisper checkbox and word count are shown when the logged-in viewer wrote
				// the post; this step never hides them.
				if (LoginUtils.checkLogin(this, false)
						&& TextUtils.equals(AppHolder.getInstance().getUser()
								.getId(), playgroundDetail.getUserId())) {
					cbWhisper.setVisibility(View.VISIBLE);
					tvWordsNum.setVisibility(View.VISIBLE);
				}

				// A value of 1 marks a deleted post. Most later taps check isDel == 0 before they
				// act.
				isDel = playgroundDetail.getIsDel();
				if (isDel == 1) {
					UiUtil.showShortToast(this, "此条说说已删除");
				}

				// Column count follows the image count: 1 image gives 1 column, 2 give 2, and 3 or
				// more give 3. With no images the grid and its container are hidden.
				if (playgroundDetail.getImgList() == null
						|| playgroundDetail.getImgList().size() == 0) {
					gvImages.setVisibility(View.GONE);
					rlImage.setVisibility(View.GONE);
				} else {
					if (playgroundDetail.getImgList().size() == 1) {
						gvImages.setNumColumns(1);
						gvImages.setVisibility(View.VISIBLE);
						rlImage.setVisibility(View.VISIBLE);
						madapter.setPlaygroundImgList(playgroundDetail
								.getImgList());
						gvImages.setAdapter(madapter);
					} else if (playgroundDetail.getImgList().size() == 2) {
						gvImages.setNumColumns(2);
						gvImages.setVisibility(View.VISIBLE);
						rlImage.setVisibility(View.VISIBLE);
						madapter.setPlaygroundImgList(playgroundDetail
								.getImgList());
						gvImages.setAdapter(madapter);
					} else if (playgroundDetail.getImgList().size() >= 3) {
						gvImages.setNumColumns(3);
						gvImages.setVisibility(View.VISIBLE);
						rlImage.setVisibility(View.VISIBLE);
						madapter.setPlaygroundImgList(playgroundDetail
								.getImgList());
						gvImages.setAdapter(madapter);
					}
				}

				// 显示打赏老板列表
				if (playgroundDetail.getRewardList() != null
						&& playgroundDetail.getRewardList().size() > 0) {
					dashangListAdapter.setRewardList(playgroundDetail
							.getRewardList());
					// The label counts the rewarders, for example 4 entries give "4位老板打赏".
					tvDashangNum.setText(playgroundDetail.getRewardList()
							.size() + "位老板打赏");
					hlvDashangList.setVisibility(View.VISIBLE);
					llDashangNum.setVisibility(View.VISIBLE);
				} else {
					hlvDashangList.setVisibility(View.GONE);
					llDashangNum.setVisibility(View.GONE);
				}

				// 显示喜欢说说的人列表
				if (playgroundDetail.getInterestingList() != null
						&& playgroundDetail.getInterestingList().size() > 0) {
					likeListAdapter.setRewardList(playgroundDetail
							.getInterestingList());
					// Same pattern for likers, reusing the reward adapter type with the
					// interesting list, for example 2 entries give "2人觉得很赞".
					tv_person_like.setText(playgroundDetail.getInterestingList()
							.size() + "人觉得很赞");
					h_list_person_like.setVisibility(View.VISIBLE);
					rl_person_like.setVisibility(View.VISIBLE);
				} else {
					h_list_person_like.setVisibility(View.GONE);
					rl_person_like.setVisibility(View.GONE);
				}


				if (playgroundDetail.getIsAnonymous() == 0) {
					tvUserName.setText(playgroundDetail.getNickName());
				} else {
					tvUserName.setText(playgroundDetail.getAnonymousName());
				}

				// The line is the timeLogic text of the creation time followed by " 来自[" + school
				// name + "]".
				tvTimeAndUniversity
						.setText(DateUtil.timeLogic(playgroundDetail
								.getCreatetime())
								+ " 来自["
								+ playgroundDetail.getSchoolName()
								+ "]");
				tvContent.setText(playgroundDetail.getTitle());

				tvLoveNum.setText(playgroundDetail.getLikeTimes() + "");

				// Follow state 1 gets the filled style and 0 the outline style. Any other value
				// leaves the button as it was.
				if (playgroundDetail.getFollow() == 1) {
					followBtn.setText("已关注");
					followBtn.setBackgroundResource(R.drawable.followed_button__shape);
					followBtn.setTextColor(getResources()
							.getColor(R.color.white));
				} else if (playgroundDetail.getFollow() == 0) {
					followBtn.setText("＋关注");
					followBtn.setBackgroundResource(R.drawable.follow_button_shape);
					followBtn.setTextColor(getResources().getColor(
							R.color.follow_text));
				}

				// When logged out, the follow button stays visible on non-anonymous posts.
				if (playgroundDetail.getIsAnonymous() == 0) {
					followBtn.setVisibility(View.VISIBLE);
					if (AppHolder.getInstance().getUser() != null
							&& playgroundDetail.getUserId().equals(
							AppHolder.getInstance().getUser().getId())) {
						followBtn.setVisibility(View.GONE);
					} else {
						followBtn.setVisibility(View.VISIBLE);
					}
				} else {
					followBtn.setVisibility(View.GONE);
				}

				// With zero messages the bar shows the plain "评论" label in gray; otherwise it
				// shows the count in green.
				if (playgroundDetail.getMessageTimes() == 0) {
					ivFloors.setImageResource(R.drawable.messag_normal);
					tvFloorNum.setText("评论");
					tvFloorNum.setTextColor(getResources().getColor(
							R.color.text_color_dark_gray));
				} else {
					ivFloors.setImageResource(R.drawable.messag_down);
					tvFloorNum.setText(playgroundDetail.getMessageTimes() + "");
					tvFloorNum.setTextColor(getResources().getColor(
							R.color.color_green));
				}

				if (isAuthentication == 2) {
					ivRealName.setVisibility(View.VISIBLE);
				} else {
					ivRealName.setVisibility(View.GONE);
				}

				// A grade of "3" shows "Lv3"; a null, empty or "0" grade hides the badge.
				if (!TextUtils.equals("0", playgroundDetail.getGrade())
						&& !TextUtils.isEmpty(playgroundDetail.getGrade())) {
					ivLevel.setVisibility(View.VISIBLE);
					ivLevel.setText("Lv" + playgroundDetail.getGrade() + "");
				} else {
					ivLevel.setVisibility(View.GONE);
				}

				if (playgroundDetail.getSex() == 1) {
					ivSex.setImageResource(R.drawable.home_page_girl);
				} else {
					ivSex.setImageResource(R.drawable.home_page_boy);
				}
				// 注：绑定数据时，注意设置评论的个数

				tvCommentNums.setText("评论(" + playgroundDetail.getMessageTimes()
						+ ")");
				// The adapter numbers comment floors from this count.
				adapter.setMessageTimes(playgroundDetail.getMessageTimes());
				if (TextUtils.isEmpty(playgroundDetail.getHeadPortrait())) {
					ivUserImage.setImageResource(R.drawable.placehold);
				} else {
					Glide.with(getApplicationContext())
							.load(playgroundDetail.getHeadPortrait())
							.placeholder(R.drawable.placehold)
							.bitmapTransform(
									new CropCircleTransformation(
											getApplicationContext()))
							.into(ivUserImage);
				}

				// Re-evaluated now that the server's isLike value is known.
				setLikeIcon();
				// Updates id to the value the server returned.
				adapter.setId(playgroundDetail.getId());
				id = playgroundDetail.getId();
			}
		}

		if (requestCode == 1) {// 评论列表
			commentList = commentListDao.getCommentList();
			adapter.setCommentList(commentList);
			setPullMode(commentList, lvFloorTheme);
		}
		// Code 3 reloads both the first comment page and the detail, so the list and the header
		// counts are refreshed together.
		if (requestCode == 3) {
			if (AppHolder.getInstance().getUser() != null) {
				commentListDao.requestFirstPage(id, AppHolder.getInstance()
						.getUser().getId());
			} else {
				commentListDao.requestFirstPage(id, null);
			}

			dao.requestPlaygrounddetail(id, AppHolder.getInstance().getUser()
					.getId());
		}
		// The new like count from likeDao is shown at once. The detail is then requested again to
		// refresh the like icon and liker list.
		if (requestCode == 2) {
			tvLoveNum.setText(likeDao.getLikeTimes() + "");
			dao.requestPlaygrounddetail(id, AppHolder.getInstance().getUser()
					.getId());
		}
		// pullToRefresh取消刷新
		if (lvFloorTheme.isRefreshing() && lvFloorTheme != null) {
			// The delay runs for every code while a refresh is showing, so the spinner stays for
			// 800 ms even after a fast response.
			lvFloorTheme.postDelayed(new Runnable() {
				@Override
				public void run() {
					lvFloorTheme.onRefreshComplete();
				}
			}, 800);
		}
		// Example: a row with isLike 0 gets the server's new count and isLike 1; a row with any
		// other value gets 0.
		if (requestCode == 4) {// 点赞
			int like = updateCommentsLikeDao.getLikeTimes();

			commentList.get(currentItem).setLikeTime(like);
			if (commentList.get(currentItem).getIsLike() == 0) {
				commentList.get(currentItem).setIsLike(1);
			} else {
				commentList.get(currentItem).setIsLike(0);
			}

			adapter.setCommentList(commentList);

		}
		// Once the delete succeeds, the screen closes.
		if (requestCode == 5) {// 删除
			UiUtil.showShortToast(this, "删除成功");
			finish();
		}
		if (requestCode == 6) {// 关注

			// Follow state 1 gets the filled style; every other value gets the outline style.
			if (dao.getFollow() == 1) {
				followBtn.setText("已关注");
				followBtn.setBackgroundResource(R.drawable.followed_button__shape);
				followBtn.setTextColor(getResources().getColor(R.color.white));
			} else {
				followBtn.setText("+ 关注");
				followBtn.setBackgroundResource(R.drawable.follow_button_shape);
				followBtn.setTextColor(getResources().getColor(
						R.color.follow_text));
			}
		}
	}

	@Override
	public void onRequestError(int requestCode, String errorCode,
			String errorInfo) {
		// Each failure callback ends the pull, so the list does not stay in its refreshing state.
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
		// Runs after onCreate and before onResume, so the detail request goes out before the first
		// comment page request, on every start.
		super.onStart();
		setImageVisible();

		// The right title button opens the bottom menu. The author gets delete instead of report.
		// The whole body sits in a try, so errors are silently dropped.
		setIbRightListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The dialog is shown first, and then its window content is replaced with a
					// freshly inflated menu. Listeners are therefore rebuilt on every tap and read
					// the current playgroundDetail and isDel.
					alertDialogBottom.show();
					View view = View.inflate(PlaygroundDetailActivity.this,
							R.layout.alert_bottom_menu, null);
					TextView tvJubao = (TextView) view
							.findViewById(R.id.tvJubao);
					TextView tvShare = (TextView) view
							.findViewById(R.id.tvShare);
					TextView tvCancel = (TextView) view
							.findViewById(R.id.tvCancel);

					// When the logged-in user wrote the post, the report entry is hidden and the
					// tvCancelGuangGuang entry is shown instead.
					if (AppHolder.getInstance().getUser() != null
							&& TextUtils.equals(AppHolder.getInstance().getUser()
							.getId(), playgroundDetail.getUserId())) {
						TextView tvCancelGuangGuang = (TextView) view
								.findViewById(R.id.tvCancelGuangGuang);
						tvCancelGuangGuang.setVisibility(View.VISIBLE);
						tvJubao.setVisibility(View.GONE);
						tvCancelGuangGuang
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										// The delete request is sent only for a live post, with
										// progress text shown while it runs.
										if (isDel == 0) {
											delInterestingDao.request(id);
											showProgressWithText(true, "正在删除...");
										} else {
											UiUtil.showShortToast(
													getApplicationContext(),
													"该说说已删除,不能进行此操作");
										}
										alertDialogBottom.dismiss();
									}
								});
					}
					tvJubao.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (isDel == 0) {
								// Reporting requires a login, and the report screen gets the post
								// id.
								if (!LoginUtils.checkLogin(
										PlaygroundDetailActivity.this, true)) {
									UiUtil.showShortToast(
											getApplicationContext(), "登录才能举报");
									return;
								}
								Intent intent = new Intent(
										PlaygroundDetailActivity.this,
										ReportThemeActivity.class);
								intent.putExtra("id", id);
								intent.putExtra("type", 2);// 广场主题类型
								startActivity(intent);
							} else {
								UiUtil.showShortToast(getApplicationContext(),
										"该说说已删除,不能进行此操作");
							}
							alertDialogBottom.dismiss();
						}
					});
					tvShare.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (isDel == 0) {
								// Sharing uses the share URL from the last loaded detail.
								ShareUtil
										.share(PlaygroundDetailActivity.this,
												"青橙校园的说说，超级好玩！一起来玩吧！",
												"青橙校园的说说，超级好玩！一起来玩吧！",
												R.mipmap.ic_launcher,
												playgroundDetail.getShareUrl());
							} else {
								UiUtil.showShortToast(getApplicationContext(),
										"该说说已删除,不能进行此操作");
							}
							alertDialogBottom.dismiss();
						}
					});
					tvCancel.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							alertDialogBottom.dismiss();
						}
					});
					Window window = alertDialogBottom.getWindow();
					window.setContentView(view);
					window.setGravity(Gravity.BOTTOM);
					window.setWindowAnimations(R.style.DialogBottomStyle);
					WindowManager.LayoutParams layoutParams = alertDialogBottom
							.getWindow().getAttributes();
					// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the menu spans the width and
					// sizes to its content at the bottom.
					layoutParams.width = -1;
					layoutParams.height = -2;
					window.setAttributes(layoutParams);

				} catch (Exception e) {

				}
			}
		});

		// Sends the viewer's id only when logged in; both branches show progress.
		if (LoginUtils.checkLogin(this, false)) {
			dao.requestPlaygrounddetail(id, AppHolder.getInstance().getUser()
					.getId());
			showProgress(true);
		} else {
			dao.requestPlaygrounddetail(id, null);
			showProgress(true);
		}
	}

	/**
	 * This activity handles clicks for every view registered here in onClick, and it also receives
	 * list item, refresh and scroll events.
	 */
	private void setListeners() {
		ivUserImage.setOnClickListener(this);
		rlReply.setOnClickListener(this);
		ivEmotion.setOnClickListener(this);
		ivKeyboard.setOnClickListener(this);
		tvSend.setOnClickListener(this);

		lvFloorTheme.setOnItemClickListener(this);
		lvFloorTheme.setOnRefreshListener(this);
		followBtn.setOnClickListener(this);
		lvFloorTheme.setOnScrollListener(this);
		etComentContent.setOnClickListener(this);
		ivShang.setOnClickListener(this);
		btn_like.setOnClickListener(this);
		rlLike.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// v is compared against each field in turn. Only the last pair of tests is chained with
		// else. The empty catch ends the click without a message when a step throws.
		try {
			if (v == ivUserImage) {// 用户头像--->用户个人中心
				if (isDel == 0) {
					if (playgroundDetail.getIsAnonymous() != 1) {// 判断是否为匿名用户
						Intent intent = new Intent(this,
								UserCenterActivity.class);
						intent.putExtra("userId", playgroundDetail.getUserId());

						// The "from" = "look" extra is added only when the post author is not the
						// logged-in user.
						if (!playgroundDetail.getUserId().equals(
								AppHolder.getInstance().getUser().getId())) {
							intent.putExtra("from", "look");
						}
						intent.putExtra("isAnonymous",
								playgroundDetail.getIsAnonymous());
						startActivity(intent);
					}
				} else {
					UiUtil.showShortToast(this, "该说说已删除,不能进行此操作");
				}
			}
			if (v == rlReply) {// 回复楼主
				if (isDel == 0) {
					// Reply to the post: focus the input and go back to mode 7.
					setEtCommentEnable();
					etComentContent.setHint("点击输入你的评论.....");
					replyType = REPLY_LOU_ZHU;
				} else {
					UiUtil.showShortToast(this, "该说说已删除,不能进行此操作");
				}
			}

			if (v == ivEmotion) {
				if (isDel == 0) {
					// Builds the emoji grid, swaps the emotion icon for the keyboard icon, shows
					// the bottom bar and hides the keyboard.
					createExpressionDialog2();
					ivEmotion.setVisibility(View.GONE);
					ivKeyboard.setVisibility(View.VISIBLE);
					rlBottomInVisible.setVisibility(View.VISIBLE);
					SoftKeyboardUtils.hideSoftKeyboard(v, this);
				}
			}

			if (v == ivKeyboard) {
				if (isDel == 0) {
					ivKeyboard.setVisibility(View.GONE);
					ivEmotion.setVisibility(View.VISIBLE);
					gvEmotion.setVisibility(View.GONE);
					// Closes the emoji grid and hands input back to the soft keyboard.
					SoftKeyboardUtils.hideSoftKeyboard(v, this);
					SoftKeyboardUtils
							.showOrhideSoftKeyboard(PlaygroundDetailActivity.this);
				}
			}

			if (v == etComentContent) {
				if (isDel == 0) {
					ivKeyboard.setVisibility(View.GONE);
					ivEmotion.setVisibility(View.VISIBLE);
				}
			}

			if (v == tvSend) {
				if (isDel == 0) {
					if (!LoginUtils.checkLogin(this, true)) {
						UiUtil.showShortToast(this, "登录才能评论");
						return;
					}

					// The text is trimmed first, so whitespace-only input counts as empty.
					if (TextUtils.isEmpty(etComentContent.getText().toString()
							.trim())) {
						Toast.makeText(this, "您还没说点什么呢",
								Toast.LENGTH_SHORT).show();
					} else {
						if (replyType == REPLY_LOU_ZHU) {
							replyLouzhu();
						} else if (replyType == REPLY_CENG_ZHU) {
							replyCengzhu();
						}
					}
					// The input is cleared even when nothing was sent. A mode 8 reply falls back
					// to mode 7 with the default hint.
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
					UiUtil.showShortToast(this, "该说说已删除,不能进行此操作");
				}
			}

			if (v == ivShang) {// 打赏
				if (isDel == 0) {
					if (!LoginUtils.checkLogin(this, true)) {
						UiUtil.showShortToast(this, "登录才能打赏");
						return;
					}

					if (TextUtils.equals(AppHolder.getInstance().getUser()
							.getId(), playgroundDetail.getUserId())) {
						UiUtil.showShortToast(this, "不能打赏自己");
						return;
					}

					FragmentManager fm = getSupportFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					// Any fragment already under the "dialog" tag is removed before a new one is
					// shown under the same tag. The last argument is 0 here, while comment rows
					// pass 2.
					Fragment prev = fm.findFragmentByTag("dialog");
					if (prev != null) {
						ft.remove(prev);
					}
					ft.addToBackStack(null);
					ft.commit();
					// 调用DialogFragment
					DashangActivity.newInstance(id,
							playgroundDetail.getHeadPortrait(),
							tvUserName.getText().toString(), 0)
							.show(fm, "dialog");
				} else {
					UiUtil.showShortToast(this, "该说说已删除,不能进行此操作");
				}
			}
			// Liking the post requires a login; its result comes back under code 2.
			if (v == btn_like) {// 点赞
				if (!LoginUtils.checkLogin(this, true)) {
					UiUtil.showShortToast(this, "登录才能关注");
					return;
				}
				showProgress(true);
				likeDao.requestLikePlayground(AppHolder.getInstance().getUser()
						.getId(), id);
			} else if (v == followBtn) {// 关注
				// The follow toggle targets the author id from the last detail held by dao.
				dao.updateFollow(AppHolder.getInstance().getUser().getId(), dao
						.getPlaygroundDetail().getUserId());
			}

		} catch (Exception e) {

		}
	}

	/**
	 * The selected heart appears only when logged in and the detail's isLike is non-zero. A null
	 * detail or a logged-out viewer gets the normal icon.
	 */
	public void setLikeIcon() {
		if (LoginUtils.checkLogin(this, false)) {
			if (playgroundDetail == null || playgroundDetail.getIsLike() == 0) {
				ivLove.setImageResource(R.drawable.like_normal);
			} else {
				ivLove.setImageResource(R.drawable.like_selected);
			}
		} else {
			ivLove.setImageResource(R.drawable.like_normal);
		}
	}

	public void setReplyType(int replyType) {
		this.replyType = replyType;
	}

	private int howReplyCengzhu = 0;

	public void setHowReplyCengzhu(int howReplyCengzhu) {
		this.howReplyCengzhu = howReplyCengzhu;
	}

	public void setCurrentItem(int currentItem) {
		this.currentItem = currentItem;
	}

	/**
	 * 给底部输入框设置提示文字
	 */
	public void setHintForBottomEt(String hint) {
		etComentContent.setHint(hint);
	}

	/**
	 * 复制内容到剪切板
	 */
	@SuppressWarnings("deprecation")
	private void copyContentToClipboard() {
		// Copies the content of commentList[currentItem], so a row must have set currentItem
		// first.
		ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		cmb.setText(commentList.get(currentItem).getContent().toString()); // 设置内容到剪贴板
	}

	/**
	 * 回复楼主
	 */
	private void replyLouzhu() {
		// Anonymity is sent as "1" or "0", and a null inter-message id marks a top-level comment.
		// Whisper is 1 only when its checkbox is both visible and checked: a hidden but checked
		// box sends 0.
		String content = etComentContent.getText().toString().trim();
		String isAnonymous;
		if (cbAnonymous.isChecked()) {
			isAnonymous = "1";
		} else {
			isAnonymous = "0";
		}
		rmDao.setInterMessageId(null);
		int cbWisperState = 0;
		if (cbWhisper.getVisibility() == View.VISIBLE) {
			if (cbWhisper.isChecked()) {
				cbWisperState = 1;
			} else {
				cbWisperState = 0;
			}
		}
		rmDao.requestPlaygroundRM(AppHolder.getInstance().getUser().getId(),
				id, content, isAnonymous,cbWisperState);
		showProgress(true);
	}

	/**
	 * 回复层主
	 */
	private void replyCengzhu() {
		// Runs only when howReplyCengzhu is not 7. It starts at 0 and the row menu's reply sets it
		// to 8. The inter-message id is the id of the comment at currentItem.
		if (howReplyCengzhu != REPLY_LOU_ZHU) {
			String content = etComentContent.getText().toString().trim();
			String isAnonymous;
			if (cbAnonymous.isChecked()) {
				isAnonymous = "1";
			} else {
				isAnonymous = "0";
			}
			rmDao.setInterMessageId(commentList.get(currentItem).getId());
			int cbWisperState = 0;
			if (cbWhisper.getVisibility() == View.VISIBLE) {
				if (cbWhisper.isChecked()) {
					cbWisperState = 1;
				} else {
					cbWisperState = 0;
				}
			}
			rmDao.requestPlaygroundRM(AppHolder.getInstance().getUser().getId(),
					id, content, isAnonymous,cbWisperState);
			showProgress(true);
		}
	}

	/**
	 * 使编辑框获取焦点
	 */
	public void setEtCommentEnable() {
		// Focuses the input before calling the keyboard helper, so typing goes to the comment box.
		etComentContent.requestFocus();
		SoftKeyboardUtils.showOrhideSoftKeyboard(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// The label shows the abbreviated current date and time. Only the detail is requested
		// again here; the comment list keeps its pages.
		String label = "上次刷新:"
				+ DateUtils.formatDateTime(this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
				label);
		if (LoginUtils.checkLogin(this, false)) {
			dao.requestPlaygrounddetail(id, AppHolder.getInstance().getUser()
					.getId());
		} else {
			dao.requestPlaygrounddetail(id, null);
		}
	}

	/**
	 * Pulling up asks for the next page of comments while there is one.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// The next page is requested only while the comment DAO reports more, passing the
		// logged-in user's id.
		if (commentListDao.isHasMore()) {
			commentListDao.nextPage(id, AppHolder.getInstance().getUser()
					.getId());
		} else {
			// With no more pages the pull ends after 800 ms with a "no more data" toast.
			lvFloorTheme.postDelayed(new Runnable() {
				@Override
				public void run() {
					lvFloorTheme.onRefreshComplete();
					UiUtil.showShortToast(PlaygroundDetailActivity.this,
							"没有更多数据啦");
				}
			}, 800);
		}
	}

	/**
	 * 返回键
	 */
	@Override
	public void onBackPressed() {
		// The first back press closes an open emoji panel and restores the emotion icon. Only when
		// the panel is closed does back leave the screen.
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
	 * 软键盘显现或消失时调用的方法
	 * 
	 * @param isOPen
	 *            isOpen为true表示软键盘显现
	 */
	public void onLayoutChange(boolean isOPen) {

		// When the keyboard opens, the emoji grid closes and the bar shows. Whisper and word count
		// stay visible for a logged-in viewer with a loaded detail when replying to the post, when
		// the viewer wrote the post, or when the target comment's author wrote the post.
		if (isOPen) {
			rlBottomInVisible.setVisibility(View.VISIBLE);
			gvEmotion.setVisibility(View.GONE);
			ivKeyboard.setVisibility(View.GONE);
			ivEmotion.setVisibility(View.VISIBLE);
			if (LoginUtils.checkLogin(this, false)) {
				if (playgroundDetail != null) {
					if (replyType == REPLY_LOU_ZHU) {// 是回复楼主
						cbWhisper.setVisibility(View.VISIBLE);
						tvWordsNum.setVisibility(View.VISIBLE);
					} else if (TextUtils.equals(AppHolder.getInstance()
							.getUser().getId(), playgroundDetail.getUserId())
							|| isFloorBeBuiling == true) {// 是楼主或者楼主回复层主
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
			// When the keyboard closes, the bar stays if the emoji grid is showing, because
			// opening that grid hides the keyboard itself.
			if (gvEmotion.getVisibility() != View.VISIBLE) {
				rlBottomInVisible.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Every scroll-state change, including going idle, closes both the keyboard and the emoji
		// panel.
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
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded to UMShareAPI so the share SDK receives the outcome of its
		// screens.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode,
				data);
	}

	/**
	 * 评论列表Adapter
	 */
	public class CommentListAdapter1 extends BaseAdapter {

		/**
		 * Rows come from this list; the activity passes its own commentList, so both hold the same
		 * object.
		 */
		private List<Comment> commentList;

		public void setCommentList(List<Comment> commentList) {
			this.commentList = commentList;
			notifyDataSetChanged();
		}

		private Activity context;

		private int type = -1;

		public void setType(int type) {
			this.type = type;
		}

		private String id;

		public void setId(String id) {
			this.id = id;
		}

		private int messageTimes;

		public void setMessageTimes(int messageTimes) {
			this.messageTimes = messageTimes;
		}

		@Override
		public int getCount() {
			// A null or empty list still yields one row so the no-comment footer can show; 5
			// comments yield 5 rows.
			return commentList != null && commentList.size() != 0 ? commentList
					.size() : 1;
		}

		@Override
		public Object getItem(int position) {
			// Returns null for that single placeholder row.
			return commentList != null && commentList.size() != 0 ? commentList
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final CommentListViewHolder holder;
			// View lookups happen once per inflated row, and the holder is reused through the
			// view's tag.
			if (null == convertView) {
				convertView = View.inflate(PlaygroundDetailActivity.this,
						R.layout.item_view_chat_per_floor_with_dialog_1, null);
				holder = new CommentListViewHolder();
				holder.ivUserImage = (ImageView) convertView
						.findViewById(R.id.ivUserImage);
				holder.tvUserName = (TextView) convertView
						.findViewById(R.id.tvUserName);
				holder.llBottom = (LinearLayout) convertView
						.findViewById(R.id.llBottom);
				holder.tvFloorNo = (TextView) convertView
						.findViewById(R.id.tvFloorNo);
				holder.ivZan = (ImageView) convertView.findViewById(R.id.ivZan);
				holder.tvTimeAndUniversity = (TextView) convertView
						.findViewById(R.id.tvTimeAndUniversity);
				holder.ivReplyFloorTheme = (ImageView) convertView
						.findViewById(R.id.ivReplyFloorTheme);
				holder.llComment = (LinearLayout) convertView
						.findViewById(R.id.llComment);
				holder.tvContent = (TextView) convertView
						.findViewById(R.id.tvContent);

				holder.tvReplyFloorContent = (TextView) convertView
						.findViewById(R.id.tvReplyFloorContent);
				holder.tvCheckDialog = (TextView) convertView
						.findViewById(R.id.tvCheckDialog);
				holder.rlSubReply = (RelativeLayout) convertView
						.findViewById(R.id.rlSubReply);
				holder.llZan = (LinearLayout) convertView
						.findViewById(R.id.llZan);
				holder.tvZan = (TextView) convertView.findViewById(R.id.tvZan);
				holder.llShang = (LinearLayout) convertView
						.findViewById(R.id.llShang);

				// 有评论和无评论时显示的布局
				holder.hasCommentLayout = (RelativeLayout) convertView
						.findViewById(R.id.has_comment_layout);
				holder.noCommentFootLayout = (LinearLayout) convertView
						.findViewById(R.id.no_comment_foot_layout);

				convertView.setTag(holder);
			} else {
				holder = (CommentListViewHolder) convertView.getTag();
			}

			// The reward button is shown only to the post's author. When nobody is logged in, its
			// visibility is left as the reused row had it.
			if (AppHolder.getInstance().getUser() != null) {
				if (!TextUtils.equals(AppHolder.getInstance().getUser()
						.getId(), playgroundDetail.getUserId())) {
					holder.llShang.setVisibility(View.GONE);
				} else {
					holder.llShang.setVisibility(View.VISIBLE);
				}
			}

			if (commentList == null || commentList.size() == 0) {
				holder.hasCommentLayout.setVisibility(View.GONE);
				holder.noCommentFootLayout.setVisibility(View.VISIBLE);
				holder.llBottom.setVisibility(View.GONE);

			} else {
				holder.noCommentFootLayout.setVisibility(View.GONE);
				holder.hasCommentLayout.setVisibility(View.VISIBLE);
				holder.llBottom.setVisibility(View.VISIBLE);
				final Comment comment = commentList.get(position);
				final ReplyMessage rm = comment.getRm();
				int imgSize = ExpressionUtil
						.getImgSize(PlaygroundDetailActivity.this);
				SpannableString ss;
				// The quoted reply shows only when rm has content. Its text "回复@name的评论：content"
				// goes through str2emoj, which turns emoji codes into images of imgSize.
				if (rm == null || TextUtils.isEmpty(rm.getContent())) {
					holder.rlSubReply.setVisibility(View.GONE);
					holder.tvCheckDialog.setVisibility(View.GONE);
				} else {
					holder.rlSubReply.setVisibility(View.VISIBLE);
					holder.tvCheckDialog.setVisibility(View.VISIBLE);
					if (rm.getIsAnonymous() == 1) {// 匿名
						ss = ExpressionUtil.str2emoj(
								PlaygroundDetailActivity.this,
								"回复@" + rm.getAnonymousName() + "的评论："
										+ rm.getContent(), imgSize);
						holder.tvReplyFloorContent.setText(ss);
					} else {
						ss = ExpressionUtil.str2emoj(
								PlaygroundDetailActivity.this,
								"回复@" + rm.getNickName() + "的评论："
										+ rm.getContent(), imgSize);
						holder.tvReplyFloorContent.setText(ss);
					}
				}

				if (comment.getIsAnonymous() == 0) {
					holder.tvUserName.setText(comment.getNickName());
				} else {
					holder.tvUserName.setText(comment.getAnonymousName());
				}
				// Logged-out viewers always see the zan_h icon. Logged-in viewers see zan_h for
				// isLike 0 and zan otherwise.
				if (!LoginUtils.checkLogin(PlaygroundDetailActivity.this,
						false)) {
					holder.ivZan.setImageResource(R.drawable.zan_h);
				} else {

					if (comment.getIsLike() == 0) {
						holder.ivZan.setImageResource(R.drawable.zan_h);
					} else {
						holder.ivZan.setImageResource(R.drawable.zan);
					}
				}

				tvContent.setMovementMethod(LinkMovementMethod.getInstance());
				// Comments of type "comments" are drawn in green; all others are drawn in the dark
				// text color.
				if ("comments".equals(comment.getType())) {// 楼主回复
					holder.tvContent.setTextColor(getResources().getColor(
							R.color.color_green));
				} else {// 平等用户回复
					holder.tvContent.setTextColor(getResources().getColor(
							R.color.text_color_dark));
				}
				if (comment.getLikeTime() == 0) {
					holder.tvZan.setText("点赞");
				} else {
					holder.tvZan.setText(comment.getLikeTime() + "");
				}
				// The floor number counts down from the message total: with messageTimes 10, row 0
				// shows "(10楼)" and row 9 shows "(1楼)".
				holder.tvFloorNo.setText("(" + (messageTimes - position) + "楼)");
				holder.llZan.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isDel == 0) {
							if (!LoginUtils.checkLogin(
									PlaygroundDetailActivity.this, true)) {
								UiUtil.showShortToast(
										PlaygroundDetailActivity.this, "登录才能点赞");
								return;
							}
							// The row is recorded before the request, so code 4 updates this
							// entry.
							currentItem = position;

							showProgress(true);
							updateCommentsLikeDao.request(comment.getId(),
									AppHolder.getInstance().getUser().getId());
						} else {
							UiUtil.showShortToast(
									PlaygroundDetailActivity.this, "该说说已删除,不能进行此操作");
						}
					}
				});

				holder.ivUserImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isDel == 0) {
							if (comment.getIsAnonymous() != 1) {// 判断是否为匿名用户
								Intent intent = new Intent(
										PlaygroundDetailActivity.this,
										UserCenterActivity.class);
								intent.putExtra("userId",
										comment.getUserId());
								// The "from" = "look" extra is added when nobody is logged in or
								// the comment is by someone else.
								if (AppHolder.getInstance().getUser() == null
										|| !comment.getUserId().equals(
										AppHolder.getInstance().getUser()
												.getId())) {
									intent.putExtra("from", "look");
								}
								intent.putExtra("isAnonymous",
										comment.getIsAnonymous());
								startActivity(intent);
							}
						} else {
							UiUtil.showShortToast(
									PlaygroundDetailActivity.this,
									"该说说已删除,不能进行此操作");
						}
					}
				});

				String createTime = DateUtil.timeLogic(comment.getCreatetime());
				holder.tvTimeAndUniversity.setText(createTime);
				if (TextUtils.isEmpty(comment.getHeadPortrait())) {
					holder.ivUserImage
							.setImageResource(R.drawable.header_loading);
				} else {
					Glide.with(getApplicationContext())
							.load(comment.getHeadPortrait())
							.placeholder(R.drawable.header_loading)
							.bitmapTransform(
									new CropCircleTransformation(
											getApplicationContext()))
							.into(holder.ivUserImage);
				}
				ss = ExpressionUtil.str2emoj(PlaygroundDetailActivity.this,
						comment.getContent(), imgSize);
				holder.tvContent.setText(ss);
				// Opens the thread with the adapter's post id, the comment's author, the quoted
				// reply's uId and the adapter type.
				holder.tvCheckDialog.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								PlaygroundDetailActivity.this,
								DialogActivity.class);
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

							currentItem = position;

							// Records whether this comment's author wrote the post, for
							// onLayoutChange.
							if (TextUtils.equals(comment.getUserId(),
									playgroundDetail.getUserId())) {
								isFloorBeBuiling = true;
							} else {
								isFloorBeBuiling = false;
							}
							// The same dialog instance is reused, and its content view is replaced
							// on each tap.
							alertDialog.show();
							View view = View.inflate(
									PlaygroundDetailActivity.this,
									R.layout.alert_floor_menu, null);
							TextView tvReply = (TextView) view
									.findViewById(R.id.tvReply);
							TextView tvCopyContent = (TextView) view
									.findViewById(R.id.tvCopyContent);
							tvReply.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									if (isDel == 0) {
										setEtCommentEnable();
										replyType = REPLY_CENG_ZHU;
										// Both fields are set to 8, so that replyCengzhu passes
										// its check on send.
										howReplyCengzhu = REPLY_CENG_ZHU;
										if (commentList != null
												&& commentList.size() > 0) {
											if (comment.getIsAnonymous() == 0) {
												etComentContent
														.setHint("回复@"
																+ comment.getNickName());
											} else {
												etComentContent
														.setHint("回复@"
																+ comment.getAnonymousName());
											}
										}
									}
									alertDialog.dismiss();

								}
							});
							tvCopyContent
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											copyContentToClipboard();
											Toast.makeText(
													getApplicationContext(),
													"已复制到剪贴板",
													Toast.LENGTH_SHORT).show();
											alertDialog.dismiss();
										}
									});
							Window window = alertDialog.getWindow();
							window.setContentView(view);
							WindowManager.LayoutParams layoutParams = alertDialog
									.getWindow().getAttributes();
							// The menu is fixed at 280 dp wide, converted to pixels for the
							// device.
							layoutParams.width = (int) DeviceUtil.dp2px(
									PlaygroundDetailActivity.this, 280);
							layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
							window.setAttributes(layoutParams);
						} else {
							UiUtil.showShortToast(
									PlaygroundDetailActivity.this,
									"该说说已删除,不能进行此操作");
						}

					}
				});

				holder.llShang.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isDel == 0) {
							if (!LoginUtils.checkLogin(
									PlaygroundDetailActivity.this, true)) {
								UiUtil.showShortToast(
										PlaygroundDetailActivity.this, "登录才能打赏");
								return;
							}

							if (TextUtils.equals(AppHolder.getInstance()
									.getUser().getId(), comment.getUserId())) {
								UiUtil.showShortToast(
										PlaygroundDetailActivity.this, "不能打赏自己");
								return;
							}

							FragmentManager fm = getSupportFragmentManager();
							FragmentTransaction ft = fm.beginTransaction();
							// The comment reward dialog uses its own tag "dialog_shang" and passes
							// the comment's id with last argument 2.
							Fragment prev = fm.findFragmentByTag("dialog_shang");
							if (prev != null) {
								ft.remove(prev);
							}
							ft.addToBackStack(null);
							ft.commit();
							// 调用DialogFragment
							DashangActivity.newInstance(comment.getId(),
									comment.getHeadPortrait(),
									comment.getNickName(), 2).show(fm,
									"dialog_shang");
						} else {
							UiUtil.showShortToast(
									PlaygroundDetailActivity.this,
									"该说说已删除,不能进行此操作");
						}

					}
				});
			}
			return convertView;
		}

		/**
		 * Caches one row's views so getView can rebind them without looking them up again.
		 */
		class CommentListViewHolder {
			ImageView ivUserImage;
			TextView tvUserName;
			LinearLayout llBottom;
			TextView tvFloorNo;
			ImageView ivZan;
			TextView tvTimeAndUniversity;
			ImageView ivReplyFloorTheme;
			LinearLayout llComment;
			TextView tvContent;
			TextView tvReplyFloorContent;
			TextView tvCheckDialog;
			RelativeLayout rlSubReply;
			LinearLayout llZan;
			TextView tvZan;
			LinearLayout llShang;
			RelativeLayout hasCommentLayout;// 判断有无评论显示哪个
			LinearLayout noCommentFootLayout;
		}

	}

	/**
	 * 说说图片adapter
	 */
	class ImagesGridViewAdapter extends BaseAdapter {
		/**
		 * Filled only by setPlaygroundImgList at code 0, before the grid adapter is attached.
		 * getCount and getItem read it without a null check, so it must be set first.
		 */
		private List<PlaygroundDetailImg> playgroundImgList;

		public void setPlaygroundImgList(
				List<PlaygroundDetailImg> playgroundImgList) {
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

		@Override
		public int getItemViewType(int position) {
			// The type depends on the list size, not the position, so every cell shares it: 1, 2
			// or 3 for one, two, or three or more images.
			if (playgroundImgList == null || playgroundImgList.size() <= 0) {
				return super.getItemViewType(position);
			} else {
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

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ImageViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(PlaygroundDetailActivity.this,
						R.layout.item_view_playground_image, null);
				holder = new ImageViewHolder();
				holder.ivPlaygroundImage = (ImageView) convertView
						.findViewById(R.id.ivPlaygroundImage);

				// Size is computed only when a row is inflated. For a 1080 px screen at density 3:
				// one image gives 1080 − 96 = 984, two give (1080 − 114) / 2 = 483 and three give
				// (1080 − 132) / 3 = 316. Height equals width, so each cell is square.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.ivPlaygroundImage
						.getLayoutParams();
				int width;
				if (getItemViewType(position) == 1) {
					width = com.britetec.baselibrary.utils.DeviceUtil
							.getDeviceWidth(PlaygroundDetailActivity.this)
							- AndroidUtil.dp2px(PlaygroundDetailActivity.this,
									16 * 2);

				} else if (getItemViewType(position) == 2) {
					width = (com.britetec.baselibrary.utils.DeviceUtil
							.getDeviceWidth(PlaygroundDetailActivity.this) - AndroidUtil
							.dp2px(PlaygroundDetailActivity.this, 19 * 2)) / 2;

				} else {
					width = (com.britetec.baselibrary.utils.DeviceUtil
							.getDeviceWidth(PlaygroundDetailActivity.this) - AndroidUtil
							.dp2px(PlaygroundDetailActivity.this, 22 * 2)) / 3;
				}
				params.width = width;
				params.height = width;
				holder.ivPlaygroundImage.setLayoutParams(params);

				convertView.setTag(holder);
			} else {
				holder = (ImageViewHolder) convertView.getTag();
			}

			PlaygroundDetailImg img = playgroundImgList.get(position);

			// A single image loads the full path, while grid cells load the small path. An empty
			// path skips loading and keeps whatever the view shows.
			if (getItemViewType(position) == 1) {
				if (img == null || TextUtils.isEmpty(img.getImgPath())) {

				} else {
					Glide.with(PlaygroundDetailActivity.this)
							.load(img.getImgPath())
							.placeholder(R.drawable.placehold)
							.into(holder.ivPlaygroundImage);
				}
			} else {
				if (img == null || TextUtils.isEmpty(img.getImgPathSmall())) {

				} else {
					Glide.with(PlaygroundDetailActivity.this)
							.load(img.getImgPathSmall())
							.placeholder(R.drawable.placehold)
							.into(holder.ivPlaygroundImage);
				}
			}
			holder.ivPlaygroundImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Full-size paths of all images go to the viewer, which opens at the tapped
					// position.
					ArrayList<String> list = new ArrayList<>();
					for (int i = 0; i < playgroundImgList.size(); i++) {
						String imgPath = playgroundImgList.get(i).getImgPath();
						list.add(imgPath);
					}
					Intent intent = new Intent(
							PlaygroundDetailActivity.this,
							PhotoCheckActivity.class);
					intent.putExtra("position", position);
					intent.putExtra("list", list);
					startActivity(intent);
					AnimUtil.pictureIn(PlaygroundDetailActivity.this);
				}
			});

			return convertView;
		}

		class ImageViewHolder {
			ImageView ivPlaygroundImage;
		}
	}

	// 表情符号键盘

	private int[] imageIds = new int[132];

	/**
	 * createGridView fills imageIds (132 slots) with drawable ids; a name it cannot resolve leaves
	 * that slot at 0.
	 */
	@SuppressWarnings("deprecation")
	private void createExpressionDialog2() {
		// The grid and its adapter are rebuilt each time the emoji button is tapped.
		createGridView();
		gvEmotion.setVisibility(View.VISIBLE);

		gvEmotion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taking the position modulo the array length keeps the index within 0..131.
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						imageIds[position % imageIds.length]);
				ImageSpan imageSpan = new ImageSpan(PlaygroundDetailActivity.this, bitmap);
				String str;
				// 5 gives "f005", 42 gives "f042" and 120 gives "f120". For grid positions 0..131
				// the code is always four characters, which the span range 0..4 relies on.
				if (position < 10) {
					str = "f00" + position;
				} else if (position < 100) {
					str = "f0" + position;
				} else {
					str = "f" + position;
				}

				SpannableString spannableString = new SpannableString(str);
				spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				// The code text itself is appended with the image drawn over it, so the sent text
				// carries the code.
				etComentContent.append(spannableString);

			}
		});

	}

	/**
	 * 通过反射读取表情图片资源并填充表情网格
	 */
	@SuppressWarnings("unused")
	private void createGridView() {

		// Each slot is filled by reflection: it reads the R.drawable static field with the same
		// zero-padded name. A failure is printed and the slot kept, and the item is still added so
		// grid positions match array indexes.
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 132; i++) {
			try {
				if (i < 10) {
					Field field = R.drawable.class.getDeclaredField("f00" + i);
					int resourceId = Integer.parseInt(field.get(null)
							.toString());
					imageIds[i] = resourceId;
				} else if (i < 100) {
					Field field = R.drawable.class.getDeclaredField("f0" + i);
					int resourceId = Integer.parseInt(field.get(null)
							.toString());
					imageIds[i] = resourceId;
				} else {
					Field field = R.drawable.class.getDeclaredField("f" + i);
					int resourceId = Integer.parseInt(field.get(null)
							.toString());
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

		// The "image" key is mapped to the image view id from com.wq.photo.R inside each emoji
		// cell.
		SimpleAdapter simpleAdapter = new SimpleAdapter(
				PlaygroundDetailActivity.this, listItems,
				R.layout.team_layout_single_expression_cell,
				new String[] { "image" },
				new int[] { com.wq.photo.R.id.image });
		gvEmotion.setAdapter(simpleAdapter);

	}
	/**
	 * isAuthentication comes from the intent. isDel comes from the detail; its default 0 treats
	 * the post as live until the detail loads.
	 */
	private int isAuthentication;
	private int isDel;

}
