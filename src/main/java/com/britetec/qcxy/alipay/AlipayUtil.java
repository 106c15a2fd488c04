/*
 * Starts an Alipay payment through l2_pay's PayUtil and turns each payment callback into a Handler
 * message whose obj is a string PayResult can parse. Call pay once per order; the outcome arrives
 * later through one of the four callbacks, and each callback maps to a resultStatus code.
 */
package com.britetec.qcxy.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.beanu.l2_pay.PayResultCallBack;
import com.beanu.l2_pay.PayType;
import com.beanu.l2_pay.PayUtil;
import com.beanu.l2_pay.alipay.AliLocalParamCreator;

/**
 * 支付宝支付：订单交给支付服务，结果以 PayResult 能读的字符串（msg.obj）发给调用者的 Handler
 */
public class AlipayUtil implements PayResultCallBack {

    private Activity mActivity;
    private Handler mHandler;

    public AlipayUtil(Activity activity, Handler handler) {
        this.mActivity = activity;
        this.mHandler = handler;
    }

    /**
     * @param orderCode 服务器下单返回的订单号
     * @param subject   商品名称
     * @param body      商品详情
     * @param price     金额（元）
     * @param notifyUrl 支付宝通知地址
     */
    public void pay(String orderCode, String subject, String body, String price, String notifyUrl) {
        // init_v2 runs on every pay, before create_v2, so each order string is built with this
        // call's notify URL.
        AliLocalParamCreator.init_v2("YOUR_ALIPAY_APP_ID", null, null, notifyUrl);
        String orderInfo = AliLocalParamCreator.create_v2(subject, body, price, orderCode);
        // This object is passed as the callback, so the outcome comes back through the on* methods
        // below.
        PayUtil.pay(mActivity, PayType.ALI, orderInfo, this);
    }

    private void sendResult(String resultStatus) {
        Message msg = new Message();
        // For example, success yields "resultStatus={9000};memo={};result={}", which PayResult
        // reads back as "9000".
        msg.obj = "resultStatus={" + resultStatus + "};memo={};result={}";
        // The message has no what code, so the handler tells outcomes apart only by parsing obj.
        mHandler.sendMessage(msg);
    }

    @Override
    public void onPaySuccess(PayType type) {
        // Success is reported as 9000, dealing as 8000 and cancel as 6001, while errors pass the
        // raw code through.
        sendResult("9000");
    }

    @Override
    public void onPayDealing(PayType type) {
        sendResult("8000");
    }

    @Override
    public void onPayError(PayType type, String errorCode, String rawErrorCode) {
        // A null rawErrorCode becomes the text "null" inside the braces, and PayResult then
        // returns "null".
        sendResult(rawErrorCode);
    }

    @Override
    public void onPayCancel(PayType type) {
        sendResult("6001");
    }
}
