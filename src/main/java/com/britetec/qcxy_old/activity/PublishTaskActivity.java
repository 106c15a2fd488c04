/*
 * Collects an errand form, checks login and the reward, uploads any chosen images to Qiniu with
 * the token fetched at startup, then submits through PublishTaskDao. The uploaded URLs gather in a
 * shared list, and submission starts once that list is as long as the image list. onRequestSuccess
 * keeps the token, or after a successful publish broadcasts an update and moves on to payment.
 * Picked images and addresses come back through onActivityResult.
 */
package com.britetec.qcxy_old.activity;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.beanu.arad.Arad;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.baselibrary.widget.NoScrollGridView;
import com.britetec.qcxy.R;
import com.britetec.qcxy.model.EventModel;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.adapter.TaskChooseImgAdapter;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.InitProgramDao;
import com.britetec.qcxy_old.dao.PublishTaskDao;
import com.britetec.qcxy_old.utils.LocationUtil;
import com.britetec.qcxy_old.utils.LoginUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 发布跑腿：内容、悬赏、期望时间、地址（可从常用地址选，可存为常用地址）、最多两张图片、性别限制、匿名。
 * extras 来自 PublishMenuActivity：typeId、type、minPrice。发布成功后去 PayActivity 支付悬赏。
 * 请求码 3 取上传令牌，0 为发布成功
 */
public class PublishTaskActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 选图的请求码，TaskChooseImgAdapter 以它打开选图
     */
    public static final int REQUEST_IMAGE = 112;
    /**
     * Request code for TaskAddressActivity; a RESULT_OK reply carries the text under taskAddress.
     */
    private static final int REQUEST_ADDRESS = 113;

    private EditText etTitle;
    private EditText etReward;
    private TextView tvHopeTime;
    private EditText etAddress;
    private TextView tvChooseAddress;
    private CheckBox cbSaveAddress;
    private NoScrollGridView gridView;
    private RadioButton rbNoLimit;
    private RadioButton rbBoy;
    private RadioButton rbGirl;
    private CheckBox cbNiming;
    private TextView tvConfirm;

    private String typeId;
    private String type;
    /**
     * Zero when the extra is absent, which turns off both the hint and the lower-bound check.
     */
    private double minPrice;

    /**
     * Null until the time picker is used, and passed to the dao unchanged in that case.
     */
    private String hopeTime;
    /**
     * Parsed in publish() and read again when building the PayActivity intent, so payment uses the
     * amount the order was created with.
     */
    private double rewardMoney;
    /**
     * The adapter gets this same list, and the list is cleared and refilled in place on each image
     * pick.
     */
    private ArrayList<String> imgPaths = new ArrayList<>();
    private TaskChooseImgAdapter madapter;

    private PublishTaskDao dao = new PublishTaskDao(this, this);
    private InitProgramDao initProgramDao = new InitProgramDao(this, this);
    //七牛
    private String uptoken;
    //上传后的图片地址
    private List<String> urls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_task);
        etTitle = (EditText) findViewById(R.id.etTitle);
        etReward = (EditText) findViewById(R.id.etReward);
        tvHopeTime = (TextView) findViewById(R.id.tvHopeTime);
        etAddress = (EditText) findViewById(R.id.etAddress);
        tvChooseAddress = (TextView) findViewById(R.id.tvChooseAddress);
        cbSaveAddress = (CheckBox) findViewById(R.id.cbSaveAddress);
        gridView = (NoScrollGridView) findViewById(R.id.gridview);
        rbNoLimit = (RadioButton) findViewById(R.id.rbNoLimit);
        rbBoy = (RadioButton) findViewById(R.id.rbBoy);
        rbGirl = (RadioButton) findViewById(R.id.rbGirl);
        cbNiming = (CheckBox) findViewById(R.id.cbNiming);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);

        typeId = getIntent().getStringExtra("typeId");
        type = getIntent().getStringExtra("type");
        minPrice = getIntent().getDoubleExtra("minPrice", 0);

        UiUtil.setPricePoint(etReward);
        // "No limit" is the default, and requestPublish maps it to 0.
        rbNoLimit.setChecked(true);
        if (minPrice > 0) {
            etReward.setHint("不少于" + minPrice + "元");
        }
        madapter = new TaskChooseImgAdapter(this);
        madapter.setImgPahts(imgPaths);
        gridView.setAdapter(madapter);

        tvHopeTime.setOnClickListener(this);
        tvChooseAddress.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        // Starts the token request as soon as the screen opens.
        initProgramDao.request();
    }

    @Override
    protected void onStart() {
        super.onStart();
        setHeadTitle(TextUtils.isEmpty(type) ? "发布跑腿" : type);
        setRightText("", null);
    }

    @Override
    public void onClick(View v) {
        if (v == tvHopeTime) {
            Calendar now = Calendar.getInstance();
            new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    // Zero-padded 24-hour text; hour 9 and minute 5 give 09:05. The picker opens
                    // at the current time.
                    hopeTime = String.format("%02d:%02d", hourOfDay, minute);
                    tvHopeTime.setText(hopeTime);
                }
            }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
        }
        if (v == tvChooseAddress) {
            startActivityForResult(new Intent(this, TaskAddressActivity.class), REQUEST_ADDRESS);
        }
        if (v == tvConfirm) {
            publish();
        }
    }

    private void publish() {
        if (!LoginUtils.checkLogin(this, true)) {
            UiUtil.showShortToast(this, "登录才能发布");
            return;
        }
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            UiUtil.showShortToast(this, "请输入跑腿内容");
            return;
        }
        String reward = etReward.getText().toString().trim();
        if (TextUtils.isEmpty(reward)) {
            UiUtil.showShortToast(this, "请输入悬赏金额");
            return;
        }
        // Checks run in order: non-empty, positive, then at least minPrice. With minPrice 2, an
        // entry of 1.5 passes the positive check but stops at the minimum check.
        rewardMoney = Double.parseDouble(reward);
        if (rewardMoney <= 0) {
            UiUtil.showShortToast(this, "悬赏金额不能为0");
            return;
        }
        if (rewardMoney < minPrice) {
            UiUtil.showShortToast(this, "悬赏金额不能少于" + minPrice + "元");
            return;
        }
        // The progress dialog stays up through uploads and the publish request, and an upload
        // failure hides it.
        showProgressWithText(true, "正在发布...");
        // 有图片时先传到七牛，全部传完再发布
        if (imgPaths.size() == 0) {
            requestPublish();
        } else {
            // Emptied first so that URLs from an earlier attempt do not count toward this one.
            urls.clear();
            UploadManager uploadManager = new UploadManager();
            for (String path : imgPaths) {
                // Each file gets a random UUID key, so the same image sent twice lands under two
                // keys. The order in which callbacks complete decides the order of urls.
                uploadManager.put(new File(path), UUID.randomUUID().toString(), uptoken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (!info.isOK()) {
                            showProgressWithText(false, "正在发布...");
                            UiUtil.showShortToast(PublishTaskActivity.this, "图片上传失败,请重试");
                            return;
                        }
                        // The address is the AppHolder prefix joined directly to the key, with
                        // nothing between them.
                        urls.add(AppHolder.getInstance().getQiniuUrl() + key);
                        // Fires once, when the last successful upload makes the count equal
                        // imgPaths; with two images, the second completion triggers it.
                        if (urls.size() == imgPaths.size()) {
                            dao.setImgPath1(urls.get(0));
                            // Only the first two URLs go to the dao, and a single image leaves the
                            // second slot unset.
                            if (urls.size() > 1) {
                                dao.setImgPath2(urls.get(1));
                            }
                            requestPublish();
                        }
                    }
                }, null);
            }
        }
    }

    private void requestPublish() {
        dao.setAddress(etAddress.getText().toString().trim());
        dao.setHopeTime(hopeTime);
        // 0:不限 1:限男生 2:限女生
        int limitGender = 0;
        // Maps the radio choice to the gender code; with neither boy nor girl checked the code
        // stays 0.
        if (rbBoy.isChecked()) {
            limitGender = 1;
        } else if (rbGirl.isChecked()) {
            limitGender = 2;
        }
        // Anonymity and save-address are sent as the strings "1" or "0". The coordinates come from
        // the location held by LocationUtil.
        dao.requestPublish(AppHolder.getInstance().getUser().getId(),
                etTitle.getText().toString().trim(),
                typeId,
                cbNiming.isChecked() ? "1" : "0",
                LocationUtil.getInstance().getBdLocation().getLongitude(),
                LocationUtil.getInstance().getBdLocation().getLatitude(),
                rewardMoney,
                cbSaveAddress.isChecked() ? "1" : "0",
                hopeTime,
                limitGender);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        if (requestCode == 3) {
            uptoken = initProgramDao.getToken();
        }
        if (requestCode == 0) {
            Arad.bus.post(new EventModel.UpdatePublishEvent(EventModel.PublishType.PaoTui));
            UiUtil.showShortToast(this, "发布成功");
            // 悬赏由发布者预付
            Intent intent = new Intent(this, PayActivity.class);
            intent.putExtra("moneyNum", rewardMoney);
            intent.putExtra("id", dao.getId());
            intent.putExtra("orderCode", dao.getOrderCode());
            intent.putExtra("payType", 1);
            startActivity(intent);
            // Finishing takes the form off the back stack, so Back from payment does not return to
            // it.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the current images and address unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_IMAGE) {
                // 新选的图片替换原来的
                imgPaths.clear();
                imgPaths.addAll(data.getStringArrayListExtra("select_result"));
                madapter.setImgPahts(imgPaths);
            }
            if (requestCode == REQUEST_ADDRESS) {
                etAddress.setText(data.getStringExtra("taskAddress"));
            }
        }
    }
}
