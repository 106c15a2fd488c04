/*
 * Shows global messages in a load-more RecyclerView, one row per GlobalMessage with an avatar, a
 * name, a relative time, a school and the message text. Rows are inflated and injected when
 * created, and bind refills them from the item at each position.
 */
package com.britetec.qcxy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.beanu.arad.support.loadmore.ILoadMoreAdapter;
import com.beanu.arad.support.recyclerview.adapter.BaseLoadMoreAdapter;
import com.beanu.arad.utils.TimeUtils;
import com.bumptech.glide.Glide;
import com.britetec.qcxy.R;
import com.britetec.qcxy.model.bean.GlobalMessage;
import com.britetec.qcxy_old.view.CropCircleTransformation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GlobalMessageListAdapter extends BaseLoadMoreAdapter<GlobalMessage, GlobalMessageListAdapter.ViewItemHolder> {


    public GlobalMessageListAdapter(Context context, List<GlobalMessage> datas, ILoadMoreAdapter apapterAction) {
        super(context, datas, apapterAction);
    }

    @Override
    public ViewItemHolder onCreateItemViewHolder(ViewGroup parent) {
        return new ViewItemHolder(inflater.inflate(R.layout.item_global_message, parent, false));
    }

    @Override
    public void onBindItemViewHolder(ViewItemHolder holder, int position) {
        holder.bind(getItem(position));
    }

    class ViewItemHolder extends RecyclerView.ViewHolder {


        @InjectView(R.id.img_avatar)
        ImageView mImgAvatar;
        @InjectView(R.id.txt_name)
        TextView mTxtName;
        @InjectView(R.id.txt_time)
        TextView mTxtTime;
        @InjectView(R.id.txt_school)
        TextView mTxtSchool;
        @InjectView(R.id.txt_content)
        TextView mTxtContent;
        /**
         * Parses the creation time, which must match yyyy-MM-dd HH:mm:ss. Each holder owns its own
         * formatter, so rows never share one instance.
         */
        SimpleDateFormat sdf;
        public ViewItemHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }


        /**
         * Every view is set on each call, so a recycled holder shows nothing of its previous
         * message.
         */
        void bind(final GlobalMessage find) {

            // A missing portrait loads the loading drawable through the same circle crop, so empty
            // avatars keep the same round shape.
            if (!TextUtils.isEmpty(find.getHeadPortrait())) {
                Glide.with(context).load(find.getHeadPortrait())
                        .placeholder(R.drawable.header_loading)
                        .bitmapTransform(new CropCircleTransformation(context))
                        .into(mImgAvatar);
            } else {
                Glide.with(context.getApplicationContext())
                        .load(R.drawable.header_loading)
                        .placeholder(R.drawable.header_loading)
                        .bitmapTransform(new CropCircleTransformation(context))
                        .into(mImgAvatar);
            }
            mTxtName.setText(find.getNickName());
            // date stays null when parsing fails, and that selects the raw-text branch below.
            Date date = null;
            try {
                date = sdf.parse(find.getCreatetime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // an unparseable time is shown as it came
            if (date != null) {
                // A parsed time is passed to getTimeAgo as epoch milliseconds.
                mTxtTime.setText(TimeUtils.getTimeAgo(date.getTime()));
            } else {
                mTxtTime.setText(find.getCreatetime());
            }
            // The school name is wrapped in the 来自 prefix and square brackets, so a school named A
            // shows as 来自[A].
            mTxtSchool.setText("来自["+find.getSchoolName()+"]");
            mTxtContent.setText(find.getContent());
        }

    }
}
