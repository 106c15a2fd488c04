/*
 * Sends the grabSingle action for a task id and a user id under request id 3. The response carries
 * nothing this class reads, so onRequestSuccess is empty and no state is kept between calls.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class GrabSingleDao extends IDao {


    public GrabSingleDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }

    public void requestGrab(String taskId, String userId) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("taskId", taskId);
        params.put("act", "grabSingle");
        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 3);
    }


    @Override
    public void onRequestSuccess(JsonNode jsonResult, int requestId) throws IOException {
    }
}
