/*
 * Screen for posting a found-item notice: the user picks a label from a horizontal list, types an
 * object number and a description, ticks anonymity and chooses images. On confirm, each image is
 * scaled, JPEG-encoded and uploaded to Qiniu with the token from InitProgramDao. Each finished
 * upload posts message 291 to the handler, which collects URLs and, once their count reaches
 * uploadCount, puts them on PublishFindDao and sends the publish request. Without images the
 * request is sent straight away. onRequestSuccess dispatches on request code: 0 means published, 1
 * means labels loaded, 3 means token received.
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
import com.britetec.qcxy.adapter.ZhaolingChooseImgAdapter;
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

public class PublishZhaolingActivity extends BaseActivity implements View.OnClickListener {


    @InjectView(R.id.etDescription)
    EditText etDescription;
    @InjectView(R.id.etObjectId)
    EditText etObjectId;
    @InjectView(R.id.cbNiming)
    CheckBox cbNiming;
    @InjectView(R.id.tvConfirm)
    TextView tvConfirm;
    @InjectView(R.id.listview)
    HorizontalListView listview;
    @InjectView(R.id.gridview)
    NoScrollGridView gridView;

    /**
     * Request code matched in onActivityResult for the image picker's result.
     */
    public static final int REQUEST_IMAGE = 777;
    private ArrayList<String> imgPaths = new ArrayList<>();
    /**
     * mapx holds the longitude and mapy the latitude, both read once when the activity object is
     * constructed and sent unchanged with every publish.
     */
    private double mapx = LocationUtil.getInstance().getBdLocation().getLongitude();
    private double mapy = LocationUtil.getInstance().getBdLocation().getLatitude();
    private String userId;
    private PublishFindDao dao = new PublishFindDao(this, this);
    private String isAnonymous;
    private String title;
    private String labels;
    private InitProgramDao initProgramDao;
    private DetailId id;
    private String rid;
    private LabelsAdapter adapter;
    /**
     * Name of the selected label, or "" after deselecting. It feeds the prefilled description
     * text.
     */
    private String currentLable;
    /**
     * Stays null until the labels request succeeds with code 1. Each Label's isSelected flag is
     * the selection state that onClick reads when it builds labels.
     */
    List<Label> reportReasons;
    private LostFoundLabelsDao foundLabelsDao = new LostFoundLabelsDao(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_zhaoling);
        // Must come before setListeners and the adapters, because both read the injected view
        // fields.
        ButterKnife.inject(this);
        setListeners();
        initProgramDao = new InitProgramDao(this, this);
        // Neither request returns its data here. Results arrive later in onRequestSuccess as code
        // 3 (upload token) and code 1 (labels).
        initProgramDao.request();
        foundLabelsDao.request();
        adapter = new LabelsAdapter();
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a selected label clears it and empties the description, so zero or one
                // label ends up selected.
                if (reportReasons.get(position).isSelected()) {
                    reportReasons.get(position).setIsSelected(false);
                    currentLable = "";
                    etDescription.setText("");
                    adapter.notifyDataSetChanged();
                } else {
                    reportReasons.get(position).setIsSelected(true);
                    currentLable = reportReasons.get(position).getName();
                    // Selecting label 1 of labels 0, 1 and 2 deselects 0 and 2. The description is
                    // prefilled only when an object number exists, and it is written once for each
                    // other label, with the same text each time. With a single label the loop
                    // never reaches setText.
                    for (int i = 0; i < reportReasons.size(); i++) {
                        if (i != position) {
                            if (!TextUtils.isEmpty(etObjectId.getText())) {
                                etDescription.setText("我捡到了" + currentLable + "，号码是" + etObjectId.getText().toString());
                            }
                            reportReasons.get(i).setIsSelected(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Only shows a toast. The screen stays open, and onClick still reads the user from
        // AppHolder.
        if (!LoginUtils.checkLogin(this, true)) {
            UiUtil.showLongToast(this, "登录才能发布");
        }

        gridView.setVerticalSpacing(32);
        madapter = new ZhaolingChooseImgAdapter(this);
        madapter.setImgPahts(imgPaths);
        gridView.setAdapter(madapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setHeadTitle("招领");
        setRightText("", null);

    }

    private void setListeners() {

        // Each time the description gains focus, a typed object number plus a selected label
        // overwrites whatever the user entered.
        etDescription.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(currentLable)) {
                        if (!TextUtils.isEmpty(etObjectId.getText())) {
                            etDescription.setText("我捡到了" + currentLable + "，号码是" + etObjectId.getText().toString());

                        }
                    }
                }
            }
        });

        tvConfirm.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        if (v == tvConfirm) {
            userId = AppHolder.getInstance().getUser().getId();
            isAnonymous = null;
            // The server receives anonymity as the string "1" or "0".
            if (cbNiming.isChecked()) {
                isAnonymous = "1";
            } else {
                isAnonymous = "0";
            }
            // An empty description blocks publishing. Title and object number are optional.
            if (!TextUtils.isEmpty(etDescription.getText().toString())) {
                title = null;
                // title stays null when no object number is entered. Otherwise it is the trimmed
                // number.
                if (!TextUtils.isEmpty(etObjectId.getText().toString())) {
                    title = etObjectId.getText().toString().trim();
                }

                // Joins the ids of all selected labels with commas. For example, ids "3" and "7"
                // give "3,7". It stays null when none is selected or before the labels have
                // loaded.
                if (reportReasons != null) {
                    labels = null;
                    for (int i = 0; i < reportReasons.size(); i++) {
                        if (reportReasons.get(i).isSelected()) {

                            if (labels == null) {
                                labels = reportReasons.get(i).getId();
                            } else {
                                labels += "," + reportReasons.get(i).getId();
                            }

                        }
                    }
                }

                final List<byte[]> bytes = new ArrayList<>();

                for (int i = 0; i < imgPaths.size(); i++) {
                    try {
                        // Decodes each image scaled to 600 by 700 and encodes it as JPEG at
                        // quality 90. An image that throws is skipped, so bytes can hold fewer
                        // entries than imgPaths.
                        Bitmap bitmap = ImageTools.readBitmapAutoSize(imgPaths.get(i), 600, 700);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                        byte[] byteArray = stream.toByteArray();
                        bytes.add(byteArray);

                        if (bitmap == null || bitmap.isRecycled()) {
                        } else {
                            bitmap.recycle();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (bytes.size() != 0) {
                    showProgressWithText(true, "正在发布...");
                    // Clears the field urls that the handler fills. uploadCount is the target
                    // count that handler compares against.
                    this.urls.clear();
                    uploadCount = bytes.size();
                    // The local list is separate from the field of the same name that the handler
                    // uses.
                    final List<String> urls = new ArrayList<>();
                    uploadManager = new UploadManager();
                    for (int i = 0; i < bytes.size(); i++) {
                        // Each upload gets a random UUID key. The key echoed in the response is
                        // appended to the Qiniu base URL to form the image URL.
                        String expectKey = UUID.randomUUID().toString();
                        uploadManager.put(bytes.get(i), expectKey, uptoken, new UpCompletionHandler() {
                            @Override
                            public void complete(String k, ResponseInfo info, JSONObject response) {
                                String s1 = k + ", " + info + ", " + response;
                                Log.i("qiniutest1", s1);

                                String mUrl = "";
                                // When AppHolder has no Qiniu base URL, no message is posted, so
                                // the handler never reaches uploadCount.
                                if (!TextUtils.isEmpty(AppHolder.getInstance().getQiniuUrl())) {
                                    mUrl = AppHolder.getInstance().getQiniuUrl();
                                    String url = null;
                                    try {
                                        // A null response is routed into the JSONException branch.
                                        // url stays null, but a message is still posted, so the
                                        // count still advances.
                                        if (response == null) {
                                            throw new JSONException(String.valueOf(info));
                                        }
                                        url = mUrl + response.getString("key");
                                        Log.d("qiniutest2", url + "");
                                        urls.add(url);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Log.d("qiniucx", e.getMessage());
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", url);
                                    Message msg = new Message();
                                    msg.what = 291;
                                    msg.setData(bundle);
                                    handler.sendMessage(msg);
                                }
                            }

                        }, new UploadOptions(null, "test-type", true, null, null));

                    }
                }else {
                    showProgressWithText(true, "正在发布...");
                    dao.requestPublishFind(userId, 1, imgPaths.size(), isAnonymous, mapx, mapy, etDescription.getText().toString(), title, labels);

                }
            } else {
                UiUtil.showLongToast(this, "您还没有说点什么呢");
            }


        }
    }

    // Collects uploaded image URLs and publishes once every image has been uploaded
    private Handler handler = new Handler() {

        // Publishing waits until the number of reported URLs equals the number of images being
        // uploaded. If any upload
        // never reaches the handler, the post is never sent.
        @Override
        public void handleMessage(Message msg) {
            // 291 is the what value set in each upload's completion callback.
            if (msg.what == 291) {
                String url = msg.getData().getString("url");

                // This uses the field urls, not the local list in onClick. It is cleared on each
                // submit that uploads images.
                urls.add(url);
                // With two images, uploadCount is 2. The first message adds one URL, and the
                // second makes the size 2, which sets paths 1 and 2 and publishes.
                if (urls.size() == uploadCount) {
                    // URLs are stored in the order uploads finished, not the order the images were
                    // selected. Only the first nine have setters.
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

                        Log.d("qiniutest", urls.get(i) + "");
                    }

                    // Same arguments as the no-image branch in onClick. The image URLs travel
                    // through the dao setters called above.
                    dao.requestPublishFind(userId, 1, imgPaths.size(), isAnonymous, mapx, mapy, etDescription.getText().toString(), title, labels);
                }

            }

        }
    };

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Code 0 means the publish succeeded. The new post's ids come from the dao and are passed
        // to the detail screen, and this screen closes.
        if (requestCode == 0) {
            UiUtil.showLongToast(this, "发布成功");
            Intent intent = new Intent(this, FindInDetailActivity.class);
            id = dao.getFindId();
            rid = dao.getRid();
            intent.putExtra("id", id.getAid());
            intent.putExtra("rid", rid);
            startActivity(intent);
            finish();
        }
        if (requestCode == 1) {
            // Replaces the whole list reference, so any earlier selection flags are dropped.
            reportReasons = foundLabelsDao.getReportReasons();
            adapter.notifyDataSetChanged();

        }
        if (requestCode == 3) {
            // Overwrites the static token that later uploads use. Until this arrives, uploads use
            // the initial value.
            uptoken = initProgramDao.getToken();

        }
    }

    private ZhaolingChooseImgAdapter madapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the current images unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE:
                    if (data != null) {
                        List<String> pathList = new ArrayList<>();
                        pathList = data.getStringArrayListExtra("select_result");
                        for (String path : pathList) {
                            Log.i("ImagePathList", path);
                        }
                        // A new selection replaces the previous images rather than adding to them.
                        // The adapter receives the same list instance.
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
     * Static, so it is shared by every instance of this activity and keeps the last token
     * received.
     */
    public static String uptoken = "YOUR_QINIU_UPLOAD_TOKEN";
    private UploadManager uploadManager;
    ArrayList<String> urls = new ArrayList<>();
    /**
     * Number of images sent to Qiniu in the current submit, set before uploads start.
     */
    private int uploadCount;


    class LabelsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returning 0 while reportReasons is null lets onCreate attach the adapter before the
            // labels arrive.
            return reportReasons == null ? 0 : reportReasons.size();
        }

        @Override
        public Object getItem(int position) {
            return reportReasons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder holder;
            // Reuses the holder cached in the recycled view's tag, so findViewById runs only when
            // a row is first inflated.
            if (convertView == null) {
                holder = new MyHolder();
                convertView = View.inflate(PublishZhaolingActivity.this, R.layout.paotui_tasklabels_item, null);
                holder.tv = (TextView) convertView.findViewById(R.id.textview);
                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }
            Label paotuiLable = reportReasons.get(position);
            if (paotuiLable != null) {
                holder.tv.setText(paotuiLable.getName());
                // A selected label is shown with a green background and white text. Any other
                // label gets a gray background and dark gray text.
                if (paotuiLable.isSelected()) {
                    holder.tv.setBackgroundResource(R.drawable.round_green_bg_radius4_shape);
                    holder.tv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    holder.tv.setBackgroundResource(R.drawable.round_gray_bk_radius4_shape);
                    holder.tv.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
                }
            }
            return convertView;
        }

        class MyHolder {
            TextView tv;
        }
    }
}
