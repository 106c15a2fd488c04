/*
 * Fills a ListView with FealMarket listings and reuses each row's child views through a MyHolder
 * kept in the row's tag. setFealMarkets swaps in a new list and requests a redraw. getView then
 * fills the row for that position and gives it two fresh nested horizontal adapters: MyListAdapter
 * for image thumbnails and MyLabelAdapter for tags. A tap on the row opens the product detail
 * after a login check. A tap on the avatar opens either the user's own profile or another user's
 * profile. A tap on a thumbnail opens the photo viewer with the full-size paths of every image in
 * that listing.
 */
package com.britetec.qcxy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.activity.OthersCenterInfoActivity;
import com.britetec.qcxy.activity.PhotoCheckActivity;
import com.britetec.qcxy.activity.ProductDetailActivity;
import com.britetec.qcxy.activity.UserCenterInfoActivity;
import com.britetec.qcxy.entity.FealMarket;
import com.britetec.qcxy.entity.FealMarketLable;
import com.britetec.qcxy.entity.LookAroundImages;
import com.britetec.qcxy.utils.DateUtil;
import com.britetec.qcxy.utils.LoginUtils;
import com.britetec.qcxy.widget.HorizontalListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class LookAroundListAdapter extends BaseAdapter {

    /**
     * When null, getCount reports 0. getItem and getView index the list directly, so they may only
     * be called with positions below getCount.
     */
    private List<FealMarket> fealMarkets;
    /**
     * Used only to inflate the label rows through MyLabelAdapter; the other views take their
     * context from the parent passed to getView.
     */
    private Activity activity;
    public LookAroundListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list reference as is, so later changes to that list appear on the next
     * redraw.
     */
    public void setFealMarkets(List<FealMarket> fealMarkets) {
        this.fealMarkets = fealMarkets;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fealMarkets == null ? 0 : fealMarkets.size();
    }

    @Override
    public Object getItem(int position) {
        return fealMarkets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so ids are not stable when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // The listing for this row; final so the click listeners below read the listing bound at
        // this moment.
        final FealMarket fealMarket = fealMarkets.get(position);
        int isAnonymous = fealMarket.getIsAnonymous();
        final MyHolder holder;
        // The first use inflates look_around_item and caches each child in a MyHolder stored as
        // the tag. A recycled row reuses that holder, so values left over from the previous
        // listing stay unless they are set again below.
        if (convertView == null) {
            holder = new MyHolder();
            convertView = View.inflate(parent.getContext(), R.layout.look_around_item, null);
            holder.oldPrice = (TextView) convertView.findViewById(R.id.old_price);
            holder.parentLayout = (LinearLayout) convertView.findViewById(R.id.parent_layout);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.sex = (ImageView) convertView.findViewById(R.id.ivSex);
            holder.name = (TextView) convertView.findViewById(R.id.tvUserName);
            holder.school = (TextView) convertView.findViewById(R.id.tv_school);
            holder.like = (TextView) convertView.findViewById(R.id.tvLoveNum);//喜爱
            holder.ivLevel = (TextView) convertView.findViewById(R.id.ivLevel);//等级
            holder.commentnum = (TextView) convertView.findViewById(R.id.comment_num);//评论数
            holder.listview = (HorizontalListView) convertView.findViewById(R.id.listview);//展示图片
            holder.headview = (ImageView) convertView.findViewById(R.id.header);//头像
            holder.ivLove = (ImageView) convertView.findViewById(R.id.ivLove);
            holder.ivShare = (ImageView) convertView.findViewById(R.id.ivShare);
            holder.ivRealName = (ImageView) convertView.findViewById(R.id.ivRealName); //实名认证
            holder.horizontal_listview = (HorizontalListView) convertView.findViewById(R.id.horizontal_listview);
            holder.search_tab = (RelativeLayout) convertView.findViewById(R.id.search_tab);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();

        }
        // Holds the full-size paths (getImgPath) in list order, while the thumbnails use the small
        // paths. The viewer receives these full-size paths.
        final ArrayList<String> paths = new ArrayList<String>();
        if (fealMarket.getImgList() != null && fealMarket.getImgList().size() > 0) {
            for (int i = 0; i < fealMarket.getImgList().size(); i++) {
                paths.add(fealMarket.getImgList().get(i).getImgPath());
            }
        }
        // A new MyListAdapter and listener are set on each bind, so a recycled row does not keep
        // the images or click target of an earlier listing.
        if (fealMarket.getImgList() != null && fealMarket.getImgList().size() > 0) {
            holder.listview.setVisibility(View.VISIBLE);
            holder.listview.setAdapter(new MyListAdapter(fealMarket.getImgList()));
            holder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Intent intent = new Intent(parent.getContext(), PhotoCheckActivity.class);
                    intent.putExtra("position", position);
                    if (paths != null && paths.size() > 0) {

                    }
                    // paths comes from the same image list that made the thumbnails visible, so it
                    // is never empty when this runs.
                    if (paths != null && paths.size() > 0) {
                        intent.putExtra("list", paths);
                    }
                    ((Activity) parent.getContext()).startActivity(intent);

                }

            });


        } else {
            holder.listview.setVisibility(View.GONE);
        }
        // 加载头像
        if (!TextUtils.isEmpty(fealMarket.getHeadPortrait())) {
            // Shows header_loading until Glide delivers the avatar. An empty URL sets the
            // placeholder directly, so a recycled row drops the old avatar.
            Glide.with(parent.getContext())
                    .load(fealMarket.getHeadPortrait())
                    .placeholder(R.drawable.header_loading).into(holder.headview);
        } else {
            holder.headview.setImageResource(R.drawable.header_loading);
        }


        // Sex 1 shows the girl icon; any other value, including 0, shows the boy icon.
        if (fealMarket.getSex() == 1) {
            holder.sex.setImageResource(R.drawable.home_page_girl);
        } else {
            holder.sex.setImageResource(R.drawable.home_page_boy);
        }
        // setPaintFlags replaces all paint flags with strike-through alone.
        holder.oldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The price is converted through its shortest decimal string, so a price like 0.1
        // shows as "0.1".
        holder.oldPrice.setText("¥" + new BigDecimal(String.valueOf(fealMarket.getOriginalPrice())).stripTrailingZeros().toPlainString());
        // Example: 100.0 becomes "100.0", stripTrailingZeros turns it into 1E+2, and toPlainString
        // gives "¥100"; 12.50 gives "¥12.5".
        holder.price.setText("¥" + new BigDecimal(String.valueOf(fealMarket.getSellingPrice())).stripTrailingZeros().toPlainString());
        // Only the displayed name depends on anonymity. The avatar listener still passes the real
        // userId along with the flag.
        if (isAnonymous == 1) {
            holder.name.setText(fealMarket.getAnonymousName());
        } else {
            holder.name.setText(fealMarket.getNickName());
        }
        holder.headview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no logged-in user the tap does nothing. If the listing's userId matches the
                // current user, UserCenterInfoActivity opens; otherwise OthersCenterInfoActivity
                // opens with "from" set to "look".
                if (AppHolder.getInstance().getUser() != null) {
                    if (fealMarket.getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                        Intent intent = new Intent(parent.getContext(), UserCenterInfoActivity.class);
                        intent.putExtra("userId", fealMarket.getUserId());
                        intent.putExtra("isAnonymous", fealMarket.getIsAnonymous());
                        parent.getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(parent.getContext(), OthersCenterInfoActivity.class);
                        intent.putExtra("from", "look");
                        intent.putExtra("userId", fealMarket.getUserId());
                        intent.putExtra("isAnonymous", fealMarket.getIsAnonymous());
                        parent.getContext().startActivity(intent);
                    }


                }

            }
        });

        // A count above 0 shows the number in green with the messag_down icon. Zero or below shows
        // the fixed label text in dark gray with messag_normal. Both branches set all three values
        // because rows are recycled.
        if (fealMarket.getMessageTimes() > 0) {
            holder.commentnum.setText(fealMarket.getMessageTimes() + "");
            holder.commentnum.setTextColor(parent.getResources().getColor(R.color.color_green));
            holder.ivShare.setImageResource(R.drawable.messag_down);

        } else {
            holder.commentnum.setText("评论");
            holder.commentnum.setTextColor(parent.getResources().getColor(R.color.text_color_dark_gray));
            holder.ivShare.setImageResource(R.drawable.messag_normal);
        }
        // 添加时间和学校
        holder.school.setText(DateUtil.timeLogic(fealMarket.getCreatetime()) + "  来自[" + fealMarket.getSchoolName() + "]");

        holder.like.setText(fealMarket.getLikeTimes() + "");
        // Only an authentication value of 2 shows the real-name badge; every other value hides it.
        if (fealMarket.getIsAuthentication() == 2) {
            holder.ivRealName.setVisibility(View.VISIBLE);
        } else{
            holder.ivRealName.setVisibility(View.GONE);
        }
        // Only the grade string "0" hides the level; any other value shows it with a prefix, so
        // "3" becomes "Lv3".
        if (TextUtils.equals("0", fealMarket.getGrade())) {
            //等级设置隐藏
            holder.ivLevel.setVisibility(View.GONE);
        } else {
            holder.ivLevel.setVisibility(View.VISIBLE);
            holder.ivLevel.setText("Lv" + fealMarket.getGrade());
        }
        // A new label adapter is made on each bind with this adapter's activity, so each row shows
        // only its own listing's labels.
        MyLabelAdapter labelAdapter = new MyLabelAdapter(activity);
        labelAdapter.setFealMarketLables(fealMarket.getLabels());
        holder.horizontal_listview.setAdapter(labelAdapter);
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes on only when LoginUtils.checkLogin returns true for the hosting activity.
                if (LoginUtils.checkLogin((Activity) parent.getContext(), true)) {
                    Intent intent = new Intent(parent.getContext(), ProductDetailActivity.class);
                    // The id and authentication extras are added only for a non-empty id;
                    // otherwise the detail screen starts without them.
                    if (!TextUtils.isEmpty(fealMarket.getId())) {
                        String id = fealMarket.getId();
                        intent.putExtra("fealMarketId", id);
                        intent.putExtra("isAuthentication", fealMarket.getIsAuthentication());
                    }
                    parent.getContext().startActivity(intent);
                }
            }
        });


        if (!TextUtils.isEmpty(fealMarket.getName())) {
            holder.content.setText(fealMarket.getName());
        }
        // With no user logged in, the plain like icon shows whatever isLike says. When logged in,
        // isLike 1 picks the chosen icon; the "day" theme uses the drawable version and any other
        // theme string uses the mipmap version.
        if (AppHolder.getInstance().getUser() == null) {
            holder.ivLove.setImageResource(R.drawable.details_like);
        } else {
            if (fealMarket.getIsLike() == 1) {
                if (AppHolder.getInstance().getTheme().equals("day")) {
                    holder.ivLove.setImageResource(R.drawable.details_like_choose);
                } else {
                    holder.ivLove.setImageResource(R.mipmap.details_like_choose);
                }
            } else {
                if (AppHolder.getInstance().getTheme().equals("day")) {
                    holder.ivLove.setImageResource(R.drawable.details_like);
                } else {
                    holder.ivLove.setImageResource(R.mipmap.details_like);
                }
            }
        }
        return convertView;
    }

    /**
     * Child views of one row, looked up once at inflation and reused on every later bind.
     */
    class MyHolder {
        ImageView ivShare;
        LinearLayout parentLayout;
        TextView share, oldPrice;
        ImageView sex;
        RelativeLayout rlFloors;
        TextView name, school;
        HorizontalListView listview;
        HorizontalListView horizontal_listview;
        TextView like, content, commentnum, ivLevel;
        TextView price;
        ImageView headview;
        ImageView ivLove;
        ImageView ivRealName; //实名认证
        RelativeLayout search_tab;
    }

    /**
     * Shows the small thumbnails of one listing. It holds the given list reference, and a null
     * list counts as empty.
     */
    class MyListAdapter extends BaseAdapter {

        private List<LookAroundImages> lookAroundImages;

        public MyListAdapter(List<LookAroundImages> imglist) {
            lookAroundImages = imglist;
        }


        @Override
        public int getCount() {

            return lookAroundImages == null ? 0 : lookAroundImages.size();
        }

        @Override
        public Object getItem(int i) {
            return lookAroundImages.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ListHolder holder;
            if (view == null) {
                holder = new ListHolder();
                view = View.inflate(viewGroup.getContext(), R.layout.lookaround_horizontal_item, null);
                holder.iv = (ImageView) view.findViewById(R.id.imageView);
                view.setTag(holder);
            } else {
                holder = (ListHolder) view.getTag();
            }
            // A non-empty small path loads through Glide with loading_img as placeholder; an empty
            // one sets loading_img directly.
            if (!TextUtils.isEmpty(lookAroundImages.get(i).getImgPathSmall())) {
                Glide.with(viewGroup.getContext())
                        .load(lookAroundImages.get(i).getImgPathSmall())
                        .placeholder(R.drawable.loading_img).into(holder.iv);
            } else {
                holder.iv.setImageResource(R.drawable.loading_img);
            }
            return view;
        }

        class ListHolder {
            ImageView iv;
        }
    }

    /**
     * Shows one listing's labels in a horizontal list and inflates each item with the given
     * activity.
     */
    class MyLabelAdapter extends BaseAdapter {
        private Activity activity;
        private List<FealMarketLable> fealMarketLables;

        public MyLabelAdapter(Activity activity) {
            this.activity = activity;

        }

        /**
         * The rows are bound to the list only after this call; before it, getCount returns 0.
         */
        public void setFealMarketLables(List<FealMarketLable> fealMarketLables) {
            this.fealMarketLables = fealMarketLables;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return fealMarketLables == null ? 0 : fealMarketLables.size();
        }

        @Override
        public Object getItem(int position) {
            return fealMarketLables.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyLableHodler hodler;
            // The label is read before inflation, and its name is set in both background branches,
            // so recycled items always get the new text.
            FealMarketLable fealMarketLable = fealMarketLables.get(position);

            if (convertView == null) {
                hodler = new MyLableHodler();
                convertView = View.inflate(activity, R.layout.fealmarket_detail_lable_item, null);
                hodler.tvLable = (TextView) convertView.findViewById(R.id.textLabel);
                convertView.setTag(hodler);
            } else {
                hodler = (MyLableHodler) convertView.getTag();
            }
            //设置轮流改变标签背景颜色
            if (position % 2 == 0) {
                //偶数位置的标签背景色为橙色
                hodler.tvLable.setText(fealMarketLable.getName());
                hodler.tvLable.setBackgroundResource(R.drawable.round_orange_bg_radius4_shape);
            } else {
                //奇数位置的标签背景色为绿色
                hodler.tvLable.setText(fealMarketLable.getName());
                hodler.tvLable.setBackgroundResource(R.drawable.round_green_bg_radius4_shape);
            }
            return convertView;
        }

        class MyLableHodler {
            TextView tvLable;
        }
    }
}
