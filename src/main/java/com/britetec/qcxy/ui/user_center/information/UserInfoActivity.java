/*
 * Shows the signed-in user's profile and lets the user edit it. onCreate binds the views and wires
 * the click listeners. It then shows the saved phone number, starts the upload-token request,
 * seeds the date fields with today's date and fills the screen from the user cached in AppHolder.
 * Every onResume fetches the user again by id. Results from the DAOs arrive in onRequestSuccess
 * under integer codes, which update the texts, the cached user and which rows are enabled, based
 * on the authentication state. Taps open editor screens. The birthday is instead picked in place
 * and posted as an Rx Observable, and the returned user replaces the cached one.
 */
package com.britetec.qcxy.ui.user_center.information;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.beanu.arad.http.RxHelper;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy.model.api.APIFactory;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.activity.ChangeDepartmentActivity;
import com.britetec.qcxy_old.activity.ChangeNickNameActivity;
import com.britetec.qcxy_old.activity.ChangeSchoolYearActivity;
import com.britetec.qcxy_old.activity.RealNameIdentificationActivity;
import com.britetec.qcxy_old.activity.SchoolActivity;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.InitProgramDao;
import com.britetec.qcxy_old.dao.UserInfoByIdDao;
import com.britetec.qcxy_old.dao.UserUpdateInfoDao;
import com.britetec.qcxy_old.entity.School;
import com.britetec.qcxy_old.entity.User;
import com.britetec.qcxy_old.utils.SharedPrefsUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Implements View.OnClickListener so that setListener can register this activity itself as the
 * handler for every editable row.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for startActivityForResult. onActivityResult acts only on REQUEST_SCHOOL, so
     * results returned under the other codes pass through without action here.
     */
    private static final int REQUEST_NICKNAME = 211;
    private static final int REQUEST_DEPARTMENT = 212;
    private static final int REQUEST_SCHOOL = 213;
    private static final int REQUEST_YEAR = 214;
    /**
     * These annotated fields are filled by the generated injector during ButterKnife.inject in
     * onCreate. They are null before that call.
     */
    @InjectView(R.id.tv_user_info_phone_content)
    TextView tv_user_info_phone_content;
    @InjectView(R.id.tv_user_info_year_content)
    TextView tv_user_info_year_content;
    @InjectView(R.id.rl_user_info_year)
    RelativeLayout rl_user_info_year;
    @InjectView(R.id.iv_user_info_authentic_go)
    ImageView iv_user_info_authentic_go;
    @InjectView(R.id.tv_user_info_authentic_content)
    TextView tv_user_info_authentic_content;
    @InjectView(R.id.tv_user_info_name_content)
    TextView tv_user_info_name_content;
    @InjectView(R.id.rb_sex_man)
    RadioButton rb_sex_man;
    @InjectView(R.id.rb_sex_woman)
    RadioButton rb_sex_woman;
    @InjectView(R.id.tv_user_info_school_content)
    TextView tv_user_info_school_content;
    @InjectView(R.id.tv_user_info_major_content)
    TextView tv_user_info_major_content;
    @InjectView(R.id.rl_user_info_name)
    RelativeLayout rl_user_info_name;
    @InjectView(R.id.rl_user_info_major)
    RelativeLayout rl_user_info_major;
    @InjectView(R.id.rl_user_info_school)
    RelativeLayout rl_user_info_school;
    @InjectView(R.id.rl_user_info_authentic)
    RelativeLayout rl_user_info_authentic;
    @InjectView(R.id.iv_user_info_school_go)
    ImageView iv_user_info_school_go;
    @InjectView(R.id.tv_user_info_code_content)
    TextView tv_user_info_code_content;
    @InjectView(R.id.rl_user_info_birthday)
    RelativeLayout rl_user_info_birthday;
    @InjectView(R.id.rl_user_info_love)
    RelativeLayout rl_user_info_love;
    @InjectView(R.id.tv_user_info_love_content)
    TextView tv_user_info_love_content;
    @InjectView(R.id.tv_user_info_birthday)
    TextView tv_user_info_birthday;
    @InjectView(R.id.tv_user_info_birthday_content)
    TextView tv_user_info_birthday_content;
    @InjectView(R.id.rl_user_info_code)
    RelativeLayout rl_user_info_code;
    @InjectView(R.id.iv_user_info_major_go)
    ImageView iv_user_info_major_go;
    /**
     * Keeps a reference to the activity for anonymous listeners, where a bare this would refer to
     * the listener object instead.
     */
    public final Context mContext = this;
    /**
     * Both DAOs are built in the constructor, before onCreate runs. Their completed requests come
     * back through onRequestSuccess.
     */
    private UserUpdateInfoDao updateInfoDao;
    private UserInfoByIdDao userInfoByIdDao;
    private School schoolEntity;
    /**
     * Static, so one value is shared by every instance. It is overwritten with initProgramDao's
     * token when request code 3 succeeds.
     */
    public static String uptoken = "YOUR_UPLOAD_TOKEN";
    private InitProgramDao initProgramDao;

    /**
     * 学年年份
     */
    private int year;
    /**
     * 学年月份
     */
    private int month;
    /**
     * 学年日期
     */
    private int day;

    /**
     * Holds the last date formatted by Datelistener. onRequestSuccess shows it after code 4
     * succeeds, and only if it is non-empty.
     */
    private String entranceYear;

    public UserInfoActivity() {
        this.updateInfoDao = new UserUpdateInfoDao(this, this);
        this.userInfoByIdDao = new UserInfoByIdDao(this,this);
    }

    /**
     * Starts as an empty User and is replaced by the DAO's result each time request code 0
     * succeeds.
     */
    private User userInfoById = new User();

    /**
     * 学年选择对话框
     */
    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
        // Android's DatePicker reports monthOfYear zero-based (January is 0). The raw value is
        // stored here, and the +1 is added only when the date is formatted.
        public void onDateSet(DatePicker view, int myyear, int monthOfYear,
                              int dayOfMonth) {
            /* 每当改变年月日时，将该值改变 */
            year = myyear;
            month = monthOfYear;
            day = dayOfMonth;
            /* 更新日期 */
            updateDate();
        }

        /* 更新日期 */
        private void updateDate() {
            // 在TextView上显示日期
            tv_user_info_year_content.setText(year + "-" + (month + 1) + "-"
                    + (day < 10 ? ("0" + day) : day));
            // Pads the day to two digits but leaves the month unpadded. For example, myyear 2015,
            // monthOfYear 8 and dayOfMonth 5 give "2015-9-05".
            entranceYear = year + "-" + (month + 1) + "-"
                    + (day < 10 ? ("0" + day) : day);
            // If building the request throws, for example when there is no cached user, the
            // exception is swallowed. showProgress(true) is then skipped because it comes after
            // the call.
            try {
                //更新学年
                updateInfoDao.requestUpdateYear(entranceYear, AppHolder.getInstance().getUser().getId());
                showProgress(true);
            } catch (Exception e) {
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, and inject must come before
        // setListener, because setListener dereferences the injected fields.
        setContentView(R.layout.activity_user_info);
        ButterKnife.inject(this);
        setListener();
        /*加载信息*/
        if (!TextUtils.isEmpty(SharedPrefsUtil.getValue(this,"phone",""))) {
            tv_user_info_phone_content.setText(SharedPrefsUtil.getValue(this,"phone",""));
        }
        /*加载令牌*/
        initProgramDao = new InitProgramDao(this, this);
        // The token from this request is picked up in onRequestSuccess under code 3.
        initProgramDao.request();
        // year, month and day start as today's date (month zero-based), so they hold a valid date
        // before any picker sets them.
        Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
        Date mydate = new Date(); // 获取当前日期Date对象
        mycalendar.setTime(mydate);// 为Calendar对象设置时间为当前日期
        year = mycalendar.get(Calendar.YEAR); // 获取Calendar对象中的年
        month = mycalendar.get(Calendar.MONTH);// 获取Calendar对象中的月
        day = mycalendar.get(Calendar.DAY_OF_MONTH);// 获取这个月的第几天

        // Fills the screen from the cached user first. onResume then replaces this with freshly
        // fetched data once code 0 succeeds.
        updateUI(AppHolder.getInstance().getUser());
        /*长按复制推广码*/
        rl_user_info_code.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //得到剪贴板管理器
                ClipboardManager cbm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever text the code field currently shows, which is filled when code 0
                // succeeds.
                cbm.setText(tv_user_info_code_content.getText());
                Toast.makeText(mContext, "推广码已复制", Toast.LENGTH_SHORT).show();
                // Returning false leaves the long press unconsumed, so the view's default
                // long-click handling still runs after the copy.
                return false;
            }
        });
    }

    /**
     * 所有的点击都从这里进入
     */
    private void setListener() {
        // Tapping cannot change the sex radio buttons. Later setEnabled calls still change how
        // they look.
        rb_sex_man.setClickable(false);
        rb_sex_woman.setClickable(false);
        rl_user_info_year.setOnClickListener(this);
        rl_user_info_name.setOnClickListener(this);
        rl_user_info_major.setOnClickListener(this);
        rl_user_info_school.setOnClickListener(this);
        rl_user_info_authentic.setOnClickListener(this);
        rl_user_info_birthday.setOnClickListener(this);
        rl_user_info_love.setOnClickListener(this);
    }

    /**
     * Copies a User into the views. Nickname, school and birthday are written only when non-empty
     * and otherwise keep their current text. Major, entrance year and love state fall back to
     * "未设置". A sex of 1 checks woman, and any other value, including 0, checks man. The whole body
     * sits in one try, so an exception stops the remaining fields. For example, a null user
     * updates nothing.
     */
    private void updateUI(User user) {
        try {
            if (!TextUtils.isEmpty(user.getNickname())) {
                tv_user_info_name_content.setText(user.getNickname());
            }
            if (user.getSex() == 1) {
                rb_sex_woman.setChecked(true);
            } else {
                rb_sex_man.setChecked(true);
            }
            if (!TextUtils.isEmpty(user.getSchoolName())) {
                tv_user_info_school_content.setText(user.getSchoolName());
            }
            if (!TextUtils.isEmpty(user.getDepartmentId())) {
                tv_user_info_major_content.setText(user.getDepartmentId());
            }else {
                tv_user_info_major_content.setText("未设置");
            }
            if (!TextUtils.isEmpty(user.getEntranceYear())) {
                // Appends "年" to the stored entrance year, so "2015" is shown as "2015年".
                tv_user_info_year_content.setText(user.getEntranceYear() + "年");
            }else {
                tv_user_info_year_content.setText("未设置");
            }
            if (!TextUtils.isEmpty(user.getBirthDay())) {
                tv_user_info_birthday_content.setText(user.getBirthDay());
            }
            if (!TextUtils.isEmpty(user.getLoveStateCn())) {
                tv_user_info_love_content.setText(user.getLoveStateCn());
            }else {
                tv_user_info_love_content.setText("未设置");
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the title is reapplied each time the activity comes back to the
        // foreground.
        setHeadTitle("个人资料");
        setRightText("",null);
    }

    /**
     * Matches the clicked view by identity in separate if statements. The registered views are
     * distinct, so at most one branch runs per click. Year, name, major and school open their
     * editors with a request code. Authentication and love open theirs with plain startActivity.
     */
    @Override
    public void onClick(View v) {
        //修改入学年份
        if (v == rl_user_info_year) {
            Intent intent = new Intent(this, ChangeSchoolYearActivity.class);
            startActivityForResult(intent, REQUEST_YEAR);
        }

        if (v == tv_user_info_authentic_content) {
            Intent intent = new Intent(mContext,RealNameIdentificationActivity.class);
            startActivity(intent);
        }

        if (v == rl_user_info_name) {
            Intent intent = new Intent(this, ChangeNickNameActivity.class);
            startActivityForResult(intent, REQUEST_NICKNAME);
        }

        if (v == rl_user_info_major) {
            Intent intent = new Intent(this, ChangeDepartmentActivity.class);
            startActivityForResult(intent, REQUEST_DEPARTMENT);
        }

        if (v == rl_user_info_school) {
            Intent intent = new Intent(this, SchoolActivity.class);
            // The editor receives the extra "from" with the value "change_school".
            intent.putExtra("from", "change_school");
            startActivityForResult(intent,REQUEST_SCHOOL);
        }

        if (v == rl_user_info_authentic) {
            Intent intent = new Intent(this, RealNameIdentificationActivity.class);
            startActivity(intent);
        }

        if (v == rl_user_info_birthday) {
            datePicker();
        }

        //修改情感状态
        if (v == rl_user_info_love) {
            Intent intent = new Intent(this, LoveActivity.class);
            // Passes the cached love state, not the Chinese display text, under the extra "love".
            String love = AppHolder.getInstance().getUser().getLoveState();
            intent.putExtra("love", love);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful school result is handled. The data intent must carry a School under
        // "school". Its name is shown here, but the cached user is not updated in this method.
        super.onActivityResult(requestCode, resultCode, data);
        // 修改学校
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SCHOOL) {
            School school = (School) data.getSerializableExtra("school");
            tv_user_info_school_content.setText(school.getName());
        }
    }

    /**
     * 生日选择器
     */
    private void datePicker() {
        // Birthdays can be picked from 1970-01-01 to 2016-12-31. The picker starts with 1990-01-01
        // selected.
        cn.qqtheme.framework.picker.DatePicker picker = new cn.qqtheme.framework.picker.DatePicker(this, 0);
        picker.setRangeStart(1970, 1, 1);//开始日期 (yyyy, MM, dd)
        picker.setRangeEnd(2016, 12, 31);//终止日
        picker.setGravity(Gravity.CENTER);//对话框居中
        picker.setLineColor(0xFF00FF00);//分割线、按钮的颜色
        picker.setTextColor(0xFF000000, 0xFF888888);//分割线以上、以下文本的颜色
        picker.setTitleText("选择出生日期");//对话框标题
        picker.setTitleTextColor(Color.BLACK);
        picker.setTopLineVisible(true);
        picker.setSelectedItem(1990, 1, 1);

        picker.setOnDatePickListener(new cn.qqtheme.framework.picker.DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Joins the picker's strings with Chinese year, month and day markers. For
                // example, "1990", "1", "1" become "1990年1月1日".
                final String date = year + "年" + month + "月" + day + "日";
                String uId = AppHolder.getInstance().getUser().getId();
                // By the Rx contract, onNext runs before onCompleted. The cached user and the
                // screen are therefore updated before the success toast appears. onError takes no
                // action.
                postUserBirthday(uId, date).subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {
                        UiUtil.showShortToast(UserInfoActivity.this, "修改成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(User user) {
                        AppHolder.getInstance().setUser(user);
                        updateUI(user);
                    }
                });
            }
        });
        picker.show();
    }

    /**
     * 提交生日到服务器
     */
    private Observable<User> postUserBirthday(String uId, String birthday) {
        // Sends only the birthDay field. The response passes through RxHelper.handleResult, which
        // yields the updated User.
        Map<String, String> params = new HashMap<>();
        params.put("birthDay", birthday);

        return APIFactory.getApiInstance()
                .updateUserInfo(uId, params)
                .compose(RxHelper.<User>handleResult());
    }

    @Override
    protected void onResume() {
        // Refetches on every resume, including after returning from an editor. The result arrives
        // as code 0. If the call throws, the progress indicator is not shown.
        super.onResume();
        try {
            userInfoByIdDao.getUserInfoById(AppHolder.getInstance().getUser().getId());
            showProgress(true);
        } catch (Exception e) {
        }
    }

    /**
     * 所有的接口请求成功都到这里
     * @param url 标识符
     */
    @Override
    public void onRequestSuccess(int url) {
        // Dispatches on the request code: 0 for user info, 1 for sex, 2 for school, 3 for the
        // upload token and 4 for the entrance year. All branches share one try, so an exception in
        // one branch skips any later checks in the same call.
        super.onRequestSuccess(url);
        try {
            /*性别修改请求*/
            if (url == 1) {
                UiUtil.showShortToast(this, "修改性别成功");
                // Code 1 flips the cached sex locally instead of reading it from a response. For
                // example, a cached 1 becomes 0 and checks the man button.
                if (AppHolder.getInstance().getUser().getSex() == 1) {
                    AppHolder.getInstance().getUser().setSex(0);
                    rb_sex_man.setChecked(true);
                } else {
                    AppHolder.getInstance().getUser().setSex(1);
                    rb_sex_woman.setChecked(true);
                }
            }
            /*入学年份修改请求*/
            if (url == 4) {
                UiUtil.showShortToast(this, "修改成功");
                if (!TextUtils.isEmpty(entranceYear)) {
                    tv_user_info_year_content.setText(entranceYear);
                }
            }
            /*上传令牌*/
            if (url == 3) {
                // Assigns the static field, so every instance sees the new token.
                this.uptoken = initProgramDao.getToken();
            }
            /*修改学校请求*/
            if (url == 2) {
                UiUtil.showShortToast(this, "学校修改成功");
                // Reads schoolEntity, which none of the code shown here assigns.
                tv_user_info_school_content.setText(schoolEntity.getName());
                AppHolder.getInstance().getUser().setSchoolName(schoolEntity.getName());
                AppHolder.getInstance().getUser().setSchoolId(schoolEntity.getCoid());
            }
            /*获取用户信息*/
            if (url == 0) {
                // Takes the fetched user from the DAO. Its code and school name are shown at once,
                // and its authentication state is copied into the cached user before the checks
                // below.
                userInfoById = userInfoByIdDao.getUserInfoById();
                tv_user_info_code_content.setText(userInfoById.getUserCode());
                tv_user_info_school_content.setText(userInfoById.getSchoolName());
                AppHolder.getInstance().getUser().setIsAuthentication(userInfoById.getIsAuthentication());
                /*未认证*/
                if (AppHolder.getInstance().getUser().getIsAuthentication() != 1
                        && AppHolder.getInstance().getUser().getIsAuthentication() != 2
                        && AppHolder.getInstance().getUser().getIsAuthentication() != 3) {
                    rl_user_info_school.setEnabled(true);
                    rl_user_info_authentic.setEnabled(true);
                    rl_user_info_major.setEnabled(true);
                    rb_sex_woman.setEnabled(true);
                    rb_sex_man.setEnabled(true);
                    this.iv_user_info_school_go.setVisibility(View.VISIBLE);
                    this.iv_user_info_authentic_go.setVisibility(View.VISIBLE);
                    this.iv_user_info_major_go.setVisibility(View.VISIBLE);
                    tv_user_info_authentic_content.setText("未认证，请立即认证");
                    //正在认证
                } else if (AppHolder.getInstance().getUser().getIsAuthentication() == 1) {
                    rl_user_info_school.setEnabled(true);
                    rl_user_info_authentic.setEnabled(false);
                    rl_user_info_major.setEnabled(false);
                    rb_sex_woman.setEnabled(false);
                    rb_sex_man.setEnabled(false);
                    this.iv_user_info_authentic_go.setVisibility(View.INVISIBLE);
                    this.iv_user_info_major_go.setVisibility(View.INVISIBLE);
                    tv_user_info_authentic_content.setText("正在审核");
                } else if (AppHolder.getInstance().getUser().getIsAuthentication() == 2 || AppHolder.getInstance().getUser().getIsAuthentication() == 3) {
                    rl_user_info_school.setEnabled(true);
                    rl_user_info_authentic.setEnabled(false);
                    rl_user_info_major.setEnabled(false);
                    rb_sex_woman.setEnabled(false);
                    rb_sex_man.setEnabled(false);
                    this.iv_user_info_authentic_go.setVisibility(View.INVISIBLE);
                    this.iv_user_info_major_go.setVisibility(View.INVISIBLE);
                    tv_user_info_authentic_content.setText("已实名认证");
                }
                // This runs last so the fields are filled from the freshly loaded user.
                updateUI(userInfoById);
            }

        } catch (Exception e) {

        }
    }

}
