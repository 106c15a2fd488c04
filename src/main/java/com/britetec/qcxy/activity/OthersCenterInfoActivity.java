/*
 * Shows a user's profile page. The header holds the avatar, a background image, name, school,
 * department, counts, sex, verification badge and level, followed by a flow of impression labels
 * and a non-scrolling list of posts, each with its own image grid. onCreate sends requests through
 * DAOs, which report back through onRequestSuccess with a code: 0 fills the header via
 * setDataToView, 1 replaces the post list, and 2 applies a like result to the post at currentItem.
 * The intent extra from selects the mode: "look" loads the passed userId and disables the avatar
 * click, while any other value loads the cached logged-in user and reloads on every onResume.
 */
package com.britetec.qcxy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.britetec.baselibrary.flowtag.FlowTagLayout;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.baselibrary.widget.NoScrollGridView;
import com.britetec.baselibrary.widget.NoScrollListView;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.base.BaseActivity;
import com.britetec.qcxy.dao.LikePlaygroundDao;
import com.britetec.qcxy.dao.MyInterestingListDao;
import com.britetec.qcxy.dao.UserInfoByIdDao;
import com.britetec.qcxy.entity.Playground;
import com.britetec.qcxy.entity.PlaygroundImg;
import com.britetec.qcxy.entity.UserInfoById;
import com.britetec.qcxy.entity.UserInfoLabel;
import com.britetec.qcxy.utils.DateUtil;
import com.britetec.qcxy.utils.ImageTools;
import com.britetec.qcxy.utils.LoginUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：个人中心
 */
public class OthersCenterInfoActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.head)
    CircleImageView head;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.tvSex)
    TextView tvSex;
    @InjectView(R.id.iv_1)
    ImageView iv1;
    @InjectView(R.id.iv_2)
    ImageView iv2;
    @InjectView(R.id.iv_flags)
    LinearLayout ivFlags;
    @InjectView(R.id.tv_flags)
    LinearLayout tvFlags;
    @InjectView(R.id.record)
    LinearLayout record;
    @InjectView(R.id.flowlayout)
    FlowTagLayout flowTagLayout;
    @InjectView(R.id.paotui_num)
    TextView paotuiNum;
    @InjectView(R.id.bangmang_num)
    TextView bangmangNum;
    @InjectView(R.id.ivLevel)
    TextView tvLevel;
    @InjectView(R.id.ivBackground)
    ImageView ivBackground;
    @InjectView(R.id.listview)
    NoScrollListView listview;
    @InjectView(R.id.scrollView)
    ScrollView scrollView;
    @InjectView(R.id.tvSchool)
    TextView tvSchool;
    @InjectView(R.id.tvYuan)
    TextView tvYuan;
    /**
     * Header data from the latest code-0 response. It stays null until that response arrives,
     * which onResume checks in look mode.
     */
    private UserInfoById userInfoById;
    private UserInfoByIdDao userInfoByIdDao = new UserInfoByIdDao(this, this);
    private MyInterestingListDao myInterestingListDao = new MyInterestingListDao(this, this);
    private LikePlaygroundDao likeDao = new LikePlaygroundDao(this, this);
    private PlaygroundAdapter madapter;
    /**
     * Stays null until the first code-1 response. PlaygroundAdapter counts a null list as empty,
     * so the list starts blank.
     */
    private List<Playground> playgroundList;
    private String userId;
    private List<UserInfoLabel> userInfoLabels;
    /**
     * "look" means viewing another user through userId. Any other value, including a missing extra
     * (null), means the user's own profile, because TextUtils.equals("look", null) is false.
     */
    private String from;
    /**
     * Row index of the post whose like area was last tapped. A code-2 response is applied to the
     * post at this index.
     */
    private int currentItem;
    /**
     * Defaults to 0 when the extra is absent. A value of 1 makes setDataToView show a fixed name
     * instead of the nickname.
     */
    private int isAnonymous;
    private TagAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_others_center_info);
        // Fields must be injected before any of them is used below, or scrollView and listview
        // would still be null.
        ButterKnife.inject(this);
        scrollView.scrollTo(0, 0);
        madapter = new PlaygroundAdapter();
        // playgroundList is still null here, so getCount returns 0 until code 1 arrives and
        // setPlaygroundList supplies real data.
        madapter.setPlaygroundList(playgroundList);
        listview.setAdapter(madapter);
        listview.setFocusable(false);
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        userId = intent.getStringExtra("userId");
        myInterestingListDao.setType("101");
        myInterestingListDao.firstRequest(userId);
        isAnonymous = intent.getIntExtra("isAnonymous",0);
        // Picks whose header to request. In own-profile mode, AppHolder's user must be non-null,
        // or getId() fails here.
        if (TextUtils.equals("look", from)) {
            userInfoByIdDao.getUserInfoById(userId);
        } else {
            userInfoByIdDao.getUserInfoById(AppHolder.getInstance().getUser().getId());
        }
        // The progress indicator is shown before any reply arrives. onRequestSuccess first calls
        // the BaseActivity handler.
        showProgress(true);
        adapter = new TagAdapter();
        // userInfoLabels is null at this point, so the tag adapter starts with a count of 0 until
        // setDataToView hands it the labels.
        adapter.setUserInfoLabels(userInfoLabels);
        flowTagLayout.setAdapter(adapter);
        setListener();
    }

    private void setListener() {
        head.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setHeadTitle("个人主页");
        // This runs on every onStart, after from was read in onCreate. In look mode the avatar is
        // disabled, so onClick cannot open the settings screen for someone else's profile.
        if (TextUtils.equals("look", from)) {
            setRightText("",null);
            head.setEnabled(false);
        } else {
            setImageGone();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the avatar is registered with this listener (see setListener), so no other views
        // reach this method.
        if (v == head) {
            Intent intent = new Intent(this, PersonalDetailsSettingActivity.class);
            startActivity(intent);

        }
    }

    /**
     * Each code is tested separately, so one call handles exactly the branch for its code.
     */
    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        if (requestCode == 0) {
            userInfoById = userInfoByIdDao.getUserInfoById();
            setDataToView();
        }
        if (requestCode == 1) {
            playgroundList = myInterestingListDao.getPlaygroundList();
            madapter.setPlaygroundList(playgroundList);
        }
        if (requestCode == 2) {
            int likeTimes = likeDao.getLikeTimes();
            // likeTimes is the DAO's count from the reply. isLike is flipped locally, for example
            // from 0 (not liked) to 1, rather than read from the reply.
            playgroundList.get(currentItem).setLikeTimes(likeTimes);
            if (playgroundList.get(currentItem).getIsLike() == 0) {
                playgroundList.get(currentItem).setIsLike(1);
            } else {
                playgroundList.get(currentItem).setIsLike(0);
            }
            // Passing the same list again is still needed, because the setter calls
            // notifyDataSetChanged and that redraws the changed row.
            madapter.setPlaygroundList(playgroundList);
        }

    }

    /**
     * The avatar is drawn twice, into the head image and into the background, both cropped to
     * 100x100. When logged in on one's own profile, the cached user's portrait is also updated, so
     * onResume does not fall back to the placeholder.
     */
    private void setDataToView() {
        if (!TextUtils.isEmpty(userInfoById.getHeadPortrait())) {
            // Both branches load the same image into head and ivBackground. Only a logged-in user
            // on their own profile also has the cached user's portrait updated.
            if (!LoginUtils.checkLogin(this,false)) {
                Picasso.with(this).load(userInfoById.getHeadPortrait()).resize(100,100).centerCrop().into(head);
                Picasso.with(this).load(userInfoById.getHeadPortrait()).centerCrop().resize(100,100).into(ivBackground);
            } else {
                if (!TextUtils.equals("look", from)) {
                    AppHolder.getInstance().getUser().setHeadPortrait(userInfoById.getHeadPortrait());
                }
                Picasso.with(this).load(userInfoById.getHeadPortrait()).resize(100,100).centerCrop().into(head);
                Picasso.with(this).load(userInfoById.getHeadPortrait()).resize(100,100).centerCrop().into(ivBackground);
            }
        }
        if (!TextUtils.isEmpty(userInfoById.getDepartmentId())) {
            // The text shown in tvYuan is the raw value of getDepartmentId. Empty values leave the
            // layout's default text in place.
            tvYuan.setText(userInfoById.getDepartmentId());
        }
        if (!TextUtils.isEmpty(userInfoById.getSchoolName())) {
            tvSchool.setText(userInfoById.getSchoolName());
        }
        // An empty nickname takes precedence over anonymity: with no nickname, the unset-nickname
        // text shows even when isAnonymous is 1.
        if (TextUtils.isEmpty(userInfoById.getNickname())) {
            name.setText("未设置昵称");
        } else {
            if (isAnonymous == 1) {//匿名
                name.setText("某同学");
            } else {
                name.setText(userInfoById.getNickname());

            }

        }
        // The counts are placed in parentheses after fixed labels. For example, helpOthersNum 3
        // shows as the label followed by "(3)".
        paotuiNum.setText("已跑腿" + "(" + userInfoById.getHelpOthersNum() + ")");
        bangmangNum.setText("请帮忙" + "(" + userInfoById.getHelpSelfNum() + ")");
        // Only 1 selects the girl icon and the "her" wording. Every other value, including 0,
        // selects the boy icon.
        if (userInfoById.getSex() == 1) {
            iv1.setImageResource(R.drawable.home_page_girl);
            tvSex.setText("别人对她的印象");
        } else {
            iv1.setImageResource(R.drawable.home_page_boy);
            tvSex.setText("别人对他的印象");
        }
        // Only 2 shows the verification badge. Every other value hides it.
        if (userInfoById.getIsAuthentication() == 2) {//实名认证
            iv2.setVisibility(View.VISIBLE);
        } else {
            iv2.setVisibility(View.GONE);
        }
        // A grade of "0" hides the level. Any other grade, for example "4", shows "Lv4"; the else
        // branch sets only the text, so the view's visibility stays as it was.
        if (userInfoById.getGrade().equals("0")) {
            tvLevel.setVisibility(View.GONE);
        } else {
            tvLevel.setText("Lv" + userInfoById.getGrade());
        }
        // The labels are read again from the DAO's current result. The tag flow is hidden when
        // that list is null or empty.
        userInfoLabels = userInfoByIdDao.getUserInfoById().getLabels();
        if (userInfoLabels == null || userInfoLabels.size() == 0) {
            flowTagLayout.setVisibility(View.GONE);
        } else {
            flowTagLayout.setVisibility(View.VISIBLE);
        }
        // The setter calls notifyDataSetChanged, so the flow layout rebuilds its tags from the new
        // list.
        adapter.setUserInfoLabels(userInfoLabels);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // In own-profile mode, the header is requested again on every resume, including the first
        // one, right after onCreate's request. Returning from the settings screen opened by the
        // avatar therefore refreshes the data.
        if (!TextUtils.equals("look", from)) {


            userInfoByIdDao.getUserInfoById(AppHolder.getInstance().getUser().getId());
        }
        // Without login or a stored portrait (in look mode, without the viewed user's portrait),
        // the head shows the placeholder and the background shows a blurred copy of it, sized 300x300.
        if (TextUtils.equals("look", from)
                ? (userInfoById == null || TextUtils.isEmpty(userInfoById.getHeadPortrait()))
                : (!LoginUtils.checkLogin(this,false) || TextUtils.isEmpty(AppHolder.getInstance().getUser().getHeadPortrait()))) {
            // The placeholder drawable is decoded once here so ImageTools.blur can draw a blurred
            // copy into the background view.
            head.setImageResource(R.drawable.header_loading);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.header_loading);
            ImageTools.blur(bitmap, 300, 300, ivBackground, this);
        }


        // Posted on the view, so it runs on the main thread 1000 ms later. It runs on every
        // resume, whichever branch above was taken.
        ivBackground.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }, 1000);

    }

    /**
     * Backs the post list. It holds the activity's list by reference, and setPlaygroundList must
     * be called after a change so notifyDataSetChanged redraws the rows.
     */
    class PlaygroundAdapter extends BaseAdapter {
        private List<Playground> playgroundList;
        /**
         * A scratch field reassigned in each getView call. The current row's image list is handed
         * to a new grid adapter before the next row overwrites it.
         */
        private List<PlaygroundImg> playgroundImgList;

        public void setPlaygroundList(List<Playground> playgroundList) {
            this.playgroundList = playgroundList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return playgroundList == null ? 0 : playgroundList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for a null or empty list. Otherwise it indexes directly, so position
            // must be below size.
            return playgroundList == null || playgroundList.size() == 0 ? null : playgroundList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through PlaygroundViewHolder, so every bind resets each view's state
         * for the current post instead of relying on the inflated defaults.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PlaygroundViewHolder holder;
            //获取控件
            if (convertView == null) {
                convertView = View.inflate(OthersCenterInfoActivity.this,
                        R.layout.item_view_playground_with_images, null);
                holder = new PlaygroundViewHolder();
                holder.ivUserImage = (ImageView) convertView.findViewById(R.id.ivUserImage);
                holder.search_tab = (RelativeLayout) convertView.findViewById(R.id.search_tab);
                holder.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
                holder.ivSex = (ImageView) convertView.findViewById(R.id.ivSex);
                holder.ivRealName = (ImageView) convertView.findViewById(R.id.ivRealName);
                holder.ivLevel = (TextView) convertView.findViewById(R.id.ivLevel);
                holder.ivItemMenu = (ImageView) convertView.findViewById(R.id.ivItemMenu);
                holder.tvTimeAndUniversity = (TextView) convertView.findViewById(R.id.tvTimeAndUniversity);
                holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
                holder.tvCommentNum = (TextView) convertView.findViewById(R.id.tvFloorNum);
                holder.tvLoveNum = (TextView) convertView.findViewById(R.id.tvLoveNum);
                holder.rlUserinfo = (RelativeLayout) convertView.findViewById(R.id.rlUserinfo);
                holder.gvImages = (NoScrollGridView) convertView.findViewById(R.id.gvImages);
                holder.ivLove = (ImageView) convertView.findViewById(R.id.ivLove);
                holder.ivFloors = (ImageView) convertView.findViewById(R.id.ivFloors);
                holder.rlDetail = (RelativeLayout) convertView.findViewById(R.id.rlDetail);
                holder.rlLike = (RelativeLayout) convertView.findViewById(R.id.rlLike);
                holder.rlReply = (RelativeLayout) convertView.findViewById(R.id.rlReply);
                convertView.setTag(holder);
            } else {
                holder = (PlaygroundViewHolder) convertView.getTag();
            }
            holder.search_tab.setVisibility(View.GONE);
            final Playground playground = playgroundList.get(position);
            // A new listener is attached on each bind, so it captures the current position rather
            // than the one the recycled view first showed.
            holder.rlDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkDetail(position);
                }
            });

            //用户头像用户名等信息展示
            if (!TextUtils.isEmpty(playground.getHeadPortrait())) {

                Picasso.with(OthersCenterInfoActivity.this).load(playground.getHeadPortrait()).resize(100, 100).placeholder(R.drawable.header_loading).into(holder.ivUserImage);
            } else {
                holder.ivUserImage.setImageResource(R.drawable.header_loading);
            }
            // 0 shows the real nickname. Any other value shows the post's anonymous name.
            if (playground.getIsAnonymous() == 0) {
                holder.tvUserName.setText(playground.getNickName());
            } else {
                holder.tvUserName.setText(playground.getAnonymousName());
            }
            // Here 0 selects the boy icon and any other value the girl icon, while the header
            // tests for 1 as girl.
            if (playground.getSex() == 0) {
                holder.ivSex.setImageResource(R.drawable.home_page_boy);
            } else {
                holder.ivSex.setImageResource(R.drawable.home_page_girl);
            }
            // For example, a post from school X becomes the timeLogic text for its creation time,
            // a space, then "来自[X]".
            holder.tvTimeAndUniversity.setText(DateUtil.timeLogic(playground.getCreatetime()) + " " + "来自[" + playground.getSchoolName() + "]");
            holder.tvContent.setText(playground.getTitle());
            holder.tvLoveNum.setText("" + playground.getLikeTimes());
            // A positive comment count shows the number in green with the down icon. A count of 0
            // shows the gray placeholder text instead.
            if (playground.getMessageTimes() > 0) {
                holder.ivFloors.setImageResource(R.drawable.messag_down);
                holder.tvCommentNum.setText(playground.getMessageTimes() + "");
                holder.tvCommentNum.setTextColor(getResources().getColor(R.color.color_green));

            } else {
                holder.ivFloors.setImageResource(R.drawable.messag_normal);
                holder.tvCommentNum.setText("评论");
                holder.tvCommentNum.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
            }

            // The highlighted menu arrow is set only when a cached user exists and its id equals
            // the post author's id.
            if (AppHolder.getInstance().getUser() != null && TextUtils.equals(AppHolder.getInstance().getUser().getId(), playground.getUserId())) {
                holder.ivItemMenu.setImageResource(R.drawable.playground_down_arrow_seleted);
            }
            // 2 shows the real-name badge. Both 1 and any other value hide it.
            if (playground.getIsAuthentication() == 2) {//实名认证
                holder.ivRealName.setVisibility(View.VISIBLE);
                holder.ivRealName.setImageResource(R.drawable.home_page_realname);

            } else if (playground.getIsAuthentication() == 1) {
                holder.ivRealName.setVisibility(View.GONE);

            } else {
                holder.ivRealName.setVisibility(View.GONE);
            }

            // TextUtils.equals tolerates a null grade. A grade of "0" hides the level, and any
            // other grade shows "Lv" plus its value, for example "Lv2".
            if (TextUtils.equals("0", playground.getGrade())) {
                holder.ivLevel.setVisibility(View.GONE);
            } else {
                holder.ivLevel.setVisibility(View.VISIBLE);
                holder.ivLevel.setText("Lv" + playground.getGrade());
            }

            if (!TextUtils.isEmpty(playground.getHeadPortrait())) {

                Picasso.with(OthersCenterInfoActivity.this).load(playground.getHeadPortrait()).resize(100, 100).placeholder(R.drawable.header_loading).into(holder.ivUserImage);

            } else {
                holder.ivUserImage.setImageResource(R.drawable.header_loading);
            }

            //点赞
            if (!LoginUtils.checkLogin(OthersCenterInfoActivity.this, false)) {
                holder.ivLove.setImageResource(R.drawable.details_like);
            } else {
                //用此标志判断广场信息是否被当前用户点赞过

                if (playground.getIsLike() == 0) {//为0则没点过
                    holder.ivLove.setImageResource(R.drawable.details_like);
                } else {
                    holder.ivLove.setImageResource(R.drawable.details_like_choose);
                }
            }

            holder.rlLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap while logged out only shows a toast. A logged-in tap records this row
                    // in currentItem, so the code-2 reply updates this post.
                    if (!LoginUtils.checkLogin(OthersCenterInfoActivity.this, false)) {
                        UiUtil.showLongToast(OthersCenterInfoActivity.this, "登录才能关注");
                    } else {
                        currentItem = position;
                        showProgress(true);
                        likeDao.requestLikePlayground(AppHolder.getInstance().getUser().getId(), playground.getId());
                    }
                }
            });

            //图片展示
            playgroundImgList = playgroundList.get(position).getImgList();

            //回复数点击进入详情页
            holder.rlReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkDetail(position);
                }
            });
            // Reads the size of the image list directly, so each post is expected to carry a
            // non-null list. An empty list hides the grid.
            if (playgroundImgList.size() > 0) {
                holder.gvImages.setVisibility(View.VISIBLE);
                // A fresh grid adapter is created for every bind, holding the row index and this
                // post's images.
                ImagesGridViewAdapter adapter = new ImagesGridViewAdapter(position);
                adapter.setPlaygroundImgList(playgroundImgList);
                holder.gvImages.setAdapter(adapter);
            } else {
                holder.gvImages.setVisibility(View.GONE);

            }

            return convertView;
        }

        /**
         * Opens the detail screen for the post at position, passing its id and its authentication
         * value as extras.
         */
        void checkDetail(int position) {
            Intent intent = new Intent(OthersCenterInfoActivity.this,
                    PlaygroundDetailActivity.class);
            intent.putExtra("id", playgroundList.get(position).getId());
            intent.putExtra("isAuthentication", playgroundList.get(position).getIsAuthentication());
            startActivity(intent);
        }

        class PlaygroundViewHolder {
            ImageView ivUserImage;
            TextView tvUserName;
            ImageView ivSex;
            ImageView ivRealName;
            TextView ivLevel;
            ImageView ivItemMenu;
            TextView tvTimeAndUniversity;
            TextView tvContent;
            TextView tvCommentNum;
            TextView tvLoveNum;
            RelativeLayout rlUserinfo;
            NoScrollGridView gvImages;
            ImageView ivLove;
            ImageView ivFloors;
            RelativeLayout rlDetail;
            RelativeLayout rlReply;
            RelativeLayout search_tab;
            RelativeLayout rlLike;

        }
    }

    /**
     * Feeds one post's image grid. Its list must be set through setPlaygroundImgList before the
     * grid asks for getCount, which reads the size directly.
     */
    class ImagesGridViewAdapter extends BaseAdapter {
        private List<PlaygroundImg> playgroundImgList;
        int position;

        public ImagesGridViewAdapter(int position) {
            this.position = position;
        }

        public void setPlaygroundImgList(List<PlaygroundImg> playgroundImgList) {
            this.playgroundImgList = playgroundImgList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return playgroundImgList.size();
        }

        @Override
        public Object getItem(int position) {
            return playgroundImgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The parameter position shadows the field of the same name, so the click below passes the
         * tapped image's index, not the row index.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImageViewHolder holder;
            //获取控件
            if (convertView == null) {
                convertView = View.inflate(OthersCenterInfoActivity.this,
                        R.layout.item_view_playground_image, null);
                holder = new ImageViewHolder();
                holder.ivPlaygroundImage = (ImageView) convertView.findViewById(R.id.ivPlaygroundImage);
                convertView.setTag(holder);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
            }
            PlaygroundImg playgroundImg = playgroundImgList.get(position);
            // Loads the small image path through Glide with a placeholder. A null entry or empty
            // path falls back to the placeholder image alone.
            if (playgroundImg != null && !TextUtils.isEmpty(playgroundImg.getImgPathSmall())) {

                //加载网络图片
                Glide.with(OthersCenterInfoActivity.this).load(playgroundImg.getImgPathSmall()).placeholder(R.drawable.loading_img).into(holder.ivPlaygroundImage);

            } else {
                holder.ivPlaygroundImage.setImageResource(R.drawable.loading_img);
            }
            holder.ivPlaygroundImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collects the full-size paths (getImgPath, not the small ones) of every image
                    // in the post. For example, tapping the third of four images sends position 2
                    // with all four paths.
                    ArrayList<String> list = new ArrayList<String>();
                    for (int i = 0; i < playgroundImgList.size(); i++) {
                        String imgPath = playgroundImgList.get(i).getImgPath();
                        list.add(imgPath);
                    }
                    Intent intent = new Intent(OthersCenterInfoActivity.this, PhotoCheckActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("list", list);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        class ImageViewHolder {
            ImageView ivPlaygroundImage;
        }
    }

    /**
     * Feeds the impression labels to the FlowTagLayout. A null list counts as empty, but getItem
     * and getView index the list directly.
     */
    public class TagAdapter extends BaseAdapter {
        List<UserInfoLabel> userInfoLabels;

        public void setUserInfoLabels(List<UserInfoLabel> userInfoLabels) {
            this.userInfoLabels = userInfoLabels;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return userInfoLabels == null ? 0 : userInfoLabels.size();
        }

        @Override
        public Object getItem(int position) {
            return userInfoLabels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new view on every call and ignores convertView, so no label view is reused.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UserInfoLabel label = userInfoLabels.get(position);
            View view = View.inflate(OthersCenterInfoActivity.this, R.layout.item_view_labels, null);
            TextView textView = (TextView) view.findViewById(R.id.tvLabel);
            // The name is trimmed, then three spaces and the count are appended. For example, the
            // name " kind " with times 5 shows "kind   5".
            textView.setText(label.getName().trim() + "   " + label.getTimes());
            return view;
        }
    }
}
