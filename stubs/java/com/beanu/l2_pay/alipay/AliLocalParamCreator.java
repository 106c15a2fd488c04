// Stand-in for l2_pay's AliLocalParamCreator (billing), not served by any registry: keeps the
// merchant settings and writes the order string that PayUtil.pay takes. Nothing is signed: the
// stand-in PayUtil reads no order and answers unpaid.
package com.beanu.l2_pay.alipay;

import android.net.Uri;

public class AliLocalParamCreator {

    private static String appId;
    private static String notifyUrl;

    public static void init_v2(String appId, String privateKey, String privateKey2, String notifyUrl) {
        AliLocalParamCreator.appId = appId;
        AliLocalParamCreator.notifyUrl = notifyUrl;
    }

    public static String create_v2(String subject, String body, String price, String orderCode) {
        return new Uri.Builder()
                .appendQueryParameter("app_id", appId)
                .appendQueryParameter("subject", subject)
                .appendQueryParameter("body", body)
                .appendQueryParameter("total_amount", price)
                .appendQueryParameter("out_trade_no", orderCode)
                .appendQueryParameter("notify_url", notifyUrl)
                .build().getEncodedQuery();
    }
}
