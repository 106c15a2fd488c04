/*
 * Fetches one task's details and, under request code 0, stores the parsed "dataInfo" object and
 * the "orderCode" text. A userId set through setUserId beforehand is included when it is
 * non-empty. It stays set for later requests on the same instance.
 */
package com.britetec.qcxy.dao;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.TaskDetail;

import java.io.IOException;

/**
 * 获取任务详情
 */
public class TaskDetailDao extends IDao {
	
	private TaskDetail taskDetail;
	private String userId;
	private String orderCode;
	
	public TaskDetail getTaskDetail() {
		return taskDetail;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public TaskDetailDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * @param taskId
	 */
	 
	public void requestTaskDetail(String taskId) {
		RequestParams params = new RequestParams();
		params.put("taskId", taskId);
		params.put("act", "taskDetail");
		// A null or empty userId is left out, so the request can be made without one.
		if(!TextUtils.isEmpty(userId)){
			params.put("userId", userId);
		}
		postRequest("http://app.campus.example:8988/phoneMobile.do", params, 0);
	}
	
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		switch (requestCode) {
		case 0:
			taskDetail = JsonUtil.node2pojo(result.findValue("dataInfo"), TaskDetail.class);
			// findValue searches the whole response tree, including inside dataInfo, and takes the
			// first "orderCode" it meets.
			orderCode = result.findValue("orderCode").asText();
			break;
		}
	}

}
