/*
 * Renders a comment thread in which each row shows the author, a floor label, a relative time,
 * emoji-rendered content and, when present, the reply that the comment quotes. A null or empty
 * list shows one footer row instead. The list, and the message total used for floor numbers, come
 * in through the setCommentList overloads. setType, setType1 and setId only store values that
 * click listeners read later, so they should be set before the user taps. Avatar taps open the
 * author's UserCenterActivity and the dialog link opens DialogActivity; both are refused with a
 * toast while type1 is 101.
 */
package com.britetec.qcxy_old.adapter;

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
import com.britetec.qcxy.R;
import com.britetec.qcxy.ui.user_center.UserCenterActivity;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.activity.DialogActivity;
import com.britetec.qcxy_old.entity.Comment;
import com.britetec.qcxy_old.entity.ReplyMessage;
import com.britetec.qcxy_old.utils.DateUtil;
import com.britetec.qcxy_old.utils.ExpressionUtil;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, resolve colours, start activities and show toasts.
	 */
	private Activity context;
	private List<Comment> commentList;
	/**
	 * Passed unchanged as the type extra to DialogActivity; stays -1 until setType is called.
	 */
	private int type = -1;
	// 101 blocks all clicks on the items
	private int type1 = 110;
	/**
	 * Total message count; floor labels count down from it.
	 */
	private int messageTimes;
	/**
	 * Thread id forwarded as the id extra to DialogActivity.
	 */
	private String id;

	public CommentListAdapter(Activity context) {
		this.context = context;
	}

	public void setCommentList(List<Comment> commentList) {
		this.commentList = commentList;
		notifyDataSetChanged();
	}

	/**
	 * Use this overload when floor numbers matter; the one-argument overload keeps the previous
	 * messageTimes.
	 */
	public void setCommentList(List<Comment> commentList, int messageTimes) {
		this.commentList = commentList;
		this.messageTimes = messageTimes;
		notifyDataSetChanged();
	}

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
	 * Unlike the setCommentList overloads this does not call notifyDataSetChanged, so visible
	 * floor labels keep their old numbers until the next redraw.
	 */
	public void setMessageTimes(int messageTimes) {
		this.messageTimes = messageTimes;
	}

	@Override
	public int getCount() {
		// A null or empty list still reports one row, so the no-comment footer can show at
		// position 0.
		return commentList == null || commentList.size() == 0 ? 1
				: commentList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for that footer row.
		return commentList == null || commentList.size() == 0 ? null
				: commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		CommentListViewHolder holder = null;
		if (convertView == null) {

			convertView = View.inflate(context,
					R.layout.item_view_chat_per_floor_with_dialog, null);

			holder = new CommentListViewHolder();

			holder.ivUserImage = (ImageView) convertView
					.findViewById(R.id.ivUserImage);
			holder.tvUserName = (TextView) convertView
					.findViewById(R.id.tvUserName);
			holder.tvFloorNo = (TextView) convertView
					.findViewById(R.id.tvFloorNo);
			holder.tvTimeAndUniversity = (TextView) convertView
					.findViewById(R.id.tvTimeAndUniversity);
			holder.ivReplyFloorTheme = (ImageView) convertView
					.findViewById(R.id.ivReplyFloorTheme);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tvContent);
			holder.tvReplyFloorContent = (TextView) convertView
					.findViewById(R.id.tvReplyFloorContent);
			holder.tvCheckDialog = (TextView) convertView
					.findViewById(R.id.tvCheckDialog);
			holder.rlSubReply = (RelativeLayout) convertView
					.findViewById(R.id.rlSubReply);
			holder.hasCommentLayout = (RelativeLayout) convertView
					.findViewById(R.id.has_comment_layout);
			holder.noCommentFootLayout = (LinearLayout) convertView
					.findViewById(R.id.no_comment_foot_layout);

			convertView.setTag(holder);

		} else {
			holder = (CommentListViewHolder) convertView.getTag();
		}

		// One layout holds both states, and both visibilities are set because a recycled view may
		// carry either one.
		if (commentList == null || commentList.size() == 0) {

			holder.hasCommentLayout.setVisibility(View.GONE);
			holder.noCommentFootLayout.setVisibility(View.VISIBLE);
		} else {

			holder.noCommentFootLayout.setVisibility(View.GONE);
			holder.hasCommentLayout.setVisibility(View.VISIBLE);

			final Comment comment = commentList.get(position);
			final ReplyMessage rm = comment.getRm();
			int imgSize = ExpressionUtil.getImgSize(context);
			
			// The quoted-reply block shows only when a ReplyMessage exists with non-empty content.
			// Otherwise it is hidden, so a recycled row does not keep another comment's quote.
			if (rm != null && !TextUtils.isEmpty(rm.getContent())) {
				holder.rlSubReply.setVisibility(View.VISIBLE);
				// The quote is built as one string from a fixed prefix, the replied-to author's
				// anonymous name or nickname, and the reply content, and that string then goes
				// through the emoji converter.
				if (rm.getIsAnonymous() == 1) {
					SpannableString ss = ExpressionUtil.str2emoj(context,"回复@" +rm.getAnonymousName() + "的评论：" +rm.getContent(),imgSize);
							holder.tvReplyFloorContent .setText(ss);
				} else {
					SpannableString ss = ExpressionUtil.str2emoj(context, "回复@"
							+ rm.getNickName() + "的评论：" + rm.getContent(),imgSize);
							holder.tvReplyFloorContent .setText(ss);
				}

				
			} else {
				holder.rlSubReply.setVisibility(View.GONE);
			}
			// Here an isAnonymous of 0 shows the nickname and any other value shows the anonymous
			// name, whereas the avatar click below treats only 1 as anonymous.
			if (comment.getIsAnonymous() == 0) {
				holder.tvUserName.setText(comment.getNickName());
			} else {
				holder.tvUserName.setText(comment.getAnonymousName());
			}

			// Comments of type comments_in get the orange text colour and all others the dark text
			// colour; using the literal as the receiver keeps a null type from throwing.
			if ("comments_in".equals(comment.getType())) {
				holder.tvContent.setTextColor(context.getResources().getColor(
						R.color.orange));
			} else {
				holder.tvContent.setTextColor(context.getResources().getColor(
						R.color.text_color_dark));
			}
			
			// Floors count down from the newest: with messageTimes 10, position 0 reads (10楼) and
			// position 3 reads (7楼).
			holder.tvFloorNo.setText("(" + (messageTimes - position) + "楼)");

			String createTime = DateUtil.timeLogic(comment.getCreatetime());

			holder.tvTimeAndUniversity.setText(createTime);

			// Both branches set an image, so a recycled row never keeps the previous author's
			// avatar.
			if (TextUtils.isEmpty(comment.getHeadPortrait())) {
				holder.ivUserImage.setImageResource(R.drawable.header_loading);
			} else {
				Glide.with(context.getApplicationContext()).load(comment.getHeadPortrait())
						.placeholder(R.drawable.header_loading)
						.into(holder.ivUserImage);
			}

			holder.ivUserImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Taps on the avatar of a comment whose isAnonymous is 1 do nothing.
					if (comment.getIsAnonymous() != 1) {
						if (type1 == 101) {
							UiUtil.showShortToast(context, "不能进行此操作");
						} else {
							Intent intent = new Intent(context,
									UserCenterActivity.class);
							intent.putExtra("userId", comment.getUserId());
							// The from=look extra is added only when the author is not the
							// logged-in user taken from AppHolder; it is omitted on the user's own
							// comments.
							if (!comment.getUserId().equals(
									AppHolder.getInstance().getUser().getId())) {
								intent.putExtra("from", "look");
							}
							intent.putExtra("isAnonymous",
									comment.getIsAnonymous());

							context.startActivity(intent);
						}

					}

				}
			});
			SpannableString ss = ExpressionUtil.str2emoj(context, comment.getContent(),imgSize);
			holder.tvContent.setText(ss);

			// Forwards the thread id, the commenter's id, the quoted reply's uId and the stored
			// type to DialogActivity.
			holder.tvCheckDialog.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (type1 == 101) {
						UiUtil.showShortToast(context, "不能进行此操作");
					} else {
						Intent intent = new Intent(context, DialogActivity.class);
						intent.putExtra("id", id);
						intent.putExtra("userId", comment.getUserId());
						intent.putExtra("uId", rm.getuId());
						intent.putExtra("type", type);
						context.startActivity(intent);
					}

				}
			});
			// Unless type1 is 101, passes the bound position and comment to replyThis.
			holder.ivReplyFloorTheme.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (type1 == 101) {
						UiUtil.showShortToast(context, "不能进行此操作");
					} else {

						replyThis(position, comment);
					}
				}
			});

		}

		return convertView;
	}

	private void replyThis(int position, final Comment comment) {
	}

	class CommentListViewHolder {
		RelativeLayout hasCommentLayout;
		LinearLayout noCommentFootLayout;
		ImageView ivUserImage;
		TextView tvUserName;
		TextView tvFloorNo;
		TextView tvTimeAndUniversity;
		ImageView ivReplyFloorTheme;
		TextView tvContent;
		RelativeLayout rlSubReply;
		TextView tvReplyFloorContent;
		TextView tvCheckDialog;

	}

}
