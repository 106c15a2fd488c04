/*
 * Publishes a "seek" post from a form of description, number, anonymity flag, one label picked
 * from a horizontal list, and chosen images. On create it asks two DAOs for the label list and an
 * upload token; their results come back through onRequestSuccess and fill reportReasons and
 * uptoken. Confirm compresses each image to JPEG, uploads each to Qiniu under a random key, and
 * every completion posts a message to handler. Once handler has one URL per started upload it sets
 * them on dao and publishes, and success opens FindInDetailActivity. With no images the post is
 * sent at once.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.britetec.qcxy.adapter.FindInChooseImgAdapter;
import com.britetec.qcxy.base.BaseActivity;
import com.britetec.qcxy.dao.InitProgramDao;
import com.britetec.qcxy.dao.LostFoundLabelsDao;
import com.britetec.qcxy.dao.PublishFindDao;
import com.britetec.qcxy.entity.DetailId;
import com.britetec.qcxy.entity.Label;
import com.britetec.qcxy.utils.ImageTools;
import com.britetec.qcxy.utils.LocationUtil;
import com.britetec.qcxy.utils.LoginUtils;
import com.britetec.qcxy.widget.HorizontalListView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishSeekActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.etDescription)
    EditText etDescription;// 描述

    @InjectView(R.id.etObjectId)
    EditText etObjectId;// 号码

    @InjectView(R.id.cbNiming)
    CheckBox cbNiming ;// 匿名


    @InjectView(R.id.tvConfirm)
    TextView tvConfirm;// 确定

    @InjectView(R.id.gridview)
    NoScrollGridView gridView; // 图片

    @InjectView(R.id.listview)
    HorizontalListView listview; // 名称

    /**
     * Request code matched in onActivityResult; only results for it are read as a picked-image
     * list.
     */
    public static final int REQUEST_IMAGE = 777;
    /**
     * Paths of the currently chosen images, shown by madapter; replaced wholesale on each pick,
     * and its size is sent with the post.
     */
    private ArrayList<String> imgPaths = new ArrayList<>();
    private FindInChooseImgAdapter madapter;
    /**
     * Longitude and latitude are read once when the activity object is built and are not refreshed
     * before publishing.
     */
    private double mapx = LocationUtil.getInstance().getBdLocation().getLongitude();
    private double mapy = LocationUtil.getInstance().getBdLocation().getLatitude();
    private String userId;
    private PublishFindDao dao = new PublishFindDao(this, this);
    /**
     * The fields from here to rid hold the post's values between onClick and the later handler or
     * success callback that uses them.
     */
    private DetailId id;
    private String content;
    private String labels;
    private String title;
    private String isAnonymous;
    private String rid;
    private LabelsAdapter adapter;
    private LostFoundLabelsDao foundLabelsDao = new LostFoundLabelsDao(this, this);
    /**
     * Stays null until the label request succeeds; LabelsAdapter reports zero rows until then.
     */
    List<Label> reportReasons;
    /**
     * Name of the selected label, or "" after it is deselected; used to compose the description
     * text.
     */
    private String currentLable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_seek);
        ButterKnife.inject(this);
        setListeners();
        adapter = new LabelsAdapter();
        // Both requests run asynchronously and report back through onRequestSuccess with their
        // request codes.
        foundLabelsDao.request();
        initProgramDao = new InitProgramDao(this, this);
        initProgramDao.request();
        // A failed login check only shows a toast; the form stays open.
        if(!LoginUtils.checkLogin(this,true)){
            UiUtil.showLongToast(this,"登录才能发布");
        }

        listview.setAdapter(adapter);
        // Toggles one label with single selection. Tapping a selected label clears it and empties
        // the description. Tapping another label selects it, deselects every other label, and, if
        // a number has been entered, rewrites the description from the label name and that number;
        // e.g. selecting item 2 while item 0 was selected leaves only item 2 selected.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (reportReasons.get(i).isSelected()){
                    reportReasons.get(i).setIsSelected(false);
                    currentLable ="";
                    etDescription.setText("");
                    adapter.notifyDataSetChanged();
                }else {
                    reportReasons.get(i).setIsSelected(true);
                    currentLable = reportReasons.get(i).getName();
                    for (int j = 0; j < reportReasons.size(); j++) {
                        if (j != i) {
                            if (!TextUtils.isEmpty(etObjectId.getText())) {
                                etDescription.setText("我丢失了"+ currentLable +"，号码是" + etObjectId.getText().toString());
                            }
                            reportReasons.get(j).setIsSelected(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }

            }
        });

        // The spacing value is in pixels.
        gridView.setVerticalSpacing(32);
        madapter = new FindInChooseImgAdapter(this);
        madapter.setImgPahts(imgPaths);
        gridView.setAdapter(madapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Title and empty right text are set on every start, not just once.
        setHeadTitle("寻找");
        setRightText("", null);

    }

    private void setListeners() {
        tvConfirm.setOnClickListener(this);
        // On gaining focus the description is overwritten with the composed text only when both a
        // label and a number are present, replacing anything typed.
        etDescription.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    if (!TextUtils.isEmpty(currentLable) && !TextUtils.isEmpty(etObjectId.getText())){
                        etDescription.setText("我丢失了"+ currentLable +"，号码是" + etObjectId.getText().toString());
                    }


                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        if(v == tvConfirm){

            // The user id is read at confirm time and kept for the delayed publish in handler.
            userId = AppHolder.getInstance().getUser().getId();


            // Anonymity is sent as the string "1" or "0".
            isAnonymous = null;
            if (cbNiming.isChecked()){
                isAnonymous = "1";
            }else {
                isAnonymous = "0";
            }
            // An empty description is the only input that blocks publishing.
            if (TextUtils.isEmpty(etDescription.getText().toString())){
                UiUtil.showLongToast(this,"您还没有说点什么呢");
            }else {
                content = etDescription.getText().toString();

                // The title stays null when no number was entered; otherwise it is the trimmed
                // number.
                title = null;
                if (!TextUtils.isEmpty(etObjectId.getText().toString())){
                    title = etObjectId.getText().toString().trim();
                }


                // Joins the ids of selected labels with commas in list order, e.g. ids "5" and "8"
                // give "5,8"; with the single-selection list this is at most one id, and null when
                // none is selected.
                if (reportReasons != null){
                    labels = null;
                    for(int i = 0 ; i<reportReasons.size();i++){
                        if (reportReasons.get(i).isSelected()) {
                            if (labels == null) {
                                String label = reportReasons.get(i).getId();
                                labels = label;
                            } else {
                                String label = reportReasons.get(i).getId();
                                labels = labels + "," + label;
                            }
                        }
                    }

                }

                // 压缩图片后上传
                List<byte[]> bytes = new ArrayList<byte[]>();
                // Each image is decoded with the 600 and 700 size bounds and compressed to JPEG at
                // quality 90; an image that throws is skipped, so bytes can hold fewer entries
                // than imgPaths.
                for (int i = 0; i < imgPaths.size(); i++) {
                    try {
                        Bitmap bitmap = ImageTools.readBitmapAutoSize(imgPaths.get(i), 600, 700);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                        byte[] b = baos.toByteArray();
                        bytes.add(b);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                List<String> usernames = new ArrayList<String>();
                // Without any image bytes there is nothing to upload, so the post is published
                // directly.
                if (bytes.size() == 0) {
                    showProgressWithText(true, "正在发布...");
                    dao.requestPublishFind(userId,0,imgPaths.size(),isAnonymous,mapx,mapy,content,title,labels);

                }else {
                    showProgressWithText(true, "正在发布...");
                    // urls is cleared and uploadCount set before any upload starts, so handler
                    // counts only this round's results.
                    uploadManager = new UploadManager();
                    urls.clear();
                    uploadCount = bytes.size();

                    for (int i = 0; i <bytes.size() ; i++) {
                        // A fresh UUID is the storage key for each image.
                        String expectKey = UUID.randomUUID().toString();
                        uploadManager.put(bytes.get(i), expectKey, uptoken, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                            /*拼接七牛url地址后交给handler*/
                                String path = key + ", " + info + ", " + response;
                                // A completion posts a message only when the Qiniu base URL is
                                // set; the URL is the base plus the response's "key", and stays
                                // null if there is no response or it lacks that key.
                                if (!TextUtils.isEmpty(AppHolder.getInstance().getQiniuUrl())) {
                                    String qiniuUrl = AppHolder.getInstance().getQiniuUrl();
                                    String sendPath = null;
                                    try {
                                        if (response != null) {
                                            sendPath = qiniuUrl + response.getString("key");
                                            Log.d("qiniutest2", sendPath);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Log.d("qiniucx", e.getMessage());

                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", sendPath);
                                    // Posting to handler moves the result onto the main thread,
                                    // where urls is read and written.
                                    Message msg = new Message();
                                    msg.what = 291;
                                    msg.setData(bundle);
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
     * Collects uploaded URLs across uploads; it is cleared whenever a new round of uploads starts.
     */
    ArrayList<String> urls = new ArrayList<>();
    /**
     * Number of uploads started in the current round; handler publishes when urls reaches it.
     */
    private int uploadCount;


    private UploadManager uploadManager;
    /**
     * Upload token passed to every put; replaced by the token from initProgramDao when request
     * code 3 succeeds, and shared by all instances as a static.
     */
    public static String uptoken = "YOUR_QINIU_UPLOAD_TOKEN";
    private InitProgramDao initProgramDao;
    /**
     * Created with the activity, so its messages run on the main thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            // 所有图片上传完成后再发布
            if (msg.what == 291) {
                // Publishing waits until one URL has come back for every started upload; if any
                // upload never reports, the post is not sent.
                String url = msg.getData().getString("url");
                urls.add(url);
                // Fills image slots in order, at most nine; e.g. three uploads set slots 1 to 3
                // and then publish. URLs past the ninth are only logged, and a null URL still
                // counts toward the total.
                if (urls.size() == uploadCount) {
                    for (int i = 0; i < urls.size(); i++) {
                        if (i==0) {
                            dao.setImgPath1(urls.get(0));
                        }
                        if (i==1){
                            dao.setImgPath2(urls.get(1));
                        }
                        if (i==2){
                            dao.setImgPath3(urls.get(2));
                        }
                        if (i==3){
                            dao.setImgPath4(urls.get(3));
                        }
                        if (i==4){
                            dao.setImgPath5(urls.get(4));
                        }
                        if (i==5){
                            dao.setImgPath6(urls.get(5));
                        }
                        if (i==6){
                            dao.setImgPath7(urls.get(6));
                        }
                        if (i==7){
                            dao.setImgPath8(urls.get(7));
                        }
                        if (i==8){
                            dao.setImgPath9(urls.get(8));
                        }
                        Log.d("qiniutest", urls.get(i) + "");
                    }
                    dao.requestPublishFind(userId,0,imgPaths.size(),isAnonymous,mapx,mapy,content,title,labels);

                }
            }
        }
    };

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Code 0 is treated as the publish result: it reads the new post's id and rid from dao,
        // opens the detail screen with them, and closes this one.
        if (requestCode == 0){
            UiUtil.showLongToast(this,"发布成功");
            Intent intent = new Intent(this, FindInDetailActivity.class);
            id = dao.getFindId();
            rid = dao.getRid();
            intent.putExtra("id",id.getAid());
            intent.putExtra("rid",rid);
            startActivity(intent);
            finish();
        }
        // Code 1 loads the label list and redraws the label row.
        if (requestCode ==1){
            reportReasons = foundLabelsDao.getReportReasons();
            adapter.notifyDataSetChanged();
        }
        // Code 3 stores the upload token for later puts.
        if (requestCode == 3) {
            uptoken = initProgramDao.getToken();

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQUEST_IMAGE is handled; the returned list replaces
        // earlier choices rather than adding to them.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE:
                    // 处理返回图片
                    if (data != null) {
                        List<String> pathList = new ArrayList<>();
                        pathList = data.getStringArrayListExtra("select_result");
                        for (String path : pathList) {
                            Log.i("ImagePathList", path);
                        }
                        imgPaths.clear();
                        imgPaths.addAll(pathList);
                        madapter.setImgPahts(imgPaths);
                        for (String path : imgPaths) {
                            Log.i("ccxx111", path);

                        }
                    }
                    break;
            }
        }
    }

    /**
     * Renders reportReasons straight from the activity field, so it must be notified after that
     * list is replaced or a selection changes.
     */
    class LabelsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return reportReasons == null ? 0 : reportReasons.size();
        }

        @Override
        public Object getItem(int i) {
            return reportReasons.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MyHolder holder ;
            // Reuses recycled rows through the holder stored as the view's tag, inflating only
            // when no view is passed in.
            if (view == null){
                holder = new MyHolder();
                view = View.inflate(PublishSeekActivity.this,R.layout.paotui_tasklabels_item,null);
                holder.tv = (TextView) view.findViewById(R.id.textview);
                view.setTag(holder);
            }else{
                holder = (MyHolder) view.getTag();
            }
            Label paotuiLable = reportReasons.get(i);
            if (paotuiLable != null){

                holder.tv.setText(paotuiLable.getName());
                // Selected labels get the green background and white text; the rest get gray,
                // which also resets recycled rows.
                if (paotuiLable.isSelected()){
                    holder.tv.setBackgroundResource(R.drawable.round_green_bg_radius4_shape);
                    holder.tv.setTextColor(getResources().getColor(R.color.white));
                }else{
                    holder.tv.setBackgroundResource(R.drawable.round_gray_bk_radius4_shape);
                    holder.tv.setTextColor(getResources().getColor(R.color.text_color_dark_gray));

                }
            }
            return view;

        }

        class MyHolder
        {
            TextView tv;

        }
    }
}
