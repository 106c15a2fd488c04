/*
 * Fetches the two evaluation lists for a task. requestDetail posts the task id with request number
 * 0, and onRequestSuccess parses the "oEvaluation" and "evaluation" arrays into Detail lists that
 * the two getters return; both stay null until a reply arrives.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.Detail;

import java.io.IOException;
import java.util.List;

public class TaskEvaluationDetailDao extends IDao
{
    private List<Detail> oEvaluation;
    private List<Detail> evaluation;

    public List<Detail> getEvaluation()
    {
        return evaluation;
    }

    public List<Detail> getoEvaluation()
    {
        return oEvaluation;
    }

    public TaskEvaluationDetailDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    public void requestDetail(String taskId) {
        RequestParams params = new RequestParams();
        params.put("act", "taskEvaluationDetail");
        params.put("taskId", taskId);
        postRequest("http://api.service.example:9099/interface/phoneMobile.do", params, 0);
    }


    @Override
    public void onRequestSuccess(JsonNode rootNode, int requestNo) throws IOException {
        if (requestNo == 0) {

            // Each key is looked up separately with findValue, so each list comes from the first
            // field of that name anywhere in the reply.
            oEvaluation = JsonUtil.node2pojoList(rootNode.findValue("oEvaluation"), Detail.class);
            evaluation = JsonUtil.node2pojoList(rootNode.findValue("evaluation"), Detail.class);
        }
    }
}
