/*
 * Shows the signed-in user's profile and lets them edit it: avatar, nickname, sex, school,
 * department, entrance date and real-name status. onCreate fills the views from the cached user in
 * AppHolder, and onResume fetches the user again by id. A click either sends an update through a
 * DAO or opens another screen. Each DAO reports back through onRequestSuccess with a numeric code,
 * and the branch for that code updates the views and the cached user. A picked avatar is
 * compressed and uploaded with uptoken, and the resulting URL reaches the icon DAO through
 * handler.
 */
package com.britetec.qcxy.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.squareup.picasso.Picasso;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.base.BaseActivity;
import com.britetec.qcxy.dao.InitProgramDao;
import com.britetec.qcxy.dao.UpdateUserIconDao;
import com.britetec.qcxy.dao.UserInfoByIdDao;
import com.britetec.qcxy.dao.UserUpdateInfoDao;
import com.britetec.qcxy.entity.School;
import com.britetec.qcxy.entity.UserInfoById;
import com.britetec.qcxy.imageselector.GlideLoader;
import com.britetec.qcxy.imageselector.ImageConfig;
import com.britetec.qcxy.imageselector.ImageSelector;
import com.britetec.qcxy.utils.ImageTools;
import com.britetec.qcxy.utils.SharedPrefsUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

// 个人信息-设置
public class PersonalDetailsSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code passed to ImageSelector. It is the only case onActivityResult acts on.
     */
    public static final int REQUEST_IMAGE1 = 111;
    /**
     * Set by the date listener and shown in enterTime once the request-code-4 success arrives.
     */
    private String entranceYear;//修改入学年份
    @InjectView(R.id.Ttui)
    TextView Ttui;

    @InjectView(R.id.phone)
    TextView phone;//手机号码
    // 入学时间
    @InjectView(R.id.enter_time_arrow)
    ImageButton enterTimeArrow;
    @InjectView(R.id.enter_time)
    TextView enterTime;
    @InjectView(R.id.rl_enter_time)
    RelativeLayout rlEnterTime;

    // 实名认证
    @InjectView(R.id.real_name_arrow)
    ImageButton realNameArrow;
    @InjectView(R.id.real_name)
    TextView realName;

    // 修改头像
    @InjectView(R.id.rlHead)
    RelativeLayout rlHead;
    @InjectView(R.id.headImage)
    CircleImageView headImage; // 头像

    // 修改姓名
    @InjectView(R.id.name)
    TextView name;

    @InjectView(R.id.rbSexMale)
    RadioButton rbSexMale;// 男
    @InjectView(R.id.rbSexFemale)
    RadioButton rbSexFemale;// 女
    @InjectView(R.id.rgSex)
    RadioGroup rgSex; // 性别选择


    @InjectView(R.id.real_name_bt)
    RelativeLayout realnameBt;
    // 修改学校
    @InjectView(R.id.bt_school)
    RelativeLayout btSchool;
    //修改名字
    @InjectView(R.id.bt_name)
    RelativeLayout bt_name;
    //修改院系
    @InjectView(R.id.bt_department)
    RelativeLayout bt_department;
    @InjectView(R.id.school)
    TextView school;//学校名称
    @InjectView(R.id.department)
    TextView department;//修改院系名称

    @InjectView(R.id.school_arrow)
    ImageButton school_arrow;

    private Bitmap bitmap;
    /**
     * Seeded with today's date in onCreate and overwritten by the date picker. month is
     * zero-based, as Calendar and DatePicker give it.
     */
    private int year;
    private int day;
    private int month;

    /**
     * Target file for the camera, created in showSelectPic.
     */
    private File imgFile;// 调用相机的File
    /**
     * Built once, when the activity is constructed, from the external storage root.
     */
    private String tempPicPath = Environment.getExternalStorageDirectory() + "/temp/";  //临时文件路径
    private String tempPicName = "head_temp.jpg";

    private InitProgramDao initProgramDao;
    /**
     * Static, so the value received on request code 3 replaces it for every instance. Uploads
     * started before that response use the initial value.
     */
    public static String uptoken = "YOUR_QINIU_UPLOAD_TOKEN";
    private UploadManager uploadManager;
    /**
     * Collects the URLs of finished uploads for the current selection. The handler compares its
     * size with imgPathsList1, and it is cleared on each new selection.
     */
    ArrayList<String> urls = new ArrayList<String>();

    /**
     * Each DAO gets this activity as both constructor arguments and reports its results through
     * onRequestSuccess.
     */
    private UserUpdateInfoDao updateInfoDao = new UserUpdateInfoDao(this, this);
    private UpdateUserIconDao updateUserIconDao = new UpdateUserIconDao(this, this);

    private UserInfoByIdDao userInfoByIdDao = new UserInfoByIdDao(this, this);
    private UserInfoById userInfoById = new UserInfoById();

    /**
     * Request codes given to startActivityForResult for the nickname, department, school and
     * entrance-year screens.
     */
    private static final int REQUEST_NICKNAME = 211;
    private static final int REQUEST_DEPARTMENT = 212;
    private static final int REQUEST_SCHOOL = 213;
    private static final int REQUEST_YEAR = 214;


    /**
     * Paths of the chosen images. The list is handed to ImageConfig.pathList and replaced by each
     * selection result.
     */
    private ArrayList<String> imgPathsList1 = new ArrayList<String>();
    private School schoolEntity;

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper.
     * Upload callbacks post their URLs here, and the progress dialog and DAO call then run on the
     * UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x123:
                    String url = msg.getData().getString("url");
                    urls.add(url);
                    // Acts only once one URL has arrived per selected path. For example, with two
                    // paths the first message makes the count 1 of 2 and is held, and the second
                    // message sends the request.
                    if (urls.size() == imgPathsList1.size()) {
                        for (int i = 0; i < urls.size(); i++) {
                            // Only the first URL is used as the avatar; the URL list is cleared
                            // when a new selection is made.
                            if (i == 0) {
                                updateUserIconDao.setFileImage(urls.get(0));
                            }
                        }
                        // The request uses the file image set just above, and the progress text is
                        // shown after the request is issued.
                        updateUserIconDao.requestUpdateUserIcon(AppHolder.getInstance().getUser().getId());
                        showProgressWithText(true, "正在上传头像……");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Copies the picked date into year, month and day, then formats it and sends it as the
     * entrance date.
     */
    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {
            year = myyear;
            month = monthOfYear;
            day = dayOfMonth;
            //更新日期
            updateDate();
        }

        // 当DatePickDialog关闭时，更新日期显示
        private void updateDate() {
            // month gets +1 because DatePicker months start at 0, and only the day is zero-padded.
            // For example, monthOfYear 8 and dayOfMonth 5 give the parts 9 and 05.
            enterTime.setText(new StringBuilder().append(year).append("-").
                    append(month + 1).append("-").append((day < 10) ? "0" + day : day).toString());
            // The same string is kept in entranceYear so that the request-code-4 branch can show
            // it after the server confirms.
            entranceYear = new StringBuilder().append(year).append("-").
                    append(month + 1).append("-").append((day < 10) ? "0" + day : day).toString();
            // If getUser() or the request throws, the empty catch also skips showProgress, so the
            // user sees nothing happen.
            try {
                updateInfoDao.requestUpdateYear(entranceYear, AppHolder.getInstance().getUser().getId());
                showProgress(true);
            } catch ( Exception e) {

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details_setting);
        // Must come before setListener and before any view access, because the annotated fields
        // stay null until inject runs.
        ButterKnife.inject(this);
        setListener();

        // Shown only when the stored phone is non-empty; otherwise the layout's text stays.
        if (!TextUtils.isEmpty(SharedPrefsUtil.getValue(this, "phone", ""))) {
            phone.setText(SharedPrefsUtil.getValue(this, "phone", ""));
        }

        // The success of this request, request code 3, supplies the upload token used for avatar
        // uploads.
        initProgramDao = new InitProgramDao(this, this);
        initProgramDao.request();

        // Gives the date fields today's values before the user picks a date.
        Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
        Date mydate = new Date(); //获取当前日期
        mycalendar.setTime(mydate);
        year = mycalendar.get(Calendar.YEAR); //获取Calendar对象中的年
        month = mycalendar.get(Calendar.MONTH);//获取Calendar对象中的月
        day = mycalendar.get(Calendar.DAY_OF_MONTH);//获取这个月的第几天

        // A single try covers every value read from the cached user. An exception at any step
        // leaves the views after that step with their layout defaults.
        try {

            //显示头像
            if (!TextUtils.isEmpty(AppHolder.getInstance().getUser().getHeadPortrait())) {
                Picasso.with(this).load(AppHolder.getInstance().getUser().getHeadPortrait()).resize(100, 100).placeholder(R.drawable.header_loading).into(headImage);

            } else {
                headImage.setImageResource(R.drawable.header_loading);
            }

            //显示姓名
            if (!TextUtils.isEmpty(AppHolder.getInstance().getUser().getNickname())) {
                name.setText(AppHolder.getInstance().getUser().getNickname());
            }

            // Sex 1 is shown as female and any other value as male, matching the "1" and "0" that
            // onClick sends.
            if (AppHolder.getInstance().getUser().getSex() == 1) {
                rbSexFemale.setChecked(true);
            } else {
                rbSexMale.setChecked(true);
            }

            //显示学校科目
            if (!TextUtils.isEmpty(AppHolder.getInstance().getUser().getSchoolName())) {
                school.setText(AppHolder.getInstance().getUser().getSchoolName());
            }

            // The department view shows the value of getDepartmentId, or "未设置" when it is empty.
            if (!TextUtils.isEmpty(AppHolder.getInstance().getUser().getDepartmentId())) {
                department.setText(AppHolder.getInstance().getUser().getDepartmentId());
            } else {
                department.setText("未设置");
            }

            if (!TextUtils.isEmpty(AppHolder.getInstance().getUser().getEntranceYear())) {

                enterTime.setText(AppHolder.getInstance().getUser().getEntranceYear());
            } else {
                enterTime.setText("未设置");
            }

        } catch (Exception e) {
        }


        // Updates are driven by clicks, not by checked-state changes, so the setChecked calls
        // above send no request.
        rbSexMale.setOnClickListener(this);
        rbSexFemale.setOnClickListener(this);
    }

    // 设置事件侦听
    @SuppressWarnings("deprecation")
    private void setListener() {
        // Each registered view is matched by reference in onClick.
        rlEnterTime.setOnClickListener(this);
        headImage.setOnClickListener(this);
        realNameArrow.setOnClickListener(this);
        bt_name.setOnClickListener(this);
        bt_department.setOnClickListener(this);
        btSchool.setOnClickListener(this);
        realnameBt.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setHeadTitle("修改个人资料");
        // Clears the right-hand title text and passes null as its listener.
        setRightText("", null);
    }

    @Override
    public void onClick(View v) {
        // The ifs are separate and compare by reference, so a view runs only the branch for that
        // exact widget.
        if (v == rlEnterTime) {
            Intent intent = new Intent(this, ChangeSchoolYearActivity.class);
            startActivityForResult(intent, REQUEST_YEAR);
        }
        if (v == headImage) {
            // Opens the picker for at most one image, with the camera enabled. The result returns
            // to onActivityResult under REQUEST_IMAGE1.
            ImageConfig imageConfig = new ImageConfig.Builder(
                    // GlideLoader 可用自己用的缓存库
                    new GlideLoader())
                    // 修改标题栏颜色 (默认黑色)
                    .steepToolBarColor(getResources().getColor(R.color.blue))
                    // 修改标题栏背景颜色
                    .titleBgColor(getResources().getColor(R.color.blue))
                    // 修改完成按钮文字颜色 (默认白色)
                    .titleSubmitTextColor(this.getResources().getColor(R.color.white))
                    // 修改标题栏文字颜色 (默认黑色)
                    .titleTextColor(this.getResources().getColor(R.color.white))
                    // 开启多选   （默认为多选）  (单选 为 singleSelect)
                    .mutiSelectMaxSize(1)
                    .pathList(imgPathsList1)
                    .filePath("/ImageSelector/Pictures")
                    // 开启拍照功能 （默认关闭）
                    .showCamera()
                    .requestCode(REQUEST_IMAGE1)
                    .build();

            ImageSelector.open(PersonalDetailsSettingActivity.this, imageConfig);   // 开启图片选择器
        }
        if (v == realName) {
            //未实名认证
            Intent intent = new Intent(this, RealNameIdentificationActivity.class);
            startActivity(intent);
        }

        // Sends "1" for female and "0" for male. The cached user's sex changes only when the
        // request-code-1 success arrives.
        if (v == rbSexFemale) {
            try {
                updateInfoDao.requestUpdateSex("1", AppHolder.getInstance().getUser().getId());
                showProgress(true);
            } catch (Exception e) {

            }
        }
        if (v == rbSexMale) {
            try {
                updateInfoDao.requestUpdateSex("0", AppHolder.getInstance().getUser().getId());
                showProgress(true);
            } catch (Exception e) {

            }


        }
        // These rows open child screens with startActivityForResult, each under its own request
        // code.
        if (v == bt_name) {
            Intent intent = new Intent(this, ChangeNickNameActivity.class);
            startActivityForResult(intent, REQUEST_NICKNAME);
        }
        if (v == bt_department) {
            Intent intent = new Intent(this, ChangeDepartmentActivity.class);
            startActivityForResult(intent, REQUEST_DEPARTMENT);
        }
        if (v == btSchool) {
            Intent intent = new Intent(this, SchoolActivity.class);
            startActivityForResult(intent, REQUEST_SCHOOL);
        }
        if (v == realnameBt) {
            //未实名认证
            Intent intent = new Intent(this, RealNameIdentificationActivity.class);
            startActivity(intent);
        }
    }


    //显示选照／拍照的Dialog
    private void showSelectPic() {
        // Two-button dialog. The gallery button picks an image with request code 100, and the
        // camera button captures into imgFile with request code 101.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("提示");
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "去图库", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, 100);
            }
        });
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "去拍照", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The camera is offered only when external storage is mounted; otherwise a toast
                // is shown.
                if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                    Intent intentcamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File dir = new File(tempPicPath);
                    //文件夹是否存在
                    if (!dir.exists()) {
                        //mkdirs创建文件夹
                        dir.mkdirs();
                    }
                    imgFile = new File(dir, tempPicName);
                    //文件是否存在
                    if (!imgFile.exists()) {
                        try {
                            //createNewFile创建文件
                            imgFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The file URI is sent as EXTRA_OUTPUT so that the camera writes its image
                    // into imgFile.
                    Uri imageUri = Uri.fromFile(imgFile);
                    intentcamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intentcamera, 101);
                } else {
                    UiUtil.showLongToast(getApplicationContext(), "无内存卡");
                }
            }
        });
        dialog.show();
    }

    // 点击确定按钮后返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are handled.
        if (resultCode == RESULT_OK
                && resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE1:
                    if (data != null) {
                        ArrayList<String> pathList = new ArrayList<>();
                        // The picker returns the chosen paths under the "select_result" key,
                        // replacing the empty list created above.
                        pathList = data.getStringArrayListExtra("select_result");
                        for (String path : pathList) {
                            Log.i("ImagePathList", path);
                        }

                        // Old paths and URLs are cleared before the new paths are added, so the
                        // handler counts against this selection only.
                        imgPathsList1.clear();
                        urls.clear();
                        imgPathsList1.addAll(pathList);
                        if (imgPathsList1.size() > 0) {
                            // The preview loads from the local file straight away, before the
                            // upload finishes.
                            Glide.with(this).load(new File(imgPathsList1.get(0))).centerCrop().into(headImage);
                            List<byte[]> bytes = new ArrayList<byte[]>();
                            for (int i = 0; i < imgPathsList1.size(); i++) {
                                try {
                                    Bitmap bitmap;
                                  /*
                                    对资源文件进行压缩
                                     */
                                    bitmap = ImageTools.readBitmapAutoSize(imgPathsList1.get(i), 600, 700);
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                                    byte[] byteArray = stream.toByteArray();
                                    //将资源文件的byte数组加入集合中
                                    bytes.add(byteArray);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            //创建上传管理器
                            uploadManager = new UploadManager();
                            for (int i = 0; i < bytes.size(); i++) {
                                //上传后生成的文件名
                                String expectKey = UUID.randomUUID().toString();
                                // Each upload uses whatever uptoken holds at this moment.
                                uploadManager.put(bytes.get(i), expectKey, uptoken, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String k, ResponseInfo rinfo, JSONObject response) {
                                        String s = k + ", " + rinfo + ", " + response;
                                        // Without a configured base URL or a response no message
                                        // is posted, so the avatar update request is never made.
                                        if (response != null && !TextUtils.isEmpty(AppHolder.getInstance().getQiniuUrl())) {
                                            String qiniuUrl = AppHolder.getInstance().getQiniuUrl();
                                            String s1 = null;
                                            try {
                                                // The base URL and the returned key are joined
                                                // directly, so any separator must already be part of
                                                // the base. If reading "key" throws, s1 stays null
                                                // and a null URL is still posted.
                                                s1 = qiniuUrl + response.getString("key");
                                                Log.d("qiniutest2", s1);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Log.d("qiniucx", e.getMessage());
                                            }
                                            //把上传后的地址交给Handler处理
                                            Bundle bundle = new Bundle();
                                            bundle.putString("url", s1);
                                            Message msg = new Message();
                                            msg.what = 0x123;
                                            msg.setData(bundle);
                                            handler.sendMessage(msg);
                                        }
                                    }
                                }, new UploadOptions(null, "test-type", true, null, null));
                            }
                        }
                    }
                    break;
            }
        }
    }

    // 活动回帐后，根据用户ID查询个人信息
    @Override
    protected void onResume() {
        super.onResume();
        try {
            userInfoByIdDao.getUserInfoById(AppHolder.getInstance().getUser().getId());
        } catch (  Exception e) {

        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        try {


            if (requestCode == 6) {
                UiUtil.showLongToast(this, "头像上传成功");
                // Caches the URL that was sent, taken back from the DAO.
                AppHolder.getInstance().getUser().setHeadPortrait(updateUserIconDao.getFileImage());
            }
            if (requestCode == 1) {
                UiUtil.showLongToast(this, "修改性别成功");
                // Stores the sex shown by the checked button, which the tap that sent the request
                // has already checked.
                if (rbSexFemale.isChecked()) {
                    AppHolder.getInstance().getUser().setSex(1);
                    rbSexFemale.setChecked(true);
                } else {
                    AppHolder.getInstance().getUser().setSex(0);
                    rbSexMale.setChecked(true);
                }
            }

            if (requestCode == 4) {
                UiUtil.showLongToast(this, "修改成功");
                // The locally formatted date is shown only if one was picked.
                if (!TextUtils.isEmpty(entranceYear)) {
                    enterTime.setText(entranceYear);
                }
            }
            if (requestCode == 3) {
                // The received token replaces the static uptoken for all later uploads.
                uptoken = initProgramDao.getToken();
            }
            if (requestCode == 2) {
                UiUtil.showLongToast(this, "学校修改成功");
                // Reads schoolEntity. If it is null, the exception is swallowed below and nothing
                // after the toast runs.
                school.setText(schoolEntity.getName());
                AppHolder.getInstance().getUser().setSchoolName(schoolEntity.getName());
                AppHolder.getInstance().getUser().setSchoolId(schoolEntity.getCoid());
            }
            if (requestCode == 0) {
                // The no-argument getter returns the user that the DAO has just fetched.
                userInfoById = userInfoByIdDao.getUserInfoById();

                Ttui.setText(userInfoById.getUserCode());

                AppHolder.getInstance().getUser().setIsAuthentication(userInfoById.getIsAuthentication());

                // Status 1 disables both the school and real-name rows and hides their arrows.
                // Status 2 locks only the real-name row and leaves the school row as it was. Any
                // other value re-enables both rows.
                if (AppHolder.getInstance().getUser().getIsAuthentication() == 1) {

                    btSchool.setEnabled(false);
                    realnameBt.setEnabled(false);
                    school_arrow.setVisibility(View.INVISIBLE);
                    realNameArrow.setVisibility(View.INVISIBLE);
                    realName.setText("正在审核");

                } else if (AppHolder.getInstance().getUser().getIsAuthentication() == 2) {

                    realnameBt.setEnabled(false);
                    realNameArrow.setVisibility(View.INVISIBLE);
                    realName.setText("已实名认证");

                } else {
                    btSchool.setEnabled(true);
                    realnameBt.setEnabled(true);
                    school_arrow.setVisibility(View.VISIBLE);

                    realNameArrow.setVisibility(View.VISIBLE);
                    realName.setText("未认证，请立即认证");

                }


            }

        } catch ( Exception e) {

        }

    }
}
