/*
 * Lists a user's task addresses and deletes a single address by id, both handled by one callback.
 * Only the list request (code 3) updates taskAddressList, and the delete (code 5) leaves it as it
 * was. Another requestTaskList is needed to see the list without the removed address.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.TaskAddress;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务地址
 */
public class TaskAddressDao  extends IDao {
	
	private List<TaskAddress> taskAddressList = new ArrayList<TaskAddress>();
	
	public TaskAddressDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}

	public List<TaskAddress> getTaskAddressList() {
		return taskAddressList;
	}
	
	/**
	 * 获取任务地址列表
	 * @param userId
	 */
	public void requestTaskList(String userId) {
		RequestParams params = new RequestParams();
		params.put("act", "addressList");
		params.put("userId", userId);
		postRequest("http://app.campus.example:8988/phoneMobile.do", params, 3);
	}
	
	/**
	 * 删除任务地址
	 */
	public void deleteTaskAddress(String id) {
		RequestParams params = new RequestParams();
		params.put("act", "addressDel");
		params.put("id", id);
		// Code 5 has no case in onRequestSuccess, so the body of the delete's response is not
		// parsed.
		postRequest("http://app.campus.example:8988/phoneMobile.do", params, 5);
	}
	
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		switch (requestCode) {
		case 3:
			// Each load replaces the list with the parsed "dataInfo" array.
			taskAddressList = JsonUtil.node2pojoList(result.findValue("dataInfo"), TaskAddress.class);
			break;
		}
	}
}
