/*
 * Feeds the user's comments to a list as a BaseAdapter. setMyCommentList replaces the list and
 * triggers a redraw, and getView fills rows, reusing recycled ones through the MyHolder tag.
 * Tapping a row opens the detail screen that matches the comment's type. The Activity given to the
 * constructor only sets the emoji image size; inflation, image loading and navigation use the
 * parent view's context.
 */
package com.britetec.qcxy.adapter;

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
import com.britetec.qcxy.activity.FindInDetailActivity;
import com.britetec.qcxy.activity.PaotuiDetailsActivity;
import com.britetec.qcxy.activity.PlaygroundDetailActivity;
import com.britetec.qcxy.activity.ProductDetailActivity;
import com.britetec.qcxy.entity.MyComment;
import com.britetec.qcxy.utils.DateUtil;
import com.britetec.qcxy.utils.ExpressionUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private List<MyComment> myCommentList;
    private Activity activity;

    public CommentAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The list is stored as given; passing null empties the adapter because getCount then returns
     * 0.
     */
    public void setMyCommentList(List<MyComment> myCommentList) {
        this.myCommentList = myCommentList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return myCommentList == null ? 0 : myCommentList.size();
    }

    @Override
    public Object getItem(int position) {
        return myCommentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        MyHolder holder;
        final MyComment myComment = myCommentList.get(position);
        // A null convertView means a new row, so its views are looked up once and kept as the tag.
        // A recycled row takes its holder back from the tag.
        if(convertView == null){
            holder = new MyHolder();
            convertView = View.inflate(parent.getContext(), R.layout.comment_fragment_item_layout, null);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.header = (CircleImageView) convertView.findViewById(R.id.head);
            holder.item = (LinearLayout) convertView.findViewById(R.id.ivItem);
            convertView.setTag(holder);
        }else{
            holder = (MyHolder) convertView.getTag();
        }
        // An empty avatar URL sets the placeholder directly, which also replaces any image a
        // recycled row still shows; a non-empty URL shows the same placeholder while Glide loads.
        if(!TextUtils.isEmpty(myComment.getHeadPortrait())){
            Glide.with(parent.getContext()).load(myComment.getHeadPortrait()).placeholder(R.drawable.header_loading).into(holder.header);
        }else{
            holder.header.setImageResource(R.drawable.header_loading);
        }
        // Anonymous flag 1 shows the supplied anonymous name; any other value shows the nickname.
        if (myComment.getIsAnonymous() == 1) {
            holder.name.setText(myComment.getAnonymousName());
        } else {
            holder.name.setText(myComment.getNikeName());
        }
        // The emoji image size comes from the activity and is passed to str2emoj along with the
        // comment text it converts for display.
        int imgSize = ExpressionUtil.getImgSize(activity);
        holder.content.setText(ExpressionUtil.str2emoj(parent.getContext(), myComment.getContent(), imgSize));
        holder.date.setText(DateUtil.timeLogic(myComment.getCreatetime()));
        // A new listener is set on each bind and replaces the one from the row's previous
        // position, so a recycled row opens the comment it now shows.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Type to screen, compared case-sensitively: Task opens PaotuiDetailsActivity with
                // taskId, FleaMarket opens ProductDetailActivity with fealMarketId, Interesting
                // and comments open PlaygroundDetailActivity with id, and LostFoundThanksMessage
                // opens FindInDetailActivity with id.
                if(myComment.getType().equals("Task")){
                    intent = new Intent(parent.getContext(), PaotuiDetailsActivity.class);
                    intent.putExtra("taskId", myComment.getPid());
                }else if(myComment.getType().equals("FleaMarket")){
                    intent = new Intent(parent.getContext(), ProductDetailActivity.class);
                    intent.putExtra("fealMarketId", myComment.getPid());
                }else if(myComment.getType().equals("Interesting")||myComment.getType().equals("comments")){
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

    /**
     * Holds one row's views so recycled rows skip the findViewById lookups.
     */
    class MyHolder{
        CircleImageView header;
        TextView name;
        TextView date;
        TextView content;
        LinearLayout item;
    }
}
