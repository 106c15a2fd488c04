/*
 * Prepares a payment for a second-hand item and keeps the returned order code for getOrderCode.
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
 * @desc:二手赠送
 *
 */
public class PreDashangErShouDao extends IDao {

    /**
     * Null until a reply tagged 10 arrives. A later reply overwrites it.
     */
    private String orderCode;

    public PreDashangErShouDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void requestPreDashang(String userId, double amount, String interId) {
        RequestParams params = new RequestParams();
        params.put("act", "preRewardMoneyFlea");
        params.put("userId", userId);
        params.put("amount", amount);
        // The interId argument is sent under the fleaId key.
        params.put("fleaId", interId);

        postRequest("http://api.example:9099/interface/phoneMobile.do", params, 10);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        if (requestCode == 10) {
            // Only replies tagged 10, the code used in requestPreDashang, set the order code.
            // asText turns a numeric value into its string form.
            orderCode = result.findValue("orderCode").asText();
        }

    }

}
