/*
 * Fetches a user's address list and sends delete requests for single addresses. requestTaskList
 * posts with request number 3 and onRequestSuccess replaces the whole list with the parsed
 * "dataInfo" array; deleteTaskAddress posts with number 5, which onRequestSuccess does not handle,
 * so after a delete the held list changes only when the list is requested again.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.TaskAddress;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TaskAddressDao extends IDao
{
    /**
     * Starts empty so getTaskAddressList has a list to return before the first reply; each list
     * reply replaces it rather than adding to it.
     */
    private List<TaskAddress> taskAddressList = new ArrayList<TaskAddress>();

    public TaskAddressDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    public List<TaskAddress> getTaskAddressList()
    {
        return taskAddressList;
    }


    public void requestTaskList(String userId)
    {
        RequestParams params = new RequestParams();
        params.put("act", "addressList");
        params.put("userId", userId);
        postRequest("http://api.service.example:9099/interface/phoneMobile.do", params, 3);
    }

    public void deleteTaskAddress(String id) {
        RequestParams params = new RequestParams();
        params.put("act", "addressDel");
        params.put("id", id);
        postRequest("http://api.service.example:9099/interface/phoneMobile.do", params, 5);
    }


    @Override
    public void onRequestSuccess(JsonNode rootNode, int requestNo) throws IOException {
        if (requestNo == 3) {
            //地址列表
            taskAddressList = JsonUtil.node2pojoList(rootNode.findValue("dataInfo"), TaskAddress.class);
        }
    }
}
