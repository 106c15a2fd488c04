/*
 * Recharge screen where the user picks one of six fixed amounts and one of two payment channels,
 * then confirms. Amount taps set moneyNum and payment taps set payType, and the confirm handler
 * refuses to go on while either is still zero. For Alipay it first builds an AlipayUtil with a
 * result Handler and then asks AliChongzhiDao for an order; onRequestSuccess with code 3 hands
 * that order to alipayUtil.pay. For WeChat it asks WeixinChongzhiDao for a request, and code 105
 * sends it through the IWXAPI set up in onCreate. A successful payment on either path opens
 * PayResultActivity with the amount and closes this screen.
 */
package com.britetec.qcxy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.Constant;
import com.britetec.qcxy.R;
import com.britetec.qcxy.alipay.AlipayUtil;
import com.britetec.qcxy.alipay.PayResult;
import com.britetec.qcxy.base.BaseActivity;
import com.britetec.qcxy.dao.AliChongzhiDao;
import com.britetec.qcxy.dao.WeixinChongzhiDao;
import com.britetec.qcxy.wxapi.WXPayEntryActivity;
import com.britetec.qcxy.wxapi.WXPayResultListener;

/**
 * Implements WXPayResultListener so that WXPayEntryActivity can report WeChat payment outcomes
 * back here through onWXPayResult.
 */
public class ChongzhiActivity extends BaseActivity implements
		View.OnClickListener, WXPayResultListener {
	@InjectView(R.id.tvPayOnline)
	TextView tvPayOnline;
	@InjectView(R.id.tvMoney10)
	TextView tvMoney10;
	@InjectView(R.id.tvMoney20)
	TextView tvMoney20;
	@InjectView(R.id.tvMoney30)
	TextView tvMoney30;
	@InjectView(R.id.tvMoney50)
	TextView tvMoney50;
	@InjectView(R.id.tvMoney100)
	TextView tvMoney100;
	@InjectView(R.id.tvMoney200)
	TextView tvMoney200;
	@InjectView(R.id.ivWeixinPayIcon)
	ImageView ivWeixinPayIcon;
	@InjectView(R.id.tvWeixinPay)
	TextView tvWeixinPay;
	@InjectView(R.id.rlWeixinPay)
	RelativeLayout rlWeixinPay;

	@InjectView(R.id.ivAliPayIcon)
	ImageView ivAliPayIcon;
	@InjectView(R.id.tvAliPay)
	TextView tvAliPay;
	@InjectView(R.id.rlAliPay)
	RelativeLayout rlAliPay;

	@InjectView(R.id.rlPayOnline)
	RelativeLayout rlPayOnline;
	@InjectView(R.id.tvConfirmPay)
	TextView tvConfirmPay;

	/**
	 * The chosen amount, passed to both daos and used in the order subject. 0.0 means nothing is
	 * chosen yet, and the confirm handler treats that as missing.
	 */
	private double moneyNum;
	private static final int PAY_METHOD_WEI_XIN = 7;
	private static final int PAY_METHOD_ZHI_FU_BAO = 8;
	/**
	 * Stays 0 until a payment row is tapped, then holds PAY_METHOD_WEI_XIN or
	 * PAY_METHOD_ZHI_FU_BAO; the confirm handler rejects 0.
	 */
	private int payType = 0;
	/**
	 * Created anew on each Alipay confirm, before the order request, because onRequestSuccess
	 * calls pay on it once the order code arrives.
	 */
	private AlipayUtil alipayUtil;
	private String orderCode;
	private AliChongzhiDao dao = new AliChongzhiDao(this, this);
	private WeixinChongzhiDao weixinChongzhiDao = new WeixinChongzhiDao(this, this);

	private IWXAPI msgApi;// 微信api

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongzhi);
		ButterKnife.inject(this);
		// The WeChat API must exist and be registered before the code-105 branch of
		// onRequestSuccess calls sendReq on it.
		msgApi = WXAPIFactory.createWXAPI(this, null);
		msgApi.registerApp("YOUR_WX_APP_ID");
		setListeners();
	}

	@Override
	protected void onStart() {
		super.onStart();
		setHeadTitle("在线充值");
		setRightText("", null);
	}

	private void setListeners() {
		tvMoney10.setOnClickListener(new MoneyClickListener());
		tvMoney20.setOnClickListener(new MoneyClickListener());
		tvMoney30.setOnClickListener(new MoneyClickListener());
		tvMoney50.setOnClickListener(new MoneyClickListener());
		tvMoney100.setOnClickListener(new MoneyClickListener());
		tvMoney200.setOnClickListener(new MoneyClickListener());
		tvConfirmPay.setOnClickListener(this);
		rlWeixinPay.setOnClickListener(new PayMethodClickListener());
		rlAliPay.setOnClickListener(new PayMethodClickListener());
		// Registers this activity statically with WXPayEntryActivity so that onWXPayResult
		// receives the WeChat result.
		WXPayEntryActivity.setPayResultListener(this);
	}

	/**
	 * Keeps the six amount tiles mutually exclusive. Every click walks all six, selecting the
	 * tapped tile and deselecting the rest, and only the tapped tile writes moneyNum. For example,
	 * tapping tvMoney50 after tvMoney20 deselects 20 and sets moneyNum to 50.0.
	 */
	class MoneyClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == tvMoney10) {
				tvMoney10.setSelected(true);
				moneyNum = 10.0;
			} else {
				tvMoney10.setSelected(false);
			}

			if (v == tvMoney20) {
				tvMoney20.setSelected(true);
				moneyNum = 20.0;
			} else {
				tvMoney20.setSelected(false);
			}

			if (v == tvMoney30) {
				tvMoney30.setSelected(true);
				moneyNum = 30.0;
			} else {
				tvMoney30.setSelected(false);
			}

			if (v == tvMoney50) {
				tvMoney50.setSelected(true);
				moneyNum = 50.0;
			} else {
				tvMoney50.setSelected(false);
			}

			if (v == tvMoney100) {
				tvMoney100.setSelected(true);
				moneyNum = 100.0;
			} else {
				tvMoney100.setSelected(false);
			}

			if (v == tvMoney200) {
				tvMoney200.setSelected(true);
				moneyNum = 200.0;
			} else {
				tvMoney200.setSelected(false);
			}
		}
	}

	/**
	 * Follows the same pattern for the two payment rows. The tapped row gets the highlighted icon
	 * and white text and sets payType. The other row goes back to its normal icon and its own
	 * colour: green for WeChat, blue for Alipay.
	 */
	class PayMethodClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == rlWeixinPay) {
				ivWeixinPayIcon
						.setImageResource(R.drawable.voucher_center_wechat_choose);
				tvWeixinPay.setTextColor(getResources().getColor(
						R.color.white));
				rlWeixinPay.setSelected(true);
				payType = PAY_METHOD_WEI_XIN;
			} else {
				ivWeixinPayIcon
						.setImageResource(R.drawable.voucher_center_wechat);
				tvWeixinPay.setTextColor(getResources().getColor(
						R.color.color_green));
				rlWeixinPay.setSelected(false);
			}

			if (v == rlAliPay) {
				ivAliPayIcon
						.setImageResource(R.drawable.voucher_center_alipay_choose);
				tvAliPay.setTextColor(getResources().getColor(R.color.white));
				rlAliPay.setSelected(true);
				payType = PAY_METHOD_ZHI_FU_BAO;
			} else {
				ivAliPayIcon
						.setImageResource(R.drawable.voucher_center_alipay);
				tvAliPay.setTextColor(getResources().getColor(R.color.blue));
				rlAliPay.setSelected(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == tvConfirmPay) {
			// An exact comparison with 0 works here because moneyNum is only ever 0.0 or one of
			// the whole amounts set by the tiles.
			if (moneyNum == 0) {
				UiUtil.showLongToast(this, "请选择充值金额");
				return;
			}

			if (payType == 0) {
				UiUtil.showLongToast(this, "请选择支付方式");
				return;
			}

			// The handler is given to AlipayUtil and reads a result string from msg.obj, which
			// PayResult parses into a status. Status 8000 only shows a pending message and keeps
			// the screen open.
			if (payType == PAY_METHOD_ZHI_FU_BAO) {
				alipayUtil = new AlipayUtil(ChongzhiActivity.this,
						new Handler() {
							@Override
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
								String result = (String) msg.obj;
								PayResult payResult = new PayResult(
										(String) msg.obj);

								String resultInfo = payResult.getResult();
								String resultStatus = payResult
										.getResultStatus();
								// 判断resultStatus 为“9000”则代表支付成功
								if (TextUtils.equals(resultStatus, "9000")) {
									UiUtil.showLongToast(getApplicationContext(),
											"支付成功");
									Intent intent = new Intent(
											ChongzhiActivity.this,
											PayResultActivity.class);
									intent.putExtra("moneyNum", moneyNum);// 写入订单金额
									startActivity(intent);
									finish();
								} else if (TextUtils.equals(resultStatus,
										"8000")) {
									UiUtil.showLongToast(getApplicationContext(), "支付结果确认中");
								} else {
									// 其余状态视为支付失败
									UiUtil.showLongToast(getApplicationContext(),
											"支付失败,请重新支付");
								}
							}
						});
				// The order is created first; payment itself starts only in onRequestSuccess once
				// the order code comes back.
				dao.requestAliChongzhi(AppHolder.getInstance().getUser().getId(), moneyNum, 1);
			}

			if (payType == PAY_METHOD_WEI_XIN) {
				weixinChongzhiDao.request(AppHolder.getInstance().getUser().getId(), moneyNum);
				// Unlike the Alipay path, the WeChat path shows a progress message while its
				// request is pending.
				showProgressWithText(true, "正在支付...");
			}
		}
	}

	@Override
	public void onRequestSuccess(int requestCode) {
		super.onRequestSuccess(requestCode);
		// Code 3 completes the Alipay path. A null order code stops here with an error toast.
		// Otherwise the amount goes out both inside the subject text and in string form, e.g. 50.0
		// gives "充值50.0元" and "50.0".
		if (requestCode == 3) {
			orderCode = dao.getOrderCode();
			if (orderCode == null) {
				UiUtil.showLongToast(this, "订单创建有误,请重试");
				return;
			}
			alipayUtil.pay(orderCode,
					"充值" + moneyNum + "元", "青橙校园个人账户充值",
					String.valueOf(moneyNum),
					Constant.ALIPAY_NOTIFY_URL_CHONG_ZHI);

			Log.d("czcx", Constant.ALIPAY_NOTIFY_URL_CHONG_ZHI);
		}

		// Code 105 completes the WeChat path by sending the request the dao built; a null request
		// shows a retry toast instead.
		if (requestCode == 105) {
			if (weixinChongzhiDao.getReq() != null) {
				msgApi.sendReq(weixinChongzhiDao.getReq());
			} else {
				UiUtil.showLongToast(this, "请求错误,请重试");
			}
		}
	}

	@Override
	public void onWXPayResult(int resultCode) {
		// Only result code 0 is acted on; any other code leaves the screen as it is and shows no
		// message.
		if (resultCode == 0) {
			UiUtil.showLongToast(this, "支付成功");
			Intent intent = new Intent(this, PayResultActivity.class);
			intent.putExtra("moneyNum", moneyNum);// 写入订单金额
			startActivity(intent);
			finish();
		}
	}

}
