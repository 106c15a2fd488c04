/*
 * Runs the recharge screen: the user picks a preset amount or types one, picks WeChat or Alipay,
 * then confirms. The chosen amount and method live in moneyNum and payType, which the click
 * listeners and the text watcher update and onClick checks. Confirming sends a server request
 * through the matching DAO, and onRequestSuccess then tells the results apart by request code. It
 * hands the Alipay order string to PayUtil or sends the prepared request through the WeChat API.
 * Alipay results come back through the PayResultCallBack methods and WeChat results through
 * onWXPayResult, and a success opens PayResultActivity with the amount.
 */
package com.britetec.qcxy_old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.beanu.l2_pay.PayResultCallBack;
import com.beanu.l2_pay.PayType;
import com.beanu.l2_pay.PayUtil;
import com.beanu.l2_pay.alipay.AliLocalParamCreator;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy.wxapi.WXPayEntryActivity;
import com.britetec.qcxy.wxapi.WXPayResultListener;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.Constant;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.AliChongzhiDao;
import com.britetec.qcxy_old.dao.WeixinChongzhiDao;

public class ChongzhiActivity extends BaseActivity implements View.OnClickListener, PayResultCallBack, WXPayResultListener {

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
    @InjectView(R.id.edit_recharge_money)
    EditText mEditRecharge;

    /**
     * Amount to charge. A value of 0 means no usable amount, for example a typed value that could
     * not be parsed, and onClick rejects it; onCreate starts it at 10.
     */
    private double moneyNum;
    /**
     * Stays 0 until a payment row is tapped; after that it holds one of the two PAY_METHOD
     * constants.
     */
    private int payType = 0;

    //微信支付
    private static final int PAY_METHOD_WEI_XIN = 7;

    //支付宝
    private static final int PAY_METHOD_ZHI_FU_BAO = 8;

    /**
     * The DAOs keep the results that onRequestSuccess reads back later: the order code through
     * getOrderCode and the prepared WeChat request through getReq.
     */
    private AliChongzhiDao dao = new AliChongzhiDao(this, this);
    private WeixinChongzhiDao weixinChongzhiDao = new WeixinChongzhiDao(this, this);
    /**
     * Set only when an Alipay order-creation request succeeds, and then used as the order number
     * in create_v2.
     */
    private String orderCode;

    /**
     * Created and registered in onCreate, then used in onRequestSuccess to send the prepared
     * WeChat request.
     */
    private IWXAPI msgApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chongzhi);
        // The layout must be set before injection, because every binding is required and would
        // fail on a missing view.
        ButterKnife.inject(this);

        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WX_APP_ID");

        // Listeners are attached only after injection because they reference the injected views;
        // the 10 preset is then shown as selected to match the starting moneyNum.
        setListeners();
        tvMoney10.setSelected(true);
        moneyNum = 10;
        // Initialises the Alipay parameter creator with the recharge notify URL; this must happen
        // before create_v2 runs in onRequestSuccess.
        AliLocalParamCreator.init_v2("YOUR_ALIPAY_APP_ID",
                "YOUR_ALIPAY_RSA_PRIVATE_KEY",
                null, Constant.ALIPAY_NOTIFY_URL_CHONG_ZHI);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setHeadTitle("在线充值");
        // Clears the header's right-hand text and passes no click handler.
        setRightText("", null);
    }

    /**
     * Each preset and each payment row gets its own listener instance, but the listeners compare
     * the clicked view against the fields, so one class serves all of them.
     */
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
        mEditRecharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String money = editable.toString();
                if (!TextUtils.isEmpty(money)) {
                    tvMoney10.setSelected(false);
                    tvMoney20.setSelected(false);
                    tvMoney30.setSelected(false);
                    tvMoney50.setSelected(false);
                    tvMoney100.setSelected(false);
                    tvMoney200.setSelected(false);
                    try {
                        moneyNum = Double.parseDouble(money);
                    } catch (NumberFormatException e) {
                        moneyNum = 0;
                    }
                } else {
                    tvMoney10.setSelected(true);
                    moneyNum = 10;
                }
            }
        });

        // Registered through a static method on WXPayEntryActivity so that WeChat payment results
        // can reach onWXPayResult on this activity.
        WXPayEntryActivity.setPayResultListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button uses this listener. The amount is checked before the payment
        // method, so when both are missing the amount message is the one shown.
        if (v == tvConfirmPay) {
            if (moneyNum == 0) {
                UiUtil.showShortToast(this, "请选择充值金额");
            } else if (payType == 0) {
                UiUtil.showShortToast(this, "请选择支付方式");
            } else {
                // These branches cannot both run, because payType holds a single constant; only
                // the WeChat path shows a progress indicator while the request is made.
                if (payType == PAY_METHOD_ZHI_FU_BAO) {
                    dao.requestAliChongzhi(AppHolder.getInstance().getUser().getId(), moneyNum, 1);
                }
                if (payType == PAY_METHOD_WEI_XIN) {
                    weixinChongzhiDao.request(AppHolder.getInstance().getUser().getId(), moneyNum);
                    showProgressWithText(true, "正在支付...");
                }
            }
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // 3: Alipay order created
        if (requestCode == 3) {
            orderCode = dao.getOrderCode();
            if (orderCode == null) {
                UiUtil.showShortToast(this, "订单创建有误,请重试");
                return;
            }
            // The price is String.valueOf of a double, so a preset of 10 becomes "10.0" and the
            // subject reads "充值10.0元".
            String signURL = AliLocalParamCreator.create_v2("充值" + moneyNum + "元",
                    "青橙校园个人账户充值", String.valueOf(moneyNum), orderCode);
            // The outcome arrives through onPaySuccess, onPayDealing, onPayError or onPayCancel on
            // this activity.
            PayUtil.pay(this, PayType.ALI, signURL, this);
        }

        // 105: WeChat pay request prepared
        if (requestCode == 105) {
            // A null request means the server step produced nothing to send, so the user only sees
            // a retry message.
            if (weixinChongzhiDao.getReq() != null) {
                msgApi.sendReq(weixinChongzhiDao.getReq());
            } else {
                UiUtil.showShortToast(this, "请求错误,请重试");
            }
        }
    }

    /**
     * Both payment rows share this logic. Each click gives the tapped row its chosen look and
     * resets the other row, so only one row looks selected and payType matches it. For example,
     * tapping rlAliPay resets the WeChat row to green, turns the Alipay row white and sets payType
     * to 8.
     */
    class PayMethodClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v == rlWeixinPay) {
                ivWeixinPayIcon.setImageResource(R.drawable.voucher_center_wechat_choose);
                tvWeixinPay.setTextColor(getResources().getColor(R.color.white));
                rlWeixinPay.setSelected(true);
                payType = PAY_METHOD_WEI_XIN;
            } else {
                ivWeixinPayIcon.setImageResource(R.drawable.voucher_center_wechat);
                tvWeixinPay.setTextColor(getResources().getColor(R.color.color_green));
                rlWeixinPay.setSelected(false);
            }

            if (v == rlAliPay) {
                ivAliPayIcon.setImageResource(R.drawable.voucher_center_alipay_choose);
                tvAliPay.setTextColor(getResources().getColor(R.color.white));
                rlAliPay.setSelected(true);
                payType = PAY_METHOD_ZHI_FU_BAO;
            } else {
                ivAliPayIcon.setImageResource(R.drawable.voucher_center_alipay);
                tvAliPay.setTextColor(getResources().getColor(R.color.blue));
                rlAliPay.setSelected(false);
            }
        }

    }

    /**
     * Each of the six checks selects its preset if that preset was tapped and deselects it
     * otherwise. After any tap, only the tapped preset is selected and moneyNum holds its value;
     * tapping tvMoney50, for example, sets 50 and deselects the other five.
     */
    class MoneyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v == tvMoney10) {
                tvMoney10.setSelected(true);
                moneyNum = 10;
            } else {
                tvMoney10.setSelected(false);
            }
            if (v == tvMoney20) {
                tvMoney20.setSelected(true);
                moneyNum = 20;
            } else {
                tvMoney20.setSelected(false);
            }
            if (v == tvMoney30) {
                tvMoney30.setSelected(true);
                moneyNum = 30;
            } else {
                tvMoney30.setSelected(false);
            }
            if (v == tvMoney50) {
                tvMoney50.setSelected(true);
                moneyNum = 50;
            } else {
                tvMoney50.setSelected(false);
            }
            if (v == tvMoney100) {
                tvMoney100.setSelected(true);
                moneyNum = 100;
            } else {
                tvMoney100.setSelected(false);
            }
            if (v == tvMoney200) {
                tvMoney200.setSelected(true);
                moneyNum = 200;
            } else {
                tvMoney200.setSelected(false);
            }
        }

    }

    @Override
    public void onPaySuccess(PayType type) {
        // Only Alipay success is handled here, because WeChat success arrives through
        // onWXPayResult. finish closes the recharge screen once PayResultActivity has been started
        // with the amount as a double extra.
        if (type.equals(PayType.ALI)) {
            UiUtil.showLongToast(getApplicationContext(), "支付成功");
            Intent intent = new Intent(this, PayResultActivity.class);
            intent.putExtra("moneyNum", moneyNum);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onWXPayResult(int resultCode) {
        // Only result code 0 is treated as success; any other code ends here without feedback.
        if (resultCode == 0) {
            UiUtil.showLongToast(this, "支付成功");
            Intent intent = new Intent(this, PayResultActivity.class);
            intent.putExtra("moneyNum", moneyNum);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onPayDealing(PayType type) {
        // Called when the payment is not yet confirmed, so the screen stays open and only shows a
        // notice.
        UiUtil.showLongToast(getApplicationContext(), "支付结果确认中");
    }

    @Override
    public void onPayError(PayType type, String errorCode, String rawErrorCode) {
        UiUtil.showLongToast(getApplicationContext(), "支付失败,请重新支付");
    }

    /**
     * A cancel leaves the screen and selections as they are, so the user can choose again and
     * confirm.
     */
    @Override
    public void onPayCancel(PayType type) {
    }
}
