/*
 * Shows the signed-in user's account: the balance in an animated view, plus the deposit balance
 * and the total consumption. It also hosts two slide-in menus, one listing withdrawal targets and
 * one listing detail records. Network results come back through onRequestSuccess. Request code 0
 * fills in the account figures, and code 107 stores the Qiniu URL and the Alipay notify URLs in
 * app-wide static state. Every button is routed through one onClick, which compares view identity.
 * Both menus share one translucent background, and a tap on it or the back key closes whichever
 * menu is open. A delayed handler message records where the balance view sits in the window, once
 * layout has had time to happen.
 */
package com.britetec.qcxy.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.Constant;
import com.britetec.qcxy.R;
import com.britetec.qcxy.base.BaseActivity;
import com.britetec.qcxy.dao.AdvListDao;
import com.britetec.qcxy.dao.PersonalAccountDao;
import com.britetec.qcxy.entity.AdvList;
import com.britetec.qcxy.entity.PersonalAccount;
import com.britetec.qcxy.utils.AnimationUtils;
import com.britetec.qcxy.widget.MagicScrollView;
import com.britetec.qcxy.widget.MagicTextView;

public class PersonalAccountActivity extends BaseActivity implements
		View.OnClickListener {

	@InjectView(R.id.tvYueNumm)
	MagicTextView tvYueNumm;

	@InjectView(R.id.mScrollView)
	MagicScrollView mScrollView;

	@InjectView(R.id.container)
	LinearLayout mContainer;

	@InjectView(R.id.tvTotalNum)
	TextView tvTotalNum;
	@InjectView(R.id.tvYongjinNum)
	TextView tvYongjinNum;
	@InjectView(R.id.tvTixian)
	TextView tvTixian;
	@InjectView(R.id.tvChongzhi)
	TextView tvChongzhi;
	@InjectView(R.id.tvCancel)
	TextView tvCancel;
	@InjectView(R.id.bt_quit)
	TextView bt_quit;
	@InjectView(R.id.tvYueTixianDetail)
	TextView tvYueTixianDetail;
	@InjectView(R.id.tvYueChongzhiDetail)
	TextView tvYueChongzhiDetail;
	@InjectView(R.id.tvYongjinRecord)
	TextView tvYongjinRecord;
	@InjectView(R.id.tvXiaofeiRecord)
	TextView tvXiaofeiRecord;
	
	@InjectView(R.id.tvAli)
	TextView tvAli;
	@InjectView(R.id.tvWeixin)
	TextView tvWeixin;
	@InjectView(R.id.tvYuE)
	TextView tvYuE;
	
	@InjectView(R.id.rlTranslucentBackround)
	RelativeLayout rlTranslucentBackround;
	@InjectView(R.id.rlMenuTixian)
	RelativeLayout rlMenuTixian;
	@InjectView(R.id.rlMenuDetail)
	RelativeLayout rlMenuDetail;

	/**
	 * Both request helpers report back to this activity. onRequestSuccess reads dao after code 0
	 * and reads advListDao after code 107.
	 */
	private PersonalAccountDao dao = new PersonalAccountDao(this, this);
	private AdvListDao advListDao = new AdvListDao(this, this);
	private PersonalAccount account;
	private AdvList advList;

	/**
	 * Holds the account's deposit balance, which is handed to TixianActivity as yongjinNum. It
	 * stays 0.0 until a response with a non-null account arrives.
	 */
	private double yongjinNum;

	/**
	 * Static, so every onCreate overwrites it with the height of this window's visible display
	 * frame.
	 */
	public static int mWinheight;
	/**
	 * A reused buffer for getLocationInWindow. Index 1 holds the y coordinate.
	 */
	int[] location = new int[2];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_account);
		// Must come after setContentView, because the view lookups search the layout that call
		// inflates.
		ButterKnife.inject(this);

		tvTixian.setOnClickListener(this);
		rlTranslucentBackround.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		bt_quit.setOnClickListener(this);
		
		tvYueTixianDetail.setOnClickListener(this);
		tvYueChongzhiDetail.setOnClickListener(this);
		tvYongjinRecord.setOnClickListener(this);
		tvXiaofeiRecord.setOnClickListener(this);
		
		tvChongzhi.setOnClickListener(this);
		tvAli.setOnClickListener(this);
		tvWeixin.setOnClickListener(this);
		tvYuE.setOnClickListener(this);
		
		// The advert and config request is sent only when a user is signed in.
		if (AppHolder.getInstance().getUser() != null) {
			advListDao.request(AppHolder.getInstance().getUser().getId());
		}
		
		Rect fram = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(fram);
		mWinheight = fram.height();
		
		initListener();
		// A one-second delay, because in onCreate the views have not been laid out and their
		// window positions would still read as zero.
		mHandler.sendEmptyMessageDelayed(0, 1000);
	}
	private void  initListener(){
		mScrollView.AddListener(tvYueNumm);
	}
	@Override
	protected void onStart() {
		super.onStart();
		setHeadTitle("个人账户");
		setRightText("明细", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showMenu(rlMenuDetail);
			}
		});

		showProgress(true);
		dao.requestPersonnalAccount(AppHolder.getInstance().getUser().getId());
	}

	@Override
	public void onRequestSuccess(int requestCode) {
		super.onRequestSuccess(requestCode);

		// If the account is null, both text fields show 0.0, while the animated balance view keeps
		// its previous value.
		if (requestCode == 0) {
			account = dao.getAccount();
			if (account != null) {
				double yueNumD = account.getBlance();
				tvYueNumm.setValue(yueNumD);
				yongjinNum = account.getDepositBalance();
				// String concatenation uses Java's double formatting, so a total of 12.5 shows as
				// "¥ 12.5" and zero shows as "¥ 0.0".
				tvTotalNum.setText("¥ " + account.getTotalConsumption());
				tvYongjinNum.setText("¥ " + yongjinNum);
				
			} else {
				tvTotalNum.setText("¥ " + 0.0);
				tvYongjinNum.setText("¥ " + 0.0);
			}
		}
		// Applied only when the Qiniu URL is non-empty. It replaces four static Constant notify
		// URLs, which changes those values for the whole process.
		if (requestCode == 107) {
			advList = advListDao.getAdvList();
			if (advList != null && !TextUtils.isEmpty(advList.getQiniuUrl())) {
	            AppHolder.getInstance().setQiniuUrl(advList.getQiniuUrl());
	            Log.d("cxqiniu", advList.getQiniuUrl());
	            Constant.ALIPAY_NOTIFY_URL_CHONG_ZHI = advList.getAlipayPath().getCz_alipay_path();
	            Constant.ALIPAY_NOTIFY_URL_DA_SHANG = advList.getAlipayPath().getDs_alipay_path();
	            Constant.ALIPAY_NOTIFY_URL_DA_SHANG_LOU = advList.getAlipayPath().getLd_alipay_path();
	            Constant.ALIPAY_NOTIFY_URL_PAO_TUI = advList.getAlipayPath().getPt_alipay_path();
			}
		}
	}
	/**
	 * Stores the view's y position within the window on the view itself.
	 */
	private void  onMeasureTxt(MagicTextView view){
		view.getLocationInWindow(location);
		view.setLocHeight(location[1]);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Separate if blocks, each comparing against one specific view. A click can therefore
		// match at most one branch.
		if (v == tvTixian) {
			UiUtil.show_menu(this, rlMenuTixian);
			showMenu(rlMenuTixian);
		}
		// If both menus were somehow visible, a background tap closes only the withdrawal menu.
		if (v == rlTranslucentBackround) {
			if (rlMenuTixian.getVisibility() == View.VISIBLE) {
				hideMenu(rlMenuTixian);
			} else if (rlMenuDetail.getVisibility() == View.VISIBLE) {
				hideMenu(rlMenuDetail);
			}

		}
		if (v == tvCancel) {
			hideMenu(rlMenuDetail);
		}
		if (v == bt_quit) {
			hideMenu(rlMenuTixian);
		}
		if (v == tvYueTixianDetail) {
			// The four detail entries differ only in the "what" extra: tixian, chongzhi, yongjin
			// or xiaofei.
			Intent intent = new Intent(this, AccountDetailActivity.class);
			intent.putExtra("what", "tixian");
			startActivity(intent);
			hideMenu(rlMenuDetail);
		}
		if (v == tvYueChongzhiDetail) {
			Intent intent = new Intent(this, AccountDetailActivity.class);
			intent.putExtra("what", "chongzhi");
			startActivity(intent);
			hideMenu(rlMenuDetail);
		}
		if (v == tvYongjinRecord) {
			Intent intent = new Intent(this, AccountDetailActivity.class);
			intent.putExtra("what", "yongjin");
			startActivity(intent);
			hideMenu(rlMenuDetail);
		}
		if (v == tvXiaofeiRecord) {
			Intent intent = new Intent(this, AccountDetailActivity.class);
			intent.putExtra("what", "xiaofei");
			startActivity(intent);
			hideMenu(rlMenuDetail);
		}
		if (v == tvChongzhi) {
			Intent intent = new Intent(this, ChongzhiActivity.class);
			startActivity(intent);
		}
		// The three withdrawal targets pass the same yongjinNum and differ only in "toWhere": ali,
		// weixin or yuE.
		if (v == tvAli) {
			Intent intent = new Intent(this, TixianActivity.class);
			intent.putExtra("yongjinNum", yongjinNum);
			intent.putExtra("toWhere", "ali");
			startActivity(intent);
			hideMenu(rlMenuTixian);
		}
		if (v == tvWeixin) {
			Intent intent = new Intent(this, TixianActivity.class);
			intent.putExtra("yongjinNum", yongjinNum);
			intent.putExtra("toWhere", "weixin");
			startActivity(intent);
			hideMenu(rlMenuTixian);
		}
		if (v == tvYuE) {
			Intent intent = new Intent(this, TixianActivity.class);
			intent.putExtra("yongjinNum", yongjinNum);
			intent.putExtra("toWhere", "yuE");
			startActivity(intent);
			hideMenu(rlMenuTixian);
		}
	}

	/**
	 * Fades the shared background from fully transparent to opaque over 400 ms and makes it
	 * visible along with the menu.
	 */
	private void showMenu(RelativeLayout rlMenu) {
		UiUtil.show_menu(this, rlMenu);
		rlMenu.setVisibility(View.VISIBLE);
		AnimationUtils.AlphaAnimation(rlTranslucentBackround, 0.0f, 1.0f, 400);
		rlTranslucentBackround.setVisibility(View.VISIBLE);
	}

	/**
	 * The reverse of showMenu: an alpha fade from 1 to 0 over 400 ms, and both views set to GONE.
	 */
	private void hideMenu(RelativeLayout rlMenu) {
		UiUtil.hide_menu(this, rlMenu);
		rlMenu.setVisibility(View.GONE);
		AnimationUtils.AlphaAnimation(rlTranslucentBackround, 1.0f, 0.0f, 400);
		rlTranslucentBackround.setVisibility(View.GONE);
	}
	
	// After layout, records the balance view's position and triggers an initial scroll
    private Handler mHandler=new Handler(){
    	// The message code is ignored. Only the single delayed message 0 from onCreate is ever
    	// sent.
    	@Override
    	public void handleMessage(Message msg) {
    		mContainer.getMeasuredHeight();
    		onMeasureTxt(tvYueNumm);
    		mScrollView.sendScroll(1, 0);
    	}
    };
	@Override
	public void onBackPressed() {
		if (rlMenuTixian.getVisibility() == View.VISIBLE) {
			hideMenu(rlMenuTixian);
		} else if (rlMenuDetail.getVisibility() == View.VISIBLE) {
			hideMenu(rlMenuDetail);
		} else {
			finish();
		}
	}
}
