package com.britetec.qcxy.wxapi;

/**
 * 微信支付结果：0 成功，-1 失败，-2 用户取消
 */
public interface WXPayResultListener {
    /**
     * Called at most once per launch of WXPayEntryActivity, just before it finishes.
     */
    void onWXPayResult(int resultCode);
}
