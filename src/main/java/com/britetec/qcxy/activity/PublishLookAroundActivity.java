/*
 * Screen for publishing a listing with a title, a selling price and an optional old price, text,
 * an address, labels, one type and photos. onCreate binds the views, starts the token, label and
 * type requests, and onRequestSuccess stores each reply by its request code. On submit, checkInput
 * parses the prices and onClick copies the other fields into dao. Each photo is then shrunk to
 * JPEG and uploaded under a random key. Upload callbacks post to handler, which counts them down
 * and sends the publish request after the last one reports; with no photo bytes the request goes
 * out at once.
 */
package com.britetec.qcxy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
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
import com.britetec.qcxy.adapter.GridViewPhotoAdapter;
import com.britetec.qcxy.base.BaseActivity;
import com.britetec.qcxy.dao.FealMarketLabelsDao;
import com.britetec.qcxy.dao.GuangGuangTypeDao;
import com.britetec.qcxy.dao.InitProgramDao;
import com.britetec.qcxy.dao.PublishFleaMarketDao;
import com.britetec.qcxy.entity.GuangGuangLabel;
import com.britetec.qcxy.entity.GuangGuangType;
import com.britetec.qcxy.utils.ImageTools;
import com.britetec.qcxy.utils.LocationUtil;
import com.britetec.qcxy.widget.HorizontalListView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishLookAroundActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.tvSubmit)
    TextView tvSubmit;
    @InjectView(R.id.gridview)
    GridView gridView;
    @InjectView(R.id.etContent)
    EditText etContent;
    @InjectView(R.id.etBaobeiName)
    EditText etBaobeiName;
    @InjectView(R.id.listview)
    HorizontalListView listview;

    @InjectView(R.id.lvType)
    HorizontalListView lvType;

    @InjectView(R.id.price)
    EditText price;

    @InjectView(R.id.old_price)
    EditText oldPrice;
    private int totalSize = 9;
    /**
     * Request code checked in onActivityResult for the result that carries the chosen photo paths
     * under "select_result".
     */
    public final static int REQUEST_IMAGE = 111;
    private String tempPicPath = Environment.getExternalStorageDirectory() + "/temp/";
    private String tempPicName = "lookaround.jpg";
    /**
     * onActivityResult clears and refills this same list in place and hands it to the grid adapter
     * again. onClick reads it when encoding photos and passes its size to the publish request.
     */
    private ArrayList<String> imgPaths = new ArrayList<String>();
    private Bitmap bitmap;
    /**
     * Passed to every upload in onClick. When request code 3 succeeds, it is replaced by
     * initProgramDao's token, so an upload started before that uses whatever value the field held
     * at the time.
     */
    public static String uptoken = "YOUR_QINIU_UPLOAD_TOKEN";
    /**
     * Collects the listing fields through its setters and sends the publish request.
     * onRequestSuccess also reads the new listing's id from it.
     */
    private PublishFleaMarketDao dao = new PublishFleaMarketDao(this, this);
    private FealMarketLabelsDao fealMarketLabelsDao = new FealMarketLabelsDao(this, this);
    private UploadManager uploadManager;
    private GridViewPhotoAdapter madpter;
    private InitProgramDao initProgramDao;

    // 位置信息
    private double jingdu;
    /**
     * Both are read from LocationUtil at submit time: jingdu takes the longitude and weidu the
     * latitude.
     */
    private double weidu;
    private String userId;

    //价格
    private double originalPrice;
    /**
     * sellingPrice is set each time checkInput passes. originalPrice is set only when the
     * old-price field has text, and hasOldprice records that so the publish step knows whether to
     * hand it to dao.
     */
    private double sellingPrice;
    private boolean hasOldprice;

    private String baobeiName;
    /**
     * Set to "1" when the anonymous box is checked and "0" otherwise, on every submit.
     */
    private String isAnonymous;
    private String fealMarketId;
    /**
     * Null until the label request succeeds. The adapter and the click listener read this same
     * list, and onClick later joins the ids of the selected items into labels.
     */
    private List<GuangGuangLabel> guangGuangLabels;
    private LabelsAdapter labelsAdapter;
    private TypeAdapter typeAdapter;

    private GuangGuangTypeDao typeDao = new GuangGuangTypeDao(PublishLookAroundActivity.this, PublishLookAroundActivity.this);
    /**
     * Starts empty and is replaced by typeDao's list on request code 5. A tap leaves at most the
     * tapped item selected, and typeId mirrors that choice.
     */
    private List<GuangGuangType> guangGuangTypeList = new ArrayList<>();

    @InjectView(R.id.iv_anonymous)
    CheckBox ivAnonymous;
    @InjectView(R.id.address)
    EditText addressEt;

    /**
     * Comma-joined ids of the selected labels, or null when none is selected.
     */
    String labels;
    /**
     * Id of the selected type, or null when none is selected. It is sent with the publish request
     * either way.
     */
    private String typeId;
    /**
     * Filled by the handler with each uploaded URL. Publishing waits until pendingUploads, the
     * number of uploads not yet reported, reaches zero. The local list of the same name in onClick
     * is a different list.
     */
    ArrayList<String> urls = new ArrayList<>();
    private int pendingUploads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_look_around);
        // Must follow setContentView, because the views are looked up in the inflated layout. It
        // must also come before setListener, which uses tvSubmit.
        ButterKnife.inject(PublishLookAroundActivity.this);
        setListener();
        // The token this request returns arrives in onRequestSuccess and replaces uptoken there.
        initProgramDao = new InitProgramDao(PublishLookAroundActivity.this, PublishLookAroundActivity.this);
        initProgramDao.request();

        gridView.setVerticalSpacing(32);
        madpter = new GridViewPhotoAdapter(PublishLookAroundActivity.this);
        madpter.setImgPahts(imgPaths);
        gridView.setAdapter(madpter);

        // guangGuangLabels is still null at this point. getCount returns 0 for null, so the label
        // strip stays empty until onRequestSuccess passes in the loaded list.
        labelsAdapter = new LabelsAdapter();
        labelsAdapter.setGuangGuangLabels(guangGuangLabels);
        listview.setAdapter(labelsAdapter);

        typeAdapter = new TypeAdapter();
        typeAdapter.setGuangGuangTypeList(guangGuangTypeList);
        lvType.setAdapter(typeAdapter);

        // The replies arrive through onRequestSuccess under request codes 1 and 5, which fill the
        // two strips.
        fealMarketLabelsDao.requestFealMarkeLabels();
        fealMarketLabelsDao.requestFealMarkeLabels();
        typeDao.requestGuangGuangType();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any number of labels can be selected: the tapped label's flag flips. Handing the
                // list back to the adapter calls notifyDataSetChanged, so the tag's colour
                // updates.
                if (guangGuangLabels.get(position).isSelected()) {
                    guangGuangLabels.get(position).setIsSelected(false);
                    labelsAdapter.setGuangGuangLabels(guangGuangLabels);
                } else {
                    guangGuangLabels.get(position).setIsSelected(true);
                    labelsAdapter.setGuangGuangLabels(guangGuangLabels);
                }
            }
        });

        lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Types are single-choice: every other item is cleared and the tapped one toggles.
                // For example, tapping the type that is already selected leaves none selected and
                // typeId null.
                for (int i = 0; i < guangGuangTypeList.size(); i++) {
                    if (i == position) {
                        if (guangGuangTypeList.get(position).isSelected()) {
                            guangGuangTypeList.get(position).setIsSelected(false);
                            typeId = null;
                        } else {
                            guangGuangTypeList.get(position).setIsSelected(true);
                            typeId = guangGuangTypeList.get(position).getId();
                        }
                    } else {
                        guangGuangTypeList.get(i).setIsSelected(false);
                    }

                }
                typeAdapter.setGuangGuangTypeList(guangGuangTypeList);

            }
        });

        UiUtil.setPricePoint(price);
        UiUtil.setPricePoint(oldPrice);

    }


    private void setListener() {
        tvSubmit.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setHeadTitle("二手");
        setRightText("", null);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // Branches on which request succeeded. Code 0 reads the new id from dao, 1 the labels, 3
        // the upload token and 5 the types.
        super.onRequestSuccess(requestCode);
        if (requestCode == 0) {
            UiUtil.showLongToast(PublishLookAroundActivity.this, "发布成功");
            fealMarketId = dao.getId();
            // Only when an id came back does it open ProductDetailActivity with "fealMarketId" and
            // finish. Otherwise the success toast shows and this screen stays open.
            if (!TextUtils.isEmpty(fealMarketId)) {
                Intent intent = new Intent(this, ProductDetailActivity.class);
                intent.putExtra("fealMarketId", fealMarketId);
                startActivity(intent);
                PublishLookAroundActivity.this.finish();
            }
        }
        if (requestCode == 3) {
            // Later uploads use this token, because onClick reads the static field when it starts
            // each put.
            uptoken = initProgramDao.getToken();
        }
        if (requestCode == 1) {
            guangGuangLabels = fealMarketLabelsDao.getGuangGuangLabels();
            labelsAdapter.setGuangGuangLabels(guangGuangLabels);
        }
        if (requestCode == 5) {
            guangGuangTypeList = typeDao.getGuangGuangTypeList();
            typeAdapter.setGuangGuangTypeList(guangGuangTypeList);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tvSubmit) {
            // Nothing is sent unless checkInput passes. That check also sets sellingPrice,
            // originalPrice and hasOldprice, which the publish step reads.
            if (checkInput()) {
                //保存选中的标签
                labels = null;
                // Selected label ids are joined with commas; for example, ids 4 and 9 give "4,9".
                // With none selected, labels stays null and setLabels is not called.
                if (guangGuangLabels != null) {
                    for (int i = 0; i < guangGuangLabels.size(); i++) {
                        if (guangGuangLabels.get(i).isSelected()) {
                            if (labels == null) {
                                String label = guangGuangLabels.get(i).getId();
                                labels = label;
                            } else {
                                String label = guangGuangLabels.get(i).getId();
                                labels += "," + label;
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(labels)) {
                    dao.setLabels(labels);
                }

                //设置地址
                if (!TextUtils.isEmpty(addressEt.getText().toString())){
                    dao.setAddress(addressEt.getText().toString());
                }

                // Location and user id are read at submit time, not when the screen opens.
                jingdu = LocationUtil.getInstance().getBdLocation().getLongitude();
                weidu = LocationUtil.getInstance().getBdLocation().getLatitude();
                userId = AppHolder.getInstance().getUser().getId();
                baobeiName = etBaobeiName.getText().toString().trim();
                String content = etContent.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    dao.setContent(content);
                }
                isAnonymous = null;
                if (ivAnonymous.isChecked()) {
                    isAnonymous = "1";
                } else {
                    isAnonymous = "0";
                }


                // Each photo is read through ImageTools with 600 and 700, compressed to JPEG at
                // quality 90 and kept as bytes. A photo that throws is logged and skipped, so
                // bytes can be shorter than imgPaths.
                List<byte[]> bytes = new ArrayList<>();
                for (int i = 0; i < imgPaths.size(); i++) {
                    try {
                        Bitmap bitmap = ImageTools.readBitmapAutoSize(imgPaths.get(i),
                                600, 700);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                        byte[] byteArray = stream.toByteArray();
                        bytes.add(byteArray);

                        // 释放资源
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                final List<String> urls = new ArrayList<String>();
                // With at least one encoded photo, the handler publishes after the uploads report.
                // Otherwise the publish request is sent right away with no image slots set.
                if (bytes.size() != 0) {
                    this.urls.clear();
                    // The count is set to the full number before the first put, so no report can
                    // bring it to zero while uploads remain. For example, three photos start it at
                    // 3, and the third report triggers publishing.
                    pendingUploads = bytes.size();
                    showProgressWithText(true, "正在发布...");
                    // 设置文件存储名字
                    uploadManager = new UploadManager();
                    for (int i = 0; i < bytes.size(); i++) {
                        // A fresh UUID per photo keeps the stored names apart. The URL is later
                        // built from the key that the response returns.
                        String expectKey = UUID.randomUUID().toString();
                        uploadManager.put(bytes.get(i), expectKey, uptoken, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                String summary = key + ", " + info + ", " + response;
                                // When the base URL is empty the message below carries no URL,
                                // but the upload still counts as reported.
                                String fullUrl = null;
                                if (!TextUtils.isEmpty(AppHolder.getInstance().getQiniuUrl())) {
                                    String qiniuUrl = AppHolder.getInstance().getQiniuUrl();
                                    try {
                                        if (response != null) {
                                            fullUrl = qiniuUrl + response.getString("key");
                                            Log.d("qiniutest1", fullUrl);
                                            urls.add(fullUrl);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Log.d("ccxx", e.getMessage());
                                    }
                                }
                                // This callback hands its result to the handler so that urls
                                // is only changed in handleMessage. fullUrl is null if there
                                // was no response or it had no "key".
                                Bundle bundle = new Bundle();
                                bundle.putString("url", fullUrl);
                                Message msg = new Message();
                                // handleMessage acts only on messages with this what-code.
                                msg.what = 291;
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            }
                        }, new UploadOptions(null, "test-type", true, null, null));
                    }
                } else {
                    showProgressWithText(true, "正在发布...");
                    // originalPrice goes to dao only when the old-price field had text. Both
                    // branches send the same publish call, with imgPaths.size() as the photo
                    // count.
                    if (hasOldprice) {
                        dao.setOriginalPrice(originalPrice);
                        dao.requestPublishFleaMarket(userId, imgPaths.size(), baobeiName, isAnonymous,
                                jingdu, weidu, sellingPrice, typeId);
                    } else {
                        dao.requestPublishFleaMarket(userId, imgPaths.size(), baobeiName, isAnonymous,
                                jingdu, weidu, sellingPrice, typeId);
                    }
                }
            }

        }
    }


    // Collects the uploaded image URLs and publishes once every image is uploaded
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 291) {
                String url = msg.getData().getString("url");
                // Every report counts down, even one without a URL, so an upload that fails still
                // lets publishing go ahead. URLs fill the slots in the order the reports arrive,
                // so when one is missing the later ones move up one slot.
                pendingUploads--;
                if (url != null) {
                    urls.add(url);
                }
                // Publishing waits until every started upload has reported back. Index i goes to
                // slot i + 1; for example, three photos fill slots 1 to 3.
                if (pendingUploads == 0) {
                    // Indices past 8 match no branch, so at most nine URLs reach dao.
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

                        Log.d("qiniutest2", urls.get(i));
                    }
                    // Same step as the no-photo path in onClick, reached only after the count hits
                    // zero.
                    if (hasOldprice) {
                        dao.setOriginalPrice(originalPrice);
                        dao.requestPublishFleaMarket(userId, imgPaths.size(), baobeiName, isAnonymous,
                                jingdu, weidu, sellingPrice, typeId);
                    } else {
                        dao.requestPublishFleaMarket(userId, imgPaths.size(), baobeiName, isAnonymous,
                                jingdu, weidu, sellingPrice, typeId);
                    }
                }
            }
        }
    };


    /**
     * Returns true only when the title and price fields have text; otherwise it shows a toast and
     * returns false. On success it stores sellingPrice, and also originalPrice with hasOldprice
     * set when the old-price field has text. The title is tested untrimmed, so a title of only
     * spaces passes here; onClick trims it before sending.
     */
    public boolean checkInput() {
        boolean result = false;
        if (TextUtils.isEmpty(etBaobeiName.getText().toString())) {
            UiUtil.showLongToast(PublishLookAroundActivity.this, "标题为空");
        } else if (TextUtils.isEmpty(price.getText().toString())) {
            UiUtil.showLongToast(PublishLookAroundActivity.this, "价格为空");
        } else {
            sellingPrice = Double.parseDouble(price.getText().toString());
            if (TextUtils.isEmpty(oldPrice.getText().toString())) {
                hasOldprice = false;
            } else {
                originalPrice = Double.parseDouble(oldPrice.getText().toString());
                hasOldprice = true;
            }
            result = true;
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for REQUEST_IMAGE with data changes anything: the path list replaces
        // the contents of imgPaths and the grid is refreshed. The case then runs into default,
        // which only breaks.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE:
                    if (data != null) {
                        List<String> path = new ArrayList<String>();
                        path = data.getStringArrayListExtra("select_result");
                        for (String p : path)
                            Log.i("ImagePathList", p);
                        imgPaths.clear();
                        imgPaths.addAll(path);
                        madpter.setImgPahts(imgPaths);
                        for (String s : imgPaths) {
                            Log.i("ccxx111", s);
                        }
                    }
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Shows the types as tags in the horizontal strip: green with white text when selected, gray
     * with dark text otherwise. The setter swaps in the list reference and refreshes the views.
     */
    class TypeAdapter extends BaseAdapter {

        private List<GuangGuangType> guangGuangTypeList;

        public void setGuangGuangTypeList(List<GuangGuangType> guangGuangTypeList) {
            this.guangGuangTypeList = guangGuangTypeList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the strip can be drawn before any types arrive.
            return guangGuangTypeList == null ? 0 : guangGuangTypeList.size();
        }

        @Override
        public Object getItem(int position) {
            return guangGuangTypeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view keeps its MyHolder in its tag, so findViewById runs only when a row
            // is first inflated. Both colour branches set the background and the text colour,
            // because a reused view may still show the previous item's state.
            MyHolder holder;
            if (convertView == null) {
                holder = new MyHolder();

                convertView = View.inflate(PublishLookAroundActivity.this, R.layout.paotui_tasklabels_item, null);
                holder.tv = (TextView) convertView.findViewById(R.id.textview);

                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }
            GuangGuangType guangGuangType = guangGuangTypeList.get(position);
            if (guangGuangType != null) {
                holder.tv.setText(guangGuangType.getName());

                if (guangGuangType.isSelected()) {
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

    /**
     * Same layout and view-holder pattern as TypeAdapter, used for labels, of which several may be
     * selected at once.
     */
    class LabelsAdapter extends BaseAdapter {

        private List<GuangGuangLabel> guangGuangLabels;

        public void setGuangGuangLabels(List<GuangGuangLabel> guangGuangLabels) {
            this.guangGuangLabels = guangGuangLabels;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return guangGuangLabels == null ? 0 : guangGuangLabels.size();
        }

        @Override
        public Object getItem(int position) {
            return guangGuangLabels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // As in TypeAdapter, the holder avoids repeated lookups, and both branches restyle the
            // tag so that a reused view never keeps another label's colours.
            MyHolder holder;
            if (convertView == null) {
                holder = new MyHolder();

                convertView = View.inflate(PublishLookAroundActivity.this, R.layout.paotui_tasklabels_item, null);
                holder.tv = (TextView) convertView.findViewById(R.id.textview);

                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }
            GuangGuangLabel guangGuangLabel = guangGuangLabels.get(position);
            if (guangGuangLabel != null) {
                holder.tv.setText(guangGuangLabel.getName());

                if (guangGuangLabel.isSelected()) {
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
