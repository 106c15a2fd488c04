/*
 * Lets a user list an item for sale. The form collects a title, prices, a stock count, a
 * description, an address, labels, one type and a set of photos, and sends them through
 * PublishFleaMarketDao. onCreate starts DAO requests for an upload token, the label list and the
 * type list, and onRequestSuccess copies each result into fields and adapters by request code. On
 * submit, a worker thread validates and gathers the input, turns each photo into JPEG bytes and
 * passes them to the main-thread handler. The handler uploads them to Qiniu and sends the publish
 * request once every upload has reported back, and a successful publish posts an update event and
 * opens the new item's detail screen.
 */
package com.britetec.qcxy_old.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.beanu.arad.Arad;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy.model.EventModel;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.adapter.GridViewPhotoAdapter;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.FealMarketLabelsDao;
import com.britetec.qcxy_old.dao.GuangGuangTypeDao;
import com.britetec.qcxy_old.dao.InitProgramDao;
import com.britetec.qcxy_old.dao.PublishFleaMarketDao;
import com.britetec.qcxy_old.entity.GuangGuangLabel;
import com.britetec.qcxy_old.entity.GuangGuangType;
import com.britetec.qcxy_old.utils.ImageTools;
import com.britetec.qcxy_old.utils.LocationUtil;
import com.britetec.qcxy_old.widget.HorizontalListView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class PublishLookAroundActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.price)
    EditText price;
    @InjectView(R.id.old_price)
    EditText oldPrice;
    @InjectView(R.id.iv_anonymous)
    CheckBox ivAnonymous;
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

    @InjectView(R.id.address)
    EditText addressEt;
    @InjectView(R.id.product_num)
    EditText editText_product_num;

    private LabelsAdapter labelsAdapter;
    private GridViewPhotoAdapter madpter;
    private TypeAdapter typeAdapter;


    /**
     * Sent as "1" when the anonymous checkbox is checked and "0" otherwise, and recomputed on
     * every submit.
     */
    private String isAnonymous;
    /**
     * Set by checkInput: true only when the old-price box is not empty. In that case originalPrice
     * holds the parsed value and is given to dao before publishing.
     */
    private boolean hasOldprice;

    private int totalSize = 9;
    /**
     * Request code matched in onActivityResult for the picker result that carries the
     * "select_result" path list.
     */
    public static final int REQUEST_IMAGE = 111;
    private String tempPicPath = Environment.getExternalStorageDirectory() + "/" + "temp" + "/";
    private String tempPicName = "lookaround.jpg";
    /**
     * Both prices are filled by checkInput. Once it returns true, sellingPrice is greater than
     * zero.
     */
    private double originalPrice;
    private double sellingPrice;
    /**
     * Local file paths of the chosen photos, replaced as a whole by onActivityResult. The publish
     * request receives its size as the image count, not the number of uploaded urls.
     */
    private ArrayList<String> imgPaths = new ArrayList<String>();
    /**
     * dao gathers optional values through its setters (labels, address, content, image urls,
     * original price) and sends them with requestPublishFleaMarket. Request code 0 is handled as
     * its result, and the new id is read from dao.
     */
    private PublishFleaMarketDao dao = new PublishFleaMarketDao(this, this);
    private FealMarketLabelsDao fealMarketLabelsDao = new FealMarketLabelsDao(this, this);
    private GuangGuangTypeDao typeDao = new GuangGuangTypeDao(this, this);
    /**
     * Starts empty and is replaced by typeDao's list on request code 5. The type click listener
     * indexes it by position.
     */
    private List<GuangGuangType> guangGuangTypeList = new ArrayList<GuangGuangType>();
    /**
     * Null until request code 1 delivers the labels, which is why the submit path checks it for
     * null.
     */
    private List<GuangGuangLabel> guangGuangLabels;
    /**
     * Id of the one selected type, or null when none is selected. It is passed to the publish
     * request as it stands.
     */
    private String typeId;

    private Bitmap bitmap;
    /**
     * Ids of the selected labels joined with commas, rebuilt on every submit.
     */
    String labels;
    private InitProgramDao initProgramDao;
    /**
     * Public urls of the photos uploaded in the current run. Each is appended when its 291 message
     * arrives, so the order is the order of completion, not of selection.
     */
    ArrayList<String> urls = new ArrayList<String>();
    /**
     * uploadTotal is the number of byte arrays sent in the current run and uploadDone counts their
     * completion messages. Publishing starts when the two are equal.
     */
    private int uploadTotal;
    private int uploadDone;

    /**
     * Token sent with every Qiniu upload. It is replaced by initProgramDao's token on request code
     * 3, and because it is static the value is kept across instances of this activity.
     */
    public static String uptoken = "YOUR_QINIU_UPLOAD_TOKEN";
    private UploadManager uploadManager;
    private String fealMarketId;
    private double jingdu;
    private double weidu;
    private String userId;
    private String baobeiName;
    /**
     * Defaults to 1 and is overwritten from the stock field on submit. If parsing fails, the
     * previous value stays.
     */
    private int stockNum = 1;

    /**
     * Created without an explicit Looper while the activity is being built, so messages are
     * handled on the main thread. The submit thread and the upload callbacks only post messages
     * here, and uploads start from here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each what code is tested on its own. An exception from any branch is caught and
            // dropped, which ends the handling of that message.
            try {
                // An upload finished. Publishing starts only when every upload of the run has
                // reported back, so an upload that never reports means the publish request is
                // never sent.
                if (msg.what == 291) {
                    String url = msg.getData().getString("url");
                    // urls is cleared when each upload run starts; a failed upload is counted as
                    // finished but adds no url.
                    uploadDone++;
                    if (url != null) {
                        urls.add(url);
                    }
                    // Example: with three photos uploadTotal is 3, and only the third 291 message
                    // publishes. If one of them carried no url, urls holds two entries and only
                    // imgPath1 and imgPath2 are set.
                    if (uploadDone == uploadTotal) {
                        // Copies urls in list order into the nine numbered image slots on dao.
                        // Entries after the ninth are not set.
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
                        // The original price goes to dao only when the user entered one. Either
                        // way, the publish call gets the same arguments.
                        if (hasOldprice) {
                            dao.setOriginalPrice(originalPrice);
                            dao.requestPublishFleaMarket(userId, imgPaths.size(), baobeiName, isAnonymous, jingdu, weidu, sellingPrice, typeId, stockNum);
                        } else {
                            dao.requestPublishFleaMarket(userId, imgPaths.size(), baobeiName, isAnonymous, jingdu, weidu, sellingPrice, typeId, stockNum);
                        }
                    }
                }
                // 10000 comes from the submit thread when no photo produced bytes, so publishing
                // runs at once without any upload.
                if (msg.what == 10000) {
                    if (hasOldprice) {
                        dao.setOriginalPrice(originalPrice);
                        dao.requestPublishFleaMarket(userId, imgPaths.size(), baobeiName, isAnonymous, jingdu, weidu, sellingPrice, typeId, stockNum);
                    } else {
                        dao.requestPublishFleaMarket(userId, imgPaths.size(), baobeiName, isAnonymous, jingdu, weidu, sellingPrice, typeId, stockNum);
                    }
                }
                // 10002 is sent first by the submit thread, once checkInput has passed.
                if (msg.what == 10002) {
                    showProgressWithText(true, "正在发布...");

                }
                // 11000, 11001, 801 and 802 come from checkInput, one message per failed check,
                // and only show a toast.
                if (msg.what == 11000) {
                    UiUtil.showShortToast(getApplicationContext(), "请输入标题");
                }
                if (msg.what == 11001) {
                    UiUtil.showShortToast(getApplicationContext(), "请输入价格");
                }
                if (msg.what == 801) {
                    UiUtil.showShortToast(getApplicationContext(), "价格输入不正确");
                }
                if (msg.what == 802) {
                    UiUtil.showShortToast(getApplicationContext(), "数量必须大于0");
                }
                // 10001 carries the photo bytes. Clearing urls and uploadDone here keeps results
                // from an earlier run out of this run's count.
                if (msg.what == 10001) {
                    Bundle bundle = msg.getData();
                    ArrayList<byte[]> bytes = (ArrayList<byte[]>) bundle.getSerializable("bytes");
                    ArrayList<String> urls2 = (ArrayList<String>) bundle.getSerializable("urls2");
                    urls.clear();
                    uploadDone = 0;
                    // uploadTotal is set before any put call, so no completion can be compared
                    // against the total of an earlier run.
                    uploadTotal = bytes.size();
                    uploadManager = new UploadManager();
                    for (int i = 0; i < bytes.size(); i++) {
                        // A random UUID is offered as the object key. The url is built from the
                        // key that the service returns in its response.
                        String expectKey = UUID.randomUUID().toString();
                        // put is asynchronous, so complete may run after this loop ends. It hands
                        // its result back to handler as a 291 message so that the counting happens
                        // on the main thread.
                        uploadManager.put(bytes.get(i), expectKey, uptoken, new UpCompletionHandler() {
                            @Override
                            public void complete(String k, ResponseInfo rinfo, JSONObject response) {
                                String s1 = null;
                                // This callback sends a 291 message only when AppHolder holds a
                                // non-empty base url.
                                if (!TextUtils.isEmpty(AppHolder.getInstance().getQiniuUrl())) {
                                    String qiniuUrl = AppHolder.getInstance().getQiniuUrl();
                                    try {
                                        // The public url is the configured base plus the key the
                                        // service returns. If getString throws, s1 stays null and
                                        // the upload is counted as finished without a url.
                                        s1 = qiniuUrl + response.getString("key");
                                        urls2.add(s1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", s1);
                                    Message msg = new Message();
                                    msg.what = 291;
                                    msg.setData(bundle);
                                    handler.sendMessage(msg);
                                }
                            }
                        }, new UploadOptions(null, "test-type", true, null, null));
                    }
                }

            } catch (Exception e) {

            }
        }
    };

    /**
     * Sets up views, adapters and listeners, then starts the three DAO requests whose results
     * arrive in onRequestSuccess.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_look_around);
        // Must come before setListener and before any view access, because the @InjectView fields
        // are null until it runs.
        ButterKnife.inject(this);
        setListener();

        // Token request. On request code 3 its result replaces uptoken.
        initProgramDao = new InitProgramDao(this, this);
        initProgramDao.request();
        gridView.setVerticalSpacing(32);
        madpter = new GridViewPhotoAdapter(this);
        // Hands imgPaths to the grid adapter. onActivityResult refills this same list and hands it
        // over again.
        madpter.setImgPahts(imgPaths);
        gridView.setAdapter(madpter);
        labelsAdapter = new LabelsAdapter();
        // guangGuangLabels is still null here, so the label strip shows nothing (getCount returns
        // 0) until request code 1 arrives.
        labelsAdapter.setGuangGuangLabels(guangGuangLabels);
        listview.setAdapter(labelsAdapter);
        typeAdapter = new TypeAdapter();
        typeAdapter.setGuangGuangTypeList(guangGuangTypeList);
        lvType.setAdapter(typeAdapter);
        fealMarketLabelsDao.requestFealMarkeLabels();
        fealMarketLabelsDao.requestFealMarkeLabels();
        typeDao.requestGuangGuangType();
        // Toggles the selection of one label, and any number of labels can be selected at once.
        // position indexes guangGuangLabels directly, so the labels must already be loaded.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (guangGuangLabels.get(position).isSelected()) {
                    guangGuangLabels.get(position).setIsSelected(false);
                    // Passing the list back triggers notifyDataSetChanged, which redraws the row
                    // with its new selection style.
                    labelsAdapter.setGuangGuangLabels(guangGuangLabels);
                } else {
                    guangGuangLabels.get(position).setIsSelected(true);
                    labelsAdapter.setGuangGuangLabels(guangGuangLabels);
                }

            }
        });
        // Keeps types single-choice: the clicked type toggles, every other type is cleared, and
        // typeId follows the clicked one. Example: with B selected, tapping A selects A, clears B
        // and sets typeId to A's id; tapping A again clears it and sets typeId to null.
        lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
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

    /**
     * Only the submit button uses the activity as its click listener, and onClick tells it apart
     * by comparing the view with tvSubmit.
     */
    private void setListener() {
        tvSubmit.setOnClickListener(this);
    }

    /**
     * The title and the empty right-hand text are applied on every start, not only on creation.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setHeadTitle("摆摊");
        setRightText("", null);
    }

    /**
     * Routes DAO successes by request code: 0 is a finished publish, 1 the labels, 3 the upload
     * token and 5 the types. Any other code only reaches the base class.
     */
    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        if (requestCode == 0) {

            Arad.bus.post(new EventModel.UpdatePublishEvent(EventModel.PublishType.Sale));
            UiUtil.showShortToast(this, "发布成功");
            fealMarketId = dao.getId();
            // The toast and the update event always follow a successful publish, but the detail
            // screen opens and this screen finishes only when the response carried an id.
            if(!TextUtils.isEmpty(fealMarketId)){
                Intent intent = new Intent(PublishLookAroundActivity.this, ProductDetailActivity.class);
                intent.putExtra("fealMarketId",fealMarketId);
                startActivity(intent);
                finish();
            }
        }
        if (requestCode == 3) {
            // Later upload runs use the new token. Runs started before this point used the
            // previous value.
            uptoken = initProgramDao.getToken();
        }

        if (requestCode == 1) {
            // From here on, both the adapter and the label click listener index this new list.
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
        // Validation, gathering and image conversion run on a new thread, so decoding and
        // compressing photos happen off the main thread. Every result the user sees goes back
        // through handler messages.
        if (v == tvSubmit) {
            /**
             * 点击发布
             */
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // Besides validating, checkInput fills sellingPrice, originalPrice and
                    // hasOldprice, which the handler reads later.
                    if (checkInput()) {
                        handler.sendEmptyMessage(10002);
                        // Reset on every submit. Selected ids are joined in list order, so
                        // selected ids 3 and 7 give "3,7".
                        labels = null;
                        if (guangGuangLabels != null) {
                            for (int i = 0; i < guangGuangLabels.size(); i++) {
                                if (guangGuangLabels.get(i).isSelected()) {
                                    if (TextUtils.isEmpty(labels)) {
                                        String label = guangGuangLabels.get(i).getId();
                                        labels = label;
                                    } else {
                                        String label = guangGuangLabels.get(i).getId();
                                        labels = labels + "," + label;
                                    }
                                }
                            }
                        }
                        // Labels, address and content are optional and are set on dao only when
                        // they are not empty.
                        if (!TextUtils.isEmpty(labels)) {
                            dao.setLabels(labels);
                        }
                        if (!TextUtils.isEmpty(addressEt.getText().toString())) {
                            dao.setAddress(addressEt.getText().toString());
                        }
                        // Coordinates come from the location LocationUtil currently holds, so
                        // getBdLocation must return a location here.
                        jingdu = LocationUtil.getInstance().getBdLocation().getLongitude();
                        weidu = LocationUtil.getInstance().getBdLocation().getLatitude();
                        userId = AppHolder.getInstance().getUser().getId();
                        baobeiName = etBaobeiName.getText().toString().trim();
                        String content = etContent.getText().toString().trim();
                        try {
                            // checkInput has already required this text to parse as a positive
                            // int.
                            stockNum = Integer.valueOf(editText_product_num.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (!TextUtils.isEmpty(content)) {
                            dao.setContent(content);
                        }
                        isAnonymous = null;
                        if (ivAnonymous.isChecked()) {
                            isAnonymous = "1";
                        } else {
                            isAnonymous = "0";
                        }

                        /**
                         * 上传图片计算是否需要压缩
                         * 旋转
                         */
                        ArrayList<byte[]> bytes = new ArrayList<>();
                        // Turns each photo into JPEG bytes. A photo that throws while being read
                        // or converted is skipped, so bytes can end up shorter than imgPaths.
                        for (int i = 0; i < imgPaths.size(); i++) {
                            try {
                                int degree = ImageTools.readPictureDegree(imgPaths.get(i));
                                // When readPictureDegree reports more than 1, the photo is decoded
                                // at reduced size and passed through ImageTools.toTurn. Otherwise
                                // readBitmapAutoSize reads it with bounds of 600 and 700.
                                if (degree > 1) {
                                    Log.i("json", "degree > 1.....degree = " + degree);
                                    InputStream is = new FileInputStream(imgPaths.get(i));
                                    BitmapFactory.Options ops = new BitmapFactory.Options();
                                    ops.inTempStorage = new byte[100 * 1024];
                                    ops.inPreferredConfig = Bitmap.Config.RGB_565;
                                    // A sample size of 4 divides each side by four: a 4000 by 3000
                                    // photo decodes to 1000 by 750, one sixteenth of the pixels.
                                    ops.inSampleSize = 4;
                                    ops.inPurgeable = true;
                                    ops.inInputShareable = true;
                                    Bitmap b = BitmapFactory.decodeStream(is, null, ops);
                                    b = ImageTools.toTurn(b);
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    // At quality 100 the JPEG encoding adds almost no further
                                    // loss, so the size reduction comes from the decode step.
                                    b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                    byte[] buffer = baos.toByteArray();
                                    bytes.add(buffer);
                                    // Frees the bitmap's pixel memory once its bytes are copied
                                    // out, which keeps memory down when many photos are converted
                                    // in a row.
                                    if (b != null && !b.isRecycled()) {
                                        b.recycle();
                                    }

                                } else {
                                    Log.i("json", "degree > 1.....degree = " + degree);
                                    Bitmap b = ImageTools.readBitmapAutoSize(imgPaths.get(i), 600, 700);
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                    byte[] buffer = baos.toByteArray();
                                    bytes.add(buffer);
                                    if (b != null && !b.isRecycled()) {
                                        b.recycle();
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        ArrayList<String> urls2 = new ArrayList<String>();
                        // With no bytes the handler publishes at once (10000). Otherwise 10001
                        // carries the bytes and starts the uploads.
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
                }
            }).start();
        }
    }

    /**
     * Checks the title, then the selling price, then the stock count, and stops at the first
     * failure after sending that failure's toast code. It returns true only when all three pass,
     * and fills the price fields as it goes. Example: price "0" sends 801 and returns false; price
     * "12.5" with an empty old price and count "2" sets hasOldprice to false and returns true.
     */
    public boolean checkInput() {
        String title = etBaobeiName.getText().toString();
        boolean result = false;
        if (TextUtils.isEmpty(title)) {
            handler.sendEmptyMessage(11000);
        } else {
            if (TextUtils.isEmpty(price.getText().toString())) {
                handler.sendEmptyMessage(11001);
            } else {
                sellingPrice = Double.parseDouble(price.getText().toString());
                if (sellingPrice <= 0) {
                    handler.sendEmptyMessage(801);
                } else {
                    // An empty old price is allowed and only clears hasOldprice.
                    if (TextUtils.isEmpty(oldPrice.getText().toString())) {
                        hasOldprice = false;
                    } else {
                        originalPrice = Double.parseDouble(oldPrice.getText().toString());
                        hasOldprice = true;
                    }
                    String num = editText_product_num.getText().toString();
                    if (TextUtils.isEmpty(num)) {
                        handler.sendEmptyMessage(802);
                    } else {
                        try {
                            // A count that does not parse as an int, such as one too large for an
                            // int, is caught here and leaves result false.
                            int num2 = Integer.valueOf(num);
                            if (num2 <= 0) {
                                handler.sendEmptyMessage(802);
                            } else {
                                result = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }
        return result;
    }

    /**
     * Handles only RESULT_OK for REQUEST_IMAGE. The returned selection replaces all earlier photos
     * instead of adding to them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case REQUEST_IMAGE:
                    if (data != null) {
                        ArrayList<String> imagePathList = new ArrayList<String>();
                        // data must carry the "select_result" list, because the loop below
                        // iterates it directly.
                        imagePathList = data.getStringArrayListExtra("select_result");
                        for (String path : imagePathList) {
                            Log.i("ImagePathList", path);
                        }
                        imgPaths.clear();
                        imgPaths.addAll(imagePathList);
                        madpter.setImgPahts(imgPaths);
                        for (String s : imgPaths) {
                            Log.i("ccxx111", s);
                        }
                    }
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 标签
     */
    class LabelsAdapter extends BaseAdapter {

        /**
         * Holds the list the activity last passed in. The click listener changes the selection
         * flags on the same objects, so a change shows at the next notify.
         */
        private List<GuangGuangLabel> guangGuangLabels;

        /**
         * Calls notifyDataSetChanged even when the same list is passed back, which is how the
         * click listener triggers a redraw.
         */
        public void setGuangGuangLabels(List<GuangGuangLabel> guangGuangLabels) {
            this.guangGuangLabels = guangGuangLabels;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the adapter can be attached before the labels load.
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
            MyHolder holder;
            // Recycled rows keep their holder in the view tag, which avoids calling findViewById
            // again. Both adapters inflate the same row layout.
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
                // Every branch sets both the background and the text color, so a recycled row
                // never keeps the selection style of the row it showed before.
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

    /**
     * Same row layout and styling as LabelsAdapter, but over the type list. The single-selection
     * rule lives in the click listener in onCreate, not here.
     */
    class TypeAdapter extends BaseAdapter {

        private List<GuangGuangType> guangGuangTypeList;

        public void setGuangGuangTypeList(List<GuangGuangType> guangGuangTypeList) {
            this.guangGuangTypeList = guangGuangTypeList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, which also covers the time before typeDao's list
            // replaces the initial empty one.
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
                // Both style properties are set in each branch, for the same recycling reason as
                // in LabelsAdapter.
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
}
