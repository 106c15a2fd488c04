/*
 * Shows a user's profile page. onCreate reads the intent extras and asks UserInfoByIdDao to load
 * either the viewed user (when from equals "look") or the logged-in user. The result comes back
 * through onRequestSuccess with request code 0, and setDataToView then copies the fetched
 * UserInfoById into the injected views and the tag adapter. The from field sets the mode for
 * onCreate, onStart and onResume. In look mode the avatar is not clickable and no edit action
 * appears; otherwise the avatar and the right header text both open
 * PersonalDetailsSettingActivity, and the own profile is reloaded on every resume.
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.britetec.baselibrary.flowtag.FlowTagLayout;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.base.BaseActivity;
import com.britetec.qcxy.dao.UserInfoByIdDao;
import com.britetec.qcxy.entity.UserInfoById;
import com.britetec.qcxy.entity.UserInfoLabel;
import com.britetec.qcxy.utils.ImageTools;
import com.britetec.qcxy.utils.LoginUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Implements OnClickListener itself so setListener can register this activity on the avatar;
 * onClick tells views apart by identity.
 */
public class UserCenterInfoActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.head)
    CircleImageView head;
    @InjectView(R.id.name)
    TextView name;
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
    @InjectView(R.id.tvSchool)
    TextView tvSchool;
    @InjectView(R.id.tvYuan)
    TextView tvYuan;

    /**
     * Mode flag from the intent: only the exact value "look" means viewing another user; any other
     * value, including null when the extra is absent, means the own profile.
     */
    private String from;
    /**
     * Used only in look mode; null when the caller sent no userId extra.
     */
    private String userId;
    //是否匿名显示，1 为匿名
    private int isAnonymous;
    /**
     * Null until the first request succeeds; onResume's look-mode check depends on that to show
     * the placeholder before data arrives.
     */
    private UserInfoById userInfoById;
    /**
     * Created at field initialisation, before onCreate. getUserInfoById(String) starts a request,
     * and getUserInfoById() returns the stored result read in onRequestSuccess.
     */
    private UserInfoByIdDao userInfoByIdDao = new UserInfoByIdDao(this, this);
    private TagAdapter adapter;
    /**
     * Null until setDataToView runs, so the adapter first reports zero items.
     */
    private List<UserInfoLabel> userInfoLabels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_center_info);
        ButterKnife.inject(this);
        Intent intent = getIntent();
        from = intent.getStringExtra("from");//接收上个页面传过来的参数
        userId = intent.getStringExtra("userId");//要查看的用户id
        // Defaults to 0 when no flag was passed, which shows the real nickname.
        isAnonymous = intent.getIntExtra("isAnonymous", 0);
        // Look mode loads the passed user id; otherwise the id of the logged-in user from
        // AppHolder is loaded, which needs a user object to be present there.
        if(TextUtils.equals("look", from))
        userInfoByIdDao.getUserInfoById(userId);
        else userInfoByIdDao.getUserInfoById(AppHolder.getInstance().getUser().getId());
        showProgress(true);
        adapter = new TagAdapter();
        // userInfoLabels is still null at this point, so the FlowTagLayout starts empty until
        // setDataToView supplies the labels.
        adapter.setUserInfoLabels(userInfoLabels);
        flowTagLayout.setAdapter(adapter);

        //给头像设置点击
        setListener();
    }

    private void setListener() {
        head.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setHeadTitle("个人主页");
        // onStart runs on every return to the activity, so the title and right action are
        // reapplied each time. Look mode clears the right text with a null listener and disables
        // the avatar, so onClick is never reached for another user's profile.
        if (TextUtils.equals("look", from)) {
            setRightText("", null);
            head.setEnabled(false);
        } else {
            //设置右边的编辑按钮
            setRightText("编辑", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进入编辑页面
                    Intent intent = new Intent(UserCenterInfoActivity.this, PersonalDetailsSettingActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    //点击控件事件处理
    public void onClick(final View v) {
        // Identity comparison against the injected avatar; clicks from any other view are ignored.
        if (v == head) {
            Intent intent = new Intent(this, PersonalDetailsSettingActivity.class);
            startActivity(intent);
        }

    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Only request code 0 is handled here; other codes reach only BaseActivity.
        if (requestCode == 0) {
            userInfoById = userInfoByIdDao.getUserInfoById();
            setDataToView();
        }
    }

    private void setDataToView() {
        // Images load only when the avatar URL is non-empty; otherwise whatever onResume set
        // (placeholder and blurred background) stays.
        if (!TextUtils.isEmpty(userInfoById.getHeadPortrait())) {
            // When logged in and showing the own profile, the fetched avatar URL is also copied to
            // the global user, so that onResume's check finds a non-empty head portrait.
            if (!LoginUtils.checkLogin(this, false)) {
                // Avatar and background load the same URL, resized to 100 by 100 and
                // center-cropped.
                Picasso.with(this).load(userInfoById.getHeadPortrait()).resize(100, 100).centerCrop().into(head);
                Picasso.with(this).load(userInfoById.getHeadPortrait()).resize(100, 100).centerCrop().into(ivBackground);
            } else {
                if (!TextUtils.equals("look", from))
                    AppHolder.getInstance().getUser().setHeadPortrait(userInfoById.getHeadPortrait());
                Picasso.with(this).load(userInfoById.getHeadPortrait()).resize(100, 100).centerCrop().into(head);
                Picasso.with(this).load(userInfoById.getHeadPortrait()).resize(100, 100).centerCrop().into(ivBackground);
            }
        }
        //是否是匿名，若是则显示"某同学"否则显示昵称
        if (TextUtils.isEmpty(userInfoById.getNickname())) {
            name.setText("未设置昵称");
        } else {
            if (isAnonymous == 1) {
                name.setText("某同学");
            } else {
                name.setText(userInfoById.getNickname());
            }
        }
        // Department and school are written only when non-empty, so empty values leave the text
        // the views already hold.
        if (!TextUtils.isEmpty(userInfoById.getDepartmentId())) {
            tvYuan.setText(userInfoById.getDepartmentId());
        }
        if (!TextUtils.isEmpty(userInfoById.getSchoolName())) {
            tvSchool.setText(userInfoById.getSchoolName());
        }
        paotuiNum.setText("已跑腿(" + userInfoById.getHelpOthersNum() + ")");
        bangmangNum.setText("请帮忙("+userInfoById.getHelpSelfNum()+")");
        // Sex 1 selects the girl drawable; any other value selects the boy drawable.
        if (userInfoById.getSex() == 1) {
            iv1.setImageResource(R.drawable.home_page_girl);
        } else {
            iv1.setImageResource(R.drawable.home_page_boy);
        }
        // Only authentication state 2 shows the icon in iv2; every other state hides it with GONE.
        if (userInfoById.getIsAuthentication() == 2) {
            iv2.setVisibility(View.VISIBLE);
        } else {
            iv2.setVisibility(View.GONE);
        }
        // Grade "0" hides the level view; any other grade is shown as Lv followed by the grade, so
        // "3" gives Lv3.
        if (((userInfoById.getGrade())).equals("0")) {
            tvLevel.setVisibility(View.GONE);
        } else {
            tvLevel.setText("Lv" + (userInfoById.getGrade()));
        }
        // Takes the labels from the DAO's stored result, and setUserInfoLabels then notifies the
        // FlowTagLayout to rebuild its tags.
        userInfoLabels = userInfoByIdDao.getUserInfoById().getLabels();
        adapter.setUserInfoLabels(userInfoLabels);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The own profile is requested again on each resume, so changes saved in
        // PersonalDetailsSettingActivity show on return. Look mode keeps the single request from
        // onCreate.
        if(!TextUtils.equals("look", from))
        userInfoByIdDao.getUserInfoById(AppHolder.getInstance().getUser().getId());
        // The placeholder and blurred background are used unless the user is logged in with an
        // avatar URL (in look mode, unless the viewed user's avatar URL has loaded); Picasso fills
        // the real image once the request returns.
        if (TextUtils.equals("look", from)
                ? (userInfoById != null && !TextUtils.isEmpty(userInfoById.getHeadPortrait()))
                : (LoginUtils.checkLogin(this, false) && !TextUtils.isEmpty(AppHolder.getInstance().getUser().getHeadPortrait()))) {

        } else {
            // The blur helper gets the decoded placeholder bitmap, a 300 by 300 size and the
            // background view as its target.
            head.setImageResource(R.drawable.header_loading);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.header_loading);
            ImageTools.blur(bitmap, 300, 300, ivBackground, this);
        }
        // One second after every resume, the background's scale type is set to center-crop,
        // whatever image it holds by then.
        ivBackground.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }, 1000);

    }

    /**
     * Inner (non-static) class so getView can inflate with the activity as context.
     */
    public class TagAdapter extends BaseAdapter {
        List<UserInfoLabel> userInfoLabels;

        public void setUserInfoLabels(List<UserInfoLabel> userInfoLabels) {
            this.userInfoLabels = userInfoLabels;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so getItem and getView are not asked for rows before
            // labels arrive.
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final UserInfoLabel label = userInfoLabels.get(position);
            // A new row is inflated on every call and convertView is not reused.
            convertView = View.inflate(UserCenterInfoActivity.this, R.layout.item_view_labels, null);
            TextView textView = (TextView) convertView.findViewById(R.id.tvLabel);
            // Row text is the trimmed label name, three spaces, then the count, so a name " study
            // " with times 4 gives "study   4".
            textView.setText(label.getName().trim() + "   " + label.getTimes());
            return convertView;
        }
    }
}
