/*
 * Shows a pull-to-refresh list of posts whose data comes from a FindInListDao, in one of two modes
 * chosen by the parent FindFragment: a base list requested with the user and school id, or a
 * nearby list requested with longitude and latitude. Requests go out through the DAO, which
 * reports back through the onRequest callbacks; on success the DAO's list is pushed into
 * FindInAdapter, which draws each post and builds nested adapters for its images and labels. The
 * parent's keyStr and isSearch fields and the local isKeyStr flag hold search state. A search
 * result arrives through onActivityResult with request code 1002, and after that onResume stops
 * reloading the list.
 */
package com.britetec.qcxy.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ta.utdid2.android.utils.NetworkUtils;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.baselibrary.widget.NoScrollGridView;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.activity.FindInDetailActivity;
import com.britetec.qcxy.activity.OthersCenterInfoActivity;
import com.britetec.qcxy.activity.PhotoCheckActivity;
import com.britetec.qcxy.activity.SearchGuangGuangActivity;
import com.britetec.qcxy.activity.UserCenterInfoActivity;
import com.britetec.qcxy.base.BaseFragment;
import com.britetec.qcxy.dao.FindInListDao;
import com.britetec.qcxy.database.MySQLiteOpenHelper;
import com.britetec.qcxy.entity.Find;
import com.britetec.qcxy.entity.FindImg;
import com.britetec.qcxy.entity.Label;
import com.britetec.qcxy.utils.DateUtil;
import com.britetec.qcxy.utils.LocationUtil;
import com.britetec.qcxy.utils.LoginUtils;
import com.britetec.qcxy.utils.SystemUtils;
import com.britetec.qcxy.widget.HorizontalListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-down reloads the first page and clears any search keyword; pull-up asks the DAO for the
 * next page of whichever tab is checked.
 */
public class FindInFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, View.OnClickListener {


	/**
	 * The failure and empty views live in headerView, which is added as a list header, not in the
	 * fragment layout, so they scroll with the list.
	 */
	private RelativeLayout rlLoadingFaild;
	View findInView;
	PullToRefreshListView lvFindIn;
	private FindInAdapter adapter;
	private View headerView;
	private RelativeLayout rlNothing;
	private String mType;
	/**
	 * The DAO gets this fragment as its callback target; the keyword and paging state live in the
	 * DAO.
	 */
	private FindInListDao findInListDao = new FindInListDao(getActivity(), this);
	private boolean isFirst = true;
	/**
	 * Both coordinates are read once, when the fragment is constructed, so every nearby request
	 * made by this instance uses that same position.
	 */
	private double jingdu = LocationUtil.getInstance().getBdLocation().getLongitude();
	private double weidu = LocationUtil.getInstance().getBdLocation().getLatitude();
	/**
	 * Holds the list most recently taken from the DAO; setNothingView and setPullMode read it, and
	 * onResume sets it to null when there is no network.
	 */
	private List<Find>findList;
	/**
	 * Becomes true once a search result has come back; nothing in this class sets it back to
	 * false, so from then on onResume no longer replaces the list.
	 */
	private boolean isKeyStr ;
    private String keyStr;

	public void setmType(String mType) {
		this.mType = mType;

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is created here, before any view exists, so onViewCreated can attach it. The
		// first request also starts here, and the parent's checked tab decides which list is
		// fetched.
		adapter = new FindInAdapter(getActivity());
		// Every getParentFragment() cast in this class requires the parent to be a FindFragment.
		if (((FindFragment) getParentFragment()).isLeftCheched()) {
			getSeekBaseList();
		}else {
			getSeekNearbyList();
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent because it is attached later with addHeaderView, not placed in a
		// container.
		headerView = View.inflate(getContext(), R.layout.layout_nothing, null);
		findInView = inflater.inflate(R.layout.fragment_find_in, container, false);

		return findInView;
	}


	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		rlNothing = (RelativeLayout) headerView.findViewById(R.id.rlNothing);
		rlLoadingFaild = (RelativeLayout) headerView.findViewById(R.id.rlLoadingFaild);
		lvFindIn = (PullToRefreshListView) view.findViewById(R.id.lvFindIn);
		lvFindIn.setAdapter(adapter);
		// BOTH turns on pull-down, which reaches onPullDownToRefresh, and pull-up, which reaches
		// onPullUpToRefresh.
		lvFindIn.setMode(PullToRefreshBase.Mode.BOTH);
		lvFindIn.setOnRefreshListener(this);
		// PullToRefreshListView wraps a plain ListView; the header has to be added to that inner
		// view.
		ListView listView = lvFindIn.getRefreshableView();
		listView.addHeaderView(headerView);

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1002 is the request code the search tab passes when it starts the search screen from the
		// root fragment.
		if (requestCode == 1002){
			// Only the assignment is guarded: with null data, keyStr keeps its previous value and
			// the list is still reloaded below.
			if(data!=null)
			keyStr= data.getStringExtra("data");
			// The keyword is stored on the DAO for the checked tab before that tab's first page is
			// requested again.
			if(((FindFragment)getParentFragment()).isLeftCheched()){
				findInListDao.setKeyStrBase(keyStr);
				getSeekBaseList();
			}else{
				findInListDao.setKeyStrNearby(keyStr);
				getSeekNearbyList();
			}
			// The parent is marked as searching only when a keyword actually came back.
			if(keyStr!=null){
				((FindFragment)getParentFragment()).keyStr=keyStr;
				((FindFragment)getParentFragment()).isSearch=true;
			}
			// Set even when keyStr is null, so any return from the search screen stops onResume
			// from reloading.
			isKeyStr=true;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Builds a last-refreshed label from the current time, with date and time in abbreviated
		// form.
		String label = "上次刷新:" + DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// The arguments (true, false) update only the pull-down loading layout, not the pull-up
		// one.
		refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
		// The two tab checks are separate ifs, each clearing its own keyword before a fresh first
		// page is requested, so pulling down always drops the search filter.
		if (((FindFragment) getParentFragment()).isLeftCheched()) {
			findInListDao.setKeyStrBase(null);
			getSeekBaseList();
		}
		if (((FindFragment) getParentFragment()).isRightCheched()) {
			findInListDao.setKeyStrNearby(null);
			getSeekNearbyList();
		}
		((FindFragment) getParentFragment()).keyStr = null;
		((FindFragment) getParentFragment()).isSearch = false;

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {

		// isHasMore(0) covers the base list and isHasMore(1) the nearby list. A logged-in user
		// sends their ids; otherwise nulls are sent.
		if (((FindFragment) getParentFragment()).isLeftCheched() && findInListDao.isHasMore(0)) {
			if (LoginUtils.checkLogin(getActivity(), false)) {
				findInListDao.nextPageBase(AppHolder.getInstance().getUser().getId(), AppHolder.getInstance().getUser().getSchoolId(), 0);
			}else{
				findInListDao.nextPageBase(null, null, 0);
			}
		} else if (((FindFragment) getParentFragment()).isRightCheched() && findInListDao.isHasMore(1)) {
			if (LoginUtils.checkLogin(getActivity(), false)){
				findInListDao.nextPageNearby(
						                    AppHolder.getInstance().getUser().getId(), jingdu, weidu, 0);
			}else{
				findInListDao.nextPageNearby(
						                    null, jingdu, weidu, 0);
			}
		} else {
			// With no more pages the indicator still has to be closed; the 800 ms delay lets the
			// refresh animation show before it ends and the no-more-data toast appears.
			lvFindIn.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (lvFindIn != null) {
						lvFindIn.onRefreshComplete();
						UiUtil.showLongToast(getActivity(), "没有更多数据啦");
					}
				}
			}, 800);

		}

	}

	/**
	 * Sends user and school id only when logged in; onRequestSuccess reads the base list when
	 * requestCode is 0.
	 */
	public void getSeekBaseList() {
		if (LoginUtils.checkLogin(getActivity(), false)) {
			findInListDao.requestFirstPageBase(AppHolder.getInstance().getUser().getId(), AppHolder.getInstance().getUser().getSchoolId(), 0);
		}else{
			findInListDao.requestFirstPageBase(null, null, 0);
		}
	}

	/**
	 * Unlike the base list, this turns on the progress indicator before both requests.
	 */
	public void getSeekNearbyList() {
		if (LoginUtils.checkLogin(getActivity(), false)){
			showProgress(true);
			findInListDao.requestFirstPageNearby(AppHolder.getInstance().getUser().getId(), jingdu, weidu, 0);
		}
		else{
			showProgress(true);
			findInListDao.requestFirstPageNearby(null, jingdu, weidu, 0);
		}

	}

	/**
	 * 请求成功
	 */
	@Override
	public void onRequestSuccess(int requestCode) {
		super.onRequestSuccess(requestCode);
		// Code 0 takes the base list and code 1 the nearby list. Any other code leaves findList
		// unchanged, but the steps after it still run.
		if (requestCode == 0) {
			isFirst = false;
			findList = findInListDao.getFindListBase();
			// A null list from the DAO is not passed on, so the adapter keeps showing its previous
			// rows.
			if (adapter != null && findList != null) {
				adapter.setFindList(findList);
			}
		}
		if (requestCode == 1) {
			isFirst = false;
			findList = findInListDao.getFindListNearby();
			if (adapter != null && findList != null) {
				adapter.setFindList(findList);
			}
		}

		// The refresh is closed only if one is in progress, and again after 800 ms so the
		// indicator does not vanish at once.
		if (lvFindIn != null && lvFindIn.isRefreshing()) {
			lvFindIn.postDelayed(new Runnable() {
				@Override
				public void run() {
					lvFindIn.onRefreshComplete();
				}
			}, 800);
		}
		((FindFragment)getParentFragment()).isSearch=false;
		// The empty view and the pull mode both depend on the findList just chosen, so they run
		// after it is set.
		setNothingView();
		setPullMode(findList, lvFindIn);
		((FindFragment)getParentFragment()).isSearch=false;
		// A success hides the failure view that onResume may have shown while offline.
		rlLoadingFaild.setVisibility(View.GONE);
	}

	@Override
	public void onRequestError(int requestCode, String errorCode, String errorInfo) {
		// Each failure callback only closes the refresh indicator; the list and the views keep
		// their current state.
		super.onRequestError(requestCode, errorCode, errorInfo);
		if (lvFindIn != null) {
			lvFindIn.onRefreshComplete();
		}
	}

	@Override
	public void onRequestFaild(String errorNo, String errorMessage) {
		// Same as onRequestError: ends the refresh and changes no data.
		super.onRequestFaild(errorNo, errorMessage);
		if (lvFindIn != null) {
			lvFindIn.onRefreshComplete();
		}

	}

	@Override
	public void onNoConnect() {
		super.onNoConnect();
		if (lvFindIn != null) {
			lvFindIn.onRefreshComplete();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the checked tab with its keyword cleared on each resume, unless a search result
		// has set isKeyStr.
		if (((FindFragment) getParentFragment()).isLeftCheched()&& !isKeyStr) {
			findInListDao.setKeyStrBase(null);
			getSeekBaseList();
		}
		if (((FindFragment) getParentFragment()).isRightCheched() && !isKeyStr) {
			findInListDao.setKeyStrNearby(null);
			getSeekNearbyList();
		}

		// Checked after the reload has started: when offline the failure view is shown, the list
		// is emptied and the progress is hidden, but the request is not cancelled.
		if (!NetworkUtils.isConnected(getActivity())) {
			rlLoadingFaild.setVisibility(View.VISIBLE);
			findList=null;
			adapter.setFindList(findList);
			showProgress(false);
		}else {
			setNothingView();
		}
	}


	/**
	 * Shows the empty view when the list is null or has no items. The null check covers calls made
	 * before onViewCreated has found rlNothing.
	 */
	private void setNothingView() {
		if (rlNothing!=null){
			if (findList==null||findList.size()==0){
				rlNothing.setVisibility(View.VISIBLE);
			}else{
				rlNothing.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Labels alternate background by position: for three labels, positions 0 and 2 are orange and
	 * position 1 is green.
	 */
	class MyLabelAdapter extends BaseAdapter {
		private List<Label> lables;

		public void setFealMarketLables(List<Label> lables) {
			this.lables = lables;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Returns 0 until labels are set, because getView elsewhere attaches this adapter
			// before calling setFealMarketLables.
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
			if (convertView == null) {
				hodler = new MyLableHodler();
				convertView = View.inflate(getActivity(), R.layout.fealmarket_detail_lable_item, null);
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
	 * One row per post. Child adapters for the images and labels are created again each time a row
	 * is bound.
	 */
	public class FindInAdapter extends BaseAdapter {

		private List<Find> findList;
		private Activity context;
		private List<FindImg> imgList;
		private List<Label> labels;

		public FindInAdapter(Activity context) {
			this.context = context;
		}

		public void setFindList(List<Find> findList) {
			this.findList = findList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return findList == null ? 0 : findList.size();
		}

		@Override
		public Object getItem(int position) {
			// Guards only against a null or empty list; an index outside a non-empty list still
			// throws.
			return findList != null && findList.size() != 0 ? findList.get(position) : null;
		}


		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FindInViewHolder holder = null;
			// A row is inflated and its views looked up only when there is no recycled view to
			// reuse; otherwise they come from the tag.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_view_find_in_with_images, null);
				holder = new FindInViewHolder();
				holder.ivUserImage = (ImageView) convertView.findViewById(R.id.ivUserImage);
				holder.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
				holder.ivSex = (ImageView) convertView.findViewById(R.id.ivSex);
				holder.ivRealName = (ImageView) convertView.findViewById(R.id.ivRealName);
				holder.ivLevel = (TextView) convertView.findViewById(R.id.ivLevel);
				holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
				holder.tvLoveNum = (TextView) convertView.findViewById(R.id.tvLoveNum);
				holder.horizontal_listview = (HorizontalListView) convertView.findViewById(R.id.horizontal_listview);
				holder.rlUserinfo = (RelativeLayout) convertView.findViewById(R.id.rlUserinfo);
				holder.ivCall = (ImageView) convertView.findViewById(R.id.ivCall);
				holder.ivMessage = (ImageView) convertView.findViewById(R.id.ivMessage);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
				holder.tvSchool = (TextView) convertView.findViewById(R.id.tvSchool);
				holder.gvImages = (NoScrollGridView) convertView.findViewById(R.id.gvImages);
				holder.rlDetail = (RelativeLayout) convertView.findViewById(R.id.rlDetail);
				holder.search_tab = (RelativeLayout) convertView.findViewById(R.id.search_tab);
				convertView.setTag(holder);
			} else {
				holder = (FindInViewHolder) convertView.getTag();
			}
			// Only the first row shows the search entry; it must be hidden again on recycled rows.
			if(position==0){
				holder.search_tab.setVisibility(View.VISIBLE);
			}else{
				holder.search_tab.setVisibility(View.GONE);
			}
			final Find find = findList.get(position);
			holder.ivUserImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The user's own posts open UserCenterInfoActivity; any other post, or any
					// post when no user is stored, opens OthersCenterInfoActivity with "from" set
					// to "look".
					if(AppHolder.getInstance().getUser()!=null&&AppHolder.getInstance().getUser().getId().equals(find.getUserId())){
						Intent intent = new Intent(getActivity(), UserCenterInfoActivity.class);
						intent.putExtra("userId",AppHolder.getInstance().getUser().getId());
						intent.putExtra("isAnonymous", find.getIsAnonymous());
						startActivity(intent);
					}else{
						Intent intent = new Intent(getActivity(), OthersCenterInfoActivity.class);
						intent.putExtra("from", "look");
						intent.putExtra("userId", find.getUserId());
						intent.putExtra("isAnonymous", find.getIsAnonymous());
						startActivity(intent);
					}
				}
			});
			// Grade "0" hides the level; any other value shows "Lv" plus the grade, so grade "3"
			// gives "Lv3".
			if(TextUtils.equals("0",find.getGrade())){
				holder.ivLevel.setVisibility(View.GONE);
			}else{
				holder.ivLevel.setVisibility(View.VISIBLE);
				holder.ivLevel.setText("Lv" + find.getGrade());
			}

			if (find != null) {
				// isAnonymous 0 shows the nickname; any other value shows the anonymous name.
				if (find.getIsAnonymous() == 0) {
					holder.tvUserName.setText(find.getNickName());
				} else {
					holder.tvUserName.setText(find.getAnonymousName());
				}

				holder.tvTime.setText(DateUtil.timeLogic(find.getCreatetime()));
				holder.tvSchool.setText(find.getSchoolName());
				holder.tvContent.setText(find.getContent());
				// Only isAuthentication 2 shows the real-name badge; 1 and every other value hide
				// it.
				if (find.getIsAuthentication() == 2) {
					holder.ivRealName.setVisibility(View.VISIBLE);
					holder.ivRealName.setImageResource(R.drawable.home_page_realname);
				} else if (find.getIsAuthentication() == 1) {
					holder.ivRealName.setVisibility(View.GONE);
				} else {
					holder.ivRealName.setVisibility(View.GONE);
				}

				// Sex 0 gets the boy icon and any other value the girl icon.
				if (find.getSex() == 0) {
					holder.ivSex.setImageResource(R.drawable.home_page_boy);
				} else {
					holder.ivSex.setImageResource(R.drawable.home_page_girl);
				}
				// An empty avatar path sets the placeholder directly, so a recycled row does not
				// keep the previous user's picture.
				if (!TextUtils.isEmpty(find.getHeadPortrait())) {
					Glide.with(context).load(find.getHeadPortrait()).placeholder(R.drawable.header_loading).into(holder.ivUserImage);
				} else {
					holder.ivUserImage.setImageResource(R.drawable.header_loading);
				}
			}

			// These adapter fields are overwritten on every bind and are used only within this
			// call.
			imgList = find.getImgList();
			labels = find.getLabels();
			if (imgList != null && imgList.size() > 0) {
				holder.gvImages.setVisibility(View.VISIBLE);
				ImgListAdapter adapter = new ImgListAdapter(imgList);
				holder.gvImages.setAdapter(adapter);
			} else {
				holder.gvImages.setVisibility(View.GONE);
			}

			if (labels != null && labels.size() > 0) {
				holder.horizontal_listview.setVisibility(View.VISIBLE);
				// The labels are set after the adapter is attached; setFealMarketLables then calls
				// notifyDataSetChanged so the list draws them.
				MyLabelAdapter adapter2 = new MyLabelAdapter();
				holder.horizontal_listview.setAdapter(adapter2);
				adapter2.setFealMarketLables(labels);
			} else {
				holder.horizontal_listview.setVisibility(View.GONE);
			}
			holder.rlDetail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context, FindInDetailActivity.class);
					intent.putExtra("id", find.getId());
					intent.putExtra("isAuthentication", find.getIsAuthentication());
					context.startActivity(intent);
				}
			});
			// Anonymous posts get one call icon and all others the other; the click handler below
			// dials only when the post is not anonymous.
			if(find.getIsAnonymous()==1){
				holder.ivCall.setImageResource(R.drawable.details_contact_call);
			}else{
				holder.ivCall.setImageResource(R.drawable.details_contact_call_choose);
			}
			holder.search_tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), SearchGuangGuangActivity.class);
					intent.putExtra("type", 3);
					// Started from the top-level fragment with code 1002, and the parent is marked
					// as searching before the search screen opens.
					getRootFragment().startActivityForResult(intent, 1002);
					((FindFragment) getParentFragment()).isSearch = true;

				}
			});
			holder.ivCall.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Asks for login with true; if not logged in, shows the must-log-in-to-call
					// toast and does not dial.
					if (!LoginUtils.checkLogin(context, true)) {
						UiUtil.showLongToast(context, "登录才能拨打电话");
					} else if (find.getIsAnonymous() != 1) {
						SystemUtils.oneDial(context, find.getMobilePhone());
					}
				}
			});

			holder.ivMessage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!LoginUtils.checkLogin(context, true)) {
						UiUtil.showLongToast(context, "登录才能聊天");
					} else {
						// Anonymous posts open a private chat under the anonymous name; others
						// open a PRIVATE conversation under the nickname.
						if (RongIM.getInstance() != null) {
							if (find.getIsAnonymous() == 1) {
								RongIM.getInstance().startPrivateChat(context, find.getUserId(), find.getAnonymousName());
							} else {
								RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE,
								                                       find.getUserId(), find.getNickName());
							}
						} else {
							UiUtil.showLongToast(context, "暂时不能聊天...");
						}
						//----获取待插入的用户信息
						MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context, "user.db", null, 1);
						SQLiteDatabase database = helper.getWritableDatabase();
						ContentValues values = new ContentValues();
						values.put("userId", find.getUserId());
						if (find.getIsAnonymous() == 1) {
							values.put("nickname", find.getAnonymousName());
						} else {
							values.put("nickname", find.getNickName());
						}
						values.put("headerPath", find.getHeadPortrait());
						database.insert("user", null, values);
						database.close();
					}
				}
			});

			return convertView;
		}

		/**
		 * Follows getParentFragment upward until a fragment has no parent and returns that one; it
		 * requires this fragment to have a parent at the start.
		 */
		private Fragment getRootFragment() {
			Fragment parentFragment = getParentFragment();
			while (true) {
				if (parentFragment.getParentFragment() != null) {
					parentFragment = parentFragment.getParentFragment();
				} else {
					return parentFragment;
				}
			}
		}


		class ImgListAdapter extends BaseAdapter {

			private List<FindImg> findImgList;

			public ImgListAdapter(List<FindImg> findImgList) {
				this.findImgList = findImgList;
			}

			@Override
			public int getCount() {
				return findImgList == null ? 0 : findImgList.size();
			}

			@Override
			public Object getItem(int position) {
				return findImgList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				ListHolder holder;
				if (convertView == null) {
					holder = new ListHolder();
					convertView = View.inflate(parent.getContext(), R.layout.item_view_horizontal_images, null);
					holder.iv = (ImageView) convertView.findViewById(R.id.imageView);
					convertView.setTag(holder);
				} else {
					holder = (ListHolder) convertView.getTag();
				}
				FindImg img = findImgList.get(position);
				// The grid shows small thumbnails; a null image or an empty path shows the loading
				// placeholder.
				if (img != null && !TextUtils.isEmpty(img.getImgPathSmall())) {
					Glide.with(context).load(img.getImgPathSmall()).placeholder(R.drawable.loading_img).into(holder.iv);
				} else {
					holder.iv.setImageResource(R.drawable.loading_img);
				}
				holder.iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Sets the static FindFragment search flag before leaving, as the search
						// tab does.
						FindFragment.isSearch = true;
						// The viewer receives the full-size paths of every image and the tapped
						// index; tapping the third image sends position 2 and the whole list.
						ArrayList<String> list = new ArrayList<>();
						for (int i = 0; i < findImgList.size(); i++) {
							String imgPath = findImgList.get(i).getImgPath();
							list.add(imgPath);
						}
						Intent intent = new Intent(context, PhotoCheckActivity.class);
						intent.putExtra("position", position);
						intent.putExtra("list", list);
						context.startActivity(intent);
					}
				});
				return convertView;
			}

			class ListHolder {
				ImageView iv;

			}
		}
		/**
		 * Caches a row's views once per inflation so rebinding skips findViewById.
		 */
		class FindInViewHolder {
			ImageView ivUserImage;
			TextView tvUserName;
			ImageView ivSex;
			ImageView ivRealName;
			TextView ivLevel;
			TextView tvContent;
			TextView tvLoveNum;
			HorizontalListView horizontal_listview;
			RelativeLayout rlUserinfo;
			ImageView ivCall;
			ImageView ivMessage;
			TextView tvTime;
			TextView tvSchool;
			HorizontalListView listView;
			NoScrollGridView gvImages;
			RelativeLayout rlDetail;
			RelativeLayout search_tab;
		}
	}




}
