/*
 * Sends a message for the item given by lfid as the lfMessage action under request id 3. The
 * message carries the user's id, the content and an isAnonymous flag, and the response is not
 * parsed.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class FindRMDao extends IDao {


    /**
     * Needs to be set through setLfMessageId before requestFindRM runs, because that call reads
     * this field while building the request. It stays null if it is never set.
     */
    private String lfMessageId;

    public void setLfMessageId(String lfMessageId) {
        this.lfMessageId = lfMessageId;
    }

    public FindRMDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }


    public void requestFindRM(String userId, String lfid, String content, String isAnonymous) {
        RequestParams params = new RequestParams();
        params.put("act", "lfMessage");
        params.put("userId", userId);
        params.put("lfId", lfid);
        params.put("content", content);
        params.put("isAnonymous", isAnonymous);
        params.put("lfMessageId", lfMessageId);
        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 3);
    }

    @Override
    public void onRequestSuccess(JsonNode jsonResult, int requestId) throws IOException {
    }
}
