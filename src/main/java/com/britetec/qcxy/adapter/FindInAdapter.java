/*
 * Binds a list of posts to rows showing the author, level badge, sex and verification icons, a
 * horizontal label strip (MyLabelAdapter) and an image grid (ImgListAdapter). The avatar opens a
 * profile and the detail area opens FindInDetailActivity. The call button dials only for logged-in
 * users and non-anonymous posters. The message button starts a RongIM private chat and then
 * records the partner in the local SQLite "user" table. The labels and imgList fields are
 * overwritten on every getView, so they always hold the lists of the row bound most recently.
 */
package com.britetec.qcxy.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.baselibrary.widget.NoScrollGridView;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.activity.FindInDetailActivity;
import com.britetec.qcxy.activity.OthersCenterInfoActivity;
import com.britetec.qcxy.activity.PhotoCheckActivity;
import com.britetec.qcxy.activity.UserCenterInfoActivity;
import com.britetec.qcxy.database.MySQLiteOpenHelper;
import com.britetec.qcxy.entity.Find;
import com.britetec.qcxy.entity.FindImg;
import com.britetec.qcxy.entity.Label;
import com.britetec.qcxy.fragment.FindFragment;
import com.britetec.qcxy.utils.DateUtil;
import com.britetec.qcxy.utils.LoginUtils;
import com.britetec.qcxy.utils.SystemUtils;
import com.britetec.qcxy.widget.HorizontalListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/** 寻人寻物适配器 */
public class FindInAdapter extends BaseAdapter {

	/**
	 * Set only through setFindList. getCount reports 0 while it is null, so getView is never asked
	 * for a row then.
	 */
	private List<Find> findList;
	private Activity context;
	/**
	 * Both fields are overwritten for each row being bound; nothing else reads them after getView
	 * returns.
	 */
	private List<FindImg> imgList;// 照片集合
	private List<Label> labels;

	public FindInAdapter(Activity context) {
		this.context = context;
	}

	public void setFindList(List<Find> findList) {
		this.findList = findList;
		notifyDataSetChanged();
	}

	class FindInViewHolder {
		ImageView ivUserImage;
		TextView tvUserName, tvLoveNum, tvContent, tvTime, tvSchool;
		RelativeLayout rlUserinfo, rlDetail;
		NoScrollGridView gvImages;
		HorizontalListView horizontal_listview;
		TextView ivLevel; // 级别
		ImageView ivSex;
		ImageView ivRealName; // 实名认证
		ImageView ivCall;
		ImageView ivMessage;
	}

	@Override
	public int getCount() {
		// No placeholder row here: an empty list shows no rows at all.
		return findList == null ? 0 : findList.size();
	}

	@Override
	public Object getItem(int position) {
		return findList == null || findList.size() == 0 ? null : findList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FindInViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_view_find_in_with_images, null);
			holder = new FindInViewHolder();
			holder.ivUserImage = (ImageView) convertView.findViewById(R.id.ivUserImage);
			holder.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
			holder.ivSex = (ImageView) convertView.findViewById(R.id.ivSex);
			holder.horizontal_listview = (HorizontalListView) convertView.findViewById(R.id.horizontal_listview);
			holder.ivRealName = (ImageView) convertView.findViewById(R.id.ivRealName);
			holder.ivLevel = (TextView) convertView.findViewById(R.id.ivLevel);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
			holder.tvLoveNum = (TextView) convertView.findViewById(R.id.tvLoveNum);
			holder.rlUserinfo = (RelativeLayout) convertView.findViewById(R.id.rlUserinfo);
			holder.ivCall = (ImageView) convertView.findViewById(R.id.ivCall);
			holder.ivMessage = (ImageView) convertView.findViewById(R.id.ivMessage);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			holder.tvSchool = (TextView) convertView.findViewById(R.id.tvSchool);
			holder.gvImages = (NoScrollGridView) convertView.findViewById(R.id.gvImages);
			holder.rlDetail = (RelativeLayout) convertView.findViewById(R.id.rlDetail);
			convertView.setTag(holder);
		} else {
			holder = (FindInViewHolder) convertView.getTag();
		}
		final Find find = findList.get(position);
		labels = find.getLabels();
		// A grade of "0" hides the badge; any other string is shown after "Lv", e.g. "3" becomes
		// "Lv3".
		if (TextUtils.equals("0", find.getGrade())) {
			holder.ivLevel.setVisibility(View.GONE);
		} else {
			holder.ivLevel.setVisibility(View.VISIBLE);
			holder.ivLevel.setText("Lv" + find.getGrade());
		}

		if (find != null) {
			// An isAnonymous of 0 shows the nickname; any other value shows the anonymous name.
			if (find.getIsAnonymous() == 0) {
				holder.tvUserName.setText(find.getNickName());
			} else {
				holder.tvUserName.setText(find.getAnonymousName());
			}
			holder.tvTime.setText(DateUtil.timeLogic(find.getCreatetime()));
			holder.tvSchool.setText(find.getSchoolName());
			holder.tvContent.setText(find.getContent());

			if (labels != null && labels.size() > 0) {
				holder.horizontal_listview.setVisibility(View.VISIBLE);
				// A new label adapter is built per bind. setFealMarketLables is called after
				// setAdapter, and its notifyDataSetChanged makes the strip draw the labels.
				MyLabelAdapter adapter = new MyLabelAdapter(context);
				holder.horizontal_listview.setAdapter(adapter);
				adapter.setFealMarketLables(labels);
			} else {
				holder.horizontal_listview.setVisibility(View.GONE);
			}

			// Only a value of 2 shows the verified badge. Every other value hides it, which also
			// resets a recycled row.
			if (find.getIsAuthentication() == 2) {
				holder.ivRealName.setVisibility(View.VISIBLE);
				holder.ivRealName.setImageResource(R.drawable.home_page_realname);

			} else if (find.getIsAuthentication() == 1) {
				holder.ivRealName.setVisibility(View.GONE);

			} else {
				holder.ivRealName.setVisibility(View.GONE);
			}

			// 0 selects the boy icon; any other value selects the girl icon.
			if (find.getSex() == 0) {
				holder.ivSex.setImageResource(R.drawable.home_page_boy);
			} else {
				holder.ivSex.setImageResource(R.drawable.home_page_girl);
			}

			if (!TextUtils.isEmpty(find.getHeadPortrait())) {
				Glide.with(context).load(find.getHeadPortrait()).placeholder(R.drawable.header_loading).into(holder.ivUserImage);
			} else {
				holder.ivUserImage.setImageResource(R.drawable.header_loading);
			}

		}
		imgList = find.getImgList();
		// A fresh ImgListAdapter is attached per row; the grid is hidden when there are no images.
		if (imgList != null && imgList.size() > 0) {
			holder.gvImages.setVisibility(View.VISIBLE);
			ImgListAdapter adapter = new ImgListAdapter(imgList);
			holder.gvImages.setAdapter(adapter);
		} else {
			holder.gvImages.setVisibility(View.GONE);
		}

		// 头像
		holder.ivUserImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same routing as in the comment list: no action when logged out, own posts go to
				// UserCenterInfoActivity, and others go to OthersCenterInfoActivity.
				if (AppHolder.getInstance().getUser() != null) {
					if (find.getUserId().equals(AppHolder.getInstance().getUser().getId())) {
						Intent intent = new Intent(context, UserCenterInfoActivity.class);
						intent.putExtra("userId", find.getUserId());
						intent.putExtra("isAnonymous", find.getIsAnonymous());
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context, OthersCenterInfoActivity.class);
						intent.putExtra("from", "look");
						intent.putExtra("userId", find.getUserId());
						intent.putExtra("isAnonymous", find.getIsAnonymous());
						context.startActivity(intent);
					}
				}
			}
		});

		holder.rlDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, FindInDetailActivity.class);
				intent.putExtra("id", find.getId());
				// The detail screen gets the post id and its authentication value.
				intent.putExtra("isAuthentication", find.getIsAuthentication());
				context.startActivity(intent);
			}
		});

		// ivCall
		if (find.getIsAnonymous() == 1) {
			// The icon only signals whether calling is possible; the click handler repeats the
			// anonymous check itself.
			holder.ivCall.setImageResource(R.drawable.details_contact_call);
		} else {
			holder.ivCall.setImageResource(R.drawable.details_contact_call_choose);
		}

		holder.ivCall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When the login check fails, a toast explains that calling needs a login.
				if (!LoginUtils.checkLogin(context, true)) {
					UiUtil.showLongToast(context, "登录才能拨打电话");
				} else {
					// Anonymous posters are never dialed, so their phone number is never used.
					if (find.getIsAnonymous() != 1) {
						SystemUtils.oneDial(context, find.getMobilePhone());
					}
				}
			}
		});

		// ivMessage
		holder.ivMessage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!LoginUtils.checkLogin(context, true)) {
					UiUtil.showLongToast(context, "登录才能聊天");
				} else {
					// With no RongIM instance the user only gets a "cannot chat yet" toast, but
					// the database write below still runs.
					if (RongIM.getInstance() != null) {
						// Anonymous posters are opened with startPrivateChat under their anonymous
						// name; others with a PRIVATE conversation under their nickname.
						if (find.getIsAnonymous() == 1) {
							RongIM.getInstance().startPrivateChat(context, find.getUserId(), find.getAnonymousName());
						} else {
							RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, find.getUserId(), find.getNickName());
						}

					} else {
						UiUtil.showLongToast(context, "暂时不能聊天...");
					}
					
					// Each tap opens user.db (version 1) and inserts one row with the partner's
					// id, the same display name used for the chat, and the avatar path, then
					// closes the database.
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
	 * Feeds a post's labels into the horizontal strip, alternating the label background colours.
	 */
	class MyLabelAdapter extends BaseAdapter {
		private List<Label> lables;
		private Context context;

		public MyLabelAdapter(Context context) {
			this.context = context;
		}

		public void setFealMarketLables(List<Label> lables) {
			this.lables = lables;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return lables == null ? 0 : lables.size();
		}

		@Override
		public Object getItem(int position) {
			// Assumes setFealMarketLables has been called; getCount is the only method that
			// handles a null list.
			return lables.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyLableHodler hodler;
			Label fealMarketLable = lables.get(position);

			if (convertView == null) {
				hodler = new MyLableHodler();
				convertView = View.inflate(context, R.layout.fealmarket_detail_lable_item, null);
				hodler.tvLable = (TextView) convertView.findViewById(R.id.textLabel);
				convertView.setTag(hodler);
			} else {
				hodler = (MyLableHodler) convertView.getTag();
			}
			// Even positions get the orange background and odd ones get green, e.g. labels 0, 1, 2
			// become orange, green, orange.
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
	 * Feeds one post's thumbnails into the grid; a tap opens the full-size viewer.
	 */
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
				// Inflates with the parent's context, while Glide below loads through the outer
				// activity.
				convertView = View.inflate(parent.getContext(), R.layout.item_view_horizontal_images, null);
				holder.iv = (ImageView) convertView.findViewById(R.id.imageView);
				convertView.setTag(holder);
			} else {
				holder = (ListHolder) convertView.getTag();
			}
			final FindImg img = findImgList.get(position);
			// A null entry or an empty small-image path falls back to the loading placeholder.
			if (img != null && !TextUtils.isEmpty(img.getImgPathSmall())) {
				Glide.with(context).load(img.getImgPathSmall()).placeholder(R.drawable.loading_img).into(holder.iv);
			} else {
				holder.iv.setImageResource(R.drawable.loading_img);
			}

			holder.iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Sets a static flag on FindFragment before leaving for the photo viewer.
					FindFragment.isSearch = true;
					ArrayList<String> list = new ArrayList<String>();
					// Collects the full-size paths (getImgPath, not the small ones) of all images
					// in grid order, so the passed position selects the tapped image in the
					// viewer.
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
}
