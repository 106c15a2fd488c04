/*
 * Binds a list of comments to list rows and shows a single "no comments" footer row when the list
 * is null or empty. Callers hand over the list through setCommentList and configure the adapter
 * through the setters. messageTimes is read when a row is bound, while type, type1 and id are read
 * only when a row's click handler runs. Each row shows the author, a floor number, time and
 * school, an optional quoted reply and emoji-converted content. The avatar, the dialog link and
 * the reply icon each lead to a different screen or action, and all of them are blocked with a
 * toast while type1 is 101.
 */
package com.britetec.qcxy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.activity.DialogActivity;
import com.britetec.qcxy.activity.OthersCenterInfoActivity;
import com.britetec.qcxy.activity.UserCenterInfoActivity;
import com.britetec.qcxy.entity.Comment;
import com.britetec.qcxy.entity.ReplyMessage;
import com.britetec.qcxy.utils.DateUtil;
import com.britetec.qcxy.utils.ExpressionUtil;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {

	private Activity context;
	private List<Comment> commentList;
	/**
	 * Sent as the "type" extra to DialogActivity; -1 until setType is called.
	 */
	private int type = -1;
	/**
	 * A value of 101 turns every row click into a "cannot do this" toast; the default 110 lets the
	 * clicks through.
	 */
	private int type1 = 110;
	/**
	 * Thread id sent as the "id" extra to DialogActivity for every row.
	 */
	private String id;
	/**
	 * Total used to number floors downward from the top row; see getView.
	 */
	private int messageTimes;

	public CommentListAdapter(Activity context) {
		this.context = context;
	}

	public void setCommentList(List<Comment> commentList) {
		this.commentList = commentList;
		notifyDataSetChanged();
	}
	
	/**
	 * Stores messageTimes before notifyDataSetChanged so the redraw already numbers floors against
	 * the new total.
	 */
	public void setCommentList(List<Comment> commentList,int messageTimes) {
		this.commentList = commentList;
		this.messageTimes = messageTimes;
		notifyDataSetChanged();
	}

	/**
	 * None of these setters refresh the list; the click handlers read type, type1 and id at click
	 * time, so new values apply to the next click.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public void setType1(int type1) {
		this.type1 = type1;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Unlike the two-argument setCommentList, this does not redraw, so floor numbers change only
	 * on the next getView.
	 */
	public void setMessageTimes(int messageTimes) {
		this.messageTimes = messageTimes;
	}

	@Override
	public int getCount() {
		// Reports one row for an empty or null list so that getView can draw the empty-state
		// footer in it.
		return commentList == null || commentList.size() == 0 ? 1 : commentList.size();
	}

	@Override
	public Object getItem(final int position) {
		// The footer row has no backing comment, so it maps to null.
		return commentList == null || commentList.size() == 0 ? null : commentList.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	/**
	 * Caches the row's child views in the view tag so recycled rows skip findViewById.
	 */
	class CommentListViewHolder {
		ImageView ivUserImage;
		TextView tvUserName, tvFloorNo, tvTimeAndUniversity, tvContent, tvCheckDialog, tvReplyFloorContent;

		// 引用用户信息
		RelativeLayout rlSubReply;

		// 跟帖试图
		ImageView ivReplyFloorTheme;

		RelativeLayout hasCommentLayout;
		LinearLayout noCommentFootLayout;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CommentListViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_view_chat_per_floor_with_dialog, null);
			holder = new CommentListViewHolder();
			holder.ivUserImage = (ImageView) convertView.findViewById(R.id.ivUserImage);
			holder.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
			holder.tvFloorNo = (TextView) convertView.findViewById(R.id.tvFloorNo);
			holder.tvTimeAndUniversity = (TextView) convertView.findViewById(R.id.tvTimeAndUniversity);
			holder.ivReplyFloorTheme = (ImageView) convertView.findViewById(R.id.ivReplyFloorTheme);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
			holder.tvReplyFloorContent = (TextView) convertView.findViewById(R.id.tvReplyFloorContent);
			holder.tvCheckDialog = (TextView) convertView.findViewById(R.id.tvCheckDialog);
			holder.rlSubReply = (RelativeLayout) convertView.findViewById(R.id.rlSubReply);
			holder.hasCommentLayout = (RelativeLayout) convertView.findViewById(R.id.has_comment_layout);
			holder.noCommentFootLayout = (LinearLayout) convertView.findViewById(R.id.no_comment_foot_layout);
			convertView.setTag(holder);
		} else {
			holder = (CommentListViewHolder) convertView.getTag();
		}
		// Uses the same emptiness test as getCount, so position 0 of an empty list lands in the
		// footer branch.
		if (commentList != null && commentList.size() != 0) {
			// 加载有评论的界面
			holder.noCommentFootLayout.setVisibility(View.GONE);
			holder.hasCommentLayout.setVisibility(View.VISIBLE);

			final Comment comment = commentList.get(position);
			// rm is the comment being replied to and may be null.
			final ReplyMessage rm = comment.getRm();
			int imgSize = ExpressionUtil.getImgSize(context);

			// The quote block is hidden unless rm has non-empty content, which also clears a quote
			// left on a recycled row.
			if (rm != null && !TextUtils.isEmpty(rm.getContent())) {
				holder.rlSubReply.setVisibility(View.VISIBLE);
				// Here an isAnonymous of 1 selects the anonymous name, while the author test below
				// treats any value other than 0 as anonymous.
				if (rm.getIsAnonymous() == 1) {
					SpannableString ss = ExpressionUtil.str2emoj(context,
							"回复@" + rm.getAnonymousName() + "的评论：" + rm.getContent(), imgSize);
					holder.tvReplyFloorContent.setText(ss);
				} else {
					SpannableString ss = ExpressionUtil.str2emoj(context,
							"回复@" + rm.getNickName() + "的评论：" + rm.getContent(), imgSize);
					holder.tvReplyFloorContent.setText(ss);
				}
			} else {
				holder.rlSubReply.setVisibility(View.GONE);
			}

			if (comment.getIsAnonymous() == 0) {
				holder.tvUserName.setText(comment.getNickName());
			} else {
				holder.tvUserName.setText(comment.getAnonymousName());
			}
			// Example: with messageTimes 20, position 0 shows "(20楼)" and position 3 shows
			// "(17楼)".
			holder.tvFloorNo.setText("(" + (messageTimes - position) + "楼)");

			String createTime = DateUtil.timeLogic(comment.getCreatetime());
			holder.tvTimeAndUniversity.setText(createTime + "    来自[" + comment.getSchoolName() + "]");

			// 用户头像
			if (TextUtils.isEmpty(comment.getHeadPortrait())) {
				// The placeholder is set directly, so a recycled row does not keep the previous
				// author's picture.
				holder.ivUserImage.setImageResource(R.drawable.header_loading);
			} else {
				Glide.with(context).load(comment.getHeadPortrait()).placeholder(R.drawable.header_loading).into(holder.ivUserImage);
			}

			// A new listener is attached on each bind and captures this row's comment.
			holder.ivUserImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (type1 == 101) {
						UiUtil.showLongToast(context, "不能进行此操作");
					} else {
							// Nothing happens when no user is logged in. The logged-in user's own
							// comments open UserCenterInfoActivity, and other users' comments open
							// OthersCenterInfoActivity with "from" set to "look".
							if (AppHolder.getInstance().getUser() != null) {
								if (comment.getUserId().equals(AppHolder.getInstance().getUser().getId())) {
									Intent intent = new Intent(context, UserCenterInfoActivity.class);
									intent.putExtra("userId", comment.getUserId());
									intent.putExtra("isAnonymous", comment.getIsAnonymous());
									context.startActivity(intent);
								} else {
									Intent intent = new Intent(context, OthersCenterInfoActivity.class);
									intent.putExtra("from", "look");
									intent.putExtra("userId", comment.getUserId());
									intent.putExtra("isAnonymous", comment.getIsAnonymous());
									context.startActivity(intent);
								}
							}
					}
				}
			});

			SpannableString ss = ExpressionUtil.str2emoj(context, comment.getContent(), imgSize);
			holder.tvContent.setText(ss);

			// tvCheckDialog
			holder.tvCheckDialog.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (type1 == 101) {
						UiUtil.showLongToast(context, "不能进行此操作");
					} else {

						// 对话界面
						Intent intent = new Intent(context, DialogActivity.class);
						// Combines the adapter-wide id and type with this comment's author id.
						intent.putExtra("id", id);
						intent.putExtra("userId", comment.getUserId());
						// uId is added only when the comment has a parent reply message, as the
						// reply block above allows a null rm.
						if (rm != null) {
							intent.putExtra("uId", rm.getuId());
						}
						intent.putExtra("type", type);
						context.startActivity(intent);
					}
				}
			});
			// 局部跟帖
			holder.ivReplyFloorTheme.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (type1 == 101) {
						UiUtil.showLongToast(context, "不能进行此操作");

					} else {
						replyThis(position, comment);
					}
				}
			});

		} else {
			// 加载没有评论的界面
			holder.hasCommentLayout.setVisibility(View.GONE);
			holder.noCommentFootLayout.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	private void replyThis(final int position, final Comment comment) {
	}

}
