/*
 * Publishes a found-item post. The user enters an item name and a description, picks a label from
 * a horizontal list and picks images. On confirm, a worker thread reads the form and re-encodes
 * each image as JPEG bytes. The main-thread handler then either publishes at once or uploads every
 * byte array to Qiniu, collecting the returned URLs before it publishes. The worker thread writes
 * userId, isAnonymous, title and labels, and the handler reads them when it sends the publish
 * request. onRequestSuccess reacts by request code: 0 is a finished publish, 1 is the loaded
 * labels and 3 is a fresh upload token.
 */
package com.britetec.qcxy_old.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.beanu.arad.Arad;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.baselibrary.widget.NoScrollGridView;
import com.britetec.qcxy.R;
import com.britetec.qcxy.model.EventModel;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.adapter.ZhaolingChooseImgAdapter;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.InitProgramDao;
import com.britetec.qcxy_old.dao.LostFoundLabelsDao;
import com.britetec.qcxy_old.dao.PublishFindDao;
import com.britetec.qcxy_old.entity.DetailId;
import com.britetec.qcxy_old.entity.Label;
import com.britetec.qcxy_old.utils.ImageTools;
import com.britetec.qcxy_old.utils.LocationUtil;
import com.britetec.qcxy_old.utils.LoginUtils;
import com.britetec.qcxy_old.widget.HorizontalListView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class PublishZhaolingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Draws reportReasons as label chips; each Label's own selected flag decides its style, so
     * changing flags and calling notifyDataSetChanged is enough to restyle.
     */
    private LabelsAdapter adapter;
    //描述
    @InjectView(R.id.etDescription)
    EditText etDescription;
    //物品名称
    @InjectView(R.id.etObjectId)
    EditText etObjectId;
    /**
     * The request code onActivityResult accepts for a picker result that carries the
     * "select_result" path list.
     */
    public static final int REQUEST_IMAGE = 777;
    //选中的标签名，用于生成描述
    private String currentLable,currentText;
    /**
     * Holds the same list object as imgPaths, so changes made in onActivityResult show up in the
     * grid.
     */
    private ZhaolingChooseImgAdapter madapter;

    /**
     * Local file paths of the chosen images. Each picker result replaces the whole list, and its
     * size is sent as the image count in the publish request.
     */
    private ArrayList<String> imgPaths =new ArrayList<String>();

    //发布匿名信息
    @InjectView(R.id.cbNiming)
    CheckBox cbNiming;
    //发布

    @InjectView(R.id.tvConfirm)
    TextView tvConfirm;

    /**
     * The position is read once, when the activity is built: longitude goes to mapx and latitude
     * to mapy, and neither is refreshed later.
     */
    private double mapx = LocationUtil.getInstance().getBdLocation().getLongitude();
    private double mapy = LocationUtil.getInstance().getBdLocation().getLatitude();
    /**
     * Sends the publish request and holds the image URL slots filled before it. Its success
     * arrives as request code 0.
     */
    private PublishFindDao dao = new PublishFindDao(this, this);
    /**
     * Loads the selectable labels; its result arrives as request code 1.
     */
    private LostFoundLabelsDao foundLabelsDao = new LostFoundLabelsDao(this, this);

    @InjectView(R.id.listview)
    HorizontalListView listview;
    @InjectView(R.id.gridview)
    NoScrollGridView gridView;

    /**
     * Stays null until the labels load. The adapter counts null as empty, and the publish thread
     * skips label collection while it is null.
     */
    List<Label> reportReasons;
    private String userId;
    private String title;
    private String labels;
    private DetailId id;

    private String rid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_zhaoling);
        // Views are injected before setListeners because the listeners attach to the injected
        // views.
        ButterKnife.inject(this);
        setListeners();

        initProgramDao = new InitProgramDao(this, this);
        // Fetches an upload token, which arrives as request code 3 and replaces uptoken.
        initProgramDao.request();

        foundLabelsDao.request();
        adapter = new LabelsAdapter();
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a selected label deselects it and clears both currentLable and the
                // description. Tapping any other label selects it and deselects the rest, so at
                // most one label stays selected.
                if (reportReasons.get(position).isSelected()) {
                    reportReasons.get(position).setIsSelected(false);
                    currentLable = "";
                    etDescription.setText("");
                    adapter.notifyDataSetChanged();
                    return;
                } else {
                    reportReasons.get(position).setIsSelected(true);
                    currentLable = reportReasons.get(position).getName();
                    //做标签选中时，使其他标签变成未选状态
                    for (int i = 0; i < reportReasons.size(); i++) {
                        if (i != position) {
                            if (!TextUtils.isEmpty(etObjectId.getText())) {
                                // This runs once for each other label, always writing the same
                                // text: for example, label "钥匙" and name "黑色" give "我捡到了钥匙 黑色".
                                etDescription.setText("我捡到了" + currentLable + " " + etObjectId.getText());
                            }
                            reportReasons.get(i).setIsSelected(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // A failed login check only shows a toast; the rest of the setup still runs.
        if (!LoginUtils.checkLogin(this, true)) {
            UiUtil.showShortToast(this, "登录才能发布");
        }
        //设置图片选择器
        gridView.setVerticalSpacing(32);
        madapter =new ZhaolingChooseImgAdapter(this);
        // The adapter gets the same list object as imgPaths.
        madapter.setImgPahts(imgPaths);
        gridView.setAdapter(madapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the screen starts; the right-hand header text is cleared and given no
        // listener.
        setHeadTitle("招领");
        setRightText("", null);
    }

    private void setListeners() {
        etDescription.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the description gains focus with both a label and an item name set, any
                // typed text is replaced by the template.
                if (hasFocus && !TextUtils.isEmpty(currentLable) && !TextUtils.isEmpty(etObjectId.getText())) {
                    etDescription.setText("我捡到了" + currentLable + " " + etObjectId.getText());
                }
            }
        });
        tvConfirm.setOnClickListener(this);
    }

    /**
     * Built with the no-argument constructor, so it runs on the thread that creates the activity.
     * It receives 10001 and 10000 from the worker thread, 291 from the upload callbacks and 10002
     * for an empty description.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 291 carries one uploaded image URL. The publish request is sent only when the number
            // of collected URLs equals the number of images uploaded, so one failed upload (a
            // callback that never posts) stops the publish entirely.
            if (msg.what == 291) {
                // A null URL hides the progress dialog and shows a failure toast, and this message
                // adds nothing to urls.
                String url = msg.getData().getString("url");
                if (url == null) {
                    showProgressWithText(false, "正在发布...");
                    UiUtil.showShortToast(getApplicationContext(), "图片上传失败");
                    return;
                }
                // This adds to the field urls, which is cleared when a new set of uploads starts.
                urls.add(url);
                if (urls.size() == uploadCount) {
                    // URLs fill slots 1 to 9 in the order their callbacks arrived, which need not
                    // match the picking order; anything past the ninth gets no slot.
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
                        Log.d("qiniutest",urls.get(i));
                    }
                    dao.requestPublishFind(userId, 1, imgPaths.size(), isAnonymous, mapx, mapy, etDescription.getText().toString(), title, labels);
                }

            }
            // Sent when no image produced bytes, either because none were chosen or because every
            // one failed to encode; the post is then published with no image URLs.
            if (msg.what == 10000) {
                dao.requestPublishFind(userId, 1, imgPaths.size(), isAnonymous, mapx, mapy, etDescription.getText().toString(), title, labels);
            }
            // Hides the progress dialog that onClick showed.
            if (msg.what == 10002) {
                UiUtil.showShortToast(getApplication(), "您还没有说点什么呢");
                showProgressWithText(false, "正在发布...");
            }
            if (msg.what == 10001) {
                ArrayList<byte[]> bytes = (ArrayList<byte[]>) msg.getData().getSerializable("bytes");
                // Clearing first and setting uploadCount before any upload starts means the count
                // check in 291 compares only against this batch.
                urls.clear();
                uploadCount = bytes.size();
                uploadManager = new UploadManager();
                for (int i = 0; i < bytes.size(); i++) {
                    // A random UUID key for each image keeps uploads in the same batch from
                    // overwriting one another.
                    String expectKey = UUID.randomUUID().toString();
                    // Uses whatever uptoken holds right now, so the value is the one from request
                    // code 3 only if that reply has already arrived.
                    uploadManager.put(bytes.get(i), expectKey, uptoken,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String k, ResponseInfo rinfo, JSONObject response) {
                                    // With no base URL configured, a null URL is posted, and the
                                    // handler reports the failure.
                                    String s1 = null;
                                    if (!TextUtils.isEmpty(AppHolder.getInstance().getQiniuUrl())) {
                                        String qiniuUrl = AppHolder.getInstance().getQiniuUrl();
                                        try {
                                            // If the response has no key (a failed upload), s1
                                            // stays null and a null URL is posted.
                                            s1 = qiniuUrl + response.getString("key");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", s1);
                                    Message msg = new Message();
                                    msg.what = 291;
                                    msg.setData(bundle);
                                    // Posting back to the handler keeps every change to urls on
                                    // the handler's thread.
                                    handler.sendMessage(msg);
                                }
                            }, new UploadOptions(null, "test-type", true, null, null));
                }
            }
        }
    };

    /**
     * Set to "1" when the anonymous box is checked and "0" otherwise, then sent with the publish
     * request.
     */
    private String isAnonymous;
    /**
     * Static, so a token one instance receives stays in use for later instances in the same
     * process.
     */
    public static String uptoken = "YOUR_QINIU_UPLOAD_TOKEN";
    private UploadManager uploadManager;
    private InitProgramDao initProgramDao;
    /**
     * Cleared when a set of uploads starts and filled only by 291 messages.
     */
    ArrayList<String> urls = new ArrayList<>();
    /**
     * The number of uploads in the current batch; 291 publishes when urls reaches this size.
     */
    private int uploadCount;

    @Override
    public void onClick(View v) {
        if (v == tvConfirm) {
            // The dialog opens before the worker starts. The failure paths (10002, a null URL)
            // hide it, and on success the activity finishes.
            showProgressWithText(true, "正在发布...");


            // Image decoding and compression happen on this thread; the results go to the main
            // thread only through handler messages.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    userId = AppHolder.getInstance().getUser().getId();
                    isAnonymous = null;
                    if (cbNiming.isChecked()) {
                        isAnonymous = "1";
                    } else {
                        isAnonymous = "0";
                    }
                    // An empty description stops here with 10002, and no images are processed.
                    if (TextUtils.isEmpty(etDescription.getText().toString())) {
                        handler.sendEmptyMessage(10002);
                    } else {
                        title = null;
                        // title stays null when the item name is empty; otherwise it is the
                        // trimmed name.
                        if (!TextUtils.isEmpty(etObjectId.getText().toString())) {
                            title = etObjectId.getText().toString().trim();
                        }

                        // Builds a comma-separated list of the selected labels' ids, such as "3,7"
                        // for ids 3 and 7. It stays null when nothing is selected or the labels
                        // have not loaded.
                        labels = null;
                        if (reportReasons != null) {
                            for (int i = 0; i < reportReasons.size(); i++) {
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


                        ArrayList<byte[]> bytes = new ArrayList<>();
                        for (int i = 0; i < imgPaths.size(); i++) {
                            try {
                                int degree = ImageTools.readPictureDegree(imgPaths.get(i));
                                // A rotation above 1 degree sends the image through a quarter-size
                                // RGB_565 decode plus ImageTools.toTurn. Otherwise it is read
                                // bounded by 600x700. Both branches compress to JPEG at quality
                                // 100.
                                if (degree > 1) {
                                    Log.i("json", "degree > 1.....degree = " + degree);
                                    InputStream is = new FileInputStream(imgPaths.get(i));
                                    BitmapFactory.Options opts = new BitmapFactory.Options();
                                    // A 100 KB scratch buffer for BitmapFactory to decode with.
                                    opts.inTempStorage = new byte[100 * 1024];
                                    opts.inPreferredConfig = Bitmap.Config.RGB_565;
                                    // A sample size of 4 scales each side down by four: 4000x3000
                                    // decodes to 1000x750.
                                    opts.inSampleSize = 4;
                                    opts.inPurgeable = true;
                                    opts.inInputShareable = true;

                                    Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);
                                    bitmap = ImageTools.toTurn(bitmap);
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                    byte[] byteArray = stream.toByteArray();

                                    bytes.add(byteArray);
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        bitmap.recycle();
                                    }
                                } else {
                                    Log.i("json", "degree > 1.....degree = " + degree);
                                    Bitmap bitmap = ImageTools.readBitmapAutoSize(imgPaths.get(i), 600, 700);
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                    byte[] byteArray = stream.toByteArray();
                                    bytes.add(byteArray);
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        bitmap.recycle();
                                    }
                                }
                            } catch (Exception e) {
                                // A failed image is left out and the loop moves on, so bytes can
                                // end up shorter than imgPaths.
                                e.printStackTrace();
                            }
                        }
                        // With at least one encoded image, 10001 starts the uploads; otherwise
                        // 10000 publishes directly.
                        if (bytes.size() != 0) {
                            Bundle bundle = new Bundle();
                            // ArrayList is Serializable, so the whole byte list fits in one
                            // Bundle.
                            bundle.putSerializable("bytes", bytes);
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
                }
            }).start();
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // After a successful publish, an UpdatePublishEvent goes out on the Arad bus. The detail
        // screen then opens with the new aid and rid, and this screen closes.
        if (requestCode == 0) {
            Arad.bus.post(new EventModel.UpdatePublishEvent(EventModel.PublishType.Find_Get));
            UiUtil.showShortToast(this, "发布成功");
            Intent intent = new Intent(this, FindInDetailActivity.class);
            id = dao.getFindId();
            rid = dao.getRid();
            intent.putExtra("id", id.getAid());
            intent.putExtra("rid", rid);
            startActivity(intent);
            finish();
        }
        if (requestCode == 1) {
            // The field is swapped for the loaded list; LabelsAdapter reads the field directly, so
            // notifying it is enough.
            reportReasons = foundLabelsDao.getReportReasons();
            adapter.notifyDataSetChanged();
        }
        if (requestCode==3){
            // Replaces the static token used by later uploads.
            uptoken = initProgramDao.getToken();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored and the current selection stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE:
                    if (data != null) {
                        ArrayList<String> pathList = new ArrayList<String>();
                        pathList = data.getStringArrayListExtra("select_result");
                        for(String path :pathList){
                            Log.i("ImagePathList",path);
                        }
                        // Clearing and refilling the same list keeps the object shared with
                        // madapter, and setImgPahts passes it again.
                        imgPaths.clear();
                        imgPaths.addAll(pathList);
                        madapter.setImgPahts(imgPaths);
                        for(String path :imgPaths){
                            Log.i("ccxx111",path);
                        }


                    }
                    break;
                default:
                    break;
            }
        }

    }


    class LabelsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 while the labels have not loaded, so the list can be shown before request
            // code 1 arrives.
            return reportReasons == null ? 0 : reportReasons.size();
        }

        @Override
        public Object getItem(int position) {
            return reportReasons.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder holder;
            // Inflates a row and stores its holder on the first pass; recycled rows reuse the
            // stored holder.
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

                // The style follows the Label's selected flag, which the item click listener
                // toggles.
                if (paotuiLable.isSelected()) {
                    //选中样式
                    holder.tv.setBackgroundResource(R.drawable.round_green_bg_radius4_shape);
                    holder.tv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    //未选中样式
                    holder.tv.setBackgroundResource(R.drawable.round_gray_bk_radius4_shape);
                    holder.tv.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
                }
            }

            return convertView;
        }

        /**
         * Holds the row's TextView so a recycled row skips findViewById.
         */
        class MyHolder {
            TextView tv;
        }

    }
}
