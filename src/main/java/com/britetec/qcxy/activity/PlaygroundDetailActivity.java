/*
 * Shows one 说说 entry with its images, reward strip and paged comments, and lets the user comment,
 * reply to a comment, like, tip, copy, report or share. onCreate inflates a header view and adds
 * it above the comment rows of the pull-to-refresh list. onStart requests the detail and onResume
 * the first comment page; onRequestSuccess then dispatches each DAO result by request code to fill
 * the header, refill the adapter or request again. Shared fields tie the parts together: isDel
 * gates most actions, currentItem records the comment row last acted on, and replyType chooses the
 * send path. Layout-change, scroll and click handlers coordinate the soft keyboard, the emotion
 * grid and two overlay menus behind the rlThisWindow backdrop.
 */
package com.britetec.qcxy.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;
import com.britetec.baselibrary.utils.AnimUtil;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.baselibrary.widget.NoScrollGridView;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.adapter.DashangListAdapter;
import com.britetec.qcxy.base.BaseActivity;
import com.britetec.qcxy.dao.DelInterestingDao;
import com.britetec.qcxy.dao.LikePlaygroundDao;
import com.britetec.qcxy.dao.PlaygroundCommentListDao;
import com.britetec.qcxy.dao.PlaygroundDetailDao;
import com.britetec.qcxy.dao.PlaygroundRMDao;
import com.britetec.qcxy.dao.UpdateCommentsLikeDao;
import com.britetec.qcxy.entity.Comment;
import com.britetec.qcxy.entity.PlaygroundDetail;
import com.britetec.qcxy.entity.PlaygroundDetailImg;
import com.britetec.qcxy.entity.ReplyMessage;
import com.britetec.qcxy.utils.AnimationUtils;
import com.britetec.qcxy.utils.DateUtil;
import com.britetec.qcxy.utils.DeviceUtil;
import com.britetec.qcxy.utils.ExpressionUtil;
import com.britetec.qcxy.utils.LoginUtils;
import com.britetec.qcxy.utils.ShareUtil;
import com.britetec.qcxy.utils.SoftKeyboardUtils;
import com.britetec.qcxy.widget.HorizontalListView;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说说的详情界面
 */
public class PlaygroundDetailActivity extends BaseActivity implements
        OnClickListener, OnItemClickListener, OnRefreshListener2,OnLayoutChangeListener,TextWatcher,OnScrollListener {

    /**
     * replyType picks the send path in onClick. REPLY_LOU_ZHU calls replyLouzhu, which sends with
     * no inter-message id. REPLY_CENG_ZHU calls replyCengzhu, which sends with the id of the
     * comment at currentItem. After a CENG_ZHU send, replyType falls back to LOU_ZHU.
     */
    private static final int REPLY_LOU_ZHU = 7;
    private static final int REPLY_CENG_ZHU = 8;
    private int replyType = REPLY_LOU_ZHU;
    
    /**
     * screenHeight is read once in onCreate, and keyHeight is a fifth of it: 1920 px gives 384 px.
     * onLayoutChange treats a bottom edge moving by more than keyHeight as the soft keyboard
     * opening or closing.
     */
    private int screenHeight = 0;
    private int keyHeight = 0;
	/**
	 * replyCengzhu only sends when this differs from REPLY_LOU_ZHU. It starts at 0 and becomes
	 * REPLY_CENG_ZHU through the tvReply click or setHowReplyCengzhu; nothing here sets it back.
	 */
	private int howReplyCengzhu=0;
    
    @InjectView(R.id.lvFloorTheme) PullToRefreshListView lvFloorTheme;
    @InjectView(R.id.ivEmotion)	ImageView ivEmotion;
    @InjectView(R.id.ivKeyboard) ImageView ivKeyboard;
    @InjectView(R.id.etComentContent) EditText etComentContent;
    @InjectView(R.id.tvSend)TextView tvSend;
    @InjectView(R.id.cbAnonymous)CheckBox cbAnonymous;
    @InjectView(R.id.tvWordsNum)TextView tvWordsNum;
	@InjectView(R.id.rlBottomInVisible)RelativeLayout rlBottomInVisible;
	@InjectView(R.id.gvEmotion)GridView gvEmotion;
    
	//表情所需------------------------------------------
	private int[] imageIds= new int[132];
    
	/**
	 * Holds the page last delivered for request code 1 and is shared by reference with the
	 * adapter. currentItem indexes into it for replies, copying and like updates, and each new
	 * page result replaces it wholesale.
	 */
	private List<Comment> commentList = new ArrayList<Comment>();
    /**
     * These DAOs are created at field initialisation, before onCreate runs. The results they fetch
     * are read back in onRequestSuccess, chosen by request code.
     */
    private PlaygroundDetailDao dao=new PlaygroundDetailDao(this,this);
    private PlaygroundCommentListDao commentListDao=new PlaygroundCommentListDao(this,this);
    private PlaygroundRMDao rmDao =new PlaygroundRMDao(this,this);
    private LikePlaygroundDao likeDao = new LikePlaygroundDao(this, this);
    private UpdateCommentsLikeDao updateCommentsLikeDao;
    
    private String id;
    private CommentListAdapter1 adapter;
    private ListView actualListView;
    private View playgroundHeaderView;
    private NoScrollGridView gvImages;
    private ImageView ivOneImage;
    private ImagesGridViewAdapter madapter;
    private RelativeLayout rlImage;
	private RelativeLayout rlReply;
	private TextView tvCommentNums;
    private ImageView ivShang;
    private RelativeLayout rlLike;
    private HorizontalListView hlvDashangList;
    private DashangListAdapter dashangListAdapter;
    private TextView tvDashangNum;
    private TextView tvLoveNum;
    /**
     * Starts as an empty instance, so the reference itself is non-null before the first load.
     * onRequestSuccess overwrites it with the dao's value and checks that value for null before
     * use.
     */
    private PlaygroundDetail playgroundDetail = new PlaygroundDetail();
    private ImageView ivLove;
    /**
     * Read from the launching intent; only the value 2 shows ivRealName in the header.
     */
    private int isAuthentication;
    private TextView ivLevel;
    private ImageView ivSex;
    private TextView tvFloorNum;
    private ImageView ivFloors;
    /**
     * Copied from the loaded detail; 1 marks the entry as deleted, and most click paths then show
     * a toast instead of acting. It keeps the value 0 until a detail arrives.
     */
    private int isDel;
    private ImageView ivRealName;
    private DelInterestingDao delInterestingDao;
    private TextView tvUserName;
    private TextView tvTimeAndUniversity;
	private TextView tvContent;
	private ImageView ivUserImage;
	@InjectView(R.id.tvJubao)TextView tvJubao;
	@InjectView(R.id.jubaoDivider) View jubaoDivider;
	@InjectView(R.id.tvShare)TextView tvShare;
	@InjectView(R.id.tvCancel)TextView tvCancel;
	@InjectView(R.id.rlFloorMenu)RelativeLayout rlFloorMenu;
	@InjectView(R.id.root_layout)RelativeLayout activityRootView;
	@InjectView(R.id.rlMenuDetail)RelativeLayout rlMenuDetail;
	@InjectView(R.id.tvMenuTitle)TextView tvMenuTitle;
	@InjectView(R.id.tvReply)TextView tvReply;
	@InjectView(R.id.tvCopyContent)TextView tvCopyContent;
	@InjectView(R.id.tvCancelGuangGuang)TextView tvCancelGuangGuang;
	@InjectView(R.id.rlThisWindow)RelativeLayout rlThisWindow;
	/**当前要获得item position值*/
	private int currentItem;
    
    /**
     * Order matters here. setContentView must precede ButterKnife.inject. The header widgets are
     * looked up in the inflated header view, not the activity layout. The header is added to the
     * ListView before setAdapter. Listeners are attached last, after id and isAuthentication are
     * read from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playground_detail);
        updateCommentsLikeDao = new UpdateCommentsLikeDao(this, this);
        ButterKnife.inject(this);
        delInterestingDao = new DelInterestingDao(this, this);
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
    	keyHeight = screenHeight/5;//弹起高度为屏幕高度的1/5
        playgroundHeaderView = View.inflate(this,
                R.layout.playground_header, null);
        madapter= new ImagesGridViewAdapter();
        gvImages = (NoScrollGridView) playgroundHeaderView.findViewById(R.id.gvImages);
        ivOneImage = (ImageView) playgroundHeaderView.findViewById(R.id.ivOneImage);
        rlImage = (RelativeLayout) playgroundHeaderView.findViewById(R.id.rlImage);
        rlReply = (RelativeLayout) playgroundHeaderView.findViewById(R.id.rlReply);
        tvCommentNums = (TextView) playgroundHeaderView.findViewById(R.id.tvCommentNums);
        tvFloorNum = (TextView) playgroundHeaderView.findViewById(R.id.tvFloorNum);
        ivShang = (ImageView) playgroundHeaderView.findViewById(R.id.ivShang);
        ivUserImage = (ImageView)playgroundHeaderView.findViewById(R.id.ivUserImage);
        tvUserName = (TextView) playgroundHeaderView.findViewById(R.id.tvUserName);
        tvTimeAndUniversity = (TextView)playgroundHeaderView.findViewById(R.id.tvTimeAndUniversity);
        tvContent = (TextView) playgroundHeaderView.findViewById(R.id.tvContent);
        tvDashangNum = (TextView)playgroundHeaderView.findViewById(R.id.tvDashangNum);
        tvLoveNum = (TextView) playgroundHeaderView.findViewById(R.id.tvLoveNum);
        ivLevel = (TextView)playgroundHeaderView.findViewById(R.id.ivLevel);
        ivLove =(ImageView)playgroundHeaderView.findViewById(R.id.ivLove);
        ivSex = (ImageView)playgroundHeaderView.findViewById(R.id.ivSex);
        ivFloors = (ImageView)playgroundHeaderView.findViewById(R.id.ivFloors);
        ivRealName = (ImageView)playgroundHeaderView.findViewById(R.id.ivRealName);
        rlLike = (RelativeLayout)playgroundHeaderView.findViewById(R.id.rlLike);
        hlvDashangList = (HorizontalListView) playgroundHeaderView.findViewById(R.id.hlvDashangList);
    	// Anonymous posting is on by default; replyLouzhu and replyCengzhu read this box to send
    	// "1" or "0".
    	cbAnonymous.setChecked(true);
        dashangListAdapter=new DashangListAdapter(this);
        hlvDashangList.setAdapter(dashangListAdapter);
        adapter = new CommentListAdapter1();
        // The adapter only forwards type 3 to DialogActivity as the type extra.
        adapter.setType(3);
        actualListView = lvFloorTheme.getRefreshableView();
		// The header becomes position 0 of the inner ListView, so comment rows follow it. Adding
		// it before setAdapter also satisfies older ListView versions that reject headers added
		// later.
		actualListView.addHeaderView(playgroundHeaderView);
		actualListView.setDividerHeight(1);
        actualListView.setAdapter(adapter);
        // Called again after each detail load; at this point the detail is still the empty
        // instance.
        setLikeIcon();

        Intent intent = getIntent();
        // May be null if the extra is absent; onRequestSuccess later replaces it with the id from
        // the loaded detail.
        id = intent.getStringExtra("id");
        isAuthentication = intent.getIntExtra("isAuthentication", 0);
        // Chooses the tip icon from drawable or mipmap resources depending on the app-wide theme
        // string.
        if("day".equals(AppHolder.getInstance().getTheme())){
        	ivShang.setImageResource(R.drawable.ss);
        	}else{
        	ivShang.setImageResource(R.mipmap.ss);
        }
    	setListeners();
    }

	/**
	 * Runs after onStart on every return to the screen, so the first comment page is reloaded each
	 * time, for example after coming back from DialogActivity or DashangActivity. The user id is
	 * null when nobody is logged in.
	 */
	@Override
	protected void onResume() {
		super.onResume();
        if(AppHolder.getInstance().getUser()!=null){
        	commentListDao.requestFirstPage(id,AppHolder.getInstance().getUser().getId());
        }else{
        	commentListDao.requestFirstPage(id,null);
        }
	}
    /**
     * Each request code is tested by its own if, so one method handles every kind of result. Code
     * 0 fills the header from dao, 1 refills the comment adapter, 2 shows likeDao's count, 3
     * reloads comments and detail, 4 updates the tapped comment's like state, and 5 shows a toast
     * and closes.
     */
    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        if (requestCode == 0) {
            // The deleted flag is read only when the dao returned a detail.
            playgroundDetail = dao.getPlaygroundDetail();
			if (playgroundDetail != null) {
				isDel = playgroundDetail.getIsDel();
			}
			if(isDel==1){
				UiUtil.showLongToast(this,"此条说说已删除");
			}
			if (playgroundDetail != null) {
				// The image layout depends on the count. With 0 images all three image views are
				// hidden. With 1, ivOneImage is shown and loaded with Glide from the small path.
				// With more than 1, the grid is shown and fed by madapter.
				if (playgroundDetail.getImgList().size() == 0) {
					gvImages.setVisibility(View.GONE);
					ivOneImage.setVisibility(View.GONE);
					rlImage.setVisibility(View.GONE);
				} else if (playgroundDetail.getImgList().size() == 1) {
					gvImages.setVisibility(View.GONE);
					ivOneImage.setVisibility(View.VISIBLE);
					rlImage.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(playgroundDetail.getImgList().get(0).getImgPathSmall())) {
						Glide.with(this).load(playgroundDetail.getImgList().get(0).getImgPathSmall())
								.placeholder(R.drawable.loading_img).into(ivOneImage);
					}else{
						ivOneImage.setImageResource(R.drawable.loading_img);
					}
				} else if (playgroundDetail.getImgList().size() > 1) {
					ivOneImage.setVisibility(View.GONE);
					gvImages.setVisibility(View.VISIBLE);
					rlImage.setVisibility(View.VISIBLE);
					madapter.setPlaygroundImgList(playgroundDetail.getImgList());
					gvImages.setAdapter(madapter);
				}
				// Attached whatever the count, but ivOneImage is only visible when there is
				// exactly one image. The viewer gets that image's full-size path in a one-item
				// list at position 0.
				ivOneImage.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ArrayList<String> list = new ArrayList<String>();
						list.add(playgroundDetail.getImgList().get(0).getImgPath());	
						Intent intent = new Intent(PlaygroundDetailActivity.this,
								PhotoCheckActivity.class);
						intent.putExtra("position", 0);
						intent.putExtra("list", list);
						startActivity(intent);
						AnimUtil.alphaIn(PlaygroundDetailActivity.this);
						
					}
				});
				// With rewards, the strip is full width and 30 dp high; without them its height is
				// set to 0, so it takes no vertical space.
				int realHeight = (int) DeviceUtil.dp2px(this, 30);
				RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) hlvDashangList.getLayoutParams();
				if(playgroundDetail.getRewardList() != null && playgroundDetail.getRewardList().size() > 0){
					rlParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
					rlParams.height = realHeight;
					hlvDashangList.setLayoutParams(rlParams);
				}else{
					rlParams.width = 100;
					rlParams.height = 0;
					hlvDashangList.setLayoutParams(rlParams);
				}
				
				// isAnonymous 0 shows the nickname, and any other value shows the anonymous name;
				// the comment rows follow the same rule.
				if (playgroundDetail.getIsAnonymous()==0){
					tvUserName.setText(playgroundDetail.getNickName());
				}else{
					tvUserName.setText(playgroundDetail.getAnonymousName());
				}
				tvTimeAndUniversity.setText(DateUtil.timeLogic(playgroundDetail.getCreatetime()) + " 来自[" + playgroundDetail.getSchoolName()+"]");
				tvContent.setText(playgroundDetail.getTitle());
				if(playgroundDetail.getRewardList()!=null){
					tvDashangNum.setText(playgroundDetail.getRewardList().size()+"次打赏");
				}else{
					tvDashangNum.setText("0次打赏");
				}
				// The empty string makes the count a String, because setText with a bare int would
				// be taken as a resource id.
				tvLoveNum.setText(playgroundDetail.getLikeTimes() + "");
				// With zero messages, the count area shows a plain gray label; otherwise it shows
				// the number in green with the other icon.
				if (playgroundDetail.getMessageTimes() == 0) {
					ivFloors.setImageResource(R.drawable.messag_normal);
					tvFloorNum.setText("评论");
					tvFloorNum.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
				} else {
					ivFloors.setImageResource(R.drawable.messag_down);
					tvFloorNum.setText(playgroundDetail.getMessageTimes() + "");
					tvFloorNum.setTextColor(getResources().getColor(R.color.color_green));
				}
				if (isAuthentication==2){
					ivRealName.setVisibility(View.VISIBLE);
				}else{
					ivRealName.setVisibility(View.GONE);
				}
				// A grade of "0" hides the level badge; any other grade shows it with a prefix, so
				// "3" becomes "Lv3".
				if(TextUtils.equals("0", playgroundDetail.getGrade())){
					ivLevel.setVisibility(View.GONE);
				}else{
					ivLevel.setVisibility(View.VISIBLE);
					ivLevel.setText("Lv" + playgroundDetail.getGrade());
				}
				if (playgroundDetail.getSex() == 1) {
					ivSex.setImageResource(R.drawable.home_page_girl);
				} else {
					ivSex.setImageResource(R.drawable.home_page_boy);
				}
				tvCommentNums.setText("评论"+playgroundDetail.getMessageTimes()+"条");
				// The adapter needs the total to number floors; see getView.
				adapter.setMessageTimes(playgroundDetail.getMessageTimes());
				if(TextUtils.isEmpty(playgroundDetail.getHeadPortrait())){
					ivUserImage.setImageResource(R.drawable.header_loading);
				}else{
					Picasso.with(this).load(playgroundDetail.getHeadPortrait()).resize(100, 100)
					.placeholder(R.drawable.header_loading)
					.into(ivUserImage);
				}
				dashangListAdapter.setRewardList(playgroundDetail.getRewardList());
				setLikeIcon();
				// From here on, id is the one the server returned, so later requests and
				// DialogActivity use it instead of the intent extra.
				adapter.setId(playgroundDetail.getId());
				id=playgroundDetail.getId();
			}

        }

        if (requestCode == 1) {
            // A new page replaces the list and is handed to the adapter as the same reference, so
            // both see in-place changes such as the like toggle in the code 4 branch.
            commentList = commentListDao.getCommentList();
            adapter.setCommentList(commentList);
            setPullMode(commentList,lvFloorTheme);
        }
        // Reloads both the first comment page and the detail.
        if(requestCode==3){
        	if(AppHolder.getInstance().getUser()!=null){
        		commentListDao.requestFirstPage(id,AppHolder.getInstance().getUser().getId());
        	}else{
        		commentListDao.requestFirstPage(id,null);
        	}
			dao.requestPlaygrounddetail(id,AppHolder.getInstance().getUser().getId());
        }
		// Shows likeDao's count at once, then re-requests the detail so the like icon and other
		// header fields refresh through the code 0 branch.
		if(requestCode == 2){
			tvLoveNum.setText("" + likeDao.getLikeTimes());
			dao.requestPlaygrounddetail(id,AppHolder.getInstance().getUser().getId());
		}
		// Whatever the code, an active pull refresh is closed 800 ms later through a runnable
		// posted on the list view.
		if(lvFloorTheme.isRefreshing() && lvFloorTheme!=null){
			lvFloorTheme.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					lvFloorTheme.onRefreshComplete();
				}
			}, 800);
		}
		//更新评论的点赞数
		if(requestCode == 4){
			// currentItem was set by the row's llZan click before the request, so the server's
			// count goes to that row. The isLike flag is flipped locally, 0 to 1 or back to 0,
			// rather than read from the response, and then the adapter redraws.
			int likeTimes = updateCommentsLikeDao.getLikeTimes();
			commentList.get(currentItem).setLikeTime(likeTimes);
			if(commentList.get(currentItem).getIsLike()==0){
				commentList.get(currentItem).setIsLike(1);
			}else{
				commentList.get(currentItem).setIsLike(0);
			}
			adapter.setCommentList(commentList);
		}
		// Closes the screen once this result arrives.
		if(requestCode == 5){
			UiUtil.showLongToast(this, "删除成功");
			finish();
		}
    }
    /**
     * All three failure callbacks only stop the pull-refresh indicator; detail and comment state
     * stay as they were.
     */
    @Override
    public void onRequestError(int requestCode, String errorCode,
    		String errorInfo) {
        super.onRequestError(requestCode, errorCode, errorInfo);
        if(lvFloorTheme!=null){
        	lvFloorTheme.onRefreshComplete();
        }
    }
    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
    	super.onRequestFaild(errorNo, errorMessage);
    	if(lvFloorTheme!=null){
    		lvFloorTheme.onRefreshComplete();
    	}
    }
    @Override
    public void onNoConnect() {
    	super.onNoConnect();
    	if(lvFloorTheme!=null){
    		lvFloorTheme.onRefreshComplete();
    	}
    }

    /**
     * Runs on every start, so the detail is fetched each time the screen becomes visible. The
     * right header button opens rlMenuDetail through showMenu.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setHeadTitle("详情");
        setIbRightListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showMenu(rlMenuDetail);
			}
		});
        if(LoginUtils.checkLogin(this, false)){
			showProgress(true);
            dao.requestPlaygrounddetail(id,AppHolder.getInstance().getUser().getId());
        }else{
			showProgress(true);
			dao.requestPlaygrounddetail(id,null);
		}
    }
    
	/**
	 * The activity is the single listener for all these views, and onClick tells them apart by
	 * identity. It also receives root layout changes, input text changes and list scrolling.
	 */
	private void setListeners(){
        ivUserImage.setOnClickListener(this);
        rlReply.setOnClickListener(this);
        tvCancelGuangGuang.setOnClickListener(this);
        ivEmotion.setOnClickListener(this);
        ivKeyboard.setOnClickListener(this);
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
        ivShang.setOnClickListener(this);
        rlLike.setOnClickListener(this);
        tvJubao.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        
	}
    
    
    @Override
    public void onClick(View v) {
		// The blocks are separate ifs comparing v with each view, so only the block for the
		// clicked view acts. Opening a profile picks the own-profile screen when the logged-in
		// user wrote the entry; otherwise it opens the others' screen with from=look.
		if(v==ivUserImage){
			if(isDel==0){
				if(AppHolder.getInstance().getUser()!=null && playgroundDetail.getUserId().equals(AppHolder.getInstance().getUser().getId())){
					Intent intent = new Intent(PlaygroundDetailActivity.this,UserCenterInfoActivity.class);
					intent.putExtra("userId", playgroundDetail.getUserId());
					intent.putExtra("isAnonymous", playgroundDetail.getIsAnonymous());
					startActivity(intent);
				}else{
					Intent intent = new Intent(PlaygroundDetailActivity.this,OthersCenterInfoActivity.class);
					intent.putExtra("from", "look");
					intent.putExtra("userId", playgroundDetail.getUserId());
					intent.putExtra("isAnonymous", playgroundDetail.getIsAnonymous());
					startActivity(intent);
				}	
			}else{
				UiUtil.showLongToast(this, "该说说已删除,不能进行此操作");
			}
		}
    	// Tapping the header's reply area switches back to replying to the entry itself and raises
    	// the keyboard on the input.
    	if(v==rlReply){
    		if(isDel==0){
				setEtCommentEnable();
				etComentContent.setHint("点击输入你的评论.....");
				replyType = REPLY_LOU_ZHU;
    		}else{
    			UiUtil.showLongToast(this, "该说说已删除,不能进行此操作");
    		}
    	}
    	// Sends delInterestingDao's request for this id; showMenu shows this button only to the
    	// entry's author.
    	if(v==tvCancelGuangGuang){
    		if(isDel==0){
    			delInterestingDao.request(id);
    			showProgress(true);
    		}else{
    			UiUtil.showLongToast(this, "该说说已删除,不能进行此操作");
    		}
    	}	
    	// The emotion grid is rebuilt on every tap. The keyboard is then hidden, and the keyboard
    	// icon replaces the emotion icon.
    	if(v==ivEmotion&&isDel==0){
    		createExpressionDialog2();
    		ivEmotion.setVisibility(View.GONE);
    		ivKeyboard.setVisibility(View.VISIBLE);
    		rlBottomInVisible.setVisibility(View.VISIBLE);
    		SoftKeyboardUtils.hideSoftKeyboard(v, this);
    	}
    	// Hides the grid and toggles the soft keyboard back on, swapping the icons the other way.
    	if(v==ivKeyboard&&isDel==0){
    		ivKeyboard.setVisibility(View.GONE);
    		ivEmotion.setVisibility(View.VISIBLE);
    		gvEmotion.setVisibility(View.GONE);
    		SoftKeyboardUtils.hideSoftKeyboard(v,this);
    		SoftKeyboardUtils.showOrhideSoftKeyboard(this);
    	}
    	if(v==etComentContent&&isDel==0){
    		ivKeyboard.setVisibility(View.GONE);
    		ivEmotion.setVisibility(View.VISIBLE);
    	}
    	if(v == tvSend){
			if(isDel==0){
	    		if(LoginUtils.checkLogin(this, true)){
	    			// Input that is empty after trimming only shows a toast; no request is made.
	    			if(TextUtils.isEmpty(etComentContent.getText().toString().trim())){
	    				Toast.makeText(this, "您还没说点什么呢", Toast.LENGTH_SHORT).show();
	    			}else{
	               		if(replyType==REPLY_LOU_ZHU){
	    					//评论楼主
	    					replyLouzhu();
	    				}else if(replyType == REPLY_CENG_ZHU){
	    					//回复层主
	    					replyCengzhu();
	    				}
	    			}
	    			
	    			// The input is cleared, and a CENG_ZHU reply resets to LOU_ZHU with the
	    			// default hint, whether or not anything was sent.
	    			etComentContent.setText("");
	    			if(replyType == REPLY_CENG_ZHU){
						replyType = REPLY_LOU_ZHU;
						etComentContent.setHint("点击输入你的评论...");
	    			}
	    			// An open emotion grid and its bottom bar close after sending.
	    			if(gvEmotion.getVisibility()==View.VISIBLE){
	    				gvEmotion.setVisibility(View.GONE);
	    				rlBottomInVisible.setVisibility(View.GONE);
	    			}

	    		}else{
	    			UiUtil.showLongToast(this, "登录才能评论");
	    		}
			}else{
				UiUtil.showLongToast(this, "该说说已删除,不能进行此操作");
			}
    	}
    	
		// Prepares a reply to the comment at currentItem, which the row's llComment click stored
		// before opening this menu. The hint names the comment's author, or the anonymous name for
		// an anonymous comment.
		if(v==tvReply && isDel==0){
			setEtCommentEnable();
			replyType=REPLY_CENG_ZHU;
			hidepopMenu();
			howReplyCengzhu=REPLY_CENG_ZHU;
			if(commentList != null && commentList.size() > 0){
				Comment comment = commentList.get(currentItem);
				if (comment.getIsAnonymous() == 0) {
					etComentContent.setHint("回复@" + comment.getNickName());
				} else {
					etComentContent.setHint("回复@" + comment.getAnonymousName());
				}
			}
		}
		// Copies the content of the comment at currentItem, then closes the row menu.
		if(v == tvCopyContent){
			copyContentToClipboard();
			hidepopMenu();
			Toast.makeText(this, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
		}
		// A tap on the backdrop closes whichever overlay is open.
		if(v == rlThisWindow){
			if(rlFloorMenu.getVisibility()==View.VISIBLE){
				hidepopMenu();
			}
			if(rlMenuDetail.getVisibility()==View.VISIBLE){
				hideMenu(rlMenuDetail);
			}
		}
		if(v == tvMenuTitle){
		}
		
		// Tipping needs login and is refused, with an early return, when the logged-in user wrote
		// the entry. Otherwise DashangActivity gets the entry id, the author's avatar and the
		// displayed name.
		if(v == ivShang){
			if(isDel==0){
				if(LoginUtils.checkLogin(this, true)){
					if(TextUtils.equals(AppHolder.getInstance().getUser().getId(), playgroundDetail.getUserId()))
					{
						UiUtil.showLongToast(this, "不能打赏自己");
						return;
					}
					Intent intent = new Intent(this,DashangActivity.class);
					intent.putExtra("id", id);
					intent.putExtra("photo", playgroundDetail.getHeadPortrait());
					intent.putExtra("name", tvUserName.getText().toString());
					startActivity(intent);
				}else{
					UiUtil.showLongToast(this, "登录才能打赏");
				}
			}else{
				UiUtil.showLongToast(this, "该说说已删除,不能进行此操作");
			}
		}
		// Unlike most actions, this one is not gated by isDel; the response is read in the code 2
		// branch as likeDao's count.
		if(v == rlLike){
			if(LoginUtils.checkLogin(this, true)){
				showProgress(true);
				likeDao.requestLikePlayground(AppHolder.getInstance().getUser().getId(), id);
			}else{
				UiUtil.showLongToast(this, "登录才能关注");
			}
		}
		// The report screen gets this id with type 2.
		if(v == tvJubao){
			if(isDel==0){
				if(LoginUtils.checkLogin(this, true)){
					Intent intent = new Intent(this,ReportThemeActivity.class);
					intent.putExtra("id", id);
					intent.putExtra("type", 2);
					startActivity(intent);
					hideMenu(rlMenuDetail);
				}else{
					UiUtil.showLongToast(this, "登录才能举报");
				}	
			}else {
				UiUtil.showLongToast(this, "该说说已删除,不能进行此操作");
			}
		}
		if(v == tvShare){
			if(isDel==0){
				ShareUtil.share(this, "青橙校园的说说，超级好玩！一起来玩吧！", "青橙校园的说说，超级好玩！一起来玩吧！", R.mipmap.ic_launcher, null);
				hideMenu(rlMenuDetail);
			}else{
				UiUtil.showLongToast(this, "该说说已删除,不能进行此操作");
			}
		}
		if(v == tvCancel){
			hideMenu(rlMenuDetail);
		}
    }
	/**
	 * Shows the selected heart only when someone is logged in and the loaded detail has a nonzero
	 * isLike; a logged-out user always sees the normal icon.
	 */
	public void setLikeIcon(){
		if(LoginUtils.checkLogin(this, false)){
			if(playgroundDetail!=null&&playgroundDetail.getIsLike()!=0){
				ivLove.setImageResource(R.drawable.like_selected);
			}else{
				ivLove.setImageResource(R.drawable.like_normal);
			}
		}else{
			ivLove.setImageResource(R.drawable.like_normal);
		}
	}

	/**
	 * These setters let outside code build the same reply state the tvReply click builds:
	 * replyType, howReplyCengzhu, currentItem and the input hint.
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
	public void setHintForBottomEt(String hint){
		etComentContent.setHint(hint);
	}
	/**
	 * Reads the comment at currentItem, which starts at 0 and is otherwise the row last tapped.
	 */
	private void copyContentToClipboard() {
		ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		clipboardManager.setText(commentList.get(currentItem).getContent().toString());
	}
	
	/**
	 * A null inter-message id sends the text as a reply to the entry itself. cbAnonymous gives the
	 * string "1" for anonymous and "0" otherwise.
	 */
	private void replyLouzhu(){
		String content = etComentContent.getText().toString().trim();
		String isAnonymous = null;
		if(cbAnonymous.isChecked()){
			isAnonymous = "1"; //1就是表示匿名
		}else{
			isAnonymous = "0";
		}
		
		rmDao.setInterMessageId(null);
		showProgress(true);
		rmDao.requestPlaygroundRM(AppHolder.getInstance().getUser().getId(), id, content, isAnonymous);
	}
	
	/**
	 * Sends only when howReplyCengzhu is not REPLY_LOU_ZHU. The inter-message id is the id of the
	 * comment at currentItem, which ties the reply to that comment.
	 */
	private void replyCengzhu(){
		if(howReplyCengzhu!=REPLY_LOU_ZHU){
    		String content = etComentContent.getText().toString().trim();
    		String isAnonymous = null;
    		if(cbAnonymous.isChecked()){
    			isAnonymous = "1"; //1就是表示匿名
    		}else{
    			isAnonymous = "0";
    		}
    		
    		rmDao.setInterMessageId(commentList.get(currentItem).getId());
    		showProgress(true);
    		rmDao.requestPlaygroundRM(AppHolder.getInstance().getUser().getId(), id, content, isAnonymous);
		}
	}
	
    /**
     * Focus moves to the input first, so the keyboard opens for it.
     */
    public void setEtCommentEnable(){
    	etComentContent.requestFocus();
		SoftKeyboardUtils.showSoftKeyboard(etComentContent, this);
    }
    
    /**
     * The backdrop stops taking clicks; then it and the row menu fade and are hidden.
     */
    private void hidepopMenu(){
    	rlThisWindow.setClickable(false);
		AnimationUtils.AlphaAnimation(rlThisWindow, 1.0f, 0.0f, 300);
    	rlThisWindow.setVisibility(View.GONE);
    	AnimationUtils.AlphaAnimation(rlFloorMenu, 1.0f, 0.0f, 300);
		rlFloorMenu.setVisibility(View.GONE);
    	
    }
    
    /**
     * An inner class, so its rows read the activity's isDel, currentItem, playgroundDetail and
     * DAOs directly, and row clicks write currentItem back. Its own id and type are only forwarded
     * to DialogActivity, and messageTimes numbers the floors.
     */
    public class CommentListAdapter1 extends BaseAdapter {
        private List<Comment> commentList;
        private Activity context;
      private int type=-1;
      private String id;
		private int messageTimes;
		
        public void setCommentList(List<Comment> commentList) {
            this.commentList = commentList;
            notifyDataSetChanged();
        }
        public void setType(int type){
        	this.type=type;
        }
        public void setId(String id){
	        	this.id=id;
		}
        public void setMessageTimes(int messageTimes){
        	this.messageTimes=messageTimes;
        }
        
        @Override
        public int getCount() {
        	// An empty or absent list still yields one row, which getView turns into the
        	// no-comment footer; getItem returns null for that row.
        	return commentList != null && commentList.size()!=0 ? commentList.size() : 1;
        }

        @Override
        public Object getItem(int position) {
        	return commentList != null && commentList.size()!=0 ? commentList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled, so each branch sets visibility both ways. Every listener is attached
         * again on each bind, capturing that bind's final position and comment.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CommentListViewHolder holder;
            if (convertView == null) {
                convertView = View
                        .inflate(PlaygroundDetailActivity.this, R.layout.item_view_chat_per_floor_with_dialog_1, null);
                holder = new CommentListViewHolder();
                holder.ivUserImage = (ImageView) convertView.findViewById(R.id.ivUserImage);
                holder.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
                holder.llBottom = (LinearLayout)convertView.findViewById(R.id.llBottom);
                holder.tvFloorNo = (TextView) convertView.findViewById(R.id.tvFloorNo);
                holder.ivZan = (ImageView) convertView.findViewById(R.id.ivZan);
                holder.tvTimeAndUniversity = (TextView) convertView.findViewById(R.id.tvTimeAndUniversity);
                holder.ivReplyFloorTheme = (ImageView) convertView.findViewById(R.id.ivReplyFloorTheme);
                holder.llComment = (LinearLayout) convertView.findViewById(R.id.llComment);
                holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
                holder.tvReplyFloorContent = (TextView) convertView.findViewById(R.id.tvReplyFloorContent);
                holder.tvCheckDialog = (TextView) convertView.findViewById(R.id.tvCheckDialog);
                holder.rlSubReply = (RelativeLayout) convertView
                        .findViewById(R.id.rlSubReply);
                holder.llZan = (LinearLayout) convertView.findViewById(R.id.llZan);
                holder.tvZan = (TextView) convertView.findViewById(R.id.tvZan);
                holder.llShang = (LinearLayout) convertView.findViewById(R.id.llShang);
                holder.hasCommentLayout=(RelativeLayout) convertView.findViewById(R.id.has_comment_layout);
                holder.noCommentFootLayout=(LinearLayout) convertView.findViewById(R.id.no_comment_foot_layout);
                convertView.setTag(holder);
            } else {
                holder = (CommentListViewHolder) convertView.getTag();
            }
           // The tip action on a row appears only when the logged-in user wrote the entry.
           if(AppHolder.getInstance().getUser()!=null){
            	if (AppHolder.getInstance().getUser().getId().equals(playgroundDetail.getUserId())  ){
            		holder.llShang.setVisibility(View.VISIBLE);
            	}else{
            		holder.llShang.setVisibility(View.GONE);
            	}
            }
			if(commentList!=null && commentList.size()!=0){
				holder.noCommentFootLayout.setVisibility(View.GONE);
				holder.hasCommentLayout.setVisibility(View.VISIBLE);
				holder.llBottom.setVisibility(View.VISIBLE);
				final Comment comment = commentList.get(position);
				final ReplyMessage rm=comment.getRm();
				int imgSize = ExpressionUtil.getImgSize(PlaygroundDetailActivity.this);
				// A quoted reply shows only when the comment carries an rm with content. The text
				// is prefixed with the target's anonymous name if rm's isAnonymous is 1, otherwise
				// with its nickname. str2emoj renders it at imgSize.
				if (null != rm && !TextUtils.isEmpty(rm.getContent())) {
					holder.rlSubReply.setVisibility(View.VISIBLE);
					holder.tvCheckDialog.setVisibility(View.VISIBLE);
					
					if (rm.getIsAnonymous() == 1) {
						SpannableString ss = ExpressionUtil.str2emoj(PlaygroundDetailActivity.this, "回复@" + rm.getAnonymousName() + "的评论："+rm.getContent(),
								imgSize);
						holder.tvReplyFloorContent.setText(ss);
					}else{
						SpannableString ss = ExpressionUtil.str2emoj(PlaygroundDetailActivity.this, "回复@" + rm.getNickName() + "的评论："+rm.getContent(),
								imgSize);
						holder.tvReplyFloorContent.setText(ss);
					}
				} else {
					holder.rlSubReply.setVisibility(View.GONE);
					holder.tvCheckDialog.setVisibility(View.GONE);
				}
				if (comment.getIsAnonymous() == 0) {
					holder.tvUserName.setText(comment.getNickName());
				}else {
					holder.tvUserName.setText(comment.getAnonymousName());
				}
				// For a logged-out user, every row shows the unliked icon. For a logged-in user,
				// isLike 0 shows the unliked icon and any other value the liked one.
				if(!LoginUtils.checkLogin(PlaygroundDetailActivity.this, false)){
	                holder.ivZan.setImageResource(R.drawable.zan_h);
				}else{
					if(comment.getIsLike()==0){
						holder.ivZan.setImageResource(R.drawable.zan_h);
					}else
					{
						holder.ivZan.setImageResource(R.drawable.zan);
					}
				}
				
				// Comments of type "comments" are drawn in orange; others use dark text.
				if("comments".equals(comment.getType())){
					holder.tvContent.setTextColor(getResources().getColor(R.color.orange));
				}else{
					holder.tvContent.setTextColor(getResources().getColor(R.color.text_color_dark));
				}
				
				if(comment.getLikeTime() == 0){
					holder.tvZan.setText("点赞");
				}else{
					holder.tvZan.setText(comment.getLikeTime()+"");
				}
				// Floors count down from the total: with messageTimes 10, position 0 shows "(10楼)"
				// and position 9 shows "(1楼)".
				holder.tvFloorNo.setText("(" + (messageTimes - position) + "楼)");
				// Stores the row's position in currentItem before the request, so the code 4
				// result updates the right comment.
				holder.llZan.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if(isDel==0){
							if(!LoginUtils.checkLogin(PlaygroundDetailActivity.this, true)){
								UiUtil.showLongToast(PlaygroundDetailActivity.this, "登录才能点赞");
							}else{
								currentItem = position;
								showProgress(true);
								updateCommentsLikeDao.request(comment.getId(), AppHolder.getInstance().getUser().getId());
							}
						}else{
							UiUtil.showLongToast(PlaygroundDetailActivity.this, "该说说已删除,不能进行此操作");
						}
					}
				});
				holder.ivUserImage.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(isDel==0){
							if(AppHolder.getInstance().getUser()!=null){
								if(comment.getUserId().equals(AppHolder.getInstance().getUser().getId())){
									Intent intent = new Intent(PlaygroundDetailActivity.this,UserCenterInfoActivity.class);
									intent.putExtra("userId", comment.getUserId());
									intent.putExtra("isAnonymous", comment.getIsAnonymous());
									startActivity(intent);
								}else{
									Intent intent = new Intent(PlaygroundDetailActivity.this,OthersCenterInfoActivity.class);
									intent.putExtra("from", "look");
									intent.putExtra("userId", comment.getUserId());
									intent.putExtra("isAnonymous", comment.getIsAnonymous());
									startActivity(intent);
								}
							}	
						}else{
							UiUtil.showLongToast(PlaygroundDetailActivity.this, "该说说已删除,不能进行此操作");
						}
					}
				});
				String createTime = DateUtil.timeLogic(comment.getCreatetime());
				holder.tvTimeAndUniversity.setText(createTime+"    来自["+comment.getSchoolName()+"]");
				if(TextUtils.isEmpty(comment.getHeadPortrait())){
					holder.ivUserImage.setImageResource(R.drawable.header_loading);
				}else{
					Picasso.with(PlaygroundDetailActivity.this).load(comment.getHeadPortrait()).resize(100, 100)
					.placeholder(R.drawable.header_loading).into(holder.ivUserImage);
				}
				SpannableString ss = ExpressionUtil.str2emoj(PlaygroundDetailActivity.this, comment.getContent(),
						imgSize);
				
				holder.tvContent.setText(ss);
				// This view is only visible when rm is non-null with content, so rm.getuId is read
				// from a present rm.
				holder.tvCheckDialog.setOnClickListener(new OnClickListener() {
					
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(PlaygroundDetailActivity.this, DialogActivity.class);
							intent.putExtra("id", id);
							intent.putExtra("userId", comment.getUserId());
							intent.putExtra("uId", rm.getuId());
							intent.putExtra("type", type);
							startActivity(intent);
						}
				});
				
				// Opens the row menu over the backdrop and records this row in currentItem for the
				// tvReply and tvCopyContent actions.
				holder.llComment.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
							if(isDel==0){
								currentItem = position;
								rlThisWindow.setClickable(true);
								rlFloorMenu.setVisibility(View.VISIBLE);
								AnimationUtils.AlphaAnimation(rlFloorMenu, 0.0f, 1.0f, 300);
								rlThisWindow.setVisibility(View.VISIBLE);
								AnimationUtils.AlphaAnimation(rlThisWindow, 0.0f, 1.0f, 300);
							}else{
								UiUtil.showLongToast(PlaygroundDetailActivity.this, "该说说已删除,不能进行此操作");
							}

					}
				});
				// Tips the comment rather than the entry: the comment id, its avatar and its
				// nickname are sent with type 2, and tipping one's own comment is refused.
				holder.llShang.setOnClickListener(new OnClickListener() {
					
					@Override
						public void onClick(View v) {
							if(isDel==0){
								if(LoginUtils.checkLogin(PlaygroundDetailActivity.this, true)){
									if(TextUtils.equals(AppHolder.getInstance().getUser().getId(), comment.getUserId())){
										UiUtil.showLongToast(PlaygroundDetailActivity.this, "不能打赏自己");
										return;
									}
									Intent intent = new Intent(PlaygroundDetailActivity.this,DashangActivity.class);
									intent.putExtra("id", comment.getId());
									intent.putExtra("photo", comment.getHeadPortrait());
									intent.putExtra("name", comment.getNickName());
									intent.putExtra("type", 2);
									startActivity(intent);
								}else{
									UiUtil.showLongToast(PlaygroundDetailActivity.this, "登录才能打赏");
								}
							}else{
								UiUtil.showLongToast(PlaygroundDetailActivity.this, "该说说已删除,不能进行此操作");
							}
						}
					});
			}else{
				// Placeholder row for an empty list: the comment body and bottom bar are hidden
				// and the no-comment footer is shown.
				holder.hasCommentLayout.setVisibility(View.GONE);
				holder.noCommentFootLayout.setVisibility(View.VISIBLE);
				holder.llBottom.setVisibility(View.GONE);
			}
            return convertView;
        } 

       private void replyThis(int position,Comment comment) {

       }

        /**
         * Caches a row's child views in the tag, so recycled rows skip findViewById.
         */
        class CommentListViewHolder {
           LinearLayout llComment;
            ImageView ivUserImage;
            ImageView ivReplyFloorTheme;
            TextView tvUserName, tvContent, tvTimeAndUniversity,tvFloorNo, tvReplyFloorContent,tvCheckDialog,tvZan;
            LinearLayout llBottom;
            RelativeLayout rlSubReply;
            LinearLayout llZan,llShang;
            ImageView ivZan;
        	RelativeLayout hasCommentLayout;
        	LinearLayout noCommentFootLayout;
        }
    }
    
    /**
     * Row taps are handled by listeners inside each row, so this does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Pull down stamps the current time on the refresh label and re-requests only the detail. The
     * indicator is closed by the 800 ms step in onRequestSuccess or by an error callback.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        String label = "上次刷新:"
                + DateUtils.formatDateTime(this,
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
        if(LoginUtils.checkLogin(this, false)){
        	dao.requestPlaygrounddetail(id,AppHolder.getInstance().getUser().getId());
        }else{
        	dao.requestPlaygrounddetail(id,null);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
       // Pull up loads the next page while the DAO reports more. Otherwise it closes the indicator
       // after 800 ms and shows a toast that there is no more data.
       if(commentListDao.isHasMore()){
           if (AppHolder.getInstance().getUser()!=null) {
                commentListDao.nextPage(id,AppHolder.getInstance().getUser().getId());
           }else{
            	   commentListDao.nextPage(id, null);
           }
       }else{
           lvFloorTheme.postDelayed(new Runnable() {
               @Override
               public void run() {
            	   lvFloorTheme.onRefreshComplete();
                   UiUtil.showLongToast(PlaygroundDetailActivity.this, "没有更多数据啦");
               }
           }, 800);
       }
    }
	/**
	 * Hide the menu if current has menu by the pop show, or close itself activity.
	 */
    @Override
	public void onBackPressed() {
    	// Back closes one layer at a time, in this order: the row menu, then the emotion grid with
    	// its bar, then the detail menu. Only when none is open does it finish.
    	if(rlFloorMenu.getVisibility() == View.VISIBLE){
    		hidepopMenu();
    	}else if(gvEmotion.getVisibility()==View.VISIBLE){
    		gvEmotion.setVisibility(View.GONE);
    		ivKeyboard.setVisibility(View.GONE);
    		rlBottomInVisible.setVisibility(View.GONE);
    		ivEmotion.setVisibility(View.VISIBLE);
    	}else if(rlMenuDetail.getVisibility() == View.VISIBLE){
			hideMenu(rlMenuDetail);
		}else{
			finish();
		}
	}
	
	/**
	 * Makes the backdrop clickable and shows the menu. For a logged-in user, the author sees
	 * tvCancelGuangGuang and no tvJubao or divider, and everyone else the reverse. When logged
	 * out, those three views keep their previous visibility.
	 */
	private void showMenu(RelativeLayout rlMenu) {
		rlThisWindow.setClickable(true);
		UiUtil.show_menu(this, rlMenu);
		rlMenu.setVisibility(View.VISIBLE);
		AnimationUtils.AlphaAnimation(rlThisWindow, 0.0f, 1.0f, 400);
		rlThisWindow.setVisibility(View.VISIBLE);
		if (LoginUtils.checkLogin(this, false)) {
			if(TextUtils.equals(AppHolder.getInstance().getUser().getId(), playgroundDetail.getUserId()))
			{
				tvJubao.setVisibility(View.GONE);
				jubaoDivider.setVisibility(View.GONE);
				tvCancelGuangGuang.setVisibility(View.VISIBLE);
			}else{
				tvJubao.setVisibility(View.VISIBLE);
				jubaoDivider.setVisibility(View.VISIBLE);
				tvCancelGuangGuang.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Reverse of showMenu: the backdrop stops taking clicks, and the menu and backdrop are hidden.
	 */
	private void hideMenu(RelativeLayout rlMenu) {
		rlThisWindow.setClickable(false);
		UiUtil.hide_menu(this, rlMenu);
		rlMenu.setVisibility(View.GONE);
		AnimationUtils.AlphaAnimation(rlThisWindow, 1.0f, 0.0f, 400);
		rlThisWindow.setVisibility(View.GONE);
	}

	/**
	 * Zero bottoms are skipped. A drop larger than keyHeight, such as 1800 to 1000 px against 384,
	 * shows the bottom bar with the emotion icon. A rise of the same size hides the bar, but keeps
	 * it when the emotion grid is open.
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom,
			int oldLeft, int oldTop, int oldRight, int oldBottom) {
		//现在认为只要控件将Activity向上推的高度超过了1/5屏幕高，就认为软键盘弹起
		if(oldBottom != 0 && bottom!=0 &&(oldBottom - bottom > keyHeight)){
			rlBottomInVisible.setVisibility(View.VISIBLE);
			gvEmotion.setVisibility(View.GONE);
			ivKeyboard.setVisibility(View.GONE);
			ivEmotion.setVisibility(View.VISIBLE);
		}else if(oldBottom != 0 && bottom!=0 &&(bottom - oldBottom > keyHeight)){
			 if(gvEmotion.getVisibility() == View.VISIBLE){
				//软件盘不收缩
			 }else{
				 rlBottomInVisible.setVisibility(View.GONE);
			 } 
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	/**
	 * Shows how many of 140 characters remain: 25 characters typed gives "还可输入115字". Each emotion
	 * adds a four-character code such as "f005" to the count.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if(etComentContent != null && etComentContent.getText()!=null && etComentContent.getText().toString()!=null){
			int num = etComentContent.getText().toString().length();
			tvWordsNum.setText("还可输入"+(140-num)+"字");
		}
	}
	/**
	 * Any scroll state change, including the start of a scroll, hides the keyboard and collapses
	 * the emotion grid and bottom bar.
	 */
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
		// Passes every activity result on to UMShareAPI as well as to the base class.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Refills the grid and attaches a listener that turns a tapped cell into a four-character code
	 * with the cell's bitmap spanned over it.
	 */
	private void createExpressionDialog2() {
		createGridView();
		gvEmotion.setVisibility(View.VISIBLE);
		gvEmotion.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The modulo keeps the index inside imageIds for any position.
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						imageIds[position % imageIds.length]);
				ImageSpan imageSpan = new ImageSpan(PlaygroundDetailActivity.this, bitmap);
				// 生成一个内容为f加三位序号的字符串
				String str = "";
				// The code is f plus the position padded to three digits: 5 gives f005, 42 gives
				// f042 and 120 gives f120.
				if (position < 10) {
					str = "f00" + position;
				} else if (position < 100) {
					str = "f0" + position;
				} else {
					str = "f" + position;
				}
				// The span covers all four characters, so the input's plain text, as read by
				// toString when sending, still holds the code.
				SpannableString ss = new SpannableString(str);
				// 利用表情图片占位内容进行替换
				ss.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// 把这个表情图片加入到被插入的文案中
				etComentContent.append(ss);
				
			}
		});
	}

	
	/**
	 * Each drawable id is read by reflection from the R.drawable field with the same
	 * f-plus-three-digit name, such as f007 or f131. Any lookup failure prints a trace and leaves
	 * that entry 0. Every cell maps the key "image" to its id, which SimpleAdapter shows in
	 * R.id.image.
	 */
	private void createGridView() {
	    List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>(); 
	    for (int i = 0; i < 132; i++) { 
	    try {
			if (i < 10) {
				imageIds[i]=Integer.parseInt(R.drawable.class.getDeclaredField("f00" + i).get(null).toString());
			} else if (i < 100) {
				imageIds[i]=Integer.parseInt(R.drawable.class
						.getDeclaredField("f0" + i).get(null).toString());
			} else {
				imageIds[i]=Integer.parseInt(R.drawable.class
						.getDeclaredField("f" + i).get(null).toString());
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
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, listItems,
				R.layout.team_layout_single_expression_cell, new String[] { "image"},
				new int[] { R.id.image });
	
		gvEmotion.setAdapter(simpleAdapter);
	}
	/**
	 * Feeds the header grid when there is more than one image. setPlaygroundImgList must run
	 * before the grid asks for a count, since getCount reads the list directly.
	 */
	class ImagesGridViewAdapter extends BaseAdapter {
        int position;
        private List<PlaygroundDetailImg> playgroundImgList;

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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImageViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(PlaygroundDetailActivity.this,
                        R.layout.item_view_playground_image, null);
                holder = new ImageViewHolder();
                holder.ivPlaygroundImage = (ImageView) convertView
                        .findViewById(R.id.ivPlaygroundImage);
                convertView.setTag(holder);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
            }
            PlaygroundDetailImg img = playgroundImgList.get(position);

			// A missing image or an empty small path shows the loading drawable instead.
			if(img!=null && !TextUtils.isEmpty(img.getImgPathSmall())){
				Picasso.with(PlaygroundDetailActivity.this)
                    .load(img.getImgPathSmall()).resize(100, 100)
                    .placeholder(R.drawable.loading_img).into(holder.ivPlaygroundImage);
			}else{
				holder.ivPlaygroundImage.setImageResource(R.drawable.loading_img);
			}
            
            // Tapping any thumbnail opens the viewer with all full-size paths and the tapped
            // position, so the third thumbnail opens at index 2.
            holder.ivPlaygroundImage.setOnClickListener(new OnClickListener() {

            
				@Override
                public void onClick(View v) {	
                   ArrayList<String> list = new ArrayList<String>();
                   for(int i=0;i<playgroundImgList.size();i++){
                   String imgPath=playgroundImgList.get(i).getImgPath();
                   	list.add(imgPath);
                   }
                    
                   Intent intent = new Intent(PlaygroundDetailActivity.this,
                                   PhotoCheckActivity.class);
                           intent.putExtra("position", position);
                           intent.putExtra("list", list);
                           startActivity(intent);
							AnimUtil.alphaIn(PlaygroundDetailActivity.this);
                }
            });
            return convertView;
        }

        class ImageViewHolder {
            ImageView ivPlaygroundImage;
        }
    }
}
