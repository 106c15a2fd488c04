/*
 * Reads the pay result code from the launching Intent, shows a toast for cancel or failure, hands
 * the code to the listener set through the static setter if one is present, and closes without
 * setting any layout.
 */
package com.britetec.qcxy.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.britetec.baselibrary.utils.UiUtil;

/**
 * 微信支付完成后微信打开的界面（Intent 里 "errCode"：0 成功，-1 失败，-2 取消）：
 * 失败或取消在这里提示，结果交给发起支付的界面，然后关闭
 */
public class WXPayEntryActivity extends Activity {

    /**
     * Static so that a listener set by the paying screen reaches this separately launched
     * Activity.
     */
    private static WXPayResultListener payResultListener;

    public static void setPayResultListener(WXPayResultListener listener) {
        payResultListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to -1, so a missing extra counts as a failure.
        int errCode = getIntent().getIntExtra("errCode", -1);
        if (errCode == -2) {
            UiUtil.showShortToast(this, "已取消支付");
        } else if (errCode != 0) {
            UiUtil.showShortToast(this, "支付失败,请重新支付");
        }
        if (payResultListener != null) {
            payResultListener.onWXPayResult(errCode);
        }
        finish();
    }
}
