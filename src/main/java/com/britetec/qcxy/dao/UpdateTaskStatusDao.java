/*
 * Sends an updateTaskStatus action for one task and user under request code 4. Nothing from the
 * reply is stored.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class UpdateTaskStatusDao extends IDao {

	public UpdateTaskStatusDao(Context context, INetResult baseResult) {
		super(context, baseResult);
	}
	
	/**
	 * Arguments are taskId then userId, the opposite order to requestUpdateTaskLike.
	 */
	public void requestUpdateTaskStatus(String taskId,String userId){
		RequestParams param = new RequestParams();
		param.put("act", "updateTaskStatus");
		param.put("userId", userId);
		param.put("taskId", taskId); 
		postRequest("http://app.campus-api.example:8988/phoneMobile.do", param, 4);
	}
	
	/**
	 * The reply is ignored, so no result is kept.
	 */
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		
	}
}
