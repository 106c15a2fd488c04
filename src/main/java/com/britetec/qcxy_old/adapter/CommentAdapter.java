/*
 * Shows the user's MyComment records as rows with avatar, display name, emoji-rendered content and
 * a relative time, and opens a detail screen when a row's item layout is tapped. Data arrives
 * through setMyCommentList, which replaces the list and redraws. getView then binds the entry at
 * each position, reusing row views through a MyHolder kept in the view's tag. Each comment's type
 * string picks both the target activity and the extra key that carries its pid.
 */
package com.britetec.qcxy_old.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.activity.FindInDetailActivity;
import com.britetec.qcxy_old.activity.PaotuiDetailsActivity;
import com.britetec.qcxy_old.activity.PlaygroundDetailActivity;
import com.britetec.qcxy_old.activity.ProductDetailActivity;
import com.britetec.qcxy_old.entity.MyComment;
import com.britetec.qcxy_old.utils.DateUtil;
import com.britetec.qcxy_old.utils.ExpressionUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
	
	/**
	 * Kept only to compute the emoji image size; rows are inflated from the parent's context.
	 */
	private Activity activity;
	private List<MyComment> myCommentList;


	public CommentAdapter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Stores the caller's list reference, so later edits to that list appear only after another
	 * notifyDataSetChanged.
	 */
	public void setMyCommentList(List<MyComment> myCommentList) {
		this.myCommentList = myCommentList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the adapter can be attached before any data arrives.
		return myCommentList == null ? 0 : myCommentList.size();
	}

	@Override
	public Object getItem(int position) {
		// Has no null guard; with a null list getCount is 0, so no position is valid to ask for.
		return myCommentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final MyComment myComment = myCommentList.get(position);
		MyHolder holder;
		// The first use of a row inflates the layout and caches its child views in a MyHolder tag,
		// so recycled rows skip the findViewById lookups.
		if (convertView == null) {
			holder = new MyHolder();
			convertView = View.inflate(parent.getContext(), R.layout.comment_fragment_item_layout, null);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.date = (TextView)convertView.findViewById(R.id.date);
			holder.header = (CircleImageView) convertView.findViewById(R.id.head);
			holder.item = (LinearLayout) convertView.findViewById(R.id.ivItem);
			convertView.setTag(holder);
		}else{
			holder = (MyHolder) convertView.getTag();
		}
		// A null or empty avatar URL sets the placeholder directly; setting an image in both
		// branches replaces whatever a recycled row last showed.
		if(!TextUtils.isEmpty(myComment.getHeadPortrait())){
			Glide.with(parent.getContext().getApplicationContext())
				.load(myComment.getHeadPortrait())
				.placeholder(R.drawable.header_loading)
				.into(holder.header);
		}else{
			holder.header.setImageResource(R.drawable.header_loading);
		}
		// Only an isAnonymous value of exactly 1 shows the anonymous name; any other value shows
		// the nickname.
		if(myComment.getIsAnonymous() == 1){
			holder.name.setText(myComment.getAnonymousName());
		}else{
			holder.name.setText(myComment.getNikeName());
		}
		int imgSize = ExpressionUtil.getImgSize(activity);
		holder.content.setText(ExpressionUtil.str2emoj(parent.getContext(), myComment.getContent(),imgSize));
		holder.date.setText(DateUtil.timeLogic(myComment.getCreatetime()));
		// A new listener is attached on every bind, so it captures this position's comment rather
		// than the one the recycled view showed before.
		holder.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = null;
				// Types map as follows: Task goes to PaotuiDetailsActivity with key taskId;
				// FleaMarket or comments_in go to ProductDetailActivity with key fealMarketId;
				// Interesting or comments go to PlaygroundDetailActivity with key id;
				// LostFoundThanksMessage goes to FindInDetailActivity with key id.
				if(myComment.getType().equals("Task")){
					intent = new Intent(parent.getContext(), PaotuiDetailsActivity.class);
					intent.putExtra("taskId", myComment.getPid());
				}else if(myComment.getType().equals("FleaMarket") || myComment.getType().equals("comments_in")){
					intent = new Intent(parent.getContext(), ProductDetailActivity.class);
					intent.putExtra("fealMarketId", myComment.getPid());
				}else if(myComment.getType().equals("Interesting") || myComment.getType().equals("comments")){
					intent = new Intent(parent.getContext(), PlaygroundDetailActivity.class);
					intent.putExtra("id", myComment.getPid());
				}else if(myComment.getType().equals("LostFoundThanksMessage")){
					intent = new Intent(parent.getContext(), FindInDetailActivity.class);
					intent.putExtra("id", myComment.getPid());
				}
				// Any other type leaves intent null, so the tap does nothing.
				if(intent != null){
					parent.getContext().startActivity(intent);
				}
			}
		});
		return convertView;
	}

	class MyHolder {
		LinearLayout item;
		CircleImageView header;
		TextView name,date, content;
	}
}
