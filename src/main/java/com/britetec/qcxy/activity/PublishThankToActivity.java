/*
 * Lets a logged-in user write a thank-you post, attach picked images and publish it with the
 * current location. onCreate requests an upload token, and a later request success with code 3
 * stores it in the static uptoken. onActivityResult replaces the picked image paths. onClick turns
 * each image into JPEG bytes and starts one upload per image. Each upload completion posts a
 * message with its URL to the handler, which publishes once every started upload has reported;
 * with no image bytes, onClick publishes at once, and a request success with code 0 opens the
 * detail screen.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.baselibrary.widget.NoScrollGridView;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.adapter.ThankToChooseImgAdapter;
import com.britetec.qcxy.base.BaseActivity;
import com.britetec.qcxy.dao.InitProgramDao;
import com.britetec.qcxy.dao.PublishFindDao;
import com.britetec.qcxy.entity.DetailId;
import com.britetec.qcxy.utils.ImageTools;
import com.britetec.qcxy.utils.LocationUtil;
import com.britetec.qcxy.utils.LoginUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishThankToActivity extends BaseActivity implements View.OnClickListener {
    public static final int REQUEST_IMAGE = 777;

    @InjectView(R.id.etDescription)
    EditText etDescription;
    @InjectView(R.id.cbNiming)
    CheckBox cbNiming;
    @InjectView(R.id.gridview)
    NoScrollGridView gridView;
    @InjectView(R.id.tvConfirm)
    TextView tvConfirm;
    /**
     * One list instance is shared with the adapter; it is cleared and refilled in place rather
     * than replaced.
     */
    private ArrayList<String> imgPaths = new ArrayList<>();
    private ThankToChooseImgAdapter madapter;
    private PublishFindDao dao;
    /**
     * Read once when the activity is constructed, longitude into mapx and latitude into mapy, and
     * sent unchanged with every publish.
     */
    private double mapx = LocationUtil.getInstance().getBdLocation().getLongitude();
    private double mapy = LocationUtil.getInstance().getBdLocation().getLatitude();
    private String userId;
    private String isAnonymous;
    private String content;
    private UploadManager uploadManager;
    private DetailId id;
    private String rid;
    private InitProgramDao initProgramDao;
    /**
     * Static, so a token stored by one instance is also used by later instances of this screen.
     */
    public static String uptoken = "YOUR_QINIU_UPLOAD_TOKEN";
    public PublishThankToActivity() {
        dao = new PublishFindDao(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.gc();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_thank_to);
        ButterKnife.inject(this);
        initProgramDao = new InitProgramDao(this, this);
        // Started at creation so that its token can replace uptoken before uploads begin; uploads
        // started earlier use whatever uptoken holds then.
        initProgramDao.request();
        setListeners();
        // When the user is not logged in, only a toast is shown and the screen stays open.
        if (!LoginUtils.checkLogin(this, true))
            UiUtil.showLongToast(this, "登录才能发布");
        gridView.setVerticalSpacing(32);
        madapter = new ThankToChooseImgAdapter(this);
        madapter.setImgPahts(imgPaths);
        gridView.setAdapter(madapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setHeadTitle("鸣谢");
        setRightText("", null);

    }

    private void setListeners() {
        tvConfirm.setOnClickListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        if (v == tvConfirm) {
            // Kept in fields because the handler reuses userId, isAnonymous and content when it
            // publishes after the uploads finish.
            userId = AppHolder.getInstance().getUser().getId();
            isAnonymous = null;
            if (cbNiming.isChecked())
                isAnonymous = "1";
            else
                isAnonymous = "0";
            // Trimmed first, so text made only of whitespace counts as empty and blocks
            // publishing.
            content = etDescription.getText().toString().trim();
            if (TextUtils.isEmpty(content))
                UiUtil.showLongToast(this, "您还没有说点什么呢");
            else {
                List<byte[]> bytes = new ArrayList<byte[]>();

                for (int i = 0; i < imgPaths.size(); i++) {
                    try {
                        // Each image is decoded using the bounds 600 and 700 and compressed to
                        // JPEG at quality 90. Any exception skips only that image, so bytes can be
                        // shorter than imgPaths: with 3 picked and 1 failing, 2 uploads start.
                        Bitmap bitmap = ImageTools.readBitmapAutoSize(imgPaths.get(i), 600, 700);

                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                        bytes.add(baos.toByteArray());
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (bytes.size() != 0) {
                    showProgressWithText(true, "正在发布...");
                    // The collected URLs and uploadCount are reset before any upload starts, so
                    // the handler counts only this batch's callbacks against this batch's size.
                    this.urls.clear();
                    uploadCount = bytes.size();
                    final ArrayList<String> urls = new ArrayList<>();
                    uploadManager = new UploadManager();
                    for (int i = 0; i < bytes.size(); i++) {
                        // A new random key for each image keeps the stored objects of one post
                        // apart.
                        String key = UUID.randomUUID().toString();
                        final UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                //response包含hash、key等信息，具体字段取决于上传策略的设置
                                Log.i("qiniutest1", key + ", " + info + ", " + response);

                                // When the base URL is empty, no message is posted, so the
                                // handler's count for this batch does not advance.
                                if (!TextUtils.isEmpty(AppHolder.getInstance().getQiniuUrl())) {
                                    String baseUrl = AppHolder.getInstance().getQiniuUrl();
                                    String url = null;
                                    try {
                                        // Without a response or on a JSON error, url stays null,
                                        // and a null entry is still added and counted.
                                        if (response != null)
                                            url = baseUrl + response.getString("key");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Log.d("qiniucx", e.getMessage());
                                    }
                                    // Posting through the handler moves URL collection onto the
                                    // thread that created the handler, the UI thread, so urls is
                                    // changed from one thread only.
                                    final Bundle bundle = new Bundle();
                                    bundle.putString("url", url);
                                    final Message msg = new Message();
                                    msg.what = 291;
                                    msg.setData(bundle);
                                    handler.sendMessage(msg);

                                }


                            }
                        };
                        // Each put runs asynchronously with its own completion handler, so
                        // callbacks can arrive in any order.
                        uploadManager.put(bytes.get(i), key, uptoken, upCompletionHandler,
                                new UploadOptions(null, "test-type", true, null, null));
                    }

                } else {
                    showProgressWithText(true, "正在发布...");
                    // No image produced bytes, so the post is published at once without setting
                    // any image slot on the DAO.
                    dao.requestPublishFind(userId, 2, imgPaths.size(), isAnonymous, mapx, mapy, content, null, null);
                }
            }

        }

    }


    @SuppressWarnings("deprecation")
    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // On code 0 the activity finishes and opens FindInDetailActivity, passing the aid of the
        // DAO's find id and the DAO's rid.
        if (requestCode == 0) {
            UiUtil.showLongToast(this, "发布成功");
            finish();
            Intent intent = new Intent(this, FindInDetailActivity.class);
            id = dao.getFindId();
            rid = dao.getRid();
            intent.putExtra("id", id.getAid());
            intent.putExtra("rid", rid);
            startActivity(intent);

        }
        // On code 3 the token fetched at creation replaces the shared upload token.
        if (requestCode == 3) {
            uptoken = initProgramDao.getToken();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with REQUEST_IMAGE changes the selection, and it replaces the
        // list rather than appending: with 2 images already picked, picking 3 leaves exactly those
        // 3.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE:
                    if (data != null) {
                        ArrayList<String> pathList = new ArrayList<>();
                        pathList = data.getStringArrayListExtra("select_result");
                        for (String path : pathList)
                            Log.i("ImagePathList", path);
                        // clear and addAll keep the list instance that the adapter already holds;
                        // setImgPahts then hands that same list back to the adapter.
                        imgPaths.clear();
                        imgPaths.addAll(pathList);
                        madapter.setImgPahts(imgPaths);
                        for (String path : imgPaths) {
                            Log.i("ccxx111", path);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Grows with every upload callback and is cleared when a new batch of uploads starts.
     */
    ArrayList<String> urls = new ArrayList<>();
    /**
     * Set in onClick to the number of uploads started for the current batch; the handler publishes
     * when urls reaches this size.
     */
    private int uploadCount;
    /**
     * Receives one message tagged 291 for each completed upload and publishes the post once the
     * last expected URL arrives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 291) {
                String url = msg.getData().getString("url");
                urls.add(url);
                // Publishes only when the number of callbacks equals the number of started uploads.
                // URLs are in completion order, not pick order.
                if (urls.size() == uploadCount) {
                    // Position i goes to DAO image slot i + 1, so 4 URLs fill slots 1 to 4.
                    // Positions beyond the ninth are logged but set no slot.
                    for (int i = 0; i < urls.size(); i++) {
                        if (i == 0)
                            dao.setImgPath1(urls.get(0));
                        if (i == 1)
                            dao.setImgPath2(urls.get(1));
                        if (i == 2)
                            dao.setImgPath3(urls.get(2));
                        if (i == 3)
                            dao.setImgPath4(urls.get(3));
                        if (i == 4)
                            dao.setImgPath5(urls.get(4));
                        if (i == 5)
                            dao.setImgPath6(urls.get(5));
                        if (i == 6)
                            dao.setImgPath7(urls.get(6));
                        if (i == 7)
                            dao.setImgPath8(urls.get(7));
                        if (i == 8)
                            dao.setImgPath9(urls.get(8));
                        Log.d("qiniutest2", urls.get(i) + "");
                    }
                    // Publishes with the image slots just set on the DAO, using the text,
                    // anonymity flag and location saved in onClick.
                    dao.requestPublishFind(userId, 2, imgPaths.size(), isAnonymous, mapx, mapy, content, null, null);

                }

            }
        }

    };
}
