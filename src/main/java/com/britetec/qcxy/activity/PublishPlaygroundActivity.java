/*
 * Lets the user write a short post, attach up to nine picked images and publish it. Picked paths
 * land in imgPaths through onActivityResult. When the publish text is tapped, each image is
 * re-encoded as JPEG and uploaded with the Qiniu UploadManager, and each finished upload posts a
 * message to the handler. Once pendingUploads reaches zero, the collected URLs are set on the dao
 * and the post request is sent. A post with no encoded images skips uploading. A dao reply with
 * code 0 opens the new post's detail screen, and code 3 refreshes the static upload token.
 */
package com.britetec.qcxy.activity;

import android.app.AlertDialog;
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
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.adapter.GridViewPhotoPlayGroundAdapter;
import com.britetec.qcxy.base.BaseActivity;
import com.britetec.qcxy.dao.InitProgramDao;
import com.britetec.qcxy.dao.PublishPlaygroundDao;
import com.britetec.qcxy.utils.ImageTools;
import com.britetec.qcxy.utils.LocationUtil;
import com.wq.photo.MediaChoseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Header setters, the progress display and the request callback this class extends all come from
 * BaseActivity.
 */
public class PublishPlaygroundActivity extends BaseActivity implements View.OnClickListener {
    private GridViewPhotoPlayGroundAdapter madpter;
    /**
     * Longitude and latitude are read once, when the activity object is built. A later change in
     * location does not alter the coordinates sent with the post.
     */
    double mapx = LocationUtil.getInstance().getBdLocation().getLongitude();
    double mapy = LocationUtil.getInstance().getBdLocation().getLatitude();
    private Bitmap bitmap;
    private String tempPicPath = Environment.getExternalStorageDirectory() + "/temp/";
    private String tempPicName = "qcxy_playground.jpg";
    /**
     * Shared with the adapter. onActivityResult refills it in place, and its size is sent as the
     * image count of the post.
     */
    private ArrayList<String> imgPaths = new ArrayList<>();
    /**
     * Both the publish request and its reply go through this dao; this activity is passed as both
     * arguments.
     */
    private PublishPlaygroundDao dao = new PublishPlaygroundDao(this,this);
    /**
     * Request code passed with the picker intents and matched in onActivityResult.
     */
    public static final int REQUEST_IMAGE = 0x309;
    /**
     * Passed to the picker as the maximum selection. It matches the nine image setters called in
     * the handler.
     */
    private int totalSize = 9;
    private UploadManager uploadManager;
    private InitProgramDao initProgramDao;

    private String userId;
    private String title;
    private String isAnonymous;
    private String type;
    private String content;


    @InjectView(R.id.etDescription)
    EditText etDescription;
    @InjectView(R.id.cbNiming)
    CheckBox cbNiming;
    @InjectView(R.id.tvPublish)
    TextView tvPublish;
    @InjectView(R.id.gridview)
    GridView gridView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_playground);
        ButterKnife.inject(this);
        initProgramDao = new InitProgramDao(this,this);
        initProgramDao.request();
        // The type extra is forwarded unchanged in every publish request.
        type = getIntent().getStringExtra("type");
        gridView.setVerticalSpacing(32);
        madpter = new GridViewPhotoPlayGroundAdapter(this);
        madpter.setImgPahts(imgPaths);
        gridView.setAdapter(madpter);
        setListeners();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getChildCount counts the cells currently laid out. When only one cell is shown,
                // tapping it opens the picker for the first selection.
                if(parent.getChildCount() == 1 && position == 0){
                    Intent intent = new Intent(PublishPlaygroundActivity.this, MediaChoseActivity.class);
                    // 最大可选择图片数量
                    intent.putExtra("max_chose_count", totalSize);
                    // 选择模式
                    intent.putExtra("chose_mode", 1);
                    startActivityForResult(intent, REQUEST_IMAGE);
                }
                // Only the last cell, the add button, opens the picker again. The result
                // replaces the selection, so the picker may pick the full nine.
                if(parent.getChildCount() > 1 && position == parent.getChildCount() - 1){
                    Intent intent1 = new Intent(PublishPlaygroundActivity.this, MediaChoseActivity.class);
                    // 最大可选择图片数量
                    intent1.putExtra("max_chose_count", totalSize);
                    // 选择模式
                    intent1.putExtra("chose_mode", 1);
                    startActivityForResult(intent1, REQUEST_IMAGE);
                }
            }
        });

    }


    @Override
    protected void onStart(){
        super.onStart();
        // Set in onStart, so the header is applied again each time the screen becomes visible. The
        // right-side text is empty and has no listener.
        setHeadTitle("说说");
        setRightText("", null);
    }

    private void setListeners() {
        tvPublish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // userId and title are read on every click. A title that is empty after trimming stops the
        // publish with a toast.
        userId = AppHolder.getInstance().getUser().getId();
        title   = etDescription.getText().toString().trim();
        if(TextUtils.isEmpty(title)){
            UiUtil.showLongToast(this,"您还没说点什么呢");
        }else {
        if(v == tvPublish){

            isAnonymous = null;
            if(cbNiming.isChecked()){
                isAnonymous = "1";//可匿名
            }else {
                isAnonymous = "0";//不可匿名
            }
            // Each selected file is decoded through ImageTools and compressed as JPEG at quality
            // 90. A file that throws is skipped, so bytes can be shorter than imgPaths.
            List<byte[]> bytes = new ArrayList<>();
            for(int i = 0; i < imgPaths.size(); i++) {
            try {
                Bitmap bitmap = ImageTools.readBitmapAutoSize(imgPaths.get(i),600,700);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                byte[] byteArray = baos.toByteArray();
                bytes.add(byteArray);
                if(bitmap != null && !bitmap.isRecycled()){
                    bitmap.recycle();
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
                final List<String> urls = new ArrayList<>();
            // If no image made it through encoding, the post goes straight to the dao with no
            // URLs, still passing imgPaths.size() as the count.
            if(bytes.size()!=0) {
                showProgressWithText(true,"正在发布...");
                // The handler collects URLs into this.urls. It is cleared here so URLs from an
                // earlier attempt are not sent with this batch.
                this.urls.clear();
                // Set to the batch size before any upload starts, so no reply can bring the count
                // to zero early. For example, four images give four replies, and the fourth one
                // triggers the post.
                pendingUploads = bytes.size();
                uploadManager = new UploadManager();
                for (int i = 0; i < bytes.size(); i++) {
                    // A fresh random UUID is requested as the key for each image, so keys within a
                    // batch differ.
                    String expectKey = UUID.randomUUID().toString();
                    // uptoken is read when put is called, so uploads use the fetched token only
                    // after request 3 has returned.
                    uploadManager.put(bytes.get(i), expectKey, uptoken, new UpCompletionHandler() {

                        @Override
                        public void complete(String k, ResponseInfo rinfo, JSONObject response) {
                            String s = k + ", " + rinfo + ", " + response;
                            String url = null;
                            // Without a base URL set, the callback posts a null url, which the
                            // handler counts but does not attach.
                            if (!TextUtils.isEmpty(AppHolder.getInstance().getQiniuUrl())) {
                                String qiniuUrl = AppHolder.getInstance().getQiniuUrl();
                                try {
                                    // The public URL is the base URL plus the stored key. If the
                                    // response or key is missing, url stays null but a message is
                                    // still sent.
                                    if (response != null) {
                                        url = qiniuUrl + response.getString("key");
                                        Log.d("qiniutest1", url);
                                        urls.add(url);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.d("ccxx", e.getMessage());
                                }
                            }
                            //可以通过这个地址访问图片
                            Bundle data = new Bundle();
                            data.putString("url", url);
                            // Each callback posts exactly one message, whether or not the upload
                            // succeeded. That one message per upload is what lets pendingUploads
                            // reach zero.
                            Message message = new Message();
                            message.what = 0x123;
                            message.setData(data);
                            handler.sendMessage(message);
                        }

                    }, new UploadOptions(null, "test-type", true, null, null));
                }
            }else {
                showProgressWithText(true,"正在发布...");
                dao.requestPublishPlayground(userId,imgPaths.size(),title,isAnonymous,mapx,mapy,type);
            }
        }
        }
    }
        //七牛上传凭证，初始化请求成功后会被替换
        public static String uptoken = "YOUR_QINIU_UPLOAD_TOKEN";

    /**
     * Filled only by the handler, in the order the replies arrive, so URL order follows upload
     * completion rather than selection order.
     */
    ArrayList<String> urls = new ArrayList<String>();
    private int pendingUploads;

    /**
     * Bound to the looper of the thread that builds the activity, so handleMessage runs there and
     * pendingUploads changes only on that thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0x123) {
                String result = msg.getData().getString("url");
                if (result != null) {
                    urls.add(result);
                }
                pendingUploads--;
                // The post is sent once every started upload has answered; uploads that failed
                // add no URL.
                if(pendingUploads == 0) {
                    // URL index i goes to setImgPath(i+1). For example, two URLs set paths 1 and 2
                    // and leave paths 3 to 9 unset.
                    for(int i = 0; i < urls.size(); i++){
                        if(i == 0){
                            dao.setImgPath1(urls.get(0));
                        }if(i == 1){
                            dao.setImgPath2(urls.get(1));
                        }if(i == 2){
                            dao.setImgPath3(urls.get(2));
                        }if(i == 3){
                            dao.setImgPath4(urls.get(3));
                        }if(i == 4){
                            dao.setImgPath5(urls.get(4));
                        }if(i == 5){
                            dao.setImgPath6(urls.get(5));
                        }if(i == 6){
                            dao.setImgPath7(urls.get(6));
                        }if(i == 7){
                            dao.setImgPath8(urls.get(7));
                        }if(i == 8){
                            dao.setImgPath9(urls.get(8));
                        }
                        Log.d("qiniutest2",urls.get(i));
                    }
                    // Sends the selection count, not urls.size(). If one of three uploads fails,
                    // the count is 3 while only two paths are set.
                    dao.requestPublishPlayground(userId, imgPaths.size(), title, isAnonymous, mapx, mapy, type);
                }
            }
        }
    };

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Code 0 is the publish reply. The new post's id is read from the dao, this screen closes,
        // and the detail screen opens for that id.
        if(requestCode == 0) {
            String id = dao.getDetailId().getId();
            UiUtil.showLongToast(this,"发布成功");
            finish();
            Intent intent = new Intent(this,PlaygroundDetailActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }
        // Code 3 is taken as the InitProgramDao reply. Because uptoken is static, the fetched
        // token also stays for later instances.
        if(requestCode == 3){
            uptoken = initProgramDao.getToken();
        }

    }

    private void showSelectPic() {
        AlertDialog ad;
        ad = new AlertDialog.Builder(this).create();
        ad.setTitle("提示");
        // 去图库
        ad.setButton(DialogInterface.BUTTON2, "去图库", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i,100);
            }
        });

        ad.setButton(DialogInterface.BUTTON1, "去拍照", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // 将获取到的照片放入sd卡所做的操作
                String state = Environment.getExternalStorageState();
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    Intent intentcamera = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    File dir = new File(tempPicPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File imgFile = new File(dir, tempPicName);
                    if (!imgFile.exists()) {
                        try {
                            imgFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    Uri imageUri = Uri.fromFile(imgFile);
                    intentcamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);// 指定调用相机拍照后的照片存储的路径
                    startActivityForResult(intentcamera, 101);
                } else {
                    UiUtil.showLongToast(getApplicationContext(), "无内存卡");
                }
            }
        });
        ad.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replies change the selection. A cancelled picker keeps the images already
        // chosen.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {//表示已经处理完毕
            switch (requestCode) {
                case REQUEST_IMAGE:
                    if (data != null) {
                        List<String> pathList = new ArrayList<>();
                        pathList = data.getStringArrayListExtra("select_result");
                        for (String path : pathList) {
                            //遍历选中的图片
                            Log.i("ImagePathList", path);
                        }
                        // The picker's full list replaces the selection rather than adding to it.
                        // The adapter holds this same list, so it is refilled in place and then
                        // handed to the adapter again.
                        imgPaths.clear();
                        imgPaths.addAll(pathList);
                        madpter.setImgPahts(imgPaths);
                        for (String path : imgPaths) {
                            //遍历选中的图片
                            Log.i("ccxx111", path);
                        }
                    }
            }
        }
    }
}
