/*
 * Posts a grabSingle action for a task on behalf of a user, under request code 3; nothing from the
 * reply is stored here, so onRequestSuccess is empty.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class GrabSingleDao extends IDao {


    public GrabSingleDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    public void requestGrab(String id, String userId) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        // The id argument is sent under the name taskId.
        params.put("taskId", id);
        params.put("act", "grabSingle");
        this.postRequest("http://api.campus.example:8988/phoneMobile.do", params, 3);
    }

    @Override
    public void onRequestSuccess(JsonNode json, int requestCode) throws IOException {

    }
}
