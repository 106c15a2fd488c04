/*
 * Asks the server to prepare a reward payment of a given amount for an item. It keeps the order
 * code that comes back, which can be read afterwards through getOrderCode.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

/**
 *
 * @desc:预打赏
 *
 */
public class PreDashangDao extends IDao {

    /**
     * Null until a reply to code 5 arrives, and each later reply replaces it.
     */
    private String orderCode;

    public String getOrderCode() {
        return orderCode;
    }

    public PreDashangDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }

    public void requestPreDashang(String userId, double amount, String interId, int type) {
        RequestParams params = new RequestParams();
        params.put("act", "preRewardMoney");
        params.put("userId", userId);
        params.put("amount", amount);
        params.put("interId", interId);
        params.put("type", type);

        postRequest("http://api.example:9099/interface/phoneMobile.do", params, 5);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        if (requestCode == 5) {
            // asText gives the node's text form, so a numeric orderCode also arrives as a string.
            orderCode = result.findValue("orderCode").asText();
        }

    }

}
