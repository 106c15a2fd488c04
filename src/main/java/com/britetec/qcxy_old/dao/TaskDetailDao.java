/*
 * Fetches one task's details together with an order code. requestTaskDetail posts the task id,
 * adding the user id only when setUserId supplied a non-empty value, and onRequestSuccess stores
 * the parsed "dataInfo" object and the "orderCode" text for the two getters.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.TaskDetail;

import java.io.IOException;

public class TaskDetailDao extends IDao
{
    private String orderCode;
    private TaskDetail taskDetail;
    /**
     * Optional; it must be set before requestTaskDetail, because it is read when the parameters
     * are built.
     */
    private String userId;

    public TaskDetail getTaskDetail()
    {
        return taskDetail;
    }

    public String getOrderCode()
    {
        return orderCode;
    }

    public TaskDetailDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void requestTaskDetail(String id) {
        RequestParams params = new RequestParams();
        params.put("taskId", id);
        params.put("act", "taskDetail");
        if (!TextUtils.isEmpty(userId))
            params.put("userId", userId);
        postRequest("http://api.service.example:9099/interface/phoneMobile.do", params, 0);
    }

    @Override
    public void onRequestSuccess(JsonNode rootNode, int requestNo) throws IOException {
        if (requestNo == 0) {

            taskDetail = JsonUtil.node2pojo(rootNode.findValue("dataInfo"), TaskDetail.class);

            // findValue searches the whole reply tree, so the first "orderCode" field found at any
            // depth is used.
            orderCode = rootNode.findValue("orderCode").asText();
        }
    }
}
