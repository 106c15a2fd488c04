/*
 * Asks the server for a token with the getQNToken action and stores the reply's token text, which
 * getToken then returns; setToken lets callers overwrite the value directly.
 */
package com.britetec.qcxy.dao;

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

    public InitProgramDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    public void request() {
        RequestParams params = new RequestParams();
        params.put("act", "getQNToken");
        this.postRequest("http://api.campus.example:8988/phoneMobile.do", params, 3);
    }

    @Override
    public void onRequestSuccess(JsonNode json, int requestCode) throws IOException {
        // Reads the first token field found anywhere in the reply, whatever the request code.
        token = json.findValue("token").asText();


    }
}
