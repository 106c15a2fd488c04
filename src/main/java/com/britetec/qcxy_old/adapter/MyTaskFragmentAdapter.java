/*
 * Binds a list of NearTask items into rows and opens PaotuiDetailsActivity when a row is tapped.
 * Each row shows the poster, the task text and labels, a status tag, the reward, and the view and
 * comment counts. The adapter keeps no Context of its own, so resources, Glide and the activity
 * start all go through the parent ViewGroup's context. setNearTasks supplies the data, and getView
 * recycles rows with a ViewHolder stored as the view tag, rebinding every field on each call.
 */
package com.britetec.qcxy_old.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.activity.PaotuiDetailsActivity;
import com.britetec.qcxy_old.entity.NearTask;
import com.britetec.qcxy_old.utils.DateUtil;
import com.britetec.qcxy_old.view.CropCircleTransformation;

import java.util.List;

public class MyTaskFragmentAdapter extends BaseAdapter {
    private List<NearTask> nearTasks;



    /**
     * Keeps the given list reference and redraws; null makes the list empty.
     */
    public void setNearTasks(List<NearTask> nearTasks) {
        this.nearTasks = nearTasks;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return nearTasks == null ? 0: nearTasks.size();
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
    public View getView(int position, View convertView, final ViewGroup parent) {
        // The task is read before the row is prepared, so position must be within the current
        // list.
        final NearTask nearTask = nearTasks.get(position);
        // Any nonzero isAnonymous counts as anonymous, and any nonzero sex selects the girl icon;
        // for example, sex 2 also shows the girl icon.
        boolean isAnonymous = nearTask.getIsAnonymous()==0?false:true;
        boolean sex = nearTask.getSex()==0?false:true;
        ViewHolder holder = null;
        // Child views are looked up only for newly inflated rows; recycled rows reuse the holder
        // from their tag.
        if (convertView==null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.paotui_fragment_item, null, false);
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
            holder.isRealname =(ImageView) convertView.findViewById(R.id.iv_realname);
            holder.ivLv =  (TextView) convertView.findViewById(R.id.ivLevel);
            holder.ivLove = (ImageView) convertView.findViewById(R.id.iv_love);
            holder.comment = (ImageView) convertView.findViewById(R.id.comment);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Joins label names with commas and no spaces; for example, labels a, b and c become
        // "a,b,c". A null label list skips this step.
        if (nearTask.getTaskLabels()!=null){
            StringBuffer buffer = new StringBuffer();
            for(int i = 0;i<nearTask.getTaskLabels().size();i++){
                if (i==0){
                    buffer.append(nearTask.getTaskLabels().get(0).getName());
                }else {
                    buffer.append(","+nearTask.getTaskLabels().get(i).getName());
                }
            }
            holder.lable.setText(buffer);
        }


        if (sex ==false){
            holder.sex.setImageResource(R.drawable.home_page_boy);
        }else {
            holder.sex.setImageResource(R.drawable.home_page_girl);
        }

        // getGrade must be non-null here. "0" hides the level; for example, "4" shows "Lv4".
        if(nearTask.getGrade().equals("0")){
            holder.ivLv.setVisibility(View.GONE);
        }else {
            holder.ivLv.setVisibility(View.VISIBLE);
            holder.ivLv.setText("Lv" + nearTask.getGrade());
        }

        //点赞
        if (nearTask.getIsLike()==1){
            // isLike 1 shows the chosen like icon; every other value shows the plain one.
            holder.ivLove.setImageResource(R.drawable.details_like_choose);
        }else {
            holder.ivLove.setImageResource(R.drawable.details_like);
        }
        //实名认证
        if (nearTask.getIsAuthentication()==2){
            // Only isAuthentication 2 shows the badge; every other value hides it.
            holder.isRealname.setVisibility(View.VISIBLE);
        }else {
            holder.isRealname.setVisibility(View.GONE);
        }

        if(isAnonymous ==false){
            holder.name.setText(nearTask.getNickName());
        }else {
            holder.name.setText(nearTask.getAnonymousName());
        }
        holder.content.setText(nearTask.getTitle());
        holder.createTime.setText(DateUtil.timeLogic(nearTask.getCreatetime()));
        holder.school.setText(nearTask.getSchoolName());
        //任务状态
        if(nearTask.getStatusCn().equals("未支付")){
            // Status text is compared with equals, so getStatusCn must be non-null. Each match
            // sets the label, text colour and background together, in orange for the first two
            // matches and green for the next two.
            holder.tag.setText("待支付");
            holder.tag.setTextColor(parent.getResources().getColor(R.color.orange));
            holder.tag.setBackgroundResource(R.drawable.paotui_tag_shape_light_orange);
        }else if(nearTask.getStatusCn().equals("新发布")){
            holder.tag.setText("新跑腿");
            holder.tag.setTextColor(parent.getResources().getColor(R.color.orange));
            holder.tag.setBackgroundResource(R.drawable.paotui_tag_shape_light_orange);
        }else if (nearTask.getStatusCn().equals("被抢啦")){
            holder.tag.setText("进行中");
            holder.tag.setTextColor(parent.getResources().getColor(R.color.color_green));
            holder.tag.setBackgroundResource(R.drawable.paotui_tag_shape_light_green);
        }else if (nearTask.getStatusCn().equals("已送达")){
            holder.tag.setText("已送达");
            holder.tag.setTextColor(parent.getResources().getColor(R.color.color_green));
            holder.tag.setBackgroundResource(R.drawable.paotui_tag_shape_light_green);
        }else if (nearTask.getStatusCn().equals("已结单")){
            holder.tag.setText("已完成");
            holder.tag.setTextColor(parent.getResources().getColor(R.color.text_color_dark_gray));
            holder.tag.setBackgroundResource(R.drawable.paotui_tag_shape_light_gray);
        }
        else {
            // Any status text not matched above, including unexpected values, gets this gray
            // label.
            holder.tag.setText("已取消");
            holder.tag.setTextColor(parent.getResources().getColor(R.color.text_color_dark_gray));
            holder.tag.setBackgroundResource(R.drawable.paotui_tag_shape_light_gray);
        }
        // Reward and click count are concatenated into strings so setText treats them as text
        // rather than resource ids.
        holder.price.setText(nearTask.getRewardMoney() + "");
        holder.look_num.setText(nearTask.getClick()+"");
        //评论信息--图片及文字颜色更换
        if (nearTask.getMessageTimes()>0){
            // A positive comment count shows the number in green with the highlighted icon; zero
            // or less shows fixed text in gray.
            holder.comment.setImageResource(R.drawable.messag_down);
            holder.msg_num.setText(nearTask.getMessageTimes()+"");
            holder.msg_num.setTextColor(parent.getContext().getResources().getColor(R.color.color_green));
        }else {
            holder.comment.setImageResource(R.drawable.messag_normal);
            holder.msg_num.setText("评论");
            holder.msg_num.setTextColor(parent.getContext().getResources().getColor(R.color.text_color_dark_gray));
        }

        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(nearTask.getHeadPortrait())){
            // An empty avatar URL still loads the placeholder through Glide, so the circular crop
            // applies either way.
            Glide.with(parent.getContext().getApplicationContext()).load(nearTask.getHeadPortrait())
                    .placeholder(R.drawable.header_loading).bitmapTransform(new CropCircleTransformation(parent.getContext().getApplicationContext()))
                    .into(holder.head_img);
        }else {
            Glide.with(parent.getContext().getApplicationContext()).load(R.drawable.header_loading)
                    .placeholder(R.drawable.header_loading).bitmapTransform(new CropCircleTransformation(parent.getContext().getApplicationContext()))
                    .into(holder.head_img);
        }

        // The listener is set on every bind and captures this call's nearTask, so a recycled row
        // opens the task it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(parent.getContext(), PaotuiDetailsActivity.class);
                intent.putExtra("taskId",nearTask.getId());
                // isMytask is always true from this adapter, and isAuthentication is forwarded
                // unchanged.
                intent.putExtra("isMytask",true);
                intent.putExtra("isAuthentication",nearTask.getIsAuthentication());
                parent.getContext().startActivity(intent);
            }
        });

        return convertView;
    }
    /**
     * Caches one row's child views; ivLv is a TextView that holds the level text.
     */
    class ViewHolder{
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
        ImageView sex;
        ImageView isRealname;
        TextView ivLv;
        ImageView ivLove;
        ImageView comment;
    }
}
