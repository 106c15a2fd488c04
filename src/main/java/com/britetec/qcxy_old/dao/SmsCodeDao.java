/*
 * Asks the server to send a verification code to a phone number and keeps the parsed reply.
 * requestSmsCode posts the phone and type with request number 103, and onRequestSuccess turns the
 * reply's "dataInfo" node into a SmsCode that getSmsCode returns.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.SmsCode;

import java.io.IOException;

public class SmsCodeDao extends IDao
{
    /**
     * Starts as an empty SmsCode, so getSmsCode returns this empty object until a reply tagged 103
     * replaces it.
     */
    SmsCode smsCode = new SmsCode();

    public SmsCodeDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    public SmsCode getSmsCode()
    {

        return smsCode;
    }

    public void requestSmsCode(String phone, String type) {
        RequestParams params = new RequestParams();
        params.put("act", "getCode");
        params.put("phoneNum", phone);
        params.put("type", type);
        postRequest("http://api.service.example:9099/interface/phoneMobile.do", params, 103);
    }

    @Override
    public void onRequestSuccess(JsonNode rootNode, int requestNo) throws IOException {
        if (requestNo == 103) {
            smsCode = JsonUtil.node2pojo(rootNode.findValue("dataInfo"), SmsCode.class);
        }
    }
}
