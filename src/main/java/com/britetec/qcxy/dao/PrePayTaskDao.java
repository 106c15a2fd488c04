/*
 * Requests an order code for paying a task, sending only the task id, and stores the returned
 * orderCode for getTaskOrderCode.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class PrePayTaskDao extends IDao {
	private String taskOrderCode;

	public String getTaskOrderCode() {
		return taskOrderCode;
	}

	public PrePayTaskDao(Context context, INetResult result) {
		super(context, result);

	}

	public void requestTaskOrderCode(String taskId) {
		RequestParams params = new RequestParams();
		params.put("act", "payTask");
		params.put("taskId", taskId);
		// Code 3 is the value onRequestSuccess checks before it reads orderCode.
		postRequest("http://app.campus-service.example:8988/phoneMobile.do", params, 3);
	}

	@Override
	public void onRequestSuccess(JsonNode data, int requestCode)
			throws IOException {
		if (requestCode == 3) {
			// Overwrites any code kept from an earlier request on this instance.
			taskOrderCode = data.findValue("orderCode").asText();
		}
	}

}
