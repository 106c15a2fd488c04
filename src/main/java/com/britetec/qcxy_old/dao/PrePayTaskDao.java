/*
 * Requests a payment order code for one task and stores it for getTaskOrderCode.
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
 * @desc:请求支付的订单号
 *
 */
public class PrePayTaskDao extends IDao{

    /**
     * Null until a reply tagged 3 arrives. A later reply overwrites it.
     */
    private String taskOrderCode;

    public String getTaskOrderCode() {
        return taskOrderCode;
    }

    public PrePayTaskDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }


    public void requestTaskOrderCode(String taskId){
        RequestParams params = new RequestParams();
        params.put("act","payTask");
        params.put("taskId",taskId);

        postRequest("http://api.example:9099/interface/phoneMobile.do",params,3);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        if(requestCode == 3){
            // findValue picks the first orderCode anywhere in the reply, and asText turns it into
            // a string.
            taskOrderCode = result.findValue("orderCode").asText();
        }
    }
}
