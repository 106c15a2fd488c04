/*
 * Posts a status update for a task on behalf of a user, tagged with request number 4. Only the two
 * ids are sent, no new status value, and onRequestSuccess keeps nothing from the reply.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class UpdateTaskStatusDao extends IDao
{

    public UpdateTaskStatusDao(Context context, INetResult netResult)
    {
        super(context, netResult);
    }

    /**
     * Argument order is task id first and user id second.
     */
    public void requestUpdateTaskStatus(String taskId, String userId)
    {
        RequestParams params = new RequestParams();
        params.put("act", "updateTaskStatus");
        params.put("userId", userId);
        params.put("taskId", taskId);
        postRequest("http://api.service.example:9099/interface/phoneMobile.do", params, 4);
    }

    @Override
    public void onRequestSuccess(JsonNode rootNode, int requestNo) throws IOException
    {

    }
}
