/*
 * Lets the user write a post, attach pictures and labels, and publish it as one of three kinds
 * chosen by the "type" extra. Publishing runs in steps. onClick reads the text and the anonymity
 * flag. A worker thread compresses each picked image and posts message 10001 to the handler, or
 * 10000 when there are no images. For 10001 the handler starts one upload per image, and each
 * completed upload posts a 291 message carrying its URL. Those URLs gather in urls until their
 * count equals imgPaths, and then the dao receives them and sends the publish request.
 * onRequestSuccess with code 0 broadcasts an update event and opens the new post, and with code 3
 * it replaces the upload token.
 */
package com.britetec.qcxy_old.activity;

import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.beanu.arad.Arad;
import com.beanu.arad.utils.ImageUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy.model.EventModel;
import com.britetec.qcxy.ui.night.hiding.HidingContentActivity;
import com.britetec.qcxy.ui.shuoshuo.AddLabelActivity;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.adapter.GridViewPhotoPlayGroundAdapter;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.InitProgramDao;
import com.britetec.qcxy_old.dao.PublishPlaygroundDao;
import com.britetec.qcxy_old.utils.LocationUtil;
import com.britetec.qcxy_old.utils.LoginUtils;
import com.wq.photo.MediaChoseActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

/**
 * The View.OnClickListener side serves only the publish button, registered in setListeners. The
 * label row goes through the separate no-argument onClick.
 */
public class PublishPlaygroundActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.etDescription)
    EditText etDescription;
    @InjectView(R.id.cbNiming)
    CheckBox cbNiming;
    @InjectView(R.id.tvPublish)
    TextView tvPublish;
    @InjectView(R.id.gridview)
    GridView gridView;
    @InjectView(R.id.tv_publish_shuoshuo_label)
    TextView tvPublishShuoshuoLabel;
    @InjectView(R.id.rl_publish_shuoshuo_label)
    RelativeLayout rlPublishShuoshuoLabel;
    /**
     * Request code under which onActivityResult reads the label picker's result. It must stay
     * distinct from REQUEST_IMAGE (777) so the switch can tell the two results apart.
     */
    private static final int SELECTED_LABEL = 111;
    private GridViewPhotoPlayGroundAdapter madpter;

    private String content;
    private Bitmap bitmap;
    private String userId;
    private String title;
    private String isAnonymous;
    /**
     * Both coordinates are read once, when the activity object is built, from LocationUtil's
     * stored location. They are then sent unchanged with every publish, longitude as mapx and
     * latitude as mapy.
     */
    double mapx = LocationUtil.getInstance().getBdLocation().getLongitude();
    double mapy = LocationUtil.getInstance().getBdLocation().getLatitude();

    private String type;

    private String tempPicPath = Environment.getExternalStorageDirectory() + "/temp/";
    private String tempPicName = "qcxy_playground.jpg";

    /**
     * This is the same list instance that is handed to the grid adapter. Its size is the number of
     * uploaded URLs the handler waits for, and it is also the image count sent with the post.
     */
    private ArrayList<String> imgPaths = new ArrayList<String>();
    private PublishPlaygroundDao dao = new PublishPlaygroundDao(this, this);
    public static final int REQUEST_IMAGE = 777;
    /**
     * Passed as max_chose_count to the picker. The handler has setters for exactly nine URL slots,
     * indexes 0 to 8.
     */
    private int totalSize = 9; //最多9张图片

    /**
     * Collects uploaded image URLs across 291 messages; it is cleared when a new batch of uploads
     * starts.
     */
    ArrayList<String> urls = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // type decides the layout, the anonymity default, the label colour, the status bar, the
        // title, the broadcast event and the screen opened after publishing. "night" and
        // "confession" share the dark layout.
        type = getIntent().getStringExtra("type");
        if ("night".equals(type) || "confession".equals(type)) {
            setContentView(R.layout.activity_publish_playground_night);
        } else {
            setContentView(R.layout.activity_publish_playground);
        }
        // Must come after setContentView, because the views are looked up in the inflated layout.
        ButterKnife.inject(this);

        // Starts the token request early. The token arrives later in onRequestSuccess under code
        // 3, and until then the static uptoken keeps whatever value it already holds.
        initProgramDao = new InitProgramDao(this,this);
        initProgramDao.request();

        gridView.setVerticalSpacing(32);
        madpter = new GridViewPhotoPlayGroundAdapter(this);
        // The adapter shares imgPaths, so changing that list in onActivityResult changes the
        // grid's data.
        madpter.setImgPahts(imgPaths);
        gridView.setAdapter(madpter);

        setListeners();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last visible child is treated as the add cell. With one child only position
                // 0 opens the picker, and with four children only position 3 does.
                if (parent.getChildCount() == 1) {
                    if (position == 0) {
                        Intent intent = new Intent(PublishPlaygroundActivity.this, MediaChoseActivity.class);
                        // Both extras are read by MediaChoseActivity. The chosen paths come back
                        // under REQUEST_IMAGE in "select_result".
                        intent.putExtra("chose_mode", 1);
                        intent.putExtra("max_chose_count", totalSize);
                        startActivityForResult(intent, REQUEST_IMAGE);

                    }
                }
                //点击相册加号
                if (parent.getChildCount() > 1 && position == parent.getChildCount() - 1) {
                    Intent intent = new Intent(PublishPlaygroundActivity.this, MediaChoseActivity.class);
                    intent.putExtra("chose_mode", 1);
                    intent.putExtra("max_chose_count", totalSize);
                    startActivityForResult(intent, REQUEST_IMAGE);
                }

            }
        });

        // Only "night" starts with the anonymous box checked. "confession" shares the dark layout
        // but starts unchecked.
        if ("night".equals(type)) {
            cbNiming.setChecked(true);
        } else {
            cbNiming.setChecked(false);

        }
        if ("night".equals(type)||"confession".equals(type)){
            tvPublishShuoshuoLabel.setTextColor(getResources().getColor(R.color.card_item_txt));
        }else{
            tvPublishShuoshuoLabel.setTextColor(getResources().getColor(R.color.text_black));
        }
    }

    @Override
    protected void setStatusBar() {
        // The two dark layouts get a transparent bar with dimmed dark font. Every other type keeps
        // the base class behaviour.
        if ("night".equals(type) || "confession".equals(type)) {
            immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarDarkFont(true, 0.2f).transparentBar();
            immersionBar.init();
        } else {
            super.setStatusBar();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The title is set in onStart, so it is reapplied each time the screen comes back to the
        // front. The empty right text clears any right-side action.
        if ("confession".equals(type)) {
            setHeadTitle("表白墙");
        } else if ("night".equals(type)) {
            setHeadTitle("夜猫卧谈会");
        } else {
            setHeadTitle("说说");
        }
        setRightText("", null);
    }

    private void setListeners() {
        tvPublish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // If checkLogin returns false, userId keeps its earlier value, which is null on first use.
        // Only an exception sets it to an empty string.
        try {
            if(LoginUtils.checkLogin(this,true)) {
                userId = AppHolder.getInstance().getUser().getId();
            }
        } catch (Exception e) {
            userId="";
        }
        // The text check runs before the view test, so a click with blank or whitespace-only text
        // only shows a toast and sends nothing.
        title = etDescription.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            UiUtil.showShortToast(PublishPlaygroundActivity.this, "您还没说点什么呢");
            return;
        }
        if (v == tvPublish) {

            // The progress dialog shown here is hidden in the handler when an upload returns no
            // URL.
            showProgressWithText(true, "正在发布...");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The flag travels as the string "1" or "0" and is passed unchanged to
                    // requestPublishPlayground.
                    isAnonymous = null;
                    if (cbNiming.isChecked()) {
                        isAnonymous = "1";
                    } else {
                        isAnonymous = "0";
                    }

                    ArrayList<byte[]> bytes = new ArrayList<>();
                    // Compression runs on this worker thread, off the main thread. The bytes keep
                    // imgPaths order, but the handler later fills the URL slots in the order
                    // uploads finish.
                    for (int i = 0; i < imgPaths.size(); i++) {
                        bytes.add(ImageUtil.compressImageToByte(imgPaths.get(i)));
                    }
                    // urls2 goes into the bundle and the upload callbacks append to it. The count
                    // that triggers publishing comes from urls, not from urls2.
                    final ArrayList<String> urls2 = new ArrayList<String>();
                    // With at least one image the flow uploads first (10001). With none it
                    // publishes at once (10000), so a text-only post never touches the uploader.
                    if (bytes.size() != 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bytes", bytes);
                        bundle.putSerializable("urls2", urls2);
                        Message msg = new Message();
                        msg.what = 10001;
                        msg.setData(bundle);
                        handler.sendMessage(msg);

                    } else {
                        Message msg = new Message();
                        msg.what = 10000;
                        handler.sendMessage(msg);
                    }


                }
            }).start();

        }


    }

    /**
     * The handler is created along with the activity, so it runs on the thread that builds the
     * activity. Uploads are therefore started, and the dao called, from there. Messages are told
     * apart only by what, and several branches can be checked for one message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {

            // One message arrives per finished upload, carrying the full URL or null.
            if (msg.what == 291) {
                Bundle data = msg.getData();
                String url = data.getString("url");
                // A null URL is not added, so urls cannot reach imgPaths.size() in this batch and
                // the post is not sent. Each further completion still adds its URL.
                if (url == null) {
                    showProgressWithText(false, "");
                    UiUtil.showShortToast(PublishPlaygroundActivity.this, "图片上传失败");
                    return;
                }
                urls.add(url);
                // Publishing fires once, on the message that makes the counts equal. With three
                // images, the third successful URL triggers it, and slot i receives urls.get(i).
                if (urls.size() == imgPaths.size()) {
                    for (int i = 0; i < urls.size(); i++) {
                        if (i == 0) {
                            dao.setImgPath1(urls.get(0));
                        }
                        if (i == 1) {
                            dao.setImgPath2(urls.get(1));
                        }
                        if (i == 2) {
                            dao.setImgPath3(urls.get(2));
                        }
                        if (i == 3) {
                            dao.setImgPath4(urls.get(3));
                        }
                        if (i == 4) {
                            dao.setImgPath5(urls.get(4));
                        }
                        if (i == 5) {
                            dao.setImgPath6(urls.get(5));
                        }
                        if (i == 6) {
                            dao.setImgPath7(urls.get(6));
                        }
                        if (i == 7) {
                            dao.setImgPath8(urls.get(7));
                        }
                        if (i == 8) {
                            dao.setImgPath9(urls.get(8));
                        }
                    }

                    // imgPaths.size() equals urls.size() at this point, so the count matches the
                    // slots just set.
                    dao.requestPublishPlayground(userId, imgPaths.size(), title, isAnonymous, mapx, mapy, type,lables,userLableIds);

                }

            }

            // 没有图片，直接发布
            if(msg.what==10000){
                // Sends the post with an image count of 0 and no image slots set.
                dao.requestPublishPlayground(userId, imgPaths.size(), title, isAnonymous, mapx, mapy, type,lables,userLableIds);
            }

            if (msg.what == 10001) {
                Bundle bundle = msg.getData();
                ArrayList<byte[]> bytes = (ArrayList<byte[]>) bundle.getSerializable("bytes");
                final ArrayList<String> urls2 = (ArrayList<String>) bundle.getSerializable("urls2");
                // urls is emptied so that this batch counts from zero, and each batch gets a new
                // UploadManager.
                urls.clear();
                uploadManager = new UploadManager();

                for (int i = 0; i < bytes.size(); i++) {
                    // A random UUID key per upload keeps the files apart. The URL is then built
                    // from the key returned in the response.
                    String expectKey = UUID.randomUUID().toString();

                    uploadManager.put(bytes.get(i), expectKey, uptoken, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    // When AppHolder has no base URL, the callback posts nothing.
                                    // In that case urls never fills and the post is not sent.
                                    if (!TextUtils.isEmpty(AppHolder.getInstance().getQiniuUrl())) {
                                        String qiniuUrl = AppHolder.getInstance().getQiniuUrl();
                                        String fullUrl = null;
                                        try {
                                            // If the response is null or lacks "key", fullUrl
                                            // stays null. A null is still posted, and the handler
                                            // treats it as a failed upload.
                                            fullUrl = qiniuUrl + response.getString("key");
                                            urls2.add(fullUrl);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", fullUrl);
                                        Message msg = new Message();
                                        msg.what = 291;
                                        msg.setData(bundle);
                                        handler.sendMessage(msg);
                                    }
                                }
                            }
                            , new UploadOptions(null, "test-type", true, null,
                                    null));
                }

            }
        }
    };

    // 七牛上传
    public static String uptoken = "YOUR_QINIU_UPLOAD_TOKEN";
    // 七牛的类
    private UploadManager uploadManager;

    /**
     * Code 0 marks a successful publish. The event type follows type, so list screens listening on
     * the bus can refresh the matching feed.
     */
    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        if (requestCode == 0) {

            if ("night".equals(type)) {
                Arad.bus.post(new EventModel.UpdatePublishEvent(EventModel.PublishType.Night));
            } else if ("confession".equals(type)) {
                Arad.bus.post(new EventModel.UpdatePublishEvent(EventModel.PublishType.BiaoBai));
            } else {
                Arad.bus.post(new EventModel.UpdatePublishEvent(EventModel.PublishType.Shuoshuo));
            }

            // The new post's id is read from the dao before finish. Because finish comes first,
            // going back from the opened screen does not return here.
            String id = dao.getDetailId().getId();
            UiUtil.showShortToast(this, "发布成功");
            finish();
            // Dark-layout posts open in HidingContentActivity, and others open in
            // PlaygroundDetailActivity, each given the same "id" extra.
            if ("night".equals(type) || "confession".equals(type)) {
                Intent intent = new Intent(this, HidingContentActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, PlaygroundDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }

        }
        // Code 3 replaces the static uptoken, so every later upload from any instance uses the new
        // token.
        if(requestCode==3){
            uptoken=initProgramDao.getToken();
        }
    }
    private InitProgramDao initProgramDao;
    private void showSelectPic() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("提示");
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "去图库",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, 100);
                    }
                });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "去拍照",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 判断存储卡是否可以用，可用进行存储
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Intent intentcamera = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            File dir = new File(tempPicPath);
                            if (!dir.exists())
                                dir.mkdirs();
                            File imgFile = new File(dir, tempPicName);
                            if (!imgFile.exists()) {
                                try {
                                    imgFile.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            Uri imageUri = Uri.fromFile(imgFile);
                            intentcamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            startActivityForResult(intentcamera, 101);
                        } else {
                            UiUtil.showShortToast(PublishPlaygroundActivity.this.getApplicationContext(), "无内存卡");
                        }
                    }
                });
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. A cancelled pick leaves the images and labels as
        // they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE:
                    if (data != null) {
                        ArrayList<String> select;
                        select = data.getStringArrayListExtra("select_result");
                        for (String path : select) {
                            Log.i("ImagePathList", path);
                        }
                        // Clearing before addAll replaces the selection instead of appending.
                        // Picking two images after an earlier pick of five leaves exactly two.
                        imgPaths.clear();
                        imgPaths.addAll(select);
                        madpter.setImgPahts(imgPaths);

                        for (String path : imgPaths) {
                            Log.i("ccxx111", path);
                        }
                    }
                    break;

                // "ids" and "labelIds" are stored unchanged and passed with the publish request as
                // userLableIds and lables.
                case SELECTED_LABEL:
                    ArrayList<String> stringArrayList = data.getStringArrayListExtra("allList");
                      userLableIds = data.getStringExtra("ids");
                       lables = data.getStringExtra("labelIds");
                     String  sLabels="";
                    // Joins the label names with commas and no trailing comma. For example,
                    // ["a","b","c"] gives "a,b,c", and an empty list gives "", which blanks the
                    // label text.
                    for (int i = 0; i < stringArrayList.size(); i++) {
                        String label = stringArrayList.get(i);
                        if ((i == stringArrayList.size() - 1)){
                            sLabels= sLabels + label ;
                        }else{
                            sLabels= sLabels + label + ",";
                        }
                    }
                    tvPublishShuoshuoLabel.setText(sLabels);
                    break;

            }
        }
    }


    /**
     * Both stay null until a label result arrives, and they are passed to requestPublishPlayground
     * either way.
     */
    private String userLableIds;
   private String lables;


    /**
     * Called by the injector's debounced listener on the label row. It forwards type to the label
     * page and expects the answer under SELECTED_LABEL.
     */
    @OnClick(R.id.rl_publish_shuoshuo_label)
    public void onClick() {
        Intent intent = new Intent(this, AddLabelActivity.class);
        intent.putExtra("type",type);
        startActivityForResult(intent, SELECTED_LABEL);
    }
}
