/*
 * Builds and publishes a lost-item post from a chosen label, an object name, a description, an
 * anonymity box and up to nine picked images. onCreate starts the label and token requests, and
 * their callbacks fill the label list (code 1) and the upload token (code 3). Confirm runs a
 * worker thread that copies the form into fields and encodes each image as JPEG bytes. It then
 * messages the handler, which either publishes at once or uploads every image and publishes when
 * all URLs are back. userId, content, title, labels and isAnonymous are written by the worker and
 * read by the handler, so they must be set before the handler publishes. A publish success (code
 * 0) opens the detail screen and closes this one.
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
import com.britetec.qcxy_old.adapter.FindInChooseImgAdapter;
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

/**
 * Handles clicks only for the confirm view; the label list, the focus change and the image result
 * use their own listeners.
 */
public class PublishSeekActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: ButterKnife.inject fills the view fields that setListeners and the
		// adapter setup use. The label adapter exists before the label request starts, so the
		// code-1 callback can notify it. A failed login check only shows a toast, and setup
		// carries on.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_seek);
		ButterKnife.inject(this);
		setListeners();
		adapter = new LabelsAdapter();
		foundLabelsDao.request();
		initProgramDao = new InitProgramDao(this, this);
		initProgramDao.request();
		if (!LoginUtils.checkLogin(this, true)) {
			UiUtil.showShortToast(this, "登录才能发布");
		}
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Tapping a selected label deselects it, clears currentLable and empties the
				// description. Tapping any other label selects it and deselects the rest, so taps
				// keep at most one label selected.
				if (reportReasons.get(position).isSelected()) {
					reportReasons.get(position).setIsSelected(false);
					currentLable = "";
					etDescription.setText("");
					adapter.notifyDataSetChanged();
				} else {
					reportReasons.get(position).setIsSelected(true);
					currentLable = reportReasons.get(position).getName();
					for (int i = 0; i < reportReasons.size(); i++) {
						if (i != position) {
							if (!TextUtils.isEmpty(etObjectId.getText())) {
								// With label "keys" and object text "A12", the description becomes
								// the fixed prefix plus "keys A12". It is rewritten only when the
								// object field is non-empty.
								etDescription.setText("我丢失了"
										+ currentLable + " "
										+ etObjectId.getText());
							}
							reportReasons.get(i).setIsSelected(false);
						}
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
		
		// The image adapter is handed the imgPaths list itself, and onActivityResult later refills
		// that same list.
		gridView.setVerticalSpacing(32);
		madapter = new FindInChooseImgAdapter(this);
		madapter.setImgPahts(imgPaths);
		gridView.setAdapter(madapter);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the header title and the cleared right-hand text are set again
		// each time the activity returns to the front.
		setHeadTitle("寻找");
		setRightText("", null);
	}

	private void setListeners() {
		tvConfirm.setOnClickListener(this);
		etDescription.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On gaining focus, the description is replaced by the generated text whenever a
				// label is chosen and the object field is non-empty, which overwrites anything
				// typed there.
				if (hasFocus) {
					if (!TextUtils.isEmpty(currentLable)) {
						if (!TextUtils.isEmpty(etObjectId.getText())) {
							etDescription.setText("我丢失了"
									+ currentLable + " "
									+ etObjectId.getText());
						}
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == tvConfirm) {
			showProgressWithText(true, "正在发布...");
			// The work runs off the main thread. Results return only through the handler: 10002
			// for empty content, 10001 with image bytes, 10000 for no images, 10003 for an image failure.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// These fields are written on the worker thread and read later by the handler.
					userId = AppHolder.getInstance().getUser().getId();
					isAnonymous = null;
					// 匿名状态
					if (cbNiming.isChecked()) {
						isAnonymous = "1";
					} else {
						isAnonymous = "0";
					}
					// 内容不能为空
					if (TextUtils.isEmpty(etDescription.getText().toString())) {
						handler.sendEmptyMessage(10002);  //请说点什么吧
					} else {
						content = etDescription.getText().toString();
						title = null;
						// Only the object name is trimmed: "  " passes the check and gives an
						// empty title, and an empty field leaves title null.
						if (!TextUtils.isEmpty(etObjectId.getText().toString())) {
							title = etObjectId.getText().toString().trim();
						}
						if (reportReasons != null) {
							// Joins the ids of the selected labels with commas. For selected ids
							// "3" and "7" this gives "3,7". If none are selected, labels stays
							// null.
							labels = null;
							for (int i = 0; i < reportReasons.size(); i++) {
								if (reportReasons.get(i).isSelected()) {
									if (labels == null) {
										String label=reportReasons.get(i).getId();
										labels=label;
									}else {
										String label=reportReasons.get(i).getId();
										labels=labels+","+label;
									}
								}
							}
						}
						
						// An image whose decoding throws stops the publish in the catch below, so
						// the byte list always matches imgPaths when it is sent.
						ArrayList<byte[]> bytes = new ArrayList<byte[]>();
						for (int i = 0; i < imgPaths.size(); i++) {
							Bitmap bt = null;
							try {
								int degree = ImageTools.readPictureDegree(imgPaths
										.get(i));
								// Images whose readPictureDegree is above 1 are decoded from the
								// file at reduced size and then passed through ImageTools.toTurn.
								// All others go through readBitmapAutoSize.
								if (degree > 1) {
									Log.i("json", "degree > 1.....degree = "+degree);
									InputStream input = new FileInputStream(imgPaths
											.get(i));
									BitmapFactory.Options opts = new BitmapFactory.Options();
									opts.inTempStorage = new byte[100 * 1024];// 100K
									opts.inPreferredConfig = Bitmap.Config.RGB_565;// 表示16位位图
									// 565代表对应三原色占的位数
									opts.inSampleSize = 4;
									opts.inPurgeable = true;// 同时设置才会有效
									opts.inInputShareable = true;// 当系统内存不够时候图片自动被回收
									bt = BitmapFactory.decodeStream(input, null, opts);
									bt= ImageTools.toTurn(bt);
									ByteArrayOutputStream baos = new ByteArrayOutputStream();
									// Both branches compress to JPEG at quality 100 and recycle
									// the bitmap once its bytes are copied out.
									bt.compress(Bitmap.CompressFormat.JPEG, 100, baos);
									byte[] byteArray = baos.toByteArray();
									bytes.add(byteArray);
									if (bt != null && !bt.isRecycled()) {
										bt.recycle();
									}
								} else {
									Log.i("json", "degree > 1.....degree = "+degree);
									// Reads the image with 600 and 700 passed as the size bounds
									// to readBitmapAutoSize.
									bt = ImageTools.readBitmapAutoSize(imgPaths.get(i), 600, 700);
									ByteArrayOutputStream baos = new ByteArrayOutputStream();
									bt.compress(Bitmap.CompressFormat.JPEG, 100, baos);
									byte[] byteArray = baos.toByteArray();
									bytes.add(byteArray);
									if (bt != null && !bt.isRecycled()) {
										bt.recycle();
									}
								}
								
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(10003);
							return;
						}
					}
					ArrayList<String> result = new ArrayList<String>();
					// An empty byte list here means imgPaths was empty, so the handler publishes
					// at once (10000). Otherwise it uploads the bytes first (10001).
					if (bytes.size()!=0) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("bytes", bytes);
						Message msg = new Message();
						msg.what = 10001;
						msg.setData(bundle);
						handler.sendMessage(msg);
					}else {
						Message msg = new Message();
						msg.what = 10000;
						handler.sendMessage(msg);
					}
					
					handler.sendEmptyMessage(8080);
				}
			}
		}).start();
	}
}

@Override
public void onRequestSuccess(int requestCode) {
	super.onRequestSuccess(requestCode);
	// Request codes: 0 is the publish, 1 the label list, 3 the upload token. Codes 0 and 1 rely on
	// dao and foundLabelsDao having filled their results.
	if (requestCode == 0) {
		Arad.bus.post(new EventModel.UpdatePublishEvent(EventModel.PublishType.Find_Find));
		UiUtil.showShortToast(this, "发布成功");
		Intent intent = new Intent(this, FindInDetailActivity.class);
		// The new post's id and rid come from the publish dao and are passed to the detail screen
		// as extras.
		id = dao.getFindId();
		rid = dao.getRid();
		intent.putExtra("id", id.getAid());
		intent.putExtra("rid", rid);
		startActivity(intent);
		finish();
	}
	if (requestCode == 1) {
		// Replaces the whole label list. Because the adapter reads reportReasons on every call,
		// notifying it is enough to show the new labels.
		reportReasons = foundLabelsDao.getReportReasons();
		adapter.notifyDataSetChanged();
	}
	if (requestCode == 3) {
		// The token from the init request replaces the static uptoken that later uploads use.
		uptoken = initProgramDao.getToken();
	}
}

/** 标签列表适配器，选中的标签高亮显示 */
class LabelsAdapter extends BaseAdapter {
	@Override
	public int getCount() {
		// Returns 0 until the label request has filled reportReasons, so the list draws empty
		// rather than failing.
		return reportReasons == null ? 0 : reportReasons
				.size();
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
		// Inflates a row only when there is no view to reuse. Reused rows keep their holder in the
		// tag, so only the text and colours are reset.
		if (null == convertView) {
			holder = new MyHolder();
			convertView = View.inflate(PublishSeekActivity.this, R.layout.paotui_tasklabels_item,
					null);
			holder.tv = (TextView) convertView.findViewById(R.id.textview);
			convertView.setTag(holder);
		} else {
			holder = (MyHolder) convertView.getTag();
		}
		// 根据位置得到对应的数据
		Label paotuiLable = reportReasons.get(position);
		if (null != paotuiLable) {
			holder.tv.setText(paotuiLable.getName());
			// Selected labels get the green background with white text, and all others the grey
			// background with dark grey text.
			if (paotuiLable.isSelected()) {
				holder.tv
						.setBackgroundResource(R.drawable.round_green_bg_radius4_shape);
				holder.tv.setTextColor(getResources().getColor(
						R.color.white));
			} else {
				holder.tv
						.setBackgroundResource(R.drawable.round_gray_bk_radius4_shape);
				holder.tv.setTextColor(getResources().getColor(
						R.color.text_color_dark_gray));
			}
		}
		return convertView;
	}
	class MyHolder {
		TextView tv;
	}
}

@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only OK results with REQUEST_IMAGE and non-null data change the selection. Anything else
		// leaves imgPaths as it was.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_IMAGE:
				if (data != null) {
					ArrayList<String> result = new ArrayList<String>();
					List<String> pathList = data
							.getStringArrayListExtra("select_result");
					for (String path : pathList) {
					}
					// Clearing and then adding replaces the previous picks instead of appending to
					// them. The image adapter is given the same list again.
					imgPaths.clear();
					imgPaths.addAll(pathList);
					madapter.setImgPahts(imgPaths);
					for (String path : imgPaths) {
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@InjectView(R.id.etDescription)EditText etDescription;
	@InjectView(R.id.etObjectId)EditText etObjectId;
	@InjectView(R.id.cbNiming)CheckBox cbNiming;
	@InjectView(R.id.tvConfirm)TextView tvConfirm;
	@InjectView(R.id.gridview)NoScrollGridView gridView;
	@InjectView(R.id.listview)HorizontalListView listview;

	List<Label> reportReasons;
	private LabelsAdapter adapter;
	private String currentLable;
	private FindInChooseImgAdapter madapter;
	private InitProgramDao initProgramDao;
	private String content;
	private String userId;
	private ArrayList<String> imgPaths = new ArrayList<String>();
	private String title;
	private String labels;
	/**
	 * Longitude becomes mapx and latitude mapy. Both are read once when the activity is
	 * constructed and are not refreshed before publishing.
	 */
	private double mapx = LocationUtil.getInstance().getBdLocation()
			.getLongitude();
	private double mapy = LocationUtil.getInstance().getBdLocation()
			.getLatitude();
	private String isAnonymous;
	private DetailId id;
	private String rid;
	/**
	 * Both daos are created with this in both arguments, so their results arrive through
	 * onRequestSuccess above with the request codes it checks.
	 */
	private PublishFindDao dao = new PublishFindDao(this, this);
	private LostFoundLabelsDao foundLabelsDao = new LostFoundLabelsDao(this,this);
	/**
	 * Request code that onActivityResult matches to accept the picked image paths.
	 */
	public static final int REQUEST_IMAGE = 777;
	
	//七牛
	private UploadManager uploadManager;
	/**
	 * Static, so a token fetched by one instance stays set for later ones. The code-3 callback
	 * overwrites it.
	 */
	public static String uptoken = "YOUR_QINIU_UPLOAD_TOKEN";
	//上传后的图片地址
	ArrayList<String> urls=new ArrayList<String>();

	/**
	 * Created as a field, so it runs on the thread that builds the activity. The worker thread and
	 * the upload callbacks post to it, and every publish call and toast runs here.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 291) {
				Bundle bundle = msg.getData();
				String url = bundle.getString("url");
				urls.add(url);
				
				// The post is sent only when the number of uploaded URLs equals the number of
				// chosen paths. An upload callback that posts nothing stops the count from ever
				// matching.
				if (urls.size() == imgPaths.size()) {
					// URL i goes to setImgPath(i+1). For three URLs, paths 1 to 3 are set. URLs
					// past the ninth have no setter and are not passed on.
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
					// The image count sent is imgPaths.size(), which equals urls.size() here
					// because of the check above.
					dao.requestPublishFind(
							userId,
							0,
							imgPaths.size(),
							isAnonymous,
							mapx, mapy, content, title, labels);
				}
			}else if (msg.what==8080) {
			}else if (msg.what==10000) {
				// Publishes without uploading, with an image count of 0 because no paths were
				// picked.
				dao.requestPublishFind(
						userId,
						0,
						imgPaths.size(),
						isAnonymous,
						mapx, mapy, content, title, labels);
			}else if (msg.what==10001) {
				Bundle bundle = msg.getData();
				ArrayList<byte[]> bytes = (ArrayList<byte[]>) bundle.getSerializable("bytes");
				// Clearing urls before the uploads start keeps URLs from an earlier attempt from
				// counting toward this one.
				uploadManager = new UploadManager();
				urls.clear();
				for (int i = 0; i < bytes.size(); i++) {
					// Each image gets a random UUID key, so uploads never reuse a key. The stored
					// URL is built from the key in the response.
					UUID uuid = UUID.randomUUID();
					String expectKey = uuid.toString();
					uploadManager.put(bytes.get(i), expectKey, uptoken,
							new UpCompletionHandler() {
								@Override
								public void complete(String key, ResponseInfo info,
										JSONObject response) {
									// A URL message is posted only when a base URL is configured.
									// The full URL is that base plus the key in the response. If
									// the key cannot be read, a failure message is posted instead.
									if (!TextUtils.isEmpty(AppHolder.getInstance().getQiniuUrl())) {
										String qiniuUrl = AppHolder.getInstance().getQiniuUrl();
										String fullUrl = null;
										try {
											fullUrl = qiniuUrl+response.getString("key");
										} catch (Exception e) {
											e.printStackTrace();
										}
										if (fullUrl == null) {
											handler.sendEmptyMessage(10003);
											return;
										}
										Bundle bundle = new Bundle();
										bundle.putString("url", fullUrl);// 构建一个包含数据的Bundle对象
										Message msg1 = new Message();
										msg1.what = 291;
										msg1.setData(bundle);// 把包含数据的Bundle对象添加到Message对象中
										handler.sendMessage(msg1);// 发送该Message对象,发送到主线程
									}
								}
							}, new UploadOptions(null, "test-type", true, null, null));
				}
			}else if (msg.what==10002) {
				// The progress dialog is hidden on this empty-content branch and on an image
				// failure. On success the activity finishes instead.
				showProgressWithText(false, "正在发布...");
				UiUtil.showShortToast(getApplicationContext(), "您还没有说点什么呢");
			}else if (msg.what==10003) {
				showProgressWithText(false, "正在发布...");
				UiUtil.showShortToast(getApplicationContext(), "图片发布失败");
			}
		};
	};
}
