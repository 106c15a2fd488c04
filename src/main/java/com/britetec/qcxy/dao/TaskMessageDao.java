/*
 * Posts a message on a task for a user under the "taskMessage" act, with the content, an anonymity
 * flag and, optionally, a taskMessageId. Nothing from the response is stored.
 */
package com.britetec.qcxy.dao;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

/**
 * 服务商留言
 *
 */
public class TaskMessageDao extends IDao {
	
	private String taskMessageId;
	
	public void setTaskMessageId(String taskMessageId) {
		this.taskMessageId = taskMessageId;
	}

	public TaskMessageDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}

	/**
	 * 服务商留言
	 * @param taskId
	 */
	public void requestTaskMessage(String taskId, String content,int isAnonymous,String taskMessageId,String userId) {
		RequestParams params = new RequestParams();
		params.put("act", "taskMessage");
		params.put("userId", userId);
		params.put("taskId", taskId);
		params.put("content", content);
		// isAnonymous is sent as the given int, with no range check in this code.
		params.put("isAnonymous", isAnonymous);
		
		// A null or empty taskMessageId leaves that parameter out of the request entirely.
		if(!TextUtils.isEmpty(taskMessageId)){
			params.put("taskMessageId", taskMessageId);
		}
		
		postRequest("http://app.campus.example:8988/phoneMobile.do", params, 1);
	}
	
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		
	}

}
