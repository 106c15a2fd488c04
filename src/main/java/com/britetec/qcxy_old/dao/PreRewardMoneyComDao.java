/*
 * Prepares a reward payment for the target given by id and keeps the returned order code, which
 * callers can also set directly.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class PreRewardMoneyComDao extends IDao {

    /**
     * Null until a reply tagged 7 arrives or setOrderCode is called. Whichever happens last wins.
     */
    private String orderCode;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public PreRewardMoneyComDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);

    }

    public void request(String userId,String id,double amount){
        RequestParams params = new RequestParams();
        params.put("act","preRewardMoneyCom");
        params.put("userId",userId);
        params.put("amount",amount);
        // The id argument is sent under the cId key.
        params.put("cId",id);

        postRequest("http://api.example:9099/interface/phoneMobile.do",params,7);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        if(requestCode == 7){
            // Only code 7, the tag used in request, updates the order code here.
            orderCode = result.findValue("orderCode").asText();
        }
    }
}
