/*
 * Supplies comment rows for a post's hot comment list. Each row shows the commenter's nickname
 * followed by a full-width colon, and the comment text turned into a SpannableString by
 * ExpressionUtil.str2emoj at a size from ExpressionUtil.getImgSize. ShuoshuoAdapter creates a new
 * instance on every bind of a post that has comments.
 */
package com.britetec.qcxy.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britetec.qcxy.R;
import com.britetec.qcxy_old.entity.CommentItem;
import com.britetec.qcxy_old.utils.ExpressionUtil;

import java.util.List;

public class ShuoshuoCommentAdapter extends BaseAdapter {

    private List<CommentItem> mCommentItemList;
    private Context mContext;

    public ShuoshuoCommentAdapter(Context context, List<CommentItem> list) {
        mCommentItemList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn.
        return mCommentItemList == null ? 0 : mCommentItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCommentItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated for every position, and convertView is not reused.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_view_playground_comment, parent, false);
        TextView nameView = (TextView) itemView.findViewById(R.id.txt_comment_name);
        TextView contentView = (TextView) itemView.findViewById(R.id.txt_comment_content);
        CommentItem commentItem = mCommentItemList.get(position);

        nameView.setText(commentItem.getNickName() + "：");

        // The context is cast to Activity here, so this adapter needs an Activity context. The
        // size is fetched again for every row.
        int imgSize = ExpressionUtil.getImgSize((Activity) mContext);
        SpannableString ss = ExpressionUtil.str2emoj(mContext, commentItem.getContent(), imgSize);
        contentView.setText(ss);
        return itemView;
    }

}
