/*
 * Submits a user's feedback text together with their user id as the addSysFeelBack action under
 * request id 0, and reads nothing back from the response.
 */
package com.britetec.qcxy_old.dao;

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


    public void requestSubmitSuggestion(String content, String userId) {
        RequestParams params = new RequestParams();
        params.put("act", "addSysFeelBack");
        params.put("content", content);
        params.put("userId", userId);
        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 0);
    }

    /**
     * Left empty because the submission returns no data that this class keeps or exposes.
     */
    @Override
    public void onRequestSuccess(JsonNode jsonResult, int requestId) throws IOException {
    }
}
