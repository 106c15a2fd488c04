/*
 * Fetches the list of task types. requestTaskTypeList posts with no parameter besides the action,
 * and onRequestSuccess replaces taskTypes with the parsed "dataInfo" array.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.TaskType;

import java.io.IOException;
import java.util.List;

public class TaskTypeListDao extends IDao
{

    /**
     * Null until the first reply tagged 0 arrives; each reply replaces it rather than adding to
     * it.
     */
    List<TaskType> taskTypes;

    public List<TaskType> getTaskTypes()
    {
        return taskTypes;
    }

    public TaskTypeListDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    /**
     * 任务类型列表
     */
    public void requestTaskTypeList() {
        RequestParams params = new RequestParams();
        params.put("act", "taskTypeList");
        // Request number 0 is the one onRequestSuccess tests before parsing.
        postRequest("http://api.service.example:9099/interface/phoneMobile.do", params, 0);
    }



    @Override
    public void onRequestSuccess(JsonNode rootNode, int requestNo) throws IOException {
        if (requestNo == 0) {
            taskTypes = JsonUtil.node2pojoList(rootNode.findValue("dataInfo"), TaskType.class);

        }
    }
}
