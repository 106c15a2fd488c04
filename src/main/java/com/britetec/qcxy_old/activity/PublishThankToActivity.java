/*
 * Lets a logged-in user publish a thank-you post with text, an anonymity flag and selected images.
 * Confirming starts a worker thread that reads the form and compresses each chosen image into JPEG
 * bytes, then hands the result to a main-thread Handler by message code. The Handler posts right
 * away when no image bytes exist; otherwise it uploads each byte array, collects the returned URLs
 * and posts through PublishFindDao once every upload has reported. onRequestSuccess stores the
 * upload token and, after publishing, opens the detail screen, while onActivityResult replaces the
 * image list from the picker.
 */
package com.britetec.qcxy_old.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.britetec.qcxy_old.adapter.ThankToChooseImgAdapter;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.InitProgramDao;
import com.britetec.qcxy_old.dao.PublishFindDao;
import com.britetec.qcxy_old.entity.DetailId;
import com.britetec.qcxy_old.utils.ImageTools;
import com.britetec.qcxy_old.utils.LocationUtil;
import com.britetec.qcxy_old.utils.LoginUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class PublishThankToActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Request code matched in onActivityResult for the image selection result.
	 */
	public static final int REQUEST_IMAGE = 0x309;
	@InjectView(R.id.etDescription)
	EditText etDescription;
	@InjectView(R.id.cbNiming)
	CheckBox cbNiming;
	@InjectView(R.id.gridview)
	NoScrollGridView gridView;
	@InjectView(R.id.tvConfirm)
	TextView tvConfirm;

	/**
	 * Local paths of the chosen images, shared with the adapter and replaced in full on each
	 * picker result.
	 */
	private ArrayList<String> imgPaths = new ArrayList<String>();
	private String userId;
	private String isAnonymous;
	private UploadManager uploadManager;
	private String content;
	private ThankToChooseImgAdapter madapter;
	/**
	 * Longitude and latitude are read once, when the activity object is built, so the post carries
	 * that position even if the location changes later.
	 */
	private double mapx = LocationUtil.getInstance().getBdLocation().getLongitude();
	private double mapy = LocationUtil.getInstance().getBdLocation().getLatitude();
	/**
	 * The dao receives this activity twice, and its results are read back in onRequestSuccess by
	 * request code.
	 */
	private PublishFindDao dao = new PublishFindDao(this, this);
	private DetailId id;
	private String rid;
	private InitProgramDao initProgramDao;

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
		// The token request starts here; its result replaces uptoken when request code 3 succeeds.
		initProgramDao = new InitProgramDao(this, this);
		initProgramDao.request();
		setListeners();
		// The check only shows a notice; the screen stays open.
		if (!LoginUtils.checkLogin(this, true)) { // 未登录
			UiUtil.showShortToast(this, "登录才能发布");
		}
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

	/**
	 * Upload token shared by all instances; the initial value is used until the token request
	 * succeeds.
	 */
	public static String uptoken = "YOUR_QINIU_UPLOAD_TOKEN";
	@Override
	public void onClick(View v) {
		if (v == tvConfirm) {
			showProgressWithText(true, "正在发布...");
			// Reading the form and compressing images run off the main thread; the results reach
			// the Handler as message 10000, 10001 or 10002.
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
					content = etDescription.getText().toString().trim();
					// Text that is empty after trimming ends the work with message 10002, and
					// nothing is uploaded.
					if (TextUtils.isEmpty(content)) {
						handler.sendEmptyMessage(10002);
					} else {
						
						// 压缩后数据
						ArrayList<byte[]> bytes = new ArrayList<byte[]>();
						// An image that fails to decode or compress is skipped by the catch below,
						// so bytes may end up shorter than imgPaths.
						for (int i = 0; i < imgPaths.size(); i++) {
							try {
								// Images with a rotation above one degree are decoded here and
								// turned by ImageTools.toTurn; all others go through
								// readBitmapAutoSize.
								int degree = ImageTools.readPictureDegree(imgPaths.get(i));
								if(degree > 1){
									Log.i("json", "degree > 1.....degree = "+degree);
									InputStream is = new FileInputStream(imgPaths.get(i));
									BitmapFactory.Options opts = new BitmapFactory.Options();
									opts.inTempStorage = new byte[100 * 1024];
									opts.inPreferredConfig = Bitmap.Config.RGB_565;
									// A sample size of 4 decodes at a quarter of each dimension,
									// so a 4000 by 3000 photo becomes 1000 by 750, and RGB_565
									// stores two bytes per pixel.
									opts.inSampleSize = 4;
									opts.inPurgeable = true;
									opts.inInputShareable = true;
									Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);
									bitmap = ImageTools.toTurn(bitmap);
									ByteArrayOutputStream stream = new ByteArrayOutputStream();
									bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
									byte[] byteArray = stream.toByteArray();
									bytes.add(byteArray);
									if(bitmap != null && !bitmap.isRecycled()){
										bitmap.recycle();
									}
								} else {
									Log.i("json", "degree > 1.....degree = "+degree);
									Bitmap bitmap = ImageTools.readBitmapAutoSize(imgPaths.get(i),600,700);
									ByteArrayOutputStream stream = new ByteArrayOutputStream();
									bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
									byte[] byteArray = stream.toByteArray();
									bytes.add(byteArray);
									if(bitmap != null && !bitmap.isRecycled()){
										bitmap.recycle();
									}
								}
								
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Message 10001 carries the byte arrays for upload; 10000 means no image
						// bytes were produced, and the post goes out without images.
						if (bytes.size() != 0) {
							Bundle bundle = new Bundle();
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
	/**
	 * URLs collected for the current batch; cleared when a new batch starts.
	 */
	ArrayList<String> urls = new ArrayList<String>();
	private int uploadCount;
	/**
	 * Built as a field on the main thread, so it handles its messages there, where it can update
	 * views and call the dao.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 291 carries one uploaded URL; when every upload of this batch has reported, the post
			// is sent.
			if (msg.what == 291) {
				String url = msg.getData().getString("url");
				if (url == null) {
					showProgressWithText(false, "正在发布...");
					UiUtil.showShortToast(getApplicationContext(), "图片上传失败");
					return;
				}
				urls.add(url);
				// For example, with three uploads started, uploadCount is 3 and the first two URLs
				// only accumulate; the third triggers the post.
				if (urls.size() == uploadCount) {
					// URLs fill the dao slots in the order their messages arrived: index 0 goes to
					// image path 1, up to index 8 for path 9; any later URL is not stored.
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
					// The image count passed is the number of chosen paths, not of uploaded URLs.
					dao.requestPublishFind(userId, 2, imgPaths.size(),
							isAnonymous, mapx, mapy, content, null, null);
				}
			}
			if(msg.what == 10000){
				dao.requestPublishFind(userId, 2, imgPaths.size(), isAnonymous, mapx, mapy, content, null, null);
			}
			if (msg.what == 10002) {
				UiUtil.showShortToast(getApplicationContext(), "您还没有说点什么呢");
				showProgressWithText(false, "正在发布...");
			}
			// urls and uploadCount are reset before any upload starts, so the counting under
			// message 291 refers only to this batch.
			if(msg.what == 10001){
				Bundle b = msg.getData();
				ArrayList<byte[]> bytes =  (ArrayList<byte[]>) b.getSerializable("bytes");
				ArrayList<String> tokens = new ArrayList<String>();
				urls.clear();
				uploadCount = bytes.size();
				uploadManager = new UploadManager();
				for (int i = 0; i < bytes.size(); i++) {
					// Each upload gets a random UUID as its key, so keys do not collide between
					// images.
					String expectKey = UUID.randomUUID().toString();
					// The completion callback posts message 291 to this handler whether or not the
					// upload worked.
					uploadManager.put(bytes.get(i), expectKey, uptoken,
							new UpCompletionHandler() {
								@Override
								public void complete(String key,
										ResponseInfo rinfo, JSONObject response) {
									// If no base URL is configured, a null URL is posted for
									// this upload, and the handler reports the failure.
									String s1 = null;
									if (!TextUtils.isEmpty(AppHolder
											.getInstance().getQiniuUrl())) {
										String qiniuUrl = AppHolder.getInstance()
												.getQiniuUrl();
										try {
											// The public URL is the configured base plus the key
											// returned in the response; if reading it fails, a
											// null URL is posted.
											s1 = qiniuUrl
											 + response.getString("key");
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									Bundle bundle = new Bundle();
									bundle.putString("url", s1);
									Message msg = new Message();
									msg.what = 291;
									msg.setData(bundle);
									handler.sendMessage(msg);
								}
							}, new UploadOptions(null, "test-type", true, null,
									null));
				}
			}
		}
	};
	@Override
	public void onRequestSuccess(int requestCode) {
		super.onRequestSuccess(requestCode);
		// Code 0 is the publish result: a refresh event is posted, the screen closes, and the
		// detail screen opens with the aid and rid read from the dao.
		if (requestCode == 0) {
			/* 发布成功后发送刷新事件 */
			Arad.bus.post(new EventModel.UpdatePublishEvent(EventModel.PublishType.Find_Thank));
			UiUtil.showShortToast(this, "发布成功");
			finish();

			Intent intent = new Intent(this, FindInDetailActivity.class);
			id = dao.getFindId();
			rid = dao.getRid();
			intent.putExtra("id", id.getAid());
			intent.putExtra("rid", rid);
			startActivity(intent);

		}

		// Code 3 delivers the upload token from the request started in onCreate.
		if (requestCode == 3) {
			uptoken = initProgramDao.getToken();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case REQUEST_IMAGE:
					if (data != null) {
						ArrayList<String> select = new ArrayList<String>();
						List<String> pathList = data.getStringArrayListExtra("select_result");
						for (String i : pathList) {
						}
						// The selection replaces the current images rather than adding to them,
						// and the adapter gets the same list.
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
	
}
