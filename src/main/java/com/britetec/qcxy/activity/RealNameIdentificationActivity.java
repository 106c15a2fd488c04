/*
 * Collects a real name, a student number, a student-card photo and an upper-body photo, uploads
 * the photos to Qiniu storage, then submits the authentication request. onCreate binds the views
 * and asks InitProgramDao for an upload token. The two upload buttons open the image selector, and
 * onActivityResult stores the picked paths in two lists. Submit compresses the pictures, validates
 * the input and starts one Qiniu upload per image. Every completed upload posts a message to the
 * handler, which gathers the returned URLs, hands them to the dao and sends the request once both
 * URL counts equal the path counts.
 */
package com.britetec.qcxy.activity;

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
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.base.BaseActivity;
import com.britetec.qcxy.dao.InitProgramDao;
import com.britetec.qcxy.dao.RealNameAuthenticationDao;
import com.britetec.qcxy.imageselector.GlideLoader;
import com.britetec.qcxy.imageselector.ImageConfig;
import com.britetec.qcxy.imageselector.ImageSelector;
import com.britetec.qcxy.utils.ImageTools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证
 */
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
    /**
     * Replaced with a new instance on every valid submit.
     */
    private UploadManager uploadManager;
    /**
     * Filled by judgeEdittext and read later by the handler when the request is sent, so
     * validation must run before any upload result arrives.
     */
    private String realname, studentNumber;
    /**
     * Passed to the image selector as its request code and matched again in onActivityResult to
     * tell which list the result belongs to.
     */
    public static final int REQUEST_IMAGE1 = 111;
    public static final int REQUEST_IMAGE2 = 112;
    /**
     * Selected student-card path; its size is the number of URLs the handler waits for before it
     * treats that side as complete.
     */
    private ArrayList<String> imgPathsList1 = new ArrayList<>();
    private ArrayList<String> imgPathsList2 = new ArrayList<>();
    //请求数据访问
    private RealNameAuthenticationDao dao = new RealNameAuthenticationDao(this, this);
    /**
     * Qiniu URLs of finished student-card uploads; cleared on every valid submit and filled only
     * on the main thread via the handler.
     */
    ArrayList<String> urls = new ArrayList<>();
    ArrayList<String> urls2 = new ArrayList<>();
    /**
     * Fetches the Qiniu upload token; its success arrives in onRequestSuccess with request code 3.
     */
    private InitProgramDao initProgramDao;
    /**
     * Static, so every instance shares it; onRequestSuccess replaces it with the fetched token,
     * and any upload started before that uses the initial value.
     */
    public static String uptoken = "YOUR_QINIU_UPLOAD_TOKEN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_identification);
        // Must follow setContentView because the views are looked up in the inflated layout, and
        // the listener calls below need the fields to be non-null.
        ButterKnife.inject(this);
        initProgramDao = new InitProgramDao(this, this);
        // Asked for at creation so the token is usually in place before the user can press submit.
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
        // Set in onStart, so the title and the empty right-hand text are applied again each time
        // the activity comes back into view.
        setHeadTitle("实名认证");
        setRightText("", null);
    }

    @Override
    public void onClick(View v) {
        if (v == camera1) {
        }
        if (v == camera2) {
        }
        if (v == uploadCard) {
            // Caps the selection at one image and preselects the current list, and the request
            // code routes the result to the REQUEST_IMAGE1 case.
            ImageConfig imageConfig = new ImageConfig.Builder(new GlideLoader())
                    .steepToolBarColor(getResources().getColor(R.color.blue))
                    .titleBgColor(getResources().getColor(R.color.blue))
                    .titleSubmitTextColor(getResources().getColor(R.color.white))
                    .titleTextColor(getResources().getColor(R.color.white))
                    .mutiSelectMaxSize(1)
                    .pathList(imgPathsList1)
                    .filePath("/ImageSelector/Pictures")
                    .showCamera()
                    .requestCode(REQUEST_IMAGE1)
                    .build();

            ImageSelector.open(this, imageConfig);
        }
        if (v == uploadPhoto) {
            // Same selector setup for the upper-body photo; its result lands under REQUEST_IMAGE2
            // and its preview goes into camera2.
            ImageConfig imageConfig2 = new ImageConfig.Builder(new GlideLoader())
                    .steepToolBarColor(getResources().getColor(R.color.blue))
                    .titleBgColor(getResources().getColor(R.color.blue))
                    .titleSubmitTextColor(getResources().getColor(R.color.white))
                    .titleTextColor(getResources().getColor(R.color.white))
                    .mutiSelectMaxSize(1)
                    .pathList(imgPathsList2)
                    .filePath("/ImageSelector/Pictures")
                    .showCamera()
                    .requestCode(REQUEST_IMAGE2)
                    .build();
            ImageSelector.open(this, imageConfig2);
        }
        if (v == tvSubmit) {
            // The images are decoded and compressed before validation, so this work is done even
            // when judgeEdittext or judgeBitmap then rejects the submit.
            List<byte[]> bytes = new ArrayList<>();
            List<byte[]> bytes2 = new ArrayList<>();
            for (int i = 0; i < imgPathsList1.size(); i++) {
                Bitmap bitmap;
                try {
                    // If reading or compressing throws, the catch below skips this path, so bytes
                    // can end up shorter than imgPathsList1.
                    bitmap = ImageTools.readBitmapAutoSize(imgPathsList1.get(i),600,700);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    //质量压缩方法，把压缩后的数据存放到baos中（100表示不压缩，0表示压缩到最小）
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                    byte[] buffer = baos.toByteArray();
                    bytes.add(buffer);

                    // Recycled only after toByteArray has copied the JPEG out, freeing the
                    // bitmap's pixel memory right away.
                    if (null != bitmap && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            for (int i = 0; i < imgPathsList2.size(); i++) {
                Bitmap bitmap;
                try {
                    bitmap = ImageTools.readBitmapAutoSize(imgPathsList2.get(i),600,700);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    //质量压缩方法，把压缩后的数据存放到baos中（100表示不压缩，0表示压缩到最小）
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                    byte[] buffer = baos.toByteArray();
                    bytes2.add(buffer);

                    if (null != bitmap && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //进行判断
            if (judgeEdittext() == true && judgeBitmap() == true) {
                //如果数据都完整的情况下
                ArrayList<String> imgKeyList = new ArrayList<>();
                // Clearing drops URLs from an earlier attempt; otherwise, with one student-card
                // path, a leftover URL would push urls to size 2 on this attempt and the count
                // check would never see 1.
                urls.clear();
                urls2.clear();
                //七牛上传
                uploadManager = new UploadManager();
                //上传学生证
                for (int i = 0; i < bytes.size(); i++) {
                    // A random UUID per image gives each upload its own object key in the bucket.
                    String key = UUID.randomUUID().toString();
                    // put returns at once and calls complete later, so the student-card and
                    // upper-body results may reach the handler in either order.
                    uploadManager.put(bytes.get(i), key, uptoken, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo rinfo, JSONObject response) {
                            String testdata = key + ", " + rinfo + ", " + response;
                            // The callback posts a result only when the upload returned a
                            // response and a Qiniu base URL is configured; otherwise no message
                            // is sent and the final submit never fires.
                            if (response != null && !TextUtils.isEmpty(AppHolder.getInstance().getQiniuUrl())) {
                                String imgurl = AppHolder.getInstance().getQiniuUrl();
                                String imgPath = null;
                                //取出七牛返回的key
                                try {
                                    // The public URL is the configured base plus the key Qiniu
                                    // echoes back; if the key is missing, imgPath stays null and
                                    // that null is still posted and counted.
                                    imgPath = imgurl + response.getString("key");
                                    Log.d("qiniutest2", imgPath);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.d("qiniucx", e.getMessage());
                                }
                                Bundle data = new Bundle();
                                data.putString("url", imgPath);
                                Message message = new Message();
                                // 291 marks a student-card result, and the handler branches on it.
                                message.what = 291;
                                message.setData(data);
                                // The handler was created on the activity's thread, so urls and
                                // urls2 are only changed on the main thread.
                                handler.sendMessage(message);
                            }
                        }

                    }, new UploadOptions(null, "test-type", true, null, null));

                    //上传上半身照片
                    for (int j = 0; j < bytes2.size(); j++) {
                        String key2 = UUID.randomUUID().toString();
                        uploadManager.put(bytes2.get(j), key2, uptoken, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo rinfo, JSONObject response) {
                                String testdata = key + ", " + rinfo + ", " + response;
                                if (response != null && !TextUtils.isEmpty(AppHolder.getInstance().getQiniuUrl())) {
                                    String imgurl = AppHolder.getInstance().getQiniuUrl();
                                    String imgPath = null;
                                    //取出七牛返回的key
                                    try {
                                        imgPath = imgurl + response.getString("key");
                                        Log.d("qiniutest2", imgPath);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Log.d("qiniucx", e.getMessage());
                                    }
                                    Bundle data = new Bundle();
                                    data.putString("url", imgPath);
                                    Message message = new Message();
                                    // 4660 marks an upper-body result.
                                    message.what = 4660;
                                    message.setData(data);
                                    handler.sendMessage(message);
                                }
                            }

                        }, new UploadOptions(null, "test-type", true, null, null));
                    }
                }
            }
        }
    }

    //处理上传结果，全部上传完成后提交认证
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 291) {
                //处理学生证集合
                String url = msg.getData().getString("url");
                urls.add(url);
                // When the last student-card URL arrives, the first goes to imgPath1 and a second,
                // if any, to imgPath2.
                if (urls.size() == imgPathsList1.size()) {
                    for (int i = 0; i < urls.size(); i++) {
                        if (i == 0)
                            dao.setImgPath1(urls.get(0));
                        if (i == 1)
                            dao.setImgPath2(urls.get(1));
                        Log.d("qiniutest", urls.get(i));
                    }
                }
            }
            if (msg.what == 4660) {
                //处理上半身照片集合
                String url = msg.getData().getString("url");
                urls2.add(url);
                // The first upper-body URL goes into imgPath2, alongside the student-card URL in
                // imgPath1.
                if (urls2.size() == imgPathsList2.size()) {
                    for (int i = 0; i < urls2.size(); i++) {
                        if (i == 0)
                            dao.setImgPath2(urls2.get(0));
                        if (i == 1)
                            dao.setImgPath2(urls2.get(1));
                        Log.d("qiniutest", urls2.get(i));
                    }
                }
            }
            //集合大小都满足的时候
            if (urls.size() == imgPathsList1.size() && urls2.size() == imgPathsList2.size()) {
                showProgressWithText(true, "正在发布...");
                // The user id comes from the global AppHolder, and the name and number come from
                // the last judgeEdittext call.
                dao.requestRealNameAuthentication(AppHolder.getInstance().getUser().getId(), realname, studentNumber);
            }
        }
    };

    //对edittext进行判断是否为空
    public boolean judgeEdittext() {
        // Only emptiness is checked, so a name of spaces passes; the name is checked before the
        // number, and only the first missing field gets a toast.
        boolean flag = false;
        realname = et_realname.getText().toString();
        studentNumber = et_studentNumber.getText().toString();
        if (TextUtils.isEmpty(realname)) {
            UiUtil.showLongToast(this, "请输入您的姓名");
        } else if (TextUtils.isEmpty(studentNumber)) {
            UiUtil.showLongToast(this, "请输入您的学号");
        } else {
            flag = true;
        }
        return flag;
    }

    //对图片进行判断
    public boolean judgeBitmap() {
        // Checks the selected path lists, not whether any image was decoded, so a path that failed
        // to read still counts as filled in.
        boolean flag = false;
        if (imgPathsList1.size() == 0) {
            UiUtil.showLongToast(this, "学生证照片未填写");
            return flag;
        } else if (imgPathsList2.size() == 0) {
            UiUtil.showLongToast(this, "上半身照片未填写");
            return flag;
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Request code 0 means the authentication was accepted: the user is marked as
        // authenticated in the in-memory user object and the screen closes.
        if (requestCode == 0) {
            //上传成功
            UiUtil.showLongToast(this, "上传成功");
            AppHolder.getInstance().getUser().setIsAuthentication(1);
            finish();
        }
        if (requestCode == 3) {
            //取得七牛的token
            uptoken = initProgramDao.getToken();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled pick, leaves the current selection
        // and preview untouched.
        if (resultCode == RESULT_OK && resultCode == RESULT_OK) {
            switch (requestCode) {
                //选择照片的回调
                case REQUEST_IMAGE1:
                    if (data != null) {
                        ArrayList<String> pathList = new ArrayList<>();
                        //**获取选择后的图片路径集合**
                        pathList = data.getStringArrayListExtra("select_result");
                        for (String path : pathList) {
                            Log.i("ImagePathList", path);
                        }
                        // Clearing before addAll replaces the earlier pick instead of appending to
                        // it, so repeated picks keep the list at the selector's limit.
                        imgPathsList1.clear();
                        imgPathsList1.addAll(pathList);
                        //显示所选图片
                        if (imgPathsList1.size() > 0) {
                            // Previews the first chosen image, center-cropped into the camera1
                            // view.
                            Glide.with(this).load(new File(imgPathsList1.get(0))).centerCrop().into(camera1);
                        }
                    }
                    break;
                case REQUEST_IMAGE2:
                    if (data != null) {
                        ArrayList<String> pathList = new ArrayList<>();
                        //**获取选择后的图片路径集合**
                        pathList = data.getStringArrayListExtra("select_result");
                        for (String path : pathList) {
                            Log.i("ImagePathList", path);
                        }
                        imgPathsList2.clear();
                        imgPathsList2.addAll(pathList);
                        if (imgPathsList2.size() > 0) {
                            // Same preview for the upper-body photo in camera2.
                            Glide.with(this).load(new File(imgPathsList2.get(0))).centerCrop().into(camera2);
                        }
                    }
                    break;
            }
        }
    }
}
