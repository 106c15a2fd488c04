/*
 * Shows the current user's task list in a pull-to-refresh list, fetched page by page through
 * MyTaskFollowDao, which is built with this fragment as its callback. onResume and pull-down both
 * call firstRequest with the user id. Pull-up calls nextPage while the dao reports more pages, and
 * otherwise just ends the refresh and shows a toast. A success with request code 0 reloads tasks
 * from the dao into the adapter and switches the empty and failed panels. Those panels live in a
 * separate header view added to the list. The inner adapter binds each task to a recycled row and
 * opens profile or detail screens on click.
 */
package com.britetec.qcxy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ta.utdid2.android.utils.NetworkUtils;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.activity.OthersCenterInfoActivity;
import com.britetec.qcxy.activity.PaotuiDetailsActivity;
import com.britetec.qcxy.activity.UserCenterInfoActivity;
import com.britetec.qcxy.base.BaseFragment;
import com.britetec.qcxy.dao.MyTaskFollowDao;
import com.britetec.qcxy.entity.NearTask;
import com.britetec.qcxy.entity.TaskLable;
import com.britetec.qcxy.utils.DateUtil;
import com.britetec.qcxy.utils.LoginUtils;

import java.util.List;

/**
 * 跑腿模块
 */

public class MyCollectPaotuiFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {
	/**
	 * The last list read from the dao. It is null before the first success and after onResume
	 * finds no network, and the adapter holds this same reference.
	 */
	private List<NearTask> tasks;
	private PaotuiFragmentAdapter madapter;
	@InjectView(R.id.lvPlayground)
	PullToRefreshListView listview;
	/**
	 * Inflated apart from the fragment root and added as the list's first row. Holds the rlNothing
	 * and rlLoadingFaild panels.
	 */
	private View headerView;
	private View view;
	private RelativeLayout rlNothing, rlLoadingFaild;
	/**
	 * Built during field initialisation, with this fragment passed in alongside the context.
	 */
	private MyTaskFollowDao dao = new MyTaskFollowDao(getContext(), this);

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent so it can be attached as a list header later. It must exist
		// before onViewCreated looks up its panels.
		headerView = View.inflate(getContext(), R.layout.layout_nothing, null);
		view = inflater.inflate(R.layout.fragment_my_collection_playground, container, false);
		// Must run before onViewCreated, which uses listview.
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Both panels are looked up in the header, not in the fragment's root view.
		rlNothing = (RelativeLayout) headerView.findViewById(R.id.rlNothing);
		rlLoadingFaild = (RelativeLayout) headerView.findViewById(R.id.rlLoadingFaild);
		listview.setOnRefreshListener(this);
		madapter = new PaotuiFragmentAdapter();
		// tasks is normally still null here, so the adapter reports 0 rows until the first
		// successful request.
		madapter.setNearTasks(tasks);
		listview.setAdapter(madapter);
		ListView rlv = listview.getRefreshableView();
		// As the header, the empty and failed panels scroll with the list, above the task rows.
		rlv.addHeaderView(headerView);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Sets listview back to null, which is why the later callbacks check it before use.
		ButterKnife.reset(this);
	}

	@Override
	public void onRequestSuccess(int requestCode) {
		super.onRequestSuccess(requestCode);
		// Only request code 0 refreshes the list; other codes do nothing beyond the superclass
		// call.
		if (requestCode == 0) {
			//刷新列表
			if (listview != null) {
				listview.onRefreshComplete();
			}
			// tasks is replaced first because setNothingView reads the field, not a parameter.
			tasks = dao.getNearTasks();
			madapter.setNearTasks(tasks);
			setNothingView();
			setPullMode(tasks, listview);
			// A success hides the failure panel that onResume shows when it is offline.
			rlLoadingFaild.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Current time and date in abbreviated form, shown as the last-updated text under the pull
		// indicator.
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Pull-down always restarts from the first page for the logged-in user's id.
		dao.firstRequest(AppHolder.getInstance().getUser().getId());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// A real request is made only while the dao reports more pages. Otherwise the refresh is
		// ended locally.
		if (dao.isHasMore()) {
			dao.nextPage(AppHolder.getInstance().getUser().getId());
		} else {
			// The refresh is completed only after a 100 ms sleep on a separate thread, once this
			// callback has returned.
			new Thread() {
				public void run() {
					try {
						sleep(100);
						// Runs on a plain thread, so the UI calls go through runOnUiThread;
						// if the fragment was detached meanwhile, nothing is done.
						Activity activity = getActivity();
						if (activity == null) {
							return;
						}
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (listview == null) {
									return;
								}
								listview.onRefreshComplete();
								UiUtil.showLongToast(getContext(), "没有更多数据啦！");
							}
						});
					} catch (InterruptedException e) {
						// If the sleep is interrupted, nothing is posted and the toast does not
						// appear.
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The request is sent before the connectivity check. When offline, the list is cleared and
		// the failure panel shown, and a later success with code 0 hides it again.
		dao.firstRequest(AppHolder.getInstance().getUser().getId());
		if (!NetworkUtils.isConnected(getActivity())) {
			tasks = null;
			madapter.setNearTasks(tasks);
			showProgress(false);
			rlLoadingFaild.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows rlNothing when tasks is null or empty and hides it otherwise. It does nothing if the
	 * panel was never looked up.
	 */
	private void setNothingView() {
		if (rlNothing != null) {
			if (tasks == null || tasks.size() == 0) {
				rlNothing.setVisibility(View.VISIBLE);
			} else {
				rlNothing.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Keeps a reference to the fragment's list rather than a copy. setNearTasks notifies the list
	 * so it redraws.
	 */
	public class PaotuiFragmentAdapter extends BaseAdapter {
		private List<NearTask> nearTasks;

		public void setNearTasks(List<NearTask> nearTasks) {
			this.nearTasks = nearTasks;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the list can be shown before any data arrives.
			return nearTasks == null ? 0 : nearTasks.size();
		}

		@Override
		public Object getItem(int position) {
			return nearTasks.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			ViewHolder holder;
			// Assumes position is within nearTasks, which holds because getCount uses the same
			// list.
			final NearTask nearTask = nearTasks.get(position);
			final int isAnonymous = nearTask.getIsAnonymous();
			final int sex = nearTask.getSex();
			// 对convertView赋值
			if (convertView == null) {
				holder = new ViewHolder();
				// 通过LayoutInflater实例化布局
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.paotui_fragment_item, null,
						false);
				holder.name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.content = (TextView) convertView.findViewById(R.id.content);
				holder.createTime = (TextView) convertView.findViewById(R.id.tv_time);
				holder.school = (TextView) convertView.findViewById(R.id.tv_school);
				holder.tag = (TextView) convertView.findViewById(R.id.tag);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.look_num = (TextView) convertView.findViewById(R.id.look);
				holder.msg_num = (TextView) convertView.findViewById(R.id.leave_msg);
				holder.head_img = (ImageView) convertView.findViewById(R.id.header);
				holder.lable = (TextView) convertView.findViewById(R.id.taskLable);
				holder.sex = (ImageView) convertView.findViewById(R.id.ivSex);
				holder.isRealname = (ImageView) convertView.findViewById(R.id.iv_realname);
				holder.ivLv = (TextView) convertView.findViewById(R.id.ivLevel);
				holder.footLayout = (LinearLayout) convertView.findViewById(R.id.foot_layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 设置控件显示内容
			holder.footLayout.setVisibility(View.GONE);
			// Sex 0 shows the boy icon, and any other value shows the girl icon.
			if (sex == 0) {
				holder.sex.setImageResource(R.drawable.home_page_boy);
			} else {
				holder.sex.setImageResource(R.drawable.home_page_girl);
			}
			// Only an authentication value of 2 shows the real-name badge.
			if (nearTask.getIsAuthentication() == 2) {
				holder.isRealname.setVisibility(View.VISIBLE);
			} else {
				holder.isRealname.setVisibility(View.GONE);
			}
			// Grade "0" hides the level text. Grade "3", for example, shows "Lv3".
			if (nearTask.getGrade().equals("0")) {
				holder.ivLv.setVisibility(View.GONE);
			} else {
				holder.ivLv.setVisibility(View.VISIBLE);
				holder.ivLv.setText("Lv" + nearTask.getGrade());
			}
			// isAnonymous 0 shows the nickname, and any other value shows the anonymous name.
			if (isAnonymous == 0) {
				holder.name.setText(nearTask.getNickName());
			} else {
				holder.name.setText(nearTask.getAnonymousName());
			}
			// Set on each bind so the listener captures this row's task. It acts only when a user
			// is logged in: the user's own id opens UserCenterInfoActivity, and any other id opens
			// OthersCenterInfoActivity with from set to "look".
			holder.head_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (AppHolder.getInstance().getUser() != null) {
						if (nearTask.getUserId().equals(AppHolder.getInstance().getUser().getId())) {
							Intent intent = new Intent(parent.getContext(), UserCenterInfoActivity.class);
							intent.putExtra("userId", nearTask.getUserId());
							intent.putExtra("isAnonymous", nearTask.getIsAnonymous());
							parent.getContext().startActivity(intent);
						} else {
							Intent intent = new Intent(parent.getContext(), OthersCenterInfoActivity.class);
							intent.putExtra("from", "look");
							intent.putExtra("userId", nearTask.getUserId());
							intent.putExtra("isAnonymous", nearTask.getIsAnonymous());
							parent.getContext().startActivity(intent);
						}
					}
				}
			});
			holder.content.setText(nearTask.getTitle());
			holder.createTime.setText(DateUtil.timeLogic(nearTask.getCreatetime()));
			holder.school.setText(nearTask.getSchoolName());
			// Maps the status text to a tag: "未支付" becomes "待支付" in orange and "新发布" becomes "新跑腿"
			// with theme-dependent colours. "被抢啦" becomes "进行中" and "已送达" stays "已送达", both in
			// green. "已结单" becomes "已完成" in gray, and every other status shows "已取消" in gray.
			if (nearTask.getStatusCn().equals("未支付")) {
				holder.tag.setText("待支付");
				holder.tag.setTextColor(parent.getResources().getColor(R.color.orange));
				holder.tag.setBackgroundResource(R.drawable.paotui_tag_shape_light_orange);
			} else if (nearTask.getStatusCn().equals("新发布")) {
				holder.tag.setText("新跑腿");
				// Only the theme "day" gets orange text. Any other theme gets the night background
				// with white text.
				if (AppHolder.getInstance().getTheme().equals("day")) {
					holder.tag.setBackgroundResource(R.drawable.paotui_tag_shape_light_orange);
					holder.tag.setTextColor(parent.getResources().getColor(R.color.orange));
				} else {
					holder.tag.setBackgroundResource(R.drawable.paotui_tag_shape_light_orange_night);
					holder.tag.setTextColor(parent.getResources().getColor(R.color.white));
				}

			} else if (nearTask.getStatusCn().equals("被抢啦")) {
				holder.tag.setText("进行中");
				holder.tag.setTextColor(parent.getResources().getColor(R.color.color_green));
				holder.tag.setBackgroundResource(R.drawable.paotui_tag_shape_light_green);
			} else if (nearTask.getStatusCn().equals("已结单")) {
				holder.tag.setText("已完成");
				holder.tag.setTextColor(parent.getResources().getColor(R.color.text_color_dark_gray));
				holder.tag.setBackgroundResource(R.drawable.paotui_tag_shape_light_gray);
			} else if (nearTask.getStatusCn().equals("已送达")) {
				holder.tag.setText("已送达");
				holder.tag.setTextColor(parent.getResources().getColor(R.color.color_green));
				holder.tag.setBackgroundResource(R.drawable.paotui_tag_shape_light_green);
			} else {
				holder.tag.setText("已取消");
				holder.tag.setTextColor(parent.getResources().getColor(R.color.text_color_dark_gray));
				holder.tag.setBackgroundResource(R.drawable.paotui_tag_shape_light_gray);
			}
			// Appending "" makes a String, so setText is not given a bare int, which Android would
			// treat as a string resource id.
			holder.price.setText(nearTask.getRewardMoney() + "");
			holder.look_num.setText(nearTask.getClick() + "");
			holder.msg_num.setText(nearTask.getMessageTimes() + "");
			// Label names are joined with commas: labels A, B and C give "A,B,C".
			if (nearTask.getTaskLabels() != null) {
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < nearTask.getTaskLabels().size(); i++) {
					if (i == 0) {
						buffer.append(((TaskLable) nearTask.getTaskLabels().get(0)).getName());
					} else {
						buffer.append("," + ((TaskLable) nearTask.getTaskLabels().get(i)).getName());
					}
				}
				holder.lable.setText(buffer);
			}
			// A null or empty avatar URL sets the placeholder image directly instead of calling
			// Glide.
			if (!TextUtils.isEmpty(nearTask.getHeadPortrait())) {
				Glide.with(parent.getContext()).load(nearTask.getHeadPortrait())
						.placeholder(R.drawable.header_loading).into(
						holder.head_img);
			} else {
				holder.head_img.setImageResource(R.drawable.header_loading);
			}

			// A row click opens the task detail screen with taskId and isAuthentication, but only
			// when LoginUtils.checkLogin returns true.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (LoginUtils.checkLogin((Activity) parent.getContext(), true)) {
						Intent intent = new Intent(parent.getContext(), PaotuiDetailsActivity.class);

						intent.putExtra("taskId", nearTask.getId());
						intent.putExtra("isAuthentication", nearTask.getIsAuthentication());
						parent.getContext().startActivity(intent);
					}
				}
			});
			return convertView;
		}

		/**
		 * Caches the row's child views so recycled rows skip the findViewById lookups.
		 */
		class ViewHolder {
			TextView name;
			TextView content;
			TextView createTime;
			TextView school;
			TextView tag;
			TextView price;
			TextView look_num;
			TextView msg_num;
			ImageView head_img;
			TextView lable;
			ImageView isRealname;
			TextView ivLv;
			ImageView sex;
			LinearLayout footLayout;
		}
	}
}
