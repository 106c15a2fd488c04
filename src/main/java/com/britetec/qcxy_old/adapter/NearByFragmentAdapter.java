/*
 * Binds a list of NearTask records to the rows of a list view and reuses inflated rows through a
 * ViewHolder kept in each row's tag. setNearTasks swaps in a new list and triggers a redraw.
 * getCount reports zero while no list is set. getView fills one row from one task: sex icon,
 * verification badge, a name chosen by the anonymity flag, a status tag, counts, joined labels, a
 * round avatar loaded with Glide, the like icon and the grade. Tapping a row opens
 * PaotuiDetailsActivity for that task.
 */
package com.britetec.qcxy_old.adapter;

import android.content.Intent;
import android.graphics.Color;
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

public class NearByFragmentAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, and null until setNearTasks is first called.
     */
    private List<NearTask> nearTasks;


    /**
     * notifyDataSetChanged makes the list view call getCount again and rebind the rows on screen,
     * so a new list shows up at once.
     */
    public void setNearTasks(List<NearTask> nearTasks) {
        this.nearTasks = nearTasks;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view draws no rows before data arrives and
        // getView is never called against null.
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
        final ViewHolder holder;
        // The task is read before the reuse check because every branch below needs it. Position is
        // always below getCount.
        final NearTask nearTask = nearTasks.get(position);


        int isAnonymous=nearTask.getIsAnonymous();
        int sex=nearTask.getSex();
        // A row is inflated and its children looked up only when no recycled row is passed in. The
        // holder stored with setTag lets later binds skip findViewById.
        if (convertView == null) {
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
            holder.isRealname = (ImageView) convertView.findViewById(R.id.iv_realname);
            holder.ivLv = (TextView) convertView.findViewById(R.id.ivLevel);
            holder.ivLove = (ImageView)convertView.findViewById(R.id.iv_love);
            holder.comment = (ImageView)convertView.findViewById(R.id.comment);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches of each condition below set the view, because a recycled row otherwise
        // keeps what the previous task left. For example, a row that last showed the girl icon
        // must be set back for a task with sex 0.
        if (sex==0){
            holder.sex.setImageResource(R.drawable.home_page_boy);
        }
        else
        {
            holder.sex.setImageResource(R.drawable.home_page_girl);
        }
        // The badge shows only when the value is exactly 2. Any other value hides it and frees its
        // space (GONE).
        if (nearTask.getIsAuthentication()==2){
            holder.isRealname.setVisibility(View.VISIBLE);
        }else {
            holder.isRealname.setVisibility(View.GONE);
        }
    // 0 shows the nickname. Any other value shows the anonymous name instead.
    if(isAnonymous==0){
        holder.name.setText(nearTask.getNickName());
    }
    else{
        holder.name.setText(nearTask.getAnonymousName());
    }
        holder.content.setText(nearTask.getTitle());
        holder.createTime.setText(DateUtil.timeLogic(nearTask.getCreatetime()));
        holder.school.setText(nearTask.getSchoolName());

        // The status is compared with five fixed strings. Each match gets its own label in the
        // same green style, and any other value falls through to the grey last branch.
        if (nearTask.getStatus().equals("not_pay")) {
            holder.tag.setText("未支付");
            holder.tag.setTextColor(Color.parseColor("#0ec05c"));
            holder.tag.setBackgroundColor(Color.parseColor("#b4efce"));
        } else if (nearTask.getStatus().equals("carried_out")) {
            holder.tag.setText("新跑腿");
            holder.tag.setTextColor(Color.parseColor("#0ec05c"));
            holder.tag.setBackgroundColor(Color.parseColor("#b4efce"));
        } else if (nearTask.getStatus().equals("grab_single")) {

            holder.tag.setText("已抢单");
            holder.tag.setTextColor(Color.parseColor("#0ec05c"));
            holder.tag.setBackgroundColor(Color.parseColor("#b4efce"));
        } else if (nearTask.getStatus().equals("served")) {
            holder.tag.setText("已送达");
            holder.tag.setTextColor(Color.parseColor("#0ec05c"));
            holder.tag.setBackgroundColor(Color.parseColor("#b4efce"));
        } else if (nearTask.getStatus().equals("complete")) {
            holder.tag.setText("已收货");
            holder.tag.setTextColor(Color.parseColor("#0ec05c"));
            holder.tag.setBackgroundColor(Color.parseColor("#b4efce"));

        }else{
            holder.tag.setText("已取消");
            holder.tag.setTextColor(Color.parseColor("#b1b7b4"));
            holder.tag.setBackgroundColor(Color.parseColor("#eceeed"));
        }
        // Prefixing "" produces a String, so the CharSequence overload of setText is used rather
        // than the int overload that treats its argument as a resource id.
        holder.price.setText("" + nearTask.getRewardMoney());
        holder.look_num.setText("" + nearTask.getClick());

        // A count above zero shows the number in green with the highlighted icon. Zero or a
        // negative value shows a fixed word in dark grey instead.
        if (nearTask.getMessageTimes()>0) {
            holder.comment.setImageResource(R.drawable.messag_down);
            holder.msg_num.setText(""+nearTask.getMessageTimes());
            holder.msg_num.setTextColor(parent.getContext().getResources().getColor(R.color.color_green));
        }
        else{
            holder.comment.setImageResource(R.drawable.messag_normal);
            holder.msg_num.setText("评论");
            holder.msg_num.setTextColor(parent.getContext().getResources().getColor(R.color.text_color_dark_gray));
        }
        // Label names are joined with commas and no spaces, so labels A, B and C give "A,B,C". If
        // the list is null the text view is left as it was.
        if (nearTask.getTaskLabels() != null) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < nearTask.getTaskLabels().size(); i++) {
                // The first name goes in without a separator so the result never starts with a
                // comma.
                if (i == 0) {
                    buffer.append(nearTask.getTaskLabels().get(0).getName());
                } else {
                    buffer.append("," + nearTask.getTaskLabels().get(i).getName());
                }
            }

            holder.lable.setText(buffer);
        }

                // With no avatar URL, Glide still loads the placeholder drawable. The same
                // circular crop then applies, and the request replaces any earlier one on this
                // recycled ImageView.
                if (!TextUtils.isEmpty(nearTask.getHeadPortrait())) {
                    // The application context ties the Glide request to the app's lifecycle rather
                    // than the hosting activity's.
                    Glide.with(parent.getContext().getApplicationContext()).load(nearTask.getHeadPortrait())
                            .placeholder(R.drawable.header_loading)
                            .bitmapTransform(new CropCircleTransformation(parent.getContext().getApplicationContext()))
                            .into(holder.head_img);
                } else {

                    Glide.with(parent.getContext().getApplicationContext()).load(R.drawable.header_loading)
                            .placeholder(R.drawable.header_loading)
                            .bitmapTransform(new CropCircleTransformation(parent.getContext().getApplicationContext()))
                            .into(holder.head_img);
                }

                // Only the value 1 shows the filled like icon.
                if (nearTask.getIsLike()==1){
                    holder.ivLove.setImageResource(R.drawable.details_like_choose);
                }else {
                    holder.ivLove.setImageResource(R.drawable.details_like);
                }
        // The grade is compared as a string. "0" hides the level view, and any other value is
        // shown with a prefix, so "3" becomes "Lv3".
        if (nearTask.getGrade().equals("0")){
            holder.ivLv.setVisibility(View.GONE);
        }else {
            holder.ivLv.setVisibility(View.VISIBLE);
            holder.ivLv.setText("Lv"+nearTask.getGrade());
        }


        // The listener is set again on every bind, so the closure always holds the task now shown
        // in this recycled row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(parent.getContext(), PaotuiDetailsActivity.class);
                // The task id and the authentication value go to the details screen as intent
                // extras.
                intent.putExtra("taskId", nearTask.getId());
                intent.putExtra("isAuthentication",nearTask.getIsAuthentication());
                parent.getContext().startActivity(intent);
            }
        });


        return convertView;
    }

    /**
     * Caches the child views of one inflated row. There is one instance per row, kept in the row's
     * tag.
     */
    class ViewHolder {

        TextView name;
        TextView school;
        TextView content;
        TextView createTime;
        TextView tag;
        TextView price;
        TextView look_num;
        TextView msg_num;
        TextView lable;
        TextView ivLv;
        ImageView sex;
        ImageView isRealname;
        ImageView ivLove;
        ImageView head_img;
        ImageView comment;
    }
}
