package com.britetec.qcxy.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.beanu.arad.support.loadmore.ILoadMoreAdapter;
import com.beanu.arad.support.recyclerview.adapter.BaseLoadMoreAdapter;
import com.bumptech.glide.Glide;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.baselibrary.widget.NoScrollGridView;
import com.britetec.qcxy.R;
import com.britetec.qcxy.ui.user_center.UserCenterActivity;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.activity.FindInDetailActivity;
import com.britetec.qcxy_old.database.MySQLiteOpenHelper;
import com.britetec.qcxy_old.entity.Find;
import com.britetec.qcxy_old.entity.FindImg;
import com.britetec.qcxy_old.entity.Label;
import com.britetec.qcxy_old.utils.DateUtil;
import com.britetec.qcxy_old.utils.LoginUtils;
import com.britetec.qcxy_old.view.CropCircleTransformation;
import com.britetec.qcxy_old.widget.HorizontalListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * Binds each Find to a row holding author info, text, an image grid, labels and a chat button;
 * paging comes from BaseLoadMoreAdapter.
 */
public class FindInListAdapter extends BaseLoadMoreAdapter<Find, FindInListAdapter.ViewItemHolder> {

    public FindInListAdapter(Context context, List<Find> datas, ILoadMoreAdapter apapterAction) {
        super(context, datas, apapterAction);
    }

    @Override
    public ViewItemHolder onCreateItemViewHolder(ViewGroup parent) {
        return new ViewItemHolder(inflater.inflate(R.layout.item_view_find_in_with_images, parent, false));
    }

    @Override
    public void onBindItemViewHolder(ViewItemHolder holder, int position) {
        holder.bind(getItem(position));
    }

    class ViewItemHolder extends RecyclerView.ViewHolder {


        @InjectView(R.id.ivUserImage)
        ImageView ivUserImage;
        @InjectView(R.id.tvUserName)
        TextView tvUserName;
        @InjectView(R.id.ivSex)
        ImageView ivSex;
        @InjectView(R.id.ivRealName)
        ImageView ivRealName;
        @InjectView(R.id.ivLevel)
        TextView ivLevel;

        @InjectView(R.id.ivMessage)
        ImageView ivMessage;
        @InjectView(R.id.ivCall)
        ImageView ivCall;

        @InjectView(R.id.tvTime)
        TextView tvTime;
        @InjectView(R.id.tvSchool)
        TextView tvSchool;

        @InjectView(R.id.rlUserinfo)
        RelativeLayout rlUserinfo;

        @InjectView(R.id.tvContent)
        TextView tvContent;
        @InjectView(R.id.gvImages)
        NoScrollGridView gvImages;

        @InjectView(R.id.horizontal_listview)
        HorizontalListView horizontal_listview;//标签

        @InjectView(R.id.img_tag)
        ImageView imgTag;

        @InjectView(R.id.rlDetail)
        RelativeLayout rlDetail;

        public ViewItemHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);

        }


        /**
         * Every view's state is set on each bind, in both branches, because holders are recycled
         * and would otherwise keep the last row's visibility, images and listeners.
         */
        void bind(final Find find) {

            ivUserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Anonymous posts do not open a profile; the tap on the avatar is ignored.
                    if(find.getIsAnonymous()!=1) {
                        Intent intent = new Intent(context, UserCenterActivity.class);
                        intent.putExtra("userId", find.getUserId());
                        // Viewing someone else's profile adds "from"="look"; one's own profile
                        // gets no such extra.
                        if (!LoginUtils.checkLogin(context, false) || !find.getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                            intent.putExtra("from", "look");
                        }
                        intent.putExtra("isAnonymous",find.getIsAnonymous());
                        context.startActivity(intent);
                    }

                }
            });

            // A grade of the string "0" hides the level badge; any other value, including null,
            // shows "Lv" plus the value, e.g. "3" becomes "Lv3".
            if (TextUtils.equals("0", find.getGrade())) {
                ivLevel.setVisibility(View.GONE);
            } else {
                ivLevel.setVisibility(View.VISIBLE);
                ivLevel.setText("Lv" + find.getGrade());
            }

            // Only isAnonymous == 0 shows the real nickname; any other value shows the anonymous
            // name.
            if(find.getIsAnonymous()==0) {
                tvUserName.setText(find.getNickName());
            } else {
                tvUserName.setText(find.getAnonymousName());
            }
            tvTime.setText(DateUtil.timeLogic(find.getCreatetime()));
            tvSchool.setText(find.getSchoolName());
            tvContent.setText(find.getContent());

            // Only authentication state 2 shows the real-name badge; 1 and every other value hide
            // it.
            if (find.getIsAuthentication() == 2) {
                ivRealName.setVisibility(View.VISIBLE);
                ivRealName.setImageResource(R.drawable.home_page_realname);
            } else if (find.getIsAuthentication() == 1) {
                ivRealName.setVisibility(View.GONE);
            } else {
                ivRealName.setVisibility(View.GONE);
            }

            // Sex 0 uses the boy icon; every other value uses the girl icon.
            if (find.getSex() == 0) {
                ivSex.setImageResource(R.drawable.home_page_boy);
            } else {
                ivSex.setImageResource(R.drawable.home_page_girl);
            }

            if (!TextUtils.isEmpty(find.getHeadPortrait())) {
                Glide.with(context).load(find.getHeadPortrait())
                        .placeholder(R.drawable.header_loading)
                        .bitmapTransform(new CropCircleTransformation(context))
                        .into(ivUserImage);
            } else {
                // With no portrait URL the placeholder itself is loaded through the same circle
                // crop, so the avatar is still redrawn and does not keep a recycled row's image.
                Glide.with(context.getApplicationContext())
                        .load(R.drawable.header_loading)
                        .placeholder(R.drawable.header_loading)
                        .bitmapTransform(new CropCircleTransformation(context))
                        .into(ivUserImage);
            }

            List<FindImg> imgList = find.getImgList();
            List<Label> labels = find.getLabels();
            // A new grid adapter is built on each bind; an empty or null list hides the grid.
            if (imgList != null && imgList.size() > 0) {
                gvImages.setVisibility(View.VISIBLE);
                FindInImgAdapter findInImgAdapter = new FindInImgAdapter(context, imgList);
                // A single image spans one column, e.g. 1 image gives 1 column and 2 to 9 give 3.
                if (imgList.size() == 1) {
                    gvImages.setNumColumns(1);
                } else {
                    gvImages.setNumColumns(3);
                }
                gvImages.setAdapter(findInImgAdapter);
            } else {
                gvImages.setVisibility(View.GONE);
            }

            if (labels != null && labels.size() > 0) {
                horizontal_listview.setVisibility(View.VISIBLE);
                imgTag.setVisibility(View.VISIBLE);
                // The adapter is attached before its labels are set, so it is filled after it is
                // already bound to the list.
                FindInLabelAdapter fealMarketLabelAdapter = new FindInLabelAdapter(context);
                horizontal_listview.setAdapter(fealMarketLabelAdapter);
                fealMarketLabelAdapter.setFealMarketLables(labels);
            } else {
                horizontal_listview.setVisibility(View.GONE);
                imgTag.setVisibility(View.GONE);
            }

            rlDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FindInDetailActivity.class);
                    intent.putExtra("id", find.getId());
                    intent.putExtra("isAuthentication", find.getIsAuthentication());
                    context.startActivity(intent);
                }
            });

            // Types 0, 1 and 2 map to the three post icons; any other type leaves ivCall with the
            // recycled row's icon.
            switch (find.getType()){
                case 0:
                   ivCall.setImageResource(R.drawable.find);
                    break;
                case 1:
                    ivCall.setImageResource(R.drawable.here);
                    break;
                case 2:
                    ivCall.setImageResource(R.drawable.thanks);
                    break;
            }

            // The message button is disabled and greyed on one's own posts.
            if (LoginUtils.checkLogin(context, false) && find.getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                ivMessage.setImageResource(R.drawable.details_contact_message);
                ivMessage.setEnabled(false);
            } else {
                if(find.getIsAnonymous()==1){

                }
                ivMessage.setImageResource(R.drawable.details_contact_message_choose);
                ivMessage.setEnabled(true);
            }


            ivMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Chat needs a login; the context is cast to Activity, so this adapter must be
                    // built with an Activity context.
                    if (!LoginUtils.checkLogin((Activity) context, true)) {
                        UiUtil.showShortToast(context, "登录才能聊天");
                        return;
                    }
                    if (RongIM.getInstance() != null) {
                        // Anonymous posts open the chat under the anonymous name, so the real
                        // nickname is not shown in the chat.
                        if(find.getIsAnonymous()==1){
                            RongIM.getInstance().startPrivateChat(context, find.getUserId(), find.getAnonymousName());
                        }else {
                            RongIM.getInstance().startConversation(context,
                                    Conversation.ConversationType.PRIVATE, find.getUserId(), find.getNickName());
                        }
                    } else {
                        UiUtil.showShortToast(context, "暂时不能聊天...");
                    }
                    // The chat partner is stored in the local "user" table, even when RongIM was
                    // not available. Each tap inserts another row.
                    String dbName = "user.db";
                    MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context, dbName, null, 1);
                    SQLiteDatabase db = helper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("userId", find.getUserId());
                    // The stored nickname follows the same anonymity rule as the chat title.
                    if(find.getIsAnonymous()==1){
                        values.put("nickname", find.getAnonymousName() );
                    }else {
                        values.put("nickname", find.getNickName() );
                    }
                    values.put("headerPath", find.getHeadPortrait());
                    db.insert("user", null, values);
                    db.close();

                }
            });


        }

    }
}
