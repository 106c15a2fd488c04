/*
 * Adapts a post's comment list for a night-theme list widget. Each row shows the commenter's
 * nickname followed by a full-width colon, then the comment text, with emoticon codes turned into
 * images by ExpressionUtil at a size derived from the Activity.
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

/**
 * 描 述 ：夜间嗦嗦评论Adapter
 */

public class HidingCommentAdapter extends BaseAdapter {

    private List<CommentItem> mCommentItemList;
    private Context mContext;

    public HidingCommentAdapter(Context context, List<CommentItem> commentItemList) {
        this.mCommentItemList = commentItemList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so an adapter built with null shows nothing instead of
        // throwing.
        return mCommentItemList == null ? 0 : mCommentItemList.size();
    }

    @Override
    public Object getItem(int i) {
        return mCommentItemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A fresh row is inflated on every call and the recycled view passed in is ignored; the
        // parent only supplies layout params.
        view = LayoutInflater.from(mContext).inflate(R.layout.item_view_playground_comment_night, viewGroup, false);
        TextView mCommentName = (TextView) view.findViewById(R.id.txt_comment_name);
        TextView mCommentContent = (TextView) view.findViewById(R.id.txt_comment_content);
        CommentItem mCommentItem = mCommentItemList.get(i);
        mCommentName.setText(mCommentItem.getNickName() + "：");
        // The context is cast to Activity to size the emoticons, so this adapter must be created
        // with an Activity context.
        int imgSize = ExpressionUtil.getImgSize((Activity) mContext);

        SpannableString spannableString = ExpressionUtil.str2emoj(mContext, mCommentItem.getContent(), imgSize);
        mCommentContent.setText(spannableString);
        return view;
    }
}
