/*
 * Starts a top-up by posting "preAlipayCZ" with user, amount and type, then keeps the order code
 * from the response. The caller reads it through getOrderCode once the success callback has run.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class AliChongzhiDao extends IDao {
    /**
     * Null until a response for request code 3 arrives; later responses overwrite it.
     */
    private String orderCode;

    public String getOrderCode() {
        return orderCode;
    }

    public AliChongzhiDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    //充值接口
    public void requestAliChongzhi(String userId, double payAmount, int type) {
        RequestParams params = new RequestParams();
        params.put("act", "preAlipayCZ");
        params.put("userId", userId);
        params.put("payAmount", payAmount);
        params.put("type", type);
        // Code 3 ties this request to the matching case in onRequestSuccess.
        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 3);
    }

    @Override
    public void onRequestSuccess(JsonNode node, int requestCode) throws IOException {
        switch (requestCode) {
            case 3:
                // The response must carry an "orderCode" field somewhere in its tree: findValue
                // returns null otherwise, and calling asText on null throws.
                orderCode = node.findValue("orderCode").asText();
                break;
        }

    }
}
