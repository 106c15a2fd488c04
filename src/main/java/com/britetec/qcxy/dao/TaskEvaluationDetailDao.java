/*
 * Loads two evaluation lists for a task in a single request. Under request code 0 it fills
 * evaluation and oEvaluation from the response fields of the same names. Both getters return null
 * until the first successful response.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.Detail;

import java.io.IOException;
import java.util.List;

/**
 * 可评论列表
 */
public class TaskEvaluationDetailDao extends IDao {
	
	private List<Detail> evaluation;
	private List<Detail> oEvaluation;
	
	public List<Detail> getEvaluation() {
		return evaluation;
	}

	public List<Detail> getoEvaluation() {
		return oEvaluation;
	}
	
	public TaskEvaluationDetailDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}

	/**
	 * @param taskId
	 */
	public void requestDetail(String taskId) {
		RequestParams params = new RequestParams();
		params.put("act", "taskEvaluationDetail");
		params.put("taskId", taskId);
		postRequest("http://app.campus.example:8988/phoneMobile.do", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		switch (requestCode) {
		case 0:
			// findValue reads each list from the first matching field anywhere in the response.
			// Both lists are replaced on every response.
			oEvaluation = JsonUtil.node2pojoList(result.findValue("oEvaluation"), Detail.class);
			evaluation = JsonUtil.node2pojoList(result.findValue("evaluation"), Detail.class);
			break;
		}
	}

}
