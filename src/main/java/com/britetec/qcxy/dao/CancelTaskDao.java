/*
 * Posts a cancelTask action carrying user id, task id and content text under request code 7, and
 * stores nothing from the reply.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class CancelTaskDao extends IDao {

	public CancelTaskDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}
	
	/**
	 * content is sent as given with no empty check, unlike the optional fields in ComplaintDao.
	 */
	public void cancleTask(String userId, String taskId, String content){
		RequestParams params = new RequestParams();
		params.put("act", "cancelTask");
		params.put("userId", userId);
		params.put("taskId", taskId);
		params.put("content", content);
		postRequest("http://app.campus-api.example:8988/phoneMobile.do", params, 7);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
	
	}

}
