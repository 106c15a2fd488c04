/*
 * Requests a token through the getQNToken action and keeps it for callers through getToken.
 * onRequestSuccess does not check the request id, so every response it handles is read for a token
 * field. setToken lets a caller place a token directly.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class InitProgramDao extends IDao {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public InitProgramDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }

    public void request() {
        RequestParams params = new RequestParams();
        params.put("act", "getQNToken");

        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 3);
    }


    @Override
    public void onRequestSuccess(JsonNode jsonResult, int requestId) throws IOException {

        String token = jsonResult.findValue("token").asText();
        this.token = token;
    }
}
