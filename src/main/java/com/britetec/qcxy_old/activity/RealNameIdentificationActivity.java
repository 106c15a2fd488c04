/*
 * Screen that collects a name, a student number and two photos, uploads the photos to Qiniu and
 * then sends the authentication request. onCreate starts the upload-token request, and
 * onRequestSuccess stores the token in uptoken when it returns. The photo labels open
 * ImageSelector, and onActivityResult fills imgPathsList1 or imgPathsList2 and shows the first
 * image. Submit validates the inputs and compresses each image to JPEG. It uploads each one under
 * a random key, and each completion posts the resulting URL to handler. handler collects the URLs
 * in urls and urls2, passes them to the DAO, and sends the request once both counts match their
 * path lists.
 */
package com.britetec.qcxy_old.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.InitProgramDao;
import com.britetec.qcxy_old.dao.RealNameAuthenticationDao;
import com.britetec.qcxy_old.imageselector.GlideLoader;
import com.britetec.qcxy_old.imageselector.ImageConfig;
import com.britetec.qcxy_old.imageselector.ImageSelector;
import com.britetec.qcxy_old.utils.ImageTools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameIdentificationActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.realname)
    EditText et_realname;
    @InjectView(R.id.student_number)
    EditText et_studentNumber;
    @InjectView(R.id.camera1)
    ImageView camera1;
    @InjectView(R.id.camera2)
    ImageView camera2;
    @InjectView(R.id.tvSubmit)
    TextView tvSubmit;
    @InjectView(R.id.upload_card)
    TextView uploadCard;
    @InjectView(R.id.upload_photo)
    TextView uploadPhoto;

    private String realname;
    private String studentNumber;

    // replaced by the token from InitProgramDao once it is loaded
    public static String uptoken = "YOUR_QINIU_UPLOAD_TOKEN";
    /**
     * Request codes given to ImageSelector and matched in onActivityResult to tell which of the
     * two photo slots a result belongs to.
     */
    public static final int REQUEST_IMAGE1 = 111;
    public static final int REQUEST_IMAGE2 = 112;
    private UploadManager uploadManager;
    /**
     * Selected file paths per slot, replaced on each selector result and also passed back to the
     * selector as its preselected list.
     */
    private ArrayList<String> imgPathsList1 = new ArrayList<>();
    private ArrayList<String> imgPathsList2 = new ArrayList<>();
    /**
     * Both context arguments are this activity; its results arrive through onRequestSuccess with
     * request code 0.
     */
    private RealNameAuthenticationDao dao = new RealNameAuthenticationDao(this, this);
    private InitProgramDao initProgramDao;
    /**
     * URLs of finished uploads, filled only by handler on the main thread and cleared at the start
     * of each submit; their sizes are compared with the path lists to detect completion.
     */
    ArrayList<String> urls = new ArrayList<>();
    ArrayList<String> urls2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_identification);
        // Injection has to come before the listener calls below, since the view fields are null
        // until it runs.
        ButterKnife.inject(this);
        initProgramDao = new InitProgramDao(this, this);
        // Started here so the token can arrive (request code 3 in onRequestSuccess) before the
        // user submits.
        initProgramDao.request();
        camera1.setOnClickListener(this);
        camera2.setOnClickListener(this);
        uploadCard.setOnClickListener(this);
        uploadPhoto.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, setting the header title and passing an empty right-hand label with
        // no listener.
        setHeadTitle("实名认证");
        setRightText("", null);

    }

    @Override
    public void onClick(View view) {
        if (view == camera1) {

        }

        if (view == camera2) {

        }


        // Both photo labels build the same single-image selector config and differ only in the
        // path list and the request code, which decides the slot filled in onActivityResult.
        if (view == uploadCard) {
            ImageConfig imageConfig
                    = new ImageConfig.Builder(
                    // GlideLoader 可用自己用的缓存库
                    new GlideLoader())
                    .steepToolBarColor(getResources().getColor(R.color.blue))
                    .titleBgColor(getResources().getColor(R.color.blue))
                    .titleSubmitTextColor(getResources().getColor(R.color.white))
                    .titleTextColor(getResources().getColor(R.color.white))
                            // 多选时的最大数量
                    .mutiSelectMaxSize(1)
                            // 已选择的图片路径
                    .pathList(imgPathsList1)
                            // 拍照后存放的图片路径
                    .filePath("/ImageSelector/Pictures")
                            // 开启拍照功能
                    .showCamera()
                    .requestCode(REQUEST_IMAGE1)
                    .build();


            ImageSelector.open(this, imageConfig);   // 开启图片选择器
        }

        if (view == uploadPhoto) {
            ImageConfig imageConfig
                    = new ImageConfig.Builder(
                    // GlideLoader 可用自己用的缓存库
                    new GlideLoader())
                    .steepToolBarColor(getResources().getColor(R.color.blue))
                    .titleBgColor(getResources().getColor(R.color.blue))
                    .titleSubmitTextColor(getResources().getColor(R.color.white))
                    .titleTextColor(getResources().getColor(R.color.white))
                            // 多选时的最大数量
                    .mutiSelectMaxSize(1)
                            // 已选择的图片路径
                    .pathList(imgPathsList2)
                            // 拍照后存放的图片路径
                    .filePath("/ImageSelector/Pictures")
                            // 开启拍照功能
                    .showCamera()
                    .requestCode(REQUEST_IMAGE2)
                    .build();

            ImageSelector.open(this, imageConfig);   // 开启图片选择器
        }

        // Every selected image is decoded and compressed before validation, so that work is done
        // even when validation then shows a toast and stops.
        if (view == tvSubmit) {
            List<byte[]> bytes = new ArrayList<>();
            List<byte[]> bytes2 = new ArrayList<>();
            for (int i = 0; i < imgPathsList1.size(); i++) {
                try {
                    // Decodes within a 600 by 700 bound and re-encodes as JPEG at quality 90. If
                    // decoding or compressing throws, the catch drops that image, so bytes ends up
                    // shorter than imgPathsList1 and urls can never reach the size that triggers
                    // the final request.
                    Bitmap bitmap = ImageTools.readBitmapAutoSize(imgPathsList1.get(i), 600, 700);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                    byte[] buffer = baos.toByteArray();
                    bytes.add(buffer);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            for (int i = 0; i < imgPathsList2.size(); i++) {
                try {
                    Bitmap bitmap = ImageTools.readBitmapAutoSize(imgPathsList2.get(i), 600, 700);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                    byte[] buffer = baos.toByteArray();
                    bytes2.add(buffer);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // judgeEdittext runs first, so a missing name or number is reported before missing
            // photos, and it also stores realname and studentNumber for handler to send later.
            if (judgeEdittext() && judgeBitmap()) {
                // Clearing here lets a repeated submit count completions from zero again.
                urls.clear();
                urls2.clear();
                uploadManager = new UploadManager();
                for (int i = 0; i < bytes.size(); i++) {
                    // A fresh random UUID per image keeps uploads from overwriting each other on
                    // the storage side.
                    String key = UUID.randomUUID().toString();
                    uploadManager.put(bytes.get(i), key, uptoken,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                    // With no response or no base URL configured, the completion
                                    // is dropped silently. No message is posted and the final
                                    // submit never runs.
                                    if (res != null && !TextUtils.isEmpty(AppHolder.getInstance().getQiniuUrl())) {
                                        String url = AppHolder.getInstance().getQiniuUrl();
                                        String urltest = null;
                                        try {
                                            // The public URL is the configured base URL followed
                                            // by the key echoed in the response. If the response
                                            // has no key field, urltest stays null, but null is
                                            // still posted and counted toward completion.
                                            urltest = url + res.getString("key");
                                            Log.d("qiniutest2", urltest);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Log.d("qiniucx", e.getMessage());
                                        }
                                        Bundle data = new Bundle();
                                        data.putString("url", urltest);
                                        Message msg = new Message();
                                        // 0x123 marks an upload from the first slot and 0x1234 one
                                        // from the second, and handler branches on these values.
                                        msg.what = 0x123;
                                        msg.setData(data);
                                        handler.sendMessage(msg);
                                    }
                                }
                            }, new UploadOptions(null, "test-type", true, null, null));
                    for (int j = 0; j < bytes2.size(); j++) {
                        String key2 = UUID.randomUUID().toString();
                        uploadManager.put(bytes2.get(j), key2, uptoken,
                                new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject res) {
                                        if (res != null && !TextUtils.isEmpty(AppHolder.getInstance().getQiniuUrl())) {
                                            String url = AppHolder.getInstance().getQiniuUrl();
                                            String urltest = null;
                                            try {
                                                urltest = url + res.getString("key");
                                                Log.d("qiniutest2", urltest);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Log.d("qiniucx", e.getMessage());
                                            }
                                            Bundle data = new Bundle();
                                            data.putString("url", urltest);
                                            Message msg = new Message();
                                            msg.what = 0x1234;
                                            msg.setData(data);
                                            handler.sendMessage(msg);
                                        }
                                    }
                                }, new UploadOptions(null, "test-type", true, null, null));
                    }
                }

            }
        }
    }

    /**
     * Created on the main thread with the default constructor, so it is bound to the main looper,
     * and upload callbacks reach the shared lists and the DAO only on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Example with one image per slot: the 0x123 message makes urls size 1, which equals
            // imgPathsList1 size 1, so setImgPath1 gets the URL. urls2 is still empty, so the
            // check at the bottom does not submit. The later 0x1234 message fills urls2, and the
            // request is then sent.
            if (msg.what == 0x123) {
                String url2 = msg.getData().getString("url");
                urls.add(url2);
                if (urls.size() == imgPathsList1.size()) {
                    for (int i = 0; i < urls.size(); i++) {
                        if (i == 0) {
                            dao.setImgPath1(urls.get(0));
                        }
                        if (i == 1) {
                            dao.setImgPath2(urls.get(1));
                        }
                    }
                }
            }
            if (msg.what == 0x1234) {
                String url2 = msg.getData().getString("url");
                urls2.add(url2);
                if (urls2.size() == imgPathsList2.size()) {
                    for (int i = 0; i < urls2.size(); i++) {
                        if (i == 0) {
                            dao.setImgPath2(urls2.get(0));
                        }
                        if (i == 1) {
                            dao.setImgPath2(urls2.get(1));
                        }
                    }
                }
            }
            // submit once every selected image has been uploaded
            if (urls.size() == imgPathsList1.size() && urls2.size() == imgPathsList2.size()) {
                showProgressWithText(true, "正在发布...");
                // Uses the name and number captured by judgeEdittext at submit time, not the
                // current text in the fields.
                dao.requestRealNameAuthentication(AppHolder.getInstance().getUser().getId(), realname, studentNumber);
            }
        }
    };

    /**
     * Reads both fields into realname and studentNumber and returns true only when both are
     * non-empty. It shows at most one toast, for the first empty field in order.
     */
    public boolean judgeEdittext() {
        boolean judge = false;
        realname = et_realname.getText().toString();
        studentNumber = et_studentNumber.getText().toString();
        if (TextUtils.isEmpty(realname)) {
            UiUtil.showShortToast(this, "请输入您的姓名");
        } else if (TextUtils.isEmpty(studentNumber)) {
            UiUtil.showShortToast(this, "请输入您的学号");
        } else {
            judge = true;
        }
        return judge;
    }

    /**
     * Returns true only when each slot has at most one selected path recorded. An empty first slot
     * is reported ahead of an empty second one.
     */
    public boolean judgeBitmap() {
        boolean judge = false;
        if (imgPathsList1.size() == 0) {
            UiUtil.showShortToast(this, "学生证照片未填写");
        } else if (imgPathsList2.size() == 0) {
            UiUtil.showShortToast(this, "上半身照片未填写");
        } else {
            judge = true;
        }
        return judge;
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Code 0 is the authentication request sent from handler. The user is marked authenticated
        // locally before the screen closes.
        if (requestCode == 0) {
            UiUtil.showShortToast(this, "上传成功");
            AppHolder.getInstance().getUser().setIsAuthentication(1);
            this.finish();
        }
        // Code 3 is the token request started in onCreate; later uploads use the stored token.
        if (requestCode == 3) {
            uptoken = initProgramDao.getToken();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed selection returns early, so the previous selection and preview
        // stay as they were.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_IMAGE1:
                //获取选择器返回的数据
                if (data == null) {
                    break;
                }
                List<String> images1 = data.getStringArrayListExtra("select_result");

                // The selector's result replaces the slot's paths rather than adding to them. The
                // first path is then shown in the slot's image view, center-cropped through Glide.
                imgPathsList1.clear();
                imgPathsList1.addAll(images1);
                if (imgPathsList1.size() > 0) {
                    Glide.with(getApplicationContext())
                            .load(new File(imgPathsList1.get(0)))
                            .centerCrop()
                            .into(camera1);
                }
                break;
            case REQUEST_IMAGE2:
                //获取选择器返回的数据
                if (data == null) {
                    break;
                }
                List<String> images2 = data.getStringArrayListExtra("select_result");

                // Same handling as the first slot, writing to imgPathsList2 and previewing in
                // camera2.
                imgPathsList2.clear();
                imgPathsList2.addAll(images2);
                if (imgPathsList2.size() > 0) {
                    Glide.with(getApplicationContext())
                            .load(new File(imgPathsList2.get(0)))
                            .centerCrop()
                            .into(camera2);
                }
                break;
            default:
                break;
        }
    }

}
