/*
 * Submits a user's suggestion text under request code 0. onRequestSuccess is empty, so the DAO
 * keeps no state from the reply.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class FeedbackDao extends IDao {

    public FeedbackDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }

    /*提交建议和意见*/
    public void requestSubmitSuggestion(String content, String userId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("act", "addSysFeelBack");
        // content and userId are sent as given; this method does not check them for empty values.
        requestParams.put("content", content);
        requestParams.put("userId", userId);
        postRequest("http://app.campus.example:8988/phoneMobile.do", requestParams, 0);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {

    }
}
