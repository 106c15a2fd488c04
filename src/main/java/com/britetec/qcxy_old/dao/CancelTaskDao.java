/*
 * Cancels a task by posting "cancelTask" with the user, the task and a content string; nothing
 * from the response is kept.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class CancelTaskDao extends IDao {
    public CancelTaskDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    /**
     * All three arguments go into the request as given, with no empty check, unlike the optional
     * fields in some other request classes here.
     */
    public void cancleTask(String userId, String taskId, String content) {
        RequestParams params = new RequestParams();
        params.put("act", "cancelTask");
        params.put("userId", userId);
        params.put("taskId", taskId);
        params.put("content", content);
        // Posted under code 7, the only case the success handler lists, and that case does
        // nothing.
        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 7);
    }

    @Override
    public void onRequestSuccess(JsonNode node, int requestCode) throws IOException {
        switch (requestCode) {
            case 7:
                break;
        }
    }
}
