/*
 * Loads the list of task types, sending only the act name. Under request code 0 it stores the
 * parsed "dataInfo" array, replacing any earlier list.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.TaskType;

import java.io.IOException;
import java.util.List;

public class TaskTypeListDao extends IDao{

	/**
	 * The field has no initializer, so it is null until the first successful load and callers must
	 * handle that.
	 */
	List<TaskType> taskTypes;
	
	public List<TaskType> getTaskTypes() {
		return taskTypes;
	}

	public TaskTypeListDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}
	
	/**
	 * 获取任务类型列表
	 */
	public void requestTaskTypeList() {
		RequestParams params = new RequestParams();
		params.put("act", "taskTypeList");
		postRequest("http://app.campus.example:8988/phoneMobile.do", params, 0);
	}
	
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		switch (requestCode) {
		case 0:
			taskTypes = JsonUtil.node2pojoList(result.findValue("dataInfo"), TaskType.class);
			break;
		}

	}

}
